package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AccountSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RecoveryPasswordActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RegisterIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A new phone registers (reCAPTCHA, keys from Remote Config); a forgotten password comes by SMS or call. */
@RunWith(HostTestRunner.class)
public class AccountRegistrationTest {
    private static final String KEYS = "firebase.remoteconfig.sherbook_";

    @Rule
    public Session session = new Session();

    @Before
    public void remoteConfig() {
        System.setProperty(KEYS + "public_key", "stand-in-public-key");
        System.setProperty(KEYS + "authentication_token", "c3RhbmQtaW4gYXV0aGVudGljYXRpb24gdG9rZW4=");
    }

    @After
    public void noRemoteConfig() {
        System.clearProperty(KEYS + "public_key");
        System.clearProperty(KEYS + "authentication_token");
    }

    /** The password that the server "sent" to the phone. */
    private String sentPassword(String phone) throws Exception {
        return JsonParser.parseString(session.post("/stub/state", "")).getAsJsonObject().get("user " + phone).getAsString();
    }

    @Test
    public void unknownPhoneRegistersThenMainAddsCard() throws Exception {
        Activity welcome = welcome();
        welcome.findViewById(R.id.welcomeActivity_individualButton).performClick();
        Activity login = next(welcome);
        PhoneNumberEditText phone = login.findViewById(R.id.loginIndividualInputPhoneFragment_phoneNumberEditText);
        type(phone.getPhoneEditText(), "0722334455");
        tap(login, R.id.loginActivity_continueButton);

        Activity register = next(login);
        assertEquals(RegisterIndividualActivity.class, register.getClass());
        type(register.findViewById(R.id.registerIndividualActivity_nameEditText), "New Rider");
        tap(register, R.id.loginActivity_continueButton);
        type(register.findViewById(R.id.registerIndividualActivity_emailEditText), "new@example.com");
        tap(register, R.id.loginActivity_continueButton);
        Activity terms = next(register);
        tap(terms, R.id.termsAndConditionsModalFragment_positiveButton);
        back(register, terms);

        Activity recovery = next(register);
        assertEquals(RecoveryPasswordActivity.class, recovery.getClass());
        type(recovery.findViewById(R.id.passwordView_passwordEditText), sentPassword("40722334455"));
        back(register, recovery);
        back(login, register);
        back(welcome, login);

        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("ADD_CREDIT_CARD", false));
        assertTrue(ProfileUtils.checkRetailLogin());
        stopResendTimer(recovery);
    }

    @Test
    public void forgottenPasswordResentThenCalledBack() throws Exception {
        String password = session.registerRetail("+40712345678");
        Activity login = toPasswordStep(welcome(), "0712345678");
        tap(login, R.id.loginIndividualInputPasswordFragment_forgotPasswordTextView);
        Activity recovery = next(login);
        assertEquals(RecoveryPasswordActivity.class, recovery.getClass());

        View resend = recovery.findViewById(R.id.recoveryPasswordActivity_resendTextView);
        for (int method : new int[]{R.id.requestPasswordMethodLayout_resendPasswordTextView, R.id.requestPasswordMethodLayout_requestCallTextView}) {
            assertFalse(resend.isEnabled());
            AppHost.waitFor(60000);
            until(resend::isEnabled);
            tap(recovery, R.id.recoveryPasswordActivity_resendTextView);
            AppHost.waitFor(400);
            tap(recovery, method);
            until(() -> !resend.isEnabled());
        }
        EditText typed = recovery.findViewById(R.id.passwordView_passwordEditText);
        type(typed, password);
        back(login, recovery);
        until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(ProfileUtils.checkRetailLogin());
        stopResendTimer(recovery);
    }

    /** The resend countdown's thread ends once its time is up. */
    private static void stopResendTimer(Activity recovery) throws InterruptedException {
        View resend = recovery.findViewById(R.id.recoveryPasswordActivity_resendTextView);
        AppHost.waitFor(60000);
        until(resend::isEnabled);
    }
}
