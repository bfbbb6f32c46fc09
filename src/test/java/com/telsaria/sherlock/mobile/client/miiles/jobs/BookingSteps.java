package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BookingDetailsGuideView;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Steps of the booking tests: the booking screen opened as the main screen opens it, priced, its services sheet. */
final class BookingSteps {
    static final double[] CENTRE = {51.5074, -0.1278}, STATION = {51.5308, -0.1238};

    private BookingSteps() {
    }

    /** The booking screen for a ride between those positions, opened by {@link #intent}, once its prices are in. */
    static BookingDetailsActivity open(CustomerType customerType, double[]... positions) {
        return show(intent(customerType, positions));
    }

    /**
     * The intent of the booking screen for a ride between those positions, as the main screen makes it for a tapped
     * drop-off (stops found by the app's position search, the job made by its CreateNewJobAction).
     */
    static Intent intent(CustomerType customerType, double[]... positions) {
        ActionExecutor executor = Session.executor();
        ArrayList<Stop> stops = new ArrayList<>();
        for (double[] position : positions) {
            stops.add(new Stop(executor.execute(new AddressSearchByPositionAction(stops.isEmpty() ? AddressSearchType.PICKUP
                    : AddressSearchType.DROPOFF, position[0], position[1], customerType, false, null)).value.address));
        }
        JobContext job = executor.execute(new CreateNewJobAction(stops, null, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingDetailsActivity.class);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("JOB_CONTEXT", job);
        return intent;
    }

    /** The booking screen opened as Android opens it for that intent, once its prices are in. */
    static BookingDetailsActivity show(Intent intent) {
        BookingDetailsActivity activity = Steps.open(BookingDetailsActivity.class, intent);
        priced(activity);
        // the first booking screen shows a guide to the pickup time over everything: the user taps it away
        BookingDetailsGuideView guide = find(activity.getWindow().getDecorView(), BookingDetailsGuideView.class);
        AppHost.waitFor(900);
        guide.performClick();
        until(() -> guide.getParent() == null);
        return activity;
    }

    /**
     * Waits until the booking screen has priced every service (its progress is done), has the journey time of the
     * selected one and lets the booking be confirmed.
     */
    static void priced(BookingDetailsActivity activity) {
        TextView arrival = activity.findViewById(R.id.journeyTimeTextView);
        View progress = activity.findViewById(R.id.bookingDetailsFragment_progressBar);
        View confirm = activity.findViewById(R.id.doubleButtonView_mainButtonContentContainer);
        until(() -> arrival.getText().length() > 0 && progress.getVisibility() != View.VISIBLE && confirm.isEnabled());
    }

    /** Signs a corporate caller in through the app's LoginCorporateAction (the account's first PIN becomes its PIN). */
    static void signInCorporate(String account, String caller, String phone) {
        List<AuthFieldValue> fields = new ArrayList<>();
        String[][] values = {{"ACCOUNT", account}, {"PIN", "1234"}, {"CALLER", caller}};
        for (String[] value : values) {
            AuthFieldValue field = new AuthFieldValue();
            field.key = LoginFieldType.valueOf(value[0]);
            field.value = value[1];
            fields.add(field);
        }
        Session.executor().execute(new LoginCorporateAction(fields, phone, null));
    }

    /** Picks that service from the whole list (the sheet dragged up), and waits until it is priced. */
    static void choose(BookingDetailsActivity activity, String service) {
        expandServices(activity);
        tap(activity, service);
        View progress = activity.findViewById(R.id.bookingDetailsFragment_progressBar);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(activity.findViewById(R.id.bookingDetailsActivity_slidingLayout));
        until(() -> progress.getVisibility() == View.VISIBLE);
        until(() -> behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        priced(activity);
    }

    /** Drags the services sheet up to its full height with a finger, and waits until it is there. */
    static void expandServices(BookingDetailsActivity activity) {
        View sheet = activity.findViewById(R.id.bookingDetailsActivity_slidingLayout);
        View screen = activity.getWindow().getDecorView();
        int[] at = new int[2];
        sheet.getLocationInWindow(at);
        float x = screen.getWidth() / 2f, y = at[1] + 20;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x, y - y * step / 10, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 176, MotionEvent.ACTION_UP, x, 0, 0));
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        until(() -> behavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }
}
