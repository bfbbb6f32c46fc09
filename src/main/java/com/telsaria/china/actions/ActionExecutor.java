package com.telsaria.china.actions;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.telsaria.china.Callback;
import com.telsaria.china.CallbackAdapter;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Producer;

/**
 * Runs actions: synchronously on the calling thread, or on the background pool.
 */
@Producer
public class ActionExecutor {

    /**
     * Injects the action, then runs it on the calling thread.
     */
    public <T> T execute(Action<T> action) {
        MetaHelper.inject(action);
        return action.execute();
    }

    /**
     * Runs the action on the background pool. The callback gets the result, or what the action
     * threw, on the main thread.
     */
    public <T> void executeAsync(final Action<T> action, final Callback<T, Throwable> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = execute(action);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(result);
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(t);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the action on the background pool; nobody waits for the result. A failure is logged
     * with the request code.
     */
    public <T> void executeAsync(final Action<T> action, final int requestCode) {
        executeAsync(action, new CallbackAdapter<T, Throwable>() {
            @Override
            public void onError(Throwable error) {
                Logger.INSTANCE.e("action " + action.getClass().getSimpleName() + " (" + requestCode + ") failed", error);
            }
        });
    }
}
