/*
 * Turns the inherited time/number picker modal into an "as directed" prompt. The factory fills the
 * inherited customer type, value and bounds. onViewCreated hides the parent's ASAP layout and
 * prebook checkbox and swaps in this screen's title and message. The positive button sets a result
 * on the hosting activity and goes back. The result intent is the parent's, extended with the
 * "data" bundle from the launching intent when there is one.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;
import org.brooth.jeta.log.Log;

public class AsDirectedModalFragment extends TimeNumberPickerModalFragment {

    @Log
    protected Logger logger;

    /**
     * Copies the caller's customer type, starting value and bounds straight into the inherited
     * picker fields, so they are in place before onViewCreated and the parent read them.
     */
    public static AsDirectedModalFragment newInstance(CustomerType customerType, int value, int minValue, int maxValue) {
        AsDirectedModalFragment fragment = new AsDirectedModalFragment();
        fragment.customerType = customerType;
        fragment.currentValue = value;
        fragment.minValue = minValue;
        fragment.maxValue = maxValue;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        asapLayout.setVisibility(View.GONE);
        prebookCheckBox.setVisibility(View.GONE);
        prebookSubTextView.setVisibility(View.VISIBLE);

        prebookTextView.setText(getString(R.string.asDirectedFragment_title));
        prebookSubTextView.setText(getString(R.string.asDirectedFragment_msg));
        // The cast requires the sub text view's parent to be a RelativeLayout; 16 dp is converted
        // to pixels so the spacing above and below the message scales with screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)prebookSubTextView.getLayoutParams();
        layoutParams.topMargin = AppUtils.dpToPx(16);
        layoutParams.bottomMargin = AppUtils.dpToPx(16);
        prebookSubTextView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Positive button click: back with result - OK");
        final Intent intent = createPositiveIntent();
        // The result is set before going back so it is already in place if the back press finishes
        // the activity.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @Override
    public Intent createPositiveIntent() {
        Intent intent = super.createPositiveIntent();

        // When the launching intent carries a "data" bundle, its entries are merged into the
        // result, and any key the parent also set is overwritten by the bundle's value.
        if(getActivity().getIntent().hasExtra("data")) {
            intent.putExtras(getActivity().getIntent().getBundleExtra("data"));
        }

        return intent;
    }
}
