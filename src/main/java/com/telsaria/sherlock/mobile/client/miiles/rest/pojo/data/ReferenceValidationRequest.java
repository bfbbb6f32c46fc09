/*
 * Standalone request payload, not extending any base class, wrapping a list of Reference entities.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;

import java.util.List;

public class ReferenceValidationRequest {
    public List<Reference> references;
}
