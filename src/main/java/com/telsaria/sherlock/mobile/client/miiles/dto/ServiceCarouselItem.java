/*
 * Wraps a service item with its carousel state: offer availability, delay loading state and value,
 * a delay-changed flag and an error message.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.DelayState;

import java.io.Serializable;

public class ServiceCarouselItem implements Serializable {

    public boolean offerServiceAvailable;

    public ServiceItem serviceItem;
    public DelayState delayState = DelayState.LOADING; //текущее состояние карусели
    /**
     * Boxed, so it may be null.
     */
    public Integer delay;
    public boolean delayChanged;

    public String errorMsg;
}
