package com.telsaria.china.orm;

import java.io.Serializable;

/**
 * A database row with an id. Two entities of the same class are equal when their ids are equal;
 * an entity without an id equals only itself.
 */
public abstract class BaseEntity<ID> implements Serializable {

    public abstract ID getId();

    protected static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ID id = getId();
        return id != null && id.equals(((BaseEntity<?>) o).getId());
    }

    @Override
    public int hashCode() {
        ID id = getId();
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
