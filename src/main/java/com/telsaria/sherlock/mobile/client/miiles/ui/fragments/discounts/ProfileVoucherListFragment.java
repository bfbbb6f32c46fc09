/*
 * Shows the customer's vouchers as a list with inset dividers, built on a shared profile discount
 * list base. loadData asks the inherited discount model for vouchers of the current customer type.
 * The result comes back through onTaskSucceeded, which fills the voucher adapter and then shows
 * the list. Instances come from newInstance, which relies on a provider set by static injection
 * when the class loads.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.VouchersResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.DividerItemDecoration;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class ProfileVoucherListFragment extends BaseProfileDiscountTypeListFragment {

    /**
     * Filled by the static block below, so newInstance works only after that injection has set it.
     */
    @Inject
    protected static Provider<ProfileVoucherListFragment> provider;

    static {
        // Runs once when the class loads and assigns provider through the class's metacode.
        MetaHelper.injectStatic(ProfileVoucherListFragment.class);
    }

    public static ProfileVoucherListFragment newInstance() {
        return provider.get();
    }

    @Override
    public ProfileVoucherAdapter initAdapter() {
        return new ProfileVoucherAdapter();
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.profileDiscountListActivity_vouchers_empty);
    }

    @Override
    public void loadData() {
        // The customer type is wrapped as a one-element list, and null is passed as the second
        // argument.
        discountActiveModel.loadVouchers(Collections.singletonList(customerType), null);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // The cast assumes the only task reporting here is the voucher load.
        VouchersResponse value = (VouchersResponse) result.value;
        // The adapter is updated only for an OK status with at least one voucher; otherwise it
        // keeps its previous data.
        if (value.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(value.vouchers)) {
            ((ProfileVoucherAdapter) adapter).setData(value.vouchers);
        }
        // Called on every success, including the cases where the data was left unchanged.
        showList();
    }

    @Override
    public void onRecyclerViewInited() {
        super.onRecyclerViewInited();
        // Margins and height are converted from dp with dpToPx, so at density 2 the 24dp side
        // insets become 48px.
        recyclerView.addItemDecoration(new DividerItemDecoration.Builder()
                .setBottomMargin(AppUtils.dpToPx(1))
                .setDividerDrawable(R.color.divider)
                .setDividerHeight(AppUtils.dpToPx(1))
                .setDividerLeftMargin(AppUtils.dpToPx(24))
                .setDividerRightMargin(AppUtils.dpToPx(24))
                .create(getContext()));
    }
}
