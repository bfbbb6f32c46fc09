/*
 * Takes a JobContext from the injected factory and fills it with a copy of the given stops and the
 * service. It lets UpdateJobDateAction set the date, then applies an explicit date if one was
 * passed. The as-directed and destination-unknown builders run it first and add their end stops
 * afterwards.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContextMetaFactory;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class CreateNewJobAction extends Action<JobContext> {
    @Inject
    protected JobContextMetaFactory jobContextMetaFactory;

    private List<Stop> stops;
    private JobService service;
    private Date jobDate;

    public CreateNewJobAction(List<Stop> stops) {
        this.stops = stops;
    }

    public CreateNewJobAction(List<Stop> stops, JobService service) {
        this(stops);
        this.service = service;
    }

    public CreateNewJobAction(List<Stop> stops, JobService service, Date jobDate) {
        this(stops, service);
        this.jobDate = jobDate;
    }

    @Override
    public JobContext execute() {
        JobContext job = jobContextMetaFactory.getJobContext();
        // The copy keeps later stop changes on the job out of the caller's list; a null list
        // throws NullPointerException.
        job.stops = new ArrayList<>(stops);
        job.service = service;

        executeAction(new UpdateJobDateAction(job));

        // Runs after UpdateJobDateAction, so a given date overrides that result and also marks the
        // job as not asap.
        if (jobDate != null) {
            job.asap = false;
            job.date = jobDate;
        }

        return job;
    }
}
