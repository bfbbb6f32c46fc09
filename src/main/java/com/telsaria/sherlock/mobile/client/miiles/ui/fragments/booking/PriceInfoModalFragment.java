/*
 * Shows a modal price breakdown for a job: a toolbar titled with the service caption and a close
 * button, an optional tariff description, and one inflated row per price detail. newInstance
 * stores the customer type and job, the matching metacode saves and restores them, and
 * onViewCreated reads them once the annotated views are bound. The customer type picks the accent
 * colour and the background, and rows of type TOTAL go into a separate total area. When the
 * fragment is destroyed with an empty back stack, it finishes its activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.PriceDetailType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class PriceInfoModalFragment extends ChinaFragment {

    @FindView
    protected ModalFragmentToolbarView toolbarView;

    @FindView
    protected LinearLayout tariffDescriptionLayout;

    @FindView
    protected TextView tariffDescriptionTextView;

    @FindView
    protected ImageView tariffDescriptionImageView;

    @FindView
    protected LinearLayout priceBaseLayout;

    @FindView
    protected LinearLayout priceListLayout;

    @FindView
    protected LinearLayout totalPriceLayout;

    @Retain
    public CustomerType customerType;

    @Retain
    public JobContext job;

    /**
     * Fields are set directly rather than through fragment arguments, so after recreation they
     * come back only through the retained-state save and restore.
     */
    public static PriceInfoModalFragment newInstance(CustomerType customerType, JobContext job) {
        PriceInfoModalFragment fragment = new PriceInfoModalFragment();
        fragment.job = job;
        fragment.customerType = customerType;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_price_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set toolbar
        toolbarView.setTitle(job.service.caption);
        // Close goes through the activity's back handling, so it acts the same as the system back
        // key.
        toolbarView.addCloseButton(R.drawable.ic_navigation_close, customerType, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });

        // init tariff description layout
        if (StringUtils.isNotEmpty(job.service.tariffDescription)) {
            tariffDescriptionTextView.setText(job.service.tariffDescription);
            tariffDescriptionImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        } else {
            tariffDescriptionLayout.setVisibility(View.GONE);
        }

        // set price layout background resource
        int backgroundRes = customerType == CustomerType.RETAIL
                ? R.drawable.shape__price_info_layout_individual_bg
                : R.drawable.shape__price_info_layout_corporate_bg;
        priceBaseLayout.setBackgroundResource(backgroundRes);

        // init price layout
        priceListLayout.removeAllViews();

        for (PriceDetails priceDetails : job.price.priceDetails) {
            // Each row is inflated without a parent, then added to one of the two containers
            // below.
            RelativeLayout priceDetailsLayout = (RelativeLayout) View.inflate(getActivity(), R.layout.layout__item_price_info, null);
            CustomFontTextView priceTitleTextView = (CustomFontTextView) priceDetailsLayout.findViewById(R.id.priceInfo_priceTitleTextView);
            CustomFontTextView priceValueTextView = (CustomFontTextView) priceDetailsLayout.findViewById(R.id.priceInfo_priceValueTextView);
            CustomFontTextView extPriceValueTextView = (CustomFontTextView) priceDetailsLayout.findViewById(R.id.priceInfo_extPriceValueTextView);
            priceTitleTextView.setText(priceDetails.name);
            setPriceValueTextByType(priceValueTextView, priceDetails);

            // find and set ext price
            if (job.extPrice != null && ArrayUtils.isNotEmpty(job.extPrice.priceDetails)) {
                for (PriceDetails extPriceDetails : job.extPrice.priceDetails) {
                    if (extPriceDetails.name.equals(priceDetails.name) && extPriceDetails.type.equals(priceDetails.type)) {
                        setPriceValueTextByType(extPriceValueTextView, extPriceDetails);
                        break;
                    }
                }
            } else {
                extPriceValueTextView.setVisibility(View.GONE);
            }

            // attach to layout
            if (priceDetails.type == PriceDetailType.TOTAL) {
                priceValueTextView.setTextSize(20);
                extPriceValueTextView.setFontTextStyle(TypefaceUtils.BOLD);
                totalPriceLayout.addView(priceDetailsLayout);
            } else {
                priceListLayout.addView(priceDetailsLayout);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When no back stack entries remain, the host activity is finished too, so leaving this
        // modal with nothing beneath it closes the screen.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    private void setPriceValueTextByType(TextView textView, PriceDetails priceDetails) {
        // Shows the amount's preformatted text as it is, with no local number formatting.
        textView.setText(priceDetails.amount.formattedValue);
        switch (priceDetails.type) {
            case TOTAL:
            case BASE:
            case EXTRA_STOPS:
            case TBS_SERVICE_FEE:
            case WAITING_TIME:
            case ADMIN_FEE:
            case ADMIN_FEE_TAX:
            case MODIFIER:
            case EXTRA:
            case TAX:
            case DISCOUNT:
            case ROUNDING_ADJUSTMENT:
                break;
        }
    }
}
