/*
 * Builds the home screen: a rotating three-page banner, a company grid that can expand, a question
 * list and a horizontal news strip, with a sliding side pane showing the user's name, email and
 * picture. onCreate wires the views and adapters, then observes three Room-backed view models,
 * which refill the activity's own lists as stored data changes. The load methods fetch backend
 * replies and pass them to JsonParser's parse-and-save methods. Button clicks arrive through
 * onHomeClick and side-pane menu picks through onNavigationItemSelected. A back press first closes
 * the pane, and leaving needs a second press within two seconds.
 */
package com.welsalia.pakbikes.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import com.google.android.material.navigation.NavigationView;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.SnackbarUtils;
import com.welsalia.pakbikes.adapter.BannerPagerAdapter;
import com.welsalia.pakbikes.adapter.CompanyAdapter;
import com.welsalia.pakbikes.adapter.NewsAdapter2;
import com.welsalia.pakbikes.adapter.QuestionAdapter;
import com.welsalia.pakbikes.app.AppControler;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.model.Question;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.room.AppDatabase;
import com.welsalia.pakbikes.room.ConversationPagedViewModel;
import com.welsalia.pakbikes.room.ConversationPagedViewModelFactory;
import com.welsalia.pakbikes.room.MessagesViewModel;
import com.welsalia.pakbikes.room.MessagesViewModelFactory;
import com.welsalia.pakbikes.room.NewsPagedViewModel;
import com.welsalia.pakbikes.room.NewsPagedViewModelFactory;
import com.welsalia.pakbikes.util.JsonParser;
import com.welsalia.pakbikes.util.UpdateDialog;
import com.rd.PageIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "aaaa";
    private ProgressBar newsProgress;
    /**
     * Says whether the company grid shows its expanded form. It is passed to every new
     * CompanyAdapter and flipped only by the down-arrow and click-more branches of onHomeClick.
     */
    private boolean companiesExpanded;
    private ViewPager viewPager;
    private PageIndicatorView pageIndicator;
    private ImageView downArrow, hamburgerIcon;
    private TextView commingSoonText, userNameText, userEmailText;
    private CircleImageView profileImage;
    private RecyclerView questionsRecycler, companiesRecycler, newsRecycler;
    private ProgressBar questionsProgress;
    /**
     * The same list object is handed to each CompanyAdapter and is refilled in place by the
     * companies observer, so it must never be reassigned after onCreate.
     */
    private List<Company> companies;
    private ApiClient apiClient;
    private AppDatabase database;
    private CompanyAdapter companyAdapter;
    /**
     * Shared with questionAdapter and refilled in place by the questions observer before
     * notifyDataSetChanged.
     */
    private List<Question> questions;
    private List<NewsItem> newsList;
    private QuestionAdapter questionAdapter;
    private NewsAdapter2 newsAdapter;
    /**
     * Set by the first back press and cleared 2000 ms later. A second press while it is true exits
     * the screen.
     */
    boolean backPressedOnce = false;
    private SlidingPaneLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Runs the banner rotation. onDestroy clears its queue, which ends that rotation. The
     * back-press reset posts to a separate Handler, so it is not cleared there.
     */
    private final Handler handler = new Handler();

    /**
     * Sends a request for the registered companies. The reply's only handling is
     * JsonParser.parseAndSaveCompanies into the Room database, and no view is touched, so this can
     * run before onCreate looks up the views.
     */
    private void loadCompanies() {
        apiClient.sendRequest("https://bikes-backend.example/bikers/get_register_company.php", new ResponseCallback() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onError(String response) {
                Log.d(TAG, response);
                JsonParser.parseAndSaveCompanies(response, database, getApplicationContext());
            }
        });
    }

    /**
     * Sends the question request with an empty parameter map. Both callbacks hide
     * questionsProgress, so this must run only after that field has been assigned in onCreate.
     */
    private void loadQuestions(){
        HashMap<String, String> params =  new HashMap<>();
        apiClient.sendRequest(params, "https://bikes-backend.example/bikers/get_questions.php", new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                ToastUtils.show(getApplicationContext(), response);
                questionsProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                JsonParser.parseAndSaveQuestions(error);
                questionsProgress.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Sends the news request and hides newsProgress when either callback runs. One callback stores
     * the reply through JsonParser.parseAndSaveNews, and the news observer then picks up the
     * stored items.
     */
    private void loadNews(){
        apiClient.sendRequest("https://bikes-backend.example/bikers/get_news.php", new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                newsProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(String response) {
                JsonParser.parseAndSaveNews(response, database);
                newsProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens whatever URL getFacebookUrl picks with an ACTION_VIEW intent. Any exception, including
     * having no app to handle the link, is only printed, so the click does nothing visible.
     */
    private void openFacebookPage() {
        try {
            String urlFb = getFacebookUrl(this);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlFb));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getFacebookUrl(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=https://www.facebook.com/example-page-0000000000/";
            } else {
                return "fb://page/example-page-0000000000";
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            return "https://www.facebook.com/example-page-0000000000/";
        }
    }

    /**
     * Replays the fall-down layout animation on the company grid. It attaches the controller,
     * marks the data changed so the items are laid out again, and then schedules the animation for
     * that next layout pass.
     */
    private void animateCompanyList() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(questionsRecycler.getContext(), R.anim.layout_animation_fall_down);
        companiesRecycler.setLayoutAnimation(controller);
        companiesRecycler.getAdapter().notifyDataSetChanged();
        companiesRecycler.scheduleLayoutAnimation();
    }

    /**
     * Logs out of Facebook and clears both login flags in SessionManager, so the next launch does
     * not treat the user as signed in.
     */
    private void clearSession(){
        LoginManager.getInstance().logOut();
        SessionManager.getInstance(getApplicationContext()).setLoggedIn(false);
        SessionManager.getInstance(getApplicationContext()).setFacebookLoggedIn(false);
    }

    /**
     * Loads the session's profile picture into the side-pane avatar only when SessionManager
     * reports one. ic_user is shown while loading and again if the load fails. With no picture on
     * record, the avatar keeps whatever it already shows.
     */
    private void loadProfileImage() {
        if (SessionManager.getInstance(getApplicationContext()).hasProfileImage()) {
            RequestBuilder<Drawable> request = Glide.with(getApplicationContext())
                    .load(SessionManager.getInstance(getApplicationContext()).getProfileImageUrl());
            request.apply(new RequestOptions().error(R.drawable.ic_user).placeholder(R.drawable.ic_user));
            request.into(profileImage);
        }
    }

    /**
     * Handles side-pane menu picks. The profile, questions and compare entries open their screens
     * with a slide-in from the right. An unknown id falls through the switch, and true is still
     * returned, which marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.nav_profile:
                intent = new Intent(getApplicationContext(), ProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.stay);
                break;
            case R.id.nav_questions:
                intent = new Intent(getApplicationContext(), ConversationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.stay);
                break;
            case R.id.nav_compare:
                intent =  new Intent(getApplicationContext(), CompanyListActivity.class);
                // These extras match the compare button in onHomeClick, so both routes open
                // CompanyListActivity the same way.
                intent.putExtra("action_type", 2);
                intent.putExtra("action_send_company_name", "Honda");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.stay);
                break;
            // Starts LoginActivity, clears the session, and then calls finish so that Back from
            // the login screen cannot return here.
            case R.id.nav_logout:
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                clearSession();

                finish();
                break;
        }
        return true;
    }


    /**
     * An open pane is closed first. Otherwise the first press only arms backPressedOnce and shows
     * a snackbar. For example, a press at 0 ms arms it and a press at 1500 ms exits, but a press
     * at 2500 ms finds it already cleared by the delayed reset and just arms it again.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isOpen()) {
            drawerLayout.closePane();
        } else {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.backPressedOnce = true;
            SnackbarUtils.show(drawerLayout, "Please click BACK again to exit");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Forwards SlidingPaneLayout events to drawerToggle so the toolbar toggle follows the pane as
     * it opens, slides and closes. The field is read when each event fires, and drawerToggle is
     * assigned later in onCreate.
     */
    SlidingPaneLayout.PanelSlideListener drawerListener = new SlidingPaneLayout.PanelSlideListener() {
        @Override public void onPanelOpened(View drawerView) { drawerToggle.onDrawerOpened(drawerView); }
        @Override public void onPanelSlide(View drawerView, float slideOffset) {
            drawerToggle.onDrawerSlide(drawerView, slideOffset);
        }
        @Override public void onPanelClosed(View drawerView) { drawerToggle.onDrawerClosed(drawerView); }
    };

    /**
     * The order matters here. apiClient and database are created before loadCompanies uses them.
     * The progress bars are looked up before loadQuestions and loadNews, whose callbacks hide
     * them. The observers are registered before those two requests are sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        companiesExpanded = false;
        questions = new ArrayList<>();
        newsList = new ArrayList<>();
        apiClient = new ApiClient(getApplicationContext());
        database = AppDatabase.getInstance(getApplicationContext());
        companies = new ArrayList<>();

        // When SessionManager asks for it, UpdateDialog is shown as non-cancelable, so Back and
        // outside taps cannot dismiss it.
        if (SessionManager.getInstance(getApplicationContext()).shouldShowUpdateDialog()) {
            Dialog messageDialog = new UpdateDialog(this);
            messageDialog.setCancelable(false);
            messageDialog.show();
        }

        questionAdapter = new QuestionAdapter(this, questions, 1);
        companyAdapter = new CompanyAdapter(this, companies, companiesExpanded, false);
        newsAdapter = new NewsAdapter2(this, newsList);

        loadCompanies();
        CoordinatorLayout mainContainer = findViewById(R.id.main_container);
        viewPager = findViewById(R.id.container);
        pageIndicator = findViewById(R.id.pageIndicatorView);
        commingSoonText = findViewById(R.id.comming_soon_tv);
        downArrow = findViewById(R.id.down_arrow);
        questionsRecycler = findViewById(R.id.recycler_view);
        companiesRecycler = findViewById(R.id.recycler_view2);
        profileImage = findViewById(R.id.imageView);
        userNameText = findViewById(R.id.textView2);
        userEmailText = findViewById(R.id.textView);
        questionsProgress = findViewById(R.id.progress_bar);
        hamburgerIcon = findViewById(R.id.humber_im);
        newsProgress = findViewById(R.id.progress_bar_news);
        newsRecycler = findViewById(R.id.recycler_view_news);

        // Three indicator dots, matching the three positions the banner rotation steps through.
        pageIndicator.setCount(3);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The sliding pane stands in for a drawer. A parallax distance of zero and a transparent
        // fade keep the main content still and undimmed while the pane opens.
        drawerLayout.setPanelSlideListener(drawerListener);
        drawerLayout.setParallaxDistance(0);
        drawerLayout.setSliderFadeColor(ContextCompat.getColor(this, android.R.color.transparent));
        AnimationUtils.loadAnimation(this, R.anim.slide_up);
        AnimationUtils.loadAnimation(this, R.anim.slide_down);

        // Companies are laid out three to a row.
        companiesRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        companiesRecycler.setAdapter(companyAdapter);

        questionsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        questionsRecycler.setAdapter(questionAdapter);
        viewPager.setAdapter(new BannerPagerAdapter(getApplicationContext(), AppControler.getInstance().getBannerImages()));
        pageIndicator.setViewPager(viewPager);
        newsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The companies observer swaps in a fresh CompanyAdapter built on the activity's own list
        // and the current companiesExpanded value, then refills that list from the Room result.
        MessagesViewModelFactory companiesFactory = new MessagesViewModelFactory(database, -1);
        MessagesViewModel companiesViewModel = ViewModelProviders.of(this, companiesFactory).get(MessagesViewModel.class);
        companiesViewModel.getCompanies().observe(this, new Observer<List<Company>>() {
            @Override
            public void onChanged(List<Company> companies) {
                companyAdapter = new CompanyAdapter(HomeActivity .this, HomeActivity.this.companies, companiesExpanded, false);
                companiesRecycler.setAdapter(companyAdapter);
                HomeActivity.this.companies.clear();
                HomeActivity.this.companies.addAll(companies);
            }
        });

        // Each question update empties and refills the shared list, notifies questionAdapter and
        // hides the question spinner, so cached questions appear even before the network reply
        // arrives.
        ConversationPagedViewModelFactory questionsFactory = new ConversationPagedViewModelFactory(database, true);
        ConversationPagedViewModel questionsViewModel = ViewModelProviders.of(this, questionsFactory).get(ConversationPagedViewModel.class);
        questionsViewModel.getPagedList().observe(this, new Observer<List<Question>>() {
            @Override
            public void onChanged(List<Question> questions) {
                HomeActivity.this.questions.clear();
                HomeActivity.this.questions.addAll(questions);
                HomeActivity.this.questionAdapter.notifyDataSetChanged();
                questionsProgress.setVisibility(View.GONE);
            }
        });

        NewsPagedViewModelFactory newsFactory = new NewsPagedViewModelFactory(database);
        NewsPagedViewModel newsViewModel = ViewModelProviders.of(this, newsFactory).get(NewsPagedViewModel.class);
        // Each news page update sets a new NewsAdapter2 on the strip, built on newsList, and then
        // refills that list from the PagedList and hides the news spinner.
        newsViewModel.getPagedList().observe(this, new Observer<PagedList<NewsItem>>() {
            @Override
            public void onChanged(PagedList<NewsItem> newsItems) {
                newsAdapter = new NewsAdapter2(HomeActivity.this, newsList);
                newsRecycler.setAdapter(newsAdapter);
                HomeActivity.this.newsList.clear();
                HomeActivity.this.newsList.addAll(newsItems);

                newsProgress.setVisibility(View.GONE);
            }
        });

        loadQuestions();
        loadNews();
        // cycle the banner pages every 3 seconds
        // Steps the banner 0→1→2→0 every 3000 ms, matching the three indicator dots set above. The
        // next step is posted from inside the try, so an exception here ends the rotation for
        // good.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(1);
                    } else if (viewPager.getCurrentItem() == 1) {
                        viewPager.setCurrentItem(2);
                    } else if (viewPager.getCurrentItem() == 2) {
                        viewPager.setCurrentItem(0);
                    }
                    handler.postDelayed(this, 3000);

                } catch (Exception ignored) {

                }

            }
        }, 3000);


        // The toggle is built around a new DrawerLayout of its own rather than the pane. Its open,
        // slide and close state is driven only by the calls in drawerListener.
        drawerToggle = new ActionBarDrawerToggle(this, new DrawerLayout(this),
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };


        // The toolbar's hamburger icon toggles the sliding pane: it opens the pane when closed and
        // closes it when open.
        hamburgerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isOpen()) {
                    drawerLayout.closePane();
                } else {
                    drawerLayout.openPane();
                }
            }
        });

        // Shows "N/A" for an empty email, and also when reading the email throws. A null email
        // reaches that path, because calling equals on null throws NullPointerException.
        try {
            if (SessionManager.getInstance(getApplicationContext()).getUserEmail().equals("")) {
                userEmailText.setText("N/A");
            } else {
                userEmailText.setText(""+SessionManager.getInstance(getApplicationContext()).getUserEmail());
            }
        } catch (Exception ignored) {
            userEmailText.setText("N/A");
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    /**
     * Routes clicks from the home screen's buttons by view id. Ids that match no branch are
     * ignored.
     */
    public void onHomeClick(View view) {
        if (R.id.down_arrow == view.getId()) {

            // Assigning companiesExpanded inside the argument both flips the flag and passes the
            // new value. When collapsed, this expands: it builds an expanded adapter, replays the
            // grid animation, shows the up arrow and the "coming soon" text, and then sets the new
            // adapter. When expanded, the else branch reverses each of those steps.
            if (!companiesExpanded) {
                companyAdapter = new CompanyAdapter(HomeActivity.this, companies, companiesExpanded = true, false);
                animateCompanyList();
                downArrow.setImageResource(R.drawable.ic_up_arrow);
                companiesRecycler.setAdapter(companyAdapter);
                commingSoonText.setVisibility(View.VISIBLE);
            } else {
                companyAdapter = new CompanyAdapter(HomeActivity.this, companies, companiesExpanded= false, false);
                companiesRecycler.getAdapter().notifyDataSetChanged();
                downArrow.setImageResource(R.drawable.ic_down_arrow);
                commingSoonText.setVisibility(View.GONE);
                companiesRecycler.setAdapter(companyAdapter);
            }
        }
        else if (R.id.compare_btn == view.getId()) {
            Intent intent =  new Intent(getApplicationContext(), CompanyListActivity.class);
            intent.putExtra("action_type", 2);
            intent.putExtra("action_send_company_name", "Honda");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.stay);
        }
        else if (R.id.view_all_que_bn == view.getId()) {
            Intent intent = new Intent(getApplicationContext(), ConversationActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.stay);
        }
        else if (R.id.click_more_tv == view.getId()) {

            // Same expand and collapse toggle as the down arrow, so either control leaves the
            // arrow, the text and the adapter in the same state.
            if (!companiesExpanded) {
                companyAdapter = new CompanyAdapter(HomeActivity.this, companies, companiesExpanded = true, false);
                animateCompanyList();
                downArrow.setImageResource(R.drawable.ic_up_arrow);
                companiesRecycler.setAdapter(companyAdapter);
                commingSoonText.setVisibility(View.VISIBLE);
            } else {
                companyAdapter = new CompanyAdapter(HomeActivity.this, companies, companiesExpanded= false, false);
                companiesRecycler.getAdapter().notifyDataSetChanged();
                downArrow.setImageResource(R.drawable.ic_down_arrow);
                commingSoonText.setVisibility(View.GONE);
                companiesRecycler.setAdapter(companyAdapter);
            }

        }else if (R.id.share_btn == view.getId()) {
             // Shares a plain-text message with the app's Play Store link through the system
             // chooser. Any failure to start the chooser is swallowed.
             try {
                 Intent shareIntent = new Intent(Intent.ACTION_SEND);
                 shareIntent.setType("text/plain");
                 shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                 String shareMessage= "\nLet me recommend you this application\n\n";
                 shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.welsalia.pakbikes" +"\n\n";
                 shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                 startActivity(Intent.createChooser(shareIntent, "choose one"));
             } catch(Exception ignored) {

             }

        }else if (R.id.fb_page_btn == view.getId()) {
            ToastUtils.show(getApplicationContext(), "adf");
            openFacebookPage();
        }
        else if (R.id.rate_btn == view.getId()) {
            // Points at this app's store page with the market: scheme. NO_HISTORY keeps the store
            // out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK open it as a separate
            // task.
            String appPackageName = getPackageName();
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri );
            myAppLinkToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            );
            //try to show our app in google play
            try {
                // With no app to handle market: links, ActivityNotFoundException is thrown and the
                // same page is opened as a web URL instead.
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                //Google play isn't installed on device
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + appPackageName)));
            }
        }
        else if (R.id.privacy_btn == view.getId()) {

            // Opens the privacy page in whatever app handles https links.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://privacy.example/home"));
            startActivity(browserIntent);

        }
        else if (R.id.view_all_news_bn == view.getId()) {
            Intent intent = new Intent(getApplicationContext(), AllNewsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.stay);
        }
    }

    // The side pane shows the session's name and picture as they are now, after a profile upload too.
    @Override
    protected void onResume() {
        super.onResume();
        userNameText.setText("" + SessionManager.getInstance(getApplicationContext()).getUserName());
        loadProfileImage();
    }

    /**
     * Closing the pane on stop means the screen comes back with the pane closed after another
     * activity or the home screen has covered it.
     */
    @Override
    protected void onStop() {
        drawerLayout.closePane();
        super.onStop();
    }

    // The banner's rotation ends with the screen.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Clears the rate-dialog flag before leaving, so the flag is off even if neither store link
     * can be opened. Like the rate button, it tries the market: link first and falls back to the
     * https store page when that link has no handler.
     */
    public void rateApp() {
        SessionManager.getInstance(getApplicationContext()).setShowRateDialog(false);
        // open android play store to rate app
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

}
