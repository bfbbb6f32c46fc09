/*
 * Sends the app's analytics events to CleverTap through the injected CleverTapManager, and some of
 * them also to Firebase Analytics and Facebook App Events. init must run once before any method
 * that logs to Firebase or Facebook, because those two loggers stay null until then. Profile
 * details (email, phone, name) are read from the static SharedPreferences on each call. The keys
 * come from the individual profile for RETAIL users and from the priority account for every other
 * CustomerType. setCallerInfo and signUpCompleted share a flag held by CleverTapManager that
 * decides whether a sign-up event is re-sent when an identity is set.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap.CleverTapEvent;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap.CleverTapManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;

import java.util.UUID;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Marked as a producer so the injection scope can hand out one lazily created shared instance,
 * through MetaProducerImpl in AnalyticsManager_Metacode.
 */
@Producer
public class AnalyticsManager {

    /**
     * Set by the constructor's MetaHelper.inject call; it stays null if the scope passed to inject
     * is not a ClientAppScope.
     */
    @Inject
    protected CleverTapManager cleverTapManager;
    /**
     * Static, so every instance reads the same preferences. It is filled once by the static
     * initializer below rather than per instance.
     */
    @Inject
    protected static SharedPreferences prefs;

    protected static Logger logger = Logger.INSTANCE;

    static {
        // Runs at class load, before any constructor, so prefs is in place before init or any
        // event method reads it.
        MetaHelper.injectStatic(AnalyticsManager.class);
    }

