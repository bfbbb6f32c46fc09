package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AccountSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The account choice on the welcome screen, the individual and the corporate login (a caller typed or picked). */
@RunWith(HostTestRunner.class)
public class AccountLoginTest {
    @Rule
    public Session session = new Session();

    @Test
    public void individualLoginOpensMain() throws Exception {
        String password = session.registerRetail("+40712345678");
        Activity welcome = welcome();
        Activity login = toPasswordStep(welcome, "0712345678");
        type(login.findViewById(R.id.loginIndividualInputPasswordFragment_passwordEditText), password);
        tap(login, R.id.loginActivity_continueButton);
        back(welcome, login);

        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("ALREADY_LOGIN", false));
        assertEquals(CustomerType.RETAIL, main.getSerializableExtra("CUSTOMER_TYPE"));
        assertTrue(ProfileUtils.checkRetailLogin());
        // the login's worker thread ends once the login is done
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("login-retail")) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }

    /** A card list that the server fails while the login picks the default payment does not stop the login. */
    @Test
    public void failedCardListDoesNotStopTheLogin() throws Exception {
        String password = session.registerRetail("+40712345678");
        Activity welcome = welcome();
        Activity login = toPasswordStep(welcome, "0712345678");
        type(login.findViewById(R.id.loginIndividualInputPasswordFragment_passwordEditText), password);
        session.post("/stub/fail?path=/creditCard/load&code=500", "");
        tap(login, R.id.loginActivity_continueButton);
        back(welcome, login);
        assertTrue(ProfileUtils.checkRetailLogin());
    }

    @Test
    public void wrongOrEmptyPasswordShakesTheField() throws Exception {
        session.registerRetail("+40712345678");
        Activity login = toPasswordStep(welcome(), "0712345678");
        EditText password = login.findViewById(R.id.loginIndividualInputPasswordFragment_passwordEditText);
        tap(login, R.id.loginActivity_continueButton);
        assertTrue(shakes(password));
        type(password, "0000");
        tap(login, R.id.loginActivity_continueButton);
        assertTrue(shakes(password));
        assertFalse(login.isFinishing());
        assertFalse(ProfileUtils.checkAlreadyLogin());
    }

    /** A version check that the server answers with an error shows its message, and the next try goes on. */
    @Test
    public void failedVersionCheckShowsItsMessageAndCanBeTriedAgain() throws Exception {
        session.registerRetail("+40712345678");
        Activity welcome = welcome();
        welcome.findViewById(R.id.welcomeActivity_individualButton).performClick();
        Activity login = next(welcome);
        PhoneNumberEditText phone = login.findViewById(R.id.loginIndividualInputPhoneFragment_phoneNumberEditText);
        type(phone.getPhoneEditText(), "0712345678");
        session.post("/stub/fail?path=/credentials/application&code=432&status=OPERATION_UNAVAILABLE", "");
        tap(login, R.id.loginActivity_continueButton);
        Intent message = started(login);
        assertEquals("MESSAGE_DIALOG_FRAGMENT", message.getStringExtra("FRAGMENT_CONTENT_TAG"));
        assertEquals("HTTP 432 from the stand-in", message.getStringExtra("DIALOG_MESSAGE"));

        tap(login, R.id.loginActivity_continueButton);
        Activity terms = next(login);
        assertEquals("TERMS_AND_CONDITIONS_FRAGMENT", terms.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
    }

    @Test
    public void corporateLoginAsksAccountPinAndCaller() throws Exception {
        Activity welcome = welcome();
        LoginCorporateActivity login = toCallerStep(welcome);
        typeCaller(login);
        tap(login, R.id.loginActivity_continueButton);
        back(welcome, login);

        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(CustomerType.CORPORATE, main.getSerializableExtra("CUSTOMER_TYPE"));
        assertTrue(ProfileUtils.checkCorporateLogin());
    }

    /** PayPal accounts that the server fails to load after the corporate login do not stop the login. */
    @Test
    public void failedPayPalAccountsDoNotStopTheCorporateLogin() throws Exception {
        Activity welcome = welcome();
        LoginCorporateActivity login = toCallerStep(welcome);
        typeCaller(login);
        session.post("/stub/fail?path=/paypal/account/load&code=500", "");
        tap(login, R.id.loginActivity_continueButton);
        back(welcome, login);
        assertTrue(ProfileUtils.checkCorporateLogin());
    }

    @Test
    public void corporateCallerIsPickedFromTheAccountsCallers() throws Exception {
        // two colleagues have signed in to the account before
        for (String caller : new String[]{"Jane Caller", "Sam Caller"}) {
            session.post("/sherbook/credentials/corporate", "{\"authentication\":[{\"key\":\"ACCOUNT\",\"value\":\"ACME\"},"
                    + "{\"key\":\"PIN\",\"value\":\"2468\"},{\"key\":\"CALLER\",\"value\":\"" + caller + "\"}]}");
        }
        Activity welcome = welcome();
        LoginCorporateActivity login = toCallerStep(welcome);
        // the caller step opens the account's callers by itself
        Activity callers = next(login);
        assertEquals("LOGIN_CORPORATE_OPTIONS_FRAGMENT", callers.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        until(() -> shows(callers, "Jane Caller") && shows(callers, "Sam Caller"));
        tap(callers, "Sam Caller");
        back(login, callers);
        assertEquals("Sam Caller", ((EditText) login.findViewById(R.id.loginCorporateAuthFieldValueFragment_authFieldEditText))
                .getText().toString());
        PhoneNumberEditText phone = login.findViewById(R.id.loginCorporateCallerFragment_phoneNumberEditText);
        type(phone.getPhoneEditText(), "0712345679");
        tap(login, R.id.loginActivity_continueButton);
        back(welcome, login);
        assertEquals(CustomerType.CORPORATE, shadowOf(welcome).getNextStartedActivity().getSerializableExtra("CUSTOMER_TYPE"));
    }

    /** The phone turned on the PIN step: the step, built again from its saved state, still takes the PIN. */
    @Test
    public void corporatePinStepTurnedStillTakesThePin() throws Exception {
        Activity welcome = welcome();
        welcome.findViewById(R.id.welcomeActivity_corporateButton).performClick();
        Intent intent = started(welcome);
        ActivityController<LoginCorporateActivity> login = Robolectric.buildActivity(LoginCorporateActivity.class, intent).setup();
        type(login.get().findViewById(R.id.loginCorporateAuthFieldValueFragment_authFieldEditText), "ACME");
        tap(login.get(), R.id.loginActivity_continueButton);
        until(() -> login.get().getSupportFragmentManager().getBackStackEntryCount() == 1);
        Bundle state = new Bundle();
        login.pause().saveInstanceState(state).stop().destroy();
        LoginCorporateActivity turned = Robolectric.buildActivity(LoginCorporateActivity.class, intent).setup(state).get();
        type(turned.findViewById(R.id.loginCorporateAuthFieldValueFragment_authFieldEditText), "2468");
        tap(turned, R.id.loginActivity_continueButton);
        until(() -> turned.findViewById(R.id.loginCorporateCallerFragment_phoneNumberEditText) != null);
    }

    /** Corporate login from the welcome screen: the account number, then the PIN that the server asks for. */
    private static LoginCorporateActivity toCallerStep(Activity welcome) {
        welcome.findViewById(R.id.welcomeActivity_corporateButton).performClick();
        LoginCorporateActivity login = next(welcome);
        for (String value : new String[]{"ACME", "2468"}) {
            int steps = login.getSupportFragmentManager().getBackStackEntryCount();
            type(login.findViewById(R.id.loginCorporateAuthFieldValueFragment_authFieldEditText), value);
            tap(login, R.id.loginActivity_continueButton);
            until(() -> login.getSupportFragmentManager().getBackStackEntryCount() > steps);
        }
        return login;
    }

    /** The caller: name, e-mail and phone, the continue button stepping through them up to the phone. */
    private static void typeCaller(LoginCorporateActivity login) {
        type(login.findViewById(R.id.loginCorporateAuthFieldValueFragment_authFieldEditText), "Jane Caller");
        tap(login, R.id.loginActivity_continueButton);
        type(login.findViewById(R.id.loginCorporateCallerFragment_emailEditText), "jane@example.com");
        tap(login, R.id.loginActivity_continueButton);
        PhoneNumberEditText phone = login.findViewById(R.id.loginCorporateCallerFragment_phoneNumberEditText);
        type(phone.getPhoneEditText(), "0712345679");
    }
}
