/*
 * Redirects to another screen for one booking, with a request to open its chat: onCreate builds
 * the follow-up intent, starts it and finishes at once. Login state alone decides the target, the
 * injected main activity class or the start screen. Both get the pickup address type, the chat
 * flag and the booking id. Booking details are fetched after the target is chosen, and they only
 * add the customer type when found, so a missing booking never changes the destination.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification;

import android.content.Intent;
import android.os.Bundle;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.activities.ChinaActivity;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetBookingDetailsCustomerTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;

import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class DriverToClientChatNotificationActivity extends ChinaActivity {

    @Inject
    protected ActionExecutor actionExecutor;

    @Inject
    protected Class<? extends MainActivity> mainActivityClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.INSTANCE.v("onCreate()");

        startActivity(createNewIntent());

        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public Intent createNewIntent() {
        Intent intent = new Intent();

        Bundle bundle = getIntent().getExtras();
        // getExtras is null when the launching intent had no extras, which makes this line throw;
        // a missing key gives a null id that is passed on as it is.
        UUID id = (UUID) bundle.get("BOOKING_HISTORY_ITEM_ID");

        if (ProfileUtils.checkAlreadyLogin()) {
            intent.setClass(getApplicationContext(), mainActivityClass);
        } else  {
            intent.setClass(getApplicationContext(), StartActivity.class);
        }

        // Set once after the branch, so both targets get NEW_TASK and CLEAR_TOP: an existing
        // instance has the activities above it cleared instead of a copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Added whatever the target, so the start screen also gets the pickup type and the chat
        // flag.
        intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        intent.putExtra("OPEN_CHAT_ACTIVITY", true);
        intent.putExtra("BOOKING_HISTORY_ITEM_ID", id);

        // A null result only leaves CUSTOMER_TYPE out, so the receiving screen has to cope with
        // that extra being absent.
        BookingDetails item = actionExecutor.execute(new GetBookingDetailsCustomerTypeAction(id));
        if (item != null) {
            intent.putExtra("CUSTOMER_TYPE", item.customerType);
        }

        return intent;
    }



}
