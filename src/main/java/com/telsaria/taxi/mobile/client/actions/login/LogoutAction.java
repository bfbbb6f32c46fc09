/*
 * Ends the session: execute clears the payment types, services, references, instructions,
 * vouchers, loyalty cards and settings held in the shared client context, then asks the manager to
 * log out.
 */
package com.telsaria.taxi.mobile.client.actions.login;

import com.google.inject.Inject;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;

public class LogoutAction extends ClientWsAction<Void> {

    @Inject
    private ClientContext context;

    @Override
    public WsResponse<Void> execute(ClientWsManager wsManager) {
        context.availableServices = null;
        context.availableInstructions = null;
        context.availablePaymentTypes = null;
        context.availableReferences = null;
        context.availableVouchers = null;
        context.availableLoyaltyCards = null;
        context.settings = null;
        wsManager.logout();
        // Returns null rather than a response object, so callers get no status or problem flags
        // from this action.
        return null;
    }

}
