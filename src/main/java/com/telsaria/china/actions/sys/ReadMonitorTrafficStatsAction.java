/*
 * Reads per-tag network counters from /proc/net/xt_qtaguid/stats and returns the rows for this
 * app's UID as Stat records. A row with tag 0x0 becomes a *TOTAL* entry, and any other tag becomes
 * an "unknown" entry. calcOtherStat adds totals to, and subtracts tagged rows from, two running
 * *OTHERS* records, one foreground and one background, which are appended last. A missing file or
 * read error is logged and yields the rows gathered before the failure, without the two *OTHERS*
 * records.
 */
package com.telsaria.china.actions.sys;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadMonitorTrafficStatsAction extends Action<List<ReadMonitorTrafficStatsAction.Stat>> {
    /**
     * One counter row: byte counts are long and packet counts are int, and the three-argument
     * constructor leaves all four counters at zero so the record can serve as an accumulator.
     */
    public static class Stat {
        public String thread;
        public String iface;
        public boolean foreground;
        public long download;
        public int downloadPackages;
        public long upload;
        public int uploadPackages;

        public Stat(String thread, String iface, boolean foreground) {
            this.thread = thread;
            this.iface = iface;
            this.foreground = foreground;
        }

        public Stat(String thread, String iface, boolean foreground, long download, int downloadPackages, long upload, int uploadPackages) {
            this.thread = thread;
            this.iface = iface;
            this.foreground = foreground;
            this.download = download;
            this.downloadPackages = downloadPackages;
            this.upload = upload;
            this.uploadPackages = uploadPackages;
        }
    }

    protected final String STATS_FILE = "/proc/net/xt_qtaguid/stats";

    public ReadMonitorTrafficStatsAction() {
    }

    @Override
    public List<Stat> execute() {
        List<Stat> result = new ArrayList<>();

        BufferedReader reader;
        String line;
        String[] arr;

        // Rows are matched by text comparison with the fourth field, so the UID must appear in the
        // file in the same decimal form.
        String uid = String.valueOf(android.os.Process.myUid());

        try {
            Stat othersBg = new Stat("*OTHERS*", "*", false);
            Stat othersFg = new Stat("*OTHERS*", "*", true);

            reader = new BufferedReader(new FileReader(STATS_FILE));
            Stat s;
            boolean total;
            while ((line = reader.readLine()) != null) {
                // The line is split on single spaces, and rows with fewer than nine fields are
                // skipped. Fields used: 1 interface, 2 tag, 3 UID, 4 set where "1" means
                // foreground, 5 and 6 download bytes and packets, 7 and 8 upload bytes and
                // packets.
                arr = line.split(" ");
                if (arr.length >= 9) {
                    if (!arr[3].equals(uid)) continue;
                    total = false;
                    // A non-numeric count in a matching row throws NumberFormatException, which
                    // neither catch block below handles.
                    s = new Stat(
                            null,
                            arr[1],
                            arr[4].equals("1"),
                            Long.parseLong(arr[5]),
                            Integer.parseInt(arr[6]),
                            Long.parseLong(arr[7]),
                            Integer.parseInt(arr[8])
                    );
                    // Tag 0x0 rows carry the sum for their interface and set, and they are added
                    // into the *OTHERS* record rather than subtracted.
                    if (arr[2].equals("0x0")) {//all packages
                        total = true;
                        s.thread = "*TOTAL*";
                    } else {
                        String tag = arr[2];
                        // the tag value is parsed but not used
                        Long.decode(tag.substring(0, tag.length() - 8));
                        s.thread = null;
                        s.thread = "unknown";
                    }

                    result.add(s);

                    // Each row adjusts only the accumulator whose foreground flag matches its own.
                    calcOtherStat(s, s.foreground ? othersFg : othersBg, total);
                }
            }
            reader.close();
            // The two *OTHERS* records are appended only after every row has adjusted them.
            result.add(othersFg);
            result.add(othersBg);

        } catch (FileNotFoundException e) {
            Logger.INSTANCE.w(STATS_FILE + " file not found");
        } catch (IOException e) {
            Logger.INSTANCE.w("error while reading line: " + e.getMessage());
        }

        return result;
    }

    /**
     * Adds the four counters of stat to others when total is true and subtracts them otherwise, so
     * others ends as totals minus tagged rows. For example, a 10000-byte total and a 3000-byte
     * tagged row leave 7000. Only sums are kept, so row order does not change the result.
     */
    public static void calcOtherStat(Stat stat, Stat others, boolean total) {
        others.download = others.download + (!total ? -stat.download : stat.download);
        others.downloadPackages = others.downloadPackages + (!total ? -stat.downloadPackages : stat.downloadPackages);
        others.upload = others.upload + (!total ? -stat.upload : stat.upload);
        others.uploadPackages = others.uploadPackages + (!total ? -stat.uploadPackages : stat.uploadPackages);
    }
}
