/*
 * Starts the sign-in flow's tasks: login and logout, credential and version checks, password
 * recovery, registration, phone validation, agreement policy, push token and realm lookup. Each
 * public method builds one action from its arguments, wraps it in an ActiveModelTask with a string
 * name and a C.tasks number, and passes it, with this model, to the inherited execute. The methods
 * share no fields, so the shown code puts no order on calls between them. Most phone arguments go
 * through PhoneNumberUtils.getFullNumberWithoutFormatter before reaching the action, but
 * loadInitialSettings and the realm lookups pass their strings untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.credentials.CheckAccountCredentialsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.credentials.CheckApplicationVersionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.credentials.CheckRetailCredentialsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.FindRealmsCorporateAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.FindRealmsRetailAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LogoutAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.notification.SetPushNotificationTokenAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.policy.AcceptAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.policy.CheckAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.CheckUserRegisteredAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.RecoveryPasswordAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.RegistrationAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.RequestCallAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.ValidatePhoneAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadInitialSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.List;

/**
 * Declares no fields; every request is built only from the arguments of the method that starts it.
 */
public class LoginModel extends ActiveModel {
    /**
     * Empty, so construction does no more than the implicit call to ActiveModel's no-argument
     * constructor.
     */
    public LoginModel() {

    }

    /**
     * LoginAction is built with no arguments, unlike loginRetail and loginCorporate, so this
     * method carries no credentials of its own.
     */
    public void login() {
        execute(this, new ActiveModelTask<>(
                new LoginAction(),
                "login",
                C.tasks.LOGIN));
    }

    /**
     * The parameters come password first, then phone, and LoginRetailAction receives them in that
     * order; checkRetailCredentials takes phone first, so a swapped call would still compile. The
     * action only ever sees the phone after getFullNumberWithoutFormatter.
     */
    public void loginRetail(String password, String phone) {
        execute(this, new ActiveModelTask<>(
                new LoginRetailAction(password, PhoneNumberUtils.getFullNumberWithoutFormatter(phone)),
                "login-retail",
                C.tasks.LOGIN_RETAIL));
    }

    /**
     * Only the phone goes through PhoneNumberUtils.getFullNumberWithoutFormatter. The auth
     * field values and the email are passed as given.
     */
    public void loginCorporate(List<AuthFieldValue> authFieldValues, String phone, String email) {
        execute(this, new ActiveModelTask<>(
                new LoginCorporateAction(authFieldValues, PhoneNumberUtils.getFullNumberWithoutFormatter(phone),
                        email),
                "login-corporate",
                C.tasks.LOGIN_CORPORATE));
    }

    /**
     * Both customerTypes and clearLoginState reach LogoutAction unchanged.
     */
    public void logout(List<CustomerType> customerTypes, boolean clearLoginState) {
        execute(this, new ActiveModelTask<>(
                new LogoutAction(customerTypes, clearLoginState),
                "logout",
                C.tasks.LOGOUT));
    }

    /**
     * The auth field values go to the action as given; no phone argument is taken here, so nothing
     * is normalized.
     */
    public void checkAccountCredentials(List<AuthFieldValue> authFieldValues) {
        execute(this, new ActiveModelTask<>(
                new CheckAccountCredentialsAction(authFieldValues),
                "check-account-credentials",
                C.tasks.CHECK_ACCOUNT_CREDENTIALS));
    }

    /**
     * The phone is normalized the same way as in loginCorporate, so both paths send the
     * number in one form.
     */
    public void checkRetailCredentials(String phone, String password) {
        // The phone is converted inline as the first argument, then the password follows
        // unchanged.
        execute(this, new ActiveModelTask<>(
                new CheckRetailCredentialsAction(PhoneNumberUtils.getFullNumberWithoutFormatter(phone),
                        password),
                "check-retail-credentials",
                C.tasks.CHECK_RETAIL_CREDENTIALS));
    }

    /**
     * Unlike the login and registration calls, this phone skips getFullNumberWithoutFormatter, so
     * LoadInitialSettingsAction gets exactly the string the caller passed.
     */
    public void loadInitialSettings(String phone) {
        execute(this, new ActiveModelTask<>(
                new LoadInitialSettingsAction(phone),
                "load-initial-settings",
                C.tasks.LOAD_INITIAL_SETTINGS));
    }

