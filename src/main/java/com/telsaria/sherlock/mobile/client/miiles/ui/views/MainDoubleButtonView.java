/*
 * Specializes DoubleButtonView with its own layout, a fixed 56dp height and a fade in and out of
 * the secondary content area used for a date. The date starts cleared once inflation completes.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.taxidroid.client.miiles.R;

public class MainDoubleButtonView extends DoubleButtonView {

    public MainDoubleButtonView(Context context) {
        this(context, null);
    }

    public MainDoubleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainDoubleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view__main_double_button_view;
    }

    @Override
    public int getLayoutHeight() {
        return AppUtils.dpToPx(56);
    }

    @Override
    public View setAdditionalButtonContent(@LayoutRes int layoutId) {
        super.setAdditionalButtonContent(layoutId);
        // Once secondary content is added, the main content gets 16dp start padding and 88dp end
        // padding, so it stays clear of the secondary area.
        mainButtonContentContainer.setPaddingRelative(AppUtils.dpToPx(16), 0, AppUtils.dpToPx(88), 0);
        return additionalButtonContentContainer;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the base class has finished binding its views, so the view starts with no
        // date set.
        setJobDate(null);
    }

    public void showDate() {
        // Cancelling first stops a running hide from setting GONE after this show, because an end
        // action does not run when its animation is cancelled.
        additionalButtonContentContainer.animate().cancel();
        // VISIBLE is set as the fade starts, so the rise in alpha can be seen.
        additionalButtonContentContainer.animate()
                .alpha(1f)
                .setDuration(250)
                .withStartAction(() -> additionalButtonContentContainer.setVisibility(View.VISIBLE))
                .start();
    }

    public void hideDate() {
        additionalButtonContentContainer.animate().cancel();
        // GONE is applied only once the fade completes, so the area stays laid out while it fades
        // out.
        additionalButtonContentContainer.animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction(() -> additionalButtonContentContainer.setVisibility(View.GONE))
                .start();
    }
}
