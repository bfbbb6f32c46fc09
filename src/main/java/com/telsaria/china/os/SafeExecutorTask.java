package com.telsaria.china.os;

import com.telsaria.china.log.Logger;

/**
 * A task for an executor: an exception thrown by {@link #execute()} is logged instead of being
 * lost in the executor (a scheduled task that throws is silently dropped).
 */
public abstract class SafeExecutorTask implements Runnable {

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            Logger.INSTANCE.e("executor task failed", e);
        }
    }
}
