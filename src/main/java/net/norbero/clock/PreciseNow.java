/*
 * An immutable pair of a clock reading and its precision, created only within its package.
 */
package net.norbero.clock;

public class PreciseNow {

    private final long time;
    private final long precision;

    PreciseNow(long time, long precision) {
        this.time = time;
        this.precision = precision;
    }

    public long getTime() {
        return time;
    }

    public long getPrecision() {
        return precision;
    }
}
