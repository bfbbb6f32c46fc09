package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirlineListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportByIdAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportFullAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportMeetingPointListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportTerminalByIdAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportTerminalListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadFlightInfoAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.EditFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetFavouriteAddressesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetRecentAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetRecentAddressListPagedAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadCustomerAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadDropAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByQueryAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.CheckTransportAddressByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadAddressDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal.LoadBerthListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal.LoadShipTerminalFullAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place.LoadSpecialPlaceFullAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place.LoadSpecialPlaceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place.LoadSpecialPlaceMeetingPointListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place.LoadSpecialPlaceTypeListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station.LoadTrainStationByIdAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station.LoadTrainStationFullAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station.LoadTrainStationMeetingsPointListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.CheckAvailableServicesAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Model for address lookups and the favourite and recent address book. Each method only builds an
 * action and passes it to execute with a tag and a number. CalculateModel passes that same number
 * as requestCode, so it is the task's request code. Most codes here belong to one method; the
 * shared ones are noted below.
 */
public class AddressSearchModel extends ActiveModel {

    public AddressSearchModel() {
        super();
    }

    /**
     * The action takes customerType before address, the reverse of this method's parameter order.
     */
    public void checkAvailableServices(Address address, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new CheckAvailableServicesAction(customerType, address),
                "check-available-services",
                34));
    }

    /**
     * Coordinates are primitive doubles, so they can never be null. loadDetails and toAddress are
     * forwarded unchanged.
     */
    public void searchAddressByPosition(AddressSearchType addressType,
                                        double latitude, double longitude,
                                        CustomerType customerType, boolean loadDetails, Address toAddress) {
        execute(this, new ActiveModelTask<>(
                new AddressSearchByPositionAction(addressType, latitude, longitude, customerType,
                        loadDetails, toAddress),
                "search-address-by-position",
                14));
    }

    /**
     * The tag is "check-address-by-position" rather than the method name, with its own code 111.
     */
    public void checkTransportAddressByPosition(AddressSearchType addressType,
                                                CustomerType customerType,
                                                Address fromAddress,
                                                double latitude, double longitude) {
        execute(this, new ActiveModelTask<>(
                new CheckTransportAddressByPositionAction(addressType, customerType, fromAddress,
                        latitude, longitude),
                "check-address-by-position",
                111));
    }

    public void loadAirports(CustomerType customerType, AddressSearchType addressSearchType) {
        execute(this, new ActiveModelTask<>(
                new LoadAirportFullAction(customerType, addressSearchType),
                "load-airport-full-list", 15));
    }

    public void loadAirportById(UUID airportId) {
        execute(this, new ActiveModelTask<>(
                new LoadAirportByIdAction(airportId),
                "load-airport-by-id", 106));
    }

    /**
     * Shares the tag "load-terminal-list" with loadBerths, so only codes 45 and 103 tell the two
     * apart.
     */
    public void loadTerminals(Address airport) {
        execute(this, new ActiveModelTask<>(
                new LoadAirportTerminalListAction(airport),
                "load-terminal-list", 45));
    }

    public void loadTerminalById(UUID terminalId) {
        execute(this, new ActiveModelTask<>(
                new LoadAirportTerminalByIdAction(terminalId),
                "load-terminal-id", 107));
    }

    public void loadAirlines(String code) {
        execute(this, new ActiveModelTask<>(
                new LoadAirlineListAction(code),
                "load-airline-list", 46));
    }

    public void loadTrainStations(CustomerType customerType, AddressSearchType addressSearchType) {
        execute(this, new ActiveModelTask<>(
                new LoadTrainStationFullAction(customerType, addressSearchType),
                "load-train-station-full-list", 17));
    }

    public void loadTrainStationById(UUID trainStationId) {
        execute(this, new ActiveModelTask<>(
                new LoadTrainStationByIdAction(trainStationId),
                "load-train-station-by-id", 108));
    }

    public void loadShipTerminals() {
        execute(this, new ActiveModelTask<>(
                new LoadShipTerminalFullAction(),
                "load-ship-terminal-full-list", 102));
    }

    /**
     * Reuses the airport terminal tag "load-terminal-list" and differs from loadTerminals only by
     * code 103.
     */
    public void loadBerths(Address shipTerminal) {
        execute(this, new ActiveModelTask<>(
                new LoadBerthListAction(shipTerminal),
                "load-terminal-list", 103));
    }

    public void loadSpecialPlaceTypes() {
        execute(this, new ActiveModelTask<>(
                new LoadSpecialPlaceTypeListAction(),
                "load-special-place-type-list", 42));
    }

    public void loadSpecialPlaceFull() {
        execute(this, new ActiveModelTask<>(
                new LoadSpecialPlaceFullAction(),
                "load-special-place-full-list", 96));
    }

    public void loadSpecialPlaces(UUID specialPlaceTypeId) {
        execute(this, new ActiveModelTask<>(
                new LoadSpecialPlaceListAction(specialPlaceTypeId),
                "load-special-place-list", 90));
    }

    public void loadSpecialPlaceMeetingPoints(Address address) {
        execute(this, new ActiveModelTask<>(
                new LoadSpecialPlaceMeetingPointListAction(address),
                "load-special-place-meeting-point-list",
                43));
    }

    /**
     * Shares code 44 with loadAirportMeetingsPoints.
     */
    public void loadTrainStationMeetingsPoints(UUID trainStation) {
        execute(this, new ActiveModelTask<>(
                new LoadTrainStationMeetingsPointListAction(trainStation),
                "load-train-station-meeting-point-list",
                44));
    }

    /**
     * Login customer types are read from ProfileUtils here, when the action is built, before
     * execute runs. This is also the second method using code 44.
     */
    public void loadAirportMeetingsPoints(UUID airport, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadAirportMeetingPointListAction(airport, customerType,
                        ProfileUtils.getLoginCustomerTypes()),
                "load-airport-meeting-point-list",
                44));
    }

    public void searchAddressByName(AddressSearchType addressType, String query, double latitude, double longitude, CustomerType prioritizedCustomerType) {
        execute(this, new ActiveModelTask<>(
                new AddressSearchByQueryAction(addressType, query, latitude, longitude, prioritizedCustomerType),
                "search-address-by-name",
                19));
    }

    public void loadAddressDetails(Address address, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadAddressDetailsAction(address, customerType),
                "load-address-details",
                114));
    }

    public void loadFlightInfo(UUID flightInfo, String flightNumber, Date date) {
        execute(this, new ActiveModelTask<>(
                new LoadFlightInfoAction(flightInfo, flightNumber, date),
                "load-flight-info",
                115));
    }

    /**
     * Here the caller chooses itemsForBooking. The paged overload below always passes false for
     * it.
     */
    public void getRecentAddresses(AddressSearchType searchType,
                                   CustomerType customerType, boolean
                                           itemsForBooking) {
        execute(this, new ActiveModelTask<>(
                new GetRecentAddressListAction(searchType, customerType,
                        itemsForBooking),
                "load-recent-address-list",
                125));
    }

    /**
     * Paged variant. It fixes the booking flag to false and forwards offset and limit as given. It
     * uses the same tag and code 125 as the unpaged overload.
     */
    public void getRecentAddresses(AddressSearchType searchType,
                                   CustomerType customerType, long offset, long limit) {
        execute(this, new ActiveModelTask<>(
                new GetRecentAddressListPagedAction(
                        searchType, customerType, false, offset, limit),
                "load-recent-address-list",
                125));
    }

    public void getFavouriteAddresses(CustomerType customerType, AddressSearchType searchType) {
        execute(this, new ActiveModelTask<>(
                new GetFavouriteAddressesAction(customerType, searchType),
                "load-favorite-address-list",
                126));
    }

    /**
     * Coordinates are boxed Doubles, unlike the primitive ones in the search methods, so a null
     * can be passed through to the action.
     */
    public void deleteFavouriteAddress(FavouriteAddress favouriteAddress, CustomerType customerType, Double latitude, Double longitude) {
        execute(this, new ActiveModelTask<>(
                new DeleteFavouriteAddressAction(favouriteAddress, customerType, latitude, longitude),
                "delete-favourite-address",
                40));
    }

    /**
     * Shorthand that always creates the favourite with type DEFAULT.
     */
    public void createFavouriteAddress(String name, String description, Address address,
                                       CustomerType customerType, Double latitude, Double longitude) {
        createFavouriteAddress(name, description, address, customerType,
                FavouriteAddress.FavouriteAddressType.DEFAULT, latitude, longitude);
    }

    /**
     * The action's argument order places the favourite type between customerType and the
     * coordinates.
     */
    public void createFavouriteAddress(String name, String description, Address address,
                                       CustomerType customerType, FavouriteAddress.FavouriteAddressType favouriteAddressType,
                                       Double latitude, Double longitude) {
        execute(this, new ActiveModelTask<>(
                new CreateFavouriteAddressAction(name, description, address, customerType,
                        favouriteAddressType, latitude, longitude),
                "create-favourite-address",
                39));
    }

    /**
     * The address comes first here, while create puts name and description first.
     */
    public void editFavouriteAddress(Address address, String name, String description,
                                     CustomerType customerType, Double latitude, Double longitude) {
        execute(this, new ActiveModelTask<>(
                new EditFavouriteAddressAction(address, name, description, customerType, latitude, longitude),
                "edit-favourite-address",
                41));
    }

    public void loadCustomerAddresses(List<CustomerType> customerTypes) {
        execute(this, new ActiveModelTask<>(
                new LoadCustomerAddressListAction(customerTypes),
                "load-customer-address-list", 124));
    }

    /**
     * The fourth action argument is always false. The tag uses underscores, unlike the hyphenated
     * tags elsewhere.
     */
    public void loadDropOffAddresses(double latitude, double longitude, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadDropAddressListAction(latitude, longitude, customerType, false),
                "load-drop_address_list_action", 127));
    }
}
