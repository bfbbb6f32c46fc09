package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows the service info cards as a gallery: the centred card at full size and opacity, its
 * neighbours shrunk and faded in step with their distance from the centre. With scaling off every
 * card is drawn at full size.
 */
public class ServiceCardScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    private final ViewPager viewPager;
    private boolean scalingEnabled;

    /**
     * The adapter's cards are the pages this transformer is set on (setPageTransformer).
     */
    public ServiceCardScaleTransformer(ViewPager viewPager, ServiceInfoCardPagerAdapter adapter) {
        this.viewPager = viewPager;
    }

    /**
     * Takes effect on the pages laid out from now on; the pages already shown are redrawn with it.
     */
    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            transformPage(page, (page.getLeft() - viewPager.getScrollX()) / (float) Math.max(1, viewPager.getWidth()));
        }
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = 1f;
        float alpha = 1f;
        if (scalingEnabled) {
            // 0 for the centred card, 1 for a card a whole page or more away
            float distance = Math.min(1f, Math.abs(position));
            scale = 1f - (1f - MIN_SCALE) * distance;
            alpha = 1f - (1f - MIN_ALPHA) * distance;
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(alpha);
    }
}
