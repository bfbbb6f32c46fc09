/*
 * Handles uncaught exceptions with a two-strike scheme kept in shared preferences. On a first
 * crash it stores the thread name and exception text under FATAL_ERROR_FORCE_CLOSE_CAUSE,
 * publishes a FatalErrorEvent and a BeforeKillAppEvent, and kills the process. When a cause is
 * already stored and repair mode is on, it starts RepairActivity and then kills the process. When
 * a cause is stored and repair mode is off, it clears the stored cause and passes the exception to
 * the wrapped default handler.
 */
package com.telsaria.china.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.activities.RepairActivity;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

public class ChinaExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Inject
    protected Application application;

    @Inject
    protected SharedPreferences prefs;

    protected Thread.UncaughtExceptionHandler defaultHandler;

    protected boolean startRepairActivity = false;

    public ChinaExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        MetaHelper.inject(this);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void uncaughtException(Thread t, Throwable e) {
        Logger logger = Logger.INSTANCE;
        logger.e("unhandled exception!", e);

        //check if a fatal error was already recorded
        if (prefs.contains("FATAL_ERROR_FORCE_CLOSE_CAUSE")) {
            if (startRepairActivity) {
                logger.i("starting in repair mode...");
                Intent i = new Intent(application, RepairActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required here because the activity is started from the Application
                // context rather than from an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(i);
                MetaHelper.bus().publish(new BeforeKillAppEvent());
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // commit writes synchronously, so the removal is stored before the default handler
            // runs.
            prefs.edit().remove("FATAL_ERROR_FORCE_CLOSE_CAUSE").commit();

            /* handle exception within default handler */
            defaultHandler.uncaughtException(t, e);

        } else {
            prefs
                    .edit()
                    .putString("FATAL_ERROR_FORCE_CLOSE_CAUSE", "[" + t.getName() + "] " + e.toString())
                    .commit();

            // ChinaApplication unregisters its subscriptions on this event, and the process is
            // then killed without calling the default handler.
            MetaHelper.bus().publish(new FatalErrorEvent(e));

            MetaHelper.bus().publish(new BeforeKillAppEvent());
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public Thread.UncaughtExceptionHandler getDefaultHandler() {
        return defaultHandler;
    }

    /**
     * Must be set to true for a second crash to open RepairActivity, because the flag starts as
     * false.
     */
    public void setStartRepairActivity(boolean startRepairActivity) {
        this.startRepairActivity = startRepairActivity;
    }

    public static class FatalErrorEvent extends BaseMessage {
        private Throwable throwable;

        public FatalErrorEvent(Throwable t) {
            this.throwable = t;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
