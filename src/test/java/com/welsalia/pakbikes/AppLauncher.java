/*
 * Does not extend Backend, so it calls Backend.start itself and stops the server in a finally
 * block, which runs even when a step throws. The screen reached is built from the splash's own
 * next intent, so that intent's extras carry over to it.
 */
package com.welsalia.pakbikes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.VideoView;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's host (not a test): starts the backend stand-in, launches the manifest's
 * launcher activity under Robolectric, lets the splash finish, then prints the screen reached and
 * writes a PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubBackend backend = Backend.start();
        try {
            Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            VideoView video = splash.findViewById(R.id.video_view);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // asSubclass checks that the named class is an Activity before Robolectric builds it
            // with the splash's intent.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            Backend.await(() -> true);
            View root = screen.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            for (String text : Backend.visibleTexts(root)) {
                texts.append("\n  ").append(text);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName() + texts);
            // createBitmap rejects a zero width or height, so a view that was never laid out still
            // gets a 1 by 1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Try-with-resources closes the stream; the target directory must already exist, or
            // opening the file throws.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/screen.png");
        } finally {
            backend.stop();
        }
    }
}
