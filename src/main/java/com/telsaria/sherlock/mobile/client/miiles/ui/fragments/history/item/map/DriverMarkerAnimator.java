/*
 * Keeps a single driver marker on a Google map. The marker is created lazily through a
 * caller-supplied factory, slid to new positions with a linear ValueAnimator, and its vector taxi
 * icon is rescaled with the map zoom. animateDriverPosition must create the marker first, since
 * animate and updateDriverIconScale do nothing while no marker is held. removeMarker clears both
 * the marker and the last accepted position, so the next update creates a new marker.
 * createDriverMarker builds marker options from a Driver, with title and snippet taken from the
 * name and car details.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.taxidroid.client.miiles.R;

public class DriverMarkerAnimator {
    /**
     * A move is animated only when GeoUtils.isOutOfArea reports the new point outside this range
     * of the last accepted position.
     */
    private static final int DRIVER_POSITION_ACCURACY = 10;

    private Marker driverMarker;
    /**
     * Last accepted position, which may differ from where the marker is drawn mid-animation;
     * updated only when a move is accepted.
     */
    private LatLng previousDriverPosition;

    public DriverMarkerAnimator() {
        MetaHelper.inject(this);
    }

    /**
     * Returns true when a marker was created or moved. On the first call, placement is left to the
     * factory, and bearing and duration are unused.
     */
    public boolean animateDriverPosition(LatLng position, Double bearing, long duration, CreateDriverMarkerFunction createMarkerFunction) {
        boolean changed = false;
        if (driverMarker == null) {
            driverMarker = createMarkerFunction.createMarker();
            previousDriverPosition = position;
            changed = true;
        } else {
            // The reference point stays fixed until a move is accepted, so several small steps add
            // up until together they leave the area.
            changed = GeoUtils.isOutOfArea(position, previousDriverPosition, DRIVER_POSITION_ACCURACY);
            if (changed) {
                animate(position, bearing, duration);
                previousDriverPosition = position;
            }
        }
        return changed;
    }

    public void removeMarker() {
        if (driverMarker != null) {
            driverMarker.remove();
            driverMarker = null;
            previousDriverPosition = null;
        }
    }

    private void animate(final LatLng newLatLng, final Double bearing, long duration) {
        if (driverMarker == null) {
            return;
        }
        // Starts from the marker's drawn position, which may be partway through an earlier
        // animation.
        final LatLng currentPosition = driverMarker.getPosition();
        final LinearFixedInterpolator interpolator = new LinearFixedInterpolator();
        final ValueAnimator valueAnimator = new ValueAnimator();
        // The listener reads getAnimatedFraction, which runs from 0 to 1 over the duration
        // regardless of these values.
        valueAnimator.setFloatValues(0, 1); // Ignored.
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            // Stops updating once removeMarker has cleared the marker.
            if (driverMarker == null) {
                animation.cancel();
                return;
            }
            float fraction = animation.getAnimatedFraction();
            if (bearing != null) {
                // Rotation jumps to the new bearing on the first frame rather than turning
                // gradually.
                driverMarker.setRotation(bearing.floatValue());
            }
            LatLng nextLatLng = interpolator.interpolate(fraction, currentPosition, newLatLng);
            driverMarker.setPosition(nextLatLng);
        });
        valueAnimator.start();
    }

    public void updateDriverIconScale(float mapZoom) {
        if (driverMarker != null) {
            driverMarker.setIcon(createScaledBitmapDescriptorFromVector(MetaHelper.context(), R.drawable.ic_map_taxi_pin, mapZoom));
        }
    }

    private BitmapDescriptor createScaledBitmapDescriptorFromVector
            (Context context, @DrawableRes int vectorDrawableResourceId, float mapZoom) {
        float scaleFactor = scaleFunction(mapZoom);

        Drawable vectorDrawable = VectorDrawableCompat.create(context.getResources(), vectorDrawableResourceId, null);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        // The icon is drawn at its intrinsic size and then resized without filtering; a 96 px icon
        // at zoom 5 (factor 0.25) becomes 24 px.
        int scaledBitmapWidth = (int) (bitmap.getWidth() * scaleFactor);
        int scaledBitmapHeight = (int) (bitmap.getHeight() * scaleFactor);

        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, scaledBitmapWidth, scaledBitmapHeight, false));
    }

    public MarkerOptions createDriverMarker(Driver driver, boolean zoomedNearDriver, float mapZoom) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(driver.latitude, driver.longitude));
        if (driver.bearing != null) {
            markerOptions.rotation(driver.bearing.floatValue());
        }
        // Centring the icon on the position makes rotation turn it about the driver's point.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(createScaledBitmapDescriptorFromVector(MetaHelper.context(), R.drawable.ic_map_taxi_pin, mapZoom));
        String carInfoText = getCarInfoText(driver);
        // The name and car details are split between title and snippet only when zoomed near the
        // driver.
        if (zoomedNearDriver) {
            if (StringUtils.isNotEmpty(driver.name)) {
                markerOptions.title(driver.name);
            }
            markerOptions.snippet(carInfoText);
        }
        // fall back to the car info when no title was set
        if (StringUtils.isEmpty(markerOptions.getTitle())) {
            // This also covers a near zoom with an empty name; the snippet is cleared so the car
            // details appear once.
            markerOptions.title(carInfoText);
            markerOptions.snippet("");
        }
        return markerOptions;
    }

    /** Vehicle manufacturer, carModel and carNumber*/
    private String getCarInfoText(Driver driver) {
        // Parts after the manufacturer get a leading space, so a missing manufacturer gives text
        // like " Corolla AB123"; if all three parts are empty, the result is "".
        String infoText = "";
        if (StringUtils.isNotEmpty(driver.vehicleManufacturer)) {
            infoText += driver.vehicleManufacturer;
        }
        if (StringUtils.isNotEmpty(driver.carModel)) {
            infoText += " " + driver.carModel;
        }
        if (StringUtils.isNotEmpty(driver.carRegNumber)) {
            infoText += " " + driver.carRegNumber;
        }
        return infoText;
    }

    /** Vector icon has to be changed according this scale function.
     * Dependency between zoom and scaling of marker icon.
     * This dependency graph looks like a straight line.
     *  General view of this graph: [K = 1.5 (certain constant)]
     *  y = (zoom - zoomMin)/(zoomMax-zoomMin)*K*y + 0.5 * y */
    private float scaleFunction(float mapZoom) {
        final float K = 1.5f;  //defines steepness of scale dependency
        final float y = 0.5f;
        final float zoomMin = 5.f;
        final float zoomMax = 18.f;
        // Zoom 5 gives 0.25, zoom 11.5 gives (0.75+0.5)*0.5 = 0.625, and zoom 18 gives 1.0; zooms
        // outside 5–18 continue along the same line.
        return ((mapZoom - zoomMin) / (zoomMax - zoomMin) * K + y) * y;
    }

    /**
     * Called only when no marker is held; the returned marker is kept until removeMarker.
     */
    public interface CreateDriverMarkerFunction {
        Marker createMarker();
    }
}
