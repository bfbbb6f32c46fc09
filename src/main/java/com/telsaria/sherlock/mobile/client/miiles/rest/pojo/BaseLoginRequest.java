/*
 * Base request body whose only field is a device description.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo;

import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;

public class BaseLoginRequest {
    public DeviceDto device;
}
