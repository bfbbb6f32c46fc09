/*
 * Sends a save-account request to the PayPal service and returns the response unchanged, with no
 * local database work. The request body is whatever C.MOCK_OBJECT holds when the call runs, so the
 * action takes no constructor arguments.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.paypal;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.SavePayPalAccountResponse;

public class SavePayPalAccountAction extends ClientRestAction<SavePayPalAccountResponse> {
    @Override
    public SavePayPalAccountResponse execute(ClientRestManager clientRestManager) throws RestError {
        return clientRestManager.getService(PayPalRestService.class).saveAccount(C.MOCK_OBJECT);
    }
}
