package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.BookingSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookingServicesTest {
    @Rule
    public Session session = new Session();

    @Test
    public void delivery() throws Exception {
        session.signedInRetail("+447700900501");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        expandServices(booking);
        tap(booking, "Courier");
        priced(booking);
        tap(booking, "Request booking: Courier");
        Activity delivery = next(booking);
        AppHost.waitFor(500);
        System.out.println(AppHost.describe(delivery));
        ((EditText) delivery.findViewById(R.id.deliveryStopContactItem_contactNameEditText)).setText("Dana Receiver");
        PhoneNumberEditText phone = delivery.findViewById(R.id.deliveryDetailsModalFragment_contactPhoneEditText);
        phone.getPhoneEditText().setText("07700900777");
        delivery.findViewById(R.id.deliveryDetailsModalFragment_confirmButton).performClick();
        back(booking, delivery);
        Intent main = started(booking);
        System.out.println(main.getExtras());
    }

    @Test
    public void offer() throws Exception {
        session.signedInRetail("+447700900502");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        android.view.View sh = booking.findViewById(R.id.bookingDetailsActivity_slidingLayout);
        com.google.android.material.bottomsheet.BottomSheetBehavior<android.view.View> b = com.google.android.material.bottomsheet.BottomSheetBehavior.from(sh);
        int[] at = new int[2]; sh.getLocationInWindow(at);
        System.out.println("sheet h=" + sh.getHeight() + " top=" + sh.getTop() + " win=" + at[1] + " peek=" + b.getPeekHeight() + " state=" + b.getState() + " screen=" + booking.getWindow().getDecorView().getHeight() + " frag=" + booking.findViewById(R.id.bookingDetailsActivity_bookingDetailsFragment));
        b.addBottomSheetCallback(new com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
            public void onStateChanged(android.view.View v, int st) { System.out.println("STATE " + st); new Throwable().printStackTrace(System.out); }
            public void onSlide(android.view.View v, float o) { }
        });
        expandServices(booking);
        System.out.println("TAP");
        tap(booking, "Partner driver");
        System.out.println("TAPPED " + b.getState());
        priced(booking);
        System.out.println("state=" + b.getState() + " clickable=" + booking.findViewById(R.id.doubleButtonView_mainButtonContentContainer).isClickable() + " target=" + target(booking, "Request booking: Partner driver"));
        tap(booking, "Request booking: Partner driver");
        long t = System.currentTimeMillis();
        Intent main = started(booking);
        System.out.println((System.currentTimeMillis() - t) + " " + main.getExtras());
    }
}
