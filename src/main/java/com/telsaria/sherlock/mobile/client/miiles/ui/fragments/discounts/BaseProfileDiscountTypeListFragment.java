/*
 * Shared base for profile discount list screens. It reads the customer type from the hosting
 * activity's intent, owns a DiscountActiveModel and observes it for task progress. Subclasses
 * supply loadData and handle success, while this class calls loadData when the view is created and
 * when the empty view's button is pressed. A started task hides the list behind the loading state,
 * and a failed task shows it again. The model is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DiscountActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

public abstract class BaseProfileDiscountTypeListFragment extends BaseRecyclerFragment implements ActiveModel.Observer {

    protected CustomerType customerType;

    protected DiscountActiveModel discountActiveModel = new DiscountActiveModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getSerializableExtra returns null when the activity was started without a CUSTOMER_TYPE
        // extra, so customerType is then null.
        customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");

        super.onCreate(savedInstanceState);

        discountActiveModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        discountActiveModel.unregisterObserver(this);
        // The model is released only when the activity itself is finishing, not on every destroy
        // of this fragment.
        if (getActivity().isFinishing())
            discountActiveModel.release();
        super.onDestroy();
    }

    @Override
    public void onRecyclerViewInited() {
        super.onRecyclerViewInited();

        // A 24 dp top padding with clipping disabled leaves a gap above the first item, while rows
        // can still scroll through the padded area.
        recyclerView.setPadding(0, AppUtils.dpToPx(24), 0, 0);
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    public void setEmptyView(LayoutInflater inflater, View parentView) {
        super.setEmptyView(inflater, parentView);

        // The empty text is styled only if the layout contains that view.
        View emptyContainerView = parentView.findViewById(R.id.baseRecyclerFragment_emptyContainerTextView);
        if (emptyContainerView != null) {
            CustomFontTextView emptyTextView = ((CustomFontTextView)emptyContainerView);
            emptyTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
            emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.view_miilesTextVeryBigSize));
            emptyTextView.setFontTextStyle(TypefaceUtils.BOLD);
        }
    }

    @Override
    public View.OnClickListener getEmptyButtonClickListener() {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                loadData();
            }
        };
    }

    public abstract void loadData();

    @Override
    public void onTaskStarted(int taskId) {
        setListShown(false);
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        showList();
    }
}
