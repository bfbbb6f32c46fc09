/*
 * Request with a customer type, a UUID and the message text to send to the driver.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.UUID;

public class MessageToDriverRequest {
    public CustomerType customerType;
    public UUID id;
    public String message;
}
