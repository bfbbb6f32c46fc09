/*
 * Uses the same filtering scheme as BaseFilterAdapter on a swipe-capable base. unfilteredData
 * keeps every wrapped item, the SortedList data keeps the visible sorted subset, and filter
 * rebuilds that subset by a case-insensitive substring match on the lowercased text from
 * collectDataToFilter. The list mutation helpers here are private, so callers go through setData,
 * updateData, removeData and filter. SortedList positions are shifted by one when a header is
 * present. removeData drops items from both collections, and getAllData returns the entities of
 * every item.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SortedList;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFilterSwipeAdapter<T> extends BaseSwipeAdapter<WrappedEntity<T>> implements Comparator<WrappedEntity<T>>, FilterAdapter {
    protected List<WrappedEntity<T>> unfilteredData = Lists.newArrayList();
    protected SortedList<WrappedEntity<T>> data;

    public BaseFilterSwipeAdapter(boolean hasHeader, boolean hasFooter) {
        this(hasHeader, hasFooter, null);
    }

    public BaseFilterSwipeAdapter(boolean hasHeader, boolean hasFooter, OnListItemSelectedListener<WrappedEntity<T>> listener) {
        super(null, hasHeader, hasFooter, listener);
        new WrappedEntity<>(null, "");

        data = new SortedList<>((Class<WrappedEntity<T>>) (Class) WrappedEntity.class, new SortedList.Callback<WrappedEntity<T>>() {
            @Override
            public int compare(WrappedEntity<T> o1, WrappedEntity<T> o2) {
                return BaseFilterSwipeAdapter.this.compare(o1, o2);
            }

            @Override
            public void onInserted(int position, int count) {
                // With a header, SortedList index 0 is adapter position 1, so each reported
                // position gets +1; an insert at sorted index 2 notifies position 3.
                notifyItemRangeInserted(hasHeader ? position + 1 : position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(hasHeader ? position + 1 : position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                // Both ends of a move are shifted the same way, so the header row never takes part
                // in it.
                notifyItemMoved(hasHeader ? fromPosition + 1 : fromPosition, hasHeader ? toPosition + 1 : toPosition);
            }

            @Override
            public void onChanged(int position, int count) {
                notifyItemRangeChanged(hasHeader ? position + 1 : position, count);
            }

            @Override
            public boolean areContentsTheSame(WrappedEntity<T> oldItem, WrappedEntity<T> newItem) {
                return BaseFilterSwipeAdapter.this.areContentsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(WrappedEntity<T> item1, WrappedEntity<T> item2) {
                return BaseFilterSwipeAdapter.this.areItemsTheSame(item1, item2);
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
        // data is null until the constructor body assigns it, so a count requested from the super
        // constructor reports zero entries.
        return getItemCount(data == null ? 0 : data.size());
    }

    private void add(WrappedEntity<T> item) {
        data.add(item);
    }

    private void remove(WrappedEntity<T> item) {
        data.remove(item);
    }

    private void add(List<WrappedEntity<T>> items) {
        data.addAll(items);
    }

    private void remove(List<WrappedEntity<T>> items) {
        data.beginBatchedUpdates();
        for (WrappedEntity<T> item : items) {
            data.remove(item);
        }
        data.endBatchedUpdates();
    }

    /**
     * Iterates from the end so that removals do not skip indices; surviving items are merged back
     * by addAll, which reports changes only where areContentsTheSame is false.
     */
    private void replaceAll(List<WrappedEntity<T>> items) {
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

    /**
     * Replaces both the visible and the full list, so any filtered view is discarded.
     */
    public void setData(List<T> data) {
        final List<WrappedEntity<T>> wrappedData = wrapData(data);

        replaceAll(wrappedData);

        unfilteredData.clear();
        unfilteredData.addAll(wrappedData);
    }

    /**
     * New items go straight into the visible list whatever the last query was, while the full list
     * keeps one copy of each equal item.
     */
    public void updateData(List<T> data) {
        final List<WrappedEntity<T>> wrappedData = wrapData(data);

        add(wrappedData);
        updateUnfilteredData(wrappedData);
    }

    /**
     * The wrappers carry null search text. SortedList finds each one by compare and
     * areItemsTheSame, and unfilteredData.removeAll relies on WrappedEntity.equals, so a removal
     * matches only if those checks give the same answer without dataToFilter.
     */
    public void removeData(List<T> data) {
        final List<WrappedEntity<T>> wrappedData = Lists.newArrayList();
        for (T item : data) {
            wrappedData.add(new WrappedEntity<T>(item, null));
        }

        remove(wrappedData);
        unfilteredData.removeAll(wrappedData);
    }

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
        // Unlike BaseFilterAdapter, the query is not stored; an empty one shows every item again.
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
    private List<WrappedEntity<T>> wrapData(List<T> data) {
        final List<WrappedEntity<T>> wrappedData = Lists.newArrayList();
        for (final T item : data) {
            // collectDataToFilter must return a non-null string, because its result is lowercased
            // here.
            final String dataToFilter = collectDataToFilter(item).toLowerCase();
            wrappedData.add(new WrappedEntity<>(item, dataToFilter));
        }
        return wrappedData;
    }

    /**
     * Covers filtered-out items too, in unfilteredData order rather than sort order; Guava's
     * toList returns an immutable snapshot.
     */
    public List<T> getAllData() {
        return FluentIterable.from(unfilteredData).transform(new Function<WrappedEntity<T>, T>() {
            @Nullable
            @Override
            public T apply(@Nullable WrappedEntity<T> input) {
                //noinspection ConstantConditions
                return input.entity;
            }
        }).toList();
    }
}
