/*
 * Changes the job's service while keeping dependent state consistent with it.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

public class SetJobServiceAction extends Action<Void> {
    private JobContext job;
    private JobService service;

    public SetJobServiceAction(JobContext job, JobService service) {
        this.job = job;
        this.service = service;
    }

    @Override
    public Void execute() {
        // Clearing the service also empties any instructions the job holds.
        if (service == null) {
            job.service = null;
            if (ArrayUtils.isNotEmpty(job.instructions))
                job.instructions.clear();
        } else if (!service.equals(job.service)) {
            job.service = service;

            // A new service whose route settings forbid wait-and-return resets the route info if
            // wait-and-return is currently on. Null routeSettings leave the route untouched.
            if (job.service.routeSettings != null && !job.service.routeSettings.waitAndReturnAvailable && job.routeInfo.waitAndReturn) {
                job.routeInfo.clearState();
            }
        }

        return null;
    }
}
