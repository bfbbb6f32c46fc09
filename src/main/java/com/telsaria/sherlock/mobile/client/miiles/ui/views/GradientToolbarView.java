/*
 * Custom toolbar that inflates its own layout into a ConstraintLayout, then binds a title text
 * view and left and right icon buttons once inflation finishes. Construction with attributes reads
 * a title string and a background resource id into fields, and onFinishInflate applies them after
 * the child views are looked up, so XML values reach the views only after both steps have run. The
 * title switches between two vertical anchorings, tracked by the multiline flag so constraints are
 * rebuilt only when the mode changes. Buttons are shown on demand with an icon and a click
 * listener.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.taxidroid.client.miiles.R;

public class GradientToolbarView extends ConstraintLayout {

    protected CustomFontTextView titleTextView;
    protected ImageView leftButtonImageView;
    protected ImageView rightButtonImageView;

    protected String titleText;
    protected int backgroundResource;

    /**
     * Title mode last applied by updateTitleConfiguration; it starts false, so a first setTitle
     * call changes no constraints while a first setMultilineTitle call does.
     */
    protected boolean multiline = false;

    public GradientToolbarView(Context context) {
        super(context);
    }

    public GradientToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout editor previews skip inflation and attribute reading.
        if (!isInEditMode())
            init(context, attrs, defStyleAttr, 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In edit mode init never ran, so the child lookups below are skipped.
        if (isInEditMode())
            return;
        titleTextView = findViewById(R.id.toolbar_titleTextView);
        leftButtonImageView = findViewById(R.id.toolbar_leftButtonImageView);
        rightButtonImageView = findViewById(R.id.toolbar_rightButtonImageView);

        // The left icon gets the default back-button tint at once; addLeftButton keeps it, while
        // setLeftButtonColorFilter and setCustomerTypeColor replace it.
        leftButtonImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.back_button_default));

        if (StringUtils.isNotBlank(titleText)) {
            titleTextView.setText(titleText);
        }

        // -1 is the default given to getResourceId in init, meaning no toolbarBackground attribute
        // was set, so the layout's own background is kept.
        if (backgroundResource != -1)
            setBackgroundResource(backgroundResource);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Children are inflated straight into this view; the fields are bound to them only later,
        // in onFinishInflate.
        View.inflate(context, R.layout.view__gradient_toolbar, this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientToolbarView, defStyleAttr, defStyleRes);

            titleText = a.getString(R.styleable.GradientToolbarView_titleText);
            backgroundResource = a.getResourceId(R.styleable.GradientToolbarView_toolbarBackground, -1);
            // The values are already copied into fields, so the TypedArray can be released here.
            a.recycle();
        }
    }

    public void setMultilineTitle(CharSequence title) {
        updateTitleConfiguration(true);
        titleTextView.setText(title);
    }

    /**
     * Multiline pins the title 8dp from the parent's top and bottom so wrapped lines have the full
     * toolbar height; single-line ties its top and bottom to the left button so it is centered on
     * that icon. The current constraints are cloned first, so only the title's TOP and BOTTOM
     * links change and every other constraint is kept.
     */
    private void updateTitleConfiguration(boolean newConfig) {
        if (multiline != newConfig) {
            final ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);

            // Both old vertical links are cleared so none from the previous mode survives.
            constraintSet.clear(titleTextView.getId(), ConstraintSet.TOP);
            constraintSet.clear(titleTextView.getId(), ConstraintSet.BOTTOM);

            if (newConfig) {
                constraintSet.connect(titleTextView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPx(8));
                constraintSet.connect(titleTextView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, AppUtils.dpToPx(8));
            } else {
                constraintSet.connect(titleTextView.getId(), ConstraintSet.TOP, leftButtonImageView.getId(), ConstraintSet.TOP);
                constraintSet.connect(titleTextView.getId(), ConstraintSet.BOTTOM, leftButtonImageView.getId(), ConstraintSet.BOTTOM);
            }

            constraintSet.applyTo(this);

            // Recorded only after applyTo, so the next comparison matches the layout actually
            // applied.
            multiline = newConfig;
        }
    }

    public void setTitle(CharSequence title) {
        updateTitleConfiguration(false);
        titleTextView.setText(title);
    }

    public void setTitle(@StringRes int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setFontTextStyle(int typefaceStyle) {
        titleTextView.setFontTextStyle(typefaceStyle);
    }

    public void setFontTextSize(@DimenRes int textSize) {
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX; passing the same number as
        // sp would scale it a second time.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(textSize));
    }

    public void setTitleTextColor(int color) {
        // Expects a color resource id, not an ARGB value, because it is resolved through
        // ContextCompat.getColor.
        titleTextView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void addLeftButton(@DrawableRes int drawable, OnClickListener listener) {
        leftButtonImageView.setVisibility(VISIBLE);
        leftButtonImageView.setImageResource(drawable);
        leftButtonImageView.setOnClickListener(listener);
    }

    public void setLeftButtonColorFilter(int color) {
        leftButtonImageView.setColorFilter(ContextCompat.getColor(getContext(), color));
    }

    public void addRightButton(@DrawableRes int drawable, OnClickListener listener) {
        rightButtonImageView.setVisibility(VISIBLE);
        rightButtonImageView.setImageResource(drawable);
        rightButtonImageView.setOnClickListener(listener);
    }

    /**
     * Unlike setLeftButtonColorFilter, this takes an already resolved color value and tints both
     * buttons with it.
     */
    public void setCustomerTypeColor(int color) {
        leftButtonImageView.setColorFilter(color);
        rightButtonImageView.setColorFilter(color);
    }
}
