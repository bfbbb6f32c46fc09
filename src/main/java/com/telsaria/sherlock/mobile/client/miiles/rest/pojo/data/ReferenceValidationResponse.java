/*
 * Response payload returning a list of Reference entities together with a separate list of
 * ReferenceValidationInfo entries.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.ReferenceValidationInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class ReferenceValidationResponse extends BaseResponse {
    public List<Reference> references;
    /**
     * This class keeps no link between the two lists' sizes or order.
     */
    public List<ReferenceValidationInfo> validation;
}
