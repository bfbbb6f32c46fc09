/*
 * Pairs a rounded minute count, which can be null as an Integer, with a caption.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.discount;

import java.io.Serializable;

public class AsDirectedMinutesRoundingInfoDto implements Serializable {
    public Integer asDirectedRoundedMinutes;
    public String caption;
}
