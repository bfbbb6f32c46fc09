package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

/**
 * An adapter whose rows can be narrowed by a text query.
 */
public interface FilterAdapter {

    /**
     * Shows only the rows that match the query; an empty query shows every row.
     */
    void filter(String query);
}
