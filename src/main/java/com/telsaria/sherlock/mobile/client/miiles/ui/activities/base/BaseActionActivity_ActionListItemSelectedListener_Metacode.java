/*
 * Jeta logger glue for the nested listener BaseActionActivity.ActionListItemSelectedListener. It
 * sets the listener's logger field from the provider.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BaseActionActivity_ActionListItemSelectedListener_Metacode implements Metacode<BaseActionActivity.ActionListItemSelectedListener>, LogMetacode<BaseActionActivity.ActionListItemSelectedListener> {

    @Override
    public Class<BaseActionActivity.ActionListItemSelectedListener> getMasterClass() {
        return BaseActionActivity.ActionListItemSelectedListener.class;
    }

    @Override
    public void applyLogger(BaseActionActivity.ActionListItemSelectedListener master, NamedLoggerProvider<?> provider) {
        // Only the nested class's simple name is used, without the outer BaseActionActivity
        // prefix, and it is fixed text.
        master.logger = (Logger) provider.get("ActionListItemSelectedListener");
    }
}
