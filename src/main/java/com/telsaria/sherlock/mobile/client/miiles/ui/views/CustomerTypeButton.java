/*
 * A composite button that reads its text, icon, icon tint, background, customer type and text size
 * from XML attributes and applies them to an inflated label, icon and progress wheel. The
 * constructor calls init outside edit mode, which inflates the children and stores the attribute
 * values in fields. onFinishInflate then finds the children and applies those stored values, so
 * the attributes must be read before inflation finishes. startProgress and stopProgress swap the
 * label and icon with the wheel and toggle the enabled state.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class CustomerTypeButton extends RelativeLayout {
    /**
     * Raw enum attribute value: -1 when the attribute is absent, 0 maps to RETAIL in
     * onFinishInflate and any other value to CORPORATE.
     */
    private int customerType;
    /**
     * Pixel size from getDimension, or -1 as the marker for an absent attribute.
     */
    private float buttonTextSize;
    private String buttonText;
    /**
     * Resource ids for the icon and for its tint color (buttonIconColorId below), with 0 meaning
     * not set: the icon is then hidden, or the tint is skipped.
     */
    private int buttonIconId;
    private int buttonIconColorId;
    private Drawable buttonBackground;

    private CustomerTypeTextView textView;
    private ProgressWheel progressBar;
    private ImageView imageView;

    public CustomerTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated, and onFinishInflate returns early too, so the
        // child fields stay null there.
        if (!isInEditMode())
            init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the children directly, so findViewById in
        // onFinishInflate can reach them.
        inflate(getContext(), R.layout.view__customer_type_button, this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomerTypeButton);
            buttonText = a.getString(R.styleable.CustomerTypeButton_text);
            buttonIconId = a.getResourceId(R.styleable.CustomerTypeButton_ct_buttonIcon, 0);
            buttonBackground = a.getDrawable(R.styleable.CustomerTypeButton_ct_buttonBackground);
            buttonIconColorId = a.getResourceId(R.styleable.CustomerTypeButton_ct_buttonIconColor, 0);
            customerType = a.getInt(R.styleable.CustomerTypeButton_customerType, -1);
            buttonTextSize = a.getDimension(R.styleable.CustomerTypeButton_textSize, -1);
            // The TypedArray is recycled once all values are copied into fields, so it is not read
            // afterwards.
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode())
            return;

        textView = findViewById(R.id.customerTypeButton_textView);
        imageView = findViewById(R.id.customerTypeButton_imageView);
        progressBar = findViewById(R.id.customerTypeButton_progressBar);

        // buttonText is null when the attribute is absent, and the TextView then shows empty text.
        textView.setText(buttonText);
        if (buttonIconId != 0)
            imageView.setImageResource(buttonIconId);
        else imageView.setVisibility(GONE);
        if (buttonBackground != null)
            setBackground(buttonBackground);
        if (buttonIconColorId != 0) {
            imageView.setColorFilter(ContextCompat.getColor(getContext(), buttonIconColorId));
        }
        if (customerType != -1) {
            // Example: an attribute value of 0 gives RETAIL and the individual selector, while 1
            // gives CORPORATE; this runs after the background attribute, so the customer-type
            // selector replaces it.
            CustomerType customerType = this.customerType == 0 ? CustomerType.RETAIL : CustomerType.CORPORATE;
            setCustomerType(customerType);
        }
        if (buttonTextSize != -1) {
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time as sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }
    }

    /**
     * Fades the label and icon out in 50 ms and the wheel in over 200 ms, then disables the button
     * so taps are ignored while loading.
     */
    public void startProgress() {
        textView.animate().alpha(0).setDuration(50);
        imageView.animate().alpha(0).setDuration(50);
        progressBar.animate().alpha(1).setDuration(200).start();
        setEnabled(false);
    }

    /**
     * The reverse of startProgress: the wheel fades out quickly, the label and icon fade back in,
     * and the button is enabled again.
     */
    public void stopProgress() {
        progressBar.animate().alpha(0).setDuration(50);
        textView.animate().alpha(1).setDuration(200);
        imageView.animate().alpha(1).setDuration(200).start();
        setEnabled(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(@StringRes int text) {
        textView.setText(text);
    }

    public void setButtonBackgroundResource(@DrawableRes int resId) {
        setBackgroundResource(resId);
    }

    public void setButtonTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setImageViewColor(int color) {
        imageView.setColorFilter(color);
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    /**
     * Takes a color resource id rather than a color int and resolves it through the context.
     */
    public void setProgressBarColor(@ColorRes int barColor) {
        progressBar.setBarColor(ContextCompat.getColor(getContext(), barColor));
    }

    /**
     * RETAIL selects the individual selector and every other type the corporate one; the label
     * color follows the same type.
     */
    public void setCustomerType(CustomerType customerType) {
        setBackgroundResource(customerType == CustomerType.RETAIL ? R.drawable.selector__customer_type_button_individual
                : R.drawable.selector__customer_type_button_corporate);
        textView.setCustomerType(customerType);
    }
}
