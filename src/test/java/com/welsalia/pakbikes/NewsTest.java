/*
 * Robolectric tests for the all-news list and the news detail page. news() builds a fixed NewsItem
 * that differs only in company, prices JSON and images, and detail() opens the page with it as the
 * "data" extra. The list tests seed Room or the backend's reply and then await the adapter, while
 * the detail tests read views right after setup.
 */
package com.welsalia.pakbikes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.welsalia.pakbikes.activity.AllNewsActivity;
import com.welsalia.pakbikes.activity.NewsDetailPageActivity;
import com.welsalia.pakbikes.executor.AppExecutors;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.room.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends Backend {

    /**
     * Always id 9 with a fixed title, date and description. images[0] is used as the cover and the
     * whole array as the picture list, so at least one image is required or images[0] throws. An
     * empty company and empty prices make a general item.
     */
    private static NewsItem news(String company, String prices, String... images) {
        return new NewsItem(9, "Prices cut", "2026-12-12", "Bikes cost less", images[0],
                new ArrayList<>(Arrays.asList(images)), company, prices);
    }

    private static NewsDetailPageActivity detail(NewsItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailPageActivity.class).putExtra("data", item);
        return Robolectric.buildActivity(NewsDetailPageActivity.class, intent).setup().get();
    }

    @Test
    public void allNewsReplacesOldRowsRefreshesAndOpensAnItem() {
        // One old row is put into Room before the screen opens. The await needs exactly 3 rows
        // with the server's first title at position 0, so the old row must have been replaced.
        AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        AppExecutors.getInstance().getDiskIOExecutor().execute(() ->
                database.getAppDao().insertNews(news("", "", "old.png")));
        AllNewsActivity all = Robolectric.buildActivity(AllNewsActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && ((TextView) row(list, 0).findViewById(R.id.news_title_tv)).getText().toString().equals("Bike sales rise in November"));
        assertEquals(View.GONE, all.findViewById(R.id.progress_bar).getVisibility());

        // The progress bar must show at once on refresh and hide when loading ends, with the count
        // still 3.
        all.onRefresh();
        assertEquals(View.VISIBLE, all.findViewById(R.id.progress_bar).getVisibility());
        await(() -> all.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        await(() -> list.getAdapter().getItemCount() == 3);

        // Row 2 must open the detail page with its own item as the "data" extra.
        row(list, 2).performClick();
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(NewsDetailPageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("New prices for Yamaha bikes", ((NewsItem) open.getSerializableExtra("data")).getTitle());
    }

    @Test
    public void allNewsShowsEveryStoredItemPastTheFirstLoad() throws Exception {
        StringBuilder items = new StringBuilder();
        // Builds a JSON array of 35 items, ids 1 to 35. answerEveryRequestWith makes every request
        // get this body.
        for (int id = 1; id <= 35; id++) {
            items.append(id == 1 ? "[" : ",").append("{\"id\":").append(id).append(",\"title\":\"News ").append(id)
                    .append("\",\"date\":\"2026-12-01\",\"description\":\"Text\",\"images\":\"a.png\"}");
        }
        answerEveryRequestWith(items.append("]").toString());
        AllNewsActivity all = Robolectric.buildActivity(AllNewsActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 35);
        // All 35 items must be listed, past any first batch. Position 34 holds "News 1", so rows
        // run from the highest id down.
        list.scrollToPosition(34);
        assertEquals("News 1", ((TextView) row(list, 34).findViewById(R.id.news_title_tv)).getText().toString());
    }

    @Test
    public void companyNewsShowsItsPicturesAndPriceList() {
        // Two images and a two-model price list: the page must show 2 pager pages and an indicator
        // count of 2. The price section must be visible with 2 rows, and row 1 shows the second
        // model's new price.
        NewsDetailPageActivity page = detail(news("Yamaha",
                "[{\"modelName\":\"YBR 125\",\"oldPrice\":\"289,500\",\"newPrice\":\"299,500\"},"
                        + "{\"modelName\":\"YB 125Z\",\"oldPrice\":\"308,000\",\"newPrice\":\"318,000\"}]", "a.png", "b.png"));
        assertEquals("Prices cut", ((TextView) page.findViewById(R.id.news_title_tv)).getText().toString());
        assertEquals("Bikes cost less", ((TextView) page.findViewById(R.id.news_description_tv)).getText().toString());
        assertEquals("Yamaha", ((TextView) page.findViewById(R.id.company_name_tv)).getText().toString());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(2, ((PageIndicatorView) page.findViewById(R.id.pageIndicatorView)).getCount());
        RecyclerView prices = page.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, page.findViewById(R.id.prices_layout_ln).getVisibility());
        assertEquals(2, prices.getAdapter().getItemCount());
        assertEquals("318,000", ((TextView) row(prices, 1).findViewById(R.id.new_price_tv)).getText().toString());
    }

    @Test
    public void generalNewsHidesThePrices() {
        // Empty company and prices hide the price section, and a single image gives one page.
        NewsDetailPageActivity page = detail(news("", "", "a.png"));
        assertEquals(View.GONE, page.findViewById(R.id.prices_layout_ln).getVisibility());
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
