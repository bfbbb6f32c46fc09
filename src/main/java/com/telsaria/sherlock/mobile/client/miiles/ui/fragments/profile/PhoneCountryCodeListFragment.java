/*
 * Shows a searchable list of phone country codes and sends the chosen one back to the calling
 * activity as its result. The fragment observes a ProfileModel. Once its view exists it asks the
 * model to load the codes, but only while the adapter is empty. The task callbacks hide the list
 * during loading, pass the codes to the adapter on success and show the list again in every case.
 * The instance is retained, so the model and the adapter's data outlive a configuration change.
 * The model is released only when the activity itself is finishing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.LoadPhoneCountryCodesResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PhoneCountryCodeListFragment extends BaseRecyclerFragment<PhoneCountryCodeAdapter> implements ActiveModel.Observer {

    /**
     * The model is created once per fragment instance, and because the instance is retained it
     * survives configuration changes.
     */
    private ProfileModel profileModel = new ProfileModel();

    @Override
    public PhoneCountryCodeAdapter initAdapter() {
        return new PhoneCountryCodeAdapter(new OnListItemSelectedListener<WrappedEntity<PhoneCountryCode>>() {
            @Override
            public void onItemSelected(WrappedEntity<PhoneCountryCode> data) {
                Logger.INSTANCE.d("Phone country code selected: back with result - OK");
                final Activity activity = getActivity();
                final Intent intent = new Intent();
                // The selected PhoneCountryCode goes under the "PHONE_COUNTRY_CODE" extra, and
                // setResult is called before finish so the caller receives RESULT_OK with it.
                intent.putExtra("PHONE_COUNTRY_CODE", data.entity);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance means a rebuilt view finds the adapter already filled, so the empty
        // check in onViewCreated skips a second load.
        setRetainInstance(true);
        profileModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The customer type from the activity's intent picks the colour of the progress wheel.
        final CustomerType type = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
        ProgressWheel progressBar = (ProgressWheel) view.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        progressBar.setBarColor(UiHelper.getCustomerTypePrimaryColor(type));

        // Loads only when nothing is held yet, which avoids reloading when the view is recreated
        // around a retained adapter.
        if (adapter.getItemCount() == 0) {
            profileModel.loadPhoneCountryCodes();
        }
    }

    @Override
    public void onDestroy() {
        profileModel.unregisterObserver(this);
        // When the activity is not finishing, the model is unregistered but not released.
        if (getActivity().isFinishing()) {
            profileModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onTaskStarted(int taskId) {
        setListShown(false);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        final LoadPhoneCountryCodesResponse response = (LoadPhoneCountryCodesResponse) result.value;
        // A response with any status other than OK leaves the adapter's data unchanged, yet the
        // list is still shown and may show the empty state.
        if (response.status == ResponseStatus.OK) {
            adapter.setData(response.phoneCountryCodes);
        }
        showList();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        showList();
    }

    @Override
    public void setEmptyImage(View view) {
        super.setEmptyImage(view);
        // Tints the empty-state image with the same customer-type colour used for the progress
        // wheel.
        final CustomerType type = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
        ImageView emptyImageView = (ImageView) view.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        emptyImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(type));
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    public void searchCountryCode(String search) {
        adapter.filter(search);
        // A non-empty query scrolls smoothly to the top of the filtered rows, while a cleared
        // query jumps straight there.
        if (StringUtils.isNotEmpty(search)) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }
}
