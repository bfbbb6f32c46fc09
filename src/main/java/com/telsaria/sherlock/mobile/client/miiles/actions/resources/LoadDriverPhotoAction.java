package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import android.content.Context;

import com.telsaria.china.actions.Action;

import java.io.File;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

/**
 * Downloads a driver photo into the cache directory, using the photo id as the file name.
 */
public class LoadDriverPhotoAction extends Action<Void> {

    @Inject
    protected Context context;

    private UUID driverPhotoId;

    public LoadDriverPhotoAction(UUID driverPhotoId) {
        this.driverPhotoId = driverPhotoId;
    }

    @Override
    public Void execute() {
        File photoFile = new File(context.getCacheDir(), driverPhotoId.toString());
        // A photo already in the cache is never downloaded again.
        if (!photoFile.exists()) {
            executeAction(new LoadResourceFromServerAction(photoFile, driverPhotoId.toString()));
        }
        return null;
    }
}
