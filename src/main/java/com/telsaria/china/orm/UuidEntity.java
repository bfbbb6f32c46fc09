package com.telsaria.china.orm;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * An entity keyed by a UUID in the ID column.
 */
public abstract class UuidEntity extends BaseEntity<UUID> {

    @DatabaseField(columnName = "ID", id = true)
    public UUID id;

    @Override
    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    /**
     * Gives the entity a new random id, replacing any id it had.
     */
    public void genarateId() {
        id = UUID.randomUUID();
    }
}
