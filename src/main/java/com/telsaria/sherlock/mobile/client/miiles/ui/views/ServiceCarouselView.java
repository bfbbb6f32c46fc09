/*
 * A pager that can slide itself up out of view and back, and can have swiping switched off. The
 * visible state is tracked in currentVisible, so only a real change starts an animation, and
 * isPagingEnabled gates both touch handling methods.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import au.com.glassechidna.velocityviewpager.VelocityViewPager;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;

public class ServiceCarouselView extends VelocityViewPager {

    private boolean currentVisible = false;
    private boolean isPagingEnabled = true;

    public ServiceCarouselView(Context context) {
        super(context);
    }

    public ServiceCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, including not calling endListener, when visible matches the current state.
     * Because currentVisible starts false, a first call with false is ignored. Hiding moves the
     * view up by its height plus 6 dp; a 120 px height at 2x density gives -132 px.
     */
    public void setVisibleCarousel(boolean visible, int duration, Animator.AnimatorListener endListener) {
        if (currentVisible != visible) {
            currentVisible = visible;
            if (visible) {
                animate().translationY(0)
                        .setDuration(duration)
                        .setListener(endListener)
                        .setInterpolator(new AccelerateInterpolator());
            } else {
                animate().translationY(- getHeight() - AppUtils.dpToPx(6))
                        .setDuration(duration)
                        .setListener(endListener)
                        .setInterpolator(new AccelerateInterpolator());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging off, both methods return false, so swipes neither page nor get intercepted
        // from children.
        return isPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setChildOnClickListener(View child, final OnClickListener listener) {
        // Each child click is wrapped in OnOneClickAdapter and routed to this view's
        // onClick(View).
        super.setChildOnClickListener(child, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                ServiceCarouselView.this.onClick(v);
            }
        });
    }
    
    public boolean getVisibleCarousel() {
        return currentVisible;
    }

    public void setPagingEnabled(boolean isPagingEnabled) {
        this.isPagingEnabled = isPagingEnabled;
    }
}
