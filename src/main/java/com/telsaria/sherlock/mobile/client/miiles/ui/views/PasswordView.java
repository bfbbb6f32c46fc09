/*
 * Shows a PIN-style row of cells that mirrors the text of a hidden EditText, one character per
 * cell. addPasswordCells must run first: it fixes the expected length, caps the EditText with a
 * length filter and adds one PasswordCellView per character. A text watcher compares the text
 * before and after each change to fill, mask or clear cells by index. When the text reaches the
 * expected length, the watcher disables input and notifies the completion listener after a short
 * delay. clearPassword blinks every cell, empties them and re-enables input before running an
 * optional callback.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.taxidroid.client.miiles.R;

public class PasswordView extends RelativeLayout {

    /**
     * Duration in milliseconds of each half of the blink in clearPassword; it is also the delay
     * between the steps there.
     */
    private static final int BLINK_ANIMATION_DURATION = 280;

    private LinearLayout passwordLayout;
    private EditText passwordEditText;
    private OnPasswordInputCompleteListener inputCompleteListener;
    /**
     * Expected number of characters, set by addPasswordCells; it is zero until then, so a
     * non-empty text never counts as complete before cells exist.
     */
    private int passwordLength;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordView(Context context) {
        super(context);
        init();
        // The framework calls onFinishInflate only after inflating from XML, so instances built in
        // code call it here to look up the child views and attach the watcher.
        onFinishInflate();
    }

    public void init() {
        inflate(getContext(), R.layout.view__password_layout, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        passwordLayout = (LinearLayout) findViewById(R.id.passwordView_passwordLayout);
        passwordEditText = (EditText) findViewById(R.id.passwordView_passwordEditText);

        passwordEditText.addTextChangedListener(new TextChangedAdapter() {

            // Text before the current edit, captured in beforeTextChanged so afterTextChanged can
            // tell additions from deletions and know which cell indices changed.
            String oldTextValue;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldTextValue = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String passwordValue = s.toString();
                if (StringUtils.isNotEmpty(passwordValue)) {
                    // A digit was added: show it in its cell and mask the previous one
                    if (passwordValue.length() > oldTextValue.length()) {
                        // Each new character goes in the cell of its index. For example, typing the
                        // third digit fills cell 2 and masks cell 1.
                        for (int i = oldTextValue.length(); i < passwordValue.length(); i++) {
                            PasswordCellView passwordCell = (PasswordCellView) passwordLayout.getChildAt(i);
                            passwordCell.addDigitView(String.valueOf(passwordValue.charAt(i)));
                            // Cell 0 has no previous cell; from cell 1 on, the earlier digit is
                            // masked so only the newest one shows in clear text.
                            if (i != 0) {
                                passwordCell = (PasswordCellView) passwordLayout.getChildAt(i - 1);
                                passwordCell.hideDigitText();
                            }
                        }
                    } else {
                        // After a deletion, the cells from the new length on lost their digits. For
                        // example, going from "123" to "12" clears cell 2.
                        for (int i = passwordValue.length(); i < oldTextValue.length(); i++) {
                            PasswordCellView passwordCell = (PasswordCellView) passwordLayout.getChildAt(i);
                            passwordCell.removeDigitView();
                        }
                    }

                    // Completion example: with a length of 4, the fourth character fills cell 3
                    // and input is disabled so no further edit can arrive. 500 ms later cell 3 is
                    // masked and the listener receives the full text. The listener is called
                    // without a null check, so it must be set before the last character can be
                    // typed.
                    if (passwordValue.length() == passwordLength) {
                        PasswordCellView delayedPasswordCell = (PasswordCellView) passwordLayout.getChildAt(passwordValue.length() - 1);
                        setPasswordInputEnabled(false);
                        passwordEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                delayedPasswordCell.hideDigitText();
                                inputCompleteListener.onPasswordInputComplete(getPassword());
                            }
                        }, 500);
                    }
                } else {
                    // The text is now empty, so every cell that held a character is cleared.
                    for (int i = 0; i < oldTextValue.length(); i++) {
                        PasswordCellView passwordCell = (PasswordCellView) passwordLayout.getChildAt(i);
                        passwordCell.removeDigitView();
                    }
                }
            }
        });
    }

    /**
     * Must be called once the view is inflated and before any input, because the watcher casts
     * children of passwordLayout at text indices. The length filter keeps the text from growing
     * past the number of cells.
     */
    public void addPasswordCells(int passwordLength) {
        this.passwordLength = passwordLength;
        passwordEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(passwordLength)
        });
        for (int i = 0; i < passwordLength; i++) {
            PasswordCellView passwordCellView = new PasswordCellView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // MATCH_PARENT width with weight 1 on every cell splits the row's width equally among
            // them.
            layoutParams.weight = 1;
            passwordLayout.addView(passwordCellView, layoutParams);
        }
    }

    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    public void setPassword(String password) {
        passwordEditText.setText(password);
    }

    /**
     * Each cell's background must be a TransitionDrawable; it transitions forward for 280 ms, then
     * reverses while the cell's digit is removed. Only the last cell schedules a further 280 ms
     * step, so about 560 ms after the call the text is emptied, input is re-enabled and
     * postPasswordClear runs if it is not null. With no cells nothing is scheduled and the text is
     * left as it is.
     */
    public void clearPassword(Runnable postPasswordClear) {
        for (int i = 0; i < passwordLayout.getChildCount(); i++) {
            PasswordCellView passwordCellView = (PasswordCellView) passwordLayout.getChildAt(i);
            FrameLayout baseLayout = passwordCellView.findViewById(R.id.passwordCellView_baseLayout);
            RelativeLayout digitLayout = baseLayout.findViewById(R.id.passwordCell_digitLayout);
            TransitionDrawable transitionDrawable = (TransitionDrawable) digitLayout.getBackground();
            transitionDrawable.startTransition(BLINK_ANIMATION_DURATION);

            final int index = i;

            digitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    transitionDrawable.reverseTransition(BLINK_ANIMATION_DURATION);
                    passwordCellView.removeDigitView();
                    if (index == passwordLayout.getChildCount() - 1) {
                        passwordCellView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Emptying the text after the blink lets the watcher's empty-text
                                // branch run and lets input start again from cell 0.
                                setPassword("");
                                setPasswordInputEnabled(true);
                                if (postPasswordClear != null) {
                                    postPasswordClear.run();
                                }
                            }
                        }, BLINK_ANIMATION_DURATION);
                    }
                }
            }, BLINK_ANIMATION_DURATION);
        }
    }

    public void setPasswordInputEnabled(boolean enabled) {
        passwordEditText.setEnabled(enabled);
    }

    public EditText getEditText() {
        return passwordEditText;
    }

    public void setPasswordInputCompleteListener(OnPasswordInputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /**
     * Receives the full text once it reaches the length given to addPasswordCells.
     */
    public interface OnPasswordInputCompleteListener {
        void onPasswordInputComplete(String password);
    }

}
