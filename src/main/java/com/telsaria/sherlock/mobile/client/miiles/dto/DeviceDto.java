/*
 * Describes the client device; defaults mark it as Android, and every other field starts null.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.DeviceType;

public class DeviceDto  {
    public String deviceId;

    public String osId = "Android OS";

    public String imei;

    public DeviceType type = DeviceType.ANDROID;

    public String osVersion;

    public String appId;

    public String appVersion;
    public String fingerprint;

    /**
     * Boxed, so screen size may stay null.
     */
    public Integer screenWidth;
    public Integer screenHeight;
}
