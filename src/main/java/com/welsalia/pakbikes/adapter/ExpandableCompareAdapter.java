/*
 * Reuses OverviewAdapter's group headers but replaces its children: each group maps to spec names,
 * and each name maps to one FeatureItem per compared bike. The parent receives an empty child map,
 * so every child method it would use is overridden here. A row's values keep their list order, so
 * the i-th value lands in the i-th column and must match the i-th bike in the headings.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.model.CompareGroup;
import com.welsalia.pakbikes.model.FeatureItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The comparison's spec groups: each row is one spec with every bike's value in that bike's column.
 */
public class ExpandableCompareAdapter extends OverviewAdapter {

    private final List<CompareGroup> groups;
    /**
     * Group to spec name to per-bike values; a group with no entry counts as having no rows.
     */
    private final HashMap<CompareGroup, HashMap<String, List<FeatureItem>>> rows;

    public ExpandableCompareAdapter(Context context, List<CompareGroup> groups,
                                    HashMap<CompareGroup, HashMap<String, List<FeatureItem>>> rows) {
        super(context, groups, new HashMap<CompareGroup, List<FeatureItem>>());
        this.groups = groups;
        this.rows = rows;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        HashMap<String, List<FeatureItem>> groupRows = rows.get(groups.get(groupPosition));
        return groupRows == null ? 0 : groupRows.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child positions index the key set's iteration order, which is copied into a new list on
        // every call.
        return new ArrayList<>(rows.get(groups.get(groupPosition)).keySet()).get(childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String name = (String) getChild(groupPosition, childPosition);
        List<String> values = new ArrayList<>();
        // The name is looked up again to gather its values, and each FeatureItem contributes its
        // getSecondWord as one bike's entry.
        for (FeatureItem item : rows.get(groups.get(groupPosition)).get(name)) {
            values.add(item.getSecondWord());
        }
        // The name stands on its own line, so each value stands centred under its bike's heading.
        View view = specRow(parent, R.layout.row_compare_spec, name, values);
        LinearLayout columns = view.findViewById(R.id.spec_row_ln);
        for (int i = 0; i < columns.getChildCount(); i++) {
            ((TextView) columns.getChildAt(i)).setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return view;
    }
}
