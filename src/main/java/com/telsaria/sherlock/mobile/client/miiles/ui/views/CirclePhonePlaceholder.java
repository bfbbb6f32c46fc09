/*
 * Composes a phone image over a city scene. It inflates a layout holding a sky view, a
 * CityImageView, a phone image and a frame image, then applies style attributes for customer type,
 * phone drawable, frame tint and phone offset. The customer type picks the sky color here and is
 * forwarded to the CityImageView, both during init and on every setCustomerType call. animatePhone
 * and stopPhoneAnimation act on the phone drawable only when it is Animatable.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

public class CirclePhonePlaceholder extends RelativeLayout {

    /**
     * Assigned in init and left null when init is skipped in edit mode, which the null checks
     * below rely on.
     */
    private View citySkyView = null;
    private CityImageView cityImageView = null;
    private ImageView phoneImageView = null;
    /**
     * RETAIL unless the customerType attribute or setCustomerType says otherwise.
     */
    private CustomerType customerType = CustomerType.RETAIL;

    /**
     * Baseline phone offset, computed once by AppUtils.dpToPx(27) when the class loads; the
     * phoneTranslationY attribute is applied relative to it.
     */
    public static final int DEFAULT_PHONE_TRANSLATION_Y = AppUtils.dpToPx(27);

    public CirclePhonePlaceholder(Context context) {
        this(context, null);
    }

    public CirclePhonePlaceholder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePhonePlaceholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            init(context, attrs, defStyle, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CirclePhonePlaceholder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr, defStyleRes);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.layout__circle_phone_placeholder, this);

        citySkyView = findViewById(R.id.circlePhonePlaceholder_citySkyView);
        cityImageView = findViewById(R.id.circlePhonePlaceholder_cityImageView);
        phoneImageView = findViewById(R.id.circlePhonePlaceholder_phoneImageView);
        ImageView frameImageView = findViewById(R.id.circlePhonePlaceholder_frameImageView);

        // -1 marks an attribute as absent, since getResourceId and getDimensionPixelSize return
        // the given default when it is not set.
        int phoneSrc = -1;
        int frameBackground = -1;
        int phoneTranslationY = -1;
        if (attrs != null) {
            final TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.CirclePhonePlaceholder, defStyleAttr, 0);

            final int customerType = styleAttrs.getInt(R.styleable.CirclePhonePlaceholder_customerType, 0);
            // 0 maps to RETAIL and any other value to CORPORATE.
            this.customerType = customerType == 0 ? CustomerType.RETAIL : CustomerType.CORPORATE;

            phoneSrc = styleAttrs.getResourceId(R.styleable.CirclePhonePlaceholder_phoneSrc, -1);
            frameBackground = styleAttrs.getResourceId(R.styleable.CirclePhonePlaceholder_frameBackground, -1);
            phoneTranslationY = styleAttrs.getDimensionPixelSize(R.styleable.CirclePhonePlaceholder_phoneTranslationY, -1);

            styleAttrs.recycle();
        }

        applyCustomerType(context);
        if (phoneSrc != -1) {
            phoneImageView.setImageResource(phoneSrc);
        }
        // Bottom padding is the default offset minus the requested one: a default of 81 px and a
        // requested 30 px gives 51 px, and a requested offset equal to the default gives 0.
        if (phoneTranslationY != -1) {
            final int finalPhoneTranslationY = phoneTranslationY;
            phoneImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first, so the padding is set once after the first layout pass
                    // rather than on every layout.
                    phoneImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    phoneImageView.setPadding(0, 0, 0,
                            DEFAULT_PHONE_TRANSLATION_Y - finalPhoneTranslationY);
                }
            });
        }
        // frameBackground is read as a color resource and applied as a tint filter over the frame
        // image, not as a background.
        if (frameBackground != -1) {
            frameImageView.setColorFilter(ContextCompat.getColor(context, frameBackground));
        }
    }

    /**
     * Returns early when init has not run; otherwise sets the sky color for the type and forwards
     * the type to the city view, which applies its own layer colors.
     */
    private void applyCustomerType(Context context) {
        if (context == null || cityImageView == null) {
            return;
        }
        citySkyView.setBackgroundColor(ContextCompat.getColor(context,
                customerType == CustomerType.RETAIL ? R.color.individual_city_sky_color : R.color.corporate_city_sky_color));
        cityImageView.setCustomerType(customerType);
    }

    /**
     * Takes the same path as init, so the change shows immediately.
     */
    public void setCustomerType(CustomerType customerType) {
        this.customerType = customerType;
        applyCustomerType(getContext());
    }

    /**
     * Only Animatable drawables, such as animated vectors, react; any other drawable, or none, is
     * ignored.
     */
    public void animatePhone() {
        if (phoneImageView != null) {
            Drawable drawable = phoneImageView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }

    public void stopPhoneAnimation() {
        if (phoneImageView != null) {
            Drawable drawable = phoneImageView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
        }
    }
}
