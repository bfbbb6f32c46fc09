/*
 * Plays an endless demo on a list of six empty placeholder rows that shows a booking being marked
 * as favorite. init wires the list and a shield that swallows touches. Each bind of a row starts a
 * staggered slide-in. When the last running slide ends and a top row is bound, that row's swipe
 * layout opens, its favorite button pulses and changes color, the row closes, and a triangle fades
 * in while a star pops up. After a pause the marks are reset and the list scrolls alternately to
 * row 3 and row 0, and the binds this causes start the next round; topViewHolder, lastPosition,
 * startedAnimations and forward carry the state between these steps.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.google.common.collect.Lists;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class FavoriteBookingsEmptyListAnimator {

    /**
     * Number of placeholder rows; it must be greater than TOP_VIEW_INDEX_LIST_DOWN (3) so that
     * both top positions exist.
     */
    private static final int ADAPTER_SIZE = 6;

    /**
     * Expects rootView to contain the favoriteBookingsEmpty_list and favoriteBookingsEmpty_shield
     * views; a missing id makes findViewById return null and the calls below fail.
     */
    public static void init(View rootView, CustomerType customerType) {
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.favoriteBookingsEmpty_list);
        list.setLayoutManager(new SmoothScrollLayoutManager(list.getContext()));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(new FavoriteBookingsEmptyListAdapter(list, customerType, ADAPTER_SIZE));
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With no item view cache, rows that scroll out and back in are bound again, so
        // onBindItemViewHolder runs and the slide animation plays on each restart scroll.
        list.setItemViewCacheSize(0);
        // The listener returns true for every event, so the shield consumes each touch it receives
        // and nothing under it reacts.
        rootView.findViewById(R.id.favoriteBookingsEmpty_shield).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Layout manager whose smooth scrolls keep a fixed speed and stop with the target row aligned
     * to the top, which the restart cycle uses to bring row 3 or row 0 to the top.
     */
    public static class SmoothScrollLayoutManager extends LinearLayoutManager {

        /**
         * Scroll speed as milliseconds per inch; it is divided by the screen density below.
         */
        private static final float MILLISECONDS_PER_INCH = 100f;
        private Context mContext;

        public SmoothScrollLayoutManager(Context context) {
            super(context);
            this.mContext = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is built on each call because a smooth scroller holds its target
            // position.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                //This controls the direction in which smoothScroll looks
                //for your view
                @Override
                public int getVerticalSnapPreference() {
                    // Snapping to start stops the scroll when the target row's top meets the
                    // list's top.
                    return LinearSmoothScroller.SNAP_TO_START;
                }

                //This returns the milliseconds it takes to
                //scroll one pixel.
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // For example, at 160 dpi this gives 100 / 160 = 0.625 ms per pixel, so a 480
                    // px scroll takes about 300 ms, and the same distance in inches takes the same
                    // time on any density.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Adapter over placeholder items only; the list content is never read, and the adapter drives
     * every step of the favorite-marking animation cycle.
     */
    public static class FavoriteBookingsEmptyListAdapter extends BaseSwipeAdapter<Void> {

        /**
         * alpha and scale values used to set views visibility
         */
        private static final float VISIBLE_ALPHA = 1f;
        private static final float INVISIBLE_ALPHA = 0f;
        private static final float VISIBLE_SCALE = 1f;
        private static final float INVISIBLE_SCALE = 0f;
        /**
         * Alpha of the favorite star icon before marking; buildMarkButtonAnimation raises it to 1
         * and restartAnimation restores it.
         */
        private static final float FAVORITE_IMAGE_VIEW_INITIAL_ALPHA = 0.3f;

        /**
         * Filled in by the injector's inject method when the scope is a ChinaAppScope; used for
         * color lookups.
         */
        @Inject
        protected Application app;
        /**
         * Used to read the medium animation duration for the stagger delay.
         */
        @Inject
        protected Resources resources;

        /**
         * Kept so that restartAnimation can smooth-scroll the list.
         */
        private final RecyclerView recyclerView;

        /**
         * value of the top item position in this adapter
         */
        private static final int TOP_VIEW_INDEX_LIST_DOWN = 3;
        /**
         * value of the top item position in this adapter
         */
        private static final int TOP_VIEW_INDEX_LIST_UP = 0;
        /**
         * delay before restarting the animation, in milliseconds
         */
        private static final int RESTART_DELAY = 800;
        /**
         * duration of the favorite button press, in milliseconds
         */
        private static final int PRESS_FAVORITE_BUTTON_DURATION = 400;
        /**
         * delay before top item closing, in milliseconds
         */
        private static final int CLOSE_ITEM_DELAY = 200;
        /**
         * duration of favorite button color changing, in milliseconds
         */
        private static final int FAVORITE_BUTTON_MARK_DURATION = 200;
        /**
         * duration of top image view showing, in milliseconds
         */
        private static final int FAVORITE_ITEM_MARK_DURATION = 300;

        /**
         * last position of started animation is used to start the next animation
         */
        private int lastPosition = -1;
        /**
         * number of currently started animations
         */
        private int startedAnimations = 0;


        /**
         * Chooses the retail or corporate colors for the favorite button.
         */
        private final CustomerType customerType;
        /**
         * view holder of the top item which is marked as favorite
         */
        private ViewHolder topViewHolder = null;
        /**
         * scrolling direction of the next restart
         */
        private boolean forward = true;

        public FavoriteBookingsEmptyListAdapter(RecyclerView recyclerView, CustomerType customerType, int numberOfViews) {
            // The data is numberOfViews null entries; only the count matters. Wrapping the copies
            // in a new list gives a mutable list, because Collections.nCopies returns one that
            // cannot be changed.
            super(Lists.newArrayList(Collections.nCopies(numberOfViews, null)), false, false);
            this.recyclerView = recyclerView;
            this.customerType = customerType;
        }

        @Override
        public SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout__item_favorite_bookings_empty_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(SwipeItemViewHolder baseViewHolder, int index, final int position) {
            baseViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            // Both possible top positions (3 after a forward scroll, 0 after a backward one)
            // become the marked row; the last such row bound is kept in topViewHolder.
            if (position == TOP_VIEW_INDEX_LIST_DOWN || position == TOP_VIEW_INDEX_LIST_UP) {
                topViewHolder = (ViewHolder) baseViewHolder;
                // Retail customers get the individual shadow color, all other types the corporate
                // one.
                @ColorInt int corporateAccountColor = customerType == CustomerType.RETAIL ?
                        ContextCompat.getColor(app, R.color.individual_primary_shadow_color) :
                        ContextCompat.getColor(app, R.color.corporate_primary_shadow_color);
                topViewHolder.favoriteButton.setBackgroundColor(UiHelper.getCustomerTypePrimaryColor(customerType));
                topViewHolder.favoriteButton.setColor(corporateAccountColor);
            }

            // lastPosition is set after each started animation, so a row bound twice in a row
            // slides in only once.
            if (position == lastPosition) { // Not animating same item again
                return;
            }

            // load corresponding animation
            Animation animation = AnimationUtils.loadAnimation(baseViewHolder.itemView.getContext(),
                    (position > lastPosition) ? R.anim.animation__up_from_bottom : R.anim.animation__down_from_top);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Keeps the counter from going below zero.
                    if (startedAnimations > 0) {
                        startedAnimations--;
                    }
                    // The marking sequence starts only after every staggered slide has ended.
                    if (startedAnimations == 0 && topViewHolder != null) {
                        buildMarkAsFavoriteAnimation();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // delay to start all animations linearly
            int animationScrollDuration = resources.getInteger(android.R.integer.config_mediumAnimTime);
            // Staggers rows by half the medium animation time, e.g. with 400 ms the third row
            // (count 2) waits 2 * 400 / 2 = 400 ms.
            animation.setStartOffset(startedAnimations * animationScrollDuration / 2);
            // The counter grows after the offset is set, so the first row starts at once and each
            // later row waits half a medium duration more.
            startedAnimations++;
            // starting animation
            baseViewHolder.itemView.startAnimation(animation);


            // remembering the last pos
            lastPosition = position;

        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Stops the view animation on a row that leaves the window, so a recycled view does
            // not carry an old slide with it.
            holder.itemView.clearAnimation();
        }

        /**
         * shows favourite triangle and star icons of the top item
         */
        private void buildMarkItemAnimation() {
            // Runs first in the final step; the triangle fades in over 300 ms.
            topViewHolder.favouriteTriangleImageView.animate()
                    .alpha(VISIBLE_ALPHA)
                    .setDuration(FAVORITE_ITEM_MARK_DURATION);

            // The star waits 300 ms, the triangle's fade time, then scales from 0 to 1 with an
            // overshoot; when it ends, restartAnimation is called, which closes the cycle.
            topViewHolder.favouriteStarImageView.animate()
                    .scaleX(VISIBLE_SCALE)
                    .scaleY(VISIBLE_SCALE)
                    .setDuration(FAVORITE_ITEM_MARK_DURATION)
                    .setStartDelay(FAVORITE_ITEM_MARK_DURATION)
                    .setInterpolator(new OvershootInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            restartAnimation();
                        }
                    })
                    .start();
        }

        /**
         * resets marked views and scrolls the list to start the animation again
         */
        private void restartAnimation() {
            // After 800 ms the top row's marks go back to the values onBindItemViewHolder and the
            // layout start from, so the row looks unmarked when it comes back into view.
            topViewHolder.itemView.postOnAnimationDelayed(new Runnable() {
                @Override
                public void run() {
                    // Sets default values for marking animation
                    topViewHolder.favoriteButton.setBackgroundColor(UiHelper.getCustomerTypePrimaryColor(customerType));
                    topViewHolder.favoriteImageView.setColorFilter(ContextCompat.getColor(app, com.telsaria.china.R.color.white));
                    topViewHolder.favoriteImageView.setAlpha(FAVORITE_IMAGE_VIEW_INITIAL_ALPHA);
                    topViewHolder.favouriteTriangleImageView.setAlpha(INVISIBLE_ALPHA);
                    topViewHolder.favouriteStarImageView.setScaleX(INVISIBLE_SCALE);
                    topViewHolder.favouriteStarImageView.setScaleY(INVISIBLE_SCALE);
                    // Cleared so that a later slide end does not start marking on this holder; the
                    // next bind of row 0 or 3 sets it again.
                    topViewHolder = null;

                    // starts animation again after removing marking views
                    recyclerView.smoothScrollToPosition(forward ? TOP_VIEW_INDEX_LIST_DOWN : TOP_VIEW_INDEX_LIST_UP);
                    forward = !forward;

                }
            }, RESTART_DELAY);
        }

        /**
         * prepares animation to add item to favorites
         */
        private void buildMarkAsFavoriteAnimation() {

            // Chains the steps through the swipe callbacks: opening leads to the button animation,
            // which ends by closing the row, and closing leads to the item marks.
            topViewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // Starts the button's pulse; 400 ms later, the length of the press, the color
                    // change begins.
                    topViewHolder.favoriteButton.start();
                    topViewHolder.favoriteButton.postOnAnimationDelayed(new Runnable() {
                        @Override
                        public void run() {
                            buildMarkButtonAnimation();
                        }
                    }, PRESS_FAVORITE_BUTTON_DURATION);
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // The listener removes itself here because a new one is added each cycle;
                    // without this, old listeners would fire again on later opens and closes.
                    topViewHolder.swipeLayout.removeSwipeListener(this);
                    buildMarkItemAnimation();
                }
            });
            // Opens the row; the open is what leads to onOpen above.
            topViewHolder.swipeLayout.open(true, true);

        }

        /**
         * adds color changing animation to star button
         */
        private void buildMarkButtonAnimation() {
            // ofInt with ArgbEvaluator blends each color channel separately, which gives a real
            // fade between the primary color and the selected background instead of raw integer
            // steps.
            ValueAnimator animRight = ValueAnimator.ofInt(
                    UiHelper.getCustomerTypePrimaryColor(customerType),
                    ContextCompat.getColor(app, R.color.favorite_bookings_empty_selected_star_bg));
            animRight.setEvaluator(new ArgbEvaluator());
            animRight.setDuration(FAVORITE_BUTTON_MARK_DURATION);
            animRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    topViewHolder.favoriteButton.setBackgroundColor((int) animator.getAnimatedValue());
                }
            });

            // Tints the star icon from white to the selected star color over the same 200 ms.
            ValueAnimator starColorChangeAnimator = ValueAnimator.ofInt(
                    ContextCompat.getColor(app, com.telsaria.china.R.color.white),
                    ContextCompat.getColor(app, R.color.favorite_bookings_empty_selected_star_icon_color));
            starColorChangeAnimator.setEvaluator(new ArgbEvaluator());
            starColorChangeAnimator.setDuration(FAVORITE_BUTTON_MARK_DURATION);
            starColorChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    topViewHolder.favoriteImageView.setColorFilter((int) animation.getAnimatedValue());
                }
            });

            // Raises the star icon from its faded 0.3 alpha to fully visible.
            ObjectAnimator animLeft = ObjectAnimator
                    .ofFloat(topViewHolder.favoriteImageView, "alpha",
                            FAVORITE_IMAGE_VIEW_INITIAL_ALPHA, VISIBLE_ALPHA)
                    .setDuration(FAVORITE_BUTTON_MARK_DURATION);

            AnimatorSet animatorSet = new AnimatorSet();
            // These two play calls join the three animators, so all of them start together and
            // last 200 ms.
            animatorSet.play(animRight).with(starColorChangeAnimator);
            animatorSet.play(starColorChangeAnimator).with(animLeft);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Waits 200 ms after the color change, then closes the row, which fires
                    // onClose and leads to the item marks.
                    topViewHolder.swipeLayout.postOnAnimationDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topViewHolder.swipeLayout.close(true, true);
                        }
                    }, CLOSE_ITEM_DELAY);
                }
            });
            animatorSet.start();
        }

        @Override
        public String getIntroductionPrefsKey() {
            // Returns null, so no introduction key is given for this demo list.
            return null;
        }

        /**
         * Row holder for the demo; the annotated views are filled in by its FindView metacode.
         */
        public static class ViewHolder extends SwipeItemViewHolder {

            @FindView
            PulsatorLayout favoriteButton;
            @FindView
            ImageView favoriteImageView;
            @FindView
            ImageView favouriteTriangleImageView;
            @FindView
            ImageView favouriteStarImageView;


            public ViewHolder(View view) {
                super(view);
            }

        }
    }

}
