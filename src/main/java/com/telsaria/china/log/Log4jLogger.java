package com.telsaria.china.log;

import android.util.Log;

import org.apache.log4j.Level;

/**
 * A {@link Logger} that also hands its lines to log4j when its context writes to files.
 */
public class Log4jLogger extends Logger {

    protected final Log4jContext context;

    public Log4jLogger(Log4jContext context) {
        this.context = context;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, message, t);
        if (context.writeToFiles) {
            context.getLogger(tag).log(toLevel(priority), message, t);
        }
    }

    private static Level toLevel(int priority) {
        switch (priority) {
            case Log.VERBOSE: return Level.TRACE;
            case Log.DEBUG: return Level.DEBUG;
            case Log.INFO: return Level.INFO;
            case Log.WARN: return Level.WARN;
            case Log.ERROR: return Level.ERROR;
            default: return Level.FATAL;
        }
    }
}
