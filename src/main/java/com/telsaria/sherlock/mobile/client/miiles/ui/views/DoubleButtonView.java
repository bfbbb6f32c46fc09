/*
 * A two-part button made of a main content container, an additional container and a title, where
 * either container can be filled with any inflated layout. init inflates the layout from
 * getLayoutResId, which subclasses can override, caches the containers and reads two background
 * drawables from the attributes. onFinishInflate looks the containers up again and applies those
 * backgrounds. On attach, the view forces its height to the value from getLayoutHeight. setJobDate
 * fills the additional part with either a fixed pickup layout or a formatted date.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DoubleButtonView extends RelativeLayout {

    protected LinearLayout mainButtonContentContainer;
    protected LinearLayout additionalButtonContentContainer;
    protected TextView titleTextView;

    protected Drawable mainButtonBg;
    protected Drawable additionalButtonBg;

    /**
     * A two-line pattern, day and short month above a 12-hour time, using the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM\nh:mm a", Locale.getDefault());

    public DoubleButtonView(Context context) {
        // Every constructor funnels into the three-argument one, so init runs for any construction
        // outside edit mode.
        this(context, null);
    }

    public DoubleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            init(context, attrs, defStyleAttr, 0);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Uses getLayoutResId rather than a fixed layout so a subclass can supply its own, which
        // must still contain the three ids looked up below.
        inflate(getContext(), getLayoutResId(), this);
        mainButtonContentContainer = findViewById(R.id.doubleButtonView_mainButtonContentContainer);
        additionalButtonContentContainer = findViewById(R.id.doubleButtonView_additionalButtonContentContainer);
        titleTextView = findViewById(R.id.doubleButtonView_titleTextView);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleButtonView,
                    defStyleAttr, defStyleRes);
            mainButtonBg = a.getDrawable(R.styleable.DoubleButtonView_mainButtonBg);
            additionalButtonBg = a.getDrawable(R.styleable.DoubleButtonView_additionalButtonBg);
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        mainButtonContentContainer = findViewById(R.id.doubleButtonView_mainButtonContentContainer);
        additionalButtonContentContainer = findViewById(R.id.doubleButtonView_additionalButtonContentContainer);
        titleTextView = findViewById(R.id.doubleButtonView_titleTextView);
        // The backgrounds are set after inflation, so they replace whatever the layout gave the
        // containers.
        if (mainButtonBg != null)
            mainButtonContentContainer.setBackground(mainButtonBg);
        if (additionalButtonBg != null)
            additionalButtonContentContainer.setBackground(additionalButtonBg);

        super.onFinishInflate();
    }

    @Override
    public void onAttachedToWindow() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Replaces whatever height the parent declared; subclasses change it by overriding
        // getLayoutHeight.
        layoutParams.height = getLayoutHeight();
        setLayoutParams(layoutParams);

        super.onAttachedToWindow();
    }

    public int getLayoutHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.double_button_height);
    }

    public View setMainButtonContent(@LayoutRes int contentLayoutId) {
        mainButtonContentContainer.removeAllViews();
        inflate(getContext(), contentLayoutId, mainButtonContentContainer);
        // getChildAt(0) is the inflated root view, unless the content layout has several top-level
        // views.
        return mainButtonContentContainer.getChildAt(0);
    }

    public View setAdditionalButtonContent(@LayoutRes int contentLayoutId) {
        additionalButtonContentContainer.removeAllViews();
        inflate(getContext(), contentLayoutId, additionalButtonContentContainer);
        // The additional container only becomes visible once content is set, and the padding below
        // is applied on every call; nothing in this class undoes it.
        additionalButtonContentContainer.setVisibility(VISIBLE);

        mainButtonContentContainer.setPaddingRelative(AppUtils.dpToPx(100), 0, AppUtils.dpToPx(8), 0);

        // Unlike setMainButtonContent, this returns the container itself, not the inflated child.
        return additionalButtonContentContainer;
    }

    public void setMainButtonClickListener(OnClickListener clickListener) {
        mainButtonContentContainer.setOnClickListener(clickListener);
    }

    public void setAdditionalButtonClickListener(OnClickListener clickListener) {
        additionalButtonContentContainer.setOnClickListener(clickListener);
    }

    public void setMainButtonEnabled(boolean enabled) {
        mainButtonContentContainer.setEnabled(enabled);
    }

    public void mainButtonPerformClick() {
        mainButtonContentContainer.performClick();
    }

    /**
     * Clickability also goes to both containers, because they, not this view, hold the click
     * listeners.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        mainButtonContentContainer.setClickable(clickable);
        additionalButtonContentContainer.setClickable(clickable);
    }

    public void setJobDate(Date jobDate) {
        // A null date shows the fixed pickup layout; any other date shows the text layout with the
        // formatted date.
        if (jobDate == null) {
            setAdditionalButtonContent(R.layout.layout__confirm_pick_up_now);
        } else {
            setAdditionalButtonContent(R.layout.layout__confirm_pick_up_text_view);
            // The lookup runs inside the freshly inflated content, so the text layout must contain
            // confirmPickupTextView.
            TextView jobDateTextView = additionalButtonContentContainer.findViewById(R.id.confirmPickupTextView);
            jobDateTextView.setText(dateFormat.format(jobDate));
        }
    }

    public void setMainButtonText(int stringRes) {
        titleTextView.setText(stringRes);
    }

    public LinearLayout getAdditionalButton() {
        return additionalButtonContentContainer;
    }

    /**
     * Layout hook that init uses; subclasses override it to swap the layout.
     */
    public int getLayoutResId() {
        return R.layout.view__double_button_view;
    }
}
