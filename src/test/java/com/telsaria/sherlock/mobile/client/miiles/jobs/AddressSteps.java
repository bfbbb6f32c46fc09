package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CurrentPositionPin;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.taxidroid.client.miiles.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

/** Steps of the address tests: the main map opened at a position, rides booked there, a map dragged. */
final class AddressSteps {
    private AddressSteps() {
    }

    /** The app from its launcher, at that position, until the main map has its pickup and services. */
    static MainActivity openMain(Session session, double latitude, double longitude) throws Exception {
        locate(latitude, longitude);
        Activity splash = next(open(StartActivity.class, null));
        AppHost.waitFor(2100);
        MainActivity main = whileSearching(session, () -> (MainActivity) AppHost.followNext(splash));
        CurrentPositionPin pin = main.findViewById(R.id.myPositionPin);
        until(() -> pin.isServiceUnavailableState() || servicesLoaded(main));
        return main;
    }

    static MainActivity openMain(Session session, String phone, double latitude, double longitude) throws Exception {
        signIn(session, phone);
        return openMain(session, latitude, longitude);
    }

    /**
     * Runs a step that moves a map, then lets its pin drop (150 ms up, 150 ms down) while the server still works on the
     * address search, as on a device, where a search takes longer than that. The app drops an address that comes back
     * while the pin is up.
     */
    static <T> T whileSearching(Session session, Callable<T> step) throws Exception {
        synchronized (session.server) { // the server answers one call at a time, under its lock
            T result = step.call();
            AppHost.waitFor(400);
            return result;
        }
    }

    /** An earlier ride of the signed-in customer, booked (cash, now) through the app's own actions. */
    static void book(double[]... positions) {
        ActionExecutor executor = Session.executor();
        ArrayList<Stop> stops = new ArrayList<>();
        for (double[] position : positions) {
            stops.add(new Stop(executor.execute(new AddressSearchByPositionAction(AddressSearchType.DROPOFF, position[0], position[1],
                    CustomerType.RETAIL, false, null)).value.address));
        }
        LoadServicesResponse services = executor.execute(new LoadAvailableServiceListAction(stops.get(0).address, null, null,
                Collections.singletonList(CustomerType.RETAIL))).value;
        JobContext job = executor.execute(new CreateNewJobAction(stops, services.services.get(0)));
        job.paymentTypePojo = executor.execute(new GetAvailablePaymentTypeAction(CustomerType.RETAIL)).get(0);
        job.price = new Price();
        assertEquals(ResponseStatus.OK, executor.execute(new ConfirmJobAction(job, CustomerType.RETAIL, true, null)).value.status);
    }

    /** Whether the main screen has the services for its pickup (the first one becomes the booking's). */
    static boolean servicesLoaded(MainActivity main) {
        return field(main, MainActivity.class, "selectedJobService") != null;
    }

    /** What the screen holds in that field (to wait for a load that the screen does not show). */
    static Object field(Object screen, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void locate(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Brings an open activity to the front with a new intent (CLEAR_TOP | SINGLE_TOP), as Android does. */
    static void bringBack(Activity activity, Intent intent) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnNewIntent(activity, intent);
        instrumentation.callActivityOnResume(activity);
        AppHost.idle();
    }

    /** Drags the view by that many pixels, as a finger would. */
    static View drag(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        AppHost.idle();
        return view;
    }
}
