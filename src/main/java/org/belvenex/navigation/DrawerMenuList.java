/*
 * Builds three views of the same localized drawer labels: a map from each group title to its child
 * labels, the ordered list of group titles, and the set of titles that have no children. Every
 * call rereads the string resources, so the three stay consistent only while they use the same
 * resource keys. Dictionary, about and feedback are childless, while moreTools and
 * governmentDocuments carry children.
 */
package org.belvenex.navigation;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.belvenex.R;

/*
 * Hard-coded shim to model a nested drawer menu.
 */
public class DrawerMenuList {
    /**
     * A HashMap keeps no order, so display order comes from getTitles. Each key here must equal a
     * title string there for a lookup by title to find its children.
     */
    public static HashMap<String, List<String>> getDetails(Context context) {
        HashMap<String, List<String>> details = new HashMap<String, List<String>>();

        List<String> moreTools = new ArrayList<String>();
        moreTools.add(context.getResources().getString(R.string.alphabet));
        moreTools.add(context.getResources().getString(R.string.basic_grammar));
        moreTools.add(context.getResources().getString(R.string.medical_guarani));

        List<String> others = new ArrayList<String>();
        others.add(context.getResources().getString(R.string.languageLaws));
        others.add(context.getResources().getString(R.string.constitution));

        // Childless groups still get an empty list, so a lookup by any of the five titles returns
        // a list rather than null.
        details.put(context.getResources().getString(R.string.dictionary), new ArrayList<String>());
        details.put(context.getResources().getString(R.string.moreTools), moreTools);
        details.put(context.getResources().getString(R.string.governmentDocuments), others);
        details.put(context.getResources().getString(R.string.aboutUs), new ArrayList<String>());
        details.put(context.getResources().getString(R.string.send_feedback), new ArrayList<String>());

        return details;
    }

    /**
     * The order of the additions is the order in which the groups are listed, and it covers the
     * same five keys as getDetails.
     */
    public static List<String> getTitles(Context context) {
        List<String> titles = new ArrayList<String>();

        titles.add(context.getResources().getString(R.string.dictionary));
        titles.add(context.getResources().getString(R.string.moreTools));
        titles.add(context.getResources().getString(R.string.governmentDocuments));
        titles.add(context.getResources().getString(R.string.aboutUs));
        titles.add(context.getResources().getString(R.string.send_feedback));

        return titles;
    }

    /**
     * These are exactly the titles given empty lists in getDetails, so the two must be changed
     * together.
     */
    public static Set<String> getNonNestedTitles(Context context) {
        Set<String> nonNestedTitles = new HashSet<String>();

        nonNestedTitles.add(context.getResources().getString(R.string.dictionary));
        nonNestedTitles.add(context.getResources().getString(R.string.send_feedback));
        nonNestedTitles.add(context.getResources().getString(R.string.aboutUs));

        return nonNestedTitles;
    }
}
