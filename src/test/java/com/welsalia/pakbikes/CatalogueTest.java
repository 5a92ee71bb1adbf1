/*
 * Robolectric tests of the browsing screens: a company's model list, a model's detail screen with
 * its tabs, the full-size picture screen and the review sheet. Each test builds activities from
 * intents carrying the extras those screens read. It drives them through clicks and direct
 * listener calls, then advances the main looper so posted work and fragment transactions run. Data
 * comes from the backend inherited from Backend, so tests wait on visible state such as item
 * counts, text or badges before asserting. Some tests stop that backend and start it again on PORT
 * to reach the paths taken while nothing has loaded.
 */
package com.welsalia.pakbikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import backend.StubBackend;

import com.welsalia.pakbikes.activity.BikesCategoryActivity;
import com.welsalia.pakbikes.activity.DetailActivity;
import com.welsalia.pakbikes.activity.FocusActivity;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.fragments.BikeReviewFragment;
import com.welsalia.pakbikes.fragments.GalleryFragment;
import com.welsalia.pakbikes.fragments.ReviewsFragment;
import com.welsalia.pakbikes.fragments.RatingFragment;
import com.welsalia.pakbikes.model.Rating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends Backend {

    /**
     * Returns only once the model name has text, which is the sign used throughout that the detail
     * fetch has been applied. Callers can then read price, specs, tabs and pages without waiting
     * again.
     */
    private static DetailActivity details(int modelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("model_id", modelId);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.model_name_tv)).length() > 0);
        return detail;
    }

    /**
     * The cast throws ClassCastException for an id that is not a text view, and the call throws
     * NullPointerException if no view under root has that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the label inside the tab's custom view. A tab without a custom view would throw
     * NullPointerException, so this relies on the detail screen giving every tab one.
     */
    private static TextView tabLabel(DetailActivity detail, int tab) {
        return ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(tab).getCustomView().findViewById(R.id.tab_text);
    }

    @Test
    public void modelsOfACompanyRefreshWithoutDuplicatesAndOpenDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BikesCategoryActivity.class)
                .putExtra("id", 2).putExtra("action_send_company_name", "Suzuki");
        BikesCategoryActivity models = Robolectric.buildActivity(BikesCategoryActivity.class, intent).setup().get();
        assertEquals("Suzuki", text(models.getWindow().getDecorView(), R.id.company_name_tv));
        RecyclerView list = models.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Refresh empties the adapter at once, before the reload, which is why the count is 0 on
        // the next line.
        models.onRefresh();
        assertEquals(0, list.getAdapter().getItemCount());
        await(() -> list.getAdapter().getItemCount() == 2);
        // A further second of looper time lets any late response land. The count must stay 2, not
        // grow to 4, so a reload replaces rows instead of appending them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("GD 110S", text(row(list, 0), R.id.model_name_tv));
        row(list, 1).performClick();
        Intent detail = shadowOf(models).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row passes model id 4 in "model_id", tying a row's position to the id the
        // detail screen will fetch.
        assertEquals(4, detail.getIntExtra("model_id", 0));
    }

    @Test
    public void detailsShowOverviewSpecsReviewsGalleryAndTabColours() throws Exception {
        // Before the details load, the picture and the review button do nothing; the button's animation ends with the screen.
        backend.stop();
        // With the backend stopped, the detail fetch for model 1 cannot finish, so the screen
        // stays unloaded while it is clicked.
        ActivityController<DetailActivity> early = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("model_id", 1)).setup();
        early.get().findViewById(R.id.focus_im).performClick();
        early.get().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither click starts an activity or adds the "Bottomsheet Fragment" sheet while no model
        // is loaded.
        assertNull(shadowOf(early.get()).getNextStartedActivity());
        assertNull(early.get().getSupportFragmentManager().findFragmentByTag("Bottomsheet Fragment"));
        View fab = early.get().findViewById(R.id.fab);
        // The fab reference outlives the destroyed activity. Five seconds of looper time runs any
        // frames still scheduled, and those would overwrite the INVISIBLE set next.
        early.pause().stop().destroy();
        fab.setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, fab.getVisibility());
        // The field is reassigned because stop ended the old instance; the same PORT keeps the
        // addresses in later requests valid.
        backend = StubBackend.start(PORT);

        DetailActivity detail = details(1);
        assertEquals("YBR 125", text(detail.getWindow().getDecorView(), R.id.model_name_tv));
        // The price is shown with a grouping comma after the "Rs: " prefix.
        assertEquals("Rs: 299,500", text(detail.getWindow().getDecorView(), R.id.price_tv));
        ExpandableListView specs = detail.findViewById(R.id.lvExp);
        // Five spec groups, the first with three rows.
        assertEquals(5, specs.getExpandableListAdapter().getGroupCount());
        assertEquals(3, specs.getExpandableListAdapter().getChildrenCount(0));
        // Tab 1's badge counts reviews; no review has been posted in this test, so it reads "0".
        assertEquals("0", ((TextView) ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1)
                .getCustomView().findViewById(R.id.tab_badge)).getText().toString());
        // The gallery page gets both images and hides its empty-state picture.
        View gallery = page(detail, GalleryFragment.class);
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.empty_im).getVisibility());

        // The selected tab's label uses colorBlack and every other label primeryTextColor. The
        // pager starts on page 0.
        int black = detail.getResources().getColor(R.color.colorBlack);
        int grey = detail.getResources().getColor(R.color.primeryTextColor);
        assertEquals(black, tabLabel(detail, 0).getCurrentTextColor());
        assertEquals(grey, tabLabel(detail, 2).getCurrentTextColor());
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // After moving to page 2, tab 1 is grey as well as tab 0, so recolouring resets every
        // unselected tab, not only the one just left.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(black, tabLabel(detail, 2).getCurrentTextColor());
        assertEquals(grey, tabLabel(detail, 0).getCurrentTextColor());
        assertEquals(grey, tabLabel(detail, 1).getCurrentTextColor());

        // Once the model is loaded, the picture click opens FocusActivity with the full image
        // address in "uri".
        detail.findViewById(R.id.focus_im).performClick();
        Intent focus = shadowOf(detail).getNextStartedActivity();
        assertEquals(FocusActivity.class.getName(), focus.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/bikers/images/bikes/1.png", focus.getStringExtra("uri"));
        // The stand-in's 64 x 48 picture, fitted into the view in proportion, replaces the square placeholder.
        ImageView front = detail.findViewById(R.id.front_im);
        // The test passes when width*3 and height*4 are within 8 pixels, i.e. a 4:3 bitmap. A 64 x
        // 48 image scaled to 400 x 300 gives 1200 - 1200 = 0 and passes. A 100 x 100 square gives
        // |300 - 400| = 100 and keeps waiting.
        await(() -> front.getDrawable() instanceof BitmapDrawable && Math.abs(((BitmapDrawable) front.getDrawable())
                .getBitmap().getWidth() * 3 - ((BitmapDrawable) front.getDrawable()).getBitmap().getHeight() * 4) < 8);
    }

    @Test
    public void fullSizeImageSharesOrSavesOnlyWithStoragePermission() {
        // FocusActivity takes only the picture address; its last path segment later names the
        // saved file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class)
                .putExtra("uri", "http://127.0.0.1:8089/bikers/images/bikes/1.png");
        ActivityController<FocusActivity> controller = Robolectric.buildActivity(FocusActivity.class, intent).setup();
        FocusActivity focus = controller.get();
        // Without the storage permission, save requests WRITE_EXTERNAL_STORAGE instead of
        // downloading.
        focus.findViewById(R.id.save).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(focus).getLastRequestedPermission().requestedPermissions[0]);
        focus.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        // Granted after the screen was recreated under the dialog, the save still goes ahead, under the picture's name.
        focus.findViewById(R.id.save).performClick();
        // The variable is reassigned because recreate builds a new activity; the result below
        // reaches only that instance, so the pending save has to survive recreation.
        focus = controller.recreate().get();
        // Granting in the shadow application also makes later permission checks in the result path
        // pass, not just the grant array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        focus.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager downloads = (DownloadManager) focus.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued. Its destination ends in the Pictures folder with the last
        // segment of "uri", here 1.png.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().toString().endsWith("/Pictures/1.png"));
        // After queueing, the screen opens the system downloads view.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(focus).getNextStartedActivity().getAction());
        // The picture goes to the media store first; its first insert here gets id 1.
        shadowOf(focus.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new java.io.ByteArrayOutputStream());
        // The output stream registered above lets the media store write succeed. Share then wraps
        // ACTION_SEND in a chooser whose EXTRA_STREAM is that media store uri.
        focus.findViewById(R.id.share_image).performClick();
        Intent chooser = shadowOf(focus).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Close only finishes the activity.
        focus.findViewById(R.id.close_im).performClick();
        assertTrue(focus.isFinishing());
    }

    /** A review of bike 101 with these stars, posted as the review sheet does. */
    private static void review(String name, int stars, String date) {
        post("https://reviews.example/bikers/add_review.php", "username", name, "userimage", "",
                "review_date", date, "review_description", name + "'s review", "view_percentage", "" + stars,
                "owned_for", "", "riden_for", "", "used_for", "", "add_rating", "[]", "summery_id", "101", "user_id", "7");
    }

    /** The writers of the listed reviews, in the list's order. */
    private static String writers(RecyclerView list) {
        // Names are joined by spaces and the trailing one trimmed; an empty list yields an empty
        // string.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(text(row(list, i), R.id.user_name)).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void reviewIsRefusedUntilCompleteThenShownOnTheDetails() {
        // Two earlier reviews with 5 and 2 stars and different dates, so both star sorts and the
        // default order are distinguishable.
        review("Ali", 5, "2026-01-10");
        review("Sara", 2, "2026-03-02");
        // The session user name becomes the writer of the review the sheet submits.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setUserName("Omar");
        DetailActivity detail = details(1);
        // The fab adds the sheet under the tag "Bottomsheet Fragment"; idling commits that
        // transaction before the lookup.
        detail.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BikeReviewFragment review = (BikeReviewFragment) detail.getSupportFragmentManager().findFragmentByTag("Bottomsheet Fragment");
        View sheet = review.getView();

        // An empty submit marks the description with an error and shows both chip sections. The
        // last toast is the rating prompt.
        sheet.findViewById(R.id.review_submit_bn).performClick();
        assertNotNull(((TextView) sheet.findViewById(R.id.description_et)).getError());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.bike_use_view).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.bike_owner_view).getVisibility());
        assertEquals("Please Select Rating", ShadowToast.getTextOfLatestToast());

        ViewPager pages = sheet.findViewById(R.id.view_pager);
        // Each of the five sections is its own RatingFragment page in the sheet's pager, found by
        // its section number.
        for (int section = 0; section < 5; section++) {
            View page = ratingPage(review, section);
            if (section == 0) {
                // On the first page, next before any rating only toasts and leaves the pager on
                // page 0.
                page.findViewById(R.id.rating_next).performClick();
                assertEquals("Give Your Review at: ", ShadowToast.getTextOfLatestToast());
                assertEquals(0, pages.getCurrentItem());
            }
            RatingBar bar = page.findViewById(R.id.rating_bar);
            // The listener is called directly with fromUser true, as a touch would. Four stars map
            // to "Excellent".
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
            assertEquals("Excellent", text(page, R.id.rating_statement));
            // Section 4 is the last page, so it has no advance.
            if (section < 4) {
                page.findViewById(R.id.rating_next).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(section + 1, pages.getCurrentItem());
            }
        }
        // Five sections at 4.0 average to 4.0, shown with one decimal.
        assertEquals("4.0", text(sheet, R.id.calculated_rating_tv));

        ((Chip) ((ChipGroup) sheet.findViewById(R.id.bike_use_group)).getChildAt(0)).setChecked(true);
        ((Chip) ((ChipGroup) sheet.findViewById(R.id.bike_owner_group)).getChildAt(0)).setChecked(true);
        // With the first chip of each group checked, the ride chips layout is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.ride_chips_layout).getVisibility());
        ((TextView) sheet.findViewById(R.id.description_et)).setText("Good bike for the city");
        sheet.findViewById(R.id.review_submit_bn).performClick();

        TextView badge = ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().findViewById(R.id.tab_badge);
        // The badge reaches 3 only after the submitted review is stored and the details are loaded
        // again.
        await(() -> badge.getText().toString().equals("3"));
        // Stars 5, 2 and 4: the mean of the reviews, each listed once after the second load.
        View reviews = page(detail, ReviewsFragment.class);
        // 11 / 3 = 3.666..., shown rounded to one decimal as 3.7, not truncated to 3.6.
        assertEquals("3.7", text(reviews, R.id.over_all_tv));
        assertEquals(" (3.7)", text(detail.getWindow().getDecorView(), R.id.total_rating_tv));
        assertEquals("3 Reviews", text(reviews, R.id.total_reviews_tv));
        // The first spec group still has three rows after the reload, so reloading replaces the
        // spec rows rather than adding to them.
        assertEquals(3, ((ExpandableListView) detail.findViewById(R.id.lvExp)).getExpandableListAdapter().getChildrenCount(0));
        RecyclerView list = reviews.findViewById(R.id.recycler_view_reviews);
        // By default the just-submitted review comes first, then the later-dated, then the
        // earlier-dated one.
        assertEquals("Omar Sara Ali", writers(list));
        // A successful submit removes the sheet.
        assertFalse(review.isAdded());

        Spinner sort = reviews.findViewById(R.id.spinner);
        // Position 1 sorts by stars high to low (5, 4, 2) and position 2 low to high (2, 4, 5).
        sort.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ali Omar Sara", writers(list));
        sort.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sara Omar Ali", writers(list));

        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Opening the reviews tab animates the bars; 400 ms of looper time lets them finish.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView bars = reviews.findViewById(R.id.recycler_view);
        // Row 0 is one review of three, 1/3 as an integer percent = 33. Row 2 has no review at its
        // star count, so it shows 0.
        assertEquals(33, ((ProgressBar) row(bars, 0).findViewById(R.id.progress_bar)).getProgress());
        assertEquals(0, ((ProgressBar) row(bars, 2).findViewById(R.id.progress_bar)).getProgress());
        // Leaving the tab resets the bars to 0, so they animate again on the next visit.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, ((ProgressBar) row(bars, 0).findViewById(R.id.progress_bar)).getProgress());

        // Where the decimal separator is a comma, the overview shows the same score.
        Locale before = Locale.getDefault();
        // Under a comma-decimal locale the header must still read 3.7 with a dot. The finally
        // block restores the default so later tests format as before.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(" (3.7)", text(details(1).getWindow().getDecorView(), R.id.total_rating_tv));
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Returns the view of the first attached fragment of that type, which is null if it has no
     * view yet; throws AssertionError when none is attached.
     */
    private static View page(DetailActivity detail, Class<? extends Fragment> type) {
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The page of the review sheet's rating pager for that section. */
    private static View ratingPage(BikeReviewFragment review, int section) {
        // Idling first lets the pager's pending transactions create its pages. Matching also
        // requires a view, because the pager can keep fragments whose views are gone.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : review.getChildFragmentManager().getFragments()) {
            if (page instanceof RatingFragment && ((Rating) page.getArguments().getSerializable("section_number"))
                    .getSectionNumber() == section && page.getView() != null) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + section);
    }
}
