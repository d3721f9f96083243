/*
 * Feeds an expandable list from a list of header strings and a map that finds each header's child
 * strings by the header text itself. Headers and children are drawn in the platform's one-line
 * text layouts. Group and child ids are plain positions, and hasStableIds reports false, so the
 * list does not treat an id as the same item after the data changes.
 */
package com.telrivan.rmutrlearnnext.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Lists course category headers, each expanding to its category names. A header whose child list
 * is null has no children.
 */
public class CourseCategoryListAdapter extends BaseExpandableListAdapter {

    private Activity context;
    private List<String> groups;
    private Map<String, List<String>> children;

    public CourseCategoryListAdapter(Activity context, List<String> groups, Map<String, List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    /**
     * Looks the children up by header text, so two equal headers share one child list; a header
     * missing from the map gives null.
     */
    private List<String> childList(int groupPosition) {
        return children.get(groups.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> list = childList(groupPosition);
        // A null child list counts as zero children, so that header expands to nothing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null check here: the list asks only for positions below getChildrenCount, which is 0
        // when the child list is null.
        return childList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed in; a reused row just gets its text
        // replaced.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groups.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(childList(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row takes clicks.
        return true;
    }
}
