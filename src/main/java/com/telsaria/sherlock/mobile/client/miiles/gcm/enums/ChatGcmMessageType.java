/*
 * A single IdEnum constant whose id string matches its name and the id of the matching
 * ClientGcmMessageType constant.
 */
package com.telsaria.sherlock.mobile.client.miiles.gcm.enums;

import com.telsaria.china.IdEnum;

public enum ChatGcmMessageType implements IdEnum<String> {
    DRIVER_TO_CLIENT_CHAT("DRIVER_TO_CLIENT_CHAT");

    private String id;

    ChatGcmMessageType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
