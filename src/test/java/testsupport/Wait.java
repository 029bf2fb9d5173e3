package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits, on the test's main thread, for a state the program reaches on its other threads (network, database,
 * executors) or by its own timers, running the main looper between looks. A wait ends as soon as the state holds;
 * its bound only ends a wait that fails, and is generous so that a first run (cold JVM, classes still loading) on a
 * busy machine passes.
 */
public final class Wait {
    /** How long, in real time, a wait may last before it fails. */
    public static final Duration BOUND = Duration.ofSeconds(60);
    /** A step that keeps the main looper's clock no faster than real time: for timers that race other threads. */
    public static final Duration REAL_TIME = Duration.ofMillis(10);

    private Wait() {}

    /** Until the state holds, running what is due on the main looper between looks (its clock stands still). */
    public static void until(String what, BooleanSupplier state) {
        until(what, Duration.ZERO, state);
    }

    /**
     * Until the state holds, moving the main looper's clock on by step between looks (about 10 ms apart in real
     * time): for a state the program reaches by its own timers as well.
     */
    public static void until(String what, Duration step, BooleanSupplier state) {
        long end = System.nanoTime() + BOUND.toNanos();
        while (true) {
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            if (state.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError(what + ": not within " + BOUND.getSeconds() + " s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
