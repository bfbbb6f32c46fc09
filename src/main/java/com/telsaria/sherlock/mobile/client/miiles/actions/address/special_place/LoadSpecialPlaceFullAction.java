/*
 * Synchronises special-place types and special-place addresses from the server into the local
 * database. It follows the same timestamp-driven pattern as the ship-terminal sync but uses its
 * own preference key. On an OK reply, a single transaction deletes and upserts types first and
 * then addresses. Afterwards response.types is replaced by every stored type. response.addresses
 * stays the server's delta, but each entry now carries its local id and the search flag. The new
 * sync time is saved only after the transaction succeeds. Fields are injected by
 * LoadSpecialPlaceFullAction_Metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place;

import android.content.SharedPreferences;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseDatedRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.special_place.SpecialPlaceHierarchyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class LoadSpecialPlaceFullAction extends ClientRestAction<SpecialPlaceHierarchyResponse> {

    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    @Override
    public SpecialPlaceHierarchyResponse execute(final ClientRestManager clientRestManager) throws RestError {
        // A key separate from the ship-terminal one lets the two syncs advance independently; 0
        // means never synced.
        long lastUpdateDate = prefs.getLong("SPECIAL_PLACE_LAST_UPDATE_DATE", 0);
        final BaseDatedRequest request = new BaseDatedRequest();
        // A null date asks the server for everything; otherwise the stored milliseconds become the
        // "changes since" date.
        request.lastUpdateDate = lastUpdateDate == 0 ? null : new Date(lastUpdateDate);

        final SpecialPlaceHierarchyResponse response = clientRestManager
                .getService(AddressSearchRestService.class)
                .loadSpecialPlacesHierarchy(request);
        // A null or non-OK reply writes nothing locally, keeps the old sync time, and is returned
        // unchanged.
        if (response != null && response.status == ResponseStatus.OK) {
            try {
                // All type and address changes commit together or not at all.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Dao<SpecialPlaceType, UUID> typeDao = dbManager.getDao(SpecialPlaceType.class);
                        Dao<Address, UUID> addressDao = dbManager.getDao(Address.class);
                        if (ArrayUtils.isNotEmpty(response.deletedTypes)) {
                            // Types are removed directly by primary key, unlike addresses below,
                            // which are matched by ADDRESS_ID plus the search flag.
                            typeDao.deleteIds(response.deletedTypes);
                        }
                        if (ArrayUtils.isNotEmpty(response.types)) {
                            for(SpecialPlaceType  sppt : response.types) {
                                // Types are stored as received, without the local-key lookup
                                // applied to addresses.
                                dbManager.cascadeCreateOrUpdate(sppt);
                            }
                        }
                        if (ArrayUtils.isNotEmpty(response.deleted)) {
                            DeleteBuilder<Address, UUID> deleteBuilder = addressDao.deleteBuilder();
                            // Only search-cache rows with the listed ADDRESS_IDs are deleted.
                            deleteBuilder.where().in("ADDRESS_ID", response.deleted).and().eq("ADDRESS_SEARCH", true);
                            deleteBuilder.delete();
                        }
                        if (ArrayUtils.isNotEmpty(response.addresses)) {
                            for(Address a : response.addresses) {
                                // Matching on ADDRESS_ID among the search-cache rows lets a re-sent
                                // address keep its local primary key, so it is updated rather than
                                // duplicated.
                                Address loaded = addressDao.queryBuilder()
                                        .where()
                                        .eq("ADDRESS_ID", a.addressId)
                                        .and()
                                        .eq("ADDRESS_SEARCH", true)
                                        .queryForFirst();
                                if (loaded == null) {
                                    a.genarateId();
                                } else {
                                    a.id = loaded.id;
                                }
                                // The flag makes this row match the delete and lookup filters
                                // above on later runs.
                                a.addressSearch = true;
                                dbManager.cascadeCreateOrUpdate(a);
                            }
                        }
                        // A fresh list holding every stored type replaces the server's delta, so
                        // callers see the full local set.
                        response.types = new ArrayList<>();
                        response.types.addAll(typeDao.queryForAll());
                        return null;
                    }
                });
                SharedPreferences.Editor editor = prefs.edit();
                // Saved only after the transaction returns, so a failed write leaves the previous
                // sync time in place.
                editor.putLong("SPECIAL_PLACE_LAST_UPDATE_DATE",
                        response.lastUpdateDate.getTime());
                editor.apply();
            } catch (SQLException e) {
                // Database failures are rethrown unchecked because execute declares only
                // RestError.
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
