/*
 * Writes a bitmap snapshot to a file as PNG, replacing any existing content, and always returns
 * null. Errors while opening or compressing are printed and swallowed, so the caller cannot tell
 * whether the write succeeded.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import android.graphics.Bitmap;

import com.telsaria.china.actions.Action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveMapImageAction extends Action<Void> {

    protected File mapImageFile;
    protected Bitmap mapSnapshot;

    public SaveMapImageAction(File mapImageFile, Bitmap mapSnapshot) {
        super();
        this.mapImageFile = mapImageFile;
        this.mapSnapshot = mapSnapshot;
    }

    @Override
    public Void execute() {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(mapImageFile);
            // PNG is lossless, so Android ignores the quality value of 100.
            mapSnapshot.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed only if it was opened, and a failed close is printed too.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
