/*
 * Removes a stop from the job's stop list by equality. When the route is destination-unknown or
 * as-directed and the removed stop is the last one, the route state is cleared first.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;

import java.util.List;

public class RemoveStopByValueAction  extends Action<Void> {

    private JobContext job;
    private Stop stop;

    public RemoveStopByValueAction(JobContext job, Stop stop) {
        this.job = job;
        this.stop = stop;
    }

    @Override
    public Void execute() {

        List<Stop> stops = job.stops;
        RouteInfo routeInfo = job.routeInfo;
        // removing the last stop drops the "destination unknown / as directed" state
        if (routeInfo.destinationUnknown || routeInfo.asDirected) {
            // The index is taken before removal. With three stops, index 2 clears the state and
            // index 1 keeps it. On an empty list indexOf gives -1, which equals size-1, so the
            // state is cleared there too.
            int index = stops.indexOf(stop);
            if (index == stops.size() - 1) {
                job.routeInfo.clearState();
            }
        }

        // Removes only the first equal stop; an absent stop leaves the list unchanged.
        stops.remove(stop);

        return null;
    }

}
