/*
 * Jeta logger glue for GooglePlayServiceActivity. It ties this metacode to that class and fills
 * its logger field from the provider.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class GooglePlayServiceActivity_Metacode implements Metacode<GooglePlayServiceActivity>, LogMetacode<GooglePlayServiceActivity> {

    @Override
    public Class<GooglePlayServiceActivity> getMasterClass() {
        return GooglePlayServiceActivity.class;
    }

    @Override
    public void applyLogger(GooglePlayServiceActivity master, NamedLoggerProvider<?> provider) {
        // The logger name is fixed text and will not follow a class rename.
        master.logger = (Logger) provider.get("GooglePlayServiceActivity");
    }
}
