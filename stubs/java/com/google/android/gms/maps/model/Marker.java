// Stand-in for Google Maps SDK's Marker (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.Projection;

import java.util.Collection;

/** A marker kept on a map: its position, icon, anchor and rotation; drawn by the map's view. */
public final class Marker {
    private final Collection<Object> shapes;
    private final Runnable redraw;
    private volatile LatLng position;
    private BitmapDescriptor icon;
    private float rotation;
    private final boolean flat;
    private final float anchorU, anchorV;
    private final String title;

    /** Adds the marker to the map's shapes; redraw asks the map's view to draw again. */
    public Marker(MarkerOptions options, Collection<Object> shapes, Runnable redraw) {
        this.shapes = shapes;
        this.redraw = redraw;
        position = options.position;
        icon = options.icon;
        rotation = options.rotation;
        flat = options.flat;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        title = options.title;
        shapes.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        redraw.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        shapes.remove(this);
        redraw.run();
    }

    /** Screen rectangle of the icon (a 24 px dot when it has none). */
    public Rect bounds(Projection projection, Context context) {
        return bounds(projection, icon != null ? icon.toDrawable(context) : null);
    }

    private Rect bounds(Projection projection, Drawable drawable) {
        Point p = projection.toScreenLocation(position);
        int width = drawable != null ? drawable.getIntrinsicWidth() : 24, height = drawable != null ? drawable.getIntrinsicHeight() : 24;
        int left = Math.round(p.x - anchorU * width), top = Math.round(p.y - anchorV * height);
        return new Rect(left, top, left + width, top + height);
    }

    public void draw(Canvas canvas, Projection projection, Context context, float mapBearing) {
        Drawable drawable = icon != null ? icon.toDrawable(context) : null;
        Rect rect = bounds(projection, drawable);
        canvas.save();
        canvas.rotate(flat ? rotation - mapBearing : rotation, rect.left + anchorU * rect.width(), rect.top + anchorV * rect.height());
        if (drawable != null) {
            drawable.setBounds(rect);
            drawable.draw(canvas);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), rect.width() / 2f, paint);
        }
        canvas.restore();
    }
}
