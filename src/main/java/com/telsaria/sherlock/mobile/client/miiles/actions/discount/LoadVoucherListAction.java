/*
 * Loads vouchers for a list of customer types, optionally tied to a job being amended. The
 * constructor values are copied into a request, the request goes to the discount service, and its
 * response is returned unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.discount;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.DiscountRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.VouchersRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.VouchersResponse;

import java.util.List;
import java.util.UUID;

public class LoadVoucherListAction extends ClientRestAction<VouchersResponse> {

    private List<CustomerType> customerTypes;
    /**
     * May be null; it is copied into the request without any check.
     */
    private UUID amendJobId;

    public LoadVoucherListAction(List<CustomerType> customerTypes, UUID amendJobId) {
        this.customerTypes = customerTypes;
        this.amendJobId = amendJobId;
    }

    @Override
    public VouchersResponse execute(ClientRestManager manager) throws RestError {
        // Throws IllegalStateException unless ArrayUtils.isNotEmpty accepts the list, so nothing
        // is built or sent without customer types.
        Preconditions.checkState(ArrayUtils.isNotEmpty(customerTypes));

        VouchersRequest request = new VouchersRequest();
        request.customerTypes = customerTypes;
        request.amendJobId = amendJobId;
        return manager.getService(DiscountRestService.class).loadVouchers(request);
    }
}
