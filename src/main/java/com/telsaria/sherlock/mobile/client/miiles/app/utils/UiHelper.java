/*
 * Static helpers that restyle the UI by customer type, run the login progress overlay, adjust
 * pickers, cursors, keyboard and status bar, turn vector drawables into bitmaps and gate an action
 * behind an optional reCAPTCHA check. Colour helpers resolve resource ids against the app()
 * context or the given activity, with RETAIL picking one resource of each pair and other types the
 * second. showLoginProgressLayout adds the overlay as the last child of a RelativeLayout, and
 * hideLoginProgressLayout later finds it by that position, so nothing may be added to that layout
 * in between. The class keeps no state, and some helpers use reflection on private framework
 * fields on older API levels and public setters on newer ones.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.telsaria.china.Callback;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadInitialSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.LoginActivity;
import com.telsaria.sherlock.mobile.client.resources.CountryFlagResourceHelper;
import com.telsaria.taxidroid.client.miiles.R;

import java.lang.reflect.Field;
import java.util.function.Function;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static com.telsaria.china.meta.MetaHelper.app;
import static com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils.dpToPx;
import static com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils.getScreenHeight;
import static com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils.getScreenWidth;
import static com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils.isAndroidLollipop;
import static com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils.isAndroidMarshmallow;
import static com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType.CORPORATE;
import static com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType.RETAIL;

public class UiHelper {

    /**
     * Only RETAIL picks the individual colour; any other value, null included, gets the corporate
     * colour. The five colour getters below follow the same rule.
     */
    public static int getCustomerTypePrimaryColor(CustomerType customerType) {
        return ContextCompat.getColor(app(),
                customerType == RETAIL
                        ? R.color.individual_primary_color
                        : R.color.corporate_primary_color);
    }

    public static int getCustomerTypeTextColor(CustomerType customerType) {
        return ContextCompat.getColor(app(),
                customerType == RETAIL
                        ? R.color.individual_primary_text_color
                        : R.color.corporate_primary_text_color);
    }

    public static int getToolbarNavigationButtonCustomerTypePrimaryColor(CustomerType customerType) {
        return ContextCompat.getColor(app(),
                customerType == RETAIL
                        ? R.color.individual_toolbar_navigation_button_color
                        : R.color.corporate_toolbar_navigation_button_color);
    }

    public static int getCustomerTypePlainColor(CustomerType customerType) {
        return ContextCompat.getColor(app(),
                customerType == RETAIL
                        ? R.color.individual_plain_color
                        : R.color.corporate_plain_color);
    }

    public static int getToolbarCustomerTypePrimaryColor(CustomerType customerType) {
        return ContextCompat.getColor(app(),
                customerType == RETAIL
                        ? R.color.individual_toolbar_bg
                        : R.color.corporate_toolbar_bg);
    }

    public static int getAddressAdapterCustomerIconColor(CustomerType customerType) {
        return ContextCompat.getColor(app(),
                customerType == RETAIL
                        ? R.color.individual_address_adapter_icon_color
                        : R.color.corporate_address_adapter_icon_color);
    }

    /**
     * Delegates to CountryFlagResourceHelper with the application context, so callers need no
     * activity.
     */
    public static int getCountryFlagResId(String countryCode) {
        return CountryFlagResourceHelper.getCountryFlagResId(app(), countryCode);
    }

    /**
     * Unlike the colour getters, this tests for CORPORATE, so RETAIL and null both get the
     * individual colour. The icon theme is derived from the same colour, so a dark bar gets light
     * icons and a light bar gets dark icons.
     */
    public static void setStatusBarColor(Activity activity, CustomerType customerType) {
        if (isAndroidLollipop()) {
            if (customerType == CORPORATE) {
                setStatusBarColor(activity, R.color.progress_layout_status_bar_corporate_bg);
                setSystemBarTheme(activity, isDarknessColor(ContextCompat.getColor(activity, R.color.progress_layout_status_bar_corporate_bg)));
            } else {
                setStatusBarColor(activity, R.color.progress_layout_status_bar_individual_bg);
                setSystemBarTheme(activity, isDarknessColor(ContextCompat.getColor(activity, R.color.progress_layout_status_bar_individual_bg)));
            }
        }
    }

    /**
     * pIsDark true clears the light-status-bar flag so icons are drawn light on a dark bar; false
     * sets it so icons are drawn dark on a light bar. Nothing happens unless
     * isAndroidMarshmallow() passes.
     */
    public static void setSystemBarTheme(final Activity pActivity, final boolean pIsDark) {

        // Fetch the current flags.
        if (isAndroidMarshmallow()) {
            // The current flags are read first so that only the light-status-bar bit changes and
            // the other visibility bits are kept.
            final int lFlags = pActivity.getWindow().getDecorView().getSystemUiVisibility();
            // Update the SystemUiVisibility dependening on whether we want a Light or Dark theme.
            pActivity.getWindow().getDecorView().setSystemUiVisibility(
                    pIsDark ? lFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            : lFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * startColor and endColor are colour resource ids, resolved through ContextCompat, not colour
     * ints. The ArgbEvaluator blends the two colours channel by channel over 600 ms.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static void setStatusBarColor(Activity activity, int startColor, int endColor) {
        if (isAndroidLollipop()) {
            ArgbEvaluator evaluator = new ArgbEvaluator();

            ValueAnimator statusBarAnimator = ValueAnimator
                    .ofObject(evaluator,
                            ContextCompat.getColor(activity, startColor),
                            ContextCompat.getColor(activity, endColor));
            statusBarAnimator.setDuration(600);
            statusBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Window window = activity.getWindow();
                    // The window only paints a custom status bar colour while it draws system bar
                    // backgrounds, so the flag is set before every colour change.
                    window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
                }
            });
            statusBarAnimator.start();
        }
    }

    /**
     * Expects a colour resource id, not a resolved colour int.
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int statusBarBackground) {
        if (isAndroidLollipop()) {
            Window window = activity.getWindow();
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarBackground));
        }
    }

    /**
     * On API levels below Q the divider height is written into the picker's private field by
     * reflection; from Q on, the public setter is used. Reflection failures are only printed, and
     * the picker keeps its default divider.
     */
    public static void setPickerDividerHeight(NumberPicker picker, int height) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Field pickerField = null;
            try {
                // The field name must match the framework's private field, because the lookup is
                // by exact name.
                pickerField = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            try {
                pickerField.setAccessible(true);
                pickerField.set(picker, height);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            picker.setSelectionDividerHeight(height);
        }
    }

    /**
     * Looks up the framework's hour and minute spinner ids by name in the system resources and
     * applies the NumberPicker overload to each.
     */
    public static void setPickerDividerHeight(TimePicker picker, int height) {
        Resources resources = Resources.getSystem();
        int hourSpinnerId = resources.getIdentifier("hour", "id", "android");
        int minuteSpinnerId = resources.getIdentifier("minute", "id", "android");

        NumberPicker hourSpinner = picker.findViewById(hourSpinnerId);
        NumberPicker minuteSpinner = picker.findViewById(minuteSpinnerId);

        setPickerDividerHeight(hourSpinner, height);
        setPickerDividerHeight(minuteSpinner, height);
    }

    /**
     * Works like the TimePicker overload, but for the framework's day, month and year spinners.
     */
    public static void setPickerDividerHeight(DatePicker picker, int height) {
        Resources system = Resources.getSystem();
        int day = system.getIdentifier("day", "id", "android");
        int month = system.getIdentifier("month", "id", "android");
        int year = system.getIdentifier("year", "id", "android");

        NumberPicker dayPicker = picker.findViewById(day);
        NumberPicker monthPicker = picker.findViewById(month);
        NumberPicker yearPicker = picker.findViewById(year);

        setPickerDividerHeight(dayPicker, height);
        setPickerDividerHeight(monthPicker, height);
        setPickerDividerHeight(yearPicker, height);
    }

    /**
     * Focus is taken at once, but the soft keyboard is requested only after delay ms. The 500 ms
     * that startErrorEditTextAnimation passes matches its shake, so the keyboard opens after the
     * field stops moving.
     */
    public static void requestFocusAfterErrorAnimation(final EditText editText, final int delay) {
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = ((InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delay);
    }

    /**
     * Covers baseLayout with a full-size login progress overlay and brings it in with a circular
     * reveal or a background transition, depending on API level. It then fades in the spinner and
     * caption.
     */
    public static void showLoginProgressLayout(final Activity baseActivity, final RelativeLayout baseLayout, CustomerType customerType) {
        final RelativeLayout progressLayout = (RelativeLayout) View.inflate(baseActivity, R.layout.layout__login_progress, null);

        // do nothing when user tap in progressLayout screen
        progressLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {

            }
        });

        // Added last, so it is drawn on top and hideLoginProgressLayout can find it with
        // getChildAt(getChildCount() - 1).
        baseLayout.addView(progressLayout, new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        setStatusBarColor(baseActivity, customerType);

        if (isAndroidLollipop()) {
            progressLayout.setBackgroundColor(customerType == RETAIL
                    ? ContextCompat.getColor(baseActivity, R.color.progress_layout_individual_bg)
                    : ContextCompat.getColor(baseActivity, R.color.progress_layout_corporate_bg));

            // The end radius is the screen diagonal, so the circle covers every corner from the
            // centre. For a 1080 x 1920 screen, hypot gives about 2203 px, while the farthest
            // corner is only about 1101 px away.
            final float finalRadius = (float) Math.hypot(getScreenWidth(), getScreenHeight());
            final Animator reveal = ViewAnimationUtils.createCircularReveal(
                    progressLayout,
                    getScreenWidth() / 2,
                    getScreenHeight() / 2,
                    0f,
                    finalRadius);
            reveal.setDuration(500);
            reveal.start();
        } else {
            // Without the reveal, the transition background fades in instead; the cast below needs
            // both of these resources to be transition drawables.
            progressLayout.setBackgroundResource(customerType == RETAIL
                    ? R.drawable.transition__individual_login_progress_layout_bg
                    : R.drawable.transition__corporate_login_progress_layout_bg);
            final TransitionDrawable transitionDrawable = (TransitionDrawable) progressLayout.getBackground();
            transitionDrawable.startTransition(400);
        }

        final TextView textView = progressLayout.findViewById(R.id.loginProgressLayout_textView);
        ProgressBar progressBar = progressLayout.findViewById(R.id.loginProgressLayout_progressBar);

        // The targets are full opacity, unit scale and zero offset, so the layout is expected to
        // start these views hidden, shrunk or shifted. A ViewPropertyAnimator begins on its own
        // even without start().
        progressBar
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500);

        textView
                .animate()
                .alpha(1f)
                .translationY(0.0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500)
                .start();
    }

    /**
     * Takes the overlay from the last child of baseLayout, so it needs the layout that
     * showLoginProgressLayout used, with nothing added since. On success it plays a chained
     * animation and then runs onFinished. On failure it turns the overlay to its error background,
     * collapses it and removes it after 500 ms. In both cases the caption and spinner fade out.
     */
    public static void hideLoginProgressLayout(final Activity activity, final RelativeLayout baseLayout, final CustomerType customerType, boolean success, final Runnable onFinished) {
        final RelativeLayout progressLayout = (RelativeLayout) baseLayout.getChildAt(baseLayout.getChildCount() - 1);

        final ImageView successImageView = progressLayout.findViewById(R.id.loginProgressLayout_successImageView);
        final ProgressBar progressBar = progressLayout.findViewById(R.id.loginProgressLayout_progressBar);
        final TextView titleText = progressLayout.findViewById(R.id.loginProgressLayout_textView);
        final View revealView = progressLayout.findViewById(R.id.loginProgressLayout_revealView);

        // The reveal view's background follows the customer type, but it is only animated on the
        // success path.
        revealView.setBackgroundResource(customerType == RETAIL
                ? R.drawable.shape__individual_login_progress_reveal_bg
                : R.drawable.shape__corporate_login_progress_reveal_bg);

        // Three animations run in sequence through end listeners: the check image pops in with a
        // strong overshoot (500 ms), the reveal view grows to full size (700 ms), then the image
        // blows up to 4x and fades (500 ms). onFinished runs about 1.7 s after the call, and the
        // overlay stays attached on this path.
        if (success) {
            // success login
            successImageView
                    .animate()
                    .scaleX(1f).scaleY(1f)
                    .alpha(1f)
                    .setInterpolator(new OvershootInterpolator(6.0f))
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {

                            revealView
                                    .animate()
                                    .alpha(1f)
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .setDuration(700)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            successImageView
                                                    .animate()
                                                    .scaleX(4f).scaleY(4f)
                                                    .alpha(0f)
                                                    .setInterpolator(new DecelerateInterpolator())
                                                    .setDuration(500)
                                                    .setListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animator) {
                                                            onFinished.run();
                                                        }
                                                    })
                                                    .start();
                                        }
                                    })
                                    .start();
                        }
                    });
        } else {
            // error login
            setStatusBarColor(activity, com.telsaria.china.R.color.white);

            // The error background is a transition drawable too, so its fade can start right after
            // the cast below.
            progressLayout.setBackgroundResource(customerType == RETAIL
                    ? R.drawable.transition__individual_login_progress_error_layout_bg
                    : R.drawable.transition__corporate_login_progress_error_layout_bg);
            final TransitionDrawable transitionDrawable = (TransitionDrawable) progressLayout.getBackground();
            transitionDrawable.startTransition(400);

            if (isAndroidLollipop()) {
                // This is the reverse of the opening reveal: the visible circle shrinks from a
                // radius equal to the screen height down to nothing at the centre.
                final Animator reveal = ViewAnimationUtils.createCircularReveal(
                        progressLayout,
                        getScreenWidth() / 2,
                        getScreenHeight() / 2,
                        getScreenHeight(),
                        0f);
                reveal.setDuration(500);
                reveal.start();
            } else {
                // Without the reveal, this second transition background replaces the customer-type
                // one set just above.
                progressLayout.setBackgroundResource(R.drawable.transition__login_progress_error_layout_bg);
                final TransitionDrawable transitionDrawableTwo = (TransitionDrawable) progressLayout.getBackground();
                transitionDrawableTwo.startTransition(400);
            }
            // The 500 ms delay matches the collapse. onFinished runs before the overlay is
            // removed, so the callback still sees it in baseLayout.
            progressLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFinished.run();
                    baseLayout.removeView(progressLayout);
                }
            }, 500);
        }

        // Runs on both paths. The caption slides 80 px down while it fades out.
        titleText
                .animate()
                .alpha(0f)
                .translationY(80.0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500);

        // The spinner grows to 4x as it fades out, at the same time as the success or error
        // animation.
        progressBar
                .animate()
                .alpha(0f)
                .scaleX(4f)
                .scaleY(4f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500)
                .start();
    }

    /**
     * Uses luma weights 0.299, 0.587 and 0.114 on 0 to 255 channels and treats darkness of 0.5 or
     * more as dark; alpha is ignored. Grey 128,128,128 gives 1 - 128/255 ≈ 0.498, so it is not
     * dark. Pure red 255,0,0 gives 1 - 0.299 = 0.701, so it is dark.
     */
    public static boolean isDarknessColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        double darkness = 1 - (0.299 * red + 0.587 * green + 0.114 * blue) / 255;
        return darkness >= 0.5;
    }

    /**
     * Draws the vector resource at its intrinsic size into an ARGB_8888 bitmap and wraps it as a
     * map marker icon. Bounds are set before draw, because a drawable with empty bounds draws
     * nothing.
     */
    public static BitmapDescriptor createBitmapDescriptorFromVector(Context context, @DrawableRes int resId) {
        Drawable vectorDrawable = VectorDrawableCompat.create(context.getResources(), resId, null);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Uses the default search-view cursor shape.
     */
    public static void changeTextViewCursorColor(TextView view) {
        changeTextViewCursorColor(view, R.drawable.shape__search_view_cursor);
    }

    public static void changeTextViewCursorColor(TextView view, CustomerType customerType) {
        changeTextViewCursorColor(view, customerType == RETAIL
                ? R.drawable.shape__search_toolbar_individual_cursor
                : R.drawable.shape__search_toolbar_corporate_cursor);
    }

    /**
     * From Q the public cursor setter is used; below Q the resource id is written into the
     * TextView's private field by reflection.
     */
    public static void changeTextViewCursorColor(TextView view, @DrawableRes int drawableResId) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.setTextCursorDrawable(drawableResId);
            } else {
                Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursorDrawableRes.setAccessible(true);
                cursorDrawableRes.set(view, drawableResId);
            }
        } catch (Exception e) {
            // the default cursor is kept when it cannot be replaced
        }
    }

    /**
     * Asks for the keyboard through the EditText's own context. SHOW_IMPLICIT lets the system
     * decline if the user did not clearly ask for input.
     */
    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard via the view's window token, so the view must be attached to a window for
     * this to take effect.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Joins title and subTitle with a blank line and shrinks the two newlines to half size, which
     * tightens the gap. For "Home" and "Main St" the text is 13 characters, and the span covers 4
     * to 13 - 7 = 6, which is exactly the two newline characters.
     */
    public static CharSequence getParentAddressToolbarTitle(Context context, String title, String subTitle) {
        String toolbarText = title + "\n\n" + subTitle;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(toolbarText);
        spanBuilder.setSpan(
                new RelativeSizeSpan(0.5f),
                title.length(),
                toolbarText.length() - subTitle.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * The bitmap takes the drawable's intrinsic size, and its bounds are set from the canvas so
     * that the drawable fills the bitmap exactly.
     */
    public static Bitmap getBitmapFromVectorDrawable(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the vector resource scaled into a 110 dp square and clipped to a circle. Pixels
     * outside the circle stay transparent because ARGB_8888 starts fully transparent.
     */
    public static Bitmap getCircleBitmap(int resId) {
        Context context = app();

        int bitmapWidth = dpToPx(110);
        int bitmapHeight = dpToPx(110);

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Path path = new Path();
        // The centre sits at (size - 1) / 2 and the radius is half the smaller side. For a 330 px
        // square, the centre is 164.5 and the radius 165.
        path.addCircle(((float) bitmapWidth - 1) / 2,
                ((float) bitmapHeight - 1) / 2,
                (Math.min(((float) bitmapWidth), ((float) bitmapHeight)) / 2),
                Path.Direction.CCW);
        // The clip must be set before drawing, because it only affects what is drawn after it.
        canvas.clipPath(path);

        Bitmap drawableBitmap = getBitmapFromVectorDrawable(VectorDrawableCompat.create(context.getResources(), resId, null));

        // The source rectangle is the whole rendered drawable and the destination is the whole
        // square, so the image is stretched to 110 dp whatever its intrinsic size.
        canvas.drawBitmap(drawableBitmap,
                new Rect(0, 0, drawableBitmap.getWidth(), drawableBitmap.getHeight()),
                new Rect(0, 0, bitmapWidth, bitmapHeight),
                null);

        return bitmap;
    }

    /**
     * Shakes the view sideways with shrinking swings (25, 15, then 6 px) over 500 ms, ending back
     * at zero offset. The optional field then gets focus, with the keyboard shown once the shake
     * is done.
     */
    public static void startErrorEditTextAnimation(View editText, EditText whereRequestFocusAfterAnimation) {
        ObjectAnimator
                .ofFloat(editText, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
                .setDuration(500)
                .start();
        if (whereRequestFocusAfterAnimation != null) {
            requestFocusAfterErrorAnimation(whereRequestFocusAfterAnimation, 500);
        }
    }

    /**
     * Projects the coordinate to screen pixels and treats the screen point as the pin's top-left
     * corner. Only the right and bottom checks add pinSize. With left 0, right 130 and pinSize 40,
     * a point at x = 100 passes 100 < 130 but fails 100 + 40 < 130, so false is returned.
     */
    public static boolean checkPinOnScreenVisible(GoogleMap googleMap, LatLng latLngToCheck, int pinSize, int leftDisplayVisibleEdge, int rightDisplayVisibleEdge, int topDisplayVisibleEdge, int bottomDisplayVisibleEdge) {
        Projection projection = googleMap.getProjection();
        Point screenPoint = projection.toScreenLocation(latLngToCheck);
        if (screenPoint.x > leftDisplayVisibleEdge
                && screenPoint.x < rightDisplayVisibleEdge
                && screenPoint.y > topDisplayVisibleEdge
                && screenPoint.y < bottomDisplayVisibleEdge
                && screenPoint.x + pinSize < rightDisplayVisibleEdge
                && screenPoint.y + pinSize < bottomDisplayVisibleEdge) {
            return true;
        }
        return false;
    }

    /**
     * Content is laid out under the status bar, the translucent flag is cleared and the bar is
     * made fully transparent. Clearing the translucent flag is needed because, while it is set,
     * the window ignores the custom status bar colour.
     */
    public static void setTransparentStatusBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Must come after the setSystemUiVisibility call above, which replaces all flags. The
        // light-status-bar bit set here, for dark icons, would otherwise be lost.
        setSystemBarTheme(activity, false);
    }

    /**
     * Reads the window attributes, sets or clears the given bits and writes them back, so the
     * window's other flags are kept.
     */
    private static void setWindowFlag(Activity activity, int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Falls back to 25 dp in pixels when the system has no status_bar_height dimension, since
     * getIdentifier then returns 0.
     */
    public static int getStatusBarHeight(Resources resources) {
        int result = dpToPx(25);
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * This method calculates text size by available
     * view height and lines count
     */
    public static void updateTextSizeByAvailableHeight(AppCompatTextView view, float linesCount) {
        // Only the content height between the paddings counts, so the view must already be
        // measured; before layout the measured height is 0.
        float availableViewHeight = view.getMeasuredHeight()
                - view.getPaddingTop()
                - view.getPaddingBottom();

        float textSizeInPx;
        Paint paint = view.getPaint();
        textSizeInPx = paint.getTextSize();
        float textSizeInSp = AppUtils.pxToSp((int) textSizeInPx);
        float fontHeight = getFontHeight(paint);
        // Lowers the size 1 sp at a time until linesCount lines of the font fit. For example, with
        // 100 px available, 2 lines and a 60 px font height, 120 > 100 means the size drops again.
        // The view's Paint is changed in each step so that getFontHeight can measure the new size.
        while ((fontHeight * (linesCount)) > availableViewHeight) {
            textSizeInSp = textSizeInSp - 1f;
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeInSp, view.getResources().getDisplayMetrics()));
            fontHeight = getFontHeight(paint);
        }
        // The sp value is applied through the TextView, which converts it back to pixels and
        // relays the text out.
        view.setTextSize(textSizeInSp);
    }

    /**
     * top is negative (above the baseline) and bottom positive, so the difference is the full line
     * extent. top -30 and bottom 8 give 38 px.
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Loads initial settings for the phone first, then decides from the CAPTCHA_REQUIRED and
     * CAPTCHA_SITE_KEY preference values whether to run a reCAPTCHA action named actionName. A
     * token goes into the encrypted preferences before onScore runs; a failure goes to error.
     * Every completion path dismisses the progress dialog when the activity is a LoginActivity.
     */
    public static void runWithRecaptcha(Activity activity,
                                        ActionExecutor executor,
                                        SharedPreferences prefs,
                                        EncryptedSharedPreferencesProvider encryptedPrefsProvider,
                                        Runnable onScore,
                                        Function<Throwable, Void> error,
                                        String phone,
                                        String actionName) {
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).showProgressDialog();
        }
        executor.executeAsync(new LoadInitialSettingsAction(phone),
                new Callback<RestActionResult<InitialSettingsResponse>, Throwable>() {
                    @Override
                    public void onComplete(RestActionResult<InitialSettingsResponse> result) {
                        // The site key defaults to an empty string, and an empty key skips the
                        // check just as CAPTCHA_REQUIRED false does.
                        String captchaSiteKey = prefs.getString("CAPTCHA_SITE_KEY", "");
                        if (prefs.getBoolean("CAPTCHA_REQUIRED", false) && !TextUtils.isEmpty(captchaSiteKey)) {
                            // The client is fetched with the application, while each listener is
                            // registered with the activity, so the Tasks API removes the listeners
                            // when the activity stops.
                            Recaptcha.fetchTaskClient(activity.getApplication(), captchaSiteKey)
                                    .addOnSuccessListener(
                                            activity,
                                            recaptchaTasksClient -> {
                                                recaptchaTasksClient.executeTask(RecaptchaAction.custom(actionName))
                                                        .addOnSuccessListener(
                                                                activity,
                                                                token -> {
                                                                    if (activity instanceof LoginActivity) {
                                                                        ((LoginActivity) activity).dismissProgressDialog();
                                                                    }
                                                                    // commit() writes the token synchronously, so it is
                                                                    // stored before onScore runs and any code it starts
                                                                    // can read it.
                                                                    encryptedPrefsProvider
                                                                            .getPrefs()
                                                                            .edit()
                                                                            .putString("CAPTCHA_TOKEN", token)
                                                                            .commit();
                                                                    onScore.run();
                                                                }
                                                        )
                                                        .addOnFailureListener(
                                                                activity,
                                                                e -> {
                                                                    if (activity instanceof LoginActivity) {
                                                                        ((LoginActivity) activity).dismissProgressDialog();
                                                                    }
                                                                    // Both reCAPTCHA failures are logged before error is
                                                                    // called; a failure to load settings below is passed
                                                                    // to error without logging.
                                                                    Logger.INSTANCE.e(e);
                                                                    error.apply(e);
                                                                }
                                                        );
                                            })
                                    .addOnFailureListener(
                                            activity,
                                            e -> {
                                                if (activity instanceof LoginActivity) {
                                                    ((LoginActivity) activity).dismissProgressDialog();
                                                }
                                                Logger.INSTANCE.e(e);
                                                error.apply(e);
                                            });
                        } else {
                            // When the check is not required, the flow goes straight to onScore
                            // and no token is written.
                            if (activity instanceof LoginActivity) {
                                ((LoginActivity) activity).dismissProgressDialog();
                            }
                            onScore.run();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (activity instanceof LoginActivity) {
                            ((LoginActivity) activity).dismissProgressDialog();
                        }
                        error.apply(t);
                    }
                }
        );
    }

}
