/*
 * Robolectric tests of the comparison flow: picking a company and a model with "action_type" 2,
 * collecting bikes into the compare list and showing them side by side. The list lives in
 * AppInstance and grows asynchronously as each picked model's details arrive, so the helpers wait
 * on its size rather than on views. A tap in the model list adds the bike whether or not the
 * returned intent is delivered, and the compare list screen reads the shared list when it resumes.
 * Destroying that screen empties the list, as the second test checks. The comparison screens are
 * built without extras and take their bikes from the same list.
 */
package com.welsalia.pakbikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.StubBackend;

import com.welsalia.pakbikes.activity.BikesCategoryActivity;
import com.welsalia.pakbikes.activity.CompanyListActivity;
import com.welsalia.pakbikes.activity.CompareActivity2;
import com.welsalia.pakbikes.activity.CompareActivity3;
import com.welsalia.pakbikes.activity.CompareListActivity;
import com.welsalia.pakbikes.app.AppInstance;
import com.welsalia.pakbikes.room.AppDatabase;
import com.welsalia.pakbikes.util.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompareTest extends Backend {

    /** Picks a company's model in the compare flow's model list, as the user taps it. */
    private static Intent pickModel(int companyId, int position) {
        // "action_type" 2 makes a row tap lead to the compare list instead of the detail screen.
        // The wait makes sure the requested position exists before it is clicked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BikesCategoryActivity.class)
                .putExtra("id", companyId).putExtra("action_type", 2);
        BikesCategoryActivity models = Robolectric.buildActivity(BikesCategoryActivity.class, intent).setup().get();
        RecyclerView list = models.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > position);
        row(list, position).performClick();
        // Returns the intent the tap started; addMore ignores it, because the shared list grows
        // from the tap alone.
        return shadowOf(models).getNextStartedActivity();
    }

    /** The compare list opened for a first model, with that bike fetched. */
    private static ActivityController<CompareListActivity> compareList(Intent first) {
        // Waits for the first model's details to reach the shared list, so callers start from
        // exactly one bike.
        ActivityController<CompareListActivity> controller = Robolectric.buildActivity(CompareListActivity.class, first).setup();
        await(() -> AppInstance.getInstance().getCompareBikes().size() == 1);
        return controller;
    }

    private static void addMore(int companyId, int position, int expectedCount) {
        pickModel(companyId, position);
        // expectedCount is the total list size after this pick, not how many are added.
        await(() -> AppInstance.getInstance().getCompareBikes().size() == expectedCount);
    }

    private static List<String> values(View specRow) {
        // One value per bike column, in the order of the shared list.
        List<String> values = new ArrayList<>();
        LinearLayout row = specRow.findViewById(R.id.spec_row_ln);
        for (int i = 0; i < row.getChildCount(); i++) {
            values.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return values;
    }

    /** The left edge on the screen and the width of a view. */
    private static List<Integer> place(View view) {
        // Screen x and width together tell whether two views occupy the same column.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return java.util.Arrays.asList(location[0], view.getWidth());
    }

    /** The values of a spec row of the comparison, by its name. */
    private static List<String> specRow(ExpandableListView specs, int group, String name) {
        // Building each child view with a null convertView reaches every row of the group, not
        // only the ones laid out on screen. An absent name fails with AssertionError.
        for (int i = 0; i < specs.getExpandableListAdapter().getChildrenCount(group); i++) {
            View row = specs.getExpandableListAdapter().getChildView(group, i, false, null, specs);
            if (((TextView) row.findViewById(R.id.spec_name_tv)).getText().toString().equals(name)) {
                return values(row);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void companyPickerLeadsToTheCompareListOfTheChosenModel() throws Exception {
        // The company list reads from the database, so companies are parsed and saved first; the
        // grid then shows all 14.
        JsonParser.parseAndSaveCompanies(post("https://bikes-backend.example/bikers/get_register_company.php"), AppDatabase.getInstance(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication());
        CompanyListActivity companies = Robolectric.buildActivity(CompanyListActivity.class).setup().get();
        RecyclerView grid = companies.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 14);
        // The second tile carries company id 2 and keeps "action_type" 2 for the model list.
        row(grid, 1).performClick();
        Intent models = shadowOf(companies).getNextStartedActivity();
        assertEquals(2, models.getIntExtra("action_type", 0));
        assertEquals(2, models.getIntExtra("id", 0));

        Intent first = pickModel(2, 0);
        assertEquals(CompareListActivity.class.getName(), first.getComponent().getClassName());
        CompareListActivity list = compareList(first).get();
        assertEquals("GD 110S", AppInstance.getInstance().getCompareBikes().get(0).getModelName());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // With one bike the compare button stays hidden and add more is offered.
        assertEquals(View.GONE, list.findViewById(R.id.compare_btn).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_more_btn).getVisibility());

        // A fetch that fails ends too, so the next model is still added.
        backend.stop();
        // The action string is used exactly as the app registers it. The first send, with the
        // backend stopped, fails and toasts the error text.
        Intent model = new Intent("actoin.company.list").putExtra("model_id", 1);
        LocalBroadcastManager.getInstance(list).sendBroadcast(model);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("NoConnectionError"));
        backend = StubBackend.start(PORT);
        // The same broadcast after the restart adds the second bike, so the failed fetch left
        // nothing that blocks another.
        LocalBroadcastManager.getInstance(list).sendBroadcast(model);
        await(() -> AppInstance.getInstance().getCompareBikes().size() == 2);
    }

    @Test
    public void addMoreAddsToTheOpenListRefusesDuplicatesAndLimitsTheCount() {
        ActivityController<CompareListActivity> controller = compareList(pickModel(1, 0));
        CompareListActivity list = controller.get();
        list.findViewById(R.id.add_more_btn).performClick();
        assertEquals(CompanyListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        Intent back = pickModel(2, 0);
        // FLAG_ACTIVITY_CLEAR_TOP returns to the open compare list, which receives the intent
        // through newIntent; its resume shows compare now that two bikes are listed.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        await(() -> AppInstance.getInstance().getCompareBikes().size() == 2);
        controller.newIntent(back).resume();
        assertEquals(View.VISIBLE, list.findViewById(R.id.compare_btn).getVisibility());

        pickModel(2, 0);
        // A model already listed is refused with this toast, spelling as shown, and the count
        // stays 2.
        await(() -> "This bike is allready Exist in list".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, AppInstance.getInstance().getCompareBikes().size());

        addMore(2, 1, 3);
        addMore(3, 0, 4);
        // Visibility is decided on resume, hence the pause and resume: add more stays at four
        // bikes and is hidden at five.
        controller.pause().resume();
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_more_btn).getVisibility());
        addMore(3, 1, 5);
        controller.pause().resume();
        assertEquals(View.GONE, list.findViewById(R.id.add_more_btn).getVisibility());

        // Destroying the compare list clears the shared list.
        controller.pause().stop().destroy();
        assertEquals(0, AppInstance.getInstance().getCompareBikes().size());
    }

    @Test
    public void comparisonShowsOneColumnPerBikeWithMissingSpecsFilled() {
        ActivityController<CompareListActivity> controller = compareList(pickModel(1, 0));
        addMore(2, 0, 2);
        controller.get().findViewById(R.id.compare_btn).performClick();
        // Robolectric does not launch started activities, so the comparison screen is built
        // separately below; with no extras, it reads the bikes from the shared list.
        assertEquals(CompareActivity3.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        CompareActivity3 compare = Robolectric.buildActivity(CompareActivity3.class).setup().get();
        assertEquals(2, ((RecyclerView) compare.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        ExpandableListView specs = compare.findViewById(R.id.lvExp);
        assertEquals(5, specs.getExpandableListAdapter().getGroupCount());
        // Group 0 opens expanded. A missing Cooling value shows "N/A", while a missing Alloy
        // Wheels value in group 4 shows "---", so the filler depends on the group.
        assertTrue(specs.isGroupExpanded(0));
        assertEquals(java.util.Arrays.asList("125 cc", "110 cc"), specRow(specs, 0, "Displacement"));
        assertEquals(java.util.Arrays.asList("Air cooled", "N/A"), specRow(specs, 0, "Cooling"));
        assertEquals(java.util.Arrays.asList("Yes", "---"), specRow(specs, 4, "Alloy Wheels"));
        // The second bike's value stands in its heading's column.
        compare.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Without a measure and layout pass every width is 0 and the column check below would pass
        // trivially.
        compare.getWindow().getDecorView().layout(0, 0, 600, 2000);
        View heading = ((RecyclerView) compare.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(1);
        // Child 0 of the list is group 0's header, so child 1 is its first spec row; column 1
        // belongs to the second bike.
        View value = ((LinearLayout) specs.getChildAt(1).findViewById(R.id.spec_row_ln)).getChildAt(1);
        assertEquals(place(heading), place(value));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, compare.getRequestedOrientation());

        CompareActivity2 variant = Robolectric.buildActivity(CompareActivity2.class).setup().get();
        // CompareActivity2 shows the same columns and fillers under the title "Comparison".
        assertEquals("Comparison", variant.getSupportActionBar().getTitle().toString());
        assertEquals(java.util.Arrays.asList("Air cooled", "N/A"),
                specRow((ExpandableListView) variant.findViewById(R.id.lvExp), 0, "Cooling"));

        addMore(3, 0, 3);
        CompareActivity3 wide = Robolectric.buildActivity(CompareActivity3.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, wide.getRequestedOrientation());
        assertEquals(3, ((RecyclerView) wide.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