    /**
     * Takes no input; only the name and C.tasks.CHECK_APPLICATION_VERSION mark the task.
     */
    public void checkApplicationVersion() {
        execute(this, new ActiveModelTask<>(
                new CheckApplicationVersionAction(),
                "check-application-version",
                C.tasks.CHECK_APPLICATION_VERSION));
    }

    /**
     * This builds the same RecoveryPasswordAction from the same normalized code as resendPassword.
     * Only the task name and number differ, C.tasks.RECOVERY_PASSWORD here and C.tasks.RESEND_PASSWORD there.
     */
    public void recoveryPassword(String phone) {
        execute(this, new ActiveModelTask<>(
                new RecoveryPasswordAction(PhoneNumberUtils.getFullNumberWithoutFormatter(phone)),
                "recovery-password",
                C.tasks.RECOVERY_PASSWORD));
    }

    /**
     * Reuses RecoveryPasswordAction rather than an action of its own.
     */
    public void resendPassword(String phone) {
        execute(this, new ActiveModelTask<>(
                new RecoveryPasswordAction(PhoneNumberUtils.getFullNumberWithoutFormatter(phone)),
                "resend-password",
                C.tasks.RESEND_PASSWORD));
    }

    /**
     * The phone is normalized before RequestCallAction gets it, as for the login calls.
     */
    public void requestCall(String phone) {
        execute(this, new ActiveModelTask<>(
                new RequestCallAction(PhoneNumberUtils.getFullNumberWithoutFormatter(phone)),
                "request-call",
                C.tasks.REQUEST_CALL));
    }

    /**
     * Name and email are passed as given; only the phone is normalized.
     */
    public void registration(String name, String email, String phone) {
        // The action takes name, email, phone in the same order as this method.
        execute(this, new ActiveModelTask<>(
                new RegistrationAction(name, email, PhoneNumberUtils.getFullNumberWithoutFormatter(phone)),
                "registration",
                C.tasks.REGISTRATION));
    }

    /**
     * The task name "check-user-registered" follows the action, not this method's name, so search
     * for that string when tracing this task.
     */
    public void checkUserRegistrationInfo(String phone) {
        execute(this, new ActiveModelTask<>(
                new CheckUserRegisteredAction(PhoneNumberUtils.getFullNumberWithoutFormatter(phone)),
                "check-user-registered",
                C.tasks.CHECK_USER_REGISTERED));
    }

    /**
     * ValidatePhoneAction gets the normalized phone, not the raw input.
     */
    public void validatePhone(String phone) {
        execute(this, new ActiveModelTask<>(
                new ValidatePhoneAction(PhoneNumberUtils.getFullNumberWithoutFormatter(phone)),
                "validate-phone",
                C.tasks.VALIDATE_PHONE));
    }

    /**
     * No arguments; the action itself holds whatever it sends.
     */
    public void acceptAgreementPolicy() {
        execute(this, new ActiveModelTask<>(
                new AcceptAgreementPolicyAction(),
                "accept-agreement-policy",
                C.tasks.ACCEPT_AGREEMENT_POLICY));
    }

    public void checkAgreementPolicy() {
        execute(this, new ActiveModelTask<>(
                new CheckAgreementPolicyAction(),
                "check-agreement-policy",
                C.tasks.CHECK_AGREEMENT_POLICY));
    }

    /**
     * Neither argument is changed. The task number constant is C.tasks.SET_PUSH_TOKEN, which does
     * not match the task name "set-push-notification-token".
     */
    public void setPushNotificationToken(CustomerType customerType, String token) {
        execute(this, new ActiveModelTask<>(
                new SetPushNotificationTokenAction(customerType, token),
                "set-push-notification-token",
                C.tasks.SET_PUSH_TOKEN));
    }

    /**
     * This shares task number C.tasks.FIND_REALMS with findRealmsCorporate; the two differ only in task name and
     * action. The login is passed without phone normalization.
     */
    public void findRealmsRetail(String login) {
        execute(this, new ActiveModelTask<>(
                new FindRealmsRetailAction(login),
                "find-realms-retail",
                C.tasks.FIND_REALMS));
    }

    /**
     * Same number, C.tasks.FIND_REALMS, as findRealmsRetail; only the task name and action tell them apart.
     */
    public void findRealmsCorporate(String login) {
        execute(this, new ActiveModelTask<>(
                new FindRealmsCorporateAction(login),
                "find-realms-corporate",
                C.tasks.FIND_REALMS));
    }
}
