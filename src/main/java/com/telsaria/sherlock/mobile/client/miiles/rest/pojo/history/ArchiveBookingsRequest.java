/*
 * Customer data request carrying a last-update date plus boxed limit and offset, so either of
 * those two may be left null.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

import java.util.Date;

public class ArchiveBookingsRequest extends CustomerDataRequest {

    public Date lastUpdateDate;
    public Integer limit;
    public Integer offset;
}
