package com.telsaria.china.log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * A {@link Log4jLogger} that also adds each line to the Crashlytics log (sent with the next crash
 * report) and records the throwables it is given as non-fatal issues.
 */
public class CrashlyticsLogger extends Log4jLogger {

    public CrashlyticsLogger(Log4jContext context) {
        super(context);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, message, t);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (message != null) {
            crashlytics.log(levelChar(priority) + "/" + tag + ": " + message);
        }
        if (t != null) {
            crashlytics.recordException(t);
        }
    }
}
