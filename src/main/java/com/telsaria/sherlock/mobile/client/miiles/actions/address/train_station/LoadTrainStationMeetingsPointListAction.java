/*
 * Loads the meeting points that belong to one train station and caches them locally as search
 * addresses. execute requires a non-null parent id and sends it in a RelatedAddressesRequest. On
 * an OK response it upserts each returned address, reusing an existing local row id where one
 * matches. The response is returned whenever no exception is thrown, and dbManager is filled by
 * the companion metacode class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.RelatedAddressesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class LoadTrainStationMeetingsPointListAction extends SecurityRestAction<AddressSearchResponse> {

    @Inject
    protected DbManager dbManager;

    private UUID parentId;

    public LoadTrainStationMeetingsPointListAction(UUID parentId) {
        this.parentId = parentId;
    }

    @Override
    public AddressSearchResponse execute(RestManager restManager) throws RestError {
        // Fails with NullPointerException before any network call if the parent id is null.
        Preconditions.checkNotNull(parentId);
        RelatedAddressesRequest request = new RelatedAddressesRequest();
        request.parentId = parentId;

        AddressSearchResponse response = restManager.getService(AddressSearchRestService.class).loadTrainStationMeetingPoints(request);
        // A null or non-OK response, or an empty address list, skips the database and is returned
        // unchanged.
        if (response != null && response.status == ResponseStatus.OK) {
            if(ArrayUtils.isNotEmpty(response.addresses)) {
                try {
                    // No transaction wraps this loop; an SQLException is rethrown as an unchecked
                    // RuntimeException.
                    Dao dao = dbManager.getDao(Address.class);
                    for (Address address : response.addresses) {

                        // Matching by ADDRESS_ID among ADDRESS_SEARCH rows keeps one local row per
                        // server address across repeated loads; a miss gets a fresh id from
                        // genarateId.
                        UuidEntity id = (Address) dao.queryBuilder().selectColumns("ID").where().eq("ADDRESS_ID", address.addressId).and().eq("ADDRESS_SEARCH", true).queryForFirst();
                        if (id == null) {
                            address.genarateId();
                        } else {
                            address.id = id.id;
                        }

                        address.addressSearch = true;
                        dbManager.cascadeCreateOrUpdate(address);
                    }
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
        return response;
    }
}