    /**
     * Null until init runs; openApp, requestScreen, setDestination, bookingConfirmed,
     * requestTapped and rideCompleted dereference it.
     */
    private AppEventsLogger facebookAnalytics;
    /**
     * Null until init runs; the same methods that use facebookAnalytics also use this one.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsManager() {
        // Injects cleverTapManager; init calls cleverTapManager.start, so this has to happen at
        // construction.
        MetaHelper.inject(this);
    }

    public void init(Application application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);

        // Turns on Facebook SDK auto-initialisation and forces full initialisation before the app
        // is activated and the logger is created.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AppEventsLogger.activateApp(application);
        facebookAnalytics = AppEventsLogger.newLogger(application);

        // The empty-string default makes a missing key take the same path as a stored blank id.
        String deviceId = prefs.getString("DEVICE_ID", "");
        // Falls back to the platform ANDROID_ID when no id is stored, so Crashlytics still gets a
        // user id on a fresh install.
        if (StringUtils.isBlank(deviceId))
            deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseCrashlytics.getInstance().setUserId(deviceId);

        cleverTapManager.start(application);
    }

    /**
     * Set identity in CleverTap
     *
     * @param callerId    - identity
     * @param signInType- user type
     */
    private void setCleverTapUserIdentity(UUID callerId, CustomerType signInType) {
        // The local variables are filled from one of two key sets: RETAIL reads the
        // INDIVIDUAL_PROFILE keys, and any other type, including null, reads the PRIORITY_ACCOUNT
        // keys.
        String email;
        String mobilePhone;
        String name;
        if (signInType == CustomerType.RETAIL) {
            email = prefs.getString("INDIVIDUAL_PROFILE_EMAIL", "");
            // Here the stored phone goes through PhoneNumberUtils.getFullNumber before it reaches
            // CleverTap. The event builders addPhoneAndEmailProperty and
            // addPhoneAndEmailCityProperty pass the raw stored value instead.
            mobilePhone = PhoneNumberUtils.getFullNumber(prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null));
            name = prefs.getString("INDIVIDUAL_PROFILE_NAME", null);
        } else {
            email = prefs.getString("PRIORITY_ACCOUNT_EMAIL", "");
            mobilePhone = PhoneNumberUtils.getFullNumber(prefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null));
            name = prefs.getString("PRIORITY_ACCOUNT_NAME", null);
        }
        // Email defaults to an empty string while phone and name default to null, so a missing
        // email reaches setUserId as "" rather than null.
        cleverTapManager.setUserId(callerId, name, email, mobilePhone);

        if (signInType == CustomerType.RETAIL) {
            // Only retail identities are checked. The flag is set to true by signUpCompleted, so
            // the next retail setCallerInfo after a sign-up sends a second "Sign Up Completed"
            // event carrying the stored profile data.
            if (cleverTapManager.isSendSignUpEventForNewIdentity()) {
                signUpCompleted(
                        mobilePhone,
                        email,
                        name
                );
                // Must follow the signUpCompleted call, since that call sets the flag back to
                // true; in the reverse order the flag would stay set and every later retail
                // identity would resend the event.
                cleverTapManager.sendSignUpEventForNewIdentity(false);
            }
        }
    }

    /**
     * Add phone and email to CleverTap event
     *
     * @param builder    - event
     * @param signInType - user type
     * @return fulfilled event
     */
    private CleverTapEvent.Builder addPhoneAndEmailProperty(CleverTapEvent.Builder builder, CustomerType signInType) {
        // Copies the stored values into the builder as they are, including null or empty ones.
        // Name is also set, with the same RETAIL versus priority-account key choice as
        // setCleverTapUserIdentity.
        String email;
        String mobilePhone;
        String name;
        if (signInType == CustomerType.RETAIL) {
            email = prefs.getString("INDIVIDUAL_PROFILE_EMAIL", "");
            mobilePhone = prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
            name = prefs.getString("INDIVIDUAL_PROFILE_NAME", null);
        } else {
            email = prefs.getString("PRIORITY_ACCOUNT_EMAIL", "");
            mobilePhone = prefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null);
            name = prefs.getString("PRIORITY_ACCOUNT_NAME", null);
        }
        builder.phoneNumber(mobilePhone).email(email).name(name);
        return builder;
    }

    /**
     * Add phone, email, name and pickup city to CleverTap event, skipping blank values
     */
    private CleverTapEvent.Builder addPhoneAndEmailCityProperty(CleverTapEvent.Builder builder, CustomerType signInType, String city) {
        String email;
        String mobilePhone;
        String name;
        if (signInType == CustomerType.RETAIL) {
            email = prefs.getString("INDIVIDUAL_PROFILE_EMAIL", "");
            mobilePhone = prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null);
            name = prefs.getString("INDIVIDUAL_PROFILE_NAME", null);
        } else {
            email = prefs.getString("PRIORITY_ACCOUNT_EMAIL", "");
            mobilePhone = prefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null);
            name = prefs.getString("PRIORITY_ACCOUNT_NAME", null);
        }

        // Each property is set only when non-blank, so missing profile data leaves that builder
        // field untouched instead of overwriting it with null or "".
        if (StringUtils.isNotBlank(mobilePhone))
            builder.phoneNumber(mobilePhone);
        if (StringUtils.isNotBlank(email))
            builder.email(email);
        if (StringUtils.isNotBlank(city))
            builder.pickupCity(city);
        if (StringUtils.isNotBlank(name))
            builder.name(name);
        return builder;
    }

    /**
     * Public entry point for identity; it delegates directly to setCleverTapUserIdentity,
     * including its one-shot sign-up resend.
     */
    public void setCallerInfo(UUID callerId, CustomerType signInType) {
        setCleverTapUserIdentity(callerId, signInType);
    }

    /**
     * Logs to all three sinks; the CleverTap event carries no properties (null payload).
     */
    public void openApp() {
        cleverTapManager.sendEvent("Open App", null);
        firebaseAnalytics.logEvent("AppOpened", new Bundle());
        facebookAnalytics.logEvent("AppOpened");
    }

    /**
     * A null city is replaced by "Restricted", which is non-blank and so is always recorded as
     * pickupCity. An empty string "" is blank and is skipped, leaving pickupCity unset.
     */
    public void homeScreenOpen(CustomerType signInType, @Nullable String city) {
        cleverTapManager.sendEvent(
                "Home Screen Open",
                addPhoneAndEmailCityProperty(
                        new CleverTapEvent.Builder(),
                        signInType,
                        city == null ? "Restricted" : city
                ).build()
        );
    }

    /**
     * Phone and email are sent as given, without the stored profile lookup or getFullNumber.
     */
    public void loginRetail(String mobilePhone, String email) {
        cleverTapManager.sendEvent(
                "Login",
                new CleverTapEvent.Builder()
                        .phoneNumber(mobilePhone)
                        .email(email)
                        .build()
        );
    }

    /**
     * Corporate logins produce the same "Login" event as retail, with nothing marking the customer
     * type.
     */
    public void loginCorporate(String mobilePhone, String email) {
        loginRetail(mobilePhone, email);
    }

    public void loginDrop() {

    }

    /**
     * CleverTap only, with the caller's values used as given.
     */
    public void signUpStarted(String mobilePhone, String email) {
        cleverTapManager.sendEvent(
                "Sign Up Started",
                new CleverTapEvent.Builder()
                        .phoneNumber(mobilePhone)
                        .email(email)
                        .build()
        );
    }

    public void corporateSignIn() {

    }

    public void individualSignIn() {

    }

    public void registrationDrop() {

    }

    public void signUp() {

    }

    /**
     * Sets the shared flag before sending, which arms the resend in setCleverTapUserIdentity for
     * the next retail identity. When called from that method, the flag is cleared straight after.
     */
    public void signUpCompleted(String mobilePhone, String email, String name) {
        cleverTapManager.sendSignUpEventForNewIdentity(true);
        cleverTapManager.sendEvent(
                "Sign Up Completed",
                new CleverTapEvent.Builder()
                        .phoneNumber(mobilePhone)
                        .email(email)
                        .name(name)
                        .build()
        );
    }

    /**
     * Makes two CleverTap calls: a profile update with the full number via phone(), then an event
     * that carries the raw mobilePhone via phoneNumber() along with old and new name and email.
     */
    public void profileUpdated(String mobilePhone, String newName, String oldName,
                               String newEmail, String oldEmail) {
        cleverTapManager.updateProfile(
                new CleverTapEvent.Builder()
                        .phone(PhoneNumberUtils.getFullNumber(mobilePhone))
                        .email(newEmail)
                        .name(newName)
                        .build()
        );

        cleverTapManager.sendEvent(
                "Profile updated",
                new CleverTapEvent.Builder()
                        .phoneNumber(mobilePhone)
                        .oldEmail(oldEmail)
                        .newEmail(newEmail)
                        .oldName(oldName)
                        .newName(newName)
                        .build()
        );
    }

    public void creditCardDrop() {

    }

    /**
     * Goes only to Firebase and Facebook; nothing is sent to CleverTap.
     */
    public void requestScreen() {
        firebaseAnalytics.logEvent("RequestScreen", new Bundle());
        facebookAnalytics.logEvent("RequestScreen");
    }

    /**
     * Send set destination event
     *
     * @param nowOrPrebook         - when trip
     * @param signInType           - user type
     * @param price                - price
     * @param rideType             - car level
     * @param pickupCity           - pickup city
     * @param destinationCity      - destination city
     * @param pickupAddress        - pickup address
     * @param destinationAddress   - destination address
     * @param pickupZone           - pickup zone
     * @param destinationZone      - destination zone
     * @param journeyCompletionETA - journeyCompletionETA
     * @param pickupArrivalETA     - ETA for pickup
     * @param surgePricing         - surgePricing
     */
    public void setDestination(boolean nowOrPrebook, CustomerType signInType, Price price,
                               String rideType, String pickupCity, String destinationCity, String pickupAddress,
                               String destinationAddress, String pickupZone, String destinationZone,
                               int journeyCompletionETA, int pickupArrivalETA, double surgePricing) {
        // Builds the same ride property set as requestTapped, cancelBooking and rideCompleted.
        // signInType both picks which stored profile fills phone, email and name and is itself
        // recorded on the event.
        cleverTapManager.sendEvent(
                "Set Destination",
                addPhoneAndEmailProperty(
                        new CleverTapEvent.Builder(),
                        signInType)
                        .nowOrPrebook(nowOrPrebook)
                        .signInType(signInType)
                        .price(price)
                        .rideType(rideType)
                        .pickupCity(pickupCity)
                        .destinationCity(destinationCity)
                        .pickupAddress(pickupAddress)
                        .destinationAddress(destinationAddress)
                        .pickupZone(pickupZone)
                        .destinationZone(destinationZone)
                        .journeyCompletionETA(journeyCompletionETA)
                        .pickupArrivalETA(pickupArrivalETA)
                        .surgePricing(surgePricing).build()
        );
        // Firebase and Facebook receive only the event name, with an empty Bundle, so none of the
        // ride details reach them.
        firebaseAnalytics.logEvent("SetDestination", new Bundle());
        facebookAnalytics.logEvent("SetDestination");
    }

    /**
     * Carries only the stored phone, email and name for the given user type.
     */
    public void searchAddressTapped(CustomerType signInType) {
        cleverTapManager.sendEvent(
                "Search Address Tapped",
                addPhoneAndEmailProperty(
                        new CleverTapEvent.Builder(),
                        signInType
                ).build()
        );
    }

    public void homeAddressAdded() {

    }

    public void workAddressAdded() {

    }

    public void paymentDetailsAdded() {

    }

    public void addressRequested() {
    }

    public void bookingDone() {

    }

    /**
     * Firebase and Facebook only, under the name "JobBooked".
     */
    public void bookingConfirmed() {
        firebaseAnalytics.logEvent("JobBooked", new Bundle());
        facebookAnalytics.logEvent("JobBooked");
    }

    public void bookingNotConfirmed() {

    }

    /**
     * Send request tapped event
     *
     * @param signInType           - user type
     * @param nowOrPrebook         - when trip
     * @param price                - price
     * @param rideType             - car level
     * @param pickupCity           - pickup city
     * @param destinationCity      - destination city
     * @param pickupAddress        - pickup address
     * @param destinationAddress   - destination address
     * @param pickupZone           - pickup zone
     * @param destinationZone      - destination zone
     * @param journeyCompletionETA - journeyCompletionETA
     * @param pickupArrivalETA     - ETA for pickup
     * @param surgePricing         - surgePricing
     * @param discountCode         - discountCode
     */
    public void requestTapped(CustomerType signInType, boolean nowOrPrebook, Price price, String rideType,
                              String pickupCity, String destinationCity, String pickupAddress,
                              String destinationAddress, String pickupZone, String destinationZone,
                              int journeyCompletionETA, int pickupArrivalETA, double surgePricing,
                              String discountCode) {
        // Same properties as setDestination plus discountCode, which is passed through even when
        // null.
        cleverTapManager.sendEvent(
                "Request Tapped",
                addPhoneAndEmailProperty(
                        new CleverTapEvent.Builder(),
                        signInType)
                        .nowOrPrebook(nowOrPrebook)
                        .signInType(signInType)
                        .price(price)
                        .rideType(rideType)
                        .pickupCity(pickupCity)
                        .destinationCity(destinationCity)
                        .pickupAddress(pickupAddress)
                        .destinationAddress(destinationAddress)
                        .pickupZone(pickupZone)
                        .destinationZone(destinationZone)
                        .journeyCompletionETA(journeyCompletionETA)
                        .pickupArrivalETA(pickupArrivalETA)
                        .surgePricing(surgePricing)
                        .discountCode(discountCode)
                        .build()
        );
        // As with setDestination, only the bare event name goes to Firebase and Facebook.
        firebaseAnalytics.logEvent("RequestTapped", new Bundle());
        facebookAnalytics.logEvent("RequestTapped");
    }

    public void cabRequested(boolean nowOrPrebook, CustomerType signInType, Price price) {
    }

    public void cancelBooking(CustomerType signInType, boolean nowOrPrebook, Price price,
                              String rideType, String pickupCity, String destinationCity,
                              String pickupAddress, String destinationAddress,
                              String pickupZone, String destinationZone,
                              int journeyCompletionETA, int pickupArrivalETA,
                              double surgePricing) {
        // Sent to CleverTap only; no Firebase or Facebook event is logged for cancellations.
        cleverTapManager.sendEvent(
                "Cancel Booking",
                addPhoneAndEmailProperty(
                        new CleverTapEvent.Builder(),
                        signInType)
                        .nowOrPrebook(nowOrPrebook)
                        .signInType(signInType)
                        .price(price)
                        .rideType(rideType)
                        .pickupCity(pickupCity)
                        .destinationCity(destinationCity)
                        .pickupAddress(pickupAddress)
                        .destinationAddress(destinationAddress)
                        .pickupZone(pickupZone)
                        .destinationZone(destinationZone)
                        .journeyCompletionETA(journeyCompletionETA)
                        .pickupArrivalETA(pickupArrivalETA)
                        .surgePricing(surgePricing)
                        .build()
        );
    }

    public void shareApp() {

    }

    public void serviceNotAvailable() {

    }

    /**
     * Send to CleverTap, Firebase and Facebook
     *
     * @param nowOrPrebook         - when trip
     * @param signInType           - user type
     * @param price                - price
     * @param rideType             - car level
     * @param pickupCity           - pickup city
     * @param destinationCity      - destination city
     * @param pickupAddress        - pickup address
     * @param destinationAddress   - destination address
     * @param pickupZone           - pickup zone
     * @param destinationZone      - destination zone
     * @param journeyCompletionETA - journeyCompletionETA
     * @param pickupArrivalETA     - ETA for pickup
     * @param surgePricing         - surgePricing
     */
    public void rideCompleted(CustomerType signInType, boolean nowOrPrebook, Price price,
                              String rideType, String pickupCity, String destinationCity,
                              String pickupAddress, String destinationAddress,
                              String pickupZone, String destinationZone,
                              int journeyCompletionETA, int pickupArrivalETA,
                              double surgePricing) {
        // Same property set as cancelBooking, under the event name "Ride Completed".
        cleverTapManager.sendEvent(
                "Ride Completed",
                addPhoneAndEmailProperty(
                        new CleverTapEvent.Builder(),
                        signInType)
                        .nowOrPrebook(nowOrPrebook)
                        .signInType(signInType)
                        .price(price)
                        .rideType(rideType)
                        .pickupCity(pickupCity)
                        .destinationCity(destinationCity)
                        .pickupAddress(pickupAddress)
                        .destinationAddress(destinationAddress)
                        .pickupZone(pickupZone)
                        .destinationZone(destinationZone)
                        .journeyCompletionETA(journeyCompletionETA)
                        .pickupArrivalETA(pickupArrivalETA)
                        .surgePricing(surgePricing)
                        .build()
        );
        // Ride completion is mirrored to Firebase and Facebook without properties.
        firebaseAnalytics.logEvent("RideCompleted", new Bundle());
        facebookAnalytics.logEvent("RideCompleted");
    }

    /**
     * Send to CleverTap
     *
     * @param signInType - user type
     * @param discount   - discount code
     */
    public void discountApplied(CustomerType signInType, String discount) {
        // A null code sends nothing. An empty string is not filtered and is still sent as the
        // discount code.
        if (discount == null) return;
        String email;
        String mobilePhone;
        // Same key choice as the other lookups. The phone goes through getFullNumber, and no name
        // is attached.
        if (signInType == CustomerType.RETAIL) {
            email = prefs.getString("INDIVIDUAL_PROFILE_EMAIL", "");
            mobilePhone = PhoneNumberUtils.getFullNumber(prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null));
        } else {
            email = prefs.getString("PRIORITY_ACCOUNT_EMAIL", "");
            mobilePhone = PhoneNumberUtils.getFullNumber(prefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null));
        }
        cleverTapManager.sendEvent(
                "Discount applied",
                new CleverTapEvent.Builder()
                        .phoneNumber(mobilePhone)
                        .email(email)
                        .discountCode(discount)
                        .build()
        );
    }
}
