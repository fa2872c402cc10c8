/*
 * Reports the target clock's time shifted by an offset captured at sync. The read-write lock keeps
 * now from seeing syncTime and targetSyncTime taken from different syncs.
 */
package net.norbero.clock;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Synchronizing clock offsets the target clock by the delta measured at the last sync.
 */
public class SynchronizingClock implements Sync {

    private final Clock targetClock;

    private long syncTime;
    private long targetSyncTime;

    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock readLock = lock.readLock();
    private Lock writeLock = lock.writeLock();

    public SynchronizingClock(Clock targetClock) {
        this.targetClock = targetClock;
    }

    @Override
    public long now() {
        readLock.lock();
        try {
            return targetClock.now() + delta();
        }
        finally {
            readLock.unlock();
        }
    }

    /**
     * sync(1000) while the target reads 400 gives a delta of 600, so a later target reading of 450
     * makes now return 1050. Before any sync both fields are 0, so now equals the target's time.
     */
    private long delta() {
        return syncTime - targetSyncTime;
    }

    @Override
    public void sync(long time) {
        writeLock.lock();
        try {
            syncTime = time;
            targetSyncTime = targetClock.now();
        }
        finally {
            writeLock.unlock();
        }
    }

    @Override
    public String toString() {
        return "SynchronizingClock{" +
                "syncTime=" + syncTime +
                ", targetSyncTime=" + targetSyncTime +
                ", delta=" + delta() +
                '}';
    }
}
