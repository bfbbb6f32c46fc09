/*
 * Pairs an entity with the text it is filtered by.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import com.google.common.base.Objects;

public class WrappedEntity<T> {

    public final T entity;
    public final String dataToFilter;

    public WrappedEntity(T entity, String dataToFilter) {
        this.entity = entity;
        this.dataToFilter = dataToFilter;
    }

    /**
     * Two wrappers are equal only when they have the exact same runtime class and equal entities.
     * dataToFilter is ignored, and a TypedWrappedEntity never equals a plain WrappedEntity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WrappedEntity that = (WrappedEntity) o;
        return Objects.equal(entity, that.entity);
    }

    /**
     * Hashes only the entity, matching equals; a null entity is handled by Objects.hashCode.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(entity);
    }
}
