package com.telsaria.china.app;

import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Applies a typeface to the text views that a screen holds in its fields.
 */
public class FontManager {

    /**
     * Sets the typeface on every TextView (buttons and edit texts included) held in a field of the
     * host or of its superclasses; fields still null are skipped.
     */
    public void initAllInjectedViews(Object host, Typeface typeface) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!TextView.class.isAssignableFrom(field.getType())) continue;
                try {
                    field.setAccessible(true);
                    TextView view = (TextView) field.get(host);
                    if (view != null) view.setTypeface(typeface);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
