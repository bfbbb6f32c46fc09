/*
 * Base for modal list screens with a title, a close button and an add button. onViewCreated wires
 * the close button to the activity's back handling and sets the title and optional add-button text
 * from the resource ids the subclass returns. It then routes add taps to onAddButtonClick and
 * calls performLoadData last, so loading starts only after the views are set up.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public abstract class BaseListWithAddButtonModalFragment extends BaseRecyclerFragment {

    /**
     * Written to and read back from the instance-state bundle through the retain support.
     */
    @Retain
    protected CustomerType customerType;

    @FindView
    protected AppCompatImageView closeButtonImageView;

    @FindView
    protected CustomFontTextView addButton;

    @FindView
    protected CustomFontTextView titleTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_base_list_with_add_button, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });

        titleTextView.setText(getTitleResId());
        // A resource id of 0 means no custom text, so the label from the layout stays.
        if (getAddButtonTextResId() != 0) {
            addButton.setText(getAddButtonTextResId());
        }
        addButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onAddButtonClick();
            }
        });

        performLoadData();
    }

    /**
     * Called once per onViewCreated, after every listener has been set.
     */
    public abstract void performLoadData();

    public abstract int getTitleResId();

    public abstract int getAddButtonTextResId();

    public abstract void onAddButtonClick();
}
