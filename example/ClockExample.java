import net.norbero.clock.HighPrecisionClock;
import net.norbero.clock.PreciseNow;
import net.norbero.clock.SynchronizingClock;
import net.norbero.clock.SystemClock;

/**
 * Keeps a high precision clock over the wall clock and syncs it to a time told by another machine.
 */
public class ClockExample {

    public static void main(String[] args) {
        HighPrecisionClock clock = new HighPrecisionClock(new SynchronizingClock(new SystemClock()));
        clock.tickTock();

        // Stands for a time told by another machine, 250 ms ahead of this one.
        clock.sync(System.currentTimeMillis() + 250);

        PreciseNow now = clock.preciseNow();
        System.out.println("time: " + now.getTime() + " ms, precision: +/- " + now.getPrecision() + " ms");
        System.out.println("time from last sync: " + clock.timeFromLastSync() + " ms");
    }
}
