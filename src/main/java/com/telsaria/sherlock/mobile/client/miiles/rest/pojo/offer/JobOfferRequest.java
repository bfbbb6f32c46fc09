/*
 * Declares no fields, carrying exactly what JobRequest defines under a separate type.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.JobRequest;

public class JobOfferRequest extends JobRequest {
}
