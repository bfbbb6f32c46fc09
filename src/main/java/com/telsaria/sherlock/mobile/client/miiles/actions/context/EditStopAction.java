/*
 * Replaces the stop at a given index in the job's stop list. When the edit comes from a dropoff
 * address search, it first resets the route's destination-unknown or as-directed state.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;

import java.util.List;

public class EditStopAction extends Action<Void> {

    private JobContext job;
    private int editStopPosition;
    private Stop newStop;
    private AddressSearchType addressSearchType;

    public EditStopAction(JobContext job, int editStopPosition, Stop newStop, AddressSearchType addressSearchType) {
        this.job = job;
        this.editStopPosition = editStopPosition;
        this.newStop = newStop;
        this.addressSearchType = addressSearchType;
    }

    @Override
    public Void execute() {

        List<Stop> stops = job.stops;

        // Only a DROPOFF edit touches the route state. A pickup or other search type leaves either
        // flag set even though the stop changes.
        if (addressSearchType == AddressSearchType.DROPOFF) {
            RouteInfo routeInfo = job.routeInfo;
            if (routeInfo.destinationUnknown || routeInfo.asDirected) {
                routeInfo.clearState();
            }
        }

        // This is the same in-place remove-then-insert as the passenger edit. The list keeps its
        // length and only the slot at editStopPosition changes.
        stops.remove(editStopPosition);
        stops.add(editStopPosition, newStop);

        return null;
    }
}
