package net.norbero.clock;

/**
 * A source of millisecond readings; only differences between readings of the same clock are
 * meaningful.
 */
public interface Clock {

    /**
     * Returns the time in millis since the beginning of the clock's epoch. The epoch is arbitrary, but not allowed to change.
     */
    long now();
}
