/*
 * Attaches arrival details to the first stop of the job, replacing any details already there. The
 * stop list must hold at least one stop, because get(0) throws on an empty list.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;

public class SetArrivalDetailsAction extends Action<Void> {

    private JobContext job;
    private ArrivalDetails arrivalDetails;

    public SetArrivalDetailsAction(JobContext job, ArrivalDetails arrivalDetails) {
        this.job = job;
        this.arrivalDetails = arrivalDetails;
    }

    @Override
    public Void execute() {

        Stop stop = job.stops.get(0);
        stop.arrivalDetails = arrivalDetails;

        return null;
    }

}
