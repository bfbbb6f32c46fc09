// Stand-in for SimpleRatingBar's BaseRatingBar (com.willy.ratingbar, which no registry here serves).
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of 5 stars showing a rating; while enabled, touching a star sets the rating to it and
 * tells the listener. Stars are drawn with the filled drawable (partly for a fraction) over the
 * empty one; both default to plain star shapes. Takes no custom XML attributes.
 */
public class BaseRatingBar extends View {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    protected static final int NUM_STARS = 5;

    private float rating;
    private OnRatingChangeListener listener;
    private final Drawable emptyDrawable = star(0xffbdbdbd);
    private Drawable filledDrawable = star(0xffffc107);
    /** Per star, how much of it is drawn filled (0..1). */
    protected final float[] shownFill = new float[NUM_STARS];
    private final List<Runnable> pending = new ArrayList<>();

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static Drawable star(int color) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2, radius = i % 2 == 0 ? 0.5 : 0.2;
            float x = (float) (0.5 + radius * Math.cos(angle)), y = (float) (0.52 + radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 1, 1));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        rating = Math.max(0, Math.min(NUM_STARS, rating));
        boolean changed = rating != this.rating;
        this.rating = rating;
        emptyRatingBar();
        fillRatingBar(rating);
        if (changed && listener != null) {
            listener.onRatingChange(this, rating);
        }
    }

    public void setFilledDrawable(Drawable drawable) {
        filledDrawable = drawable;
        invalidate();
    }

    /** Shows every star empty, dropping star updates still pending. */
    protected void emptyRatingBar() {
        for (Runnable runnable : pending) {
            removeCallbacks(runnable);
        }
        pending.clear();
        Arrays.fill(shownFill, 0);
        invalidate();
    }

    protected void fillRatingBar(float rating) {
        for (int i = 0; i < NUM_STARS; i++) {
            shownFill[i] = Math.max(0, Math.min(1, rating - i));
        }
        invalidate();
    }

    /** Runs the runnable on the view after a delay (how subclasses pace star animations). */
    protected void postRunnable(Runnable runnable, long delayMillis) {
        pending.add(runnable);
        postDelayed(runnable, delayMillis);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
        int size = (int) Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < NUM_STARS; i++) {
            int left = (int) (getPaddingLeft() + i * cell + (cell - size) / 2), top = getPaddingTop();
            emptyDrawable.setBounds(left, top, left + size, top + size);
            emptyDrawable.draw(canvas);
            if (shownFill[i] > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * shownFill[i], top + size);
                filledDrawable.setBounds(left, top, left + size, top + size);
                filledDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
            int star = (int) Math.floor((event.getX() - getPaddingLeft()) / cell) + 1;
            float touched = Math.max(1, Math.min(NUM_STARS, star));
            if (touched != rating) {
                setRating(touched);
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }
}
