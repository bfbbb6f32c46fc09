/*
 * One serializable route point: float dx and dy plus distance and duration values.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.welcome_map;

import java.io.Serializable;

public class RouteCoordinate implements Serializable {
	public float dx;
	public float dy;
	public float distance;
	public float duration;
}
