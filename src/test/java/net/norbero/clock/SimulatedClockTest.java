package net.norbero.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SimulatedClockTest {

    @Test
    public void movesOnlyByHandAndRefusesToSleep() {
        SimulatedClock clock = new SimulatedClock(1000);
        clock.skew(250);
        assertEquals(1250, clock.now());
        clock.sync(500);
        assertEquals(500, clock.now());

        try {
            clock.sleep(10);
            fail("sleep must refuse");
        }
        catch (UnsupportedOperationException expected) {
        }
        try {
            clock.awaitSleep();
            fail("awaitSleep must refuse");
        }
        catch (UnsupportedOperationException expected) {
        }
        assertEquals(500, clock.now());
    }
}
