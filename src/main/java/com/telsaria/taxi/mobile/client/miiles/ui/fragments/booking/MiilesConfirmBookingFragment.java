/*
 * Rewrites the time line and, when the settings allow it, the price line of the booking
 * confirmation after the base class has filled in its views.
 */
package com.telsaria.taxi.mobile.client.miiles.ui.fragments.booking;

import android.widget.TextView;

import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.ui.fragments.booking.ConfirmBookingFragment;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;

import roboguice.inject.InjectView;

public class MiilesConfirmBookingFragment extends ConfirmBookingFragment {

    @InjectView(tag = "baseJob_infoTimeView")
    private TextView infoTimeView;

    @Override
    public void updateViews() {
        // The base update runs first, so the texts set below replace whatever it wrote to these
        // views.
        super.updateViews();

        Job job = context.currentJob;

        // An ASAP job with a delay fills the delay into a format string, an ASAP job without a
        // delay gets a fixed text, and any other job shows job.date in a pattern read from
        // resources.
        if (BooleanUtils.isTrue(job.asap)) {
            if (job.delay != null) {
                infoTimeView.setText(String.format(getString(R.string.baseJob_infoTimeAsapFormat), job.delay));
            } else {
                infoTimeView.setText(R.string.baseJob_infoTimeAsap);
            }
        } else {
            infoTimeView.setText(new SimpleDateFormat(getString(R.string.baseJob_infoTimeFormat)).format(job.date));
        }

        // The payment type's label is found by resource name, for example a type whose toString is
        // "CASH" looks up "baseJob_infoPrice_paymentType_CASH"; getIdentifier returns 0 when no
        // such string exists.
        String paymentTypeResKey = "baseJob_infoPrice_paymentType_" + job.paymentType.toString();
        int paymentTypeResId = getResources().getIdentifier(paymentTypeResKey, "string", getActivity().getPackageName());

        if (BooleanUtils.isTrue(context.settings.showPrice)) {
            // The gross price comes first, then the external gross price in parentheses, then the
            // payment type label on a second line.
            infoPriceView.setText(String.format("%1$s (%2$s)\n%3$s", job.price.formattedGross, job.extPrice.formattedGross, getString(paymentTypeResId)));
        }
    }
}
