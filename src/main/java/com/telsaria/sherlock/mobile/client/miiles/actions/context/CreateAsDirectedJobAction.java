/*
 * Builds a new job whose route ends "as directed" for a given number of minutes. execute creates
 * the base JobContext through CreateNewJobAction and marks its route info as directed. It appends
 * an end stop with a duration caption and the optional driver notes. When a date was given, it
 * turns off asap and sets that date. context must be injected before execute, because the captions
 * are read from it.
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

public class CreateAsDirectedJobAction extends Action<JobContext> {
    @Inject
    protected Context context;

    private List<Stop> stops;
    /**
     * Duration in minutes; it goes to the route info and picks the caption format.
     */
    private int minute;
    private JobService service;
    private Date jobDate;
    private String notesForDriver;

    public CreateAsDirectedJobAction(List<Stop> stops, int minute, JobService service) {
        this.stops = stops;
        this.minute = minute;
        this.service = service;
    }

    public CreateAsDirectedJobAction(List<Stop> stops, int minute, Date jobDate, JobService service) {
        this(stops, minute, service);
        this.jobDate = jobDate;
    }

    public CreateAsDirectedJobAction(List<Stop> stops, int minute, Date jobDate, JobService service, String notes) {
        this(stops, minute, jobDate, service);
        this.notesForDriver = notes;
    }

    @Override
    public JobContext execute() {
        // create new job context, update job date
        final JobContext job = executeAction(new CreateNewJobAction(stops, service));

        // update job route info to 'as directed'
        job.routeInfo.asDirected(minute);

        // create empty end stop with 'as directed' caption
        Address address = new Address();
        // Up to 59 minutes uses the minutes-only string; 90 minutes uses the hour string with 90 /
        // 60 = 1 and 90 % 60 = 30.
        if (minute <= 59) {
            address.caption = context.getString(R.string.bookingDetailsOptionsFragment_asDirected, minute);
        } else {
            address.caption = context.getString(R.string.bookingDetailsOptionsFragment_asDirected_hour, minute / 60, minute % 60);
        }

        // add the end stop
        Stop endStop = new Stop(address);
        endStop.notes = notesForDriver;
        // The end stop follows the copied stops, and AddIntermediateStopAction then inserts new
        // stops just before it.
        job.stops.add(endStop);

        // Without a date, the job keeps the date that UpdateJobDateAction set inside
        // CreateNewJobAction.
        if (jobDate != null) {
            job.asap = false;
            job.date = jobDate;
        }

        return job;
    }
}
