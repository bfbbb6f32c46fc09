/*
 * Syncs the locally stored recent addresses of one customer type with the server's list and
 * returns the server response. execute sends a request for that single type. Only when the reply
 * is OK and non-empty does it open one database transaction. In that transaction it deletes local
 * rows of the type that the server no longer lists, then creates or updates each server address.
 * Each update reuses the local row and restrictions ids, and the favourite type is derived from
 * localized home and work names. dbManager must be injected before execute reaches the
 * transaction.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadRecentAddressListRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadRecentAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.taxidroid.client.miiles.R;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class LoadRecentAddressListAction extends ClientRestAction<LoadRecentAddressListResponse> {

    /**
     * Set by the companion metacode class only when the injection scope is assignable to
     * ChinaAppScope.
     */
    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public LoadRecentAddressListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public LoadRecentAddressListResponse execute(ClientRestManager rest) throws RestError {
        // A null customer type returns an empty response without calling the server or touching
        // the database.
        if (customerType == null) {
            return new LoadRecentAddressListResponse();
        }

        LoadRecentAddressListRequest request = new LoadRecentAddressListRequest();
        request.customerTypes = Collections.singletonList(customerType);
        try {
            final LoadRecentAddressListResponse response = rest.getService(AddressBookRestService.class).loadRecentAddresses(request);
            // A failed, null or empty reply is returned as is and leaves the local rows untouched,
            // so an empty server list never wipes the cache.
            if (response != null && response.status == ResponseStatus.OK && !ArrayUtils.isEmpty(response.addresses)) {
                // The localized names are read once, outside the transaction, and compared with
                // each address's favouriteName below.
                final String homeTypeFavouriteName =MetaHelper.app().getString(R.string.selectFavouriteAddressFragment_home);
                final String workTypeFavouriteName =MetaHelper.app().getString(R.string.selectFavouriteAddressFragment_work);

                // Deletion and upserts run in one transaction, so the stale-row purge and the new
                // data are committed together.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Dao<RecentAddress, UUID> dao = dbManager.getDao(RecentAddress.class);
                        // These server ids feed the notIn filter that finds stale local rows.
                        final List<UUID> serverAddressIds = new ArrayList<>(Collections2.transform(response.addresses,
                                new Function<RecentAddress, UUID>() {
                                    @Override
                                    public UUID apply(RecentAddress address) {
                                        return address.addressId;
                                    }
                                })
                        );

                        // Only the ID column is loaded, because these rows are used just to delete
                        // them; for example, with local A, B, C and server B, D, rows A and C are
                        // deleted.
                        List<RecentAddress> localAddresses = dao.queryBuilder().selectColumns("ID")
                                .where()
                                .eq("CUSTOMER_TYPE", customerType)
                                .and()
                                .notIn("ADDRESS_ID", serverAddressIds)
                                .query();

                        for (RecentAddress address : localAddresses) {
                            dbManager.cascadeDelete(address);
                        }

                        for (RecentAddress serverAddress : response.addresses) {
                            // The match uses the server address's own customerType, not the
                            // action's field.
                            RecentAddress localAddress = dao.queryBuilder().where()
                                    .eq("ADDRESS_ID", serverAddress.addressId)
                                    .and()
                                    .eq("CUSTOMER_TYPE", serverAddress.customerType)
                                    .queryForFirst();

                            // A new address gets fresh ids; an existing one takes the local id so
                            // cascadeCreateOrUpdate updates that row instead of adding a
                            // duplicate. Its restrictions reuse the local restrictions id, or get
                            // a new one if the local row had none.
                            if (localAddress == null) {
                                serverAddress.genarateId();
                                if (serverAddress.restrictions != null) {
                                    serverAddress.restrictions.genarateId();
                                }
                            } else {
                                serverAddress.id = localAddress.id;
                                if (serverAddress.restrictions != null) {
                                    if (localAddress.restrictions != null) {
                                        serverAddress.restrictions.id = localAddress.restrictions.id;
                                    } else {
                                        serverAddress.restrictions.genarateId();
                                    }
                                }
                            }

                            String favouriteName = serverAddress.favouriteName;

                            // HOME when favouriteName equals the home string, WORK when it equals
                            // the work string, otherwise DEFAULT; a null favouriteName also gives
                            // DEFAULT, since equals with null returns false.
                            serverAddress.favouriteAddressType = homeTypeFavouriteName.equals(favouriteName) ?
                                    FavouriteAddress.FavouriteAddressType.HOME :
                                    (workTypeFavouriteName.equals(favouriteName) ?
                                            FavouriteAddress.FavouriteAddressType.WORK :
                                            FavouriteAddress.FavouriteAddressType.DEFAULT);

                            dbManager.cascadeCreateOrUpdate(serverAddress);
                        }
                        return null;
                    }
                });
            }
            return response;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            // A RestError keeps its declared checked type; any other exception is wrapped in a
            // RuntimeException.
            if (e instanceof RestError) {
                throw (RestError) e;
            }
            throw new RuntimeException(e);
        }
    }
}
