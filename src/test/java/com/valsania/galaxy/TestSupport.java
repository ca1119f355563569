/*
 * Gives tests a bounded poll that advances the main looper while app threads finish their work.
 */
package com.valsania.galaxy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class TestSupport {
    /**
     * Runs the main looper's tasks until done holds, while the app's own threads do their work.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows at most 250 rounds of 20 ms, about five seconds. The sleep lets other threads
        // run, and idleFor advances the main looper's clock.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
