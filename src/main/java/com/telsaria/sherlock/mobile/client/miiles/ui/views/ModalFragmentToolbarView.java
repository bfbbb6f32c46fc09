/*
 * Toolbar for modal screens that inflates a layout with a title and a close button, reads an
 * optional title from XML attributes and applies it once inflation finishes. The close button is
 * shown on demand with an icon tinted by customer type.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

public class ModalFragmentToolbarView extends LinearLayout {

    protected CustomFontTextView titleTextView;
    protected ImageView leftButtonImageView;
    protected String titleText;

    public ModalFragmentToolbarView(Context context) {
        super(context);

        // Instances built in code get no onFinishInflate call, so inflation and the child lookups
        // happen here.
        if (!isInEditMode()) {
            init(context, null, 0, 0);
            titleTextView = findViewById(R.id.toolbar_titleTextView);
            leftButtonImageView = findViewById(R.id.toolbar_closeButtonImageView);
        }
    }

    public ModalFragmentToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModalFragmentToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // XML-inflated instances bind their child views later, in onFinishInflate.
        if (!isInEditMode())
            init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public ModalFragmentToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode())
            init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View.inflate(context, R.layout.view__modal_fragment_toolbar, this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ModalFragmentToolbarView, defStyleAttr, defStyleRes);

            // Only stored here; it is applied in onFinishInflate once the title view is bound.
            titleText = a.getString(R.styleable.ModalFragmentToolbarView_titleText);
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleTextView = findViewById(R.id.toolbar_titleTextView);
        leftButtonImageView = findViewById(R.id.toolbar_closeButtonImageView);

        if (StringUtils.isNotBlank(titleText)) {
            titleTextView.setText(titleText);
        }
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setTitle(@StringRes int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setFontTextStyle(int typefaceStyle) {
        titleTextView.setFontTextStyle(typefaceStyle);
    }

    public void setTitleTextSize(float textSize) {
        // The size is taken as pixels, so callers convert dp or sp values themselves.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void addCloseButton(@DrawableRes int drawable, CustomerType customerType, OnClickListener listener) {
        leftButtonImageView.setVisibility(VISIBLE);
        leftButtonImageView.setImageResource(drawable);
        // The tint comes from the customer type's primary color, not from a resource id.
        leftButtonImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        leftButtonImageView.setOnClickListener(listener);
    }
}
