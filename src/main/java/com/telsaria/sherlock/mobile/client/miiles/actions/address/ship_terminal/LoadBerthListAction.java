/*
 * Loads the berths under one ship-terminal address, either from the server or from the local
 * database. The choice depends on the ship-terminal sync timestamp in SharedPreferences, which
 * LoadShipTerminalFullAction writes after it stores a hierarchy. A value of zero sends the request
 * to the server, and any other value reads cached berth rows instead. dbManager and prefs are
 * filled by LoadBerthListAction_Metacode, so injection must run before execute. In both branches
 * the terminal itself is attached to the result as parentAddress.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal;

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
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class LoadBerthListAction extends SecurityRestAction<LoadRelatedAddressesResponse> {
    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    /**
     * Set once by the constructor; its addressId is the parent key in both the server request and
     * the local query.
     */
    private Address shipTerminal;

    public LoadBerthListAction(Address shipTerminal) {
        this.shipTerminal = shipTerminal;
    }

    @Override
    public LoadRelatedAddressesResponse execute(RestManager restManager) throws RestError{
        // Throws NullPointerException before any network or database work if the action was built
        // with no terminal.
        Preconditions.checkNotNull(shipTerminal);
        LoadRelatedAddressesResponse response = new LoadRelatedAddressesResponse();
        // The default 0 covers a key that was never written, so an app that has not synced ship
        // terminals yet always asks the server.
        long lastUpdateDate = prefs.getLong("SHIP_TERMINAL_LAST_UPDATE_DATE", 0);
        if (lastUpdateDate == 0) {
            RelatedAddressesRequest request = new RelatedAddressesRequest();
            request.parentId = shipTerminal.addressId;
            AddressSearchRestService service = restManager.getService(AddressSearchRestService.class);
            response = service.loadBerths(request);
        } else {
            try {
                Dao<Address, UUID> addressDao = dbManager.getDao(Address.class);
                QueryBuilder<Address, UUID> builder = addressDao.queryBuilder();
                // All three conditions must hold: berth-sourced rows, children of this terminal,
                // and rows flagged as search cache by the ship-terminal sync.
                builder.where()
                        .eq("ADDRESS_SOURCE", AddressSource.BERTH)
                        .and()
                        .eq("PARENT_ID", shipTerminal.addressId)
                        .and()
                        .eq("ADDRESS_SEARCH", true);
                // No match yields an empty list rather than null.
                response.addresses = new ArrayList<>(builder.query());
            } catch (SQLException e) {
                // Wrapped unchecked because execute declares only RestError.
                throw new RuntimeException(e);
            }
    }
        // Set after the branch, so it replaces any parent the server reply carried.
        response.parentAddress = shipTerminal;
        return response;
    }
}
