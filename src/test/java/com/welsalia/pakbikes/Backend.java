/*
 * Every subclass test gets a fresh StubBackend from @Before and loses it in @After, and start
 * first clears the app's static singletons. Tests then act on screens and call await, which
 * alternates running the main looper with short sleeps until a condition holds, so replies
 * arriving on network threads get delivered. post calls an endpoint directly through ApiClient,
 * and answerEveryRequestWith swaps the backend for a fixed reply on the same port.
 */
package com.welsalia.pakbikes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import backend.StubBackend;

import com.facebook.login.LoginManager;
import com.sun.net.httpserver.HttpServer;
import com.welsalia.pakbikes.app.AppInstance;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.room.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The tests' base: the stand-in backend on the port that the server_url setting names, started
 * for each test, and helpers for waiting on work that the app finishes on other threads and then
 * on the main looper.
 */
public abstract class Backend {

    public static final int PORT = 8089;

    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = start();
    }

    /** The server that answerEveryRequestWith put in the backend's place, if any. */
    private HttpServer replacement;

    @After
    public void stopBackend() {
        backend.stop();
        if (replacement != null) {
            // stop(0) closes the replacement at once, without waiting for open exchanges, which
            // frees the port for the next test.
            replacement.stop(0);
        }
    }

    /**
     * Starts the backend for one test, after clearing what the app keeps in static fields from an
     * earlier test (Robolectric gives each test a new application, not new classes): singletons and
     * the local broadcast receivers of earlier tests' activities.
     */
    public static StubBackend start() throws Exception {
        // Each class must declare a static field named exactly instance, or getDeclaredField
        // throws; clearing it drops the object tied to an earlier test's application.
        for (Class<?> type : new Class<?>[]{SessionManager.class, AppDatabase.class, AppInstance.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Logs out and clears the profile, so a test that sets no profile sees the Facebook login
        // cancel.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().setProfile(null);
        return StubBackend.start(PORT);
    }

    /** Stops the backend and answers every request with this body instead, until the test ends. */
    protected void answerEveryRequestWith(String body) throws IOException {
        // The backend is stopped first because the replacement binds the same port on 127.0.0.1.
        backend.stop();
        replacement = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        replacement.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Every path gets status 200 with the body's UTF-8 byte length, so ApiClient takes its
            // success path and hands the body on.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        replacement.start();
    }

    /** Sends form parameters to an endpoint as the app does and returns the body (which arrives in onError). */
    public static String post(String url, String... pairs) {
        Map<String, String> params = new HashMap<>();
        // Pairs alternate key then value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key, and a repeated key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        String[] body = new String[1];
        new ApiClient(RuntimeEnvironment.getApplication()).sendRequest(params, url, new ResponseCallback() {
            @Override
            public void onResponse(String message) {
                // A failed request's message arrives here and is thrown as an AssertionError to
                // fail the test.
                throw new AssertionError(message);
            }

            @Override
            public void onError(String response) {
                body[0] = response;
            }
        });
        await(() -> body[0] != null);
        return body[0];
    }

    /** The row at that position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs, and the 1000 by 5000 layout gives rows room to
        // be bound; a position outside the laid-out rows has no holder, so reading itemView then
        // throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a visible view of the activity (a snackbar's too) shows this text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        return visibleTexts(view).contains(text);
    }

    /** The texts of the visible text views under this view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, and empty texts are skipped; the
        // walk is depth-first, each parent before its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void await(BooleanSupplier condition) {
        // Ten-second deadline. The condition is checked before the deadline, so a condition that
        // already holds returns without idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Running queued main-looper work delivers the callbacks that network threads posted;
            // the sleep gives those threads time to post more.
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
        // The observer is never removed and only the latest value is kept; a null value never
        // passes.
        data.observeForever(last::set);
        await(() -> last.get() != null && check.test(last.get()));
        return last.get();
    }
}
