package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SelectCustomerTypeFragment_Metacode implements Metacode<SelectCustomerTypeFragment>, RetainMetacode<SelectCustomerTypeFragment>, FindViewMetacode<SelectCustomerTypeFragment> {

    public Class<SelectCustomerTypeFragment> getMasterClass() {
        return SelectCustomerTypeFragment.class;
    }

    @Override
    public void applySaveRetains(SelectCustomerTypeFragment master, Bundle savedState) {
        savedState.putSerializable("SelectCustomerTypeFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(SelectCustomerTypeFragment master, Bundle savedState) {
        master.customerType = (CustomerType) savedState.getSerializable("SelectCustomerTypeFragment_customerType");
    }

    @Override
    public void applyFindViews(SelectCustomerTypeFragment master, Activity host) {
        applyFindViews(master, host.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SelectCustomerTypeFragment master, View host) {
        master.recyclerView = (RecyclerView) host.findViewById(R.id.selectCustomerTypeFragment_recyclerView);
    }
}
