/*
 * Address bar shown over a map: it inflates its own layout, then binds an address text, a
 * customer-type indicator, a search icon, a warning icon, a pick-location label and a dotted
 * progress bar once inflation finishes. Callers drive it through setViewState and the network,
 * not-allowed and current-address setters, each animating between a normal look and a warning
 * look. The two looks are told apart by the search icon's visibility and by a TransitionDrawable
 * background started forward for warnings and reversed for the normal look. Address text is either
 * a plain caption or a bold title line above a smaller remainder.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.taxidroid.client.miiles.R;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.HashMap;

public class MapAddressBarView extends LinearLayout {

    protected RelativeLayout addressBarLayout;
    protected TextView addressTextView;
    protected ImageView customerTypeIndicatorImageView;

    /* animation when searching address */
    protected TextView pickLocationTextView;
    protected ImageView searchAddressImageView;
    protected ImageView warningImageView;
    protected DilatingDotsProgressBar dotsProgressBar;

    public MapAddressBarView(Context context) {
        super(context);
    }

    public MapAddressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapAddressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout editor previews skip inflation.
        if (!isInEditMode()) {
            init();
        }
    }

    @TargetApi(21)
    public MapAddressBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init();
        }
    }

    private void init() {
        View.inflate(getContext(), R.layout.view__map_address_bar, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        addressTextView = findViewById(R.id.mapAddressBarView_addressTextView);
        customerTypeIndicatorImageView = findViewById(R.id.mapAddressBarView_customerTypeIndicatorImageView);
        addressBarLayout = findViewById(R.id.mapAddressBarView_addressBarLayout);

        pickLocationTextView = findViewById(R.id.mapAddressBarView_pickLocationTextView);
        searchAddressImageView = findViewById(R.id.mapAddressBarView_searchAddressImageView);
        warningImageView = findViewById(R.id.mapAddressBarView_warningImageView);
        dotsProgressBar = findViewById(R.id.mapAddressBarView_dotsProgressBar);
    }

    /**
     * Clicks are registered on the inner address bar layout, not on this container, so this must
     * not be called before onFinishInflate has bound that layout.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        addressBarLayout.setOnClickListener(listener);
    }

    /**
     * Takes a resolved color value, not a resource id, and applies it to the indicator, the label
     * and the progress dots.
     */
    public void updateCustomerTypeColor(int primaryColor) {
        customerTypeIndicatorImageView.setColorFilter(primaryColor);
        pickLocationTextView.setTextColor(primaryColor);
        dotsProgressBar.setDotColor(primaryColor);
    }

    public void setViewState(ViewState viewState) {
        switch (viewState) {
            case DEFAULT:
                setDefaultState();
                break;
            case START_SEARCH_ADDRESS:
                startSearchAddress();
                break;
            case STOP_SEARCH_ADDRESS:
                stopSearchAddress();
                break;
            case SERVICE_UNAVAILABLE:
                setServiceUnavailableState();
                break;
        }
    }

    /**
     * The normal look is restored first, then a blinking loading text is shown; the dots fade in,
     * the indicator fades out and the text slides 50 px right only when the dots are not already
     * shown, so repeated calls do not restart those animations.
     */
    private void startSearchAddress() {
        setDefaultState();
        addressTextView.setText(R.string.mainActivity_searchAddressLoading);
        addressTextView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.animation__blink_address_bar));

        if (!dotsProgressBar.isShown()) {
            dotsProgressBar.showNow();
            dotsProgressBar.animate().alpha(1f).setDuration(300);

            customerTypeIndicatorImageView.animate().alpha(0f).setDuration(300);
            addressTextView.animate().translationX(50f).setDuration(300);
        }
    }

    private void stopSearchAddress() {
        // The dots fade out over 300 ms while the indicator returns to full opacity at once, not
        // animated, and the text slides back from its 50 px offset.
        dotsProgressBar.hide(300);
        dotsProgressBar.animate().alpha(0).setDuration(300);

        customerTypeIndicatorImageView.setAlpha(1f);
        // Stops the blink started by startSearchAddress.
        addressTextView.clearAnimation();
        addressTextView.animate().translationX(0f).setDuration(300);
    }

    /**
     * Acts only when the search icon is not visible, which is how setUnavailableState leaves it;
     * in the normal look the icon is visible, so repeated calls change nothing.
     */
    private void setDefaultState() {
        if (searchAddressImageView.getVisibility() != VISIBLE) {
            searchAddressImageView.setVisibility(VISIBLE);
            pickLocationTextView.setVisibility(INVISIBLE);

            warningImageView.animate().alpha(0f).scaleX(0f).scaleY(0f)
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(250);

            customerTypeIndicatorImageView.animate().alpha(1f).scaleX(1f).scaleY(1f)
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(250);

            ((TransitionDrawable) addressBarLayout.getBackground()).reverseTransition(250);
        }
    }

    private void setServiceUnavailableState() {
        setUnavailableState(R.string.mainActivity_serviceUnavailableTitle,
                R.string.mainActivity_serviceUnavailableMessage);
    }

    /**
     * Shared by the service-unavailable and address-not-allowed states: it hides the indicator,
     * pops in the warning icon, runs the background toward its second layer and swaps the search
     * icon for the pick-location label.
     */
    private void setUnavailableState(@StringRes int resTitle, @StringRes int resMessage) {
        // customer type indicator animation
        customerTypeIndicatorImageView.animate().alpha(0f).scaleX(0f).scaleY(0f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(200);

        // warning image animation
        warningImageView.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(200);

        // address bar background animation
        ((TransitionDrawable)addressBarLayout.getBackground()).startTransition(250);

        // set service unavailable error message
        String title = getContext().getString(resTitle);
        // Example: title "Closed" and message "Try later" give "Closed\nTry later", 16 characters;
        // characters 0 to 6 are bold in the error color and 6 to 16, newline included, are drawn
        // at 80% size.
        String message = title + "\n" + getContext().getString(resMessage);
        SpannableStringBuilder str = new SpannableStringBuilder(message);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.error_color)), 0,
                title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new RelativeSizeSpan(0.8f), title.length(), message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        addressTextView.setText(str);

        // animated hide search address image view
        searchAddressImageView.animate()
                .alpha(0f).setInterpolator(new AccelerateInterpolator())
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha is restored once hidden, so the icon is fully opaque when
                        // setDefaultState makes it visible again.
                        searchAddressImageView.setAlpha(1f);
                        searchAddressImageView.setVisibility(INVISIBLE);
                    }
                });

        // animated show pick location text view
        pickLocationTextView.setTranslationX(-30f);
        pickLocationTextView.animate().translationX(0f).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        pickLocationTextView.setVisibility(VISIBLE);
                    }
                });
    }

    /**
     * Ends any search animation and restores the indicator before showing a network or server
     * error text; setDefaultState runs last so a warning look is reverted too.
     */
    public void setNetworkProblemState(boolean isNetWorkProblem) {
        // stop animate search address in progress
        stopSearchAddress();

        // customer type indicator animation
        customerTypeIndicatorImageView.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(250);

        // set address bar state
        int resId = isNetWorkProblem ? R.string.networkProblems : R.string.serverError;
        addressTextView.setText(resId);
        setDefaultState();
    }

    /**
     * Same warning look as the service-unavailable state, with the address-unavailable texts.
     */
    public void setNotAllowadeState() {
        setUnavailableState(R.string.mainActivity_addressUnavailableTitle,
                R.string.mainActivity_addressUnavailableMessage);
    }

    /**
     * Manual addresses show the fromPosition string for PICKUP and the toPosition string for any
     * other search type instead of their caption.
     */
    public void setCurrentAddress(Address address, AddressSearchType addressSearchType) {
        if (address.source == AddressSource.MANUAL) {
            if (addressSearchType == AddressSearchType.PICKUP) {
                addressTextView.setText(R.string.mainActivity_fromPosition);
            } else {
                addressTextView.setText(R.string.mainActivity_toPosition);
            }
        } else {
            addressTextView.setText(getAddressCaption(address));
        }
    }

    /**
     * Builds a bold title line from the address fields with the rest of the caption below at 80%
     * size; without fields, or with a blank title, the plain caption is returned.
     */
    private CharSequence getAddressCaption(Address address) {
        CharSequence caption;
        HashMap<String, String> fields = address.fields;
        if (fields != null) {
            String title = fields.get(getContext().getString(R.string.addressCaptionFieldKey));
            if (StringUtils.isNotBlank(title)) {
                // Separators are reduced to a bare comma so the title can be removed with one
                // adjacent comma, then ", " is restored. Example: "Oak Road 5, Riverton" with
                // title "Oak Road 5" becomes "Oak Road 5,Riverton", then "Riverton", and finally
                // "Oak Road 5\nRiverton".
                String text = address.getCaption().replaceAll(" ,", ",").replaceAll(", ", ",");
                if (text.contains(title + ","))
                    text = text.replace(title + ",", "");
                else if (text.contains("," + title))
                    text = text.replace("," + title, "");
                else
                    text = text.replace(title, "");

                text = text.replaceAll(",", ", ");
                text = title + "\n" + text;
                SpannableStringBuilder str = new SpannableStringBuilder(text);
                str.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                str.setSpan(new RelativeSizeSpan(0.8f), title.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                caption = str;
            } else {
                caption = address.getCaption();
            }
        } else {
            caption = address.getCaption();
        }
        return caption;
    }

    /**
     * States accepted by setViewState: START and STOP toggle the loading animation, while DEFAULT
     * and SERVICE_UNAVAILABLE switch between the normal and warning looks.
     */
    public enum ViewState {
        DEFAULT,
        START_SEARCH_ADDRESS,
        STOP_SEARCH_ADDRESS,
        SERVICE_UNAVAILABLE
    }
}
