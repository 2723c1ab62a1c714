/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its child
 * labels. Titles in the non-nested set get a click listener that builds an intent through NavMenu
 * and starts it, so those rows open a screen instead of expanding. Other titles expand to show
 * their children.
 */
package org.belvenex.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.belvenex.navigation.NavMenu;

/**
 * Drawer menu: groups in the order of titles, children from details. A tap on a non-nested title
 * opens its screen; a title with children expands.
 */
public class DrawerExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> titles;
    private final HashMap<String, List<String>> details;
    private final Set<String> nonNestedTitles;

    public DrawerExpandableListAdapter(Context context, List<String> titles,
                                       HashMap<String, List<String>> details, Set<String> nonNestedTitles) {
        this.context = context;
        this.titles = titles;
        this.details = details;
        this.nonNestedTitles = nonNestedTitles;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every title needs an entry in details, even an empty list for a title without children;
        // otherwise the lookup gives null and the size call throws.
        return details.get(titles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return details.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; because hasStableIds returns false, the list does not
        // rely on ids being unique or lasting.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String title = titles.get(groupPosition);
        TextView view = inflate(android.R.layout.simple_expandable_list_item_1, parent, title);
        // The listener on the row view takes the tap itself, so the list never handles it as a
        // group click and does not expand that row.
        if (nonNestedTitles.contains(title)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = NavMenu.prepareIntent(title, context);
                    // When prepareIntent gives null, the tap does nothing.
                    if (intent != null) context.startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return inflate(android.R.layout.simple_list_item_1, parent, (String) getChild(groupPosition, childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child taps to its child-click listener.
        return true;
    }

    private TextView inflate(int layout, ViewGroup parent, String text) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        view.setText(text);
        return view;
    }
}
