package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;
import com.telsaria.stubs.host.AppHost;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps shared by the Account tests: waits, typing and tapping, results handed back, the welcome screen. */
final class AccountSteps {
    private AccountSteps() {
    }

    /** Lets time pass until the condition holds (the server answers in real time); fails after 15 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            AppHost.waitFor(16);
            Thread.sleep(2);
        }
    }

    /** The next activity that the given one starts, opened as Android would. */
    static Activity next(Activity from) throws InterruptedException {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppHost.followNext(from);
    }

    /** Waits for the child to finish, then hands its result back to the parent that started it. */
    static void back(Activity parent, Activity child) throws InterruptedException {
        until(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle();
    }

    /** A tap on the view, after the one-click guard of the last tap has passed. */
    static void tap(Activity activity, int id) {
        AppHost.waitFor(600);
        activity.findViewById(id).performClick();
    }

    /** Types the text into the field, a character at a time. */
    static void type(TextView field, String text) {
        field.requestFocus();
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** True when the view plays the code's error shake, then lets the shake end. */
    static boolean shakes(View view) throws InterruptedException {
        until(() -> view.getTranslationX() != 0);
        AppHost.waitFor(600);
        return view.getTranslationX() == 0;
    }

    /** The welcome screen as the splash screen opens it. */
    static WelcomeActivity welcome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("START_VIEWS_ANIMATION", true);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /** Welcome → Individual → phone → terms: the login screen at its password step. */
    static Activity toPasswordStep(Activity welcome, String nationalPhone) throws Exception {
        welcome.findViewById(R.id.welcomeActivity_individualButton).performClick();
        Activity login = next(welcome);
        assertEquals(LoginIndividualActivity.class, login.getClass());
        PhoneNumberEditText phone = login.findViewById(R.id.loginIndividualInputPhoneFragment_phoneNumberEditText);
        type(phone.getPhoneEditText(), nationalPhone);
        tap(login, R.id.loginActivity_continueButton);
        Activity terms = next(login);
        tap(terms, R.id.termsAndConditionsModalFragment_positiveButton);
        back(login, terms);
        return login;
    }
}
