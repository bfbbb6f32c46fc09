/*
 * An AsyncTask base whose progress and results are published on the injected EventBus as events.
 * Each event carries the task's id and an optional Bundle. Subclasses implement only the
 * background work: onPostExecute and onProgressUpdate are final, so every result and progress
 * report goes through the bus. The id doubles as the event scope, letting scope filters route each
 * task's events to the handlers that list it.
 */
package com.telsaria.china.events;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.google.inject.Inject;

import roboguice.RoboGuice;

public abstract class EventAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected @Inject EventBus bus;
    /**
     * The -1 default is always overwritten by the constructor.
     */
    protected int id = -1;
    private Bundle data;

    public EventAsyncTask(Context context, int id) {
        // Injection runs before anything else, so bus is ready for the callbacks. The context must
        // be one RoboGuice can resolve an injector for.
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        this.id = id;
    }

    protected EventAsyncTask(Context context, int id, Bundle data) {
        this(context, id);
        this.data = data;
    }

    public AsyncTask<Params, Progress, Result> executeFromPool(Params... params) {
        // From Honeycomb on, plain execute runs tasks one at a time on a serial executor, so the
        // thread pool is named explicitly to allow parallel runs. Older versions already used a
        // pool.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        // AsyncTask calls this on the main thread, so result events are published from the main
        // thread.
        bus.publish(new AsyncTaskResultEvent<Result>(id, data, result));
    }

    @Override
    protected final void onProgressUpdate(Progress... values) {
        bus.publish(new AsyncTaskProgressEvent<Progress>(id, data, values));
    }

    public static class AsyncTaskProgressEvent<Progress> extends ScopeEvent {
        private int id;
        private Bundle data;
        private Progress[] progress;

        private AsyncTaskProgressEvent(int id, Bundle data, Progress... progress) {
            // The task id is passed as the ScopeEvent scope, so @HandlerScope lists can select
            // events by task id.
            super(id);
            this.id = id;
            this.data = data;
            this.progress = progress;
        }

        public Progress[] getProgress() {
            return progress;
        }

        public int getId() {
            return id;
        }

        public Bundle getData() {
            return data;
        }
    }

    public static class AsyncTaskResultEvent<Result> extends ScopeEvent {
        private int id;
        private Bundle data;
        private Result result;

        /**
         * Private, so only the enclosing task creates these events.
         */
        private AsyncTaskResultEvent(int id, Bundle data, Result result) {
            super(id);
            this.id = id;
            this.data = data;
            this.result = result;
        }

        public Result getResult() {
            return result;
        }

        public int getId() {
            return id;
        }

        public Bundle getData() {
            return data;
        }
    }
}
