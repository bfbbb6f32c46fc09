package com.telsaria.china.log;

import com.telsaria.china.meta.MetaHelper;

import org.apache.log4j.Logger;

import java.io.File;

import de.mindpipe.android.logging.log4j.LogConfigurator;

/**
 * The log4j set-up shared by {@link Log4jLogger}s. With writeToFiles the loggers also write their
 * lines to rolling files in the app's files dir ("log4j/app.log"); log4j is configured on the first
 * use.
 */
public class Log4jContext {

    public boolean writeToFiles = true;

    private boolean configured = false;

    public synchronized Logger getLogger(String name) {
        if (!configured) {
            configured = true;
            LogConfigurator configurator = new LogConfigurator();
            // logcat gets the lines from the LogcatTree
            configurator.setUseLogCatAppender(false);
            configurator.setUseFileAppender(writeToFiles);
            configurator.setFileName(new File(MetaHelper.context().getFilesDir(), "log4j/app.log").getPath());
            configurator.configure();
        }
        return Logger.getLogger(name);
    }
}
