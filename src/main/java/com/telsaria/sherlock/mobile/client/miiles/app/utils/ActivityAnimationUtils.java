/*
 * Applies paired enter and exit transition animations to an activity through
 * overridePendingTransition. Each helper should be called right after startActivity or finish, so
 * that the given pair replaces the default transition.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.app.Activity;

import com.telsaria.taxidroid.client.miiles.R;

public class ActivityAnimationUtils {

    public static void startActivityInUp(Activity activity) {
        activity.overridePendingTransition(R.anim.animation__slide_in_up, R.anim.animation__none);
    }

    public static void finishActivityOutBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.animation__none, R.anim.animation__slide_out_bottom);
    }

    public static void startActivityInLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.animation__slide_in_left, R.anim.animation__slide_out_left);
    }

    public static void finishActivityOutRight(Activity activity) {
        // This uses the dedicated close-activity pair rather than reversing the slide-in-left pair
        // above.
        activity.overridePendingTransition(R.anim.animation__close_activity_in_left, R.anim.animation__close_activity_out_left);
    }
}
