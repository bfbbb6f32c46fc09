/*
 * Switches a slot between the driver's photo and a service image set on a colored box. The
 * constructors that take attributes inflate the layout outside edit mode, and onFinishInflate
 * caches the three child views that updateInfo later shows or hides. Driver photos are loaded by
 * Picasso from a file in the app's cache directory, named after the driver's photo id. Service
 * images come from a decoded file path when one is given, and otherwise from ServiceImageView
 * using the service.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.taxidroid.client.miiles.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows either the service image or the driver's photo.
 */
public class DriverServiceView extends RelativeLayout {
    private ServiceImageView serviceImageView;
    private ImageView driverImageView;
    private View serviceBox;

    public DriverServiceView(Context context) {
        super(context);
    }

    public DriverServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriverServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DriverServiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode())
            init();
    }

    private void init() {
        inflate(getContext(), R.layout.view__driver_service, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        driverImageView = findViewById(R.id.driverServiceView_driverImageView);
        serviceBox = findViewById(R.id.driverServiceView_serviceBox);
        serviceImageView = findViewById(R.id.driverServiceView_serviceImageView);
    }

    /**
     * driver is read only when showDriver is true, and service and serviceImagePath only when it
     * is false.
     */
    public void updateInfo(Driver driver, JobService service, @Nullable String serviceImagePath, boolean showDriver) {
        if (showDriver) {
            serviceBox.setVisibility(GONE);
            driverImageView.setVisibility(VISIBLE);
            // Without a photo id the default drawable is set directly and no Picasso request is
            // made.
            if (driver.photoId == null) {
                driverImageView.setImageResource(R.drawable.ic_driver_default);
            } else {
                // The image is resized to 56 dp square and center-cropped, and
                // RoundedTransformation gets 28 dp, half that side; the default drawable shows
                // until the file loads.
                Picasso.get().load(new File(getContext().getCacheDir(), driver.photoId.toString()))
                        .resize(AppUtils.dpToPx(56), AppUtils.dpToPx(56))
                        .centerCrop()
                        .placeholder(R.drawable.ic_driver_default)
                        .transform(new RoundedTransformation(AppUtils.dpToPx(28)))
                        .into(driverImageView);
            }
        } else {
            serviceBox.setVisibility(VISIBLE);
            driverImageView.setVisibility(GONE);
            // The box color follows the customer type: RETAIL uses the individual shadow color and
            // every other type the corporate one.
            serviceBox.setBackgroundColor(ContextCompat.getColor(getContext(),
                    service.customerType == CustomerType.RETAIL ? R.color.individual_primary_shadow_color : R.color.corporate_primary_shadow_color));
            // A non-empty path takes priority over the image chosen from the service.
            if (StringUtils.isNotEmpty(serviceImagePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(serviceImagePath);
                serviceImageView.setImageBitmap(bitmap);
            } else {
                serviceImageView.setServiceImageResource(service);
            }
            // The serviceImageRTL boolean resource sets the shift direction: true moves the image
            // 28 dp to the right, false 28 dp to the left.
            int factor = getContext().getResources().getBoolean(R.bool.serviceImageRTL) ? 1 : -1;
            serviceImageView.setTranslationX(factor * AppUtils.dpToPx(28));
        }
    }
}
