package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The account screen from the drawer (profile, password, logout) and the drawer's account switch. */
@RunWith(HostTestRunner.class)
public class ProfileAccountTest {
    @Rule
    public Session session = new Session();

    private Activity main;

    /** Main of a signed-in customer (its terms screen left open behind), then the drawer's account header. */
    private Activity openAccount(String phone) throws Exception {
        session.signedInRetail(phone);
        main = Steps.main();
        Steps.next(main);
        Steps.tap(main, R.id.navigationMenuFragment_profileTypeTextView);
        Activity account = Steps.next(main);
        assertEquals(AccountInfoActivity.class, account.getClass());
        return account;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void editsTheProfile() throws Exception {
        Activity account = openAccount("+447700900220");
        String shown = AppHost.describe(account);
        assertTrue(shown, shown.contains("Test Rider") && shown.contains("rider@example.com") && shown.contains("+447700900220"));

        Steps.tap(account, R.id.accountInfoActivity_profileLayout);
        Activity edit = Steps.next(account);
        type(edit, R.id.editIndividualAccountModalFragment_nameEditText, "Ann Rider");
        type(edit, R.id.editIndividualAccountModalFragment_emailEditText, "ann@");
        Steps.tap(edit, R.id.baseSubmitModalFragment_positiveButton);
        assertEquals("Enter a valid email", ((TextInputLayout) edit.findViewById(R.id.editIndividualAccountModalFragment_emailLayout)).getError());
        assertFalse(edit.isFinishing());
        assertTrue(edit.findViewById(R.id.baseSubmitModalFragment_positiveButton).getGlobalVisibleRect(new Rect()));

        type(edit, R.id.editIndividualAccountModalFragment_emailEditText, "ann@example.com");
        Steps.tap(edit, R.id.baseSubmitModalFragment_positiveButton);
        Steps.until(edit::isFinishing);
        Steps.back(account, edit);
        Steps.until(() -> AppHost.describe(account).contains("ann@example.com"));
        assertTrue(AppHost.describe(account).contains("Ann Rider"));

        Steps.tap(account, R.id.accountInfoActivity_destinationUnknownLayout);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(account).getBoolean("INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE", false));
    }

    @Test
    public void changesThePassword() throws Exception {
        Activity account = openAccount("+447700900221");
        Steps.tap(account, R.id.accountInfoActivity_changePasswordLayout);
        Activity change = Steps.next(account);
        type(change, R.id.changeIndividualPasswordModalFragment_currentPasswordEditText, "9999");
        Steps.tap(change, R.id.baseSubmitModalFragment_positiveButton);
        Steps.until(() -> change.findViewById(R.id.baseSubmitModalFragment_positiveButton).isEnabled());
        assertNull(change.findViewById(R.id.newIndividualPasswordModalFragment_newPasswordEditText));
        assertNull(shadowOf(change).getNextStartedActivity());

        type(change, R.id.changeIndividualPasswordModalFragment_currentPasswordEditText, "0221");
        Steps.tap(change, R.id.baseSubmitModalFragment_positiveButton);
        Steps.until(() -> change.findViewById(R.id.newIndividualPasswordModalFragment_newPasswordEditText) != null);
        type(change, R.id.newIndividualPasswordModalFragment_newPasswordEditText, "abcd12");
        type(change, R.id.newIndividualPasswordModalFragment_confirmPasswordEditText, "abcd21");
        Steps.tap(change, R.id.baseSubmitModalFragment_positiveButton);
        assertEquals("The passwords do not match",
                ((TextInputLayout) change.findViewById(R.id.newIndividualPasswordModalFragment_confirmPasswordLayout)).getError());

        type(change, R.id.newIndividualPasswordModalFragment_confirmPasswordEditText, "abcd12");
        Steps.tap(change, R.id.baseSubmitModalFragment_positiveButton);
        Steps.until(change::isFinishing);
        Steps.back(account, change);
        Activity message = Steps.next(account);
        assertTrue(AppHost.describe(message), AppHost.describe(message).contains("Your password has been changed."));
        assertEquals(ResponseStatus.OK, session.loginRetail("+447700900221", "abcd12").value.status);
    }

    @Test
    public void forgottenPasswordIsSentBySms() throws Exception {
        // the keys that sign the call come from Remote Config
        System.setProperty("firebase.remoteconfig.sherbook_public_key", "stand-in-public-key");
        System.setProperty("firebase.remoteconfig.sherbook_authentication_token", "c3RhbmQtaW4gYXV0aGVudGljYXRpb24gdG9rZW4=");
        try {
            Activity account = openAccount("+447700900224");
            Steps.tap(account, R.id.accountInfoActivity_changePasswordLayout);
            Activity change = Steps.next(account);
            Steps.tap(change, R.id.changeIndividualPasswordModalFragment_forgotPasswordTextView);
            TextView sent = change.findViewById(R.id.changeIndividualPasswordModalFragment_resendAfterTextView);
            Steps.until(() -> sent.getText().toString().startsWith("A new password has been sent to you."));
            assertEquals("Send password again",
                    ((TextView) change.findViewById(R.id.changeIndividualPasswordModalFragment_forgotPasswordTextView)).getText().toString());
        } finally {
            System.clearProperty("firebase.remoteconfig.sherbook_public_key");
            System.clearProperty("firebase.remoteconfig.sherbook_authentication_token");
        }
    }

    @Test
    public void logsOutToWelcome() throws Exception {
        Activity account = openAccount("+447700900222");
        Steps.tap(account, R.id.accountInfoActivity_logoutButton);
        Activity confirm = Steps.next(account);
        Steps.tap(confirm, R.id.baseConfirmModalFragment_positiveButton);
        Steps.until(confirm::isFinishing);
        Steps.back(account, confirm);
        Steps.until(account::isFinishing);
        assertEquals(C.results.OPEN_WELCOME_ACTIVITY, shadowOf(account).getResultCode());
        assertFalse(ProfileUtils.checkAlreadyLogin());

        Steps.back(main, account);
        assertEquals(WelcomeActivity.class, Steps.next(main).getClass());
        assertTrue(main.isFinishing());
    }

    @Test
    public void switchesAccountType() throws Exception {
        session.signedInRetail("+447700900223");
        main = Steps.main();
        Steps.next(main);
        TextView type = main.findViewById(R.id.navigationMenuFragment_profileTypeTextView);
        assertEquals("Individual account", type.getText().toString());

        Steps.tap(main, R.id.navigationMenuFragment_switchAccountLayout);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginCorporateActivity.class.getName(), login.getComponent().getClassName());
        Session.executor().execute(new LoginCorporateAction(ProfileUtils.buildCorporateAuthFields("ACME1", "Sam Caller", "1234")));
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("CUSTOMER_TYPE", CustomerType.CORPORATE));
        assertEquals("Corporate account", type.getText().toString());
        assertEquals(CustomerType.CORPORATE, ProfileUtils.getLastActiveCustomerType());

        Steps.tap(main, R.id.navigationMenuFragment_switchAccountLayout);
        assertNull(shadowOf(main).getNextStartedActivity());
        AppHost.waitFor(700);
        assertEquals("Individual account", type.getText().toString());
        assertEquals("Switch to corporate account",
                ((TextView) main.findViewById(R.id.navigationMenuFragment_switchAccountTextView)).getText().toString());
        assertEquals(CustomerType.RETAIL, ProfileUtils.getLastActiveCustomerType());
    }
}
