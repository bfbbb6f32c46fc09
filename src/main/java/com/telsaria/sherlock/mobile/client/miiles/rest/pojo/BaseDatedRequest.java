/*
 * Base request body whose only field is a lastUpdateDate timestamp.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo;

import java.util.Date;

public class BaseDatedRequest {
    public Date lastUpdateDate;
}
