/*
 * One cell of a password entry row: it pops in a typed digit, can swap that digit for an asterisk
 * and can shrink everything away when the digit is removed. The animations only change scale,
 * toward 1 or toward 0, so the cell's look depends on which of these methods ran last.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

public class PasswordCellView extends LinearLayout {

    private RelativeLayout digitLayout;
    private ImageView asteriskImageView;
    private TextView digitTextView;

    public PasswordCellView(Context context) {
        // Only a code constructor exists, so the cell inflates its own layout and binds its views
        // here.
        super(context);
        init();
    }

    public void init() {
        View.inflate(getContext(), R.layout.view__password_cell, this);

        digitLayout = findViewById(R.id.passwordCell_digitLayout);
        asteriskImageView = findViewById(R.id.passwordCell_asteriskImageView);
        digitTextView = findViewById(R.id.passwordCell_digitTextView);
    }

    public void addDigitView(String digit) {
        digitTextView.setText(digit);

        // The container grows first and the digit follows 100 ms later, both with an overshoot
        // bounce.
        digitLayout.animate()
                .scaleX(1.0f).scaleY(1.0f)
                .setStartDelay(0)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator());

        digitTextView.animate()
                .scaleX(1.0f).scaleY(1.0f)
                .setStartDelay(100)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    /**
     * The digit shrinks over 200 ms, and the asterisk starts growing at 200 ms, just as the digit
     * has vanished.
     */
    public void hideDigitText() {
        digitTextView.animate()
                .scaleX(0f).scaleY(0f)
                .setStartDelay(0)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator());

        asteriskImageView.animate()
                .scaleX(1f).scaleY(1f)
                .setStartDelay(200)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    /**
     * Reverse of adding: the asterisk shrinks first and the container follows 100 ms later.
     */
    public void removeDigitView() {
        asteriskImageView.animate()
                .scaleX(0f).scaleY(0f)
                .setStartDelay(0)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator());

        digitLayout.animate()
                .scaleX(0f).scaleY(0f)
                .setStartDelay(100)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }
}
