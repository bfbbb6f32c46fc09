/*
 * Redirects to another screen for one booking: onCreate builds the follow-up intent, starts it and
 * finishes at once, without setting any content of its own. createNewIntent reads the booking id
 * from the incoming extras, loads booking details through the injected action executor, and
 * chooses the target. A logged-in user with found details goes to the injected history item
 * screen, along with customer type and booking number. Otherwise the start screen opens with a
 * flag asking it to open the history item. Both injected fields must be set before onCreate runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification;

import android.content.Intent;
import android.os.Bundle;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.activities.ChinaActivity;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetBookingDetailsCustomerTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;

import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class DriverOnWayNotificationActivity extends ChinaActivity {

    @Inject
    protected ActionExecutor actionExecutor;

    @Inject
    protected Class<? extends HistoryItemActivity> historyItemActivityClass;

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
        // a missing key gives a null id that is passed on unchanged.
        UUID id = (UUID) bundle.get("BOOKING_HISTORY_ITEM_ID");

        // The result comes back directly from execute, so the lookup completes inside onCreate
        // before the redirect starts.
        BookingDetails item = actionExecutor.execute(new GetBookingDetailsCustomerTypeAction(id));

        // Both conditions are needed because this branch reads customer type and number from item,
        // so a null item sends even a logged-in user to the start screen.
        if (ProfileUtils.checkAlreadyLogin() && item != null) {
            intent.setClass(this, historyItemActivityClass);

            // With NEW_TASK and CLEAR_TOP, an existing instance of the target in the task has the
            // activities above it removed instead of a copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("CUSTOMER_TYPE", item.customerType);
            intent.putExtra("BOOKING_NUMBER", item.number);

        } else  {
            intent.setClass(getApplicationContext(), StartActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("OPEN_HISTORY_ITEM_ACTIVITY", true);
        }

        // Put on both branches, so either target receives the booking id.
        intent.putExtra("BOOKING_HISTORY_ITEM_ID", id);

        return intent;
    }



}
