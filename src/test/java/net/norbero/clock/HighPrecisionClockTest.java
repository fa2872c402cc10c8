/*
 * Checks that HighPrecisionClock serves its target's reading as cached at each tickTock, records
 * the change between ticks as samples in a bounded window, and reports precision as half the
 * largest sample. The shared SimulatedClock moves only by the skews the tests apply, so every
 * expected value follows from those numbers.
 */
package net.norbero.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HighPrecisionClockTest {

    /**
     * JUnit makes a new instance for each test, so each test starts this target at 1000.
     */
    private final SimulatedClock target = new SimulatedClock(1000);

    /**
     * Ticks once for the baseline, then once after each skew, so each skew becomes one sample.
     */
    private HighPrecisionClock tickedThrough(int window, long... skews) {
        HighPrecisionClock clock = new HighPrecisionClock(target, window);
        clock.tickTock();
        for (long skew : skews) {
            target.skew(skew);
            clock.tickTock();
        }
        return clock;
    }

    @Test
    public void tickTockCachesTheTargetReading() {
        HighPrecisionClock clock = tickedThrough(100);
        target.skew(30);

        // The skew of 30 is not seen until the next tickTock, so both readings still give the
        // cached 1000.
        assertEquals(1000, clock.now());
        assertEquals(1000, clock.preciseNow().getTime());

        clock.tickTock();
        assertEquals(1030, clock.now());
    }

    @Test
    public void nowAndPreciseNowThrowUntilTheFirstTick() {
        HighPrecisionClock clock = new HighPrecisionClock(target);
        assertThrows(IllegalStateException.class, clock::now);
        assertThrows(IllegalStateException.class, clock::preciseNow);
    }

    @Test
    public void precisionIsHalfTheLargestSampleOfAFullWindow() {
        HighPrecisionClock clock = tickedThrough(4, 4, 40, 10);
        // Samples 4, 40 and 10 give half of 40; the sync delay of 100 then becomes the largest,
        // giving 50, and precision counts as accumulated.
        assertEquals(20, clock.getPrecision());
        assertFalse(clock.isPrecisionAccumulated());

        clock.addSyncDelay(100);
        assertEquals(50, clock.getPrecision());
        assertEquals(50, clock.preciseNow().getPrecision());
        assertTrue(clock.isPrecisionAccumulated());
    }

    @Test
    public void firstTickOnlySetsTheBaseline() {
        HighPrecisionClock clock = tickedThrough(1);

        assertEquals(0, clock.getPrecision());
        assertFalse(clock.isPrecisionAccumulated());
    }

    @Test
    public void aNewSampleReplacesTheOldestOnceTheWindowIsFull() {
        // The fourth sample, 6, replaces the first, 40, in a window of 3.
        HighPrecisionClock clock = tickedThrough(3, 40, 4, 10, 6);

        // The window of 3 keeps 4, 10 and 6, so the largest sample is 10 and half of it is 5.
        assertEquals(5, clock.getPrecision());
    }

    @Test
    public void resetClearsTheSamplesButKeepsTheCachedTime() {
        HighPrecisionClock clock = tickedThrough(2, 40, 10);

        clock.reset();

        assertEquals(0, clock.getPrecision());
        assertFalse(clock.isPrecisionAccumulated());
        // The skews of 40 and 10 moved the cached time from 1000 to 1050, which reset leaves
        // alone.
        assertEquals(1050, clock.now());
    }

    @Test
    public void syncForwardsTheTimeAndRecordsOnlyTheJump() {
        HighPrecisionClock clock = tickedThrough(100);
        target.skew(100);

        clock.sync(5000);

        assertEquals(5000, target.now());
        assertEquals(5000, clock.now());
        // The drift of 100 before the sync is a sample of its own; the jump is 5000 - 1100.
        assertEquals(1950, clock.getPrecision());

        target.skew(300);
        // After the skew of 300 the time since sync is 300, and now then shows 5300 without an
        // explicit tickTock.
        assertEquals(300, clock.timeFromLastSync());
        assertEquals(5300, clock.now());
    }
}
