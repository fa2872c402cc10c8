package net.norbero.clock;

/**
 * A clock that can also block the caller; the actual wait is up to the implementation.
 */
public interface AsynchronousClock extends Clock {

    /**
     * Sleep for "estimated" time.
     */
    void sleep(int estimatedTime);
}
