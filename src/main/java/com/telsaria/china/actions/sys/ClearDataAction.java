package com.telsaria.china.actions.sys;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.common.io.Closeables;
import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.brooth.jeta.inject.Inject;

public class ClearDataAction extends Action<Void> {

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected Application application;

    protected boolean soft = false;

    public ClearDataAction() {
    }

    public ClearDataAction(boolean soft) {
        this.soft = soft;
    }

    @SuppressLint("CommitPrefEdits")
    @SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
    @Override
    public Void execute() {
        Logger.INSTANCE.d("clearing data... soft=" + soft);
        if (soft) {
            for (String dbName : application.databaseList()) {
                try {
                    Logger.INSTANCE.i("dropping db " + dbName);
                    application.deleteDatabase(dbName);
                } catch (Exception e) {
                    Logger.INSTANCE.e("failed to drop database", e);
                }
            }
            try {
                Logger.INSTANCE.i("clearing shared prefs...");
                PreferenceManager.getDefaultSharedPreferences(application).edit().clear().commit();
            } catch (Exception e) {
                Logger.INSTANCE.e("failed to clear shared prefs", e);
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(application.getFilesDir(), ".softcleardata"));
                fos.write(49);
                fos.flush();
                Logger.INSTANCE.i(".cleardata created");
            } catch (IOException e) {
                Logger.INSTANCE.w("failed to write .softcleardata");
            } finally {
                try {
                    Closeables.close(fos, true);
                } catch (IOException ignored) {
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());

        } else {
            try {
                Logger.INSTANCE.i("running 'pm clear'...");
                Runtime.getRuntime().exec("pm clear " + application.getPackageName());
            } catch (IOException e) {
                Logger.INSTANCE.e("failed to run clear data", e);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

        return null;
    }
}
