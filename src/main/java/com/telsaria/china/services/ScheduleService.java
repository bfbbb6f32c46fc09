/*
 * Runs execute() repeatedly on a single-thread scheduled executor. startScheduler creates the
 * executor and schedules this object with a fixed delay; run() skips work once the scheduler is
 * gone or interrupted and sends any throwable to the handler. scheduleExecute queues extra runs on
 * the same thread, so they never overlap the periodic runs. stopScheduler cancels, shuts down,
 * waits up to five seconds and then interrupts the worker; onUnbind and stopService both call it.
 */
package com.telsaria.china.services;

import android.content.Intent;

import com.telsaria.china.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Базовый класс для сервисов, которые создают фоновые приодические задачи.
 */
public abstract class ScheduleService extends BaseService implements Runnable {

    /**
     * Replaced by each scheduleExecute call, so it holds the most recently scheduled run.
     */
    protected Future<?> future;
    /**
     * Volatile because run() reads it on the worker thread while other threads start and stop the
     * scheduler.
     */
    protected volatile ScheduledExecutorService scheduler = null;

    /**
     * Captured on the first run, so stopScheduler can interrupt the worker.
     */
    private Thread schedulerThread = null;
    private String serviceName;
    private Thread.UncaughtExceptionHandler appExceptionHandler;

    public ScheduleService(String serviceName) {
        // Uses the handler of the thread that constructs the service.
        this(serviceName, Thread.currentThread().getUncaughtExceptionHandler());
    }

    public ScheduleService(String serviceName, Thread.UncaughtExceptionHandler appExceptionHandler) {
        this.serviceName = serviceName;
        this.appExceptionHandler = appExceptionHandler;
    }

    @Override
    public final void run() {
        // Only the first run records and renames the worker thread.
        if(schedulerThread == null) {
            schedulerThread = Thread.currentThread();
            schedulerThread.setName(serviceName);
        }

        // A run still queued when the scheduler is stopped or interrupted returns here without
        // calling execute.
        if(scheduler == null || scheduler.isTerminated() || schedulerThread.isInterrupted()) {
            Logger.INSTANCE.w("\"" + serviceName + "\" was terminated. ignore run()");
            return;
        }

        try {
            this.execute();
        } catch (Throwable throwable) {
            // Catching every throwable keeps the periodic schedule alive: with
            // scheduleWithFixedDelay, an exception escaping run would suppress all later runs.
            appExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public abstract void execute();

    /**
     * Запускает планировщик задачи, с указанной периодичностью.
     * @param frequencyMs
     */
    public void startScheduler(long initialDelay, long frequencyMs, TimeUnit unit) {
        Logger.INSTANCE.v("startScheduler()");

        // A second start throws; after stopScheduler sets scheduler back to null, it can be
        // started again.
        if (scheduler != null) {
            throw new IllegalStateException("already started");
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay, each run starts one period after the previous one ends: delay 0,
        // period 30 s and a 5 s execute start runs at 0, 35 and 70 s.
        future = scheduler.scheduleWithFixedDelay(this, initialDelay, frequencyMs, unit);
        schedulerThread = null;  // должен инициализироваться самым первым при 1-м запуске в runnable потоке

        Logger.INSTANCE.d("\"" + serviceName + "\" started successfully (delay = " + frequencyMs + " " + unit + ")");
    }

    /**
     * Synchronized so concurrent stops do not shut down and null the same executor at once.
     */
    public synchronized void stopScheduler() {
        Logger.INSTANCE.v("stopScheduler()");

        if(!isStarted()) {
            return;
        }

        if(!scheduler.isShutdown()) {
            // Passing true interrupts an execute that is already running.
            future.cancel(true);
            scheduler.shutdown();
        }

        try {
            // Gives a running execute up to five seconds to finish.
            scheduler.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.INSTANCE.w("can't wait termination. thread was interrupted");
        }
        // schedulerThread is null if no run has started yet; then there is nothing to interrupt.
        if(!scheduler.isTerminated() && schedulerThread != null) {
            Logger.INSTANCE.w("can't terminate service. interrupting '" + schedulerThread.getName() + "' thread...");
            schedulerThread.interrupt();
        }

        // After this, isStarted returns false and any queued run returns early.
        scheduler = null;

        Logger.INSTANCE.d("\"" + serviceName + "\" terminated");
    }

    // метод можно не вызывать - onUnbind() тоже останавливает планировщик
    public void stopService() {
        // Does nothing when the scheduler is not running, so no timing is logged.
        if(!isStarted()) return;

        long startTime = System.currentTimeMillis();
        Logger.INSTANCE.d("stopping '%s' service. wait for task termination...", serviceName);
        stopScheduler();
        long endTime = System.currentTimeMillis();
        Logger.INSTANCE.d("done in " + (endTime - startTime) + " ms");
    }

    @Deprecated
    public boolean forceExecute() {
        // Same as scheduleExecute with no delay.
        return scheduleExecute(0);
    }

    /**
     * Планирует внеочередное выполнение задачи через delayMs миллисекунд.
     * Если сервис не запущен, задача не планируется и возвращается false.
     * Здесь не учитывается изначальный интервал обновления.
     *
     * Задача стартанет, когда освободиться поток, поэтому если основной флоу подошел к шагу отправки,
     * то выполнение перенесется на более позднее время.
     */
    public boolean scheduleExecute(long delayMs) {
        Logger.INSTANCE.v("scheduleExecute(ms = %d)", delayMs);

        if(!isStarted()) return false;
        try {
            // A zero delay is submitted to run as soon as the worker is free; otherwise it is
            // scheduled, and a negative delay is treated as zero by the executor.
            if(delayMs == 0) {
                future = scheduler.submit(this);
            } else {
                future = scheduler.schedule(this, delayMs, TimeUnit.MILLISECONDS);
            }
        } catch (RejectedExecutionException e) {
            Logger.INSTANCE.w("force execution rejected!");
            return false;
        }
        return true;
    }

    public boolean isStarted() {
        // Stays true after shutdown until the executor has fully terminated.
        return (scheduler != null) && !scheduler.isTerminated();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.INSTANCE.v("onUnbind()");

        // Stops the scheduler when clients unbind, even if stopService was never called.
        stopScheduler();
        return super.onUnbind(intent);
    }

    /**
     * Replaces the handler that receives throwables from execute.
     */
    public void setExceptionHandler(Thread.UncaughtExceptionHandler appExceptionHandler) {
        this.appExceptionHandler = appExceptionHandler;
    }
}
