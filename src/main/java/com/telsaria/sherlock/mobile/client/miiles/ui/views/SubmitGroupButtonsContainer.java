package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

/**
 * Bar of a negative and a positive button, each a text with an optional icon. The button texts
 * come from the buttonNegativeText / buttonPositiveText attributes or the setters.
 */
public class SubmitGroupButtonsContainer extends LinearLayout {

    protected View negativeButton;
    protected View positiveButton;
    protected TextView negativeButtonTextView;
    protected TextView positiveButtonTextView;
    protected ImageView negativeButtonImageView;
    protected ImageView positiveButtonImageView;

    public SubmitGroupButtonsContainer(Context context) {
        this(context, null);
    }

    public SubmitGroupButtonsContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitGroupButtonsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.fragment__submit_group_buttons_container, this);

        negativeButton = findViewById(R.id.submitGroupButtonsContainer_negativeButton);
        positiveButton = findViewById(R.id.submitGroupButtonsContainer_positiveButton);
        negativeButtonTextView = findViewById(R.id.submitGroupButtonsContainer_negativeButtonTextView);
        positiveButtonTextView = findViewById(R.id.submitGroupButtonsContainer_positiveButtonTextView);
        negativeButtonImageView = findViewById(R.id.submitGroupButtonsContainer_negativeButtonImageView);
        positiveButtonImageView = findViewById(R.id.submitGroupButtonsContainer_positiveButtonImageView);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubmitGroupButtonsContainer, defStyleAttr, 0);
            if (a.hasValue(R.styleable.SubmitGroupButtonsContainer_buttonNegativeText)) {
                negativeButtonTextView.setText(a.getString(R.styleable.SubmitGroupButtonsContainer_buttonNegativeText));
            }
            if (a.hasValue(R.styleable.SubmitGroupButtonsContainer_buttonPositiveText)) {
                positiveButtonTextView.setText(a.getString(R.styleable.SubmitGroupButtonsContainer_buttonPositiveText));
            }
            a.recycle();
        }
    }

    public void setNegativeButtonClickListener(OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButtonClickListener(OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setPositiveButtonBackgroundResource(int resId) {
        positiveButton.setBackgroundResource(resId);
    }

    public void setNegativeButtonText(String text) {
        negativeButtonTextView.setText(text);
    }

    public void setPositiveButtonText(String text) {
        positiveButtonTextView.setText(text);
    }

    public void setVisibilityNegativeButtonImageView(boolean visible) {
        negativeButtonImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVisibilityPositiveButtonImageView(boolean visible) {
        positiveButtonImageView.setVisibility(visible ? VISIBLE : GONE);
    }
}
