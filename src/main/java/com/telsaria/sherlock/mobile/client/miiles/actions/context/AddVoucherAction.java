/*
 * Puts the given voucher on the JobContext and overwrites any earlier voucher; null clears it, and
 * execute returns null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;

public class AddVoucherAction extends Action<Void> {

    private JobContext job;
    private Voucher voucher;

    public AddVoucherAction(JobContext job, Voucher voucher) {
        this.job = job;
        this.voucher = voucher;
    }

    @Override
    public Void execute() {
        job.voucher = voucher;
        return null;
    }
}
