/*
 * Delay response extended with a Date and an asap flag.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import java.util.Date;

public class ArrivalDelayResponse extends DelayResponse {
    public Date date;
    public boolean asap;
}
