/*
 * Writes Date values into outgoing JSON as quoted day/month/year hour:minute text in the device's
 * default time zone. ClientWsManager shares one lazily created instance, which is guarded by
 * double-checked locking.
 */
package com.telsaria.taxi.mobile.client.ws;

import flexjson.transformer.AbstractTransformer;
import flexjson.transformer.Transformer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateTransformer extends AbstractTransformer {
    private static volatile DateTransformer instance;

    /**
     * Minute precision only, so seconds and milliseconds are lost on the way out.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    public static Transformer getInstance() {
        if (instance == null) {
            synchronized (DateTransformer.class) {
                if (instance == null) {
                    instance = new DateTransformer();
                }
            }
        }
        return instance;
    }

    public void transform(Object object) {
        final String text;
        // SimpleDateFormat holds mutable state, so the shared instance locks it; the zone is set
        // again on each call so that a changed device zone takes effect.
        synchronized (format) {
            format.setTimeZone(TimeZone.getDefault());
            text = format.format((Date) object);
        }
        getContext().writeQuoted(text);
    }
}
