/*
 * Declares the address-book calls of the client's REST API as a Retrofit interface. They load
 * available, recent, drop-off and favourite addresses, and add, edit and delete favourites. Each
 * method POSTs its argument as the request body to the path shown and returns the parsed response
 * object. Because the methods return values rather than taking callbacks, Retrofit runs them
 * synchronously on the calling thread.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.CreateFavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.DeleteFavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.EditFavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.EditFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAllFavouriteAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAvailableAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadDropoffAddressListRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadDropoffAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadRecentAddressListRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadRecentAddressListResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface AddressBookRestService {
    /**
     * Paths start with a slash and are appended to the server endpoint the RestAdapter was built
     * with.
     */
    @POST("/addresses/book/load/available")
    LoadAvailableAddressListResponse loadAvailableAddresses(@Body CustomerRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/book/load/recent")
    LoadRecentAddressListResponse loadRecentAddresses(@Body LoadRecentAddressListRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/book/load/drop")
    LoadDropoffAddressListResponse loadDropAddresses(@Body LoadDropoffAddressListRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * Unlike the other calls here, this one declares only RestNetworkError, so callers have no
     * RestServerError to catch.
     */
    @POST("/addresses/book/load/favourites/all")
    LoadAllFavouriteAddressListResponse loadAllFavouriteAddresses(@Body CustomerDataRequest requestBody) throws RestNetworkError;

    @POST("/addresses/book/add")
    CreateFavouriteAddressResponse createFavouriteAddress(@Body CreateFavouriteAddressRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/book/edit")
    EditFavouriteAddressResponse editFavouriteAddress(@Body EditFavouriteAddressRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * Deleting returns CreateFavouriteAddressResponse, the same type as adding, so both results
     * are read the same way.
     */
    @POST("/addresses/book/delete")
    CreateFavouriteAddressResponse deleteFavouriteAddress(@Body DeleteFavouriteAddressRequest requestBody) throws RestNetworkError, RestServerError;
}
