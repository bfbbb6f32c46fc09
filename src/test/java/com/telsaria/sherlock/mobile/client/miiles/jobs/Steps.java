package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.actions.policy.AcceptAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.stubs.host.AppHost;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The steps that every test takes: a customer signed in and the app launched, time let pass a frame at a time,
 * the screens opened as Android opens them, a user's taps, results handed back, and what the screen shows.
 */
final class Steps {
    /** The request code that each opened screen was started with, for handing its result back. */
    private static final Map<Activity, Integer> REQUEST_CODES = new WeakHashMap<>();

    private Steps() {
    }

    /** A retail customer, registered and signed in, who has accepted the terms and granted location and notifications. */
    static void signIn(Session session, String phone) throws IOException {
        session.signedInRetail(phone);
        Session.executor().execute(new AcceptAgreementPolicyAction());
        grantPermissions();
    }

    /** The launcher's way (start, splash) to the main screen of a signed-in customer, with the permissions granted. */
    static Activity main() {
        grantPermissions();
        Activity main = next(next(open(StartActivity.class, null)));
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** Location and notifications granted, as the permission screens ask. */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Lets the app run, a frame at a time, until the condition holds (its calls to the server take real time); fails
     * after 30 s.
     */
    static void until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            frame();
        }
    }

    /** Watches the screens for that long (the list's swipe hint plays on first showing, for instance). */
    static void watch(long millis) {
        for (long shown = 0; shown < millis; shown += 16) {
            frame();
        }
    }

    /**
     * One frame: the looper's due work, then the scroll step of every shown view, as a device's draw pass runs it
     * (Robolectric draws none; settling views, such as a swiped row, move on in it).
     */
    static void frame() {
        AppHost.waitFor(16);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) {
                find(root, view -> {
                    view.computeScroll();
                    return false;
                });
            }
        }
    }

    /** Opens the screen as Android would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next activity that this one starts (waited for), without opening it. */
    static Intent started(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        until(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Waits for the next activity that this one starts, then opens it as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        until(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.peekNextStartedActivity();
        Integer requestCode = null;
        for (IntentForResult started; requestCode == null && (started = shadow.getNextStartedActivityForResult()) != null; ) {
            requestCode = started.intent.filterEquals(intent) && Objects.equals(started.intent.getStringExtra("FRAGMENT_CONTENT_TAG"),
                    intent.getStringExtra("FRAGMENT_CONTENT_TAG")) ? started.requestCode : null;
        }
        Activity opened = AppHost.followNext(from);
        if (requestCode != null) {
            REQUEST_CODES.put(opened, requestCode);
        }
        return (T) opened;
    }

    /**
     * Once the activity has finished (waited for), hands its result back to the one that started it for a result,
     * under the request code that it was started with.
     */
    static void back(Activity opener, Activity finished) {
        until(finished::isFinishing);
        ShadowActivity shadow = shadowOf(finished);
        Integer requestCode = REQUEST_CODES.get(finished);
        if (requestCode != null) {
            shadowOf(opener).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
        } else {
            shadowOf(opener).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
        AppHost.idle();
    }

    /** A tap on the view (the touch goes to it, or to its first clickable parent) once it is enabled, not within the
     *  app's one-click interval (500 ms) of the last tap. */
    static void tap(View view) {
        AppHost.waitFor(600);
        View target = clickable(view);
        until(target::isEnabled);
        target.performClick();
        AppHost.idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A tap on the shown text (as a user reads it), once the screen shows it. */
    static void tap(Activity activity, String text) {
        tap(text(activity, text));
    }

    /** What a touch on the shown text reaches: the text itself or its first clickable parent. */
    static View target(Activity activity, String text) {
        return clickable(text(activity, text));
    }

    private static View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown text view whose text is that text, once the screen shows it. */
    static TextView text(Activity activity, String text) {
        TextView[] found = new TextView[1];
        try {
            until(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + AppHost.describe(activity));
        }
        return found[0];
    }

    /** The shown text view under that view whose text is that text, or null. */
    static TextView find(View view, String text) {
        return find(view, found -> found instanceof TextView && text.contentEquals(((TextView) found).getText()));
    }

    /** The first shown view of that type under that view, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        return find(view, type::isInstance);
    }

    /** The first shown view under that view (itself included) that passes the test, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Predicate<View> test) {
        if (!view.isShown()) {
            return null;
        }
        if (test.test(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a shown text view under that view holds that text, as the user reads it. */
    static boolean shows(View view, String text) {
        return find(view, found -> found instanceof TextView && ((TextView) found).getText().toString().contains(text)) != null;
    }

    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /** The app's own text of a string resource. */
    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
