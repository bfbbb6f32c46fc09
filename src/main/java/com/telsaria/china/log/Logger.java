package com.telsaria.china.log;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

import timber.log.Timber;

/**
 * The app's logger. {@link #INSTANCE} is set at start from the app scope. Messages are
 * String.format patterns when arguments follow. Every line goes through Timber, so the planted
 * {@link LogcatTree} writes it to logcat and keeps it for the remote log upload.
 */
public class Logger {

    public static Logger INSTANCE;

    private static final String DEFAULT_NAME = "App";

    private static final String REST_TAG = "REST";

    /**
     * The tag of this logger's lines.
     */
    protected final String name;

    public Logger() {
        this(DEFAULT_NAME);
    }

    public Logger(String name) {
        this.name = name;
    }

    public void v(String msg, Object... args) {
        log(Log.VERBOSE, name, format(msg, args), null);
    }

    public void d(String msg, Object... args) {
        log(Log.DEBUG, name, format(msg, args), null);
    }

    public void i(String msg, Object... args) {
        log(Log.INFO, name, format(msg, args), null);
    }

    public void w(String msg, Object... args) {
        log(Log.WARN, name, format(msg, args), null);
    }

    public void w(String msg, Throwable t) {
        log(Log.WARN, name, msg, t);
    }

    public void e(String msg, Object... args) {
        log(Log.ERROR, name, format(msg, args), null);
    }

    public void e(String msg, Throwable t) {
        log(Log.ERROR, name, msg, t);
    }

    public void e(Throwable t) {
        log(Log.ERROR, name, null, t);
    }

    /**
     * A REST request or response line, logged under the tag "REST".
     */
    public void rest(String msg) {
        log(Log.DEBUG, REST_TAG, msg, null);
    }

    /**
     * Writes one line. Timber appends the stack trace of t to the message.
     */
    protected void log(int priority, String tag, String message, Throwable t) {
        Timber.tag(tag).log(priority, t, message);
    }

    /**
     * A pattern that does not fit its arguments is logged as is, followed by the arguments.
     */
    protected String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) return msg;
        try {
            return String.format(Locale.US, msg, args);
        } catch (IllegalFormatException e) {
            return msg + " " + Arrays.toString(args);
        }
    }

    /**
     * The letter of a Log priority as logcat shows it: V, D, I, W, E, A.
     */
    static char levelChar(int priority) {
        return priority >= Log.VERBOSE && priority <= Log.ASSERT ? "VDIWEA".charAt(priority - Log.VERBOSE) : '?';
    }
}
