package com.telsaria.china.actions.sys;

import android.content.Context;

import com.telsaria.china.R;
import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.JarFile;

public class DownloadFileAction extends Action<File> {
    private String uri;
    private String fileName;
    private int timeout;
    private Context context;
    public boolean networkProblems;
    private CheckFileConsistency consistency;

    public DownloadFileAction(Context context, String uri, String fileName, int timeout) {
        this.context = context;
        this.uri = uri;
        this.fileName = fileName;
        this.timeout = timeout;
    }

    public DownloadFileAction(Context context, String uri, String fileName, int timeout, CheckFileConsistency consistency) {
        this(context, uri, fileName, timeout);
        this.consistency = consistency;
    }

    @Override
    public File execute() {
        Logger.INSTANCE.d("Download from URI: " + uri);
        networkProblems = false;
        context.getResources().getBoolean(R.bool.wsManager_monitorThreadsTraffic);

        FileOutputStream fos = null;
        try {
            URLConnection conn = new URL(uri).openConnection();
            conn.setReadTimeout(timeout);
            //noinspection IOResourceOpenedButNotSafelyClosed
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] data = new byte[1024];
            int count;
            while ((count = bis.read(data)) > 0) {
                fos.write(data, 0, count);
            }
            bis.close();
            fos.close();
            Logger.INSTANCE.i("download compete successfully");
            final File dexOutputDir = context.getFileStreamPath(fileName);
            if (consistency != null && !consistency.isConsistent(dexOutputDir)) {
                if (dexOutputDir.delete()) {
                    Logger.INSTANCE.d("corrupted file. deleted");
                }
                throw new IOException("file is not consistent");
            }
            return dexOutputDir;
        } catch (IOException e) {
            Logger.INSTANCE.w("download failed, " + e.getMessage());
            networkProblems = true;
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    Logger.INSTANCE.w("failed to close FileOutputStream", ioe);
                }
            }
            try {
                File file = context.getFileStreamPath(fileName);
                if (file != null && file.exists()) {
                    if (file.delete()) {
                        Logger.INSTANCE.i("partially downloaded file deleted");
                    }
                }
            } catch (Exception dpe) {
                Logger.INSTANCE.w("failed to delete partially downloaded file, error = %s", e.toString());
            }
        }
        return null;
    }

    public interface CheckFileConsistency {
        boolean isConsistent(File file);
    }

    public static class JarFileConsistency implements CheckFileConsistency {
        @Override
        public boolean isConsistent(File file) {
            try {
                //noinspection ResultOfObjectAllocationIgnored
                new JarFile(file);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }
}
