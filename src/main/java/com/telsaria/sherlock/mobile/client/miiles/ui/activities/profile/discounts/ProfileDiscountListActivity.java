/*
 * Shows one discount list, loyalty cards or vouchers, picked from the DiscountType serializable
 * extra "DISCOUNT_TYPE" on the launching intent. The base activity's hooks drive it: initViews
 * sets the layout, updateViews sets up the toolbar back button and title, and initFragments adds
 * the matching list fragment. The title and the fragment both call getDiscountType, so they always
 * agree. Any value other than LOYALTY_CARD, including a missing extra (null), gives the voucher
 * variant. Fields marked for injection are filled by ProfileDiscountListActivity_Metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.BaseProfileDiscountTypeListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileLoyaltyCardListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileVoucherListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class ProfileDiscountListActivity extends BaseFragmentActivity {

    @FindView
    protected GradientToolbarView toolbarView;

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected ActionExecutor actionExecutor;

    @Override
    public void initViews() {
        Logger.INSTANCE.d("initViews()");
        // The layout is set first; toolbarView is looked up by id in the window's decor view, so
        // it can only be found once this content is in place.
        setContentView(R.layout.activity__profile_discount_list);
        super.initViews();
    }

    @Override
    public void finish() {
        Logger.INSTANCE.d("finish");
        super.finish();
        // The exit animation runs after super.finish(), so every way of closing gets it, including
        // the toolbar back button through onBackPressed.
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    public void updateViews() {
        super.updateViews();
        Logger.INSTANCE.d("updateViews()");
        UiHelper.setSystemBarTheme(this, false);
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("toolbar: back");
                onBackPressed();
            }
        });
        // Checking equality with LOYALTY_CARD rather than switching on the value means a null
        // extra falls to the voucher title instead of throwing.
        if (getDiscountType() == DiscountType.LOYALTY_CARD) {
            toolbarView.setTitle(R.string.profileDiscountsActivity_loyaltyCards);
        } else {
            toolbarView.setTitle(R.string.profileDiscountsActivity_vouchers);
        }
    }

    @Override
    public void initFragments(FragmentManager fragmentManager) {
        super.initFragments(fragmentManager);
        BaseProfileDiscountTypeListFragment fragment;
        if (getDiscountType() == DiscountType.LOYALTY_CARD) {
            fragment = ProfileLoyaltyCardListFragment.newInstance();
        } else {
            fragment = ProfileVoucherListFragment.newInstance();
        }
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved; in that case the transaction is not kept in the saved state.
        fragmentManager.beginTransaction()
                .add(R.id.profileDiscountListActivity_fragmentContainer, fragment)
                .commitAllowingStateLoss();
    }

    private DiscountType getDiscountType() {
        // Returns null when the extra is absent. A value of another Serializable type makes the
        // cast throw ClassCastException.
        return (DiscountType) getIntent().getSerializableExtra("DISCOUNT_TYPE");
    }
}
