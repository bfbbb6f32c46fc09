/*
 * Captures freehand strokes from touch input and paints them as smoothed black lines over an
 * optional background bitmap. Touch events grow the current path. On release, a stroke that gained
 * segments is kept and a fresh path is appended, so the list's last entry is always the path being
 * drawn. onDraw paints the bitmap first and then every path, and the clear methods reset this
 * state and repaint. A listener, if set, hears true when a stroke starts and false when it ends.
 */
package com.telsaria.china.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class SingCanvasView extends View implements  View.OnTouchListener{

    private Paint               mPaint;
    private Path                mPath;
    /**
     * Last point accepted into the current path, used as the control point for the next curve
     * segment.
     */
    private float               mX, mY;
    private Bitmap bitmapToDraw;
    private ArrayList<Path> paths = new ArrayList<>();
    private onDrawSignListener onDrawSignListener = null;

    /**
     * Stays true until a move adds a segment, and decides whether ACTION_UP keeps the stroke.
     */
    private boolean mPathIsEmpty;
    /**
     * Minimum movement in pixels on either axis before a move adds a segment: from (100,100), a
     * move to (105,108) is ignored and a move to (111,100) is added.
     */
    private static final float TOUCH_TOLERANCE = 10;

    public SingCanvasView(Context c) {
        super(c);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFF000000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(6);

        mPath = new Path();
        mPathIsEmpty = true;
        paths.add(mPath);
    }

    public void clear() {
        clearPaths();
        clearBitmap();
    }

    public void clearPaths() {
        paths.clear();
        mPath = new Path();
        mPathIsEmpty = true;
        paths.add(mPath);
        invalidate();
    }

    public void drawBitmap(Bitmap bitmap) {
        bitmapToDraw = bitmap;
        invalidate();
    }

    public void clearBitmap() {
        if (bitmapToDraw != null) {
            bitmapToDraw = null;
            invalidate();
        }
    }

    public boolean isBlank() {
        // Blank means the in-progress path is the only entry and no bitmap is set; a tap that
        // added no segments does not count as drawing.
        return paths.size() == 1 && bitmapToDraw == null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmapToDraw != null) {
            // The bitmap is drawn unscaled at the top-left corner, beneath all strokes.
            canvas.drawBitmap(bitmapToDraw, 0, 0, null);
        }
        for (Path path : paths) {
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(onDrawSignListener!=null)onDrawSignListener.onDrawSign(true);
                // Reset drops a moveTo left behind by an earlier tap that was never kept.
                mPath.reset();
                mPath.moveTo(x, y);
                mX = x;
                mY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - mX);
                float dy = Math.abs(y - mY);
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    // The previous point is the control point and the midpoint is the end, which
                    // smooths the line: moving from (0,0) to (20,10) ends the segment at (10,5).
                    mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                    mPathIsEmpty = false;
                    mX = x;
                    mY = y;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!mPathIsEmpty) {
                    // The curve stopped at a midpoint, so a straight line completes it to the last
                    // accepted point.
                    mPath.lineTo(mX, mY);
                    // keep the finished stroke and start a new path for the next one
                    mPath = new Path();
                    mPathIsEmpty = true;
                    paths.add(mPath);
                    invalidate();
                }
                // Sent even for a tap that produced no kept stroke.
                if(onDrawSignListener!=null)onDrawSignListener.onDrawSign(false);
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }
    public interface onDrawSignListener{
        void onDrawSign(boolean isDrawNow);
    }
    /**
     * Returns this so the call can be chained after construction.
     */
    public SingCanvasView setOnDrawSignListener(onDrawSignListener listener){
        onDrawSignListener = listener;
        return this;
    }
}
