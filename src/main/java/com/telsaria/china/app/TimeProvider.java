/*
 * Keeps an app-wide clock aligned to an externally supplied reference time and pins the process
 * time zone. sync stores the offset between that reference and SystemClock.elapsedRealtime, and
 * each getter and converter adds or removes that offset, so results keep advancing on the
 * monotonic clock even if the user changes the wall clock. The zone chosen at sync is re-applied
 * whenever the system broadcasts a zone change. Each zone that setTimeZone applies is published on
 * the event bus as ChangedTimeZoneEvent.
 */
package com.telsaria.china.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class TimeProvider {

    @Inject
    protected Application app;
    @Inject
    protected SharedPreferences prefs;

    /**
     * Reference time minus elapsedRealtime, in milliseconds. Zero also marks the not-yet-synced
     * state, so a sync that yields an offset of exactly zero is treated as unsynced.
     */
    private long uptimeToSyncTimeDelta = 0;
    /**
     * Zone the process is held to. It is null until sync runs, and while it is null the receiver
     * does nothing.
     */
    private TimeZone mTimeZone;

    protected final BroadcastReceiver timeZoneChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires on ACTION_TIMEZONE_CHANGED. setTimeZone restores the stored zone as the JVM
            // default and publishes it on the bus again.
            if (mTimeZone != null) {
                Logger.INSTANCE.i(
                        "system time zone has been changed. updating back to '%s'",
                        mTimeZone.getDisplayName()
                );
                setTimeZone(mTimeZone);
            }
        }
    };

    public TimeProvider() {
        // Injection must come first because app is used just below to register the receiver.
        MetaHelper.inject(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        app.registerReceiver(timeZoneChangeBroadcastReceiver, intentFilter);
    }

    public Date getDate() {
        return new Date(getTimeMillis());
    }

    public long getTimeMillis() {
        // Before sync, this falls back to the device wall clock.
        if (uptimeToSyncTimeDelta == 0) return System.currentTimeMillis();
        return SystemClock.elapsedRealtime() + uptimeToSyncTimeDelta;
    }

    public Date fromSystemTime(Date systemTime) {
        return fromSystemTime(systemTime.getTime());
    }

    public Date fromSystemTime(long systemTime) {
        return new Date(fromSystemTimeMillis(systemTime));
    }

    /**
     * Converts a wall-clock timestamp into reference time. Example: elapsedRealtime 10,000 and
     * currentTimeMillis 1,000,000 give a wall offset of 990,000. With a synced offset of 1,005,000
     * the correction is +15,000, so 1,000,000 maps to 1,015,000.
     */
    public long fromSystemTimeMillis(long systemTime) {
        long uptimeToSystemTimeDelta = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        long systemDelta = uptimeToSyncTimeDelta - uptimeToSystemTimeDelta;
        return systemTime + systemDelta;
    }

    public Date toSystemTime(Date projectionTime) {
        return toSystemTime(projectionTime.getTime());
    }


    public Date toSystemTime(long projectionTime) {
        return new Date(toSystemTimeMillis(projectionTime));
    }

    /**
     * Inverse of fromSystemTimeMillis. With the numbers from that example, projection 1,015,000
     * comes back as 1,000,000.
     */
    public long toSystemTimeMillis(long projectionTime) {
        return projectionTime + (System.currentTimeMillis()
                - SystemClock.elapsedRealtime() - uptimeToSyncTimeDelta);
    }

    public Date fromSystemElapsedRealTimeNanos(long elapsedRealTimeNanos) {
        return new Date(fromSystemElapsedRealTimeNanosMillis(elapsedRealTimeNanos));
    }

    public long fromSystemElapsedRealTimeNanosMillis(long elapsedRealTimeNanos) {
        // Nanoseconds are rounded to the nearest millisecond, so 1,500,000 ns becomes 2 ms.
        return fromSystemElapsedRealTimeMillis(Math.round(elapsedRealTimeNanos / 1000000d));
    }

    /**
     * Only the stored offset is added, so before sync this returns the elapsed value unchanged.
     */
    public long fromSystemElapsedRealTimeMillis(long elapsedRealTimeMillis) {
        return elapsedRealTimeMillis + uptimeToSyncTimeDelta;
    }


    /**
     * Builds a time of day on the epoch's local date. The date comes from instant zero in the
     * default zone, and hour and minute are zeroed. The lenient Calendar rolls the millisecond
     * field over, so 90,000 gives 00:01:30.000. The int cast narrows values beyond int range.
     */
    public Date millisToDate(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, (int) millis);

        return cal.getTime();
    }

    public void sync(long elapsedRealTime, String timeZone) {
        Logger.INSTANCE.i("time before sync " + getDate());
        // The argument is the reference time in milliseconds at this moment. The offset is
        // recomputed on every call.
        this.uptimeToSyncTimeDelta = elapsedRealTime - SystemClock.elapsedRealtime();
        // A zone that differs from the current default is applied and broadcast. A null or
        // matching ID only records the current default, and no event is published.
        if(timeZone!=null && !TimeZone.getDefault().getID().equals(timeZone)){
            setTimeZone(TimeZone.getTimeZone(timeZone));
        }else{
            mTimeZone = TimeZone.getDefault();
        }
        Logger.INSTANCE.i("time after sync " + getDate());
    }

    private void setTimeZone(TimeZone timeZone) {
        mTimeZone = timeZone;
        TimeZone.setDefault(timeZone);
        // Listeners receive the event after the default zone has already changed.
        MetaHelper.bus().publish(new ChangedTimeZoneEvent(timeZone));
    }

    public TimeZone getTimeZone() {
        return mTimeZone;
    }

    public class ChangedTimeZoneEvent extends BaseMessage {
        private TimeZone timeZone;

        private ChangedTimeZoneEvent(TimeZone timeZone) {
            this.timeZone = timeZone;
        }

        public TimeZone getTimeZone() {
            return timeZone;
        }
    }

    public boolean isSynced() {
        return uptimeToSyncTimeDelta != 0;
    }
}
