/*
 * Base for login actions that, after logging in, load the data a session needs and announce
 * success. loadRequiredData runs five sub-actions in a fixed order: set language, booking
 * settings, system settings, payment types and PayPal accounts. Each runs for the same customer
 * type, and the sequence stops at the first result the login helper judges invalid, returning that
 * result's value. onPostLogin publishes an event that starts passenger location tracking. The
 * factory, application and bus fields come from injection and must be set before either method is
 * used.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.app.Application;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.events.EventBus;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailablePaymentTypeListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.language.SetLanguageAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.LoadAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LoginHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.Collections;

import org.brooth.jeta.inject.Inject;

public abstract class BaseLoginAction<T extends BaseResponse> extends SecurityRestAction<T> {

    @Inject
    protected MetaFactory factory;
    @Inject
    protected Application application;
    @Inject
    protected EventBus bus;

    /**
     * The metacode implements this from the client app scope; it creates the booking settings
     * action for a given customer type instead of a plain constructor call.
     */
    public interface MetaFactory {
        LoadBookingSettingsAction getLoadBookingSettingsAction(CustomerType customerType);
    }

    public BaseResponse loadRequiredData(CustomerType customerType) {
        // Language goes first, so a failure here means no settings or payment data are requested.
        RestActionResult<BaseResponse> setLanguageResult = executeAction(new SetLanguageAction(customerType));
        if (LoginHelper.isInvalidResponse(setLanguageResult)) return setLanguageResult.value;

        RestActionResult<? extends BaseResponse> loadBookingSettingsResult = executeAction(factory.getLoadBookingSettingsAction(customerType));
        if (LoginHelper.isInvalidResponse(loadBookingSettingsResult)) return loadBookingSettingsResult.value;

        RestActionResult<? extends BaseResponse> loadSystemSettingsResult = executeAction(new LoadSystemSettingsAction());
        if (LoginHelper.isInvalidResponse(loadSystemSettingsResult)) return loadSystemSettingsResult.value;

        // Payment types are requested for a one-element list holding only this customer type.
        RestActionResult<? extends BaseResponse> loadAvailablePaymentTypeResult = executeAction(new LoadAvailablePaymentTypeListAction(Collections.singletonList(customerType), null));
        if (LoginHelper.isInvalidResponse(loadAvailablePaymentTypeResult)) return loadAvailablePaymentTypeResult.value;

        RestActionResult<? extends BaseResponse> loadAvailablePayPalAccountResult = executeAction(new LoadAvailablePayPalAccountListAction(customerType, null));
        if (LoginHelper.isInvalidResponse(loadAvailablePayPalAccountResult)) return loadAvailablePayPalAccountResult.value;

        // Reached only when every check passed, so this is the PayPal step's value; the check
        // above returns the same object when it fails.
        return loadAvailablePayPalAccountResult.value;
    }

    public void onPostLogin(BaseResponse response) {
        // A null response or any status other than OK publishes nothing.
        if (response != null && response.status == ResponseStatus.OK) {
            bus.publish(new SherlockClientApplication.StartTrackPassengerLocationEvent());
        }
    }
}
