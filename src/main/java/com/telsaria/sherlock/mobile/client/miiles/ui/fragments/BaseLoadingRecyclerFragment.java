/*
 * Base for list fragments whose data comes from an ActiveModel. The model is created in the
 * constructor, observed from onCreate to onDestroy, and loaded when the view appears with no
 * items. A task start hides the list and either outcome shows it again, so subclasses only supply
 * the model and the load call.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;

public abstract class BaseLoadingRecyclerFragment<Item, AM extends ActiveModel, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>
        extends BaseRecyclerFragment<A>
        implements ActiveModel.Observer {

    protected OnListItemSelectedListener<Item> listItemSelectedListener;

    public AM activeModel;

    public BaseLoadingRecyclerFragment() {
        // This runs from the base constructor, so a subclass override executes before the
        // subclass's own field initializers and must not rely on them.
        activeModel = initActiveModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An adapter that already holds items is kept; only a null or empty adapter triggers
        // performLoadData.
        if (adapter == null || adapter.getItemCount() == 0) {
            performLoadData();
        }
    }

    @Override
    public A initAdapter() {
        // The default is no adapter, which onViewCreated treats the same as an empty one.
        return null;
    }

    @Override
    public void onDestroy() {
        activeModel.unregisterObserver(this);
        // The model is released only when the activity is finishing, so it survives a
        // configuration change. getActivity() must be non-null at this point.
        if (getActivity().isFinishing()) {
            activeModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onTaskStarted(int taskId) {
        setListShown(false);
    }

    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int taskId) {
        showList();
    }

    @Override
    public void onTaskFailed(RestActionResult actionResult, int taskId) {
        showList();
    }

    public void setListItemSelectedListener(OnListItemSelectedListener<Item> listItemSelectedListener) {
        this.listItemSelectedListener = listItemSelectedListener;
    }

    public AM getActiveModel() {
        return activeModel;
    }

    public abstract AM initActiveModel();

    public abstract void performLoadData();
}
