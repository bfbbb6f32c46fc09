/*
 * Adds a passenger to a job only once and keeps the passenger count at least as large as the
 * passenger list.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;

public class AddPassengerAction extends Action<Void> {

    private JobContext job;
    private Contact passenger;

    public AddPassengerAction(JobContext job, Contact passenger) {
        this.job = job;
        this.passenger = passenger;
    }

    @Override
    public Void execute() {
        // contains uses Contact equality, so an equal contact already listed leaves both the list
        // and the count unchanged.
        if (!job.passengers.contains(passenger)) {
            job.passengers.add(passenger);
            // With a count of 2, adding a third passenger raises it to 3; with a count of 4 and
            // one passenger listed, it stays 4.
            if (job.passengers.size() > job.numberOfPassengers) {
                job.numberOfPassengers = job.passengers.size();
            }
        }
        return null;
    }
}
