/*
 * Draws a layered city skyline of front, middle and background layers, each with a second image
 * copy used to scroll it endlessly. Each pair is driven by an infinitely repeating linear
 * ValueAnimator that slides both copies sideways, with slower cycles for deeper layers, and the
 * three run together in one AnimatorSet. The set is built only when the animatable flag and the
 * serviceAnimationEnabled resource are both true. Building it does not start it unless a running
 * set was just replaced, so callers use startCityAnimation, then may pause, end or release it.
 * Customer type selects the color filters for all six images.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

public class CityImageView extends RelativeLayout {

    /**
     * Each layer has two copies: the first slides from its width to zero and the second follows
     * one width behind, so together they tile while scrolling.
     */
    private ImageView cityFrontImageView = null;
    private ImageView cityFrontImageView2 = null;
    private ImageView cityMiddleImageView = null;
    private ImageView cityMiddleImageView2 = null;
    public ImageView cityBackgroundImageView = null;
    private ImageView cityBackgroundImageView2 = null;

    private CustomerType customerType = CustomerType.RETAIL;

    /**
     * Null until setAnimatable builds it with animation enabled, and again after
     * releaseCityAnimation; every control method checks for null first.
     */
    private AnimatorSet animatorSet;
    private boolean animatable = false;

    /**
     * Deeper layers take longer per cycle, so for layers of equal width the front moves fastest,
     * giving a parallax effect.
     */
    private static final long FRONT_CITY_ANIMATE_DURATION = 5_000;        // 5 sec
    private static final long MIDDLE_CITY_ANIMATE_DURATION = 10_000;      // 10 sec
    private static final long BACKGROUND_CITY_ANIMATE_DURATION = 20_000;  // 20 sec

    /**
     * Read from resources once per instance, before the constructor body runs; USE_RTL flips the
     * scroll direction and ANIMATION_ENABLED overrides the animatable flag.
     */
    private final boolean USE_RTL = getResources().getBoolean(R.bool.serviceImageRTL);

    private final boolean ANIMATION_ENABLED = getResources().getBoolean(R.bool.serviceAnimationEnabled);

    public CityImageView(Context context) {
        this(context, null);
    }

    public CityImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            init(context, attrs, defStyle, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CityImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr, defStyleRes);
        }
    }

    /**
     * Reads attributes, then applies colors and calls setAnimatable, which also shows or hides the
     * second copy of each layer.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.layout__city_image_view, this);

        cityFrontImageView = (ImageView) findViewById(R.id.cityImageView_cityFrontImageView);
        cityFrontImageView2 = (ImageView) findViewById(R.id.cityImageView_cityFrontImageView2);
        cityMiddleImageView = (ImageView) findViewById(R.id.cityImageView_cityMiddleImageView);
        cityMiddleImageView2 = (ImageView) findViewById(R.id.cityImageView_cityMiddleImageView2);
        cityBackgroundImageView = (ImageView) findViewById(R.id.cityImageView_cityBackgroundImageView);
        cityBackgroundImageView2 = (ImageView) findViewById(R.id.cityImageView_cityBackgroundImageView2);

        if (attrs != null) {
            TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.CityImageView, defStyleAttr, 0);

            int customerType = styleAttrs.getInt(R.styleable.CityImageView_customerType, 0);
            this.customerType = customerType == 0 ? CustomerType.RETAIL : CustomerType.CORPORATE;
            animatable = styleAttrs.getBoolean(R.styleable.CityImageView_animatable, false);
            Drawable staticImageSrc = styleAttrs.getDrawable(R.styleable.CityImageView_staticImageSrc);

            if (staticImageSrc != null) {
                setStaticImage(staticImageSrc);
            }

            styleAttrs.recycle();
        }

        applyCustomerType(context);
        setAnimatable(animatable);
    }

    /**
     * A static image replaces the scene: only the background view keeps an image and the other
     * layer views are hidden, though a later setAnimatable(true) shows the second copies again.
     */
    public void setStaticImage(Drawable drawable) {
        cityBackgroundImageView.setImageDrawable(drawable);
        cityBackgroundImageView2.setVisibility(GONE);
        cityMiddleImageView2.setVisibility(GONE);
        cityMiddleImageView.setVisibility(GONE);
        cityFrontImageView.setVisibility(GONE);
        cityFrontImageView2.setVisibility(GONE);
        cityFrontImageView.setVisibility(GONE);
    }

    /**
     * Builds one animator per layer and groups them to start together; only the front layer gets a
     * 3 px shift between its copies.
     */
    private void initAnimation() {
        ValueAnimator cityFrontAnimator = animateCity(cityFrontImageView, cityFrontImageView2, FRONT_CITY_ANIMATE_DURATION, 3);
        ValueAnimator cityMiddleAnimator = animateCity(cityMiddleImageView, cityMiddleImageView2, MIDDLE_CITY_ANIMATE_DURATION, 0);
        ValueAnimator cityBackgroundAnimator = animateCity(cityBackgroundImageView, cityBackgroundImageView2, BACKGROUND_CITY_ANIMATE_DURATION, 0);

        animatorSet = new AnimatorSet();
        animatorSet.play(cityFrontAnimator).with(cityMiddleAnimator).with(cityBackgroundAnimator);
    }

    private void applyCustomerType(Context context) {
        if (context == null || cityFrontImageView == null) {
            return;
        }
        cityFrontImageView.setColorFilter(ContextCompat.getColor(context,
                this.customerType == CustomerType.RETAIL ? R.color.individual_city_front_color : R.color.corporate_city_front_color));
        cityFrontImageView2.setColorFilter(ContextCompat.getColor(context,
                this.customerType == CustomerType.RETAIL ? R.color.individual_city_front_color : R.color.corporate_city_front_color));
        cityMiddleImageView.setColorFilter(ContextCompat.getColor(context,
                this.customerType == CustomerType.RETAIL ? R.color.individual_city_middle_color : R.color.corporate_city_middle_color));
        cityMiddleImageView2.setColorFilter(ContextCompat.getColor(context,
                this.customerType == CustomerType.RETAIL ? R.color.individual_city_middle_color : R.color.corporate_city_middle_color));
        cityBackgroundImageView.setColorFilter(ContextCompat.getColor(context,
                this.customerType == CustomerType.RETAIL ? R.color.individual_city_background_color : R.color.corporate_city_background_color));
        cityBackgroundImageView2.setColorFilter(ContextCompat.getColor(context,
                this.customerType == CustomerType.RETAIL ? R.color.individual_city_background_color : R.color.corporate_city_background_color));
    }

    /**
     * The value falls linearly from 1 to 0. With a 400 px wide front at value 0.25 in LTR, the
     * front sits at 100 and the back at 100 - 400 + xShift. At 1 the back sits at xShift; at 0 the
     * front sits at 0 and the back at -400 + xShift, so each repeat jumps back to a layout that
     * looks the same and the loop appears continuous.
     */
    private ValueAnimator animateCity(final ImageView front, final ImageView back, long duration, final int xShift) {
        final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float rate = (float) animation.getAnimatedValue();
                // Width is read on every frame, so a resize takes effect on the next frame.
                float translationX = front.getWidth() * rate;
                // RTL mirrors both translations, making the layers scroll the other way.
                final int dir = USE_RTL ? -1 : 1;
                front.setTranslationX(dir * translationX);
                back.setTranslationX(dir * (translationX - front.getWidth() + xShift));
            }
        });

        return animator;
    }

    public void setCustomerType(CustomerType customerType) {
        this.customerType = customerType;
        applyCustomerType(getContext());
    }

    /**
     * Rebuilds the set from scratch whenever animation is on, restarting it only if the old one
     * was running and not paused. Otherwise it releases the set and hides the second copies, so a
     * disabled resource flag wins over animatable set to true.
     */
    public void setAnimatable(boolean animatable) {
        this.animatable = animatable;
        if (ANIMATION_ENABLED && animatable) {
            // Captured before release, because releasing nulls the set.
            final boolean wasRunning = animatorSet != null && animatorSet.isStarted() && !animatorSet.isPaused();
            releaseCityAnimation();
            initAnimation();
            if (wasRunning) animatorSet.start();
            cityFrontImageView2.setVisibility(VISIBLE);
            cityMiddleImageView2.setVisibility(VISIBLE);
            cityBackgroundImageView2.setVisibility(VISIBLE);
        } else {
            releaseCityAnimation();
            cityFrontImageView2.setVisibility(GONE);
            cityMiddleImageView2.setVisibility(GONE);
            cityBackgroundImageView2.setVisibility(GONE);
        }
    }

    @MainThread
    public void pauseCityAnimation() {
        if (animatorSet == null) return;
        animatorSet.pause();
    }

    @MainThread
    public void endCityAnimation() {
        if (animatorSet == null) return;

        animatorSet.end();
    }

    @MainThread
    public void releaseCityAnimation() {
        if (animatorSet == null) return;

        animatorSet.end();
        animatorSet.removeAllListeners();
        for (Animator animator : animatorSet.getChildAnimations()) {
            animator.removeAllListeners();
        }
        animatorSet = null;
    }

    /**
     * Does nothing if no set exists at call time. After the delay it runs on the main thread and
     * checks again, since the set may have been released meanwhile; it then starts a set that has
     * not started, or resumes one that has, which continues a set paused by pauseCityAnimation.
     */
    public void startCityAnimation(long delay) {
        if (animatorSet == null) return;

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animatorSet == null) return;

                if (!animatorSet.isStarted()) {
                    animatorSet.start();
                } else {
                    animatorSet.resume();
                }
            }
        }, delay);
    }
}
