/*
 * Serializable record of one lost-property report, holding its id, the item text, a date and its
 * LostPropertyStatus.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.lost_property;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LostPropertyStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class LostPropertyDto implements Serializable {
	public UUID id;
	public String property;
	public Date date;
	public LostPropertyStatus status;
}
