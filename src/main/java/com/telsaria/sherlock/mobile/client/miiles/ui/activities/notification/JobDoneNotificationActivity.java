/*
 * Redirects to another screen for one booking, with a request to open its survey: onCreate builds
 * the follow-up intent, starts it and finishes at once. Login state alone picks the target, the
 * injected main activity class or the start screen, and only the main activity gets the pickup
 * address type. Both targets receive the survey flag and the booking id. Booking details are
 * looked up last and add the customer type only when found.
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

public class JobDoneNotificationActivity extends ChinaActivity {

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

    public Intent createNewIntent() {
        Intent intent = new Intent();

        Bundle bundle = getIntent().getExtras();
        // getExtras is null when the launching intent had no extras, which makes this line throw;
        // a missing key gives a null id that is passed on as it is.
        UUID id = (UUID) bundle.get("BOOKING_HISTORY_ITEM_ID");

        if (ProfileUtils.checkAlreadyLogin()) {
            intent.setClass(this, mainActivityClass);
            // Only on this branch: unlike the chat redirect, the start screen gets no address
            // type.
            intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        } else  {
            intent.setClass(getApplicationContext(), StartActivity.class);
        }

        // Both targets get NEW_TASK and CLEAR_TOP, so an existing instance has the activities
        // above it removed instead of a copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("OPEN_SURVEY_ACTIVITY", true);
        intent.putExtra("BOOKING_HISTORY_ITEM_ID", id);

        // A null result only leaves CUSTOMER_TYPE out; the chosen target and the other extras stay
        // the same.
        BookingDetails item = actionExecutor.execute(new GetBookingDetailsCustomerTypeAction(id));
        if (item != null) {
            intent.putExtra("CUSTOMER_TYPE", item.customerType);
        }

        return intent;
    }

}
