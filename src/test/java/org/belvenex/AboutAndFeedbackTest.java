/*
 * Robolectric tests of the about screen and the feedback screen, both opened through the drawer's
 * intent. The first checks that each of five description blocks starts in bold, and that each
 * social button opens a page whose form depends on whether the Facebook package is installed,
 * enabled, and at which version. The second checks that an empty message is refused and that any
 * other message goes to an email intent carrying the device id.
 */
package org.belvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.belvenex.activities.ActivityAppInformation;
import org.belvenex.activities.ActivitySendFeedback;
import org.belvenex.utility.UniqueIdentifier;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AboutAndFeedbackTest extends AppTest {

    @Test
    public void aboutUsShowsFiveBlocksAndOpensEachPage() {
        ActivityAppInformation screen = open(R.string.aboutUs);
        int[] blocks = {R.id.textViewSecretaryDescription, R.id.textViewAcademyDescription, R.id.textViewUniversityDescription,
                R.id.textViewBelvenexDescription, R.id.textViewGGGDescription};
        for (int id : blocks) {
            Spanned text = (Spanned) ((TextView) screen.findViewById(id)).getText();
            // Only the first character's spans are read, and the first StyleSpan there must be
            // bold.
            StyleSpan[] spans = text.getSpans(0, 1, StyleSpan.class);
            assertEquals(Typeface.BOLD, spans[0].getStyle());
        }

        // With no Facebook package installed, the button opens its plain web address.
        assertEquals("https://academy.example/", pageOpenedBy(screen, R.id.facebook_button_academy));
        installFacebook(3002850, false);
        // A package that is installed but disabled still gives the web address.
        assertEquals("https://secretary.example", pageOpenedBy(screen, R.id.facebook_button_secretary));
        installFacebook(3002850, true);
        // When the package is enabled at version 3002850, the expected link takes the facewebmodal
        // form.
        assertEquals("fb://facewebmodal/f?href=ffunacentral", pageOpenedBy(screen, R.id.facebook_button_university));
        // One version lower, each remaining button is expected to open the page form instead.
        installFacebook(3002849, true);
        assertEquals("fb://page/131172820299423", pageOpenedBy(screen, R.id.facebook_button_ggg));
        assertEquals("fb://page/BelveNex", pageOpenedBy(screen, R.id.facebook_button_belvenex));
    }

    @Test
    public void feedbackGoesToTheEmailAppWithTheDeviceId() {
        ActivitySendFeedback screen = open(R.string.send_feedback);
        String id = UniqueIdentifier.getUUID(context);

        screen.findViewById(R.id.send_feedback_button).performClick();
        // An empty field starts nothing and shows the feedback_empty toast instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(context.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.feedback_message)).setText("Aguyje");
        screen.findViewById(R.id.send_feedback_button).performClick();
        Intent email = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + context.getString(R.string.feedback_email), email.getDataString());
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("Aguyje"));
        assertTrue(body.contains(id));
    }

    private static String pageOpenedBy(ActivityAppInformation screen, int button) {
        screen.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the page
        // its own click started.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page.getDataString();
    }

    private void installFacebook(int versionCode, boolean enabled) {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = versionCode;
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = enabled;
        // Registers the package with Robolectric's package manager, so the screen's lookup finds
        // this version and enabled flag.
        shadowOf(context.getPackageManager()).installPackage(facebook);
    }
}
