/*
 * Fills a job-details screen from context.currentJob: one inflated row per stop, then the price,
 * discount, status, time, service, driver, contact, notes, references, instructions, voucher and
 * loyalty-card sections. updateViews does all the work and needs the injected views, so it can
 * only run once the fragment's view exists. Most sections are hidden when their data is absent.
 * The payment-type and status texts come from string resources whose names are built from the
 * job's enum values. Stop addresses pass through getFormattedAddress.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.jobs;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.Reference;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstruction;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.ui.fragments.BaseClientFragment;

import java.text.SimpleDateFormat;
import java.util.List;

import roboguice.inject.InjectView;

public class BaseJobFragment extends BaseClientFragment {
    private static final String LOG_TAG = BaseJobFragment.class.getSimpleName();

    @InjectView(tag = "baseJob_stopsLayout")
    private LinearLayout stopsLayout;

    @InjectView(tag = "baseJob_priceBox")
    private LinearLayout priceBox;

    @InjectView(tag = "baseJob_priceView")
    protected TextView priceView;

    @InjectView(tag = "baseJob_infoStatusView")
    private TextView statusView;

    @InjectView(tag = "baseJob_totalDiscountBox")
    private LinearLayout totalDiscountBox;

    @InjectView(tag = "baseJob_infoTotalDiscountView")
    private TextView infoTotalDiscountView;

    @InjectView(tag = "baseJob_infoPriceView")
    protected TextView infoPriceView;

    @InjectView(tag = "baseJob_infoTimeView")
    private TextView infoTimeView;

    @InjectView(tag = "baseJob_infoServiceView")
    private TextView infoServiceView;

    @InjectView(tag = "baseJob_infoDriverBox")
    private LinearLayout infoDriverBox;

    @InjectView(tag = "baseJob_infoDriverNameView")
    private TextView infoDriverNameView;

    @InjectView(tag = "baseJob_infoDriverPhoneView")
    private TextView infoDriverPhoneView;

    @InjectView(tag = "baseJob_infoDriverCarView")
    private TextView infoDriverCarView;

    @InjectView(tag = "baseJob_infoDriverCarNumberView")
    private TextView infoDriverCarNumberView;

    @InjectView(tag = "baseJob_infoContactNameView")
    private TextView infoContactNameView;

    @InjectView(tag = "baseJob_infoContactPhoneView")
    private TextView infoContactPhoneView;

    @InjectView(tag = "baseJob_infoAdditionalInfoView")
    private TextView infoAdditionalInfoView;

    @InjectView(tag = "baseJob_infoInstructionsBox")
    private LinearLayout infoInstructionsBox;

    @InjectView(tag = "baseJob_infoInstructionsTable")
    private TableLayout infoInstructionsTable;

    @InjectView(tag = "baseJob_infoRefsBox")
    private LinearLayout infoRefsBox;

    @InjectView(tag = "baseJob_infoRefsTable")
    private TableLayout infoRefsTable;

    @InjectView(tag = "baseJob_additionalInfoBox")
    private TableRow additionalInfoBox;

    @InjectView(tag = "baseJob_infoVoucherBox")
    private LinearLayout infoVoucherBox;

    @InjectView(tag = "baseJob_infoVoucherDiscountView")
    private TextView infoVoucherDiscountView;

    @InjectView(tag = "baseJob_infoLoyaltyCardBox")
    private LinearLayout infoLoyaltyCardBox;

    @InjectView(tag = "baseJob_infoLoyaltyCardTypeView")
    private TextView infoLoyaltyCardTypeView;

    @InjectView(tag = "baseJob_infoLoyaltyCardDiscountView")
    private TextView infoLoyaltyCardDiscountView;

    /**
     * Source of the current job and of the showPrice setting.
     */
    @Inject
    protected ClientContext context;

    /**
     * Supplies the account number shown in place of the price when prices are not shown.
     */
    @Inject
    private SharedPreferences prefs;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reads stops, paymentType, status and contact without null checks, so the current job must
     * have them set.
     */
    protected void updateViews() {
        Job job = context.currentJob;

        List<Stop> stops = job.stops;
        stopsLayout.removeAllViews();
        for (int i = 0; i < stops.size(); i++) {
            LinearLayout stopLayout = (LinearLayout) View.inflate(getActivity(), R.layout.layout__base_job_stop, null);
            TextView header = (TextView) stopLayout.findViewById(R.id.baseJob_stopHeader);
            // The first stop is labelled pickup, the last dropoff, and those between are numbered
            // by index: four stops read pickup, stop 1, stop 2, dropoff. A single stop reads only
            // pickup.
            header.setText(i == 0 ?
                            getString(R.string.baseJob_pickup) :
                            (i == stops.size() - 1 ?
                                    getString(R.string.baseJob_dropoff) :
                                    String.format(getString(R.string.baseJob_stop), i)
                            )
            );
            TextView address = (TextView) stopLayout.findViewById(R.id.baseJob_stopView);
            address.setText(getFormattedAddress(stops.get(i).address));
            if (getResources().getBoolean(R.bool.useCustomFont)) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_path));
                header.setTypeface(typeface);
                address.setTypeface(typeface);
            }
            stopsLayout.addView(stopLayout);
        }

        // The price box is hidden only when showPrice is false and the context has no
        // ACCOUNT_LOGIN_REQUEST key.
        if (BooleanUtils.isFalse(context.settings.showPrice) && !context.containsKey("ACCOUNT_LOGIN_REQUEST")) {
            priceBox.setVisibility(View.GONE);
        }

        // A paymentType whose toString is X looks up the string named
        // baseJob_infoPrice_paymentType_X; getIdentifier returns 0 when no such string exists.
        String paymentTypeResKey = "baseJob_infoPrice_paymentType_" + job.paymentType.toString();
        int paymentTypeResId = getResources().getIdentifier(paymentTypeResKey, "string", getActivity().getPackageName());
        // With prices shown, the line is the gross price plus the payment label; otherwise the
        // label becomes the account-price text and the value is the stored account number, which
        // is null when that preference is unset.
        if (BooleanUtils.isTrue(context.settings.showPrice)) {
            infoPriceView.setText(String.format(getString(R.string.baseJob_infoPriceFormat), job.price.formattedGross, getString(paymentTypeResId)));
        }
        else {
            priceView.setText(R.string.baseJob_infoAccountPrice);
            infoPriceView.setText(prefs.getString("MY_DETAILS_ACCOUNT_NUMBER", null));
        }

        // The discount row appears only when prices are shown and the discount is non-null, not
        // zero and has formatted text.
        if (BooleanUtils.isTrue(context.settings.showPrice) && (job.price.discount != null && job.price.discount.doubleValue() != 0.0 &&
                StringUtils.isNotEmpty(job.price.formattedDiscount))) {
            infoTotalDiscountView.setText(job.price.formattedDiscount);
        }
        else {
            totalDiscountBox.setVisibility(View.GONE);
        }

        // Uses the same naming scheme as the payment type, keyed by the job's status.
        String statusResKey = "baseJob_infoStatus_" + job.status.toString();
        int statusResId = getResources().getIdentifier(statusResKey, "string", getActivity().getPackageName());
        statusView.setText(statusResId);

        // An ASAP job shows its delay when known and the plain ASAP text when not; other jobs show
        // job.date in the pattern from resources.
        if (BooleanUtils.isTrue(job.asap)) {
            if (job.delay != null) {
                infoTimeView.setText(String.format(getString(R.string.baseJob_infoTimeAsapFormat), job.delay));
            }
            else {
                infoTimeView.setText(R.string.baseJob_infoTimeAsap);
            }
        }
        else {
            infoTimeView.setText(new SimpleDateFormat(getString(R.string.baseJob_infoTimeFormat)).format(job.date));
        }

        if (job.service != null) {
            infoServiceView.setText(job.service.description);
        }

        // The driver box is set visible or hidden on each call, and the phone number becomes a
        // tappable link.
        if (job.driver != null) {
            infoDriverBox.setVisibility(View.VISIBLE);

            infoDriverNameView.setText(job.driver.name);
            infoDriverPhoneView.setText(job.driver.phone);
            Linkify.addLinks(infoDriverPhoneView, Linkify.PHONE_NUMBERS);
            infoDriverCarView.setText(job.driver.carVehicleManufacturer + " " + job.driver.carModel);
            infoDriverCarNumberView.setText(job.driver.carRegNumber);
        }
        else {
            infoDriverBox.setVisibility(View.GONE);
        }

        infoContactNameView.setText(job.contact.name);
        infoContactPhoneView.setText(job.contact.phone);

        // Notes that are null or empty hide the additional-info row.
        if (StringUtils.isEmpty(job.notes)) {
            additionalInfoBox.setVisibility(View.GONE);
        }
        else {
            infoAdditionalInfoView.setText(job.notes);
        }

        boolean showRefBox = false;
        // References with a null value are skipped; an empty value shows the name alone, otherwise
        // name and value are formatted together. The box shows only if at least one reference was
        // added.
        if (job.references != null && job.references.size() > 0) {
            // The table is cleared only when there are references to add.
            infoRefsTable.removeAllViews();
            for (Reference ref : job.references) {
                if (ref.value != null) {
                    if (!showRefBox) {
                        showRefBox = true;
                    }
                    View refView = View.inflate(getActivity(), R.layout.layout__base_job_reference, null);
                    TextView referenceValue = (TextView) refView.findViewById(R.id.baseJob_infoRefView);
                    referenceValue.setText(StringUtils.isEmpty(ref.value) ? ref.name
                            : getString(R.string.bookingDetails_refsFormat, ref.name, ref.value));
                    if (getResources().getBoolean(R.bool.useCustomFont)) {
                        referenceValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_path)));
                    }
                    infoRefsTable.addView(refView);
                }
            }
        }
        infoRefsBox.setVisibility(showRefBox ? View.VISIBLE : View.GONE);

        // Each instruction needs its field set, as the instructions screen sets it, because the
        // row text uses the field's name; an empty value shows only that name.
        if (ArrayUtils.isNotEmpty(job.instructions)) {
            infoInstructionsTable.removeAllViews();
            for (SpecialInstruction instruction : job.instructions) {
                View instructionView = View.inflate(getActivity(), R.layout.layout__base_job_instruction, null);
                TextView instructionTextView = (TextView) instructionView.findViewById(R.id.baseJob_infoInstructionView);
                instructionTextView.setText(StringUtils.isEmpty(instruction.value) ? instruction.field.name
                            : getString(R.string.bookingDetails_instructionFormat, instruction.field.name, instruction.value));
                if (getResources().getBoolean(R.bool.useCustomFont)) {
                    instructionTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_path)));
                }
                infoInstructionsTable.addView(instructionView);
            }
        }
        else {
            infoInstructionsBox.setVisibility(View.GONE);
        }

        if (job.voucher != null) {
            // The voucher discount is inserted into the format string as it stands.
            infoVoucherDiscountView.setText(String.format(getString(R.string.baseJob_infoVoucherDiscount), job.voucher.discount));
        }
        else {
            infoVoucherBox.setVisibility(View.GONE);
        }

        if (job.loyaltyCard != null) {
            infoLoyaltyCardTypeView.setText(job.loyaltyCard.name);
            // The loyalty discount is turned into text with toString, so a card must carry a
            // non-null discount.
            infoLoyaltyCardDiscountView.setText(String.format(getString(R.string.baseJob_infoLoyaltyCardDiscount), job.loyaltyCard.discount.toString()));
        }
        else {
            infoLoyaltyCardBox.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the address's formatted text unchanged; the address must be non-null.
     */
    public String getFormattedAddress(ShortAddress address) {
        return address.formattedAddress;
    }
}
