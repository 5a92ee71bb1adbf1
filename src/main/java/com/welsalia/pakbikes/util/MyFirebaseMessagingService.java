/*
 * Acts on push messages by the noti_type value in their data map: storing the message (1), posting
 * a URL notification (4, and 5 after saving update status and text to SessionManager), clearing
 * stored news, companies and conversations (6), or posting a notification for the AllNewsActivity
 * action (7). Other types do nothing, and a message with an empty data map is only logged.
 */
package com.welsalia.pakbikes.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welsalia.pakbikes.app.NotificationKeys;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.executor.AppExecutors;
import com.welsalia.pakbikes.room.AppDatabase;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read; a message with just a notification part has an empty map
        // and is logged.
        if(!remoteMessage.getData().isEmpty()){
            handleNotification(remoteMessage);
        }else{
            Log.d("nottii","empty");
        }
    }

    private void handleNotification(RemoteMessage remoteMessage) {
        if(remoteMessage.getData().get("noti_type").equals("1")){
            JsonParser.saveMessageFromPush(remoteMessage.getData(),MyFirebaseMessagingService.this);
        }else if(remoteMessage.getData().get("noti_type").equals("4")){   //open url
            openUrlNotification(remoteMessage);
        }else if(remoteMessage.getData().get("noti_type").equals("5")){   //store update info, then show the url notification
            String updateStatus = remoteMessage.getData().get("update_status");
            String updateText = remoteMessage.getData().get("update_txt");
            // Boolean.parseBoolean gives true only for "true" in any letter case; anything else,
            // including a missing value, stores false.
            SessionManager.getInstance(MyFirebaseMessagingService.this).setUpdateAvailable(Boolean.parseBoolean(updateStatus));
            SessionManager.getInstance(MyFirebaseMessagingService.this).setUpdateMessage(updateText);
            openUrlNotification(remoteMessage);
        }else if(remoteMessage.getData().get("noti_type").equals("6")){   //clear database tables
            // The three deletions are queued on the disk I/O executor rather than run inline in
            // this callback.
            AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppDatabase.getInstance(getApplicationContext()).getAppDao().deleteAllNews();
                    AppDatabase.getInstance(getApplicationContext()).getAppDao().deleteAllCompanies();
                    AppDatabase.getInstance(getApplicationContext()).getAppDao().deleteAllConversations();
                }
            });
        }else if(remoteMessage.getData().get("noti_type").equals("7")){   //notification that opens all news
            // An implicit intent whose action is the string AllNewsActivity; it opens whatever
            // activity answers that action.
            Intent intent = new Intent("AllNewsActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Id 1 is shared with the URL notifications, so each new one replaces the previous one
            // still shown.
            NotificationHelper ps = new NotificationHelper(MyFirebaseMessagingService.this, intent,1,remoteMessage.getData().get(NotificationKeys.TITLE),remoteMessage.getData().get(NotificationKeys.BODY),remoteMessage.getData().get(NotificationKeys.IMAGE_URL));
            ps.show();
        }
    }

    private void openUrlNotification(RemoteMessage remoteMessage) {
        // The URL value becomes an ACTION_VIEW intent, so tapping the notification opens it in an
        // app that handles that link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteMessage.getData().get(NotificationKeys.URL)));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationHelper ps = new NotificationHelper(MyFirebaseMessagingService.this, intent,1,remoteMessage.getData().get(NotificationKeys.TITLE),remoteMessage.getData().get(NotificationKeys.BODY),remoteMessage.getData().get(NotificationKeys.IMAGE_URL));
        ps.show();
    }
}
