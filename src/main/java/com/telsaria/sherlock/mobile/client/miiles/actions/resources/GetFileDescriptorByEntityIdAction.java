/*
 * Looks up the stored file descriptor for one entity, limited to resource names that contain
 * android-3.0, the same marker LoadResourceListAction filters on before loading images. A null
 * entity id throws NullPointerException at once, and SQL errors are rethrown wrapped in
 * RuntimeException.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FileDescriptor;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class GetFileDescriptorByEntityIdAction extends Action<FileDescriptor> {

    @Inject
    protected DbManager dbManager;

    private UUID entityId;

    public GetFileDescriptorByEntityIdAction(UUID entityId) {
        this.entityId = entityId;
    }

    @Override
    public FileDescriptor execute() {
        Preconditions.checkNotNull(entityId);

        try {
            Dao<FileDescriptor, UUID> dao = dbManager.getDao(FileDescriptor.class);
            QueryBuilder<FileDescriptor, UUID> queryBuilder = dao.queryBuilder();
            Where<FileDescriptor, UUID> topWhere = queryBuilder.where();
            // LIKE with % on both sides matches the marker anywhere in RESOURCE_NAME.
            // queryForFirst returns null when no row matches and only the first row when several
            // do.
            topWhere
                    .eq("ENTITY_ID", entityId)
                    .and().like("RESOURCE_NAME", "%android-3.0%");
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
