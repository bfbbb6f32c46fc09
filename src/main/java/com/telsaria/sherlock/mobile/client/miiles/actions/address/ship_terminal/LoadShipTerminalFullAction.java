/*
 * Synchronises the ship-terminal address hierarchy from the server into the local database and
 * returns every stored ship terminal. execute sends the last sync time from SharedPreferences, or
 * null on a first run. On an OK reply it applies deletions and upserts in one transaction and
 * swaps response.addresses for the full local set. Only after the transaction succeeds does it
 * save the server's lastUpdateDate as the new sync time. That saved value also decides, in
 * LoadBerthListAction, whether berths come from the server or the cache. dbManager and prefs come
 * from LoadShipTerminalFullAction_Metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal;

import android.content.SharedPreferences;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseDatedRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class LoadShipTerminalFullAction extends ClientRestAction<AddressHierarchyResponse> {
    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    @Override
    public AddressHierarchyResponse execute(final ClientRestManager clientRestManager) throws RestError {
        long lastUpdateDate = prefs.getLong("SHIP_TERMINAL_LAST_UPDATE_DATE", 0);
        final BaseDatedRequest request = new BaseDatedRequest();
        // A stored 0 becomes a null date, asking for the whole hierarchy; any other stored
        // millisecond value becomes a Date of that value, asking for changes since then.
        request.lastUpdateDate = lastUpdateDate == 0 ? null : new Date(lastUpdateDate);
        final AddressHierarchyResponse response = clientRestManager.getService(AddressSearchRestService.class).loadShipTerminalsHierarchy(request);
        // A null or non-OK reply skips all local writes and leaves the sync time as it was, so the
        // next run resends the same date; the reply is returned unchanged.
        if (response != null && response.status == ResponseStatus.OK) {
            try {
                // Deletions, upserts and the re-read share one transaction, so a failure part-way
                // leaves no half-applied sync.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Dao<Address, UUID> addressDao = dbManager.getDao(Address.class);
                        if (ArrayUtils.isNotEmpty(response.deleted)) {
                            // Restricting to ADDRESS_SEARCH rows keeps any other Address rows that
                            // share an ADDRESS_ID.
                            DeleteBuilder<Address, UUID> deleteBuilder = addressDao.deleteBuilder();
                            deleteBuilder.where()
                                    .in("ADDRESS_ID", response.deleted)
                                    .and()
                                    .eq("ADDRESS_SEARCH", Boolean.TRUE);
                            deleteBuilder.delete();
                        }
                        if (ArrayUtils.isNotEmpty(response.addresses)) {
                            for (Address a : response.addresses) {
                                // Only the local ID column is selected because the local primary
                                // key is the only value taken from the existing row.
                                Address loaded = addressDao.queryBuilder()
                                        .selectColumns("ID")
                                        .where()
                                        .eq("ADDRESS_ID", a.addressId)
                                        .and()
                                        .eq("ADDRESS_SEARCH", Boolean.TRUE)
                                        .queryForFirst();
                                // An unseen address gets a fresh local id; a known one reuses the
                                // stored id, so cascadeCreateOrUpdate updates it instead of adding
                                // a duplicate.
                                if (loaded == null) {
                                    a.genarateId();
                                } else {
                                    a.id = loaded.id;
                                }
                                // The flag makes this row match the delete filter, this lookup,
                                // and the cached-berth query on later runs.
                                a.addressSearch = true;
                                dbManager.cascadeCreateOrUpdate(a);
                            }
                        }
                        // Re-reading from the table returns every cached terminal, not just the
                        // delta the server sent.
                        QueryBuilder<Address, UUID> browser = addressDao.queryBuilder();
                        browser.where()
                                .eq("ADDRESS_SOURCE", AddressSource.SHIP_TERMINAL)
                                .and()
                                .eq("ADDRESS_SEARCH", true);

                        response.addresses = new ArrayList<>(browser.query());
                        return null;
                    }
                });
                SharedPreferences.Editor editor = prefs.edit();
                // Runs only after the transaction returns without throwing, so the sync time never
                // moves past data that was not stored.
                editor.putLong("SHIP_TERMINAL_LAST_UPDATE_DATE",
                        response.lastUpdateDate.getTime());
                editor.apply();
            } catch (SQLException e) {
                // Database failures inside the transaction surface as an unchecked exception,
                // since execute declares only RestError.
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
