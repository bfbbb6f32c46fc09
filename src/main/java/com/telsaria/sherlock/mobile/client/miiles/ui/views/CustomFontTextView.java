package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.taxidroid.client.miiles.R;

/**
 * An AppCompatTextView that reads a font style code and four compound drawables from XML when it
 * is built, and offers matching setters, including one that takes drawable resource ids.
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        // Passes 0, so no theme default style attribute is applied, unlike CustomFontEditText.
        this(context, attrs, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The preview and views created without attributes skip all custom styling and keep the
        // default typeface.
        if (!isInEditMode() && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);

            // A missing fontTextStyle attribute gives code 0, which TypefaceUtils resolves.
            setFontTextStyle(typedArray.getInt(R.styleable.CustomFontTextView_fontTextStyle, 0));

            Drawable drawableLeft = typedArray.getDrawable(R.styleable.CustomFontTextView_drawableLeftCompat);
            Drawable drawableRight = typedArray.getDrawable(R.styleable.CustomFontTextView_drawableRightCompat);
            Drawable drawableBottom = typedArray.getDrawable(R.styleable.CustomFontTextView_drawableBottomCompat);
            Drawable drawableTop = typedArray.getDrawable(R.styleable.CustomFontTextView_drawableTopCompat);

            // Attributes that are not set give null drawables, so those sides stay empty;
            // arguments go in left, top, right, bottom order.
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);

            typedArray.recycle();
        }
    }

    public void setFontTextStyle(int fontTextStyleCode) {
        setTypeface(TypefaceUtils.getTypeface(getContext(), fontTextStyleCode));
    }

    /**
     * Parameters come in left, right, bottom, top order; 0 means no drawable on that side.
     * AppCompatResources loads the others so vector drawables work on older platforms.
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
}
