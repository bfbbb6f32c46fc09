package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Ring burst behind a check box icon. The outer circle grows with the outer progress while its
 * colour goes from the start to the end colour; the inner progress then empties it from the
 * centre, leaving a ring that thins out. A progress is 0..1 of the view's half size.
 */
public class CircleView extends View {

    public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.outerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setOuterCircleRadiusProgress(value);
                }
            };

    public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.innerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setInnerCircleRadiusProgress(value);
                }
            };

    private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private int startColor;
    private int endColor;
    private float outerCircleRadiusProgress;
    private float innerCircleRadiusProgress;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartColor(@ColorRes int resId) {
        startColor = resId == 0 ? 0 : ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setEndColor(@ColorRes int resId) {
        endColor = resId == 0 ? 0 : ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setOuterCircleRadiusProgress(float progress) {
        outerCircleRadiusProgress = progress;
        invalidate();
    }

    public void setInnerCircleRadiusProgress(float progress) {
        innerCircleRadiusProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float outerRadius = maxRadius * outerCircleRadiusProgress;
        float innerRadius = maxRadius * innerCircleRadiusProgress;
        if (outerRadius <= innerRadius) {
            return;
        }
        float progress = Math.max(0f, Math.min(1f, outerCircleRadiusProgress));
        paint.setColor((Integer) ARGB_EVALUATOR.evaluate(progress, startColor, endColor));

        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addCircle(getWidth() / 2f, getHeight() / 2f, outerRadius, Path.Direction.CW);
        if (innerRadius > 0) {
            path.addCircle(getWidth() / 2f, getHeight() / 2f, innerRadius, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }
}
