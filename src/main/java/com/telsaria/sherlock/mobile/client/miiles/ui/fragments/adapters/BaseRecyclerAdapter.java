package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;

import java.util.List;

import org.brooth.jeta.log.Log;

/**
 * List adapter with an optional header row and footer row around the data rows. View type 0 is a
 * header, 1 a data row and 2 the footer. Item rows are bound with their data position and their
 * adapter position; a click on a row is reported to the selection listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    @Log
    public Logger logger;

    protected List<T> data;
    protected boolean hasHeader;
    protected boolean hasFooter;
    protected OnListItemSelectedListener<T> listItemSelectedListener;

    public BaseRecyclerAdapter(List<T> data, boolean hasHeader, boolean hasFooter) {
        this(data, hasHeader, hasFooter, null);
    }

    public BaseRecyclerAdapter(List<T> data, boolean hasHeader, boolean hasFooter, OnListItemSelectedListener<T> listener) {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
        this.data = data;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.listItemSelectedListener = listener;
    }

    public abstract BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * @param position        position in the data list
     * @param adapterPosition position of the row in the RecyclerView (header included)
     */
    public abstract void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition);

    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            holder = onCreateFooterViewHolder(parent, viewType);
        } else {
            holder = onCreateItemViewHolder(parent, viewType);
        }
        holder.itemView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                onRowClick(holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((BaseViewHolder) holder, position);
                break;
            case TYPE_FOOTER:
                break;
            default:
                onBindItemViewHolder((BaseItemViewHolder) holder, hasHeader ? position - 1 : position, position);
        }
    }

    private void onRowClick(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (listItemSelectedListener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                listItemSelectedListener.onHeaderSelected();
                break;
            case TYPE_FOOTER:
                listItemSelectedListener.onFooterSelected();
                break;
            default:
                listItemSelectedListener.onItemSelected(getDataItem(hasHeader ? position - 1 : position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return getItemCount(data == null ? 0 : data.size());
    }

    /**
     * The row count for dataSize data rows plus the header and footer rows.
     */
    public int getItemCount(int dataSize) {
        return dataSize + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    public T getDataItem(int position) {
        return data.get(position);
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListItemSelectedListener(OnListItemSelectedListener<T> listItemSelectedListener) {
        this.listItemSelectedListener = listItemSelectedListener;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            MetaHelper.findViews(this, itemView);
        }
    }

    public static class BaseItemViewHolder extends BaseViewHolder {

        public BaseItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The data position of this row: its adapter position less the header row, if any.
         */
        public int getDataPosition(boolean hasHeader) {
            return hasHeader ? getAdapterPosition() - 1 : getAdapterPosition();
        }
    }
}
