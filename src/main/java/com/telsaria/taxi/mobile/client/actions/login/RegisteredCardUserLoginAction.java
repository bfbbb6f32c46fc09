/*
 * Logs a registered user in by email for card payment and reduces the outcome to a status. execute
 * sends the device, email, password and phone through the manager's login call. It keeps the
 * session only if the server offers credit card payment, and then limits the context to that
 * single payment type. If the server answered OK without offering card payment, the session is
 * logged out again and the status becomes CREDIT_CARDS_NOT_ALLOWED.
 */
package com.telsaria.taxi.mobile.client.actions.login;

import com.google.inject.Inject;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.DeviceInfo;
import com.telsaria.taxi.mobile.client.pojo.enums.PaymentType;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginEmailRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginResponse;

import java.util.TimeZone;

public class RegisteredCardUserLoginAction extends ClientWsAction<ResponseStatus> {

    @Inject
    private ClientContext context;

    public DeviceInfo deviceInfo;
    private String email;
    private String phone;
    private String password;

    public RegisteredCardUserLoginAction(DeviceInfo deviceInfo, String email, String password, String phone) {
        this.deviceInfo = deviceInfo;
        this.email = email;
        this.password = password;
        this.phone = phone;

    }

    public WsResponse<ResponseStatus> execute(ClientWsManager wsManager) {

        if (deviceInfo == null) {
            throw new NullPointerException("deviceInfo");
        }
        if (email == null) {
            throw new NullPointerException("email");
        }
        // Unlike a missing email, a missing password is not an error here.
        if (password == null) {
            password = "";
        }
        
        LoginEmailRequest request = new LoginEmailRequest();
        request.device = deviceInfo;
        request.email = email;
        request.password = password;
        request.phone = phone;
        WsResponse<LoginResponse> response = wsManager.login(request);

        // The result takes over the login response's problems; when the reply has no value it goes
        // back with a null status.
        WsResponse<ResponseStatus> resultStatus = new WsResponse<ResponseStatus>().copyProblems(response);
        if (response.value == null) {
            return resultStatus;
        }
        resultStatus.value = response.value.status;

        if (resultStatus.value == ResponseStatus.OK) {
            // With no time zone ID in the settings the current default is kept; an ID that Java
            // does not know yields GMT.
            TimeZone.setDefault(TimeZone.getTimeZone(
                    response.value.settings.timeZoneID != null ?
                            response.value.settings.timeZoneID : TimeZone.getDefault().getID())
            );

            if (response.value.paymentTypes != null) {
                // The first CREDIT_CARD entry wins: for types [CASH, CREDIT_CARD] the loop skips
                // CASH and returns OK on the second pass. Services, instructions, vouchers,
                // loyalty cards and settings are copied to the context; references are not.
                for (PaymentType type : response.value.paymentTypes) {
                    if (type == PaymentType.CREDIT_CARD) {
                        context.availablePaymentTypes = new PaymentType[]{PaymentType.CREDIT_CARD};
                        context.availableServices = response.value.services;
                        context.availableInstructions = response.value.instructions;
                        context.availableVouchers = response.value.vouchers;
                        context.availableLoyaltyCards = response.value.loyaltyCards;
                        context.settings = response.value.settings;
                        resultStatus.value = ResponseStatus.OK;
                        return resultStatus;
                    }
                }
            }
            // Reached when the types are null or hold no CREDIT_CARD, so the session the server
            // opened is closed before the refusal is reported.
            wsManager.logout();
            resultStatus.value = ResponseStatus.CREDIT_CARDS_NOT_ALLOWED;
        }
        return resultStatus;
    }


}
