/*
 * Checks that SimulatedClock moves only through skew, which adds, and sync, which sets, and that
 * both sleep calls throw without moving the time.
 */
package net.norbero.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SimulatedClockTest {

    @Test
    public void movesOnlyByHandAndRefusesToSleep() {
        SimulatedClock clock = new SimulatedClock(1000);
        clock.skew(250);
        assertEquals(1250, clock.now());
        clock.sync(500);
        assertEquals(500, clock.now());

        assertThrows(UnsupportedOperationException.class, () -> clock.sleep(10));
        assertThrows(UnsupportedOperationException.class, clock::awaitSleep);
        assertEquals(500, clock.now());
    }
}
