/*
 * Searches addresses by a text query and returns them as RecentAddress entries. When restrictions
 * apply to the customer and search type, only the available-address list is filtered and returned.
 * Otherwise it gathers matches in a fixed order: local favourites (when a customer type is set),
 * stored local addresses, then the server search, and it removes duplicates so earlier sources
 * win. The constructor injects the action itself to read the search radius and derive
 * searchPosition, and execute requires a non-null searchString.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.GeoUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadAvailableAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAvailableAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchByQueryRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchByQueryResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class AddressSearchByQueryAction extends SecurityRestAction<AddressSearchByQueryResponse> {

    @Inject
    protected Context context;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected DbManager dbManager;

    private AddressSearchType addressSearchType;

    private String searchString;

    private double latitude;

    private double longitude;

    private CustomerType customerType;

    /**
     * Fixed at construction and used only when matching restricted addresses.
     */
    private final int searchDistance;

    /**
     * Stays null when either coordinate is zero; for example, (0.0, 12.5) gives no position, so
     * restricted matching falls back to text only.
     */
    private LatLng searchPosition = null;

    public AddressSearchByQueryAction(AddressSearchType addressSearchType, String searchString, double latitude, double longitude, CustomerType customerType) {
        this.addressSearchType = addressSearchType;
        this.searchString = searchString;
        this.latitude = latitude;
        this.longitude = longitude;
        this.customerType = customerType;

        // prefs is read here, before the executor injects the action
        MetaHelper.inject(this);
        this.searchDistance = prefs.getInt("ADDRESS_POSITION_SEARCH_DISTANCE", 100);

        if (latitude != 0 && longitude != 0) {
            searchPosition = new LatLng(latitude, longitude);
        }
    }

    @Override
    public AddressSearchByQueryResponse execute(RestManager rest) throws RestError {
        // A null query fails here, before any database or server call.
        Preconditions.checkNotNull(searchString);

        AddressSearchByQueryResponse searchResponse = new AddressSearchByQueryResponse();
        // Each source appends to this list in order, and excludeDuplicates keeps the first of any
        // duplicate, so favourites win over stored and server entries.
        searchResponse.addresses = new ArrayList<>();

        //looking for restricted addresses
        AddressesRestrictions restrictions = AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);
        // The restricted path returns early, with no local database or server search; status and
        // errorMessage then come only from the available-address list.
        if (restrictions != null) {
            searchRestrictedAddresses(searchResponse, restrictions);
            return searchResponse;
        }

        try {
            //looking for favourites
            if (customerType != null) {
                QueryBuilder<FavouriteAddress, UUID> queryBuilder = dbManager.getDao(FavouriteAddress.class).queryBuilder();

                // Favourites must have a non-null ADDRESS_ID, the same customer type, and the
                // query as a substring of FAVOURITE_NAME or CAPTION. SelectArg binds the pattern
                // as a query argument.
                Where<FavouriteAddress, UUID> where = queryBuilder.where();
                where.and(where.isNotNull("ADDRESS_ID"),
                        where.eq("CUSTOMER_TYPE", customerType),
                        where.or(where.like("FAVOURITE_NAME", new SelectArg("%" + searchString + "%")),
                                where.like("CAPTION", new SelectArg("%" + searchString + "%"))));

                addAddresses(searchResponse, queryBuilder.query());
            }

            //looking for stored addresses
            QueryBuilder<Address, UUID> queryBuilder = dbManager.getDao(Address.class).queryBuilder();

            // Stored addresses are not filtered by customer type; they only need a non-null
            // ADDRESS_ID and a caption containing the query, and airport meeting points are
            // excluded.
            queryBuilder.where().isNotNull("ADDRESS_ID")
                    .and()
                    .like("CAPTION", new SelectArg("%" + searchString + "%"))
                    .and()
                    .ne("ADDRESS_SOURCE", AddressSource.AIRPORT_MEETING_POINT);

            addAddresses(searchResponse, queryBuilder.query());

        } catch (SQLException e) {
            // A database failure is only logged and the server search still runs. Favourites added
            // before a failure in the stored-address query stay in the list.
            Logger.INSTANCE.e(e.getMessage());
        }

        //searching on server
        AddressSearchByQueryRequest request = new AddressSearchByQueryRequest();
        request.customerType = customerType;
        request.searchString = searchString;
        // The server result limit comes from prefs and defaults to 100.
        request.limit = prefs.getInt("ADDRESS_LOADING_LIMIT", 100);

        // Coordinates are sent only when both are non-zero, matching the rule used for
        // searchPosition.
        if (this.latitude != 0 && this.longitude != 0) {
            request.latitude = this.latitude;
            request.longitude = this.longitude;
        }

        //searching address via server-side rest service
        AddressSearchResponse response =
                rest.getService(AddressSearchRestService.class).searchAddressByName(request);

        // On a null reply, status and errorMessage stay unset; a RestError from the service call
        // propagates to the caller.
        if (response != null) {
            searchResponse.status = response.status;
            searchResponse.errorMessage = response.errorMessage;

            if (ArrayUtils.isNotEmpty(response.addresses)) {
                addAddresses(searchResponse, response.addresses);
            }
        }

        excludeDuplicates(searchResponse.addresses);

        return searchResponse;
    }

    /**
     * Copies the shared fields, including id, into a new RecentAddress for each input. Favourites
     * also carry their type, name and global flag; other addresses leave those fields at their
     * defaults.
     */
    private void addAddresses(AddressSearchByQueryResponse searchResponse, List<? extends Address> addresses) {
        for (Address address : addresses) {
            RecentAddress recentAddress = new RecentAddress();
            recentAddress.id = address.id;
            recentAddress.addressId = address.addressId;
            recentAddress.caption = address.caption;
            recentAddress.latitude = address.latitude;
            recentAddress.longitude = address.longitude;
            recentAddress.source = address.source;
            recentAddress.data = address.data;
            recentAddress.addressSearch = address.addressSearch;
            recentAddress.parentId = address.parentId;
            recentAddress.note = address.note;

            if (address instanceof FavouriteAddress) {
                FavouriteAddress favouriteAddress = (FavouriteAddress) address;
                recentAddress.favouriteAddressType = favouriteAddress.favouriteAddressType;
                recentAddress.favouriteName = favouriteAddress.favouriteName;
                recentAddress.global = favouriteAddress.global;
            }

            searchResponse.addresses.add(recentAddress);
        }
    }

    /**
     * Filters the list in place. It drops BOOKING_ADDRESS entries, then keeps an address only if
     * no already kept entry has the same caption (ignoring case) or the same non-null addressId. A
     * blank-caption address is kept only while nothing has been kept yet. Example: "Main St",
     * "main st", "" gives just "Main St".
     */
    private void excludeDuplicates(List<RecentAddress> addresses) {
        List<RecentAddress> result = new ArrayList<>();

        nextAddress:
        for (RecentAddress address : addresses) {
            if (address.source == AddressSource.BOOKING_ADDRESS) {
                continue;
            }

            for (FavouriteAddress favouriteAddress : result) {
                if (StringUtils.isBlank(address.caption)) {
                    continue nextAddress;
                }
                if (StringUtils.isNotBlank(favouriteAddress.caption)
                        && address.caption.equalsIgnoreCase(favouriteAddress.caption)) {
                    continue nextAddress;
                }
                if (address.addressId != null
                        && favouriteAddress.addressId != null
                        && address.addressId.equals(favouriteAddress.addressId)
                        ) {
                    continue nextAddress;
                }
            }

            result.add(address);
        }

        addresses.clear();
        addresses.addAll(result);
    }

    /**
     * If the available-address load fails, the response keeps its empty list and unset status.
     */
    private void searchRestrictedAddresses(AddressSearchByQueryResponse response, final AddressesRestrictions restrictions) {

        RestActionResult result = executeAction(new LoadAvailableAddressListAction(customerType));

        if (result.isSuccessful() && result.value != null) {
            response.status = ((LoadAvailableAddressListResponse) result.value).status;
            response.errorMessage = ((LoadAvailableAddressListResponse) result.value).errorMessage;

            final Predicate<AddressesRestrictions> restrictionPredicate =
                    AddressesRestrictionsHelper.getAllowedAddressPredicate(restrictions, addressSearchType);

            final List<Address> addresses =
                    searchRestrictedAddress((LoadAvailableAddressListResponse) result.value, restrictionPredicate);
            addAddresses(response, addresses);
            excludeDuplicates(response.addresses);
        }
    }

    private List<Address> searchRestrictedAddress(LoadAvailableAddressListResponse rawList, final Predicate<AddressesRestrictions> restrictionPredicate) {
        // Lowercased once, so captions and favourite names are compared as case-insensitive
        // substrings.
        final String searchString = this.searchString.toLowerCase();

        Predicate<Address> addressPredicate = new Predicate<Address>() {
            @Override
            public boolean apply(Address input) {

                //applying restrictions
                AddressesRestrictions restrictions = input.restrictions;
                if (restrictions != null) {
                    if (!restrictionPredicate.apply(restrictions))
                        return false;
                }


                //checking 'hit' condition
                boolean result = searchPosition != null && GeoUtils.isInArea(
                        new LatLng(input.latitude, input.longitude), searchPosition, searchDistance);

                if (!result) {
                    result = input.getCaption().toLowerCase().contains(searchString);

                    if (!result && input instanceof FavouriteAddress) {
                        FavouriteAddress favouriteAddress = (FavouriteAddress) input;
                        result = StringUtils.isNotBlank(favouriteAddress.favouriteName) && favouriteAddress.favouriteName.toLowerCase().contains(searchString);
                    }
                }

                return result;
            }
        };

        // Results are concatenated in the order book, airports, trains, and this order then
        // decides which duplicate excludeDuplicates keeps.
        List<Address> result = Lists.newArrayList();
        result.addAll(AddressesRestrictionsHelper.getAllowedAddresses(rawList.book, addressPredicate));
        result.addAll(AddressesRestrictionsHelper.getAllowedAddresses(rawList.airports, addressPredicate));
        result.addAll(AddressesRestrictionsHelper.getAllowedAddresses(rawList.trains, addressPredicate));
        return result;
    }
}
