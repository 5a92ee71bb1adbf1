package com.welsalia.pakbikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.welsalia.pakbikes.activity.AllNewsActivity;
import com.welsalia.pakbikes.activity.DiscussionFourmActivity;
import com.welsalia.pakbikes.activity.HomeActivity;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.executor.AppExecutors;
import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.model.Question;
import com.welsalia.pakbikes.room.AppDatabase;
import com.welsalia.pakbikes.util.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends Backend {

    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private static Map<String, String> data(String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    /** Hands the message to the service off the main thread, as the push service does. */
    private void deliver(Map<String, String> data) {
        Thread pushThread = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        pushThread.start();
        await(() -> !pushThread.isAlive());
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void forumMessageIsStoredAndShownInTheOpenDiscussion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussionFourmActivity.class).putExtra("id", 3);
        DiscussionFourmActivity forum = Robolectric.buildActivity(DiscussionFourmActivity.class, intent).setup().get();
        await(() -> forum.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        deliver(data("noti_type", "1", "id", "41", "username", "Sara", "message", "Service is cheap", "msg_date", "1700",
                "userimage", "", "subMsgStatus", "false", "subMessage", "N/A", "subMsgPosition", "-1",
                "subMsgUserName", "N/A", "user_id", "8", "que_id", "3"));
        RecyclerView list = forum.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void urlMessageNotifiesEvenWithoutItsPicture() {
        deliver(data("noti_type", "4", "title", "Sale", "body", "Prices are down", "url", "https://shop.example/sale",
                "image_url", "https://images.example/missing.png"));
        Notification notification = notifications().get(0);
        assertEquals("Sale", shadowOf(notification).getContentTitle().toString());
        assertEquals("Prices are down", shadowOf(notification).getContentText().toString());
        assertEquals(Intent.ACTION_VIEW, opened(notification).getAction());
        assertEquals("https://shop.example/sale", opened(notification).getDataString());
    }

    @Test
    public void updateMessageIsStoredForHomesDialogAndNotifies() {
        deliver(data("noti_type", "5", "update_status", "true", "update_txt", "Faster:Smaller", "title", "Update",
                "body", "A new version", "url", "market://details?id=com.welsalia.pakbikes", "image_url", ""));
        assertTrue(SessionManager.getInstance(RuntimeEnvironment.getApplication()).shouldShowUpdateDialog());
        assertEquals(1, notifications().size());
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1) Faster\n2) Smaller\n", ((TextView) dialog.findViewById(R.id.pak_txt_dia)).getText().toString());

        deliver(data("noti_type", "5", "update_status", "no", "update_txt", "", "title", "t", "body", "b", "url", "https://a.example"));
        assertFalse(SessionManager.getInstance(RuntimeEnvironment.getApplication()).shouldShowUpdateDialog());
    }

    @Test
    public void clearMessageEmptiesNewsCompaniesAndQuestions() throws Exception {
        AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        Question question = new Question();
        question.setId(1);
        AppExecutors.getInstance().getDiskIOExecutor().execute(() -> {
            database.getAppDao().insertCompanies(new Company(1, "Yamaha", R.drawable.ic_yamaha_logo, 2));
            database.getAppDao().insertNews(new NewsItem(1, "t", "d", "x", "a", new java.util.ArrayList<>(), "", ""));
            database.getAppDao().insertConversations(question);
        });
        deliver(data("noti_type", "6"));
        int[] rows = {-1};
        AppExecutors.getInstance().getDiskIOExecutor().execute(() -> {
            try (android.database.Cursor count = database.query("select (select count(*) from Companey)"
                    + " + (select count(*) from News) + (select count(*) from Conversation)", null)) {
                count.moveToFirst();
                rows[0] = count.getInt(0);
            }
        });
        await(() -> rows[0] >= 0);
        assertEquals(0, rows[0]);
    }

    @Test
    public void newsMessageOpensAllNewsAndEmptyMessageOnlyLogs() {
        deliver(data("noti_type", "7", "title", "News", "body", "New bikes arrived", "image_url", "https://images.example/n.png"));
        Intent open = opened(notifications().get(0));
        assertEquals("AllNewsActivity", open.getAction());
        assertEquals(AllNewsActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(open, 0).activityInfo.name);

        deliver(data());
        assertEquals(1, notifications().size());
    }
}
