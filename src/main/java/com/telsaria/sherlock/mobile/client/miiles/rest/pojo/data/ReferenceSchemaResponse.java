/*
 * Response payload adding a list of Reference entities to BaseResponse; the list is null until
 * assigned, unlike an empty list.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class ReferenceSchemaResponse extends BaseResponse {
    public List<Reference> references;
}
