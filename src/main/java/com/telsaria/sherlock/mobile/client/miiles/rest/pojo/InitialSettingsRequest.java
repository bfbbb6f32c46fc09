/*
 * Settings request whose client and device type fields default to fixed strings.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo;

public class InitialSettingsRequest {
    public String clientType = "MOBILE_WS";
    public String deviceType = "ANDROID";
}
