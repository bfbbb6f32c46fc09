/*
 * Refreshes the job's timing by delegating to SetJobDateAction through executeAction.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;

public class UpdateJobDateAction extends Action<Void> {
    private JobContext job;

    public UpdateJobDateAction(JobContext job) {
        this.job = job;
    }

    @Override
    public Void execute() {
        // When arrival details exist, they are taken from the first stop.
        if (job.isArrivalDetailsExist())
            executeAction(new SetJobDateAction(job, job.stops.get(0).arrivalDetails));
        else
            executeAction(new SetJobDateAction(job, job.asap, job.date, 0));
        return null;
    }
}
