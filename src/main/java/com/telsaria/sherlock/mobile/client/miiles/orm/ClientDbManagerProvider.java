/*
 * Supplies the app's DbManager. The no-argument constructor hands the raw resource R.raw.db to
 * RawResDbManagerProvider, and the name-and-version override builds each manager through the
 * injected factory, so factory must be set before that override runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.orm.RawResDbManagerProvider;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class ClientDbManagerProvider extends RawResDbManagerProvider<DbManager> {

    public ClientDbManagerProvider() {
        super(R.raw.db);
    }

    @Inject
    MetaFactory factory;

    public DbManager create() {
        return createDbManager();
    }

    @Override
    public DbManager createDbManager(String name, int version) {
        // Name and version pass through unchanged; whatever ClientDbManager the factory returns
        // becomes the DbManager.
        return factory.get(name, version);
    }

    public interface MetaFactory {
        ClientDbManager get(String name, int version);
    }
}
