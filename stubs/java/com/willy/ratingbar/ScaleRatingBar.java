// Stand-in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar, which no registry here serves).
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/** A rating bar whose stars fill one by one through postRunnable, each posted with a 15 ms delay. */
public class ScaleRatingBar extends BaseRatingBar {
    private static final long ANIMATION_DELAY = 15;

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void fillRatingBar(final float rating) {
        for (int i = 0; i < NUM_STARS; i++) {
            final int star = i;
            final float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                postRunnable(() -> {
                    shownFill[star] = fill;
                    invalidate();
                }, ANIMATION_DELAY);
            }
        }
    }
}
