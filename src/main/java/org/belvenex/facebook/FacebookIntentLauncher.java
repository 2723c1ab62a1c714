package org.belvenex.facebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class FacebookIntentLauncher {

    /**
     * Opens the URL in whichever app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException when no app can.
     */
    public static void startFacebookIntent(Context context, String facebookUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(facebookUrl));
        context.startActivity(intent);
    }

    /**
     * Evaluates if the Facebook app is enabled on user's device.
     * If so, it returns a URL that will dynamically open a Facebook page in app.
     * If Facebook is not enabled, or an invalid Facebook Page ID is provided, then the URL will
     * be a link that opens up Facebook in browser and navigates to the page URL provided.
     * Returns the URL to call either in Facebook app (if app is enabled) or browser
     *
     * @param context        application context used to determine what state Facebook is in
     * @param facebookPageID the ID of the Facebook page
     * @param facebookUrl    the URL for the Facebook page (fallback if app is not installed or enabled)
     * @return URL of Facebook page, either shown in Facebook App or browser
     */
    public static String getFacebookPageUrl(Context context, String facebookPageID, String facebookUrl) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Both lookups throw NameNotFoundException when the Facebook app is not installed,
            // which falls back to facebookUrl.
            int versionCodeOfFacebook = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            boolean facebookAppEnabled = packageManager.getApplicationInfo("com.facebook.katana", 0).enabled;
            if (facebookAppEnabled) {
                if (versionCodeOfFacebook >= 3002850) {
                    return "fb://facewebmodal/f?href=" + facebookPageID;
                } else {
                    return (facebookPageID != null && !facebookPageID.isEmpty()) ? "fb://page/" + facebookPageID : facebookUrl;
                }
            } else {
                return facebookUrl;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return facebookUrl;

        }
    }
}
