package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

/**
 * A radio button that applies a font style code read from XML, picks its button drawable by
 * customer type, and can optionally be unchecked by tapping it again.
 */
public class CustomFontRadioButton extends AppCompatRadioButton {

    /**
     * False keeps normal radio behaviour, where tapping a checked button leaves it checked.
     */
    private boolean uncheckAvailable = false;

    public CustomFontRadioButton(Context context) {
        super(context);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read only in this constructor, and only when attrs is present outside the
        // layout preview.
        if (!isInEditMode() && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontRadioButton);

            setFontTextStyle(typedArray.getInt(R.styleable.CustomFontRadioButton_fontTextStyle, 0));

            typedArray.recycle();
        }
    }

    public void setFontTextStyle(int fontTextStyleCode) {
        setTypeface(TypefaceUtils.getTypeface(getContext(), fontTextStyleCode));
    }


    public void setCustomerType(CustomerType type) {
        // RETAIL gets the individual selector; any other value, null included, gets the corporate
        // selector.
        int resource = (type == CustomerType.RETAIL) ?
                R.drawable.selector__radio_button_individual :
                R.drawable.selector__radio_button_corporate;

        setButtonDrawable(resource);
    }

    @Override
    public void toggle() {
        // When unchecking is allowed, a tap flips the checked state in either direction instead of
        // only checking.
        if (uncheckAvailable) {
            setChecked(!isChecked());
        } else {
            super.toggle();
        }
    }

    public void setUncheckAvailable(boolean uncheckAvailable){
        this.uncheckAvailable = uncheckAvailable;
    }
}
