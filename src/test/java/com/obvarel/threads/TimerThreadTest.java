/*
 * Starts a TimerThread with a 20 ms period, lets it run, destroys it, then checks that runs
 * happened and that none follow destroy.
 */
package com.obvarel.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TimerThreadTest {
    @Test
    public void runsUntilDestroyed() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        TimerThread timer = new TimerThread(20, new RunMethod() {
            public void runone() {
                runs.incrementAndGet();
            }
        });
        Thread.sleep(300);
        timer.destroy();
        int seen = runs.get();
        assertTrue(seen > 0);
        // The count must stay at the value seen before this second wait; any later run would mean
        // destroy left the timer going.
        Thread.sleep(200);
        assertEquals(seen, runs.get());
    }
}
