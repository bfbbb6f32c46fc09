/*
 * Logs a registered user in by email for cash payment and reduces the outcome to a status. execute
 * sends the device, email, password and phone through the manager's login call. It keeps the
 * session only if the server offers cash payment, and then limits the context to that single
 * payment type. If the server answered OK without offering cash, the session is logged out again
 * and the status becomes CASH_NOT_ALLOWED.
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

public class RegisteredCashUserLoginAction extends ClientWsAction<ResponseStatus> {

    @Inject
    private ClientContext context;

    public DeviceInfo deviceInfo;
    private String email;
    private String phone;
    private String password;

    public RegisteredCashUserLoginAction(DeviceInfo deviceInfo, String email, String password, String phone) {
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

        LoginEmailRequest request = new LoginEmailRequest();
        request.device = deviceInfo;
        request.email = email;
        // The password is passed on as given, null included.
        request.password = password;
        request.phone = phone;
        WsResponse<LoginResponse> response = wsManager.login(request);

        WsResponse<ResponseStatus> resultStatus = new WsResponse<ResponseStatus>().copyProblems(response);
        // A reply without a value leaves the status null, which skips the OK branch and returns
        // only the copied problems.
        resultStatus.value = response.value != null ? response.value.status : null;

        if (resultStatus.value == ResponseStatus.OK) {
            // The server's time zone becomes the JVM default, and with no ID sent the current one
            // is kept.
            TimeZone.setDefault(TimeZone.getTimeZone(
                    response.value.settings.timeZoneID != null ?
                            response.value.settings.timeZoneID : TimeZone.getDefault().getID())
            );

            if (response.value.paymentTypes != null) {
                // The first CASH entry wins: for [CREDIT_CARD, CASH] the second pass sets the
                // context's payment types to just [CASH] and returns OK. References in the context
                // are left as they were.
                for (PaymentType type : response.value.paymentTypes) {
                    if (type == PaymentType.CASH) {
                        context.availablePaymentTypes = new PaymentType[]{PaymentType.CASH};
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


            // Reached when the types are null or contain no CASH; the session opened by the server
            // is closed and the status is replaced by CASH_NOT_ALLOWED.
            wsManager.logout();
            resultStatus.value = ResponseStatus.CASH_NOT_ALLOWED;
        }
        return resultStatus;
    }
}
