package com.telsaria.china.log;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Writes each line to logcat and keeps a copy in the app's files ("logs/app.log", one backup
 * "app.log.1" once it passes 1 MB), so that the log of a time span can be read back with
 * {@link #readLogSync} for the remote log upload. The copy is written on a background thread.
 */
public class LogcatTree extends Timber.Tree {

    private static final String DEFAULT_TAG = "App";
    private static final long MAX_FILE_SIZE = 1024 * 1024;
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    private final File file;
    private final File backupFile;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
    private final ExecutorService writerThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LogcatTree");
        thread.setDaemon(true);
        return thread;
    });
    private Writer writer;

    public LogcatTree(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        file = new File(dir, "app.log");
        backupFile = new File(dir, "app.log.1");
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        final String lineTag = tag != null ? tag : DEFAULT_TAG;
        Log.println(priority, lineTag, message);

        final long time = System.currentTimeMillis();
        final String line = Logger.levelChar(priority) + "/" + lineTag + ": " + message;
        writerThread.execute(() -> keep(time, line));
    }

    private void keep(long time, String line) {
        try {
            if (writer == null) {
                file.getParentFile().mkdirs();
                writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
            }
            writer.write(dateFormat.format(new Date(time)) + " " + line + "\n");
            writer.flush();
            if (file.length() > MAX_FILE_SIZE) {
                writer.close();
                writer = null;
                backupFile.delete();
                file.renameTo(backupFile);
            }
        } catch (IOException e) {
            Log.w(DEFAULT_TAG, "failed to keep a log line: " + e);
        }
    }

    /**
     * Appends the kept lines dated from start up to end (no end: up to now) to sb, after the lines
     * still being written. A line without a date (e.g. of a stack trace) goes with the line before
     * it.
     */
    public void readLogSync(final StringBuilder sb, final Date start, final Date end) {
        try {
            writerThread.submit(() -> {
                boolean endReached = read(backupFile, sb, start, end);
                if (!endReached) read(file, sb, start, end);
                return null;
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            sb.append("error: ").append(e).append('\n');
        }
    }

    /**
     * Returns true once a line after end is met.
     */
    private boolean read(File from, StringBuilder sb, Date start, Date end) throws IOException {
        if (!from.exists()) return false;
        boolean inRange = false;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(from), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Date date = dateFormat.parse(line, new ParsePosition(0));
                if (date != null) {
                    if (end != null && date.after(end)) return true;
                    inRange = start == null || !date.before(start);
                }
                if (inRange) sb.append(line).append('\n');
            }
        }
        return false;
    }
}
