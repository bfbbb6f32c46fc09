/*
 * Runs a logo animation in three phases: a repeating pulse, a closing zoom-and-fade, and a quick
 * fade that can interrupt both. start launches the pulse. goToEndPart waits until the current
 * pulse cycle is back at its resting values and then ends it, and the pulse's end listener starts
 * the closing phase, whose end runs the caller's callback. startInterruptAnimation drops that
 * pending work and fades both views out. Completion is read from the logo's alpha, which both
 * closing animations drive to zero.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.deeplinking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

public class LoadingAnimation {

    private static final long ANIMATION_DURATION = 1000;
    public static final long INTERRUPT_ANIMATION_DURATION = 350;

    private View logoView;
    private View bgView;

    /**
     * Uptime at which the pulse started; goToEndPart uses it to find where the pulse stands within
     * its 2000 ms back-and-forth cycle.
     */
    private long animatorMainStartTime;

    private AnimatorSet animatorLogoMain;
    private AnimatorSet animatorLogoEnd;
    private Handler endHandler;

    public LoadingAnimation(View logoView, View bgView) {
        this.logoView = logoView;
        this.bgView = bgView;
        this.animatorLogoMain = createMainLogoAnimator();
        this.animatorLogoEnd = createEndLogoAnimator();
    }

    public void start() {

        animatorMainStartTime = SystemClock.uptimeMillis();
        animatorLogoMain.start();
    }

    public void goToEndPart(Runnable animationEndCallback) {
        if (isAnimationFinished()) {
            animationEndCallback.run();
            return;
        }


        // time left until the current back-and-forth animation cycle completes
        long animationDelayTime = 2 * ANIMATION_DURATION - (SystemClock.uptimeMillis() - animatorMainStartTime) % (2 * ANIMATION_DURATION);

        // end existing current cycled animation after delay
        if (endHandler == null) {
            endHandler = new Handler();
        }
        Handler handler = endHandler;
        // Ending the main set fires its onAnimationEnd listener, which starts animatorLogoEnd.
        Runnable runnable = () -> animatorLogoMain.end();
        // Example: 2300 ms after start, 2300 % 2000 = 300, so the delay is 1700 ms. The pulse then
        // ends back at scale 1.0 and alpha 1.0, the values the closing phase starts from, so the
        // logo does not jump.
        handler.postDelayed(runnable, animationDelayTime);

        // run the callback once the end logo animation has finished
        animatorLogoEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationEndCallback.run();
            }
        });
    }

    private AnimatorSet createMainLogoAnimator() {
        ValueAnimator animatorX = ObjectAnimator.ofFloat(logoView, View.SCALE_X, 1.0f, 1.1f);
        ValueAnimator animatorY = ObjectAnimator.ofFloat(logoView, View.SCALE_Y, 1.0f, 1.1f);
        ValueAnimator animatorAlpha = ObjectAnimator.ofFloat(logoView, View.ALPHA, 1.0f, 0.7f);

        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);

        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);

        animatorAlpha.setRepeatCount(ValueAnimator.INFINITE);
        animatorAlpha.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(animatorX, animatorY, animatorAlpha);
        // The duration applies to every child, so each forward or reverse pass takes 1000 ms and a
        // full cycle takes 2000 ms.
        animator.setDuration(ANIMATION_DURATION);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorLogoEnd.start();
            }
        });

        return animator;
    }

    private AnimatorSet createEndLogoAnimator() {
        // In the closing phase the logo grows to 1.25 times its size while the logo and the
        // background both fade from 1.0 to 0.0.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(logoView, View.SCALE_X, 1.0f, 1.25f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(logoView, View.SCALE_Y, 1.0f, 1.25f);
        ObjectAnimator animatorLogoAlpha = ObjectAnimator.ofFloat(logoView, View.ALPHA, 1.0f, 0.0f);
        ObjectAnimator animatorBgAlpha = ObjectAnimator.ofFloat(bgView, View.ALPHA, 1.0f, 0.0f);

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(animatorX, animatorY, animatorLogoAlpha, animatorBgAlpha);
        animator.setDuration(ANIMATION_DURATION);

        return animator;
    }

    public void startInterruptAnimation(Runnable animationEndCallback) {
        if (endHandler != null) {
            endHandler.removeCallbacksAndMessages(null);
        }
        // Listeners are removed first so that cancelling animatorLogoEnd cannot run a callback
        // added by goToEndPart. Cancelling the main set reports an end, and its listener starts
        // animatorLogoEnd, so that animator is cancelled after the main one.
        animatorLogoEnd.removeAllListeners();
        animatorLogoMain.cancel();
        animatorLogoEnd.cancel();

        AnimatorSet animator = new AnimatorSet();

        // Starting each fade from the view's current alpha avoids a jump when a pulse or closing
        // fade was partway through.
        ObjectAnimator animatorLogoAlpha = ObjectAnimator.ofFloat(logoView, View.ALPHA, logoView.getAlpha(), 0.0f);
        ObjectAnimator animatorBgAlpha = ObjectAnimator.ofFloat(bgView, View.ALPHA, bgView.getAlpha(), 0.0f);
        animator.playTogether(animatorLogoAlpha, animatorBgAlpha);

        animator.setDuration(INTERRUPT_ANIMATION_DURATION);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                animationEndCallback.run();
            }
        });

        animator.start();
    }

    public boolean isAnimationFinished() {
        return logoView.getAlpha() == 0.0f;
    }
}
