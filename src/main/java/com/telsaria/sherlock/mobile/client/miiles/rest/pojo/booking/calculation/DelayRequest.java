/*
 * Job request with the inputs a delay lookup carries: payment type, the JobService, the pickup
 * Stop and a list of SpecialInstruction entities.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.BaseJobRequest;

import java.util.List;

public class DelayRequest extends BaseJobRequest {

    /**
     * Held as free text rather than an enum, so its values are not checked by type.
     */
    public String paymentType;
    public JobService service;
    public Stop pickupStop;

    public List<SpecialInstruction> instructions;
}
