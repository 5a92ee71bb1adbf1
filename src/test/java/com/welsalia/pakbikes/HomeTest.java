/*
 * Robolectric tests of the home screen: the three lists loaded from the backend and where their
 * rows lead, the company grid's expand and collapse, the grid spacing decoration, the
 * auto-stepping banner, the sliding side pane and navigation menu, buttons that start outside
 * intents, the two-press back exit, and the update dialog. setUp logs a user in through the
 * SessionManager singleton. Started screens are read from the shadow activity's queue in launch
 * order, one getNextStartedActivity per click.
 */
package com.welsalia.pakbikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.rd.PageIndicatorView;
import com.welsalia.pakbikes.activity.BikesCategoryActivity;
import com.welsalia.pakbikes.activity.CompanyListActivity;
import com.welsalia.pakbikes.activity.ConversationActivity;
import com.welsalia.pakbikes.activity.DiscussionFourmActivity;
import com.welsalia.pakbikes.activity.HomeActivity;
import com.welsalia.pakbikes.activity.LoginActivity;
import com.welsalia.pakbikes.activity.NewsDetailPageActivity;
import com.welsalia.pakbikes.activity.ProfileActivity;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.util.GridSpacingItemDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Backend {

    /**
     * Kept as a field so tests can set the email or update flags before building HomeActivity, and
     * check the logged-in and update flags afterwards.
     */
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setLoggedIn(true);
        session.setUserName("Ali Khan");
        session.setUserId(7);
    }

    /** Home with its companies, two questions and news loaded from the backend. */
    private HomeActivity home() {
        // Seeds two questions, then awaits 6 companies, 2 questions and 3 news items. The news
        // adapter is checked for null first because it can still be unset while the others are
        // filled.
        for (String text : new String[]{"Which bike is best for the city?", "How much does a GS 150 cost?"}) {
            post("https://app-backend.example/bikers/add_question.php", "username", "Sara", "userimage", "",
                    "que_date", "2026-12-16", "asked_question", text, "user_id", "8");
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView companies = home.findViewById(R.id.recycler_view2);
        RecyclerView questions = home.findViewById(R.id.recycler_view);
        RecyclerView news = home.findViewById(R.id.recycler_view_news);
        await(() -> companies.getAdapter().getItemCount() == 6 && questions.getAdapter().getItemCount() == 2
                && news.getAdapter() != null && news.getAdapter().getItemCount() == 3);
        return home;
    }

    /** Lets the pane's slide run to its end, as frames would. */
    private static void settle(SlidingPaneLayout pane) {
        // 60 steps of 16 ms is about 960 ms of slide. Each step calls computeScroll to advance the
        // pane's scroller, then runs the main looper for one frame's time.
        for (int i = 0; i < 60; i++) {
            pane.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void homeShowsCompaniesQuestionsAndNewsThatOpenTheirScreens() throws Exception {
        // Company row 0 must carry id 1 and its name. Question row 0 is the second seeded
        // question, so the newest comes first. News row 0 carries the NewsItem with id 3, and its
        // click goes to news_card inside the row.
        HomeActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
        RecyclerView companies = home.findViewById(R.id.recycler_view2);

        row(companies, 0).performClick();
        Intent company = shadowOf(home).getNextStartedActivity();
        assertEquals(BikesCategoryActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(1, company.getIntExtra("id", 0));
        assertEquals("Yamaha", company.getStringExtra("action_send_company_name"));

        row(home.findViewById(R.id.recycler_view), 0).performClick();
        Intent question = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscussionFourmActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("How much does a GS 150 cost?", question.getStringExtra("asked_question"));

        row(home.findViewById(R.id.recycler_view_news), 0).findViewById(R.id.news_card).performClick();
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailPageActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(3, ((NewsItem) news.getSerializableExtra("data")).getId());
    }

    @Test
    public void companyGridExpandsAndCollapses() {
        HomeActivity home = home();
        RecyclerView companies = home.findViewById(R.id.recycler_view2);
        // Expanding grows the company grid from 6 to 14 items and shows the coming-soon text;
        // click_more_tv goes back to 6 and hides it.
        home.findViewById(R.id.down_arrow).performClick();
        assertEquals(14, companies.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.comming_soon_tv).getVisibility());
        home.findViewById(R.id.click_more_tv).performClick();
        assertEquals(6, companies.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.comming_soon_tv).getVisibility());
    }

    @Test
    public void gridSpacingGoesByTheColumnWhateverTheOrder() {
        RecyclerView companies = home().findViewById(R.id.recycler_view2);
        // Lays out the grid so children 0 to 2 exist. The decoration is then asked for children 0,
        // 1, 2 in order and for child 1 on its own, with 20 px spacing and 3 columns. Equal rects
        // show child 1's offsets depend on its place in the grid, not on earlier calls.
        row(companies, 0);
        GridSpacingItemDecoration spacing = new GridSpacingItemDecoration(20, 3);
        Rect inRowOrder = new Rect();
        Rect alone = new Rect();
        spacing.getItemOffsets(new Rect(), companies.getChildAt(0), companies, null);
        spacing.getItemOffsets(inRowOrder, companies.getChildAt(1), companies, null);
        spacing.getItemOffsets(new Rect(), companies.getChildAt(2), companies, null);
        spacing.getItemOffsets(alone, companies.getChildAt(1), companies, null);
        assertEquals(inRowOrder, alone);
    }

    @Test
    public void bannerStepsEveryThreeSecondsUntilHomeCloses() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewPager banner = home.findViewById(R.id.container);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, ((PageIndicatorView) home.findViewById(R.id.pageIndicatorView)).getCount());
        // Each 3 s of idle time steps the banner one page, 0 to 1 to 2 and back to 0, and the
        // indicator's selection follows.
        for (int expected : new int[]{1, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(expected, banner.getCurrentItem());
            assertEquals(expected, ((PageIndicatorView) home.findViewById(R.id.pageIndicatorView)).getSelection());
        }
        controller.pause().stop().destroy();
        // After destroy, another 3 s leaves the banner at 0; if stepping still ran it would be at
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void sidePaneShowsTheUserAndOpensItsScreens() {
        // An empty stored email shows as "N/A" in the pane header.
        session.setEmail("");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Ali Khan", ((TextView) home.findViewById(R.id.textView2)).getText().toString());
        assertEquals("N/A", ((TextView) home.findViewById(R.id.textView)).getText().toString());
        SlidingPaneLayout pane = home.findViewById(R.id.drawer_layout);
        // The pane is settled before the first click so its starting layout has finished; each
        // hamburger click then toggles it open or closed.
        settle(pane);
        home.findViewById(R.id.humber_im).performClick();
        settle(pane);
        assertTrue(pane.isOpen());
        home.findViewById(R.id.humber_im).performClick();
        settle(pane);
        assertFalse(pane.isOpen());

        NavigationView nav = home.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_profile, R.id.nav_questions, R.id.nav_compare};
        Class<?>[] screens = {ProfileActivity.class, ConversationActivity.class, CompanyListActivity.class};
        // Profile, questions and compare menu items must start their screens in that order.
        for (int i = 0; i < items.length; i++) {
            home.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Logout must start the login screen, clear the logged-in flag and finish home.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(session.isLoggedIn());
        assertTrue(home.isFinishing());
    }

    @Test
    public void buttonsOpenCompareQuestionsShareRatePrivacyAndFacebookPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.compare_btn).performClick();
        Intent compare = shadowOf(home).getNextStartedActivity();
        assertEquals(CompanyListActivity.class.getName(), compare.getComponent().getClassName());
        // The compare button passes action_type 2 to the company list.
        assertEquals(2, compare.getIntExtra("action_type", 0));
        home.findViewById(R.id.view_all_que_bn).performClick();
        assertEquals(ConversationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.share_btn).performClick();
        // Share starts a chooser that wraps a send intent whose text holds the store details link
        // for this package.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.welsalia.pakbikes"));

        // Rate opens the market details URI for this package; privacy and the page button open web
        // URIs.
        home.findViewById(R.id.rate_btn).performClick();
        assertEquals("market://details?id=com.welsalia.pakbikes", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.privacy_btn).performClick();
        assertEquals("https://privacy.example/home", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.fb_page_btn).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
    }

    @Test
    public void backClosesThePaneThenNeedsASecondPressWithinTwoSeconds() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        SlidingPaneLayout pane = home.findViewById(R.id.drawer_layout);
        settle(pane);
        home.findViewById(R.id.humber_im).performClick();
        settle(pane);
        // While the pane is open, back only closes it and home stays open.
        home.onBackPressed();
        settle(pane);
        assertFalse(pane.isOpen());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        await(() -> shows(home, "Please click BACK again to exit"));
        // 2100 ms is past the two-second window, so the next press counts as a new first press and
        // does not finish. The press right after it, inside the window, finishes home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateDialogListsTheStoredNotesAndOpensTheStore() {
        // The stored notes are split at the colon into numbered lines, so "Faster news:New bikes"
        // becomes "1) Faster news\n2) New bikes\n".
        session.setUpdateAvailable(true);
        session.setUpdateMessage("Faster news:New bikes");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("1) Faster news\n2) New bikes\n", ((TextView) dialog.findViewById(R.id.pak_txt_dia)).getText().toString());
        // Yes opens the store, closes the dialog and clears shouldShowUpdateDialog.
        dialog.findViewById(R.id.pak_btn_yes).performClick();
        assertEquals("market://details?id=com.welsalia.pakbikes", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(session.shouldShowUpdateDialog());

        // Setting the flag again makes a fresh home show the dialog once more; No only closes it.
        session.setUpdateAvailable(true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.pak_btn_no).performClick();
        assertFalse(second.isShowing());
    }
}
