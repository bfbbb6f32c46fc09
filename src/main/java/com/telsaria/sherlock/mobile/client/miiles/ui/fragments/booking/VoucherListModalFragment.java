/*
 * Lists the vouchers it is given and lets the user either pick one or open a screen for adding a
 * discount. Picking a voucher runs AddVoucherAction with the retained job context, then finishes
 * the activity with RESULT_OK and that job under JOB_CONTEXT. Instances come from a static
 * provider that is injected when the class is loaded. The vouchers and the job are kept across
 * recreation through @Retain.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddVoucherAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class VoucherListModalFragment extends BaseListWithAddButtonModalFragment {

    @Inject
    protected ActionExecutor actionExecutor;

    @Inject
    protected static Provider<VoucherListModalFragment> provider;
    static {
        MetaHelper.injectStatic(VoucherListModalFragment.class);
    }

    @Retain
    protected ArrayList<Voucher> vouchers;

    @Retain
    protected JobContext job;

    public static VoucherListModalFragment newInstance(CustomerType customerType,
                                                       List<Voucher> vouchers,
                                                       JobContext jobContext) {
        VoucherListModalFragment fragment = provider.get();

        fragment.customerType = customerType;
        // Copies into a new ArrayList, so later changes to the caller's list do not affect this
        // fragment's list.
        fragment.vouchers = new ArrayList<>(vouchers);
        fragment.job = jobContext;

        return fragment;
    }

    @Override
    public void onAddButtonClick() {
        Logger.INSTANCE.d("Add voucher button click");

        // Adds the discounts screen on top in the same container and pushes it onto the back
        // stack, so Back returns to this list.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(
                R.anim.animation__slide_in_up,
                R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr,
                R.anim.animation__slide_out_bottom);
        ft.add(R.id.baseActionActivity_fragmentContainer, DiscountsModalFragment.newInstance(customerType, job));
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public int getTitleResId() {
        return R.string.voucherListFragment_title;
    }

    @Override
    public int getAddButtonTextResId() {
        return R.string.voucherListFragment_addVoucherButton;
    }

    /**
     * initAdapter always builds a VoucherAdapter, which is why this cast holds.
     */
    @Override
    public void performLoadData() {
        ((VoucherAdapter) adapter).setData(vouchers);
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        return new VoucherAdapter(customerType, new OnListItemSelectedListener<Voucher>() {
            @Override
            public void onItemSelected(Voucher voucher) {
                Logger.INSTANCE.d("Voucher selected: back with result - OK");

                // The action receives the same job object that saveAndCloseFragment then returns
                // to the caller.
                actionExecutor.execute(new AddVoucherAction(job, voucher));
                saveAndCloseFragment();
            }
        });
    }

    /**
     * Puts the retained job into the result under JOB_CONTEXT with RESULT_OK and finishes the
     * hosting activity.
     */
    public void saveAndCloseFragment() {
        Logger.INSTANCE.i("saveAndCloseFragment: back with result - OK");

        Intent callingData = new Intent();
        callingData.putExtra("JOB_CONTEXT", job);
        getActivity().setResult(Activity.RESULT_OK, callingData);
        getActivity().finish();
    }
}
