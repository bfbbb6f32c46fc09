/*
 * Builds a new job whose destination is unknown. execute creates the base JobContext through
 * CreateNewJobAction and switches its route info to destination unknown. It appends an end stop
 * captioned from a string resource, with the optional driver notes. When a date was given, it
 * turns off asap and sets that date. context must be injected before execute.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import android.content.Context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Date;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class CreateDestinationUnknownJobAction extends Action<JobContext> {
    @Inject
    protected Context context;

    private List<Stop> stops;
    private JobService service;
    private Date date;
    private String notesForDriver;

    public CreateDestinationUnknownJobAction(List<Stop> stops, JobService service) {
        this.stops = stops;
        this.service = service;
    }

    public CreateDestinationUnknownJobAction(List<Stop> stops, Date date, JobService service) {
        this(stops, service);
        this.date = date;
    }

    public CreateDestinationUnknownJobAction(List<Stop> stops, Date date, JobService service, String notes) {
        this(stops, date, service);
        this.notesForDriver = notes;
    }

    @Override
    public JobContext execute() {
        // create new job context, update job date
        final JobContext job = executeAction(new CreateNewJobAction(stops, service));

        // update job route info to 'destination unknown'
        job.routeInfo.destinationUnknown();

        // create empty end stop with 'destination unknown' caption
        Address address = new Address();
        address.caption = context.getString(R.string.bookingDetailsOptionsFragment_destinationUnknown);

        // add the end stop
        Stop endStop = new Stop(address);
        endStop.notes = notesForDriver;
        // Appended after the copied stops so that it stays last; AddIntermediateStopAction inserts
        // further stops before it.
        job.stops.add(endStop);

        // Without a date, the job keeps the date from UpdateJobDateAction inside
        // CreateNewJobAction.
        if (date != null) {
            job.asap = false;
            job.date = date;
        }

        return job;
    }
}
