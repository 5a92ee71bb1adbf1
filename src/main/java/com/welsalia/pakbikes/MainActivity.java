/*
 * Plays a splash video packaged with the app, then routes to the home or login screen when it
 * ends. onCreate subscribes to the "all" messaging topic, reads the current Facebook access token
 * and wires the video with its completion listener. onResume starts playback. The session flag is
 * computed once in onCreate and read later by the listener, so routing follows the token state at
 * creation time.
 */
package com.welsalia.pakbikes;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welsalia.pakbikes.activity.HomeActivity;
import com.welsalia.pakbikes.activity.LoginActivity;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.util.StatusBarUtils;

public class MainActivity extends AppCompatActivity {
    private AccessToken accessToken;
    private boolean hasValidSession;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setStatusBarColor(this, android.R.color.white);
        StatusBarUtils.configureStatusBar(this);
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        this.accessToken = AccessToken.getCurrentAccessToken();
        // A session counts as valid only when a current token exists and has not expired.
        this.hasValidSession = this.accessToken != null && !this.accessToken.isExpired();
        this.videoView = findViewById(R.id.video_view);
        this.videoView.setZOrderOnTop(true);
        // The android.resource URI, built from the package name and a raw resource id, lets
        // VideoView play a file bundled inside the app.
        this.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video));
        this.videoView.requestFocus();
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        // Routing waits for playback to end. A valid token or a logged-in SessionManager both lead
        // to HomeActivity; otherwise the user goes to LoginActivity. Every branch finishes this
        // activity, so Back never returns to the splash.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (hasValidSession) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                    finish();
                } else if (!SessionManager.getInstance(getApplicationContext()).isLoggedIn()) {
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts here rather than in onCreate, so the video begins only once the activity
        // is in the foreground.
        this.videoView.start();
    }
}
