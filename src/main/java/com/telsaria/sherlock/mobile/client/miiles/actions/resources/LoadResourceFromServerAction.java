package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.ResourcesRestService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.client.Response;

/**
 * Streams one server resource into the given file.
 */
public class LoadResourceFromServerAction extends SecurityRestAction<Void> {

    private File imageFile;
    private String imageId;

    public LoadResourceFromServerAction(File imageFile, String imageId) {
        this.imageFile = imageFile;
        this.imageId = imageId;
    }

    @Override
    public Void execute(RestManager restManager) throws RestError {
        ResourcesRestService resourcesRestService = restManager.getService(ResourcesRestService.class);
        // A RestError from the request propagates to the caller. I/O errors during the copy are
        // caught and passed on as a network error.
        Response response = resourcesRestService.loadResources(imageId);

        int count;
        try (InputStream inputStream = new BufferedInputStream(response.getBody().in());
             OutputStream outputStream = new FileOutputStream(imageFile)) {
            byte data[] = new byte[1024];
            // Copies in chunks of up to 1024 bytes. The loop ends when read returns -1 at end of
            // stream.
            while ((count = inputStream.read(data)) > 0) {
                outputStream.write(data, 0, count);
            }
        } catch (IOException e) {
            // The partial file is removed, so no caller takes it for the resource, and the failure
            // reaches the caller as an unsuccessful result.
            Logger.INSTANCE.w("download failed, " + e.getMessage());
            imageFile.delete();
            throw new RestNetworkError(e.getMessage());
        }
        Logger.INSTANCE.d("download compete successfully");
        return null;
    }
}
