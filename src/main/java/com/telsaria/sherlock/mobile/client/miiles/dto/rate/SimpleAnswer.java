/*
 * Three answer constants, each mapped by getDescription to a short code: NA, Y or N.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.rate;

public enum SimpleAnswer {
	NOT_AVAILABLE("NA"),
	YES("Y"),
	NO("N");

	private String description;

	SimpleAnswer(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
