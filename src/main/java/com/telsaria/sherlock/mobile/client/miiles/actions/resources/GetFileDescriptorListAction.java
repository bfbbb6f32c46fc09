/*
 * Returns at least one descriptor for each requested entity. The list holds the stored rows whose
 * ENTITY_ID is in the list, followed by an empty FileDescriptor carrying only the entity id for
 * each id that has no stored row. For example, ids [A, B, C] with a stored row for A give that row
 * plus new descriptors for B and C.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FileDescriptor;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class GetFileDescriptorListAction extends Action<List<FileDescriptor>> {

    @Inject
    protected DbManager dbManager;

    private List<UUID> entityIdList;

    public GetFileDescriptorListAction(List<UUID> entityIdList) {
        this.entityIdList = entityIdList;
    }

    @Override
    public List<FileDescriptor> execute() {
        try {
            // A set is used so that duplicate input ids yield a single placeholder, and so that
            // ids already found can be removed in bulk.
            Set<UUID> ids = new HashSet<>(entityIdList);
            Dao<FileDescriptor, UUID> dao = dbManager.getDao(FileDescriptor.class);
            List<FileDescriptor> list = dao
                    .queryBuilder()
                    .where()
                    .in("ENTITY_ID", entityIdList)
                    .query();

            if (ArrayUtils.isNotEmpty(list)) {
                ids.removeAll(Lists.transform(list, new Function<FileDescriptor, UUID>() {
                    @Override
                    public UUID apply(FileDescriptor input) {
                        return input.entityId;
                    }
                }));
            }

            // entities without a stored descriptor get an empty one
            if (ArrayUtils.isNotEmpty(ids)) {
                if (ArrayUtils.isEmpty(list)) {
                    list = new ArrayList<>();
                }

                // Placeholders follow HashSet iteration order, not the order of the input list.
                for (UUID id : ids) {
                    FileDescriptor fileDescriptor = new FileDescriptor();
                    fileDescriptor.entityId = id;
                    list.add(fileDescriptor);
                }
            }
            return list;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
