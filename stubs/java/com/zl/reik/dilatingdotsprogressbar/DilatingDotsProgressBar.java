// Stand-in for the DilatingDotsProgressBar library (com.zl.reik.dilatingdotsprogressbar, which no registry here serves).
package com.zl.reik.dilatingdotsprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Three dots that grow and shrink in turn while shown; hidden it is INVISIBLE. Takes no custom XML attributes. */
public class DilatingDotsProgressBar extends View {
    private static final int DOTS = 3;
    private static final long PERIOD = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hide = this::hideNow;
    private long shownAt;

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff9e9e9e);
    }

    public void setDotColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void showNow() {
        removeCallbacks(hide);
        shownAt = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Hides after the delay, unless shown again before. */
    public void hide(int delayMillis) {
        removeCallbacks(hide);
        postDelayed(hide, delayMillis);
    }

    public void hideNow() {
        removeCallbacks(hide);
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = Math.round(8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(dot * (2 * DOTS + 1), widthMeasureSpec), resolveSize(dot * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) DOTS, maxRadius = Math.min(step, getHeight()) / 2f;
        long time = SystemClock.uptimeMillis() - shownAt;
        for (int i = 0; i < DOTS; i++) {
            double phase = 2 * Math.PI * ((time + i * PERIOD / DOTS) % PERIOD) / PERIOD;
            float radius = (float) (maxRadius * (0.6 + 0.4 * Math.sin(phase)));
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
