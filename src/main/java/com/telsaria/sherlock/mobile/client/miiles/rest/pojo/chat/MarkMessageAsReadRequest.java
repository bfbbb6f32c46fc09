/*
 * Request naming what to mark as read by customer type and a UUID.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.UUID;

public class MarkMessageAsReadRequest {
    public CustomerType customerType;
    public UUID id;
}
