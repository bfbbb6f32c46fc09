package com.telsaria.china.orm;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;

/**
 * Gives access to versioned entities through the app database.
 */
public class VersionedEntityProvider {

    @Inject
    protected DbManager dbManager;

    public VersionedEntityProvider() {
        MetaHelper.inject(this);
    }
}
