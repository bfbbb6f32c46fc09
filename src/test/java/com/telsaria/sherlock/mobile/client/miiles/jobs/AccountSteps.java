package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;
import com.telsaria.stubs.host.AppHost;

import org.robolectric.RuntimeEnvironment;

/** Steps of the Account tests: typing, the error shake, the welcome screen and the way to the password step. */
final class AccountSteps {
    private AccountSteps() {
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
        return open(WelcomeActivity.class, intent);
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
