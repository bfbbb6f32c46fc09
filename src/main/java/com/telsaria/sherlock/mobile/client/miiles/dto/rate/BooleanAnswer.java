/*
 * Two answer constants whose description string equals the constant's own name, read through
 * getDescription.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.rate;

public enum BooleanAnswer{
	TRUE("TRUE"),
	FALSE("FALSE");

	private String description;

	BooleanAnswer(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
