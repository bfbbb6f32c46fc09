/*
 * Returns the terminals of a given airport, choosing the source by whether the airport hierarchy
 * has been synced locally. The AIRPORT_LAST_UPDATE_DATE preference, which LoadAirportFullAction
 * writes after a sync, decides this. While it is 0 the terminals are fetched from the server;
 * otherwise they are read from cached Address rows. In both cases the airport is attached to the
 * response as its parent address.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.airport;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.RelatedAddressesRequest;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class LoadAirportTerminalListAction extends SecurityRestAction<LoadRelatedAddressesResponse> {

    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    private Address airport;

    public LoadAirportTerminalListAction(Address airport) {
        this.airport = airport;
    }

    @Override
    public LoadRelatedAddressesResponse execute(RestManager rest) throws RestError {
        // A null airport fails fast with NullPointerException.
        Preconditions.checkNotNull(airport);

        LoadRelatedAddressesResponse response = new LoadRelatedAddressesResponse();

        long lastUpdateMillis = prefs.getLong("AIRPORT_LAST_UPDATE_DATE", 0);

        // airports not cached locally yet: ask the server
        if (lastUpdateMillis == 0) {

            RelatedAddressesRequest serviceRequest = new RelatedAddressesRequest();
            serviceRequest.parentId = airport.addressId;

            // The empty response built above is used only on the cache path; here the server's
            // response replaces it.
            response  = rest.getService(AddressSearchRestService.class).loadTerminals(serviceRequest);
        } else {
            try {
                QueryBuilder<Address, UUID> query = dbManager.getDao(Address.class).queryBuilder();
                // Matches terminal rows under this airport's server addressId that carry the
                // ADDRESS_SEARCH flag, the same flag the full airport sync sets on every row it
                // saves.
                query.where().eq("ADDRESS_SOURCE", AddressSource.AIRPORT_TERMINAL)
                        .and().eq("PARENT_ID", airport.addressId)
                        .and().eq("ADDRESS_SEARCH", true);

                response.addresses = new ArrayList<>(query.query());
            } catch (SQLException e) {
                throw  new RuntimeException(e);
            }
        }
        response.parentAddress = airport;

        return response;
    }
}
