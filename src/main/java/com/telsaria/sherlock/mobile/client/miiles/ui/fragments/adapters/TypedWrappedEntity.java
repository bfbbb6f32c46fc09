/*
 * Adds a fixed type code and title to a wrapped entity. Equality is still inherited from
 * WrappedEntity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

public class TypedWrappedEntity<T> extends WrappedEntity<T> {

    public final int entityType;
    public final String title;


    public TypedWrappedEntity(T entity, String dataToFilter, int entityType, String title) {
        super(entity, dataToFilter);
        this.entityType = entityType;
        this.title = title;
    }
}
