package com.welsalia.pakbikes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import backend.StubBackend;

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

    public static StubBackend start() throws Exception {
        return StubBackend.start(PORT);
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
