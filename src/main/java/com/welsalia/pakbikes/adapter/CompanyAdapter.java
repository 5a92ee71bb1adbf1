/*
 * Shows companies as logo-and-name tiles and turns a tap into a BikesCategoryActivity launch
 * carrying the company id, its name and an action type. The expanded flag only caps the count:
 * when collapsed, at most COLLAPSED_COUNT tiles appear, always the first ones in list order. The
 * compareMode flag picks the action type that the launched screen receives.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.activity.BikesCategoryActivity;
import com.welsalia.pakbikes.model.Company;

import java.util.List;

/**
 * The company grid. Collapsed it shows the first two rows; tapping a company opens its models,
 * for comparison when the grid belongs to the compare flow.
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {

    /**
     * Collapsed cap: with 10 companies a collapsed grid shows 6; with 4 it shows all 4.
     */
    private static final int COLLAPSED_COUNT = 6;

    private final Context context;
    private final List<Company> companies;
    private final boolean expanded;
    private final boolean compareMode;

    public CompanyAdapter(Context context, List<Company> companies, boolean expanded, boolean compareMode) {
        this.context = context;
        this.companies = companies;
        this.expanded = expanded;
        this.compareMode = compareMode;
    }

    @Override
    public int getItemCount() {
        return expanded ? companies.size() : Math.min(companies.size(), COLLAPSED_COUNT);
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompanyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_company, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyViewHolder holder, int position) {
        final Company company = companies.get(position);
        // The value from getIconName is passed to setImageResource, so it has to be a drawable
        // resource id.
        holder.logo.setImageResource(company.getIconName());
        holder.name.setText(company.getName());
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, BikesCategoryActivity.class);
            intent.putExtra("id", company.getId());
            intent.putExtra("action_send_company_name", company.getName());
            // 2 selects the compare flow and 1 the details flow, the same two values BikeAdapter
            // branches on.
            intent.putExtra("action_type", compareMode ? 2 : 1);
            context.startActivity(intent);
        });
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;

        CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.company_logo_im);
            name = itemView.findViewById(R.id.company_name_tv);
        }
    }
}
