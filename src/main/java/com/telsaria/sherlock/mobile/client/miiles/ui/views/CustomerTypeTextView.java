/*
 * A text view built on the custom-font base whose color follows a customer type, with UiHelper
 * mapping each type to a color.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

public class CustomerTypeTextView extends CustomFontTextView {

    public CustomerTypeTextView(Context context) {
        super(context);
    }

    public CustomerTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomerType(CustomerType customerType) {
        // The value from UiHelper goes straight to setTextColor(int), so it must be a resolved
        // color int, not a resource id.
        setTextColor(UiHelper.getCustomerTypeTextColor(customerType));
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }
}
