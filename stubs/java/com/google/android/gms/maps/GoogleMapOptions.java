// Stand-in for Google Maps SDK's GoogleMapOptions (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Start settings of a map, read by SupportMapFragment from its "MapOptions" argument. */
public final class GoogleMapOptions implements Parcelable {
    CameraPosition camera;
    boolean liteMode;
    boolean mapToolbarEnabled = true;

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    /** A lite map answers no gestures. */
    public GoogleMapOptions liteMode(boolean liteMode) {
        this.liteMode = liteMode;
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        this.mapToolbarEnabled = enabled;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(camera != null ? 1 : 0);
        if (camera != null) {
            out.writeDouble(camera.target.latitude);
            out.writeDouble(camera.target.longitude);
            out.writeFloat(camera.zoom);
            out.writeFloat(camera.tilt);
            out.writeFloat(camera.bearing);
        }
        out.writeInt(liteMode ? 1 : 0);
        out.writeInt(mapToolbarEnabled ? 1 : 0);
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel in) {
            GoogleMapOptions options = new GoogleMapOptions();
            if (in.readInt() == 1) {
                options.camera = new CameraPosition(new LatLng(in.readDouble(), in.readDouble()), in.readFloat(), in.readFloat(), in.readFloat());
            }
            options.liteMode = in.readInt() == 1;
            options.mapToolbarEnabled = in.readInt() == 1;
            return options;
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };
}
