package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

/**
 * Lists the logged-in customer types with the current one ticked. The chosen type goes back to
 * the caller as the "CUSTOMER_TYPE" extra with RESULT_OK.
 */
public class SelectCustomerTypeFragment extends ChinaFragment {

    @FindView
    protected RecyclerView recyclerView;

    @Retain
    protected CustomerType customerType;

    public static SelectCustomerTypeFragment newInstance(CustomerType customerType) {
        SelectCustomerTypeFragment fragment = new SelectCustomerTypeFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__select_customer_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new SelectCustomerTypeAdapter(customerType, new OnListItemSelectedListener<CustomerType>() {
            @Override
            public void onItemSelected(CustomerType item) {
                Logger.INSTANCE.i("Customer type selected: back with result - OK");
                Activity activity = getActivity();
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", item);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }));
    }
}
