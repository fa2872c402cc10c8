/*
 * Samples a target Sync clock on each tickTock and serves that cached reading, so now and
 * preciseNow advance only when tickTock, sync or timeFromLastSync runs. Each sample after the
 * first adds its absolute distance from the previous sample to PrecisionAccumulator, and half the
 * largest value it holds is the reported precision. A reentrant read-write lock guards all state,
 * which lets methods already holding the write lock call tickTock. now and preciseNow throw until
 * one tickTock has run.
 */
package net.norbero.clock;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HighPrecisionClock implements Sync {

    private final PrecisionAccumulator precisionAccumulator;
    private final Sync targetClockSync;

    private long time;
    private long lastSyncTime;
    private boolean initialized = false;

    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock readLock = lock.readLock();
    private Lock writeLock = lock.writeLock();

    public HighPrecisionClock(Sync targetClockSync) {
        this(targetClockSync, 100);
    }

    public HighPrecisionClock(Sync targetClockSync, int accumulatorWindow) {
        this.targetClockSync = targetClockSync;
        this.precisionAccumulator = new PrecisionAccumulator(accumulatorWindow);
    }

    public long getPrecision() {
        readLock.lock();
        try {
            // Half the largest value in the window, by integer division: values 5, 9 and 2 give 4,
            // and an empty window gives 0.
            return precisionAccumulator.getMax() / 2L;
        }
        finally {
            readLock.unlock();
        }
    }

    public boolean isPrecisionAccumulated() {
        readLock.lock();
        try {
            return precisionAccumulator.isFull();
        }
        finally {
            readLock.unlock();
        }
    }

    private void assertInitialized() {
        if (!initialized) {
            throw new IllegalStateException("not initialized, need tick-tock");
        }
    }

    @Override
    public long now() {
        readLock.lock();
        try {
            assertInitialized();

            return time;
        }
        finally {
            readLock.unlock();
        }
    }

    /**
     * The first tickTock records drift up to the sync. The second reloads the target's new time,
     * and its distance from the earlier sample enters the window, including any jump the sync
     * caused.
     */
    @Override
    public void sync(long time) {
        writeLock.lock();

        try {
            tickTock();

            // Force sync on the target clock.
            targetClockSync.sync(time);
            lastSyncTime = time;

            tickTock();
        }
        finally {
            writeLock.unlock();
        }
    }

    public void tickTock() {
        // A thread that holds the read lock must not call this, since a read lock cannot be
        // upgraded to the write lock and the call would block.
        writeLock.lock();
        try {
            long newTime = targetClockSync.now();
            if (initialized) {
                precisionAccumulator.addValue(Math.abs(newTime - time));
            }
            else {
                initialized = true;
            }
            time = newTime;
        }
        finally {
            writeLock.unlock();
        }
    }

    public PreciseNow preciseNow() {
        readLock.lock();
        try {
            assertInitialized();
            return new PreciseNow(time, getPrecision());
        }
        finally {
            readLock.unlock();
        }
    }

    /**
     * Feeds an externally measured delay into the same window, so it can raise the reported
     * precision.
     */
    public void addSyncDelay(int delay) {
        writeLock.lock();
        try {
            precisionAccumulator.addValue(delay);
        }
        finally {
            writeLock.unlock();
        }
    }

    public long timeFromLastSync() {
        writeLock.lock();
        try {
            tickTock();
            // lastSyncTime is the value last passed to sync, or 0 if sync has never run.
            return time - lastSyncTime;
        }
        finally {
            writeLock.unlock();
        }
    }

    public void reset() {
        writeLock.lock();
        try {
            // Clears only the window. The cached time and the initialized flag stay, so now keeps
            // working.
            precisionAccumulator.reset();
        }
        finally {
            writeLock.unlock();
        }
    }

    static class PrecisionAccumulator {

        public final int window;
        private final long[] statistics;
        private int index;
        private int size;

        public PrecisionAccumulator(int window) {
            this.window = window;
            statistics = new long[window];
        }

        public long getMax() {
            long max = 0;
            for(int i = 0; i < size; i++) {
                if (statistics[i] > max) {
                    max = statistics[i];
                }
            }
            return max;
        }

        public boolean isFull() {
            return size == window;
        }

        /**
         * A ring buffer that overwrites the oldest slot once full: with window 3, a fourth value
         * replaces slot 0 and size stays 3.
         */
        public void addValue(long value) {
            statistics[index] = value;

            index++;
            if (index >= window) {
                index = 0;
            }

            if (size < window) {
                size++;
            }
        }

        public void reset() {
            index = 0;
            size = 0;
        }
    }
}
