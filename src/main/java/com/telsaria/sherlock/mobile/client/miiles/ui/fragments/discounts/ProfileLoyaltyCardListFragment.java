/*
 * Lists the customer's loyalty cards on top of the shared discount list base. Instances come from
 * an injected static provider, which the static initializer fills through the metacode. loadData
 * asks the discount model for cards of the current customer type. On success, the response's cards
 * replace the adapter's data and the list is shown. Rows are separated by 1 dp dividers inset 24
 * dp from both sides.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.LoyaltyCardsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.DividerItemDecoration;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class ProfileLoyaltyCardListFragment extends BaseProfileDiscountTypeListFragment {

    @Inject
    protected static Provider<ProfileLoyaltyCardListFragment> provider;

    static {
        // Runs once at class load and fills provider, so newInstance can delegate to it.
        MetaHelper.injectStatic(ProfileLoyaltyCardListFragment.class);
    }

    public static ProfileLoyaltyCardListFragment newInstance() {
        return provider.get();
    }

    @Override
    public ProfileLoyaltyCardAdapter initAdapter() {
        return new ProfileLoyaltyCardAdapter();
    }



    @Override
    public String getEmptyText() {
        return getString(R.string.profileDiscountListActivity_loyaltyCards_empty);
    }

    @Override
    public void loadData(){
        discountActiveModel.loadLoyaltyCards(Collections.singletonList(customerType), null);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        LoyaltyCardsResponse response = (LoyaltyCardsResponse) result.value;

        // An OK response with an empty or missing card list leaves the adapter's current data as
        // it is, and a non-OK status does the same; the list is shown in every case.
        if (response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.loyaltyCards))
            ((ProfileLoyaltyCardAdapter) adapter).setData(response.loyaltyCards);

        showList();
    }

    @Override
    public void onRecyclerViewInited() {
        super.onRecyclerViewInited();

        recyclerView.addItemDecoration(new DividerItemDecoration.Builder()
                .setBottomMargin(AppUtils.dpToPx(1))
                .setDividerDrawable(R.color.divider)
                .setDividerHeight(AppUtils.dpToPx(1))
                .setDividerLeftMargin(AppUtils.dpToPx(24))
                .setDividerRightMargin(AppUtils.dpToPx(24))
                .create(getContext()));
    }
}
