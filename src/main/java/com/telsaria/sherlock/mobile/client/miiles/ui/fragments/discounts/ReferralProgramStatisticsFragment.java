/*
 * Shows a referral code's statistics: invitations left, expiry date, number of friends who used
 * it, and vouchers received. The code is passed in through newInstance in the argument bundle and
 * read again in updateViews once the view exists. The expiry and friends-count rows depend on
 * preference flags that default to false. A row that does not apply is hidden by making the text
 * view's parent layout GONE.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.dto.referral.ReferralCodeDto;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class ReferralProgramStatisticsFragment extends ChinaFragment {

    @FindView
    protected CustomFontTextView validaDateTextView;

    @FindView
    protected CustomFontTextView friendsCountTextView;

    @FindView
    protected CustomFontTextView invitationNumberTextView;

    @FindView
    protected CustomFontTextView voucherReceivedTextView;

    /**
     * Set by the injection metacode; it is read in updateViews, so it must be set before the view
     * is created.
     */
    @Inject
    protected SharedPreferences prefs;

    /**
     * The code is serialized into the arguments so it survives fragment recreation; it is read
     * back with the same key.
     */
    public static ReferralProgramStatisticsFragment newInstance(ReferralCodeDto referralCode) {
        Bundle args = new Bundle();
        args.putSerializable("REFERRAL_CODE", referralCode);

        ReferralProgramStatisticsFragment fragment = new ReferralProgramStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__referral_program_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateViews();
    }

    private void updateViews() {
        // Assumes newInstance was used, so the arguments and the code are present.
        final ReferralCodeDto referralCode = (ReferralCodeDto) getArguments().getSerializable("REFERRAL_CODE");

        int maxUsageCount = referralCode.maxUsageCount;
        // A maxUsageCount of 0 hides the row. With max 5 and usage 2, the view shows 3.
        if (maxUsageCount != 0) {
            invitationNumberTextView.setText(String.valueOf(maxUsageCount - referralCode.usageCount));
        } else {
            setStatisticViewVisibility(invitationNumberTextView, View.GONE);
        }

        // The date is shown only when one exists and the preference flag is true, which it is not
        // by default.
        if (referralCode.expirationDate != null
                && prefs.getBoolean("SHOW_REFERRAL_CODE_EXPIRATION_DATE", false)) {
            // Date and time formats are joined by a newline, so the value takes two lines, in the
            // device locale.
            SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.common_date_format_2) + "\n" + getString(R.string.common_time_format), Locale.getDefault());
            validaDateTextView.setText(sdf.format(referralCode.expirationDate));
        } else {
            setStatisticViewVisibility(validaDateTextView, View.GONE);
        }

        // The count of friends who used the code is shown only when this preference flag is set.
        if (prefs.getBoolean("SHOW_REFERRAL_CODE_USAGE_COUNT", false)) {
            friendsCountTextView.setText(String.valueOf(referralCode.usageCount));
        } else {
            setStatisticViewVisibility(friendsCountTextView, View.GONE);
        }

        // The received voucher count is always shown, with no condition.
        voucherReceivedTextView.setText(String.valueOf(referralCode.receivedVouchersCount));
    }

    /**
     * Hides the whole row rather than just the value; the parent must be a LinearLayout or the
     * cast fails.
     */
    private void setStatisticViewVisibility(View view, int visibility) {
        LinearLayout parent = (LinearLayout) view.getParent();
        parent.setVisibility(visibility);
    }
}
