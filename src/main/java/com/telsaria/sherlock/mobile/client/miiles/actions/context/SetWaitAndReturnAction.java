/*
 * Turns wait-and-return on or off for the job's route info.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;

public class SetWaitAndReturnAction extends Action<Void> {

    private JobContext job;
    private boolean used;

    public SetWaitAndReturnAction(JobContext job, boolean used) {
        this.job = job;
        this.used = used;
    }

    @Override
    public Void execute() {
        // Turning it off calls clearState, which resets the route state as a whole.
        if (used) {
            job.routeInfo.waitAndReturn();
        } else {
            job.routeInfo.clearState();
        }

        return null;
    }
}
