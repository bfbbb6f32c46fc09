/*
 * Clears the job's special instructions by setting the field to null, not to an empty list. Code
 * that reads job.instructions afterwards meets null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;

public class RemoveSpecialInstructionListAction extends Action<Void> {

    private JobContext job;

    public RemoveSpecialInstructionListAction(JobContext job) {
        this.job = job;
    }

    @Override
    public Void execute() {
        job.instructions = null;
        return null;
    }

}
