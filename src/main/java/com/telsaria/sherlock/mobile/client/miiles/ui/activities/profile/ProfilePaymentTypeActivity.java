/*
 * Shows the customer's payment-type screen. initViews sets the layout, themes the system bars and
 * gives the toolbar a back button. updateViews picks the header text from the customer type.
 * Activity results are forwarded to the fragment held in the profile_payment_type_fragment
 * container.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;

/**
 * Marked as a producer so ProfilePaymentTypeActivity_Metacode.MetaProducerImpl can create
 * instances for ClientAppScope.
 */
@Producer
public class ProfilePaymentTypeActivity extends BaseFragmentActivity
{
    @FindView
    protected GradientToolbarView toolbarView;

    @FindView
    protected TextView activityHeader;

    @Override
    public void initViews()
    {
        // The layout must be set before super.initViews and before toolbarView is used, because
        // the view fields are looked up in the inflated hierarchy.
        setContentView(R.layout.activity__profile_payment_type);
        super.initViews();
        UiHelper.setSystemBarTheme(this, false);

        // The title is cleared; the visible heading comes from activityHeader instead.
        toolbarView.setTitle(null);
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter()
        {
            @Override
            public void onOneClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    public void updateViews()
    {
        super.updateViews();
        // RETAIL selects the individual-account text; any other value, null included, selects the
        // corporate-account text.
        activityHeader.setText(customerType == CustomerType.RETAIL ? R.string.profilePaymentTypeActivity_individualAccount : R.string.profilePaymentTypeActivity_corporateAccount);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Runs after super.finish so the exit animation applies to this closing activity.
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.profile_payment_type_fragment);
        // Requires a fragment in the container, since the result is passed straight to it.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
