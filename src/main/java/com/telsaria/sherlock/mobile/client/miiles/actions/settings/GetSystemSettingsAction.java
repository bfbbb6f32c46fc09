/*
 * Reads the system settings from the database: an id-only query finds the first row, which is then
 * loaded in full with its relations, and null is returned when the table is empty.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

/**
 * Получение системных настроек из БД.
 */
public class GetSystemSettingsAction extends Action<SystemSettings> {

    @Inject
    protected DbManager dbManager;

    @Override
    public SystemSettings execute() {
        try {
            // There is no filter, so with several rows whichever row the database returns first is
            // used.
            QueryBuilder<SystemSettings, ?> qb = dbManager.getDao(SystemSettings.class).queryBuilder().selectColumns("ID");
            SystemSettings systemSettings = qb.queryForFirst();
            if (systemSettings == null) {
                return null;
            } else {
                return dbManager.cascadeQuery(SystemSettings.class, systemSettings.id);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
