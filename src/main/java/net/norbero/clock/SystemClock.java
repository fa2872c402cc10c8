/*
 * Reads wall-clock milliseconds since the Unix epoch from the JVM.
 */
package net.norbero.clock;

public class SystemClock implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
