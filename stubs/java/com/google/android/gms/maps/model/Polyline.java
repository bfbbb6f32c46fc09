// Stand-in for Google Maps SDK's Polyline (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A line through points kept on a map; drawn by the map's view. */
public final class Polyline {
    private final Collection<Object> shapes;
    private final Runnable redraw;
    private volatile List<LatLng> points;
    private volatile int color;
    private final float width;
    private final boolean roundCaps;
    private final int jointType;

    public Polyline(PolylineOptions options, Collection<Object> shapes, Runnable redraw) {
        this.shapes = shapes;
        this.redraw = redraw;
        points = new ArrayList<>();
        color = options.color;
        width = options.width;
        roundCaps = options.roundStart || options.roundEnd;
        jointType = options.jointType;
        shapes.add(this);
    }

    /** A copy of the points. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        redraw.run();
    }

    public void setColor(int color) {
        this.color = color;
        redraw.run();
    }

    public void remove() {
        shapes.remove(this);
        redraw.run();
    }

    public void draw(Canvas canvas, Projection projection) {
        List<LatLng> line = points;
        if (line.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < line.size(); i++) {
            Point p = projection.toScreenLocation(line.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(roundCaps ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setStrokeJoin(jointType == JointType.ROUND ? Paint.Join.ROUND : jointType == JointType.BEVEL ? Paint.Join.BEVEL : Paint.Join.MITER);
        canvas.drawPath(path, paint);
    }
}
