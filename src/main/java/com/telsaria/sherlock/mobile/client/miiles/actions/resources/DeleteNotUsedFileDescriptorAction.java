/*
 * Removes stored file descriptors whose entity id is not in the given list, then deletes the files
 * they point to. The rows are read and deleted inside one database transaction, and file removal
 * starts only after that transaction returns the list of removed rows. For example, with ids [A,
 * B] and stored rows for A and C, the row for C is deleted and its file removed.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FileDescriptor;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class DeleteNotUsedFileDescriptorAction extends Action<Void> {

    @Inject
    protected DbManager dbManager;

    private List<UUID> ids;

    public DeleteNotUsedFileDescriptorAction(List<UUID> ids) {
        this.ids = ids;
    }

    @Override
    public Void execute() {
        try {
            List<FileDescriptor> deletedList = dbManager.callInTransaction(new Callable<List<FileDescriptor>>() {
                @Override
                public List<FileDescriptor> call() throws Exception {
                    Dao<FileDescriptor, UUID> fileDescriptorDao = dbManager.getDao(FileDescriptor.class);
                    // This query uses the same notIn condition as the delete below, so the
                    // returned list describes the rows the delete removes.
                    List<FileDescriptor> deleted = fileDescriptorDao.queryBuilder().where()
                            .notIn("ENTITY_ID", ids).query();

                    DeleteBuilder<FileDescriptor, UUID> deleteBuilder = fileDescriptorDao.deleteBuilder();
                    deleteBuilder.where().notIn("ENTITY_ID", ids);
                    deleteBuilder.delete();

                    return deleted;
                }
            });

            if (ArrayUtils.isNotEmpty(deletedList)) {
                for (FileDescriptor fileDescriptor : deletedList) {
                    // Descriptors without a file name are skipped, and a failed file delete is
                    // only logged and does not stop the loop.
                    if (StringUtils.isNotEmpty(fileDescriptor.fileName)) {
                        File fileForDelete = new File(fileDescriptor.fileName);
                        boolean deleteResult = fileForDelete.delete();
                        Logger.INSTANCE.d(deleteResult ? "Delete file: %1$s" : "Can not delete file: %1$s", fileDescriptor.fileName);
                    }
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        return null;
    }
}
