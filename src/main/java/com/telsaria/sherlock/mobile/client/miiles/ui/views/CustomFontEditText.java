package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

/**
 * An AppCompatEditText that reads custom XML attributes at construction and applies a cursor
 * colour for a customer type, four compound drawables and a font style code. It also offers
 * setters for the same settings, plus setError, which tints the background red or the normal text
 * colour.
 */
public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context) {
        super(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        // Passes appcompat's editTextStyle so the two-argument constructor keeps standard EditText
        // styling; the one-argument constructor reads no custom attributes.
        this(context, attrs, R.attr.editTextStyle);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            // The R imported here is appcompat's, so the app's own styleables are fully qualified.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    com.telsaria.taxidroid.client.miiles.R.styleable.CustomFontEditText);
            // A default of -1 means the attribute is absent, and the cursor colour is then left
            // untouched.
            setCustomerType(typedArray.getInt(com.telsaria.taxidroid.client.miiles.R.styleable.CustomFontEditText_customerType, -1));
            Drawable drawableLeft = typedArray.getDrawable(com.telsaria.taxidroid.client.miiles.R.styleable.CustomFontEditText_drawableLeftCompat);
            Drawable drawableRight = typedArray.getDrawable(com.telsaria.taxidroid.client.miiles.R.styleable.CustomFontEditText_drawableRightCompat);
            Drawable drawableBottom = typedArray.getDrawable(com.telsaria.taxidroid.client.miiles.R.styleable.CustomFontEditText_drawableBottomCompat);
            Drawable drawableTop = typedArray.getDrawable(com.telsaria.taxidroid.client.miiles.R.styleable.CustomFontEditText_drawableTopCompat);

            // Sides without an attribute get null and stay empty; arguments go in left, top,
            // right, bottom order.
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);

            setFontTextStyle(typedArray.getInt(com.telsaria.taxidroid.client.miiles.R.styleable.CustomFontEditText_fontTextStyle, 0));
            typedArray.recycle();
        }
    }

    public void setFontTextStyle(int fontTextStyleCode) {
        setTypeface(TypefaceUtils.getTypeface(getContext(), fontTextStyleCode));
    }

    private void setCustomerType(int apiValue) {
        if (apiValue != -1) {
            // 0 maps to RETAIL and any other value except -1, such as 1 or 5, maps to CORPORATE.
            CustomerType type = (apiValue == 0) ? CustomerType.RETAIL : CustomerType.CORPORATE;
            setCustomerType(type);
        }
    }

    public void setCustomerType(CustomerType type) {
        UiHelper.changeTextViewCursorColor(this, type);

    }

    /**
     * Parameters come in left, right, bottom, top order and are reordered for the framework call;
     * a resource id of 0 leaves that side empty.
     */
    public void setCompoundDrawableResource(int left, int right, int bottom, int top) {
        Drawable lDrawable = null;
        Drawable rDrawable = null;
        Drawable bDrawable = null;
        Drawable tDrawable = null;

        if (left != 0) {
            lDrawable = AppCompatResources.getDrawable(getContext(), left);
        }
        if (right != 0) {
            rDrawable = AppCompatResources.getDrawable(getContext(), right);
        }
        if (bottom != 0) {
            bDrawable = AppCompatResources.getDrawable(getContext(), bottom);
        }
        if (top != 0) {
            tDrawable = AppCompatResources.getDrawable(getContext(), top);
        }

        setCompoundDrawablesWithIntrinsicBounds(lDrawable, tDrawable, rDrawable, bDrawable);
    }

    /**
     * SRC_ATOP tints only the background's drawn pixels, with red when error is true and the
     * primary text colour otherwise; the view needs a background drawable.
     */
    public void setError(boolean error) {
        getBackground().setColorFilter(getResources().getColor(error
                ? com.telsaria.taxidroid.client.miiles.R.color.primary_red_color
                : com.telsaria.taxidroid.client.miiles.R.color.primary_text), PorterDuff.Mode.SRC_ATOP);
    }
}
