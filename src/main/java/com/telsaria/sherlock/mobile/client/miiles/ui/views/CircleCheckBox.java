/*
 * Shows a round toggle: an icon view stacked with a circle view whose inner and outer radius
 * progress it animates. Style attributes supply the checked and unchecked icons, optional tints
 * and the two ripple colors. setChecked swaps icon and tint at once, while setChecked with animate
 * routes to an expanding-circle-and-pop animation for checking or a fade-out-and-back for
 * unchecking. The checked flag changes immediately when checking, but only after the fade when
 * unchecking. The child views are only looked up in init, so methods that touch them need init to
 * have run.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.telsaria.taxidroid.client.miiles.R;

public class CircleCheckBox extends FrameLayout {

    /**
     * Assigned only in init, so both stay null if init has not run.
     */
    private CircleView circleView;
    private ImageView imageView;

    /**
     * Drawable resource shown in the checked state; 0 when the attribute is absent.
     */
    @DrawableRes
    private int checkedImageResId;
    @DrawableRes
    private int uncheckedImageResId;

    /**
     * Color resource ids, not resolved colors; 0 means no tint is applied for that state, and
     * setChecked resolves them to a color each time it runs.
     */
    @ColorRes private int checkedColorTintResId;
    @ColorRes private int uncheckedColorTintResId;

    /**
     * Reported by isChecked; set at once by setChecked and startCheckAnimation, but by
     * startUncheckAnimation only when its fade-out ends.
     */
    private boolean checked;

    private static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    /**
     * Tension 4 doubles the default overshoot, so the icon scales past full size before settling
     * at 1.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    public CircleCheckBox(Context context) {
        super(context);
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation and attribute reading are skipped in the layout editor preview, leaving the
        // child views null.
        if (!isInEditMode()) {
            init(context, attrs, defStyle, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr, defStyleRes);
        }
    }

    /**
     * Inflates the layout into this FrameLayout, keeps the icon and circle views, and copies the
     * style attributes; without attrs every resource id stays 0.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(getContext(), R.layout.view__circle_check_box, this);

        imageView = findViewById(R.id.circleCheckBox_imageView);
        circleView = findViewById(R.id.circleCheckBox_circleView);

        if (attrs != null) {
            TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.CircleCheckBox, defStyleAttr, defStyleRes);

            circleView.setStartColor(styleAttrs.getResourceId(R.styleable.CircleCheckBox_startRippleColor, 0));
            circleView.setEndColor(styleAttrs.getResourceId(R.styleable.CircleCheckBox_endRippleColor, 0));

            checkedImageResId = styleAttrs.getResourceId(R.styleable.CircleCheckBox_checkedSrcCompat, 0);
            uncheckedImageResId = styleAttrs.getResourceId(R.styleable.CircleCheckBox_uncheckedSrcCompat, 0);

            checkedColorTintResId = styleAttrs.getResourceId(R.styleable.CircleCheckBox_checkedTint, 0);
            uncheckedColorTintResId = styleAttrs.getResourceId(R.styleable.CircleCheckBox_uncheckedTint, 0);

            // Returned to the pool once all values are copied; the TypedArray must not be read
            // after this.
            styleAttrs.recycle();
        }
    }

    /**
     * Forwarded to circleView as a color resource id; requires init to have run.
     */
    public void setStartRippleColor(@ColorRes int resId) {
        circleView.setStartColor(resId);
    }

    public void setEndRippleColor(@ColorRes int resId) {
        circleView.setEndColor(resId);
    }

    /**
     * Applies the new state immediately: the icon resource and, if a tint id is set, a color
     * filter. A zero tint id leaves whatever filter was applied before, so switching from a tinted
     * state to an untinted one keeps the old tint.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            imageView.setImageResource(checkedImageResId);
            if (checkedColorTintResId != 0) {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), checkedColorTintResId));
            }
        } else {
            imageView.setImageResource(uncheckedImageResId);
            if (uncheckedColorTintResId != 0) {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), uncheckedColorTintResId));
            }
        }
    }

    /**
     * With animate, checking starts the circle animation and unchecking starts the fade, whose
     * state change lands 300 ms later; without it, the state is applied directly.
     */
    public void setChecked(boolean checked, boolean animate) {
        if (animate) {
            if (checked) {
                startCheckAnimation();
            } else {
                startUncheckAnimation();
            }
        } else {
            setChecked(checked);
        }
    }

    /**
     * Sets the checked state first, then animates over about 600 ms in total: outer circle 0 to
     * 250 ms, inner circle 200 to 400 ms, icon scale 250 to 600 ms with overshoot.
     */
    public void startCheckAnimation() {
        setChecked(true);

        // The listener is cleared before cancelling, so a running uncheck fade cannot finish by
        // calling setChecked(false) over this new checked state; alpha is reset because that fade
        // may have left it at 0.2.
        imageView.animate().setListener(null).cancel();
        imageView.setAlpha(1f);
        // Icon and circles start from zero, so the animation begins from an empty state even if a
        // previous one was still running.
        imageView.setScaleX(0);
        imageView.setScaleY(0);
        circleView.setInnerCircleRadiusProgress(0);
        circleView.setOuterCircleRadiusProgress(0);

        // The set is held only in this local variable, so a second call starts another set on the
        // same properties.
        final AnimatorSet animatorSet = new AnimatorSet();

        final ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(circleView, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        outerCircleAnimator.setDuration(250);
        outerCircleAnimator.setInterpolator(DECELERATE_INTERPOLATOR);

        final ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(circleView, CircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        innerCircleAnimator.setDuration(200);
        // Starts 200 ms in, overlapping the last 50 ms of the outer circle.
        innerCircleAnimator.setStartDelay(200);
        innerCircleAnimator.setInterpolator(DECELERATE_INTERPOLATOR);

        final ObjectAnimator iconScaleYAnimator = ObjectAnimator.ofFloat(imageView, ImageView.SCALE_Y, 0.2f, 1f);
        iconScaleYAnimator.setDuration(350);
        // The icon grows only once the outer circle has finished at 250 ms, going from 0.2 to 1
        // over 350 ms.
        iconScaleYAnimator.setStartDelay(250);
        iconScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

        final ObjectAnimator iconScaleXAnimator = ObjectAnimator.ofFloat(imageView, ImageView.SCALE_X, 0.2f, 1f);
        iconScaleXAnimator.setDuration(350);
        iconScaleXAnimator.setStartDelay(250);
        iconScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

        animatorSet.playTogether(outerCircleAnimator, innerCircleAnimator, iconScaleYAnimator, iconScaleXAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // On cancel, the circles are cleared and the icon is left at full size so it is not
            // stuck partly scaled.
            @Override
            public void onAnimationCancel(Animator animation) {
                circleView.setInnerCircleRadiusProgress(0);
                circleView.setOuterCircleRadiusProgress(0);
                imageView.setScaleX(1);
                imageView.setScaleY(1);
            }
        });
        animatorSet.start();
    }

    /**
     * Fades the icon to 0.2 over 300 ms; only when that ends are the unchecked image and tint
     * applied and the icon faded back to full opacity over another 300 ms.
     */
    public void startUncheckAnimation() {
        imageView.animate()
                .alpha(0.2f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setChecked(false);
                        // The listener is cleared for this second run, so its end does not trigger
                        // the swap again.
                        imageView.animate().alpha(1).setDuration(300).setListener(null);
                    }
                }).start();
    }

    /**
     * Returns the color resource id, not a resolved color.
     */
    public int getCheckedColorTint() {
        return checkedColorTintResId;
    }

    public int getUncheckedColorTint() {
        return uncheckedColorTintResId;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only stores the id; the new tint shows on the next setChecked call.
     */
    public void setCheckedColorTint(@ColorRes int checkedColorTint) {
        this.checkedColorTintResId = checkedColorTint;
    }

    public void setUncheckedColorTint(@ColorRes int uncheckedColorTint) {
        this.uncheckedColorTintResId = uncheckedColorTint;
    }
}
