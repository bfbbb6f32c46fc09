/*
 * Syncs the locally cached airport hierarchy with the server and returns it with address
 * restrictions applied. execute sends the last sync time from shared preferences. For an OK
 * response it applies deletions and upserts to search-flagged Address rows in one transaction,
 * re-reads all cached airports into the response and stores the new sync time. applyRestrictions
 * then tags each address using a nested LoadAvailableAddressListAction. A null or non-OK response
 * is returned untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.airport;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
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
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class LoadAirportFullAction extends ClientRestAction<AddressHierarchyResponse> {

    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    protected CustomerType customerType;
    protected AddressSearchType addressSearchType;

    public LoadAirportFullAction(CustomerType customerType, AddressSearchType addressSearchType) {
        this.customerType = customerType;
        this.addressSearchType = addressSearchType;
    }

    @Override
    public AddressHierarchyResponse execute(ClientRestManager rest) throws RestError {
        // 0 is the default for a missing key and is sent as a null lastUpdateDate rather than as
        // the epoch.
        long lastUpdateMillis = prefs.getLong("AIRPORT_LAST_UPDATE_DATE", 0);
        BaseDatedRequest request = new BaseDatedRequest();
        request.lastUpdateDate = lastUpdateMillis == 0 ? null : new Date(lastUpdateMillis);

        final AddressHierarchyResponse response = rest.getService(AddressSearchRestService.class)
                .loadAirportsHierarchy(request);

        if (response != null && response.status == ResponseStatus.OK) {
            try {
                // One transaction keeps deletes, upserts and the re-read together, so a throwing
                // statement leaves the cache as it was.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Dao<Address, UUID> addressDao = dbManager.getDao(Address.class);

                        if (ArrayUtils.isNotEmpty(response.deleted)) {
                            DeleteBuilder<Address, UUID> query = addressDao.deleteBuilder();
                            // Only search-flagged rows are deleted, so other Address rows with the
                            // same ADDRESS_ID survive.
                            query.where().in("ADDRESS_ID", response.deleted)
                                    .and().eq("ADDRESS_SEARCH", true);
                            query.delete();
                        }

                        if (ArrayUtils.isNotEmpty(response.addresses)) {
                            for (Address address : response.addresses) {
                                // If a search-flagged row with this ADDRESS_ID already exists,
                                // reusing its local id makes the save an update instead of a
                                // second row; on a miss a fresh id is generated.
                                Address fromDb = addressDao.queryBuilder().selectColumns("ID").where()
                                        .eq("ADDRESS_ID", address.addressId)
                                        .and().eq("ADDRESS_SEARCH", true).queryForFirst();
                                if (fromDb == null) {
                                    address.genarateId();
                                } else {
                                    address.id = fromDb.id;
                                }
                                // Set before saving so the row matches the ADDRESS_SEARCH filter
                                // of later deletes, lookups and reads.
                                address.addressSearch = true;
                                dbManager.cascadeCreateOrUpdate(address);
                            }
                        }

                        // The response's addresses are replaced by every cached airport row, so an
                        // incremental sync still returns the full list.
                        QueryBuilder<Address, UUID> q = addressDao.queryBuilder();
                        q.where().eq("ADDRESS_SOURCE", AddressSource.AIRPORT)
                                .and().eq("ADDRESS_SEARCH", true);
                        response.addresses = new ArrayList<>(q.query());

                        return null;
                    }
                });

                // Saved only after the transaction returns; if it throws, the old time stays and
                // the next call sends the same lastUpdateDate again.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("AIRPORT_LAST_UPDATE_DATE", response.lastUpdateDate.getTime());
                editor.apply();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }

            // With no restrictions for this customer and search type, addresses keep whatever
            // restrictions they already had.
            AddressesRestrictions addressesRestrictions = AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);
            if (addressesRestrictions != null) {
                applyRestrictions(response, addressesRestrictions);
            }

            return response;
        }

        return response;
    }

    /**
     * The default object carries only the flag for the current search type: for DROPOFF with
     * pickupRestricted and dropRestricted both true, only dropRestricted is set.
     */
    private void applyRestrictions(AddressHierarchyResponse response, AddressesRestrictions addressesRestrictions) {
        boolean pickupRestricted = addressSearchType == AddressSearchType.PICKUP && addressesRestrictions.pickupRestricted;
        boolean intermediateRestricted = addressSearchType == AddressSearchType.INTERMEDIATE && addressesRestrictions.intermediateRestricted;
        boolean dropoffRestricted = addressSearchType == AddressSearchType.DROPOFF && addressesRestrictions.dropRestricted;

        // A new object leaves the helper's one unmodified; all unmatched addresses share this
        // single instance.
        AddressesRestrictions addressRestrictions = new AddressesRestrictions();
        addressRestrictions.pickupRestricted = pickupRestricted;
        addressRestrictions.intermediateRestricted = intermediateRestricted;
        addressRestrictions.dropRestricted = dropoffRestricted;

        RestActionResult actionResult = executeAction(new LoadAvailableAddressListAction(customerType));
        if (actionResult.isSuccessful() && actionResult.value != null) {
            // The nested response's status and error message overwrite this response's, so a
            // non-OK status there reaches the caller although the sync succeeded.
            response.status = ((LoadAvailableAddressListResponse) actionResult.value).status;
            response.errorMessage = ((LoadAvailableAddressListResponse) actionResult.value).errorMessage;
            if (ArrayUtils.isNotEmpty(response.addresses)) {
                for (Address address : response.addresses) {
                    // A matching entry among the nested response's airports supplies its own
                    // restrictions; otherwise the default applies.
                    CustomerAddressDto restricted = AddressesRestrictionsHelper.searchRestrictedAddress(((LoadAvailableAddressListResponse) actionResult.value).airports,address);
                    if (restricted == null)
                        address.restrictions = addressRestrictions;
                    else
                        address.restrictions = restricted.restrictions;
                }
            }
        } else {
            // If the nested action fails or has no value, every address gets the default and the
            // status stays OK.
            if (ArrayUtils.isNotEmpty(response.addresses)) {
                for (Address address : response.addresses) {
                    address.restrictions = addressRestrictions;
                }
            }
        }
    }
}
