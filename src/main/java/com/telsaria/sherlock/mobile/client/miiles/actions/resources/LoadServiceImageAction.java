/*
 * Downloads the resource a file descriptor links to into the app's private files directory; only
 * when the download succeeds does it record the local path and save the descriptor, first deleting
 * a differing stored descriptor for the same entity.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import android.app.Application;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FileDescriptor;

import java.io.File;

import org.brooth.jeta.inject.Inject;

public class LoadServiceImageAction extends Action<Void> {
    @Inject
    protected DbManager dbManager;
    @Inject
    protected Application context;

    private FileDescriptor fileDescriptor;

    public LoadServiceImageAction(FileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    @Override
    public Void execute() {
        File resourceFile = new File(context.getFilesDir(), fileDescriptor.entityId.toString() + "_" + fileDescriptor.resourceName);
        // The resource id is the text between the first and second "=" of the link, e.g.
        // "...?id=17" gives "17"; a link without "=" throws ArrayIndexOutOfBoundsException.
        String resourceId = fileDescriptor.link.split("=")[1];
        if (executeAction(new LoadResourceFromServerAction(resourceFile, resourceId)).isSuccessful()) {
            fileDescriptor.fileName = resourceFile.getAbsolutePath();
            FileDescriptor oldFd = executeAction(new GetFileDescriptorByEntityIdAction(fileDescriptor.entityId));
            // Comparing with equals keeps an identical stored descriptor from being deleted just
            // before it is saved again.
            if (oldFd != null && !fileDescriptor.equals(oldFd)) {
                dbManager.cascadeDelete(oldFd);
            }
            dbManager.cascadeCreateOrUpdate(fileDescriptor);
        }
        return null;
    }
}
