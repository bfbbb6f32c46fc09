/*
 * Inserts an extra stop into a job's route and keeps the placeholder end stop last when the
 * destination is unknown or as directed.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;

public class AddIntermediateStopAction extends Action<Void> {

    private JobContext job;
    private Stop stop;

    public AddIntermediateStopAction(JobContext job, Stop stop) {
        this.job = job;
        this.stop = stop;
    }

    @Override
    public Void execute() {
        // destination addresses are unknown or as directed
        if (job.routeInfo.destinationUnknown || job.routeInfo.asDirected) {
            // add stop before end stop
            int freeIndex = job.stops.size() - 1;
            // This case needs at least one stop. With stops [A, End] the new stop X goes to index
            // 1, giving [A, X, End]; an empty list would mean index -1 and throw.
            job.stops.add(freeIndex, stop);
        } else {
            // set any free index
            int freeIndex = job.stops.size();
            job.stops.add(freeIndex, stop);
        }

        return null;
    }
}
