/*
 * Request body carrying a single job UUID and nothing else.
 */
package com.telsaria.taxi.mobile.client.ws.pojo;

import java.util.UUID;

public class DriverPositionRequest {

    public UUID jobId;
}
