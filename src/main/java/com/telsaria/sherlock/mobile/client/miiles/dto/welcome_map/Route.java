/*
 * Serializable route made of an id and an ordered list of RouteCoordinate points.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.welcome_map;

import java.io.Serializable;
import java.util.ArrayList;

public class Route implements Serializable {
	public String routeId;
	public ArrayList<RouteCoordinate> coordinates;
}
