/*
 * Listens to carousel scrolling and scales and fades the two cards involved, so the card moving to
 * the centre grows toward scale 1.0 and alpha 1.0 while the card leaving shrinks toward 0.8 and
 * 0.6, in linear proportion to the scroll offset. It gets card views from the adapter's position
 * cache and works out the scroll direction by comparing each offset with the previous one. It also
 * remembers the target position. When a finger drag settles to idle, it either snaps the pager to
 * that position or calls onPageSelected, which subclasses override to react to a selection.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import au.com.glassechidna.velocityviewpager.VelocityViewPager;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceCarouselView;

public class ServiceCarouselCardScaleTransformer implements VelocityViewPager.OnPageChangeListener {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;
    public static final float DEFAULT_SCALE = MIN_SCALE;
    public static final float DEFAULT_ALPHA = MIN_ALPHA;
    public static final float SELECTED_SCALE = 1.0f;
    public static final float SELECTED_ALPHA = 1.0f;
    /**
     * The ranges are 0.2 for scale and 0.4 for alpha, and they are multiplied by the offset
     * fraction below.
     */
    private static final float SCALE_DIFFERENCE = Math.abs(SELECTED_SCALE - MIN_SCALE);
    private static final float ALPHA_DIFFERENCE = Math.abs(SELECTED_ALPHA - MIN_ALPHA);

    private ServiceCarouselView viewPager;
    private ServiceCarouselAdapter adapter;
    /**
     * The offset from the previous callback, used only to tell which direction the scroll is
     * moving.
     */
    private float lastOffset;
    private boolean scalingEnabled;
    /**
     * The card being scrolled toward, updated on every scroll callback and used when a drag
     * settles.
     */
    private int currentPosition = 0;
    // Used to obtain information that dragging(by finger) was once performed.
    private boolean draggingPerformed = false;

    public ServiceCarouselCardScaleTransformer(ServiceCarouselView viewPager,
                                               ServiceCarouselAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    public void enableScaling(boolean enable) {

        // The adapter is always updated so that new cards start small, while the current card is
        // animated only when the flag actually flips.
        adapter.enableScaling(enable);

        if (scalingEnabled && !enable){
            // shrink main card
            View currentCard = adapter.getViewAtPosition(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(MIN_SCALE);
                currentCard.animate().scaleX(MIN_SCALE);
                currentCard.animate().alpha(MIN_ALPHA);
            }
        } else if (!scalingEnabled && enable){
            // grow main card
            View currentCard = adapter.getViewAtPosition(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(SELECTED_SCALE);
                currentCard.animate().scaleX(SELECTED_SCALE);
                currentCard.animate().alpha(SELECTED_ALPHA);
            }
        }

        scalingEnabled = enable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        /* On left swipe the position stays the same, but position offset increases.
        * On right swipe the position decreases and position offset changes to [1-0]. */

        int leftPosition;
        float positionOffsetLeftSide;

        // A falling offset, for example 0.7 then 0.3 at position 2, gives leftPosition 2, a side
        // value of 0.7 and position 3; card 3 is scaled to 0.8 + 0.2 × 0.3 = 0.86 and card 2 to
        // 0.94.
        if (lastOffset > positionOffset) {
            // Left swipe
            leftPosition = position;
            positionOffsetLeftSide = 1 - positionOffset;
            position = position + 1;
        } else {
            // Right swipe
            leftPosition = position + 1;
            positionOffsetLeftSide = positionOffset;
        }
        // For extreme tabs
        if (position > adapter.getCount() - 1) return;

        currentPosition = leftPosition;

        View currentCard = adapter.getViewAtPosition(position);
        if (currentCard != null && scalingEnabled) {
            currentCard.setScaleX(MIN_SCALE + SCALE_DIFFERENCE * (1 - positionOffsetLeftSide));
            currentCard.setScaleY(MIN_SCALE + SCALE_DIFFERENCE * (1 - positionOffsetLeftSide));
            currentCard.setAlpha(MIN_ALPHA + ALPHA_DIFFERENCE * (1 - positionOffsetLeftSide));
        }

        View nextCard = adapter.getViewAtPosition(leftPosition);
        if (nextCard != null && scalingEnabled) {
            nextCard.setScaleX(MIN_SCALE + SCALE_DIFFERENCE * positionOffsetLeftSide);
            nextCard.setScaleY(MIN_SCALE + SCALE_DIFFERENCE * positionOffsetLeftSide);
            nextCard.setAlpha(MIN_ALPHA + ALPHA_DIFFERENCE * positionOffsetLeftSide);
        }

        // Stored for the direction test in the next callback.
        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Only drags by the finger arm the settle logic, so idles reached through
            // setCurrentItem alone do not trigger it.
            draggingPerformed = true;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE && draggingPerformed) {
            // If the pager rests on a different page than the tracked one it is moved there, which
            // leads to a new scroll; otherwise the selection hook is fired directly.
            if (viewPager.getCurrentItem() != currentPosition) {
                // Force set current item.
                viewPager.setCurrentItem(currentPosition);
            } else {
                // Invoke method 'onPageSelected' manually.
                onPageSelected(currentPosition);
            }
            draggingPerformed = false;
        }
    }
}
