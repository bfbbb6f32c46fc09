/*
 * A bottom action button that inflates a layout with a text, an icon and a progress wheel, and
 * reads its text, icon, icon tint, rounded corners and text size from XML attributes. init only
 * stores these values; onFinishInflate then finds the child views and applies the values to them,
 * so init must come first. startProgress disables the button and fades the icon out and the wheel
 * in, and stopProgress does the reverse. The context-only constructor skips init, so no layout is
 * inflated for it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

@SuppressWarnings("unused")
public class BottomButton extends RelativeLayout {

	private String buttonText;
	@DrawableRes
	private int buttonIconId;
	/**
	 * Zero means no tint was given; the default icon color is used instead.
	 */
	@ColorRes
	private int buttonIconColorId;
	private boolean roundedCorners;
	/**
	 * Minus one means no size was given, and the layout's own text size is kept.
	 */
	private float buttonTextSize;

	private RelativeLayout rootView;
	private CustomerTypeTextView textView;
	private ImageView imageView;
	private ProgressWheel progressBar;


	public BottomButton(Context context) {
		super(context);
	}

	public BottomButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Skipped in the layout editor preview.
		if (!isInEditMode()) {
			init(context, attrs, defStyleAttr, 0);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BottomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		if (!isInEditMode()) {
			init(context, attrs, defStyleAttr, defStyleRes);
		}
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		View.inflate(context, R.layout.view__bottom_button, this);
		// Without attributes the fields keep their defaults: no text, no icon, the default tint,
		// square corners and a text size of minus one.
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomButton, defStyleAttr, defStyleRes);
			buttonText = a.getString(R.styleable.BottomButton_text);
			buttonIconId = a.getResourceId(R.styleable.BottomButton_bb_buttonIcon, 0);
			buttonIconColorId = a.getResourceId(R.styleable.BottomButton_bb_buttonIconColor, 0);
			roundedCorners = a.getBoolean(R.styleable.BottomButton_roundedCorners, false);
			// getDimension returns pixels, which is why the size is later applied with
			// COMPLEX_UNIT_PX.
			buttonTextSize = a.getDimension(R.styleable.BottomButton_textSize, -1);
			// The TypedArray must be recycled once its values have been read.
			a.recycle();
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		rootView = (RelativeLayout) findViewById(R.id.bottomButton_rootView);
		textView = (CustomerTypeTextView) findViewById(R.id.bottomButton_textView);
		imageView = (ImageView) findViewById(R.id.bottomButton_imageView);
		progressBar = (ProgressWheel) findViewById(R.id.bottomButton_progressBar);

		textView.setFontTextStyle(4);
		textView.setText(buttonText);

		// An icon id of zero hides the image view instead of showing an empty icon.
		if (buttonIconId != 0) {
			imageView.setImageResource(buttonIconId);
		} else {
			imageView.setVisibility(GONE);
		}

		// The tint is applied even when the icon is hidden; a color id of zero falls back to
		// bottom_button_icon_color.
		imageView.setColorFilter(ContextCompat.getColor(getContext(), buttonIconColorId == 0 ? R.color.bottom_button_icon_color : buttonIconColorId));

		if (roundedCorners) {
			// This goes through the overridden setBackgroundResource, so it needs rootView, which
			// was looked up above.
			setBackgroundResource(R.drawable.selector__bottom_button_rounded);
		}

		// Minus one is the sentinel for no size given in XML.
		if (buttonTextSize != -1) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		}
	}

	public void setTitle(CharSequence title) {
		textView.setText(title);
	}

	public void setTitle(@StringRes int title) {
		textView.setText(title);
	}

	public void startProgress() {
		// Goes through the override below, so the inner root view is disabled as well.
		BottomButton.this.setEnabled(false);
		// The icon's fade-out has no explicit start; ViewPropertyAnimator starts it on its own.
		imageView.animate().alpha(0f).setDuration(50).setInterpolator(new LinearInterpolator());
		progressBar.animate().alpha(1f).setDuration(200).setInterpolator(new LinearInterpolator()).start();
	}

	/**
	 * Re-enables the button and fades the wheel out and the icon back in.
	 */
	public void stopProgress() {
		BottomButton.this.setEnabled(true);
		progressBar.animate().alpha(0f).setDuration(50).setInterpolator(new LinearInterpolator());
		imageView.animate().alpha(1f).setDuration(200).setInterpolator(new LinearInterpolator()).start();
	}

	@Override
	public void setBackgroundResource(@IdRes int resId) {
		rootView.setBackgroundResource(resId);
	}

	public void setCustomerType(CustomerType customerType) {
		textView.setCustomerType(customerType);
	}

	public void setTextViewColor(@ColorInt int color) {
		textView.setTextColor(color);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The inner root view is kept in the same enabled state so that its background follows it.
		rootView.setEnabled(enabled);

	}
}
