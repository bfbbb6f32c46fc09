package com.telsaria.china.ui.fragments.list;

import com.telsaria.china.actions.Action;

import java.util.Collection;

/**
 * Loads a page of a CollectionFragment's list. Before each run the fragment sets how many items
 * it already holds and, when appending, the item to load after.
 */
public abstract class LoadCollectionAction<T> extends Action<Collection<T>> {

    protected int size;
    protected T loadAfterItem;

    public void setSize(int size) {
        this.size = size;
    }

    public void setLoadAfterItem(T loadAfterItem) {
        this.loadAfterItem = loadAfterItem;
    }
}
