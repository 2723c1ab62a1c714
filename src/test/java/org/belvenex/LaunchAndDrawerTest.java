/*
 * Robolectric tests of the boot screen and of the navigation drawer. The first test runs
 * ActivityBootup twice against the same app files directory. The first run must create an id and
 * an audioCache directory and start the dictionary as a fresh task. The second run must keep that
 * id and delete only the .mp3 files in the cache. The second test opens the drawer from the home
 * menu item, checks the group order, and clicks each group and child, reading every started intent
 * from the shadow activity.
 */
package org.belvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.belvenex.activities.ActivityAlphabet;
import org.belvenex.activities.ActivityAppInformation;
import org.belvenex.activities.ActivityBasicGrammar;
import org.belvenex.activities.ActivityBootup;
import org.belvenex.activities.ActivityConstitution;
import org.belvenex.activities.ActivityDictionary;
import org.belvenex.activities.ActivityLanguageRights;
import org.belvenex.activities.ActivityMedical;
import org.belvenex.activities.ActivitySendFeedback;
import org.belvenex.navigation.NavMenu;
import org.belvenex.utility.UniqueIdentifier;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchAndDrawerTest extends AppTest {

    @Test
    public void launchKeepsOneIdClearsMp3sAndOpensTheDictionary() throws Exception {
        // The test only builds this path, and the boot screen is expected to create the directory.
        File cache = new File(context.getFilesDir(), "audioCache");
        Activity boot = Robolectric.buildActivity(ActivityBootup.class).setup().get();
        String id = UniqueIdentifier.getUUID(context);
        assertNotNull(id);
        assertTrue(cache.isDirectory());
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(ActivityDictionary.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK plus CLEAR_TASK, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(start(next) instanceof ActivityDictionary);

        // createNewFile returns true only when the file did not exist, so these checks also show
        // that the cache held neither name before.
        assertTrue(new File(cache, "y.mp3").createNewFile());
        assertTrue(new File(cache, "notes.txt").createNewFile());
        // The second launch must not replace the stored id, and it must remove only the .mp3 file.
        Robolectric.buildActivity(ActivityBootup.class).setup();
        assertEquals(id, UniqueIdentifier.getUUID(context));
        assertFalse(new File(cache, "y.mp3").exists());
        assertTrue(new File(cache, "notes.txt").exists());
    }

    @Test
    public void drawerOpensEachScreenInItsGroup() {
        Activity screen = start(launch());
        DrawerLayout drawerLayout = screen.findViewById(R.id.drawer_layout);
        // clickMenuItem returns true only when the home item was handled, and here that handling
        // opens the drawer.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        // The drawer slides open over time, so the main looper clock is advanced before its state
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawerLayout.computeScroll(); // the frame that a device would draw ends the slide
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        ExpandableListView drawer = screen.findViewById(R.id.drawerExpandableListView);
        ExpandableListAdapter adapter = drawer.getExpandableListAdapter();

        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) groups.add((String) adapter.getGroup(g));
        assertEquals(Arrays.asList(label(R.string.dictionary), label(R.string.moreTools), label(R.string.governmentDocuments),
                label(R.string.aboutUs), label(R.string.send_feedback)), groups);

        // Titles without children open their screen.
        Class<?>[] direct = {ActivityDictionary.class, null, null, ActivityAppInformation.class, ActivitySendFeedback.class};
        // Groups 0, 3 and 4 have no children; the nulls in direct at indexes 1 and 2 are never
        // read because the loop skips those groups.
        for (int g : new int[] {0, 3, 4}) {
            adapter.getGroupView(g, false, null, drawer).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // latest click, and a null later means nothing was started.
            assertEquals(direct[g].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        // A title with children expands, and each child opens its screen.
        Class<?>[][] children = {{ActivityAlphabet.class, ActivityBasicGrammar.class, ActivityMedical.class},
                {ActivityLanguageRights.class, ActivityConstitution.class}};
        for (int g = 1; g <= 2; g++) {
            // Clicking a group header that has children expands it instead of starting a screen.
            drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
            assertTrue(drawer.isGroupExpanded(g));
            assertNull(shadowOf(screen).getNextStartedActivity());
            for (int c = 0; c < children[g - 1].length; c++) {
                // A child's flat position exists only once its group is expanded, and it shifts
                // after group 1 opens, so it is looked up inside the loop.
                int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                drawer.performItemClick(null, flat, c);
                assertEquals(children[g - 1][c].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }

        // A label that no drawer entry matches yields a null intent.
        assertNull(NavMenu.prepareIntent("Desconocido", context));
    }

    private String label(int id) {
        return context.getString(id);
    }
}
