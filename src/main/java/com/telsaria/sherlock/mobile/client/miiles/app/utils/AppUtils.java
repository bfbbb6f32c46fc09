/*
 * Static helpers for the client app: device identity and screen metrics, unit conversion, locale
 * checks, screens opened through intents, phone calls, vibration and API-level checks. Screen
 * size, status bar height and the device description are measured once and kept in static fields,
 * and building the device description also fills the cached screen size. Most message and dialog
 * helpers draw nothing themselves. They start the injected action activity with a
 * FRAGMENT_CONTENT_TAG extra naming the content to show, and usually a CUSTOMER_TYPE extra. The
 * two injected activity classes are assigned by the static initializer, so they are set before any
 * helper builds an intent with them.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.RedirectMethod;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.brooth.jeta.inject.Inject;

public class AppUtils {
    /**
     * Built once by getDeviceInfo and returned on every later call; it is not rebuilt when
     * preferences change.
     */
    private static DeviceDto deviceInfo;
    /**
     * Zero means not measured yet; getScreenSize fills both dimensions together.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Stays zero if the system dimension is missing, which makes getStatusBarHeight look it up
     * again on each call.
     */
    private static int statusBarHeight = 0;

    /**
     * Set through the injection metacode and used as the target of every fragment-hosting intent
     * below.
     */
    @Inject
    protected static Class<? extends BaseActionActivity> baseActionActivityClass;
    /**
     * Target activity for redirectInternalPaymentPage.
     */
    @Inject
    protected static Class<? extends RedirectActivity> redirectActivityClass;

    static {
        // Runs when the class loads, so the injected activity classes are assigned before any
        // static method can use them.
        MetaHelper.injectStatic(AppUtils.class);
    }

    /**
     * Lazily builds the device description on first use; later calls return the same object.
     */
    public static DeviceDto getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = initDeviceInfo();
        }
        return deviceInfo;
    }

    private static DeviceDto initDeviceInfo() {
        Context ctx = MetaHelper.app();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        DeviceDto deviceInfo = new DeviceDto();

        deviceInfo.imei = prefs.getString("DEVICE_ID", null);
        // A non-blank stored DEVICE_ID is used as-is; otherwise the id is the system ANDROID_ID
        // with an AID: prefix, which keeps the two sources distinguishable.
        deviceInfo.deviceId = StringUtils.isNotBlank(deviceInfo.imei) ? deviceInfo.imei :
                "AID:" + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.fingerprint = Build.FINGERPRINT;
        // APP_ID falls back to the package name, while a missing APP_VERSION_NAME becomes an empty
        // string.
        deviceInfo.appId = prefs.getString("APP_ID", ctx.getPackageName());
        deviceInfo.appVersion = prefs.getString("APP_VERSION_NAME", "");

        // Also fills the cached screenWidth and screenHeight fields as a side effect.
        Point screenSize = getScreenSize();
        deviceInfo.screenWidth = screenSize.x;
        deviceInfo.screenHeight = screenSize.y;

        return deviceInfo;
    }

    /**
     * Multiplies by the system display density and truncates toward zero; with density 2.0, 10 dp
     * gives 20 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Divides by density and truncates; with density 2.0, 15 px gives 7 dp, so converting back
     * yields 14 px, not 15.
     */
    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (px / displayMetrics.density);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, so the result follows the system
     * text size setting.
     */
    public static int spToPx(int sp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (sp * displayMetrics.scaledDensity);
    }

    public static int pxToSp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (px / displayMetrics.scaledDensity);
    }

    /**
     * Measures the display on first use and returns that measurement; later calls return the
     * cached value. getScreenWidth caches the same way.
     */
    public static int getScreenHeight() {
        if (screenHeight == 0) {
            return getScreenSize().y;
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            return getScreenSize().x;
        }
        return screenWidth;
    }

    /**
     * Reads the default display size in pixels and overwrites both cached dimensions, so each call
     * here refreshes them.
     */
    private static Point getScreenSize() {
        Display display = ((WindowManager) MetaHelper.app().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        return size;
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            Context context = MetaHelper.app();
            // Looks up the platform's own status_bar_height dimension by name; an id of zero means
            // it does not exist, and the height stays 0.
            int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
            }
        }
        return statusBarHeight;
    }

    /**
     * Not cached: the platform navigation_bar_height dimension is resolved on every call, and 0 is
     * returned when the resource is absent.
     */
    public static int getNavigationBarHeight() {
        Resources resources = MetaHelper.app().getResources();
        int navigationBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationBarHeightId > 0) {
            return resources.getDimensionPixelSize(navigationBarHeightId);
        }
        return 0;
    }

    /**
     * Picks the default coordinate pair from string resources by the customer's country code: TR
     * and GR have their own pairs, and every other code uses the Romania pair.
     */
    public static LatLng getDefaultMapPosition(CustomerType customerType) {
        Context context = MetaHelper.app();
        String countryCode = ProfileUtils.getCountryCodeByCustomerType(customerType);
        double defaultLatitude;
        double defaultLongitude;
        if (countryCode.equals("TR")) {
            defaultLatitude = Double.parseDouble(context.getString(R.string.turkey_default_map_location_latitude));
            defaultLongitude = Double.parseDouble(context.getString(R.string.turkey_default_map_location_longitude));
        } else if (countryCode.equals("GR")) {
            defaultLatitude = Double.parseDouble(context.getString(R.string.greece_default_map_location_latitude));
            defaultLongitude = Double.parseDouble(context.getString(R.string.greece_default_map_location_longitude));
        } else {
            defaultLatitude = Double.parseDouble(context.getString(R.string.romania_default_map_location_latitude));
            defaultLongitude = Double.parseDouble(context.getString(R.string.romania_default_map_location_longitude));
        }
        // A coordinate that parses to exactly 0 on either axis is treated as unset, so the caller
        // gets null instead of a position.
        return (defaultLatitude == 0 || defaultLongitude == 0) ? null : new LatLng(defaultLatitude, defaultLongitude);
    }

    public static boolean isRTL() {
        // Judges direction only from the first character of the default locale's display name,
        // which counts when it is of right-to-left or right-to-left Arabic class.
        int directionality = Character.getDirectionality(Locale.getDefault().getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    public static boolean isPayPalPayment(String payment) {
        // Null or empty input gives false; otherwise the comparison with PAY_PAL ignores case.
        return StringUtils.isNotEmpty(payment) && payment.equalsIgnoreCase("PAY_PAL");
    }

    public static void openWebBrowser(Context context, String url) {
        Logger logger = Logger.INSTANCE;
        logger.i("Open Web browser (url: %s)", url);
        context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Builds a language tag from the default locale and adds the country only when there is one.
     * With locale en_US and separator '-' the result is en-US; with no country it is just en.
     */
    public static String getHttpAcceptLanguage(char separator) {
        Locale locale = Locale.getDefault();
        StringBuilder httpAcceptLanguage = new StringBuilder();
        final String language = locale.getLanguage();
        if (language != null) {
            httpAcceptLanguage.append(language);
            final String country = locale.getCountry();
            if (StringUtils.isNotEmpty(country)) {
                httpAcceptLanguage.append(separator).append(country);
            }
        }
        return httpAcceptLanguage.toString();
    }

    /**
     * Shows no dialog itself: it starts the action activity with the APPLICATION_OUTDATED_FRAGMENT
     * tag and passes the store URL along.
     */
    public static void createApplicationOutdatedDialog(Activity activity, CustomerType customerType, String marketUrl) {
        Logger.INSTANCE.i("Open application outdated dialog");
        Intent intent = new Intent(activity, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_OUTDATED_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("APP_GOOGLE_PLAY_URL", marketUrl);
        activity.startActivity(intent);
    }

    public static void createApplicationRatingDialog(Activity activity, CustomerType customerType) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // If the keys were never written, these defaults treat the feature as on and the app as
        // not yet rated.
        boolean inAppRating = sharedPreferences.getBoolean("IN_APP_RATING", true);
        boolean appRated = sharedPreferences.getBoolean("APP_RATED", false);

        // Nothing is shown once rating is turned off or the app is already rated.
        if (!inAppRating || appRated) return;

        // A stored remind-me-later time takes priority over the booking counter, and the dialog is
        // held back until two calendar months after that time.
        if (sharedPreferences.contains("IN_APP_RATING_REMIND_ME_LATER")) {
            long remindMeLaterTime = sharedPreferences.getLong("IN_APP_RATING_REMIND_ME_LATER", 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(remindMeLaterTime);
            // Uses calendar month arithmetic, so the wait runs to the same day of the month two
            // months later rather than a fixed number of days.
            calendar.add(Calendar.MONTH, 2);

            Date today = new Date();
            if (today.before(calendar.getTime())) {
                return;
            }
        } else {
            // Without a remind-me-later time the dialog needs at least 10 counted bookings: a
            // count of 9 returns early, and 10 opens it.
            int count = sharedPreferences.getInt("IN_APP_RATING_BOOKING_COUNT", 0);
            if (count < 10) {
                return;
            }
        }

        Logger.INSTANCE.i("Open application rating dialog");
        Intent intent = new Intent(activity, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_RATING_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        activity.startActivity(intent);
    }

    public static void setDefaultTimeZone(String timeZoneId) {
        Logger.INSTANCE.i("set default time zone = %s", timeZoneId);
        // Changes the process-wide default, so later date handling in the process uses it; an
        // unknown id makes TimeZone.getTimeZone return GMT.
        TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId));
    }

    /**
     * Selects one of three word forms from str by count: str[0] for counts ending in 1, str[1] for
     * endings 2 to 4, and str[2] otherwise, with 5 through 19 modulo 100 always giving str[2].
     */
    public static String formatStringWithSuffix(int count, String[] str) {
        int[] cases = {2, 0, 1, 1, 1, 2};
        // Traced: 21 gives cases[1] = 0, 23 gives cases[3] = 1, 12 falls in the 5 to 19 range and
        // gives 2, and 25 clamps the last digit to cases[5] = 2. The count must be non-negative,
        // because a negative remainder would index before the array.
        int index = (count % 100 > 4 && count % 100 < 20) ? 2 : cases[(count % 10 < 5) ? count % 10 : 5];
        return str[index];
    }

    public static void call(Context context, String phoneNumber, boolean isCall) {
        // isCall picks ACTION_CALL, which places the call directly, over ACTION_DIAL, which only
        // fills in the dialer.
        Intent intent = new Intent(isCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // When no activity can take the intent, the number is shown in a plain alert dialog so the
        // user can still read it.
        if (isIntentHandleable(intent)) {
            Logger.INSTANCE.i("Making call");
            context.startActivity(intent);
        } else {
            Logger.INSTANCE.i("Making call failed");
            TextView view = (TextView) View.inflate(context, com.telsaria.china.R.layout.view__no_dialer_number, null);
            view.setText(phoneNumber);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(com.telsaria.china.R.string.uiDelegator_noDialerDialog_title);
            builder.setView(view);
            builder.setPositiveButton(com.telsaria.china.R.string.uiDelegator_noDialerDialog_ok, null);
            builder.create().show();
        }
    }

    /**
     * True when the package manager lists at least one activity able to handle the intent.
     */
    public static boolean isIntentHandleable(Intent intent) {
        return MetaHelper.app()
                .getPackageManager()
                .queryIntentActivities(intent, 64)
                .size() > 0;
    }

    /**
     * Resolves the string resource and forwards to the text overload.
     */
    public static void showMessageFragment(Activity dialogContext, int textId, CustomerType customerType) {
        showMessageFragment(dialogContext, dialogContext.getString(textId), customerType);
    }

    public static void showMessageFragment(Activity dialogContext, String message, CustomerType customerType) {
        // Forwards with no icon (0) and no title.
        showMessageFragment(dialogContext, 0, null, message, customerType);
    }

    public static void onCheckWsConnectionProblem(Activity activity, RestActionResult result, CustomerType customerType) {
        // Does nothing for a missing or finishing activity or a successful result; a null result
        // counts as a failure.
        if (activity == null || activity.isFinishing() || (result != null && result.isSuccessful())) {
            return;
        }

        // A result without a network error is taken as a server-side failure and gets the server
        // error text; a null result or a network error gets the network problems text.
        int textId = (result != null && result.networkError == null) ? R.string.serverError : R.string.networkProblems;
        showMessageFragment(activity, R.drawable.ic_network_problem_modal, null, activity.getString(textId), customerType);
    }

    public static void showMessageFragment(Activity activity, int iconRes, String title, String message, CustomerType customerType) {
        // Blank or null messages are dropped silently, so callers need not check before calling.
        if (StringUtils.isNotBlank(message)) {
            Logger.INSTANCE.i("Show message (text: \"%s\")", message);
            Intent intent = new Intent(activity, baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "MESSAGE_DIALOG_FRAGMENT");
            intent.putExtra("DIALOG_TITLE", title);
            intent.putExtra("DIALOG_MESSAGE", message);
            intent.putExtra("DIALOG_ICON_RES_ID", iconRes);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            activity.startActivity(intent);
        }
    }

    public static boolean checkInternetConnection() {
        // Returns true whenever active network info is reported, whatever that network's
        // connection state.
        ConnectivityManager cm = (ConnectivityManager) MetaHelper.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    public static void showAsDirectedFragment(Activity dialogContext, CustomerType customerType, int defaultValue, int minValue, int maxValue, Bundle selectedPaymentSchemes) {
        Logger.INSTANCE.i("Showing As Directed dialog");
        Intent intent = new Intent(dialogContext, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "AS_DIRECTED_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("DIALOG_NUMBER_CURRENT_VALUE", defaultValue);
        intent.putExtra("DIALOG_NUMBER_MIN_VALUE", minValue);
        intent.putExtra("DIALOG_NUMBER_MAX_VALUE", maxValue);
        // The payment scheme bundle goes under the generic data key only when it is supplied.
        if (selectedPaymentSchemes != null) {
            intent.putExtra("data", selectedPaymentSchemes);
        }
        // Started for a result under SET_AS_DIRECTED, so the calling activity receives the chosen
        // value in its result callback.
        dialogContext.startActivityForResult(intent, C.requests.SET_AS_DIRECTED);
    }

    public static void redirectInternalPaymentPage(Activity context, String pageUrl, CustomerType customerType) {
        // Describes the page as a GET redirect and sends it with the SHOW_INTERNAL_PAGE flag set.
        RedirectDto redirectDto = new RedirectDto();
        redirectDto.method = RedirectMethod.GET;
        redirectDto.url = pageUrl;

        Intent intent = new Intent(context, redirectActivityClass);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("REDIRECT_INFO", redirectDto);
        intent.putExtra("SHOW_INTERNAL_PAGE", true);
        context.startActivityForResult(intent, C.requests.REDIRECT_INTERNAL_PAGE);
        // Called after the start call so the transition applies to the activity just launched.
        ActivityAnimationUtils.startActivityInUp(context);
    }

    /**
     * text is a format string: its first %s receives the terms part and its second the privacy
     * part. Each part becomes an HTML link only when the settings exist and hold a valid URL;
     * otherwise the plain label is inserted. Example: "Accept %s and %s" with a valid terms URL
     * and no privacy URL gives Accept <a href=...>Terms</a> and Privacy.
     */
    public static String createPrivacyPolicyLink(InitialSettingsDto initialSettings, String text, String privacyPolicyText, String termsText) {
        String privacyPolicy = privacyPolicyText;
        if (initialSettings != null && URLUtil.isValidUrl(initialSettings.privacyPolicyUrl)) {
            privacyPolicy = "<a href=\"" + initialSettings.privacyPolicyUrl + "\">" + privacyPolicyText + "</a>";
        }

        String terms = termsText;
        if (initialSettings != null && URLUtil.isValidUrl(initialSettings.termsAndConditionUrl)) {
            terms = "<a href=\"" + initialSettings.termsAndConditionUrl + "\">" + termsText + "</a>";
        }

        return String.format(text, terms, privacyPolicy);
    }

    public static void vibrate(int milliseconds, int amplitude) {
        Vibrator vibrator = (Vibrator) MetaHelper.app().getSystemService(Context.VIBRATOR_SERVICE);
        // Oreo and later take the amplitude through VibrationEffect; older versions vibrate for
        // the duration only and ignore the amplitude.
        if (AppUtils.isAndroidOreo()) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * True from API 22 (LOLLIPOP_MR1) upward, so API 21 gives false.
     */
    public static boolean isAndroidLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isAndroidMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAndroidOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
