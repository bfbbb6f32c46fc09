/*
 * Runs the logo animations of the chat loading screen. start begins an endless pulse. goToEndPart
 * lets the current pulse cycle finish and then ends it, which starts a one-second zoom and fade of
 * logo and background before the callback runs. startInterruptAnimation instead drops any pending
 * end, stops both sets and fades logo and background from their current alpha to zero in 350 ms.
 * The recorded start time and the handler link these calls.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

public class LoadingAnimation {

    /**
     * Length of one half of the pulse (grow or shrink) and of the whole closing animation.
     */
    private static final long ANIMATION_DURATION = 1000L;
    public static final long INTERRUPT_ANIMATION_DURATION = 350L;

    private final AnimatorSet animatorLogoEnd;
    private final AnimatorSet animatorLogoMain;
    private final View logoView;
    private final View bgView;

    private long animatorMainStartTime;
    private Handler endHandler;

    public LoadingAnimation(View logoView, View bgView) {
        this.logoView = logoView;
        this.bgView = bgView;
        animatorLogoMain = createMainLogoAnimator();
        animatorLogoEnd = createEndLogoAnimator();
    }

    public void start() {
        animatorMainStartTime = SystemClock.uptimeMillis();
        animatorLogoMain.start();
    }

    public void goToEndPart(Runnable animationEndCallback) {
        // wait until the current pulse cycle (forward + reverse) completes
        long timeLag = SystemClock.uptimeMillis() - animatorMainStartTime;
        // This is the delay until the current 2000 ms forward-and-back cycle ends. With 3500 ms
        // elapsed, 3500 % 2000 = 1500 gives a wait of 500 ms; exactly 4000 ms elapsed gives a full
        // 2000 ms wait.
        timeLag = ANIMATION_DURATION * 2 - timeLag % (ANIMATION_DURATION * 2L);
        if (endHandler == null) {
            // Created without a looper argument, so it posts to the looper of the calling thread.
            endHandler = new Handler();
        }
        endHandler.postDelayed(animatorLogoMain::end, timeLag);

        animatorLogoEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationEndCallback.run();
            }
        });
    }

    private AnimatorSet createMainLogoAnimator() {
        ValueAnimator scaleX = ObjectAnimator.ofFloat(logoView, View.SCALE_X, 1.0f, 1.1f);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(logoView, View.SCALE_Y, 1.0f, 1.1f);
        ValueAnimator alpha = ObjectAnimator.ofFloat(logoView, View.ALPHA, 1.0f, 0.7f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(scaleX, scaleY, alpha);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the pulse, whether by end or by cancel, chains into the closing
                // animation.
                animatorLogoEnd.start();
            }
        });
        return animator;
    }

    private AnimatorSet createEndLogoAnimator() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(logoView, View.SCALE_X, 1.0f, 1.25f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(logoView, View.SCALE_Y, 1.0f, 1.25f);
        ObjectAnimator alphaLogo = ObjectAnimator.ofFloat(logoView, View.ALPHA, 1.0f, 0f);
        ObjectAnimator alphaBg = ObjectAnimator.ofFloat(bgView, View.ALPHA, 1.0f, 0f);
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(scaleX, scaleY, alphaLogo, alphaBg);
        animator.setDuration(ANIMATION_DURATION);
        return animator;
    }

    public void startInterruptAnimation(Runnable successAction) {
        if (endHandler != null) {
            endHandler.removeCallbacksAndMessages(null);
        }
        // Cancelling the pulse also fires its end listener, which starts the closing set. That
        // set's listeners are therefore removed and the set is cancelled right after, which keeps
        // the goToEndPart callback from running.
        animatorLogoMain.cancel();
        animatorLogoEnd.removeAllListeners();
        animatorLogoEnd.cancel();

        ObjectAnimator alphaLogo = ObjectAnimator.ofFloat(logoView, View.ALPHA, logoView.getAlpha(), 0f);
        ObjectAnimator alphaBg = ObjectAnimator.ofFloat(bgView, View.ALPHA, bgView.getAlpha(), 0f);
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(alphaLogo, alphaBg);
        animator.setDuration(INTERRUPT_ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                successAction.run();
            }
        });
        animator.start();
    }

}
