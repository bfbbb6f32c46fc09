/*
 * Reacts to a device locale change for every customer type that is logged in. For each one it
 * starts an asynchronous language update, then synchronously deletes the cached favourite
 * addresses and booking details for all of those types. When no customer type is logged in it only
 * logs the event.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import android.content.Context;
import android.content.Intent;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.services.ChinaBroadcastReceiver;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteFavouriteAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.DeleteBookingDetailsListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.language.SetLanguageAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.List;

import org.brooth.jeta.inject.Inject;

public class LocaleChangedReceiver extends ChinaBroadcastReceiver {

    @Inject
    protected ActionExecutor actionExecutor;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.INSTANCE.v("Device locale changed");

        // An empty or null list skips all work, so a logged-out app is left untouched.
        List<CustomerType> loginCustomerTypes = ProfileUtils.getLoginCustomerTypes();
        if (ArrayUtils.isNotEmpty(loginCustomerTypes)){
            for (CustomerType customerType : loginCustomerTypes) {
                SetLanguageAction setLanguageAction = new SetLanguageAction(customerType);
                // Queued under the SET_LANGUAGE task key, so these updates may finish after
                // onReceive returns.
                actionExecutor.executeAsync(setLanguageAction, C.tasks.SET_LANGUAGE);
            }

            // This delete and the next one run on the receiver's own thread and complete before
            // onReceive returns.
            DeleteFavouriteAddressListAction deleteFavouriteAddressListAction = new DeleteFavouriteAddressListAction(loginCustomerTypes);
            actionExecutor.execute(deleteFavouriteAddressListAction);

            DeleteBookingDetailsListAction deleteBookingDetailsListAction = new DeleteBookingDetailsListAction(loginCustomerTypes);
            actionExecutor.execute(deleteBookingDetailsListAction);
        }
    }
}
