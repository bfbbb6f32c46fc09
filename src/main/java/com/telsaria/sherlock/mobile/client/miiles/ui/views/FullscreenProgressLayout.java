/*
 * A full-screen overlay that shows either a progress wheel or an error panel with an icon, a
 * message, a retry control and a back button. The constructors that take attributes inflate the
 * children outside edit mode, and onFinishInflate caches them. startProgress shows the wheel and
 * hides the panel. showErrorMsgLayout picks the message and icon from a RestActionResult and fades
 * from the wheel to the panel. setCustomerTypeColor tints the wheel, back button, error icon and
 * retry text with one color.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FullscreenProgressLayout extends RelativeLayout {
    private ProgressWheel progressBar;
    private LinearLayout errorMsgLayout;
    private ImageView errorMsgImageView;
    private TextView errorMsgTextView;
    private TextView errorMsgRetryTextView;
    private ImageView backButton;


    public FullscreenProgressLayout(Context context) {
        super(context);
    }

    public FullscreenProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullscreenProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FullscreenProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode())
            init();
    }

    private void init() {
        inflate(getContext(), R.layout.view__fullscreen_progress_layout, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        progressBar = findViewById(R.id.progressLayout_progressBar);
        errorMsgLayout = findViewById(R.id.progressLayout_errorMsgLayout);
        errorMsgImageView = findViewById(R.id.progressLayout_errorMsgImageView);
        errorMsgTextView = findViewById(R.id.progressLayout_errorMsgTextView);
        errorMsgRetryTextView = findViewById(R.id.progressLayout_errorMsgRetryTextView);
        backButton = findViewById(R.id.progressLayout_backButton);
    }

    public void setOnBackButtonClickListener(OnClickListener onBackClickListener) {
        backButton.setOnClickListener(onBackClickListener);
    }

    /**
     * The listener goes on the retry text, which showErrorMsgLayout hides for results that carry a
     * response value.
     */
    public void setOnRetryButtonClickListener(OnClickListener onBackClickListener) {
        errorMsgRetryTextView.setOnClickListener(onBackClickListener);
    }

    /**
     * Takes a color resource id, not a color int, and resolves it once for each of the four views.
     */
    public void setCustomerTypeColor(@ColorRes int colorRes) {
        progressBar.setBarColor(ContextCompat.getColor(getContext(), colorRes));
        backButton.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
        errorMsgImageView.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
        errorMsgRetryTextView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void disableBackButton() {
        backButton.setVisibility(GONE);
    }

    /**
     * Scales both axes by the same factor around the pivot; for example, 0.5 halves the drawn size
     * while the layout size stays the same.
     */
    public void scaleErrorImageView(float scale) {
        errorMsgImageView.setScaleX(scale);
        errorMsgImageView.setScaleY(scale);
    }

    /**
     * Returns to the loading state, for example before a retry, by showing the wheel and hiding
     * the panel.
     */
    public void startProgress() {
        progressBar.setVisibility(VISIBLE);
        errorMsgLayout.setVisibility(GONE);
    }

    public void showErrorMsgLayout(RestActionResult result) {
        String msg;
        int imageRes;
        // A null result, or one with a network error, gives the network message; a result with
        // neither a value nor a network error gives the server error; both of these offer a retry.
        if (result == null || result.value == null) {
            if (result == null || result.networkError != null) {
                msg = getContext().getString(R.string.networkProblems);
                imageRes = R.drawable.ic_network_problem;
            } else {
                msg = getContext().getString(R.string.serverError);
                imageRes = R.drawable.ic_server_error;
            }
            errorMsgRetryTextView.setVisibility(VISIBLE);
        } else {
            // A result that has a value must hold a BaseResponse here, or the cast throws
            // ClassCastException; its own errorMessage is shown and no retry is offered.
            msg = ((BaseResponse) result.value).errorMessage;
            imageRes = R.drawable.ic_server_error;
            errorMsgRetryTextView.setVisibility(GONE);
        }
        errorMsgTextView.setText(msg);
        errorMsgImageView.setImageResource(imageRes);
        progressBar.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        errorMsgLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        // These view animations do not change visibility themselves, so these two calls set the
        // final state.
        progressBar.setVisibility(GONE);
        errorMsgLayout.setVisibility(VISIBLE);
    }
}
