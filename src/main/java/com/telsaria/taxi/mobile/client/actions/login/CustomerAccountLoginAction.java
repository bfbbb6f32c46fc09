/*
 * Logs a customer in with account credentials and, on success, fills the shared client context
 * from the reply. execute checks its inputs and sends the device info and authentication fields
 * through the manager's login call. When the status is OK it stores the offered lists and settings
 * in the context, switches the JVM default time zone, and fetches option lists for references. The
 * login reply is returned in every case, so callers read its status and problems from it.
 */
package com.telsaria.taxi.mobile.client.actions.login;

import com.google.inject.Inject;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.DeviceInfo;
import com.telsaria.taxi.mobile.client.pojo.Reference;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.ReferenceOptionRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.ReferenceOptionResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;
import com.telsaria.taxi.mobile.client.ws.pojo.login.AuthFieldValue;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginAccountRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginResponse;

import java.util.List;
import java.util.TimeZone;

public class CustomerAccountLoginAction extends ClientWsAction<LoginResponse> {

    @Inject
    private ClientContext context;

    public DeviceInfo deviceInfo;
    public List<AuthFieldValue> authentication;

    public CustomerAccountLoginAction(DeviceInfo deviceInfo, List<AuthFieldValue> authentication) {
        this.deviceInfo = deviceInfo;
        this.authentication = authentication;
    }

    public WsResponse<LoginResponse> execute(ClientWsManager wsManager) {

        if (deviceInfo == null) {
            throw new NullPointerException("deviceInfo");
        }
        if (authentication == null) {
            throw new NullPointerException("authentication");
        }

        LoginAccountRequest request = new LoginAccountRequest();
        request.device = deviceInfo;
        request.authentication = authentication;

        WsResponse<LoginResponse> response = wsManager.login(request);
        // The context is only touched on an OK status; any other status, or a missing value,
        // leaves it as it was.
        if (response.value != null && response.value.status == ResponseStatus.OK) {
            context.availablePaymentTypes = response.value.paymentTypes;
            context.availableServices = response.value.services;
            context.availableReferences = response.value.references;
            context.availableInstructions = response.value.instructions;
            context.availableVouchers = response.value.vouchers;
            context.availableLoyaltyCards = response.value.loyaltyCards;
            context.settings = response.value.settings;

            // The server's time zone becomes the JVM-wide default, and with no ID sent the current
            // default is kept. An ID that Java does not know resolves to GMT.
            TimeZone.setDefault(TimeZone.getTimeZone(
                    response.value.settings.timeZoneID != null ?
                            response.value.settings.timeZoneID : TimeZone.getDefault().getID())
            );

            // options are loaded up front only for references that don't depend on another one
            for (Reference ref : response.value.references) {
                // Example: reference A with no dependOn and reference B depending on A cause one
                // option request, for A only. These Reference objects are the same ones stored in
                // the context above, so the options filled in here show there too.
                if (ref.dependOn == null) {
                    ReferenceOptionRequest requets = new ReferenceOptionRequest();
                    requets.entityId = ref.id;
                    WsResponse<ReferenceOptionResponse> optionResponse =
                            wsManager.doRequest("/reference/option", requets, null, ReferenceOptionResponse.class);
                    // A reply without a value leaves that reference's options as they were, and
                    // the loop moves on to the next reference.
                    if (optionResponse.value != null) {
                        ref.options = optionResponse.value.values;
                    }
                }

            }
        }
        return response;
    }
}
