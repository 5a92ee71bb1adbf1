/*
 * Builds a high-importance notification with title, body, default sound and a picture, all in the
 * constructor; show() then posts it and sends a local broadcast. The picture is fetched with Glide
 * and waited for, so construction blocks the calling thread until the load finishes or fails. On
 * Android O and later the constructor also registers channel 1, which the builder uses.
 */
package com.welsalia.pakbikes.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.welsalia.pakbikes.R;

import java.util.concurrent.ExecutionException;

public class NotificationHelper {
    private Context context;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;
    private NotificationCompat.Builder builder;
    private Uri soundUri;
    private int notificationId;

    public NotificationHelper(Context context, Intent intent, int notificationId, String title, String body, String urlToLoadPic) {
        this.context = context;
        this.notificationId = notificationId;
        // FLAG_ONE_SHOT lets the pending intent fire only once, so tapping the notification starts
        // the activity a single time.
        this.pendingIntent = PendingIntent.getActivity(context, intent.getIntExtra("",0), intent, PendingIntent.FLAG_ONE_SHOT);
        this.soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Channel id 1 must match the channel created below; below Android O the id is ignored.
        builder = new NotificationCompat.Builder(context, "1");
        builder.setSmallIcon(R.drawable.logo2);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setContentIntent(this.pendingIntent);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating channel 1 again on later calls keeps the existing channel, so settings the user
        // changed on it stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "Pak Bikes", NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            notificationManager.createNotificationChannel(channel);
        }

        // loads the picture synchronously for the large icon and big picture style
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(urlToLoadPic);

        // submit() starts the load and get() waits for it; a failed load throws
        // ExecutionException, leaving the notification without large icon or big-picture style.
        FutureTarget<Bitmap> futureTarget = requestBuilder.submit();

        try {
            builder.setLargeIcon(futureTarget.get());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
                // The second get() returns the same already finished result without loading again.
                bigPicture.bigPicture(futureTarget.get());
                builder.setStyle(bigPicture);

            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Glide.with(context).clear(futureTarget);
    }

    private void sendNotificationBroadcast() {
        Intent intent = new Intent("is_noti_on");
        intent.putExtra("noti_on", true);
        // Sent through LocalBroadcastManager, so only receivers in this process listening for
        // is_noti_on see it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void show() {
        // Posting with an id already in use replaces that notification.
        notificationManager.notify(notificationId, builder.build());
        sendNotificationBroadcast();
    }
}
