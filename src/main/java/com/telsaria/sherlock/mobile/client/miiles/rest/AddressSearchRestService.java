/*
 * Declares the address search and place-lookup calls of the client's REST API as a synchronous
 * Retrofit interface. Search works by position or by free-text query and returns an
 * AddressSearchResponse, and single places are fetched by id with an AddressRequest. Airports,
 * train stations, ship terminals and special places each have a /full call that takes a
 * BaseDatedRequest and returns a hierarchy. Sub-places such as terminals, berths and meeting
 * points are requested through separate calls.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseDatedRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.RelatedAddressesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressDetailsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressPositionRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchByQueryRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionDetailsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.special_place.SpecialPlaceHierarchyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.special_place.SpecialPlaceTypeResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.train_station.TerminalMeetingPointsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.train_station.TerminalMeetingPointsResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface AddressSearchRestService {
    @POST("/addresses/search/position")
    AddressSearchResponse searchAddressByPosition(@Body AddressPositionRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * Both detail calls sit under /addresses/search but return different types: details gives an
     * AddressResponse, while the addressDetails path gives a RegionDetailsResponse.
     */
    @POST("/addresses/search/details")
    AddressResponse loadAddressDetails(@Body AddressDetailsRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/search/addressDetails")
    RegionDetailsResponse loadRegionDetails(@Body RegionDetailsRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/search/query")
    AddressSearchResponse searchAddressByName(@Body AddressSearchByQueryRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * The body is typed Object, so any value the converter can serialize is accepted; train
     * stations and special place types use the same pattern.
     */
    @POST("/addresses/airports")
    AddressSearchResponse loadAirports(@Body Object unused) throws RestNetworkError, RestServerError;

    @POST("/addresses/airports/loadById")
    AddressResponse loadAirportById(@Body AddressRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * The /full calls for airports, train stations, ship terminals and special places all take a
     * BaseDatedRequest, but special places answer with their own SpecialPlaceHierarchyResponse
     * instead of AddressHierarchyResponse.
     */
    @POST("/addresses/airports/full")
    AddressHierarchyResponse loadAirportsHierarchy(@Body BaseDatedRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * Airport terminal meeting points use a dedicated request and response pair, whereas train
     * station meeting points take a RelatedAddressesRequest and return an AddressSearchResponse.
     */
    @POST("/addresses/airports/terminals/meetingPoints")
    TerminalMeetingPointsResponse loadTerminalMeetingPoints(@Body TerminalMeetingPointsRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/airports/terminals/loadById")
    AddressResponse loadAirportTerminalById(@Body AddressRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * Terminals, berths and special place points all send a RelatedAddressesRequest and receive a
     * LoadRelatedAddressesResponse.
     */
    @POST("/addresses/airports/terminals")
    LoadRelatedAddressesResponse loadTerminals(@Body RelatedAddressesRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/trainStations")
    AddressSearchResponse loadTrainStations(@Body Object unused) throws RestNetworkError, RestServerError;

    @POST("/addresses/trainStations/full")
    AddressHierarchyResponse loadTrainStationsHierarchy(@Body BaseDatedRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/trainStations/loadById")
    AddressResponse loadTrainStationById(@Body AddressRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/trainStations/meetingPoints")
    AddressSearchResponse loadTrainStationMeetingPoints(@Body RelatedAddressesRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/shipTerminals/full")
    AddressHierarchyResponse loadShipTerminalsHierarchy(@Body BaseDatedRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/shipTerminals/berths")
    LoadRelatedAddressesResponse loadBerths(@Body RelatedAddressesRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/special/types")
    SpecialPlaceTypeResponse loadSpecialPlaceTypes(@Body Object unused) throws RestNetworkError, RestServerError;

    /**
     * Special places send the same RelatedAddressesRequest as the sub-place calls but answer with
     * an AddressSearchResponse, the same shape as a search result.
     */
    @POST("/addresses/special/places")
    AddressSearchResponse loadSpecialPlaces(@Body RelatedAddressesRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/special/full")
    SpecialPlaceHierarchyResponse loadSpecialPlacesHierarchy(@Body BaseDatedRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/addresses/special/points")
    LoadRelatedAddressesResponse loadSpecialPlaceMeetingPoints(@Body RelatedAddressesRequest requestBody) throws RestNetworkError, RestServerError;
}
