package com.telsaria.china.orm;

import android.content.res.Resources;

import com.telsaria.china.meta.MetaHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.brooth.jeta.inject.Inject;

/**
 * Builds a DbManager from the database described by a raw resource, a properties text:
 * <pre>
 * name=&lt;database file name&gt;
 * version=&lt;schema version&gt;
 * </pre>
 */
public abstract class RawResDbManagerProvider<D extends DbManager> {

    @Inject
    protected Resources resources;

    protected final int rawResId;

    public RawResDbManagerProvider(int rawResId) {
        this.rawResId = rawResId;
        MetaHelper.inject(this);
    }

    protected D createDbManager() {
        Properties properties = new Properties();
        try (InputStream in = resources.openRawResource(rawResId)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("failed to read the database description", e);
        }
        return createDbManager(properties.getProperty("name").trim(),
                Integer.parseInt(properties.getProperty("version").trim()));
    }

    protected abstract D createDbManager(String name, int version);
}
