/*
 * Checks that SynchronizingClock adds to its target's reading the offset between the synced time
 * and the target's reading at sync.
 */
package net.norbero.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SynchronizingClockTest {

    @Test
    public void readsTheTargetPlusTheOffsetMeasuredAtSync() {
        SimulatedClock target = new SimulatedClock(400);
        SynchronizingClock clock = new SynchronizingClock(target);

        clock.sync(1000);
        target.skew(50);

        assertEquals(1050, clock.now());
        // The offset of 1000 - 400 = 600 holds after the target moves, so 450 plus 600 gives 1050.
        assertTrue(clock.toString(), clock.toString().contains("delta=600"));
    }

    @Test
    public void hasNoOffsetBeforeAnySync() {
        SimulatedClock target = new SimulatedClock(400);

        assertEquals(400, new SynchronizingClock(target).now());
    }
}
