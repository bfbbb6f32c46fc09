// Stand-in for Google Maps SDK's Projection (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Screen pixels <-> positions for one camera: Web Mercator world coordinates (0..1) scaled by
 * 256 dp * 2^zoom, centred on the camera target at the middle of the padded view, turned by the bearing.
 */
public final class Projection {
    private final CameraPosition camera;
    private final double scale;
    private final double centerX, centerY;

    Projection(CameraPosition camera, float density, int width, int height, int[] padding) {
        this.camera = camera;
        this.scale = scale(camera.zoom, density);
        this.centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        this.centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    static double scale(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public Point toScreenLocation(LatLng position) {
        double dx = worldX(position.longitude) - worldX(camera.target.longitude);
        dx -= Math.floor(dx + 0.5);
        dx *= scale;
        double dy = (worldY(position.latitude) - worldY(camera.target.latitude)) * scale;
        double b = Math.toRadians(camera.bearing);
        return new Point((int) Math.round(centerX + dx * Math.cos(b) + dy * Math.sin(b)),
                (int) Math.round(centerY - dx * Math.sin(b) + dy * Math.cos(b)));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = point.x - centerX, y = point.y - centerY, b = Math.toRadians(camera.bearing);
        double dx = (x * Math.cos(b) - y * Math.sin(b)) / scale;
        double dy = (x * Math.sin(b) + y * Math.cos(b)) / scale;
        return fromWorld(worldX(camera.target.longitude) + dx, worldY(camera.target.latitude) + dy);
    }

    /** Ground meters covered by one screen pixel at a latitude. */
    public double metersPerPixel(double latitude) {
        return 40075016.686 * Math.cos(Math.toRadians(latitude)) / scale;
    }
}
