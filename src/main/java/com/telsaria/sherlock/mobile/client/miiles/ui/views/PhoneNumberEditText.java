/*
 * Wraps a phone number field with a country flag and an error label, keeping the shown flag in
 * step with what is typed. The constructors that take attributes inflate the layout, apply styled
 * attributes and attach watchers. One watcher fades out any error on each edit; the other strips
 * the text to digits and rewrites it in formatted form. The selected country in phoneCountryCode
 * starts from a string-resource default. getPhoneNumber uses it to complete the entered text into
 * a full number, and validation checks that number through PhoneNumberUtils. setPhoneNumber and
 * setCountryCode change the selection, while typing a valid number of another country only changes
 * the flag.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

public class PhoneNumberEditText extends LinearLayout {

    private CustomFontEditText phoneEditText;
    private AppCompatTextView errorTextView;
    private LinearLayout countryImageLayout;
    private ImageView countryImageView;
    /**
     * Selected country and its phone code; set at the end of init and read by number building and
     * validation, so it must not be null when those run.
     */
    private PhoneCountryCode phoneCountryCode;

    /**
     * Does not call init, so no layout is inflated and the child view fields stay null.
     */
    public PhoneNumberEditText(Context context) {
        super(context);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview init is skipped, so nothing is inflated or parsed there.
        if (!isInEditMode())
            init(context, attrs, 0, 0);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode())
            init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(getContext(), R.layout.view__phone_number_edit_text, this);

        countryImageLayout = (LinearLayout) findViewById(R.id.countryImageLayout);
        countryImageView = (ImageView) findViewById(R.id.countryImageView);
        phoneEditText = (CustomFontEditText) findViewById(R.id.phoneEditText);
        errorTextView = (AppCompatTextView) findViewById(R.id.errorTextView);
        LinearLayout dropDownArrow = (LinearLayout) findViewById(R.id.phoneNumberEditText_dropDownImageLayout);
        LinearLayout countryImageLayout = (LinearLayout) findViewById(R.id.countryImageLayout);

        // Attribute values are only read when attrs is present, and only then is the error-hiding
        // watcher attached.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhoneNumberEditText, defStyleAttr, defStyleRes);

            // The default is 16sp turned into pixels. The size is set in pixel units because
            // getDimensionPixelSize already returns pixels.
            int textSize = typedArray.getDimensionPixelSize(R.styleable.PhoneNumberEditText_fontSize, AppUtils.spToPx(16));
            phoneEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dropDownArrow.setVisibility(typedArray.getBoolean(R.styleable.PhoneNumberEditText_showDropDown, true) ? VISIBLE : GONE);

            // Casts the flag container's layout params to RelativeLayout ones, so this relies on
            // that container sitting in a RelativeLayout in the inflated layout.
            if (typedArray.getBoolean(R.styleable.PhoneNumberEditText_flagAlignRight, false)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countryImageLayout.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                countryImageLayout.setLayoutParams(params);
            }

            boolean errorEnabled = typedArray.getBoolean(R.styleable.PhoneNumberEditText_errorEnabled, false);
            errorTextView.setVisibility(errorEnabled ? VISIBLE : GONE);

            int paddingLeft = typedArray.getDimensionPixelSize(R.styleable.PhoneNumberEditText_editTextPaddingLeft, 0);
            int paddingRight = typedArray.getDimensionPixelSize(R.styleable.PhoneNumberEditText_editTextPaddingRight, 0);
            // Horizontal padding comes from the attributes; top and bottom are fixed at 16dp.
            phoneEditText.setPadding(paddingLeft, AppUtils.dpToPx(16), paddingRight, AppUtils.dpToPx(16));

            int textColor = getResources().getColor(R.color.primary_text);
            Drawable background = phoneEditText.getBackground();
            // Tints the field background with the normal text color; the setError variants switch
            // it to red.
            background.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);

            phoneEditText.addTextChangedListener(new TextChangedAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit fades the error text out over 150 ms and then moves it 4dp up, so
                    // the next setError(int) can slide it back down to 0 while fading in.
                    errorTextView.animate().alpha(0).setDuration(150).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            errorTextView.setTranslationY(-AppUtils.dpToPx(4));
                        }
                    }).start();
                    int textColor = getResources().getColor(R.color.primary_text);
                    Drawable background = phoneEditText.getBackground();
                    background.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                }
            });


            typedArray.recycle();
        }

        // Compares digit-only forms so formatting characters do not count as changes. For example,
        // deleting the space in "12 345" keeps the digits "12345", so nothing is reformatted,
        // while deleting a digit reformats the shorter digit string. setFormattedText calls
        // setText, so this watcher runs again, but the digits then match and the growth branch
        // does nothing, which ends the cycle. An empty result is left as typed.
        phoneEditText.addTextChangedListener(new TextChangedAdapter() {
            String oldValue;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldValue = s.toString().replaceAll("\\D+", "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newValue = s.toString().replaceAll("\\D+", "");
                if (newValue.length() < oldValue.length()) {
                    if (StringUtils.isNotBlank(newValue)) {
                        setFormattedText(newValue);
                    }
                } else {
                    if (StringUtils.isNotBlank(newValue) && !newValue.equals(oldValue)) {
                        setFormattedText(newValue);
                    }
                }
            }
        });

        // Runs last so phoneCountryCode holds the default country before any watcher can fire.
        setDefaultPhoneCountryCode();
    }

    /**
     * Rewrites the field with the formatted digits and puts the cursor at the end. If the
     * completed number validates, the number's own region is resolved and shown by the flag unless
     * it is "ZZ", libphonenumber's code for an unknown region. The selected phoneCountryCode is
     * not changed here. Otherwise the flag goes back to the selected country.
     */
    private void setFormattedText(String newValue) {
        phoneEditText.setText(PhoneNumberUtils.getFormattedValue(newValue));
        phoneEditText.setSelection(phoneEditText.getText().length());
        String phoneNumberString = getPhoneNumber();
        if (validatePhoneNumber(phoneNumberString)) {
            PhoneCountryCode phoneCountryCode = new PhoneCountryCode();
            phoneCountryCode.countryCode = PhoneNumberUtils.getCountryCodeByPhoneNumber(phoneNumberString);
            if (!phoneCountryCode.countryCode.equals("ZZ")) {
                phoneCountryCode.phoneCode = PhoneNumberUtils.getPhoneCodeFromPhoneNumber(phoneNumberString, phoneCountryCode.countryCode);
                setCountryFlagImage(phoneCountryCode.countryCode);
            }
        } else {
            setCountryFlagImage(this.phoneCountryCode.countryCode);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        countryImageLayout.setOnClickListener(onClickListener);
    }

    /**
     * Builds the full number from the entered text and the selected country's phone code.
     */
    public String getPhoneNumber() {
        String phoneNumber = phoneEditText.getText().toString();
        // First attempt: the selected phone code followed by the text as typed.
        String number = this.phoneCountryCode.phoneCode + phoneNumber;
        boolean phoneNumberValid = validatePhoneNumber(number);
        if (!phoneNumberValid) {
            // If that fails, a single leading 0 is treated as a trunk prefix and replaced by the
            // phone code. A leading 00 is dropped so the rest is read as an international number;
            // for example "00" followed by digits D becomes D alone. Any other text is tried on
            // its own.
            if (phoneNumber.startsWith("0") && !phoneNumber.startsWith("00"))
                number =  phoneCountryCode.phoneCode + phoneNumber.substring(1, phoneNumber.length());
            else if (phoneNumber.startsWith("00"))
                number = phoneNumber.substring(2, phoneNumber.length());
            else
                number = phoneNumber;
            phoneNumberValid = validatePhoneNumber(number);
        }
        // A valid number is rebuilt from its parsed parts as country code plus national number.
        // The national number is a long and so loses leading zeros; when hasItalianLeadingZero is
        // set, they are added back between the two parts.
        if (phoneNumberValid) {
            PhoneNumber nationalPhoneNumber = PhoneNumberUtils.getNationalPhoneNumber(number);
            if (nationalPhoneNumber != null) {
                String countryCode = String.valueOf(nationalPhoneNumber.getCountryCode());
                String natNumber = String.valueOf(nationalPhoneNumber.getNationalNumber());
                if (nationalPhoneNumber.hasItalianLeadingZero()) {
                    for (int i = 0; i < nationalPhoneNumber.getNumberOfLeadingZeros(); i++) {
                        countryCode += "0";
                    }
                }
                number = countryCode + natNumber;
            }
        } else {
            // Still invalid: the same prefix handling is applied, but the selected phone code is
            // always put in front, so the result is never the bare text.
            if (phoneNumber.startsWith("0") && !phoneNumber.startsWith("00"))
                number =  phoneCountryCode.phoneCode + phoneNumber.substring(1, phoneNumber.length());
            else if (phoneNumber.startsWith("00"))
                number = phoneCountryCode.phoneCode + phoneNumber.substring(2, phoneNumber.length());
            else
                number =  phoneCountryCode.phoneCode + phoneNumber;
        }
        return number;
    }

    /**
     * Keeps the current country when the entered number already validates with it; a null argument
     * is ignored.
     */
    public void changeCountryCode(PhoneCountryCode phoneCountryCode) {
        if (phoneCountryCode != null && !validatePhoneNumber())
            setCountryCode(phoneCountryCode);
    }

    /**
     * For a parseable number the country is taken from the number itself before the text is set.
     * The text is then the number's digits in formatted form. An empty or null value clears the
     * field.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (StringUtils.isNotEmpty(phoneNumber)) {
            PhoneNumber nationalPhoneNumber = PhoneNumberUtils.getNationalPhoneNumber(phoneNumber);
            if (nationalPhoneNumber != null) {
                PhoneCountryCode phoneCountryCode = new PhoneCountryCode();
                phoneCountryCode.countryCode = PhoneNumberUtils.getCountryCodeByPhoneNumber(phoneNumber);
                phoneCountryCode.phoneCode = PhoneNumberUtils.getPhoneCodeFromPhoneNumber(phoneNumber, phoneCountryCode.countryCode);
                setCountryCode(phoneCountryCode);
            }
            phoneEditText.setText(PhoneNumberUtils.getFormattedValue(PhoneNumberUtils.getFullNumberWithoutFormatter(phoneNumber)));
        } else {
            phoneEditText.setText(null);
        }
    }

    public void setCountryCode(PhoneCountryCode code) {
        this.phoneCountryCode = code;
        setCountryFlagImage(code.countryCode);
    }

    private void setCountryFlagImage(String countryCode) {
        countryImageView.setImageResource(UiHelper.getCountryFlagResId(countryCode));
    }

    /**
     * Validates the completed number from getPhoneNumber against the selected country.
     */
    public boolean validatePhoneNumber() {
        return validatePhoneNumber(getPhoneNumber());
    }

    private boolean validatePhoneNumber(String number) {
        // Empty input fails without calling PhoneNumberUtils.
        return !StringUtils.isEmpty(number)
                && PhoneNumberUtils.validatePhoneNumber(PhoneNumberUtils.getFullNumber(number), phoneCountryCode.countryCode);
    }

    public void setError(String error) {
        // Uses the EditText's own error display, separate from the label that setError(int) uses.
        phoneEditText.setError(error);
    }

    public String getDefaultCountryCode() {
        // Before any country is set, as during init, the default comes from a string resource.
        if (phoneCountryCode == null) {
            return getContext().getString(R.string.defaultCountryCode);
        } else {
            return phoneCountryCode.countryCode;
        }
    }

    private void setDefaultPhoneCountryCode() {
        PhoneCountryCode phoneCountryCode = new PhoneCountryCode();
        phoneCountryCode.countryCode = getDefaultCountryCode();
        phoneCountryCode.phoneCode = PhoneNumberUtils.getPhoneCodeByCountryCode(phoneCountryCode.countryCode);
        setCountryCode(phoneCountryCode);
    }

    public void setCustomerType(CustomerType customerType) {
        phoneEditText.setCustomerType(customerType);
    }

    public void setError(@StringRes int error) {
        // Shows the message in the label, tints the field red and fades the label in while sliding
        // it to translation 0. setListener(null) drops the end listener left by the fade-out, so
        // the 4dp shift is not applied after this animation.
        errorTextView.setText(getResources().getText(error));
        int textColor = getResources().getColor(R.color.primary_red_color);
        Drawable background = phoneEditText.getBackground();
        background.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        errorTextView.animate().setListener(null).alpha(1f).setDuration(150).translationY(0).start();
    }

    public void setError(boolean error) {
        // Only changes the tint; the error label is left as it is.
        int textColor = getResources().getColor(error ? R.color.primary_red_color : R.color.primary_text);
        Drawable background = phoneEditText.getBackground();
        background.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
    }

    public PhoneCountryCode getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public EditText getPhoneEditText() {
        return phoneEditText;
    }
}
