/*
 * Collection action that loads nothing: execute returns the very collection given to the
 * constructor or last passed to setData, including null.
 */
package com.telsaria.china.ui.fragments.list;

import com.telsaria.china.actions.GetCollectionAction;

import java.util.Collection;

public class SimpleCollectionAction<T> extends GetCollectionAction<T> {
    private Collection<T> data;

    public SimpleCollectionAction(Collection<T> data) {
        this.data = data;
    }

    @Override
    protected Collection<T> execute() {
        return data;
    }

    public void setData(Collection<T> data) {
        this.data = data;
    }
}
