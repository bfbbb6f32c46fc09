package com.telsaria.china.actions.sys;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;

import org.brooth.jeta.inject.Inject;

/**
 * Drops every table of the app database and creates the schema again.
 */
public class DropDatabaseAction extends Action<Void> {

    @Inject
    protected DbManager dbManager;

    @Override
    public Void execute() {
        dbManager.dropDatabase();
        return null;
    }
}
