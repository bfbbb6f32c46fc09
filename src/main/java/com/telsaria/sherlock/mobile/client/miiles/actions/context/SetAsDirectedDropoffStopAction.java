/*
 * Marks the route as directed for a number of minutes and builds a stop whose address caption
 * states that duration from string resources. The stop replaces the one at editStopPosition or,
 * when no position is given, is appended. Driver notes are copied onto the stop only when they are
 * non-empty.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import android.content.Context;

import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.jeta.inject.Inject;

public class SetAsDirectedDropoffStopAction extends Action<Void> {

    private JobContext job;
    /**
     * A null position means append; a non-null position means replace that slot.
     */
    private Integer editStopPosition;
    private int minute;
    private String notesFotDriver;

    @Inject
    protected Context context;

    public SetAsDirectedDropoffStopAction(JobContext job, Integer editStopPosition, int minute) {
        this.job = job;
        this.editStopPosition = editStopPosition;
        this.minute = minute;
    }

    public SetAsDirectedDropoffStopAction(JobContext job, Integer editStopPosition, int minute, String notesFotDriver) {
        this.job = job;
        this.editStopPosition = editStopPosition;
        this.minute = minute;
        this.notesFotDriver = notesFotDriver;
    }

    @Override
    public Void execute() {
        RouteInfo routeInfo = job.routeInfo;
        routeInfo.asDirected(minute);

        Address address = new Address();
        // With 45 the minutes-only string is used. With 135 the hour form gets hours 2 and mins
        // 15, and 60 gives 1 and 0.
        if (minute <= 59) {
            address.caption = context.getString(R.string.bookingDetailsOptionsFragment_asDirected, minute);
        } else {
            int hours = minute / 60;
            int mins = minute % 60;
            address.caption = context.getString(R.string.bookingDetailsOptionsFragment_asDirected_hour, hours, mins);
        }
        Stop stop = new Stop(address);
        // Null or empty notes leave stop.notes as the new Stop set it.
        if (StringUtils.isNotEmpty(notesFotDriver)) {
            stop.notes = notesFotDriver;
        }
        if (editStopPosition != null) {
            // intValue() makes the call List.remove(int), which removes by index. Passing the
            // Integer itself would call remove(Object) and look for an equal element instead.
            job.stops.remove(editStopPosition.intValue());
            job.stops.add(editStopPosition.intValue(), stop);
        } else {
            job.stops.add(stop);
        }

        return null;
    }
}
