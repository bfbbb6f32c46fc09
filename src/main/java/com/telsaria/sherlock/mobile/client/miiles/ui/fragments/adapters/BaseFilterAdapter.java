/*
 * Base RecyclerView adapter that keeps every item and shows a sorted, text-filtered subset. Raw
 * items are wrapped with a lowercased search string from collectDataToFilter. unfilteredData holds
 * every wrapped item, and the SortedList data holds what is displayed and passes its changes
 * straight to the RecyclerView notify methods. Subclasses supply ordering through compare and the
 * identity and content checks SortedList needs. setData and updateData change both collections,
 * and filter rebuilds the visible list from unfilteredData.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SortedList;

import com.google.common.collect.Lists;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFilterAdapter<T> extends BaseRecyclerAdapter<WrappedEntity<T>> implements Comparator<WrappedEntity<T>>, FilterAdapter {
    protected List<WrappedEntity<T>> unfilteredData = Lists.newArrayList();
    protected SortedList<WrappedEntity<T>> data;
    /**
     * Stored by filter and exposed by the getter and setter; setData and updateData do not
     * re-apply it.
     */
    protected String filterQuery = "";

    public BaseFilterAdapter(boolean hasHeader, boolean hasFooter) {
        this(hasHeader, hasFooter, null);
    }

    public BaseFilterAdapter(boolean hasHeader, boolean hasFooter, OnListItemSelectedListener<WrappedEntity<T>> listener) {
        super(null, hasHeader, hasFooter, listener);
        new WrappedEntity<>(null, "");

        // The callback passes SortedList positions to the notify methods unshifted; SortedList
        // uses compare for order and the two are-the-same checks to locate items and decide which
        // changes to report.
        data = new SortedList<>((Class<WrappedEntity<T>>) (Class) WrappedEntity.class, new SortedList.Callback<WrappedEntity<T>>() {
            @Override
            public int compare(WrappedEntity<T> o1, WrappedEntity<T> o2) {
                return BaseFilterAdapter.this.compare(o1, o2);
            }

            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count) {
                notifyItemRangeChanged(position, count);
            }

            @Override
            public boolean areContentsTheSame(WrappedEntity<T> oldItem, WrappedEntity<T> newItem) {
                return BaseFilterAdapter.this.areContentsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(WrappedEntity<T> item1, WrappedEntity<T> item2) {
                return BaseFilterAdapter.this.areItemsTheSame(item1, item2);
            }
        });
    }

    public abstract boolean areItemsTheSame(WrappedEntity<T> item1, WrappedEntity<T> item2);

    public abstract boolean areContentsTheSame(WrappedEntity<T> oldItem, WrappedEntity<T> newItem);

    public abstract String collectDataToFilter(T entity);

    @Override
    public WrappedEntity<T> getDataItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // data is assigned only after the super constructor returns, so a count requested during
        // construction sees null and reports zero entries.
        return getItemCount(data == null ? 0 : data.size());
    }

    public void add(WrappedEntity<T> item) {
        data.add(item);
    }

    public void remove(WrappedEntity<T> item) {
        data.remove(item);
    }

    public void add(List<WrappedEntity<T>> items) {
        data.addAll(items);
    }

    /**
     * Batching lets SortedList merge the removals into as few notify calls as it can.
     */
    public void remove(List<WrappedEntity<T>> items) {
        data.beginBatchedUpdates();
        for (WrappedEntity<T> item : items) {
            data.remove(item);
        }
        data.endBatchedUpdates();
    }

    /**
     * Walks backwards so that removing an index does not shift the ones still to be visited. Kept
     * items are merged again by addAll, where SortedList matches them with areItemsTheSame and
     * reports a change only if areContentsTheSame is false. Example: shown [A,B,C] with items
     * [B,D] removes C, then A, then adds D.
     */
    public void replaceAll(List<WrappedEntity<T>> items) {
        data.beginBatchedUpdates();
        for (int i = data.size() - 1; i >= 0; i--) {
            final WrappedEntity<T> item = data.get(i);
            if (!items.contains(item)) {
                data.remove(item);
            }
        }
        data.addAll(items);
        data.endBatchedUpdates();
    }

    @Override
    public void setData(List data) {
        // The visible list is replaced first, then unfilteredData is reset to the same wrapped
        // items, so an active filter is dropped until filter is called again.
        final List<WrappedEntity<T>> wrappedData = wrapData(data);

        replaceAll(wrappedData);

        unfilteredData.clear();
        unfilteredData.addAll(wrappedData);
    }

    public void updateData(List<T> data) {
        final List<WrappedEntity<T>> wrappedData = wrapData(data);

        // New items are shown directly, without being checked against filterQuery.
        add(wrappedData);
        updateUnfilteredData(wrappedData);
    }

    /**
     * Drops entries equal to an incoming item (by WrappedEntity.equals) before appending, so an
     * updated item replaces its old copy instead of appearing twice.
     */
    private void updateUnfilteredData(List<WrappedEntity<T>> wrappedData) {
        final Iterator<WrappedEntity<T>> iterator = unfilteredData.iterator();

        while (iterator.hasNext()) {
            final WrappedEntity<T> itemFromSource = iterator.next();

            if (wrappedData.contains(itemFromSource)) {
                iterator.remove();
            }
        }

        unfilteredData.addAll(wrappedData);
    }

    @Override
    public void filter(String query) {
        filterQuery = query;

        // An empty query restores everything. Otherwise the match is a case-insensitive substring
        // test, because dataToFilter was lowercased in wrapData: the query "Ab" becomes "ab" and
        // matches an entity whose text is "Cab Co".
        if (StringUtils.isEmpty(query)) {
            replaceAll(unfilteredData);
        } else {
            final String lowerCaseQuery = query.toLowerCase();
            final List<WrappedEntity<T>> filteredData = Lists.newArrayList();

            for (WrappedEntity<T> sourceItem : unfilteredData) {
                if (sourceItem.dataToFilter.contains(lowerCaseQuery)) {
                    filteredData.add((sourceItem));
                }
            }

            replaceAll(filteredData);
        }
    }

    @NonNull
    public List<WrappedEntity<T>> wrapData(List<T> data) {
        final List<WrappedEntity<T>> wrappedData = Lists.newArrayList();
        for (final T item : data) {
            // collectDataToFilter must not return null, since toLowerCase is called on its result.
            final String dataToFilter = collectDataToFilter(item).toLowerCase();
            wrappedData.add(new WrappedEntity<>(item, dataToFilter));
        }
        return wrappedData;
    }

    public String getFilterQuery() {
        return filterQuery;
    }

    public void setFilterQuery(String filterQuery) {
        this.filterQuery = filterQuery;
    }
}
