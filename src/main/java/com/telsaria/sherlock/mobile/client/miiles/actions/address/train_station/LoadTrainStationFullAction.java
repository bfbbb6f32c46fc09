/*
 * Syncs train station addresses into the local database and returns the whole locally cached set,
 * optionally tagged with per-address restrictions. execute sends the last stored sync time. Inside
 * one callInTransaction call it deletes removed stations, upserts the received ones and re-reads
 * every cached train address into the response. Only after that call returns is the new sync time
 * saved to SharedPreferences. applyRestrictions then runs a nested LoadAvailableAddressListAction
 * and attaches restrictions to each address. dbManager and prefs are filled by the companion
 * metacode class and must be set before execute runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadAvailableAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseDatedRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAvailableAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class LoadTrainStationFullAction extends ClientRestAction<AddressHierarchyResponse> {

    @Inject
    protected DbManager dbManager;

    @Inject
    protected SharedPreferences prefs;

    /**
     * Together these pick which AddressesRestrictions apply and which one of the three restricted
     * flags is honoured in applyRestrictions; customerType is also passed to the nested
     * available-address load.
     */
    protected CustomerType customerType;
    protected AddressSearchType addressSearchType;

    public LoadTrainStationFullAction(CustomerType customerType, AddressSearchType addressSearchType) {
        super();
        this.customerType = customerType;
        this.addressSearchType = addressSearchType;
    }

    @Override
    public AddressHierarchyResponse execute(ClientRestManager clientRestManager) throws RestError {
        // A stored 0, which is also the default when the key is absent, is sent as a null
        // lastUpdateDate meaning no previous sync; any other value is sent as that millisecond
        // timestamp.
        long prevDate = prefs.getLong("TRAIN_STATION_LAST_UPDATE_DATE", 0);
        BaseDatedRequest request = new BaseDatedRequest();
        request.lastUpdateDate = prevDate == 0 ? null : new Date(prevDate);

        final AddressHierarchyResponse responce = clientRestManager.getService(AddressSearchRestService.class)
                .loadTrainStationsHierarchy(request);

        // A null response or a non-OK status skips all database work and the restriction step, and
        // is returned as-is, leaving the saved sync date untouched.
        if (responce != null && responce.status == ResponseStatus.OK) {

            try {
                // An SQLException from this block is rethrown unchecked before the sync date is
                // written, so the next run asks again from the old date.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Dao addressDao = dbManager.getDao(Address.class);

                        if (ArrayUtils.isNotEmpty(responce.deleted)) {
                            DeleteBuilder db = addressDao.deleteBuilder();
                            // Only rows flagged ADDRESS_SEARCH are removed, so a row with the same
                            // ADDRESS_ID saved without that flag is kept.
                            db.where().in("ADDRESS_ID", responce.deleted).and().eq("ADDRESS_SEARCH", true);
                            db.delete();
                        }

                        if (ArrayUtils.isNotEmpty(responce.addresses)) {
                            for (Address address : responce.addresses) {
                                // Looks up the local row for this server addressId among
                                // search-flagged rows. Reusing its ID keeps one local row per
                                // server address across syncs, while a miss gets a fresh id from
                                // genarateId.
                                UuidEntity id = (Address) addressDao.queryBuilder().selectColumns("ID").where()
                                        .eq("ADDRESS_ID", address.addressId).and().eq("ADDRESS_SEARCH", true).queryForFirst();
                                if (id == null) {
                                    address.genarateId();
                                } else {
                                    address.id = id.id;
                                }

                                address.addressSearch = true;
                                dbManager.cascadeCreateOrUpdate(address);
                            }
                        }

                        // The returned list is replaced by all cached train addresses flagged for
                        // search, so callers get the merged local set rather than only the changes
                        // the server sent.
                        QueryBuilder qb = addressDao.queryBuilder();
                        qb.where().eq("ADDRESS_SOURCE", AddressSource.TRAIN).and().eq("ADDRESS_SEARCH", true);
                        responce.addresses = new ArrayList<>(qb.query());

                        return null;
                    }
                });
                SharedPreferences.Editor e = prefs.edit();
                // The server's lastUpdateDate becomes the lower bound for the next request.
                e.putLong("TRAIN_STATION_LAST_UPDATE_DATE", responce.lastUpdateDate.getTime());
                e.apply();
            } catch (SQLException ex) {
                throw new RuntimeException(ex);
            }
            // With no restrictions for this customer type and search type, addresses are returned
            // with no restrictions assigned.
            AddressesRestrictions addressRestrictions = AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);
            if(addressRestrictions != null) {
                applyRestrictions(responce, addressRestrictions);
            }
            return responce;
        }

        return responce;

    }

    /**
     * Builds default restrictions that keep only the flag matching the current search type. For
     * example, with PICKUP and pickupRestricted true, the defaults are pickup=true,
     * intermediate=false and drop=false. Addresses matched in the available list's trains take
     * that entry's restrictions; the rest get the defaults.
     */
    private void applyRestrictions(AddressHierarchyResponse responce, AddressesRestrictions addressRestrictions) {
        boolean pickupRestricted = addressSearchType == AddressSearchType.PICKUP ? addressRestrictions.pickupRestricted : false;
        boolean intermRestricted = addressSearchType == AddressSearchType.INTERMEDIATE ? addressRestrictions.intermediateRestricted : false;
        boolean dropRestricted = addressSearchType == AddressSearchType.DROPOFF ? addressRestrictions.dropRestricted : false;
        // A single instance is shared by every address that falls back to the defaults.
        AddressesRestrictions defaultRestrictions = new AddressesRestrictions();
        defaultRestrictions.pickupRestricted = pickupRestricted;
        defaultRestrictions.intermediateRestricted = intermRestricted;
        defaultRestrictions.dropRestricted = dropRestricted;
        // On success, the nested result's status and errorMessage overwrite the response's own, so
        // its status is what the caller sees even though the station sync itself succeeded.
        RestActionResult<LoadAvailableAddressListResponse> availableListResponse =
                executeAction(new LoadAvailableAddressListAction(customerType));
        if(availableListResponse.isSuccessful() && availableListResponse.value != null) {
            responce.status = availableListResponse.value.status;
            responce.errorMessage = availableListResponse.value.errorMessage;
            if(ArrayUtils.isNotEmpty(responce.addresses)) {
                for (Address address : responce.addresses) {
                    CustomerAddressDto restrictedAddress = AddressesRestrictionsHelper.searchRestrictedAddress(availableListResponse.value.trains, address);
                    if(restrictedAddress == null) {
                        address.restrictions = defaultRestrictions;
                    }
                    else {
                        address.restrictions = restrictedAddress.restrictions;
                    }
                }
            }
        }
        else {
            // When the nested load fails or returns no value, every address gets the defaults and
            // the response keeps the status it arrived with.
            if(ArrayUtils.isNotEmpty(responce.addresses)) {
                for (Address address : responce.addresses) {
                    address.restrictions = defaultRestrictions;
                }
            }
        }
    }
}
