/*
 * Copies application log text into a caller-supplied output stream, optionally keeping only lines
 * whose leading timestamp falls between a start and an end date. execute takes the log directory,
 * file name and backup count from the injected SharedPreferences. It then hands readFile either
 * the current file alone or, when a start date is set, the numbered backups from the highest
 * suffix down, followed by the current file. readFile writes a header per file, filters lines by
 * the date parsed from their prefix, and reports back when a line past the end date stops the
 * scan. Dates can come from the constructor or the setters, and must be set before execute.
 */
package com.telsaria.china.actions.sys;

import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.telsaria.china.actions.Action;
import com.telsaria.china.app.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReadAppLogsAction extends Action<Void> {
    private static final String LOG_TAG = ReadAppLogsAction.class.getSimpleName();

    @Inject
    private SharedPreferences prefs = null;

    /**
     * Required sink for all output. execute throws NullPointerException when it is null.
     */
    private OutputStream output;
    /**
     * A null start date disables all date filtering, including the end date check.
     */
    private Date startDate;
    /**
     * A null end date means no upper bound. It is only consulted when startDate is set.
     */
    private Date endDate;

    public ReadAppLogsAction(OutputStream outputStream) {
        this.output = outputStream;
    }

    public ReadAppLogsAction(OutputStream outputStream, Date startDate, Date endDate) {
        this(outputStream);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public Void execute() {
        if (output == null) {
            throw new NullPointerException("outputStream");
        }

        // Neither preference is checked for null, so a missing value becomes the text "null" in
        // the path, and readFile then writes an error line for that file.
        String dirPath = prefs.getString("LOGGER_DIR", null);
        String fileName = prefs.getString("LOGGER_FILE_NAME", null);
        String fullFileName = dirPath + "/" + fileName;

        if (startDate != null) {
            // backup files are read from the oldest one down to the current file
            boolean endReached = false;
            // With the default of 0 the loop does not run and only the current file is read. With
            // 3 the order is name.3, name.2, name.1 and then name.
            int maxBackupFiles = prefs.getInt("LOGGER_MAX_BACKUP_FILES", 0);
            for (int i = maxBackupFiles; i > 0; i--) {
                endReached = readFile(fullFileName + "." + i);
                if (endReached) {
                    break;
                }
            }

            // Once an older file has already passed the end date, newer files can only hold later
            // lines, so the current file is skipped.
            if (! endReached)
                readFile(fullFileName);

        } else {
            readFile(fullFileName);
        }

        return null;
    }

    /**
     * Returns true only when a dated line after endDate is found. Open and read failures are
     * written to the output as text and yield false, so execute moves on to the next file.
     */
    private boolean readFile(String name) {
        BufferedReader reader = null;
        boolean endReached = false;
        boolean readWorking = false;

        try {
            // The header is written before the file is opened, so a missing file still shows its
            // header followed by an error line.
            output.write(("--reading log file \"" + name + "\"\n").getBytes());
            reader = new BufferedReader(new FileReader(name));

            String line;

            while ((line = reader.readLine()) != null) {
                if (startDate != null) {
                    // The pattern is re-read for every line. Its length is used as the width of
                    // the timestamp prefix: a 19-character pattern such as yyyy-MM-dd HH:mm:ss
                    // makes the first 19 characters the parsed prefix.
                    String dateAndTimeFormat = prefs.getString("LOGGER_DATE_FORMAT_PREFIX", null);
                    SimpleDateFormat sdf = new SimpleDateFormat(dateAndTimeFormat);

                    Date d = null;
                    // Lines shorter than the pattern, or whose prefix fails to parse, leave d null
                    // and are treated as undated.
                    if (line.length() >= dateAndTimeFormat.length()) {
                        String substr = line.substring(0, dateAndTimeFormat.length());
                        try {
                            d = sdf.parse(substr);
                        } catch (ParseException e) {
                        /* nothing */
                        }
                    }

                    if (d != null) {
                        // Dated lines before the start are skipped, and readWorking stays false,
                        // so their undated continuation lines are dropped as well.
                        if (d.before(startDate))
                            continue;
                        // From the first dated line at or after the start, undated lines are
                        // passed through with the entry they follow.
                        readWorking = true;


                        if (endDate != null) {
                            if (d.after(endDate)) {
                                // The early return leaves the reader open here, and the finally
                                // block closes it.
                                endReached = true;
                                return endReached;
                            }
                        }
                    } else {
                        // lines without a date belong to the previous entry
                        if (! readWorking)
                            continue;
                    }
                }

                output.write(line.getBytes());
                output.write('\n');
            }

            // The reader is nulled after closing so the finally block does not close it a second
            // time.
            reader.close();
            reader = null;

        } catch (IOException e) {
            // The failure is reported inline in the output so the reader sees which file failed.
            // If writing that message also fails, the failure is only logged.
            try {
                output.write(("--error while reading log file \"" + name + "\". " + e.getMessage()).getBytes());
                output.write('\n');
            } catch (IOException e1) {
                Logger.e(LOG_TAG, e1.getMessage(), e1);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (IOException e) {
                    Logger.e(LOG_TAG, e.getMessage(), e);
                }
            }
        }

        return endReached;
    }

    /**
     * Takes effect on the next execute call. Passing null turns off filtering for both dates.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

}
