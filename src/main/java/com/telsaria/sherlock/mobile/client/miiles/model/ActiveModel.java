/*
 * Base for models that run REST actions in the background and report progress to observers. A task
 * wraps an Action, runs it through the injected ActionExecutor inside an AsyncTask on its own
 * single-thread executor, and tells the model's observable when it starts, succeeds or fails,
 * tagged with its taskId. The static execute() adds a task to runningTasks before starting it.
 * onPostExecute removes it again, and release() cancels every entry and empties the set. Observers
 * that register late are told about tasks still working.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import android.database.Observable;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.os.SimpleAsyncTask;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brooth.jeta.inject.Inject;

public abstract class ActiveModel {

    /**
     * Each callback carries a taskId so one observer can tell several tasks apart. onTaskFailed
     * can receive a null result when the action returned nothing.
     */
    public interface Observer {

        void onTaskStarted(int taskId);

        void onTaskSucceeded(RestActionResult result, int taskId);

        void onTaskFailed(RestActionResult result, int taskId);
    }

    /**
     * Broadcasts task events to the observers in android.database.Observable's mObservers list.
     * The private constructor means only ActiveModel code can create one.
     */
    public class ModelObservable
            <WsResult extends RestActionResult>
            extends Observable<Observer> {

        private ModelObservable() {
        }

        public void notifyStarted(int progressId) {
            for (Observer observer : mObservers)
                observer.onTaskStarted(progressId);
        }

        public void notifySucceeded(WsResult result, int progressId) {
            for (Observer observer : mObservers)
                observer.onTaskSucceeded(result, progressId);
        }

        public void notifyFailed(WsResult result, int progressId) {
            for (Observer observer : mObservers)
                observer.onTaskFailed(result, progressId);
        }

        /**
         * Lets callers check first, because Observable.registerObserver throws
         * IllegalStateException for an observer that is already registered.
         */
        public boolean alreadyRegister(Observer observer) {
            return mObservers.contains(observer);
        }
    }

    /*
    Задача, которая запускается в модели. Ошибки бэкенда здесь не обрабатываются
     */
    public class ActiveModelTask<Result extends RestActionResult> {

        private int taskId;
        private String threadName;
        private ExecutorService executorService;
        private Action<Result> action;
        /**
         * Set by execute() and cleared by onPostExecute or cancel(); it stops the same task from
         * being started twice while it runs.
         */
        private boolean isWorking;
        private Task task;

        /**
         * Each task owns a single-thread executor, so its action never waits behind other tasks.
         * execute() shuts that executor down once the work is queued, so its thread ends with the
         * work, and a later execute() on the same task is rejected.
         */
        public ActiveModelTask(Action<Result> action, String threadName, int taskId) {
            this.action = action;
            this.threadName = threadName;
            this.taskId = taskId;
            executorService = Executors.newSingleThreadExecutor();
        }

        /**
         * Returns at once while a run is in progress. AsyncTask.executeOnExecutor must be called
         * on the main thread, so this method and the static execute() belong there.
         */
        public void execute() {
            if (isWorking)
                return;

            // Observers hear onTaskStarted before the work is queued, so it always comes before
            // the result callback.
            observable.notifyStarted(taskId);
            isWorking = true;
            task = new Task();
            task.executeOnExecutor(executorService);
            executorService.shutdown();
        }

        /**
         * Does nothing unless the task is running. After cancel(true), AsyncTask calls onCancelled
         * instead of onPostExecute, so no success or failure notice fires and the task stays in
         * runningTasks until release(). registerObserver skips it because isWorking is false.
         */
        public void cancel() {
            if (isWorking) {
                executorService.shutdownNow();
                task.cancel(true);
                isWorking = false;
                restManager.closeConnections(threadName);
            }
        }

        public int getTaskId() {
            return taskId;
        }

        public boolean isWorking() {
            return isWorking;
        }

        public void setAction(Action<Result> action) {
            this.action = action;
        }

        /**
         * Simple task, without progress and backend errors handling
         */
        @SuppressWarnings("unchecked")
        public class Task extends AsyncTask<Void, Void, Result> {

            @Override
            public Result doInBackground(Void... voids) {
                // Guava throws NullPointerException here if setAction left the action null.
                Preconditions.checkNotNull(action);

                Result result;
                // The executor belongs to this task alone, so renaming its thread affects no other
                // task's work. A null threadName keeps the default name.
                if (threadName != null)
                    Thread.currentThread().setName(threadName);

                // Blocks this worker thread until the action returns its result.
                result = actionExecutor.execute(action);

                return result;
            }

            @Override
            public void onPostExecute(Result result) {
                // Runs on the main thread after a normal finish. The running state is cleared
                // before observers are told, so isWorking() already reads false inside their
                // callbacks.
                isWorking = false;
                runningTasks.remove(ActiveModelTask.this);
                // Success needs a non-null result that reports success and carries a value. For
                // example, a successful result whose value is null goes to notifyFailed.
                if (result != null && result.isSuccessful() && result.value != null)
                    observable.notifySucceeded(result, taskId);
                else {
                    observable.notifyFailed(result, taskId);
                }
            }
        }
    }

    /**
     * Filled by MetaHelper.inject when the scope is assignable to ChinaAppScope; every task's
     * action is run through it.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * The task should belong to this model. An inner task reports to, and removes itself from, the
     * model that created it, so a task from another model would be added here but never removed.
     */
    public static void execute(@NonNull ActiveModel model, @NonNull ActiveModel.ActiveModelTask task) {
        model.addTask(task);
        task.execute();
    }

    /**
     * Each cancel runs on a pool thread, so shutdownNow and restManager.closeConnections happen
     * off the calling thread. The set is cleared without waiting for those cancellations, and
     * observers stay registered.
     */
    public void release() {
        for (final ActiveModel.ActiveModelTask runningTask : runningTasks) {
            new SimpleAsyncTask() {

                @Override
                public Void doInBackground(Object... params) {
                    runningTask.cancel();
                    return null;
                }
            }.executeFromPool();
        }
        runningTasks.clear();
    }

    /**
     * Set only when the injecting scope is a ClientAppScope; used by cancel() to close connections
     * for the task's thread name.
     */
    @Inject
    protected ClientRestManager restManager;

    private final ModelObservable observable = new ModelObservable();
    /**
     * ActiveModelTask does not override equals, so membership is by identity.
     */
    private final Set<ActiveModelTask> runningTasks;

    public ActiveModel() {
        // Injection runs first, so both dependencies are already set when a subclass constructor
        // body runs.
        MetaHelper.inject(this);
        runningTasks = new HashSet<>(0);
    }

    private void addTask(@NonNull ActiveModelTask task) {
        // A set, so adding the same task twice keeps one entry. Entries leave when the task
        // finishes or through release().
        runningTasks.add(task);
    }

    /**
     * Tasks still working are replayed as onTaskStarted, so an observer attached after a start
     * still learns the taskId before its result arrives.
     */
    public void registerObserver(Observer observer) {
        observable.registerObserver(observer);
        for (final ActiveModelTask task : runningTasks)
            if (task.isWorking())
                observer.onTaskStarted(task.taskId);
    }

    public boolean alreadyRegisterObserver(Observer observer) {
        return observable.alreadyRegister(observer);
    }

    public void unregisterObserver(Observer observer) {
        // android.database.Observable throws IllegalStateException if this observer was never
        // registered.
        observable.unregisterObserver(observer);
    }
}
