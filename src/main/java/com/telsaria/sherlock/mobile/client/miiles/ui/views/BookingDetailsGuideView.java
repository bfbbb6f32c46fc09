/*
 * A full-window overlay, added to an activity's decor view, that dims the screen, cuts a rounded
 * hole around a target view and shows an animated info card above it. showFor builds and attaches
 * the overlay. Once the card is laid out, show works out the hole and the card's position, then a
 * fade-in, a slide-in of the card and an endless bounce run one after another. hideable turns true
 * only when the bounce starts, so earlier taps do nothing. hide fades the overlay out, removes it
 * and notifies the OnHiddenListener, while the touch listener passes touches through the hole to
 * the target.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.taxidroid.client.miiles.R;

public class BookingDetailsGuideView extends FrameLayout {

	/**
	 * Duration in milliseconds of the fade-in, the card slide and each bounce leg.
	 */
	private static final long ANIMATION_DURATION = 400;
	/**
	 * Pixel margin around the target that is added to the hole and used to offset the card.
	 */
	private static final float TARGET_VIEW_PADDING = AppUtils.dpToPx(3);
	private static final float CORNER_RADIUS = AppUtils.dpToPx(8);

	private View infoView;
	private TextView infoViewTitle, infoViewDescription, tryNowTextView;
	private ImageView pointerView;
	/**
	 * Paint with the CLEAR mode: whatever it draws erases the dim background and leaves the hole.
	 */
	private Paint bgCuttingPaint;
	/**
	 * Reused buffer for the target's location in the window.
	 */
	private int[] targetViewXY = new int[2];
	private RectF roundedRectangle;
	private OnHiddenListener hiddenListener;
	private int bgColor;
	private View targetView;
	/**
	 * Becomes true only when the bounce begins, and hide sets it back to false, so hiding runs at
	 * most once.
	 */
	private boolean hideable = false;
	private ObjectAnimator bounceAnimator;


	/**
	 * Private: instances are created only through showFor.
	 */
	private BookingDetailsGuideView(Context context, View view, OnHiddenListener hiddenListener, @StringRes int title, @StringRes int description) {
		super(context);
		this.targetView = view;
		this.hiddenListener = hiddenListener;

		init(title, description);
	}

	private void init(@StringRes int title, @StringRes int description) {
		inflate(getContext(), R.layout.view__booking_details_guide, this);

		// ViewGroups skip onDraw by default, and the hole is drawn in onDraw.
		setWillNotDraw(false);
		// The hardware layer gives the CLEAR paint an offscreen buffer to erase into, so the hole
		// shows what lies beneath.
		setLayerType(LAYER_TYPE_HARDWARE, null);
		// Clickable so taps on the dimmed area reach this view's click listener and do not fall
		// through to the views below.
		setClickable(true);

		bgColor = getResources().getColor(R.color.booking_details_guide_view_bg);
		setBackgroundColor(bgColor);
		// Starts fully transparent; showAnimation fades it in.
		setAlpha(0);

		bgCuttingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgCuttingPaint.setStyle(Paint.Style.FILL);
		bgCuttingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		infoView = findViewById(R.id.bookingDetailsGuide_infoView);
		infoViewTitle = (TextView) findViewById(R.id.bookingDetailsGuide_infoViewTitle);
		infoViewDescription = (TextView) findViewById(R.id.bookingDetailsGuide_infoViewDescription);
		tryNowTextView = (TextView) findViewById(R.id.bookingDetailsGuideInfoView_tryTextView);
		pointerView = (ImageView) findViewById(R.id.bookingDetailsGuideInfoView_pointerView);

		infoViewTitle.setText(title);
		infoViewDescription.setText(description);
		tryNowTextView.setText(R.string.guideThrough_tryNow_text);

		// The card stays hidden until its slide-in animation.
		infoView.setAlpha(0);

		initListeners();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initListeners() {
		// A tap on the dimmed area dismisses the guide.
		setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View v) {
				hide();
			}
		});

		tryNowTextView.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View v) {
				// The target's click runs first, then the guide hides.
				targetView.performClick();
				hide();

			}
		});

		// The overlay fills the decor view, so its local touch coordinates line up with the
		// target's global visible rect. Child views such as the try-now text handle their own
		// touches before this listener sees them.
		setOnTouchListener((v, event) -> {
			Rect targetViewRect = new Rect();
			targetView.getGlobalVisibleRect(targetViewRect);
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A press that starts inside the target's rect is passed on to the target.
					if (targetViewRect.contains((int)event.getX(), (int)event.getY())) {
						targetView.onTouchEvent(event);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Move events are passed on only once the finger is outside the target's rect.
					if (!targetViewRect.contains((int)event.getX(), (int)event.getY())) {
						targetView.onTouchEvent(event);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (targetViewRect.contains((int)event.getX(), (int)event.getY())) {
						targetView.onTouchEvent(event);
						// The overlay's own click then calls hide again, but hideable is already
						// false, so nothing runs twice.
						hide();
					} else {
						// Reuses the same Rect to hold the card's bounds.
						infoView.getGlobalVisibleRect(targetViewRect);
						// touches released over the info view are consumed
						if (targetViewRect.contains((int)event.getX(), (int)event.getY())) {
							// Consuming the event skips the overlay's click handling, so a tap on
							// the card does not dismiss the guide.
							return true;
						}

					}
					break;
			}

			// Returning false lets normal click handling run, so a release on the dimmed area
			// reaches the click listener and hides the overlay.
			return false;
		});

		// Waits for the first layout so that the card's height and the target's size are known,
		// then removes itself so show runs only once.
		infoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				infoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				show();
			}
		});
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The hole is cut only when the target has a non-zero size.
		if (targetViewHasSize()) {
			// Erases a rounded area of the dim background with the CLEAR paint.
			canvas.drawRoundRect(roundedRectangle, CORNER_RADIUS, CORNER_RADIUS, bgCuttingPaint);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	public static void showFor(Activity activity, View view, OnHiddenListener hiddenListener, @StringRes int title, @StringRes int description) {
		// Adding the overlay to the decor view places it above all of the activity's content.
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		BookingDetailsGuideView guideView = new BookingDetailsGuideView(activity, view, hiddenListener, title, description);
		rootView.addView(guideView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void show() {

		// Example with a padding of 6px: a 200x80 target at (100,500) gives a hole from (94,494)
		// to (306,586).
		targetView.getLocationInWindow(targetViewXY);
		roundedRectangle = new RectF(targetViewXY[0] - TARGET_VIEW_PADDING,
				targetViewXY[1] - TARGET_VIEW_PADDING,
				targetViewXY[0] + targetView.getWidth() + TARGET_VIEW_PADDING,
				targetViewXY[1] + targetView.getHeight() + TARGET_VIEW_PADDING);

		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoView.getLayoutParams();
		// Puts the card's bottom edge one padding above the hole: a target at y 500 with a card
		// 150 tall gives a top margin of 344.
		params.topMargin = (int) (targetViewXY[1] - infoView.getHeight() - TARGET_VIEW_PADDING);
		params.setMarginStart((int) (targetViewXY[0] - TARGET_VIEW_PADDING));

		// The end margin takes the same value as the start margin, so a target at x 100 gives 94
		// on both sides.
		params.setMarginEnd((int) (targetViewXY[0] - TARGET_VIEW_PADDING));

		infoView.setLayoutParams(params);

		// The card starts shifted up by its own height; the slide-in brings it back to zero.
		infoView.setTranslationY(-infoView.getHeight());

		// Half the padded target width: a width of 200 with a padding of 6 gives 106, and a
		// pointer 20 wide is then placed at x 96 in its parent.
		float targetViewHorizontalCenter = (targetView.getWidth() + 2 * TARGET_VIEW_PADDING) / 2;
		pointerView.setX(targetViewHorizontalCenter - (pointerView.getWidth() / 2));

		showAnimation();
	}

	/**
	 * False while there is no target or the target has not been measured to a non-zero size.
	 */
	private boolean targetViewHasSize() {
		return targetView != null && targetView.getHeight() != 0 && targetView.getWidth() != 0;
	}

	private void showAnimation() {
		// The overlay fades in first; the card animation starts only when this one ends.
		animate().alpha(1f)
				.setDuration(ANIMATION_DURATION)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						infoViewShowAnimation();
					}
				})
				.start();
	}

	private void infoViewShowAnimation() {
		// The card slides down to its place and fades in, then the bounce starts.
		infoView.animate()
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						infoViewBounceAnimation();
					}
				})
				.translationY(0)
				.setDuration(ANIMATION_DURATION)
				.alpha(1f)
				.start();
	}

	private void infoViewBounceAnimation() {
		// Bounces 12dp up and back with no end; it is cancelled once the overlay is removed.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(infoView, TRANSLATION_Y, -AppUtils.dpToPx(12));
		bounceAnimator = objectAnimator;
		objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		objectAnimator.setInterpolator(new DecelerateInterpolator());
		objectAnimator.setDuration(ANIMATION_DURATION);
		objectAnimator.start();
		// Only from this point can a tap dismiss the guide.
		hideable = true;
	}

	private void hide() {
		// Ignores taps that come before the bounce starts, as well as repeated calls.
		if (hideable) {
			hideable = false;
			// This replaces any listener set earlier on this view's animator.
			animate().setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Once faded out, the overlay is hidden, the bounce is stopped and the overlay
					// is detached before the listener is told.
					setVisibility(GONE);
					if (bounceAnimator != null) {
						bounceAnimator.cancel();
					}
					((ViewGroup) getParent()).removeView(BookingDetailsGuideView.this);
					if (hiddenListener != null) {
						hiddenListener.onHidden();
					}
				}
			})
					.alpha(0f)
					.setDuration(300)
					.start();
		}
	}

	public interface OnHiddenListener {
		void onHidden();
	}
}
