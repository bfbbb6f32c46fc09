/*
 * Base response adding lastUpdateDate to the inherited status and errorMessage.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo;

import java.util.Date;

public class BaseDatedResponse extends BaseResponse {
    public Date lastUpdateDate;
}
