/*
 * Replaces or appends a drop-off stop that marks the destination as unknown on a JobContext.
 * Execute switches the route info into its destination-unknown state, then builds an Address whose
 * caption is a localized string read through the injected Context. That address is wrapped in a
 * Stop, and the stop either overwrites the stop at a given position or is added at the end of the
 * job's stop list.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import android.content.Context;

import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.jeta.inject.Inject;

public class SetDestinationUnknownDropoffStopAction extends Action<Void> {

    /**
     * Must be injected before execute runs, because execute reads a string resource through it.
     */
    @Inject
    protected Context context;

    private JobContext job;
    private Integer editStopPosition;
    private String notesForDriver;

    public SetDestinationUnknownDropoffStopAction(JobContext job, Integer editStopPosition, String notesForDriver) {
        this.job = job;
        this.editStopPosition = editStopPosition;
        this.notesForDriver = notesForDriver;
    }

    @Override
    public Void execute() {
        job.routeInfo.destinationUnknown();

        Address address = new Address();
        address.caption = context.getString(R.string.bookingDetailsOptionsFragment_destinationUnknown);
        Stop stop = new Stop(address);

        // Empty or null notes leave the stop's notes at whatever Stop sets by default.
        if (StringUtils.isNotEmpty(notesForDriver)) {
            stop.notes = notesForDriver;
        }

        if (editStopPosition != null) {
            // intValue selects the remove-by-index overload rather than remove(Object). Removing
            // and then inserting at the same index is an in-place replacement: with stops [A, B,
            // C] and position 1, the result is [A, new, C]. An index outside the list throws.
            job.stops.remove(editStopPosition.intValue());
            job.stops.add(editStopPosition.intValue(), stop);
        } else {
            job.stops.add(stop);
        }

        return null;
    }
}
