/*
 * Finds the drawer's expandable list in the activity's current layout and fills it through
 * DrawerExpandableListAdapter. The adapter gets the ordered titles, the children per title and the
 * set of childless titles, all from DrawerMenuList. Tapping a child row passes its label to
 * NavMenu, which turns it into an intent, and that intent is started. The layout must already
 * contain drawerExpandableListView before this is called, or findViewById returns null and
 * setAdapter fails.
 */
package org.belvenex.navigation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.belvenex.R;
import org.belvenex.adapters.DrawerExpandableListAdapter;

/*
 * Sets up the expandable list view inside the navigation drawer.
 */
public class DrawerMenuExpandableListViewFactory {
    public static ExpandableListView getDrawerMenuExpandableListView(final Context activityContext, final AppCompatActivity activity) {

        ExpandableListView expandableListView = activity.findViewById(R.id.drawerExpandableListView);

        HashMap<String, List<String>> drawerItems = DrawerMenuList.getDetails(activityContext);
        List<String> titles = DrawerMenuList.getTitles(activityContext);
        Set<String> nonNestedTitles = DrawerMenuList.getNonNestedTitles(activityContext);

        ExpandableListAdapter adapter = new DrawerExpandableListAdapter(activityContext, titles, drawerItems, nonNestedTitles);
        expandableListView.setAdapter(adapter);

        // Only child rows are handled here; group clicks are not handled by this listener.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView,
                                        View groupView,
                                        int groupPosition,
                                        int childPosition,
                                        long id) {
                Object item = expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition);

                // The cast relies on the adapter's getChild returning the child's label string.
                String selection = (String) item;

                Intent intent = NavMenu.prepareIntent(selection, activityContext);

                if (intent != null) {
                    activityContext.startActivity(intent);
                }

                // Returning true marks the click as consumed even when no intent matched and
                // nothing was started.
                return true;
            }
        });

        return expandableListView;
    }
}
