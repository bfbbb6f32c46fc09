package com.telsaria.china.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Takes a picture of an activity's window, scaled down, blurred and tinted with an overlay
 * colour, e.g. as the background of a screen opened over it.
 */
public class ScreenshotBuilder {

    public interface OnReadyCallback {
        /**
         * The picture, or null when the window has no size yet.
         */
        void onReady(Bitmap bitmap);
    }

    private Activity root;
    private boolean considerStatusBarHeight = true;
    private int overlayColorResource = 0;
    private float imageScale = 1f;
    private float blurRadius = 0f;
    private OnReadyCallback onReadyCallback;

    public ScreenshotBuilder setRoot(Activity root) {
        this.root = root;
        return this;
    }

    /**
     * Whether the status bar strip is cut off the top of the picture.
     */
    public ScreenshotBuilder considerStatusBarHeight(boolean considerStatusBarHeight) {
        this.considerStatusBarHeight = considerStatusBarHeight;
        return this;
    }

    public ScreenshotBuilder setOverlayColorResource(int overlayColorResource) {
        this.overlayColorResource = overlayColorResource;
        return this;
    }

    /**
     * The size of the picture relative to the window (0.5 = half the width and height).
     */
    public ScreenshotBuilder setBluringImageScale(float imageScale) {
        this.imageScale = imageScale;
        return this;
    }

    /**
     * The blur radius in pixels of the scaled picture.
     */
    public ScreenshotBuilder setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }

    public ScreenshotBuilder setOnReadyCallback(OnReadyCallback onReadyCallback) {
        this.onReadyCallback = onReadyCallback;
        return this;
    }

    /**
     * Draws the window on the calling (main) thread and hands the picture to the callback.
     */
    public void take() {
        View view = root.getWindow().getDecorView();
        int top = 0;
        if (considerStatusBarHeight) {
            Rect frame = new Rect();
            view.getWindowVisibleDisplayFrame(frame);
            top = frame.top;
        }
        int width = Math.round(view.getWidth() * imageScale);
        int height = Math.round((view.getHeight() - top) * imageScale);
        if (width <= 0 || height <= 0) {
            onReadyCallback.onReady(null);
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(imageScale, imageScale);
        canvas.translate(0, -top);
        view.draw(canvas);

        blur(bitmap, Math.round(blurRadius));
        if (overlayColorResource != 0) {
            new Canvas(bitmap).drawColor(root.getResources().getColor(overlayColorResource));
        }
        onReadyCallback.onReady(bitmap);
    }

    /**
     * A box blur, one horizontal and one vertical pass, each twice (close to a Gaussian blur).
     */
    private static void blur(Bitmap bitmap, int radius) {
        if (radius < 1) return;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages each pixel with its radius neighbours along one direction: lines of length
     * pixels, step apart within a line, lineStep apart between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = in[base + k * step];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
