/*
 * Serializable collection of Route objects with a maxActiveRoutes limit and an integer canvas
 * width and height.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.welcome_map;

import java.io.Serializable;
import java.util.ArrayList;

public class WelcomeMapRouteContext implements Serializable {

	public ArrayList<Route> routes;
	public int maxActiveRoutes;
	public int canvasWidth;
	public int canvasHeight;

}
