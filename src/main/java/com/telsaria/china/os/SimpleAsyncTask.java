package com.telsaria.china.os;

import android.os.AsyncTask;

/**
 * An AsyncTask with no parameters or result, for a piece of work to run off the calling thread.
 */
public abstract class SimpleAsyncTask extends AsyncTask<Object, Void, Void> {

    /**
     * Runs the task on the shared thread pool, in parallel with other tasks.
     */
    public SimpleAsyncTask executeFromPool() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
        return this;
    }
}
