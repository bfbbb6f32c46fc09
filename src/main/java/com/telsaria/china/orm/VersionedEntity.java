package com.telsaria.china.orm;

/**
 * An entity whose content carries a version number.
 */
public interface VersionedEntity {
    int getVersion();
}
