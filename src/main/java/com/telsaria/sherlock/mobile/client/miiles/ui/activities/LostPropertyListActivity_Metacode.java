/*
 * Jeta logger glue for LostPropertyListActivity. It ties this metacode to that class and fills its
 * logger field from the provider.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LostPropertyListActivity_Metacode implements Metacode<LostPropertyListActivity>, LogMetacode<LostPropertyListActivity> {

    @Override
    public Class<LostPropertyListActivity> getMasterClass() {
        return LostPropertyListActivity.class;
    }

    @Override
    public void applyLogger(LostPropertyListActivity master, NamedLoggerProvider<?> provider) {
        // The name is fixed text, so renaming the activity leaves its logger name unchanged.
        master.logger = (Logger) provider.get("LostPropertyListActivity");
    }
}
