/*
 * A clock driven by hand, whose time changes only through the constructor, skew and sync, so
 * readings can be set exactly. Sleeping is unsupported: sleep and awaitSleep throw.
 */
package net.norbero.clock;

public class SimulatedClock implements AsynchronousClock, Sync {

    private long time;

    public SimulatedClock(long time) {
        this.time = time;
    }

    public void skew(long delta) {
        time = time + delta;
    }

    @Override
    public long now() {
        return time;
    }

    @Override
    public void sync(long time) {
        this.time = time;
    }

    @Override
    public void sleep(int estimatedTime) {
        throw new UnsupportedOperationException("Not yet");
    }

    public void awaitSleep() {
        throw new UnsupportedOperationException("Not yet");
    }

    public boolean isSleeping() {
        return false;
    }

}
