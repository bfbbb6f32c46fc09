package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.policy.AcceptAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps the ride tests share: a customer and bookings made through the app's own actions, the screens opened and
 *  closed as Android does, frames, waiting for the server, and a user's taps and swipes. */
final class RideSteps {
    private static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

    private RideSteps() {
    }

    /** A retail customer, registered and signed in, who has accepted the terms (through the app's own actions). */
    static void signIn(Session session, String phone) throws IOException {
        session.signedInRetail(phone);
        Session.executor().execute(new AcceptAgreementPolicyAction());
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
        Address pickup = address("1 Test Street", 51.5074, -0.1278);
        JobContext job = Session.executor().execute(new CreateNewJobAction(List.of(new Stop(pickup),
                new Stop(address(dropOff, 51.5200, -0.1000)))));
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

    /** The launcher's way to the main screen of a signed-in customer who has granted the permissions. */
    static Activity main() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, "android.permission.POST_NOTIFICATIONS");
        Activity splash = next(open(StartActivity.class, null));
        AppHost.waitFor(2600);
        return next(splash);
    }

    /** Opens the screen as Android would; it is closed by close(). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Opens, as Android would, the next screen that the given one started (as AppHost.followNext), to be closed by close(). */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            return next == null ? null : open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes every screen the test opened, last first, so that none of them polls on after the test. */
    static void close() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = OPEN.get(i);
            if (!controller.get().isDestroyed()) {
                controller.get().finish();
                controller.pause().stop().destroy();
            }
        }
        OPEN.clear();
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Lets the screens run (frames, and the server's answers arriving) until the condition holds, at most 10 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in time");
            }
            Thread.sleep(10);
            frame();
        }
    }

    /** Watches the screens for that long (the list's swipe hint plays on first showing, for instance). */
    static void watch(long millis) {
        for (long shown = 0; shown < millis; shown += 16) {
            frame();
        }
    }

    /** One frame: the looper's due work, then every window drawn at this frame's time, as a device draws them (Robolectric
     *  draws none; settling views scroll, and view animations step, in draw). */
    static void frame() {
        AppHost.waitFor(16);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.getWidth() > 0) {
                try {
                    Field attachInfo = View.class.getDeclaredField("mAttachInfo");
                    attachInfo.setAccessible(true);
                    Object info = attachInfo.get(root);
                    Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                    drawingTime.setAccessible(true);
                    drawingTime.setLong(info, SystemClock.uptimeMillis());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                root.draw(CANVAS);
            }
        }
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

    /** The app's own text of a string resource. */
    static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** What the screen shows, as the user reads it. */
    static boolean shows(Activity screen, String text) {
        return AppHost.describe(screen).contains(text);
    }

    /** The main screen's banner tapped with one active booking: the live booking screen, loaded. */
    static Activity openLiveBooking(Activity main) throws InterruptedException {
        until(() -> main.findViewById(R.id.mainActivity_activeBookingsLayout).getTranslationX() == 0
                && shows(main, text(R.string.mainActivity_activeBookingsTodayMsg, 1, 1)));
        main.findViewById(R.id.mainActivity_activeBookingsLayout).performClick();
        Activity live = next(main);
        until(() -> live.findViewById(R.id.historyDetailsFragment_driverLayout) != null);
        return live;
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

    /** Hands the finished screen's result back to the screen that started it for a result, as Android does. */
    static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A tap on the shown text (as a user reads it): on the view that shows it, or the nearest clickable view around it. */
    static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not on the screen: " + text + "\n" + AppHost.describe(screen));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger put down and lifted at that share of the view's width, half way down. */
    static void touch(View view, float widthShare) {
        float x = view.getWidth() * widthShare, y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The main screen's drawer item "My orders": the booking history. */
    static Activity history() throws InterruptedException {
        Activity main = main();
        until(() -> shows(main, "Test Rider"));
        main.findViewById(R.id.navigationMenuFragment_myOrdersTextView).performClick();
        return next(main);
    }

    /** A modal screen is closed once it finishes or its last modal has gone (the fragment's exit animation, after
     *  which the screen finishes, does not end in this host). */
    static boolean closed(Activity modal) {
        return modal.isFinishing() || ((FragmentActivity) modal).getSupportFragmentManager().getFragments().isEmpty();
    }
}
