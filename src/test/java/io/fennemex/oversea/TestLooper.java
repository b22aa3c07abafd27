package io.fennemex.oversea;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The tests' hold on the main looper: run what is due on it, and wait for a condition while it runs. */
public final class TestLooper {

    private TestLooper() {
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by millis, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sleeps past the 200 ms in which the SDKs' shared double-click guard drops an init or open; a test
     * before may have made one just now.
     */
    public static void pastDoubleClick() {
        try {
            // 250 ms leaves 50 ms over the 200 ms guard.
            Thread.sleep(250);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits up to 20 s for done, running what is due on the main looper every 20 ms. */
    public static void waitFor(String what, Callable<Boolean> done) {
        waitFor(what, 20000, 0, 20, done);
    }

    /**
     * Waits up to timeoutMillis for done; between two checks runs the main looper (moving its clock on
     * by clockMillis, or only what is due when that is 0), then sleeps sleepMillis.
     */
    public static void waitFor(String what, long timeoutMillis, long clockMillis, long sleepMillis, Callable<Boolean> done) {
        // Wall-clock timeout, not the looper's clock, which idleFor moves on its own.
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            while (!done.call()) {
                // Checked only after done has failed, so done is always called at least once.
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                // Moving the clock makes delayed posts fall due; plain idle runs only what is
                // already due.
                if (clockMillis > 0) {
                    idleFor(clockMillis);
                } else {
                    idle();
                }
                // Real time passes between checks for work off the main looper.
                Thread.sleep(sleepMillis);
            }
        } catch (AssertionError e) {
            // fail's AssertionError, and one from done, pass through unwrapped; any other
            // exception, InterruptedException included, becomes one.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
