/*
 * Jeta logger glue for PayPalRedirectActivity. It ties this metacode to that class and fills its
 * logger field from the provider.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class PayPalRedirectActivity_Metacode implements Metacode<PayPalRedirectActivity>, LogMetacode<PayPalRedirectActivity> {

    @Override
    public Class<PayPalRedirectActivity> getMasterClass() {
        return PayPalRedirectActivity.class;
    }

    @Override
    public void applyLogger(PayPalRedirectActivity master, NamedLoggerProvider<?> provider) {
        // The logger name is fixed text and will not follow a class rename.
        master.logger = (Logger) provider.get("PayPalRedirectActivity");
    }
}
