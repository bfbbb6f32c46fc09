/*
 * Adds a tap-to-remove action to swipeable list rows. A tap on a row's remove button cross-fades
 * its icon into a progress wheel, disables the button and hands the row's item to the registered
 * remove listener. The result comes back later through onItemRemoved(success, animated, callback).
 * That call either resets the row at once, or fades in a done or retry icon, waits for the swipe
 * layout to close and then runs the data step, which drops the item only on success. Between click
 * and result the row is held in removingItemViewHolder, so a click on a second row first makes
 * that row the target of the result.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public abstract class SwipeToRemoveAdapter<T> extends BaseSwipeAdapter<T> {

    /**
     * Row whose removal is pending. Each remove click sets it, and every result method reads it to
     * know which views to animate and which data index to drop.
     */
    protected ItemViewHolder removingItemViewHolder;
    /**
     * While this is null, binding attaches no remove handler, so set it before rows are bound.
     */
    protected OnItemRemoveListener<T> onItemRemoveListener;

    /**
     * Filled by SwipeToRemoveAdapter_Metacode when the adapter is injected from the app scope.
     */
    @Inject protected SharedPreferences prefs;

    public SwipeToRemoveAdapter(List<T> data, boolean hasHeader, boolean hasFooter) {
        super(data, hasHeader, hasFooter);
    }

    public SwipeToRemoveAdapter(List<T> data, boolean hasHeader, boolean hasFooter, OnListItemSelectedListener<T> listener) {
        super(data, hasHeader, hasFooter, listener);
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder holder, int position, int adapterPosition) {

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // With no listener the button keeps whatever click handler a recycled holder already had,
        // since nothing is cleared here.
        if (onItemRemoveListener == null) {
            return;
        }

        // A new handler on each bind replaces the old one, so the handler always captures the
        // holder now showing this row.
        itemViewHolder.removeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {

                Logger.INSTANCE.d("Item remove button click");

                // Kept so that the later result call can find this row's views and data index.
                removingItemViewHolder = itemViewHolder;

                AnimatorSet animatorSet = new AnimatorSet();

                // Icon alpha 1 to 0 and wheel alpha 0 to 1 run together, swapping the icon for a
                // spinner in place.
                Animator removeImageViewFadeOutAnimator = ObjectAnimator.ofFloat(itemViewHolder.removeImageView, "alpha", 1, 0);
                Animator removeProgressWheelFadeInAnimator = ObjectAnimator.ofFloat(itemViewHolder.removeProgressWheel, "alpha", 0, 1);

                animatorSet.play(removeImageViewFadeOutAnimator).with(removeProgressWheelFadeInAnimator);

                animatorSet.start();

                // The button stays disabled until the removal result re-enables it, so one item
                // cannot be removed twice.
                itemViewHolder.removeButton.setEnabled(false);

                // The data index is taken from the holder at click time rather than at bind time,
                // so inserts or removals since binding do not point it at the wrong item.
                onItemRemoveListener.onRemove(data.get(itemViewHolder.getDataPosition(hasHeader)));
            }
        });
    }

    /**
     * With animated false, the wheel and done icon go straight to alpha 0, the remove icon to 1
     * and the button is re-enabled before the data step runs. With animated true, the same reset
     * waits for the swipe layout to close.
     */
    public void onItemRemoved(boolean success, boolean animated, @Nullable Runnable animationFinishedCallback) {

        if (animated) {
            onItemRemovedAnimated(success, animationFinishedCallback);
        } else {
            removingItemViewHolder.removeProgressWheel.setAlpha(0);
            removingItemViewHolder.removeCompleteImageView.setAlpha(0);
            removingItemViewHolder.removeImageView.setAlpha(1);
            removingItemViewHolder.removeButton.setEnabled(true);
            onItemRemoved(success, animationFinishedCallback);
        }
    }

    /**
     * Fades the wheel out while fading in the done icon on success or the remove icon on failure.
     * When that fade ends it closes the swipe layout, and only in onClose does it reset the views
     * and run the data step.
     */
    public void onItemRemovedAnimated(boolean success, @Nullable Runnable animationFinishedCallback) {

        AnimatorSet animateSet = new AnimatorSet();

        final boolean finalSuccess = success;
        Animator removeResultImageViewFadeInAnimator;

        if (success) {
            removeResultImageViewFadeInAnimator = ObjectAnimator.ofFloat(removingItemViewHolder.removeCompleteImageView, "alpha", 0, 1);
        } else {
            removeResultImageViewFadeInAnimator = ObjectAnimator.ofFloat(removingItemViewHolder.removeImageView, "alpha", 0, 1);
        }

        removeResultImageViewFadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // One-shot listener: it detaches itself on the first close it sees.
                removingItemViewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onClose(SwipeLayout swipeLayout) {

                        // Removed after the layout has told all its listeners: the layout walks
                        // its listener list while it calls them.
                        swipeLayout.post(() -> swipeLayout.removeSwipeListener(this));

                        removingItemViewHolder.removeCompleteImageView.setAlpha(0);
                        removingItemViewHolder.removeImageView.setAlpha(1);

                        removingItemViewHolder.removeButton.setEnabled(true);

                        onItemRemoved(finalSuccess, animationFinishedCallback);
                    }
                });

                removingItemViewHolder.swipeLayout.close(true, true);

                // Runs right after the close starts, before onClose has fired.
                mItemManger.removeShownLayouts(removingItemViewHolder.swipeLayout);
            }
        });

        Animator removeProgressWheelFadeOutAnimator = ObjectAnimator.ofFloat(removingItemViewHolder.removeProgressWheel, "alpha", 1, 0);

        animateSet.play(removeProgressWheelFadeOutAnimator).with(removeResultImageViewFadeInAnimator);

        animateSet.start();
    }

    /**
     * Data step, shared by both result paths. On success the item is removed from data, the
     * adapter is notified and the subclass hook runs; on failure data is left unchanged. Either
     * way all swiped rows are closed, and the callback, if one was given, runs last.
     */
    public void onItemRemoved(boolean success, @Nullable Runnable animationFinishedCallback) {

        if (success) {
            // data shrinks before notifyItemRemoved, so the item count already excludes the item
            // when the removal is reported.
            data.remove(removingItemViewHolder.getDataPosition(hasHeader));
            notifyItemRemoved(removingItemViewHolder.getAdapterPosition());
            onItemRemoved();
        }

        mItemManger.closeAllItems();

        if (animationFinishedCallback != null) {
            animationFinishedCallback.run();
        }
    }

    /**
     * Subclass hook, called only after a successful removal has already updated data.
     */
    public abstract void onItemRemoved();

    public void setOnItemRemoveListener(OnItemRemoveListener<T> onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    /**
     * Gets the item whose remove button was tapped. It must later call onItemRemoved, or the row's
     * button stays disabled and the wheel stays visible.
     */
    public interface OnItemRemoveListener<T> {
        void onRemove(T item);
    }

    /**
     * Its four views are filled by SwipeToRemoveAdapter_ItemViewHolder_Metacode.
     */
    public static class ItemViewHolder extends SwipeItemViewHolder {

        @FindView ImageView removeImageView;
        @FindView ImageView removeCompleteImageView;
        @FindView ProgressWheel removeProgressWheel;
        @FindView View removeButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
