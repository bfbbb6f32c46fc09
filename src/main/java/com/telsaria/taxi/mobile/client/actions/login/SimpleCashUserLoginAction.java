/*
 * Logs a user in through a public login request with phone number, caller name and email, for cash
 * payment. execute requires all four inputs, sends them through the manager's login call and turns
 * the reply into a status. On OK the server's time zone becomes the JVM default, and the session
 * is kept only if cash payment is offered, in which case the context holds just that type.
 * Otherwise the session is logged out and the status becomes CASH_NOT_ALLOWED.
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
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginPublicRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginResponse;

import java.util.TimeZone;

public class SimpleCashUserLoginAction extends ClientWsAction<ResponseStatus> {

    @Inject
    private ClientContext context;

    public DeviceInfo deviceInfo;
    private String phoneNumber;
    private String callerName;
    private String email;

    public SimpleCashUserLoginAction(DeviceInfo deviceInfo, String phoneNumber, String callerName, String email) {
        this.deviceInfo = deviceInfo;
        this.phoneNumber = phoneNumber;
        this.callerName = callerName;
        this.email = email;
    }

    public WsResponse<ResponseStatus> execute(ClientWsManager wsManager) {

        if (deviceInfo == null) {
            throw new NullPointerException("deviceInfo");
        }
        if (phoneNumber == null) {
            throw new NullPointerException("phoneNumber");
        }
        if (callerName == null) {
            throw new NullPointerException("callerName");
        }
        if (email == null) {
            throw new NullPointerException("email");
        }

        LoginPublicRequest request = new LoginPublicRequest();
        request.device = deviceInfo;
        request.phoneNumber = phoneNumber;
        request.callerName = callerName;
        request.email = email;
        WsResponse<LoginResponse> response = wsManager.login(request);

        WsResponse<ResponseStatus> resultStatus = new WsResponse<ResponseStatus>().copyProblems(response);
        // No value in the reply gives a null status, so the OK branch is skipped and only the
        // copied problems are returned.
        resultStatus.value = response.value != null ? response.value.status : null;

        if (resultStatus.value == ResponseStatus.OK) {
            // With no time zone ID in the settings the current default is kept; an ID that Java
            // does not know yields GMT.
            TimeZone.setDefault(TimeZone.getTimeZone(
                    response.value.settings.timeZoneID != null ?
                            response.value.settings.timeZoneID : TimeZone.getDefault().getID())
            );

            if (response.value.paymentTypes != null) {
                for (PaymentType type : response.value.paymentTypes) {
                    // Example: types [CREDIT_CARD, CASH] match on the second pass, leaving [CASH]
                    // in the context. Only payment types, services, instructions and settings are
                    // set; vouchers, loyalty cards and references keep their previous values.
                    if (type == PaymentType.CASH) {
                        context.availablePaymentTypes = new PaymentType[]{PaymentType.CASH};
                        context.availableServices = response.value.services;
                        context.availableInstructions = response.value.instructions;
                        context.settings = response.value.settings;
                        resultStatus.value = ResponseStatus.OK;
                        return resultStatus;
                    }
                }
            }


            // Reached when the types are null or contain no CASH; the server-side session is
            // closed and the OK status is replaced by CASH_NOT_ALLOWED.
            wsManager.logout();
            resultStatus.value = ResponseStatus.CASH_NOT_ALLOWED;
        }
        return resultStatus;
    }


}
