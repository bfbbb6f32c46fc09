/*
 * Builds a plain-text traffic report for this app. It prints the time window from boot to now,
 * reads counter rows through ReadMonitorTrafficStatsAction and orders them by combined bytes. It
 * then writes one fixed-width row per entry between dashed rules. The time provider must be
 * injected before execute runs.
 */
package com.telsaria.china.actions.sys;

import android.os.SystemClock;

import com.telsaria.china.actions.Action;
import com.telsaria.china.app.TimeProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.brooth.jeta.inject.Inject;

public class GatherTrafficStatsAction extends Action<String> {
    @Inject
    protected TimeProvider timeProvider;

    @Override
    public String execute() {
        StringBuilder buff = new StringBuilder();
        // The start is derived as now minus time since boot; for example, now at 10:00:00 with
        // 3,600,000 ms elapsed gives a start of 09:00:00.
        buff.append("\nTraffic Stats (since: '")
                .append(new Date(timeProvider.getTimeMillis() - SystemClock.elapsedRealtime()))
                .append("', till: '")
                .append(timeProvider.getDate())
                .append("')");

        buff.append("\n-----------------------------------------------------------------------------------------------");
        // The column widths 25, 15, 8, 20 and 20 match the row format used below, so the headings
        // line up with the values.
        buff.append(String.format(Locale.ENGLISH, "\n%-25s%-15s%-8s%-20s%-20s%s", "THREAD", "IFACE", "BG/FG", "DOWNLOAD (PKGs)", "UPLOAD (PKGs)", "\u2193TOTAL (PKGs)"));
        buff.append("\n-----------------------------------------------------------------------------------------------");

        List<ReadMonitorTrafficStatsAction.Stat> stats = executeAction(new ReadMonitorTrafficStatsAction());
        Collections.sort(stats, new Comparator<ReadMonitorTrafficStatsAction.Stat>() {
            @Override
            public int compare(ReadMonitorTrafficStatsAction.Stat o1, ReadMonitorTrafficStatsAction.Stat o2) {
                // Orders the largest total first: for totals 900 and 500, compare(900-row,
                // 500-row) returns -1, so the 900 row prints before the 500 row.
                return (o1.download + o1.upload) > (o2.download + o2.upload)
                        ? -1 : (o1.download + o1.upload) == (o2.download + o2.upload)
                        ? 0 : 1;
            }
        });
        for (ReadMonitorTrafficStatsAction.Stat item : stats) {
            buff.append(
                    String.format(
                            Locale.ENGLISH,
                            "\n%-25s%-15s%-8s%-20s%-20s%s",
                            item.thread,
                            item.iface,
                            item.foreground ? "FG" : "BG",
                            item.download / 1024 + "kb (" + item.downloadPackages + ")",
                            item.upload / 1024 + "kb (" + item.uploadPackages + ")",
                            (item.download + item.upload) / 1024 + "kb (" + (item.downloadPackages + item.uploadPackages) + ')'
                    )
            );
        }

        buff.append("\n-----------------------------------------------------------------------------------------------");
        return buff.append('\n').toString();
    }
}
