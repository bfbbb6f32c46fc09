/*
 * Replaces the job's whole special instruction list with the given instructions, dropping the
 * previous list.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;

import java.util.ArrayList;
import java.util.List;

public class AddSpecialInstructionListAction extends Action<Void> {

    private JobContext job;
    private List<SpecialInstruction> specialInstructions;

    public AddSpecialInstructionListAction(JobContext job, List<SpecialInstruction> specialInstructions) {
        this.job = job;
        this.specialInstructions = specialInstructions;
    }

    @Override
    public Void execute() {
        // A new ArrayList is made so later changes to the caller's list don't reach the job,
        // though the SpecialInstruction objects are shared. A null list throws
        // NullPointerException.
        job.instructions = new ArrayList<>(specialInstructions);
        return null;
    }
}
