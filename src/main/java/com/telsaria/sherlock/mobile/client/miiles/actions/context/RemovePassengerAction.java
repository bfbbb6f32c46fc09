/*
 * Removes a contact from the job's passenger list and lowers the passenger count, never taking the
 * count below zero.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;

public class RemovePassengerAction extends Action<Void> {
    private JobContext job;
    private Contact contact;

    public RemovePassengerAction(JobContext job, Contact contact) {
        this.job = job;
        this.contact = contact;
    }

    @Override
    public Void execute() {

        // Removes the first element equal to contact. The count still drops by one when no such
        // element was found.
        job.passengers.remove(contact);
        if (job.numberOfPassengers > 0) {
            job.numberOfPassengers--;
        }

        return null;
    }
}
