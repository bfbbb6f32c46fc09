package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telsaria.sherlock.mobile.client.miiles.actions.booking.cancellation.CancelBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/** Steps of the ride tests: bookings made through the app's own actions, a finished ride opened from the history, the
 *  live booking from the main screen's banner, a user's swipes and touches, a device that can call. */
final class RideSteps {
    private RideSteps() {
    }

    /** Books an ASAP cash ride for the signed-in retail customer as the booking screen does (new job, the customer's
     *  data, the first service, the app's ConfirmJobAction); returns its id. */
    static UUID book() {
        return book("9 Other Road");
    }

    /** The same, to that drop-off. */
    static UUID book(String dropOff) {
        return book(dropOff, null);
    }

    /** The same, paid with a new card of that number (null: the customer's default, cash). */
    static UUID book(String dropOff, String cardNumber) {
        return book(dropOff, cardNumber, null);
    }

    /** The same, booked ahead for that time (null: ASAP). */
    static UUID book(String dropOff, String cardNumber, Date date) {
        Address pickup = address("1 Test Street", 51.5074, -0.1278);
        JobContext job = Session.executor().execute(new CreateNewJobAction(List.of(new Stop(pickup),
                new Stop(address(dropOff, 51.5200, -0.1000))), null, date));
        Session.executor().execute(new InitBookingDataForCustomerAction(job, CustomerType.RETAIL));
        job.service = Session.executor().execute(new LoadAvailableServiceListAction(pickup, null, null,
                List.of(CustomerType.RETAIL))).value.services.get(0);
        job.price = new Price();
        if (cardNumber != null) {
            job.paymentTypePojo = Session.executor().execute(new GetAvailablePaymentTypeAction(CustomerType.RETAIL)).stream()
                    .filter(type -> type.code.equals("CREDIT_CARD")).findFirst().get();
            job.creditCard = new CreditCardDto();
            job.creditCard.number = cardNumber;
            job.creditCard.expiryMonth = "12";
            job.creditCard.expiryYear = "2030";
            job.creditCard.securityNumber = "123";
            job.creditCard.holderName = "Test Rider";
        }
        return Session.executor().execute(new ConfirmJobAction(job, CustomerType.RETAIL, true, null)).value.jobId;
    }

    private static Address address(String caption, double latitude, double longitude) {
        Address address = new Address();
        address.caption = caption;
        address.latitude = latitude;
        address.longitude = longitude;
        address.source = AddressSource.GOOGLE_GEO;
        return address;
    }

    /** A finger drawn from right to left across the view. */
    static void swipeLeft(View view) {
        float y = view.getHeight() / 2f, from = view.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            frame();
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from - step * view.getWidth() * 0.08f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                from - view.getWidth() * 0.8f, y, 0));
        for (int frame = 0; frame < 30; frame++) {
            frame();
        }
    }

    /** The main screen's banner tapped with one active booking: the live booking screen, loaded. */
    static Activity openLiveBooking(Activity main) {
        Activity live = tapLiveBanner(main);
        until(() -> live.findViewById(R.id.historyDetailsFragment_driverLayout) != null);
        return live;
    }

    /** The same, as it opens: its booking may still be loading. */
    static Activity tapLiveBanner(Activity main) {
        until(() -> main.findViewById(R.id.mainActivity_activeBookingsLayout).getTranslationX() == 0
                && shows(main, string(R.string.mainActivity_activeBookingsTodayMsg, 1, 1)));
        main.findViewById(R.id.mainActivity_activeBookingsLayout).performClick();
        return next(main);
    }

    /** The device has a SIM and a dialer for that number. */
    static void deviceCanCall(String number) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)), dialer);
    }

    /** A finger put down and lifted at that share of the view's width, half way down. */
    static void touch(View view, float widthShare) {
        float x = view.getWidth() * widthShare, y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The main screen's drawer item "My orders": the booking history. */
    static Activity history() {
        Activity main = main();
        until(() -> shows(main, "Test Rider"));
        main.findViewById(R.id.navigationMenuFragment_myOrdersTextView).performClick();
        return next(main);
    }

    /** A finished ride: a new customer's ride to "Grand Hotel", booked after a booking screen (so it carries the
     *  customer's loyalty card) and cancelled, opened from the booking history. */
    static final class FinishedRide {
        UUID id;
        Activity history, screen;
    }

    static FinishedRide finishedRide(Session session, String phone) throws IOException {
        FinishedRide ride = new FinishedRide();
        signIn(session, phone);
        BookingSteps.open(CustomerType.RETAIL, BookingSteps.CENTRE, BookingSteps.STATION).finish();
        ride.id = book("Grand Hotel");
        Session.executor().execute(new CancelBookingAction(ride.id, CustomerType.RETAIL));
        ride.history = history();
        until(() -> shows(ride.history, "Grand Hotel"));
        tap(ride.history, "Grand Hotel");
        ride.screen = next(ride.history);
        return ride;
    }

    /** A modal screen is closed once it finishes or its last modal has gone (the fragment's exit animation, after
     *  which the screen finishes, does not end in this host). */
    static boolean closed(Activity modal) {
        return modal.isFinishing() || ((FragmentActivity) modal).getSupportFragmentManager().getFragments().isEmpty();
    }
}
