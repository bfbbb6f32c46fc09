package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.willy.ratingbar.ScaleRatingBar;

/**
 * A ScaleRatingBar that staggers its star animations by counting the runnables posted since the
 * bar was last filled or emptied and scaling the delay with that count.
 */
public class CustomScaleRatingBar extends ScaleRatingBar {

    private static long CUSTOM_ANIMATION_DELAY = 50;
    /**
     * Reset to 1 by both fill and empty and increased by every posted runnable. After a fill, the
     * first three 15 ms posts wait 50, 100 and 150 ms.
     */
    private int filledRating = 1;

    public CustomScaleRatingBar(final Context context) {
        super(context);
    }

    public CustomScaleRatingBar(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScaleRatingBar(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void emptyRatingBar() {
        filledRating = 1;
        super.emptyRatingBar();
    }

    @Override
    public void fillRatingBar(final float rating) {
        filledRating = 1;
        super.fillRatingBar(rating);
    }

    // A delay of 15 ms is replaced by one that grows with each posted star
    @Override
    public void postRunnable(final Runnable runnable, final long animationTime) {
        super.postRunnable(runnable, animationTime == 15 ? CUSTOM_ANIMATION_DELAY * filledRating : animationTime);
        // The counter also advances for runnables with other delays, so they push later stars
        // further back.
        filledRating++;
    }


}
