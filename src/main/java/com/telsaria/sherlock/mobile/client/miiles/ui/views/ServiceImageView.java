/*
 * An image view that picks a vehicle drawable for a service type and can start or stop that
 * drawable when it is animatable. Two resource flags fixed at construction decide horizontal
 * mirroring and whether animation is allowed at all. The animatable XML attribute decides
 * animation per view, and it runs only when both allow it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.Locale;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.taxidroid.client.miiles.R;

public class ServiceImageView extends AppCompatImageView {

    /**
     * Read once from bool resources in the constructor and fixed for the view's life.
     */
    private final boolean USE_RTL;
    private final boolean ANIMATION_ENABLED;
    private boolean animatable = false;

    public ServiceImageView(Context context) {
        this(context, null);
    }

    public ServiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        USE_RTL = getResources().getBoolean(R.bool.serviceImageRTL);
        ANIMATION_ENABLED = getResources().getBoolean(R.bool.serviceAnimationEnabled);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ServiceImageView, defStyleAttr, 0);
            // Defaults to false, so views created without attributes, or without this one, never
            // animate.
            animatable = typedArray.getBoolean(R.styleable.ServiceImageView_animatable, false);
            typedArray.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (USE_RTL) {
            // Mirrors the image horizontally when the right-to-left resource flag is set.
            setScaleX(-1);
        }
    }

    public void setServiceImageResource(JobService jobService) {
        // A null service leaves the current image unchanged.
        if (jobService != null) {
            setImageResource(getServiceImageResource(jobService.vehicleModelType));
        }
    }

    public void setServiceImageResource(String vehicleType) {
        setImageResource(getServiceImageResource(vehicleType));
    }

    /**
     * Returns true only when both flags allow animation and the current drawable is Animatable; a
     * non-animatable drawable gives false.
     */
    public boolean startServiceAnimation() {
        if (ANIMATION_ENABLED && animatable) {
            final Drawable imageDrawable = getDrawable();
            if (imageDrawable instanceof Animatable) {
                ((Animatable) imageDrawable).start();
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing under the same conditions in which startServiceAnimation returns false.
     */
    public void stopServiceAnimation() {
        if (ANIMATION_ENABLED && animatable) {
            final Drawable imageDrawable = getDrawable();
            if (imageDrawable instanceof Animatable) {
                ((Animatable) imageDrawable).stop();
            }
        }
    }

    @DrawableRes
    private int getServiceImageResource(String vehicleModelType) {
        if (StringUtils.isBlank(vehicleModelType)) {
            return R.drawable.animation__service_default;
        } else {
            switch (vehicleModelType.toUpperCase(Locale.ROOT)) {
                case "ANY_VEHICLE":
                    return R.drawable.animation__service_sedan;
                case "BLACK_CAB":
                    return R.drawable.animation__service_blackcab;
                case "LUXURY":
                    return R.drawable.animation__service_luxury;
                case "BUSINESS":
                    return R.drawable.animation__service_business;
                case "PREMIUM":
                    return R.drawable.animation__service_premium;
                case "SEDAN":
                    return R.drawable.animation__service_sedan;
                case "ESTATE":
                    return R.drawable.animation__service_estate;
                case "BUS":
                    return R.drawable.animation__service_bus;
                case "SUV":
                    return R.drawable.animation__service_suv;
                case "HATCHBACK":
                    return R.drawable.animation__service_hatchback;
                case "MAIL":
                    return R.drawable.animation__service_mail;
                case "MINIVAN":
                    return R.drawable.animation__service_mini_van;
                case "VAN":
                    return R.drawable.animation__service_van;
                case "TESLAS":
                    return R.drawable.animation__service_teslas;
                default:
                    return R.drawable.animation__service_default;
            }
        }
    }
}
