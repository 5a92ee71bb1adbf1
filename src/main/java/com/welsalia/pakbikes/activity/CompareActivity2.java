/*
 * Builds a side-by-side spec comparison of the bikes held in the app-wide compare list. onCreate
 * prepares compareBikes, then buildCompareData walks each selected bike and regroups its five spec
 * lists into per-feature rows keyed by feature name, where slot i of a row holds bike i's value. A
 * RecyclerView grid with one column per bike shows the bike cards. An expandable list with one
 * group per spec category shows the rows. The add-more button leaves for the company list and
 * closes this screen.
 */
package com.welsalia.pakbikes.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.adapter.CompareItemAdapter;
import com.welsalia.pakbikes.adapter.ExpandableCompareAdapter;
import com.welsalia.pakbikes.app.AppInstance;
import com.welsalia.pakbikes.model.Bike;
import com.welsalia.pakbikes.model.CompareBike;
import com.welsalia.pakbikes.model.CompareGroup;
import com.welsalia.pakbikes.model.FeatureItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompareActivity2 extends AppCompatActivity {


    /**
     * Category headers in display order; the same instances are the keys of childItems, so lookups
     * must use these exact objects.
     */
    private List<CompareGroup> groups ;
    /**
     * Per category, a map from feature name to a row holding one FeatureItem per compared bike, in
     * the order of the shared compare list.
     */
    private HashMap<CompareGroup,HashMap<String,List<FeatureItem>>> childItems;
    private List<FeatureItem> suspensoinsList = new ArrayList<>();

    /**
     * One card per bike, filled by buildCompareData; it must be created before that method runs,
     * because the method only appends.
     */
    private List<CompareBike> compareBikes;
    private ExpandableCompareAdapter expandableAdapter ;
    private ExpandableListView expandableList;
    private CompareItemAdapter compareAdapter;
    private RecyclerView recyclerView;

    /**
     * Pivots the specs: for every bike index i and every spec in a category, the row for that spec
     * name is fetched or created, and then slot i is overwritten. A new row is first filled with
     * one placeholder per bike, so bikes without that spec keep the placeholder. With two bikes
     * where only bike 1 lists a spec "ABS", the row is created at i = 1 as [N/A, N/A] and becomes
     * [N/A, bike 1's ABS]. If one bike lists a name twice, the later item wins. Row order inside a
     * category follows the HashMap, not the spec order.
     */
    private void buildCompareData(){
        groups = new ArrayList<>();
        childItems  = new HashMap<>();
        groups.add(new CompareGroup(R.drawable.ic_engine, "Engine & Transmission"));
        groups.add(new CompareGroup(R.drawable.ic_suspensions, "Brakes, Wheels and Suspension"));
        groups.add(new CompareGroup(R.drawable.ic_dimensions, "Dimensions and Chassis"));
        groups.add(new CompareGroup(R.drawable.ic_efficiency, "Fuel efficiency and Performance"));
        groups.add(new CompareGroup(R.drawable.ic_feature, "Feature And Safety"));

        HashMap<String,List<FeatureItem>> enginrItemsList = new HashMap<>();
        HashMap<String,List<FeatureItem>> suspensionsItemsList = new HashMap<>();
        HashMap<String,List<FeatureItem>> dimensionsItemsList = new HashMap<>();
        HashMap<String,List<FeatureItem>> efficiencyItemsList = new HashMap<>();
        HashMap<String,List<FeatureItem>> featureItemsList = new HashMap<>();

        List<Bike> tempBikes = AppInstance.getInstance().getCompareBikes();
        // Each pass appends bike i's card, with its rating converted through Float.valueOf, and
        // then writes bike i into every category; the shared index keeps card order and column
        // order identical.
        for (int i =0 ; i < tempBikes.size() ; i++){
            //Enginer items
            compareBikes.add(new CompareBike(tempBikes.get(i).getName(), tempBikes.get(i).getImage(),
                    tempBikes.get(i).getPrice(), Float.valueOf(tempBikes.get(i).getRating())));
            List<FeatureItem> list1 = tempBikes.get(i).getEngineSpecs();
            for (int j=0 ; j < list1.size() ; j++){
                FeatureItem tempItem = list1.get(j);
                if (enginrItemsList.containsKey(tempItem.getName())){
                    List<FeatureItem> tempList = enginrItemsList.get(tempItem.getName());
                    // The row came from an earlier bike, so only this bike's slot changes; set
                    // never changes the row's length, which was fixed at creation.
                    tempList.set(i, tempItem);
                    enginrItemsList.put(tempItem.getName(), tempList);
                }else {
                    List<FeatureItem> tempList = new ArrayList<>();
                    // Pre-sizing to the bike count is what makes set(i, …) in range for every i.
                    for (int k = 0 ; k < tempBikes.size() ; k++){
                        FeatureItem item = new FeatureItem("N/A", "N/A");
                        tempList.add(item);
                    }
                    tempList.set(i, tempItem);
                    enginrItemsList.put(tempItem.getName(), tempList);
                }
            }

            //Suspension Items
            List<FeatureItem> list2 = tempBikes.get(i).getSuspensionSpecs();
            for (int j=0 ; j < list2.size() ; j++){
                FeatureItem tempItem = list2.get(j);
                List<FeatureItem> tempList ;
                if (suspensionsItemsList.containsKey(tempItem.getName())){
                    tempList = suspensionsItemsList.get(tempItem.getName());
                }else {
                    tempList = new ArrayList<>();
                    for (int k = 0 ; k < tempBikes.size() ; k++){
                        FeatureItem item = new FeatureItem("N/A", "N/A");
                        tempList.add(item);
                    }
                }
                // Runs for both branches: slot i is written whether the row was found or just
                // created.
                tempList.set(i, tempItem);
                suspensionsItemsList.put(tempItem.getName(), tempList);
            }

            //Dimeiensioes items
            List<FeatureItem> list3 = tempBikes.get(i).getDimensionSpecs();
            for (int j=0 ; j < list3.size() ; j++){
                FeatureItem tempItem = list3.get(j);
                List<FeatureItem> tempList ;
                if (dimensionsItemsList.containsKey(tempItem.getName())){
                    tempList = dimensionsItemsList.get(tempItem.getName());
                }else {
                    tempList = new ArrayList<>();
                    for (int k = 0 ; k < tempBikes.size() ; k++){
                        FeatureItem item = new FeatureItem("N/A", "N/A");
                        tempList.add(item);
                    }

                }
                tempList.set(i, tempItem);
                dimensionsItemsList.put(tempItem.getName(), tempList);
            }


            //Efficiencies Items
            List<FeatureItem> list4 = tempBikes.get(i).getEfficiencySpecs();
            for (int j=0 ; j < list4.size() ; j++){
                FeatureItem tempItem = list4.get(j);
                List<FeatureItem> tempList ;
                if (efficiencyItemsList.containsKey(tempItem.getName())){
                    tempList = efficiencyItemsList.get(tempItem.getName());
                }else {
                    tempList = new ArrayList<>();
                    for (int k = 0 ; k < tempBikes.size() ; k++){
                        FeatureItem item = new FeatureItem("N/A", "N/A");
                        tempList.add(item);
                    }

                }
                tempList.set(i, tempItem);
                efficiencyItemsList.put(tempItem.getName(), tempList);
            }


            //feature Items
            List<FeatureItem> list5 = tempBikes.get(i).getFeatureSpecs();
            for (int j=0 ; j < list5.size() ; j++){
                FeatureItem tempItem = list5.get(j);
                if (featureItemsList.containsKey(tempItem.getName())){
                    List<FeatureItem> tempList = featureItemsList.get(tempItem.getName());
                    tempList.set(i, tempItem);
                    featureItemsList.put(tempItem.getName(), tempList);
                }else {
                    List<FeatureItem> tempList = new ArrayList<>();
                    for (int k = 0 ; k < tempBikes.size() ; k++){
                        // Placeholders in this category carry "---" as their second value rather
                        // than "N/A".
                        FeatureItem item = new FeatureItem("N/A", "---");
                        tempList.add(item);
                    }
                    tempList.set(i, tempItem);
                    featureItemsList.put(tempItem.getName(), tempList);
                }
            }
        }


        // Each category map is linked to its header by list position, so this order must match the
        // order in which groups were added above.
        childItems.put(groups.get(0), enginrItemsList);
        childItems.put(groups.get(1), suspensionsItemsList);
        childItems.put(groups.get(2), dimensionsItemsList);
        childItems.put(groups.get(3), efficiencyItemsList);
        childItems.put(groups.get(4), featureItemsList);

    }

    /**
     * Any view other than the add-more button is ignored. The company list opens with action_type
     * 2, and this screen finishes, so going back does not return to this comparison.
     */
    public void onComareClick(View view){
        int id = view.getId();
        if (id == R.id.add_more_btn){
            Intent intent  =  new Intent(getApplicationContext(), CompanyListActivity.class);
            intent.putExtra("action_type", 2);
            startActivity(intent);
            finish();
            // Called after finish, it sets the enter and exit animation for this switch.
            overridePendingTransition(R.anim.slide_from_right, R.anim.stay);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare2);
        // With more than two bikes the screen is forced to landscape, so each column gets more
        // width.
        if (AppInstance.getInstance().getCompareBikes().size() > 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        getSupportActionBar().setTitle("Comparison");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must exist before buildCompareData, which appends cards to it.
        compareBikes = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        expandableList = findViewById(R.id.lvExp);

        buildCompareData();

        compareAdapter = new CompareItemAdapter(getApplicationContext(), compareBikes);
        // groups and childItems are handed over only after they are fully built.
        expandableAdapter = new ExpandableCompareAdapter(getApplicationContext(), groups, childItems);
        expandableList.setAdapter(expandableAdapter);
        // Null indicators remove the default expand and collapse arrows.
        expandableList.setGroupIndicator(null);
        expandableList.setChildIndicator(null);
        expandableList.setChildDivider(   getResources().getDrawable(R.color.colorWhite));
        expandableList.setDivider(getResources().getDrawable(R.color.colorWhite));
        expandableList.setDividerHeight(2);

        // The span count equals the bike count, so all cards sit in one row, one column per bike.
        // At least one bike is needed, because GridLayoutManager requires a span count of one or
        // more.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), compareBikes.size()));
        recyclerView.setAdapter(compareAdapter);
        recyclerView.setHasFixedSize(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only the up arrow, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
