/*
 * Backs an ExpandableListView of spec groups. Each header shows the group's icon and title, and
 * each child shows a FeatureItem's name beside its value. Groups are looked up in the children map
 * by the CompareGroup object itself, so CompareGroup's equality and hashing decide which list a
 * group finds. Child rows are built by specRow, which ExpandableCompareAdapter also calls with its
 * own layout and several values per row.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.model.CompareGroup;
import com.welsalia.pakbikes.model.FeatureItem;

import java.util.HashMap;
import java.util.List;

/**
 * A bike's spec groups; each opens to its specs, a name and its value per row.
 */
public class OverviewAdapter extends BaseExpandableListAdapter {

    protected final Context context;
    private final List<CompareGroup> groups;
    /**
     * A group missing from this map has zero children, and the list view asks getChild only for
     * positions below that count.
     */
    private final HashMap<CompareGroup, List<FeatureItem>> children;

    public OverviewAdapter(Context context, List<CompareGroup> groups, HashMap<CompareGroup, List<FeatureItem>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<FeatureItem> items = children.get(groups.get(groupPosition));
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list view does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_spec_group, parent, false);
        CompareGroup group = groups.get(groupPosition);
        ((ImageView) view.findViewById(R.id.image_view)).setImageResource(group.getIconRes());
        ((TextView) view.findViewById(R.id.tab_text)).setText(group.getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FeatureItem item = (FeatureItem) getChild(groupPosition, childPosition);
        // Wrapping the single value in a list keeps this row on the same specRow path as
        // comparison rows, which gives it one full-width column.
        return specRow(parent, R.layout.row_spec, item.getName(), java.util.Collections.singletonList(item.getSecondWord()));
    }

    /**
     * A spec row in that layout: the name, and one equal column per value in spec_row_ln (beside
     * the name in row_spec, under it in row_compare_spec).
     */
    protected View specRow(ViewGroup parent, int layout, String name, List<String> values) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(R.id.spec_name_tv)).setText(name);
        LinearLayout row = view.findViewById(R.id.spec_row_ln);
        for (String value : values) {
            TextView column = new TextView(context);
            column.setText(value);
            // Width 0 with weight 1 gives every value column an equal share of the row, so three
            // values take a third each.
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return view;
    }
}
