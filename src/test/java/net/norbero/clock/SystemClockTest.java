/*
 * Checks that SystemClock.now falls between two System.currentTimeMillis readings taken around it.
 */
package net.norbero.clock;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemClockTest {

    @Test
    public void readsTheWallClock() {
        long before = System.currentTimeMillis();
        long now = new SystemClock().now();
        long after = System.currentTimeMillis();

        assertTrue(before <= now && now <= after);
    }
}
