/*
 * Action base that passes its execute call to a subclass, together with the WsManager that Guice
 * injects into the field.
 */
package com.telsaria.china.ws;

import com.google.inject.Inject;
import com.telsaria.china.actions.Action;

public abstract class WsAction<T> extends Action<WsResponse<T>> {
    @Inject
    protected
    WsManager wsManager;

    @Override
    protected WsResponse<T> execute() {
        return execute(wsManager);
    }

    protected abstract WsResponse<T> execute(WsManager wsManager);
}
