/*
 * Chat load request: customer type, an id, an onlyUnread filter and a last message timestamp.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.Date;
import java.util.UUID;

public class LoadChatRequest {
    public CustomerType customerType;
    public UUID id;
    public boolean onlyUnread;
    public Date lastMessageTimestamp;
}
