package com.welsalia.pakbikes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import backend.StubBackend;

import com.facebook.login.LoginManager;
import com.welsalia.pakbikes.app.AppInstance;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.room.AppDatabase;

import java.lang.reflect.Field;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the stand-in backend on the port that the server_url setting names, and waiting
 * for work that the app finishes on other threads and then on the main looper.
 */
public final class Backend {

    public static final int PORT = 8089;

    private Backend() {
    }

    /**
     * Starts the backend for one test, after clearing what the app keeps in static fields from an
     * earlier test (Robolectric gives each test a new application, not new classes): singletons and
     * the local broadcast receivers of earlier tests' activities.
     */
    public static StubBackend start() throws Exception {
        for (Class<?> type : new Class<?>[]{SessionManager.class, AppDatabase.class, AppInstance.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().setProfile(null);
        return StubBackend.start(PORT);
    }

    /** Whether a visible view of the activity (a snackbar's too) shows this text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Observes the LiveData until a value passes the check, and returns that value. */
    public static <T> T awaitValue(LiveData<T> data, java.util.function.Predicate<T> check) {
        AtomicReference<T> last = new AtomicReference<>();
        data.observeForever(last::set);
        await(() -> last.get() != null && check.test(last.get()));
        return last.get();
    }
}
