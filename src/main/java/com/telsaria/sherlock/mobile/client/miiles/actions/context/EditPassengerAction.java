/*
 * Replaces the passenger at a given index in the job's passenger list with a new contact, changing
 * that shared list in place.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;

import java.util.List;

public class EditPassengerAction extends Action<Void> {

    private JobContext job;
    private Contact newPassenger;
    private int editPassengerPosition = 0;

    public EditPassengerAction(JobContext job, Contact newPassenger, int editPassengerPosition) {
        this.job = job;
        this.newPassenger = newPassenger;
        this.editPassengerPosition = editPassengerPosition;
    }

    @Override
    public Void execute() {

        List<Contact> passengers = job.passengers;
        // Removing and then inserting at the same index keeps the list length and the order of the
        // other passengers. An index outside 0..size-1 makes remove throw before anything is
        // inserted.
        passengers.remove(editPassengerPosition);
        passengers.add(editPassengerPosition, newPassenger);

        return null;
    }
}
