/*
 * Response pairing a job context with a customer type, both set through its only constructor;
 * since that constructor is declared, the class has no no-argument constructor.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class QuickBookingResponse extends BaseResponse {

    public JobContext job;
    public CustomerType customerType;

    public QuickBookingResponse(JobContext job, CustomerType customerType) {
        this.job = job;
        this.customerType = customerType;
    }
}
