/*
 * Replaces the job's reference list when executed.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;

import java.util.ArrayList;
import java.util.List;

public class SetJobReferenceAction extends Action<Void> {
    private JobContext job;
    private List<Reference> references;

    public SetJobReferenceAction(JobContext job, List<Reference> ref) {
        this.job = job;
        this.references = ref;
    }

    @Override
    public Void execute() {
        // A fresh list is assigned each time, so earlier references are discarded and the job
        // never holds the caller's list object. If the passed list is null or empty, the job ends
        // up with an empty list rather than null.
        job.references = new ArrayList<>();
        if (ArrayUtils.isNotEmpty(references))
            job.references.addAll(references);
        return null;
    }
}
