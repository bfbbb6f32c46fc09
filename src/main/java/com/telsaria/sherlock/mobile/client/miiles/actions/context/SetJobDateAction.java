/*
 * Records the job's timing when executed: the date, the asap flag and a pickup delay in whole
 * units. The values are captured at construction, either directly or from an ArrivalDetails, and
 * execute then writes all three onto the JobContext together.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;

import java.util.Date;

public class SetJobDateAction extends Action<Void> {

    private JobContext job;
    private boolean asap;
    private Date date;
    private int delay;

    public SetJobDateAction(JobContext job, boolean asap, Date date, Integer delay) {
        this.job = job;
        this.asap = asap;
        this.date = date;
        // A null delay becomes 0, because the field is a primitive int.
        this.delay = delay != null ? delay : 0;
    }

    /**
     * Copies the arrival flag, arrival time and pickup delay from arrivalDetails, which must not
     * be null.
     */
    public SetJobDateAction(JobContext job, ArrivalDetails arrivalDetails) {
        this(job, arrivalDetails.arrived, arrivalDetails.arrivalTime, arrivalDetails.pickupTimeDelay);
    }

    @Override
    public Void execute() {
        job.date = date;
        job.asap = asap;
        job.delay = delay;

        return null;
    }
}
