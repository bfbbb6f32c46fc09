/*
 * Standalone request payload, extending no base class, with one JobService and an amendJobId UUID.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import java.util.UUID;

public class LoadSpecialInstructionsRequest {
    public JobService service;
    public UUID amendJobId;
}
