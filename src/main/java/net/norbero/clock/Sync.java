package net.norbero.clock;

/**
 * A clock whose reading can be set.
 */
public interface Sync extends Clock {

    /**
     * Set the time to this clock.
     * The time of the clock can be adjusted in various ways. An implementation may leap back or forward, or skew.
     * @param time Time to set.
     */
    void sync(long time);
}
