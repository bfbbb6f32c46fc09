/*
 * Writes the driver notes onto the given JobContext and replaces any earlier notes; null is stored
 * as it is, and the action returns nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;

public class AddDriverNotesAction extends Action<Void> {

    private JobContext job;
    private String notes;

    public AddDriverNotesAction(JobContext job, String notes) {
        this.job = job;
        this.notes = notes;
    }

    @Override
    public Void execute() {
        job.notes = notes;
        return null;
    }

}
