/*
 * Shows a full-screen overlay with a card placed just below an anchor view. The card offers either
 * a choice between resending the password and requesting a call, or a message with an OK button.
 * Both entry points inflate their layout into this view and then call animateLayoutAdding, which
 * positions the card, adds the overlay to the given RelativeLayout and fades it in. Tapping the
 * overlay, an option or OK calls dismissLayout, which fades and scales the overlay out and removes
 * it from its parent.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.taxidroid.client.miiles.R;

public class RequestPasswordMethodLayout extends FrameLayout {

    /**
     * Tag set on the overlay when it is added, so it can be found by tag in the main layout.
     */
    public static final String VIEW_TAG = "REQUEST_PASSWORD_METHOD_LAYOUT";

    public RequestPasswordMethodLayout(@NonNull Context context) {
        super(context);
    }

    public RequestPasswordMethodLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each option starts the dismiss animation and then calls its callback at once, while the
     * overlay is still fading out.
     */
    public void addMethodLayout(final RelativeLayout mainLayout, final View anchorView, final RequestPasswordMethodCallbacks callbacks) {
        inflate(getContext(), R.layout.layout__request_password_method, this);

        LinearLayout baseLayout = findViewById(R.id.requestPasswordMethodLayout_baseLayout);

        View resendPasswordTextView = baseLayout.findViewById(R.id.requestPasswordMethodLayout_resendPasswordTextView);
        resendPasswordTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                dismissLayout();
                callbacks.onResendPasswordClick();
            }
        });

        View requestCallTextView = baseLayout.findViewById(R.id.requestPasswordMethodLayout_requestCallTextView);
        requestCallTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                dismissLayout();
                callbacks.onRequestCallClick();
            }
        });

        animateLayoutAdding(mainLayout, baseLayout, anchorView);
    }

    public void addMessageLayout(RelativeLayout mainLayout, View anchorView, String messageStart, String messageEnd) {
        inflate(getContext(), R.layout.layout__request_password_message, this);

        LinearLayout baseLayout = findViewById(R.id.requestPasswordMethodLayout_baseLayout);

        View okButton = baseLayout.findViewById(R.id.requestPasswordMethodLayout_okButton);
        okButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                dismissLayout();
            }
        });

        TextView messageTextView = baseLayout.findViewById(R.id.requestPasswordMethodLayout_messageTextView);

        String textToDisplay = messageStart + "\n" + messageEnd;

        // The second line of the message is shown in bold
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder(textToDisplay);
        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
        // The bold span starts at the end of messageStart, so it covers the line break and all of
        // messageEnd. With "Sent" and "to you" the text is 11 characters long and the span covers
        // 4 to 11.
        messageBuilder.setSpan(bss, messageStart.length(), textToDisplay.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        messageTextView.setText(messageBuilder);

        animateLayoutAdding(mainLayout, baseLayout, anchorView);
    }

    private void animateLayoutAdding(RelativeLayout mainLayout, LinearLayout baseLayout, View anchorView) {
        int[] locations = new int[2];
        anchorView.getLocationOnScreen(locations);

        // Turns the anchor's screen position into the main layout's space by removing the status
        // bar height, then adds the anchor's height so the card sits under the anchor. Example: an
        // anchor top at 400px, a status bar of 60px and an anchor height of 50px give 390px.
        int yLocation = locations[1] - AppUtils.getStatusBarHeight() + anchorView.getHeight();

        baseLayout.setY(yLocation);
        // This translation replaces the one setY just set, so the card starts 100dp below its
        // target and slides up to it over 300 ms while the overlay fades in from fully
        // transparent.
        baseLayout.setTranslationY(yLocation + AppUtils.dpToPx(100));

        setTag(VIEW_TAG);
        setAlpha(0f);

        // A tap on the overlay outside the card dismisses it.
        setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Request password method layout click: dismiss");
                dismissLayout();
            }
        });

        mainLayout.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        animate().alpha(1f).setDuration(300).start();
        baseLayout.animate().translationY(yLocation).setDuration(300);
    }

    public void dismissLayout() {
        // Removal waits for the 300 ms animation to end; the parent check skips removal when the
        // overlay is already detached.
        animate().alpha(0f).scaleX(1.1f).scaleY(1.1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                RelativeLayout mainLayout = (RelativeLayout) getParent();
                if (mainLayout != null) {
                    mainLayout.removeView(RequestPasswordMethodLayout.this);
                }
            }
        }).start();

    }

    public interface RequestPasswordMethodCallbacks {
        void onResendPasswordClick();

        void onRequestCallClick();
    }

}
