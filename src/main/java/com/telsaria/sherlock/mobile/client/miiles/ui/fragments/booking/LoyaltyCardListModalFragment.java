/*
 * Shows the loyalty cards passed in as a modal list with its add button hidden. Picking a card
 * runs an AddLoyaltyCardAction on the job, then sends the job back to the calling activity as an
 * OK result and closes it. Instances come from an injected static provider, so the static
 * initializer must have run before newInstance is called. The card list and the job are retained
 * fields, so they survive state saving through the metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddLoyaltyCardAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Loyalty card list fragment.
 */
@Producer
public class LoyaltyCardListModalFragment extends BaseListWithAddButtonModalFragment {

    /**
     * Runs the add-card action when a card is picked; it is injected from ChinaAppScope.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Holds a copy taken in newInstance, so later changes to the caller's list do not reach this
     * fragment.
     */
    @Retain
    protected ArrayList<LoyaltyCard> loyaltyCards;

    @Retain
    protected JobContext job;

    /**
     * Set by the static initializer below; newInstance fails with a NullPointerException if it is
     * still null.
     */
    @Inject
    protected static Provider<LoyaltyCardListModalFragment> provider;

    /**
     * Builds the fragment and sets its fields directly rather than through arguments, relying on
     * the retained fields to restore them after recreation.
     */
    public static LoyaltyCardListModalFragment newInstance(CustomerType customerType,
                                                           List<LoyaltyCard> loyaltyCards,
                                                           JobContext job) {
        LoyaltyCardListModalFragment fragment = provider.get();

        fragment.customerType = customerType;
        // Copying into an ArrayList makes the list Serializable for the retain bundle; a null list
        // throws here.
        fragment.loyaltyCards = new ArrayList<>(loyaltyCards);
        fragment.job = job;

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class shows an add button, but this list only offers picking, so the button is
        // hidden once the view exists.
        addButton.setVisibility(View.GONE);
    }

    /**
     * Fills the adapter with the retained list; the cast holds because initAdapter always returns
     * a LoyaltyCardAdapter.
     */
    @Override
    public void performLoadData() {
        ((LoyaltyCardAdapter) adapter).setData(loyaltyCards);
    }

    @Override
    public void onAddButtonClick() {
        // Stub: the add button is hidden in this list
        Logger.INSTANCE.d("Add loyalty card button click (empty action)");
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        // The customerType set in newInstance is passed on so the adapter can tint its icons.
        return new LoyaltyCardAdapter(customerType, new OnListItemSelectedListener<LoyaltyCard>() {
            @Override
            public void onItemSelected(LoyaltyCard item) {
                Logger.INSTANCE.d("Loyalty card selected: back with result - OK");
                // The action is queued before the activity finishes, so the returned job is the
                // same object the action was given.
                actionExecutor.execute(new AddLoyaltyCardAction(job, item));
                saveAndCloseFragment();
            }
        });
    }

    /**
     * Puts the job under "JOB_CONTEXT" with RESULT_OK, then finishes the host activity; callers
     * read the job back from that extra.
     */
    public void saveAndCloseFragment() {
        Logger.INSTANCE.i("saveAndCloseFragment: back with result - OK");
        Intent intent = new Intent();
        intent.putExtra("JOB_CONTEXT", job);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public int getAddButtonTextResId() {
        // Returns 0 because the add button is hidden and so never shows a label.
        return 0;
    }

    @Override
    public int getTitleResId() {
        return R.string.loyaltyCardListFragment_title;
    }

    static {
        // Runs once when the class loads and sets provider before any newInstance call.
        MetaHelper.injectStatic(LoyaltyCardListModalFragment.class);
    }
}
