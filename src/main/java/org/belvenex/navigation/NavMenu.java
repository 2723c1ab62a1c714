/*
 * Turns a drawer label back into an activity intent by comparing it with localized strings one
 * after another, and the first equal string wins. Each returned intent carries
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance of the activity is brought forward
 * instead of a new one being created. Matching is by text, so two resources with equal text would
 * both map to the earlier branch. Labels with no branch give null, and callers must check for it.
 */
package org.belvenex.navigation;

import android.content.Context;
import android.content.Intent;

import org.belvenex.R;
import org.belvenex.activities.ActivityAlphabet;
import org.belvenex.activities.ActivityAppInformation;
import org.belvenex.activities.ActivityBasicGrammar;
import org.belvenex.activities.ActivityConstitution;
import org.belvenex.activities.ActivityDictionary;
import org.belvenex.activities.ActivityLanguageRights;
import org.belvenex.activities.ActivityMedical;
import org.belvenex.activities.ActivitySendFeedback;

public class NavMenu {

    /*
     * Maps a drawer menu selection to the intent that opens its activity.
     */

    public static Intent prepareIntent(String menuSelectionString, Context context) {
        // equals is called on the selection, so a null selection throws a NullPointerException.
        if (menuSelectionString.equals(context.getString(R.string.dictionary))) {
            Intent intent = new Intent(context, ActivityDictionary.class);
            // setFlags replaces all flags while the other branches use addFlags; on a freshly
            // built Intent both leave only the reorder flag set.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        } else if (menuSelectionString.equals(context.getString(R.string.alphabet))) {
            Intent intent = new Intent(context, ActivityAlphabet.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        } else if (menuSelectionString.equals(context.getString(R.string.languageLaws))) {
            Intent intent = new Intent(context, ActivityLanguageRights.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        } else if (menuSelectionString.equals(context.getResources().getString(R.string.send_feedback))) {
            Intent intent = new Intent(context, ActivitySendFeedback.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        } else if (menuSelectionString.equals(context.getResources().getString(R.string.basic_grammar))) {
            Intent intent = new Intent(context, ActivityBasicGrammar.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        } else if (menuSelectionString.equals(context.getResources().getString(R.string.medical_guarani))) {
            Intent intent = new Intent(context, ActivityMedical.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        } else if (menuSelectionString.equals(context.getResources().getString(R.string.aboutUs))) {
            Intent intent = new Intent(context, ActivityAppInformation.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        } else if(menuSelectionString.equals(context.getResources().getString(R.string.constitution))) {
            Intent intent = new Intent(context, ActivityConstitution.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        } else {
            // Reached for the group titles moreTools and governmentDocuments and for any unknown
            // text; the drawer factory then starts nothing.
            return null;
        }
    }
}
