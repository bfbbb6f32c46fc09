/*
 * Adapts the generic WsAction so subclasses receive a ClientWsManager; execute casts whatever
 * manager it is given, so any other WsManager type throws ClassCastException.
 */
package com.telsaria.taxi.mobile.client.ws;

import com.telsaria.china.ws.WsAction;
import com.telsaria.china.ws.WsManager;
import com.telsaria.china.ws.WsResponse;

public abstract class ClientWsAction<T> extends WsAction<T> {

    @Override
    public WsResponse<T> execute(WsManager manager) {
        return execute((ClientWsManager) manager);
    }

    public abstract WsResponse<T> execute(ClientWsManager manager);
}
