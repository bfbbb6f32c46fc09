package com.telsaria.china;

/**
 * An enum whose constants carry an id (the value sent to and read from the server).
 * {@link com.telsaria.china.utils.IdEnumUtils#getById} finds a constant by its id.
 */
public interface IdEnum<ID> {
    ID getId();
}
