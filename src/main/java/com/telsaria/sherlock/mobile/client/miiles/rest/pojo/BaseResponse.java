/*
 * Shared response envelope: status starts as OK on a new instance, with an optional errorMessage.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

public class BaseResponse {
    public ResponseStatus status = ResponseStatus.OK;
    public String errorMessage;
}
