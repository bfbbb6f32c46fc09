// Stand-in for Google Maps SDK's Circle (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

import java.util.Collection;

/** A circle of a radius in meters kept on a map; drawn by the map's view. */
public final class Circle {
    private final Collection<Object> shapes;
    private final Runnable redraw;
    private volatile LatLng center;
    private volatile double radius;
    private volatile boolean visible;
    private final int strokeColor, fillColor;
    private final float strokeWidth;

    public Circle(CircleOptions options, Collection<Object> shapes, Runnable redraw) {
        this.shapes = shapes;
        this.redraw = redraw;
        center = options.center;
        radius = options.radius;
        visible = options.visible;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
        shapes.add(this);
    }

    public void setCenter(LatLng center) {
        this.center = center;
        redraw.run();
    }

    public void setRadius(double radius) {
        this.radius = radius;
        redraw.run();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        shapes.remove(this);
        redraw.run();
    }

    public void draw(Canvas canvas, Projection projection) {
        if (!visible || center == null) {
            return;
        }
        Point p = projection.toScreenLocation(center);
        float r = (float) (radius / projection.metersPerPixel(center.latitude));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
        canvas.drawCircle(p.x, p.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(p.x, p.y, r, paint);
    }
}
