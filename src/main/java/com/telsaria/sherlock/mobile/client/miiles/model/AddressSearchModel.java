/*
 * Turns address-related requests into model tasks. Each public method builds one action object
 * from its arguments, wraps it in an ActiveModelTask with a fixed string tag and a request code
 * from C.tasks, and passes that task and this model to the inherited execute. The model declares
 * no fields of its own. The short createFavouriteAddress overload is the one method that does not
 * call execute directly: it fills in the default favourite type and delegates to the full
 * overload. Some methods share a tag or a code, so anything that routes on only one of the two
 * cannot tell those calls apart.
 */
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
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * None of the methods check their arguments, so null or out-of-range values reach the action
 * constructors unchanged. The only exceptions are the few values that a method fixes itself.
 */
public class AddressSearchModel extends ActiveModel {

    /**
     * Only forwards to the ActiveModel no-argument constructor and does no other setup.
     */
    public AddressSearchModel() {
        super();
    }

    /**
     * The action receives customerType before address, which is the reverse of this method's
     * parameter order. Keep the two orders matched if either signature changes.
     */
    public void checkAvailableServices(Address address, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new CheckAvailableServicesAction(customerType, address),
                "check-available-services",
                C.tasks.CHECK_AVAILABLE_SERVICES));
    }

    /**
     * Coordinates are primitive doubles, so they can never be null. loadDropAddresses and localAddress are
     * forwarded unchanged.
     */
    public void searchAddressByPosition(AddressSearchType addressType,
                                        double latitude, double longitude,
                                        CustomerType customerType, boolean loadDropAddresses, Address localAddress) {
        // The six values become the action's constructor arguments in the order given. Both the
        // tag and the code are used by no other method in this class.
        execute(this, new ActiveModelTask<>(
                new AddressSearchByPositionAction(addressType, latitude, longitude, customerType,
                        loadDropAddresses, localAddress),
                "search-address-by-position",
                C.tasks.SEARCH_ADDRESS_BY_POSITION));
    }

    /**
     * The tag is "check-address-by-position" rather than the method name, with its own code C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION.
     */
    public void checkTransportAddressByPosition(AddressSearchType addressType,
                                                CustomerType customerType,
                                                Address fromAddress,
                                                double latitude, double longitude) {
        // Unlike searchAddressByPosition, this passes a starting address, fromAddress, and has no
        // drop-address flag or local address.
        execute(this, new ActiveModelTask<>(
                new CheckTransportAddressByPositionAction(addressType, customerType, fromAddress,
                        latitude, longitude),
                "check-address-by-position",
                C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION));
    }

    /**
     * The tag calls this a full list, while the code is C.tasks.LOAD_AIRPORT_LIST. customerType
     * and addressSearchType go to the action in that order.
     */
    public void loadAirports(CustomerType customerType, AddressSearchType addressSearchType) {
        execute(this, new ActiveModelTask<>(
                new LoadAirportFullAction(customerType, addressSearchType),
                "load-airport-full-list", C.tasks.LOAD_AIRPORT_LIST));
    }

    /**
     * Fetches one airport by UUID. A null id is passed through because nothing here checks it.
     */
    public void loadAirportById(UUID airportId) {
        execute(this, new ActiveModelTask<>(
                new LoadAirportByIdAction(airportId),
                "load-airport-by-id", C.tasks.LOAD_AIRPORT_BY_ID));
    }

    /**
     * Shares the tag "load-terminal-list" with loadBerths, so only codes C.tasks.LOAD_TERMINAL_LIST and C.tasks.LOAD_BERTH_LIST tell the two
     * apart.
     */
    public void loadTerminals(Address airport) {
        // The airport is passed as a whole Address, unlike loadTerminalById, which takes a bare
        // UUID.
        execute(this, new ActiveModelTask<>(
                new LoadAirportTerminalListAction(airport),
                "load-terminal-list", C.tasks.LOAD_TERMINAL_LIST));
    }

    /**
     * The tag is "load-terminal-id", not "load-terminal-by-id", so any string match must use this
     * exact spelling.
     */
    public void loadTerminalById(UUID terminalId) {
        execute(this, new ActiveModelTask<>(
                new LoadAirportTerminalByIdAction(terminalId),
                "load-terminal-id", C.tasks.LOAD_TERMINAL_BY_ID));
    }

    /**
     * searchString goes to the action as it is. Empty or null strings are not filtered here.
     */
    public void loadAirlines(String searchString) {
        execute(this, new ActiveModelTask<>(
                new LoadAirlineListAction(searchString),
                "load-airline-list", C.tasks.LOAD_AIRLINE_LIST));
    }

    /**
     * Mirrors loadAirports for train stations, with the same argument order: customer type first,
     * then search type.
     */
    public void loadTrainStations(CustomerType customerType, AddressSearchType addressSearchType) {
        execute(this, new ActiveModelTask<>(
                new LoadTrainStationFullAction(customerType, addressSearchType),
                "load-train-station-full-list", C.tasks.LOAD_TRAIN_STATION_LIST));
    }

    /**
     * Train station counterpart of loadAirportById, taking a single UUID.
     */
    public void loadTrainStationById(UUID trainStationId) {
        execute(this, new ActiveModelTask<>(
                new LoadTrainStationByIdAction(trainStationId),
                "load-train-station-by-id", C.tasks.LOAD_TRAIN_STATION_BY_ID));
    }

    /**
     * Takes no arguments. Unlike the airport and train station loaders, it passes no customer type
     * or search type.
     */
    public void loadShipTerminals() {
        execute(this, new ActiveModelTask<>(
                new LoadShipTerminalFullAction(),
                "load-ship-terminal-full-list", C.tasks.LOAD_SHIP_TERMINAL_LIST));
    }

    /**
     * Reuses the airport terminal tag "load-terminal-list" and differs from loadTerminals only by
     * code C.tasks.LOAD_BERTH_LIST.
     */
    public void loadBerths(Address shipTerminal) {
        execute(this, new ActiveModelTask<>(
                new LoadBerthListAction(shipTerminal),
                "load-terminal-list", C.tasks.LOAD_BERTH_LIST));
    }

    /**
     * Takes no arguments, like loadSpecialPlaceFull. loadSpecialPlaces is the variant that needs a
     * special place type UUID.
     */
    public void loadSpecialPlaceTypes() {
        execute(this, new ActiveModelTask<>(
                new LoadSpecialPlaceTypeListAction(),
                "load-special-place-type-list", C.tasks.LOAD_SPECIAL_PLACE_TYPE_LIST));
    }

    public void loadSpecialPlaceFull() {
        execute(this, new ActiveModelTask<>(
                new LoadSpecialPlaceFullAction(),
                "load-special-place-full-list", C.tasks.LOAD_SPECIAL_PLACE_FULL));
    }

    /**
     * specialPlaceTypeId is forwarded unchanged, and a null id is not rejected here.
     */
    public void loadSpecialPlaces(UUID specialPlaceTypeId) {
        execute(this, new ActiveModelTask<>(
                new LoadSpecialPlaceListAction(specialPlaceTypeId),
                "load-special-place-list", C.tasks.LOAD_SPECIAL_PLACE_LIST));
    }

    /**
     * Unlike the airport and train station meeting point loaders, this takes a whole Address
     * rather than a UUID. It has its own code, C.tasks.LOAD_SPECIAL_PLACE_MEETING_POINT_LIST.
     */
    public void loadSpecialPlaceMeetingPoints(Address address) {
        execute(this, new ActiveModelTask<>(
                new LoadSpecialPlaceMeetingPointListAction(address),
                "load-special-place-meeting-point-list",
                C.tasks.LOAD_SPECIAL_PLACE_MEETING_POINT_LIST));
    }

    /**
     * Shares code C.tasks.LOAD_MEETING_POINT_LIST with loadAirportMeetingsPoints.
     */
    public void loadTrainStationMeetingsPoints(UUID trainStation) {
        // Its tag, "load-train-station-meeting-point-list", differs from the airport version's
        // "load-airport-meeting-point-list". Because the two share a code, the tag is the only
        // thing that separates them.
        execute(this, new ActiveModelTask<>(
                new LoadTrainStationMeetingsPointListAction(trainStation),
                "load-train-station-meeting-point-list",
                C.tasks.LOAD_MEETING_POINT_LIST));
    }

    /**
     * Login customer types are read from ProfileUtils here, when the action is built, before
     * execute runs. This is also the second method using code C.tasks.LOAD_MEETING_POINT_LIST.
     */
    public void loadAirportMeetingsPoints(UUID airport, CustomerType customerType) {
        // Besides the single customerType chosen by the caller, the action also receives the full
        // list of login customer types from ProfileUtils.
        execute(this, new ActiveModelTask<>(
                new LoadAirportMeetingPointListAction(airport, customerType,
                        ProfileUtils.getLoginCustomerTypes()),
                "load-airport-meeting-point-list",
                C.tasks.LOAD_MEETING_POINT_LIST));
    }

    /**
     * The coordinates travel with the query text, and prioritizedCustomerType is the last action
     * argument. The query is forwarded without trimming or null checks.
     */
    public void searchAddressByName(AddressSearchType addressType, String query, double latitude, double longitude, CustomerType prioritizedCustomerType) {
        execute(this, new ActiveModelTask<>(
                new AddressSearchByQueryAction(addressType, query, latitude, longitude, prioritizedCustomerType),
                "search-address-by-name",
                C.tasks.SEARCH_ADDRESS_BY_NAME));
    }

    /**
     * Takes an Address that was already found, plus customerType, and passes both in the same
     * order.
     */
    public void loadAddressDetails(Address address, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadAddressDetailsAction(address, customerType),
                "load-address-details",
                C.tasks.LOAD_ADDRESS_DETAILS));
    }

    /**
     * airportId, flightNumber and date go to the action in that order, with no validation here.
     */
    public void loadFlightInfo(UUID airportId, String flightNumber, Date date) {
        execute(this, new ActiveModelTask<>(
                new LoadFlightInfoAction(airportId, flightNumber, date),
                "load-flight-info",
                C.tasks.LOAD_FLIGHT_INFO));
    }

    /**
     * Unpaged load. Here the caller chooses itemsForBooking, whereas the paged overload always
     * sends false.
     */
    public void getRecentAddresses(AddressSearchType searchType,
                                   CustomerType customerType, boolean
                                           itemsForBooking) {
        execute(this, new ActiveModelTask<>(
                new GetRecentAddressListAction(searchType, customerType,
                        itemsForBooking),
                "load-recent-address-list",
                C.tasks.LOAD_RECENT_ADDRESS_FROM_DB));
    }

    /**
     * Paged variant. It fixes the booking flag to false and forwards offset and limit as given. It
     * uses the same tag and code C.tasks.LOAD_RECENT_ADDRESS_FROM_DB as the unpaged overload.
     */
    public void getRecentAddresses(AddressSearchType searchType,
                                   CustomerType customerType, long offset, long limit) {
        // offset and limit are longs and are not checked for negative values here.
        execute(this, new ActiveModelTask<>(
                new GetRecentAddressListPagedAction(
                        searchType, customerType, false, offset, limit),
                "load-recent-address-list",
                C.tasks.LOAD_RECENT_ADDRESS_FROM_DB));
    }

    /**
     * The parameter order is customerType then searchType, the reverse of getRecentAddresses. The
     * tag spells favorite without a u, so string comparisons must use
     * "load-favorite-address-list".
     */
    public void getFavouriteAddresses(CustomerType customerType, AddressSearchType searchType) {
        execute(this, new ActiveModelTask<>(
                new GetFavouriteAddressesAction(customerType, searchType),
                "load-favorite-address-list",
                C.tasks.LOAD_FAVORITE_ADDRESS_FROM_DB));
    }

    /**
     * latitude and longitude are boxed Doubles, so callers may pass null. Unlike the primitive
     * coordinates of the search methods, they are forwarded without any check.
     */
    public void deleteFavouriteAddress(FavouriteAddress favouriteAddress, CustomerType customerType, Double latitude, Double longitude) {
        execute(this, new ActiveModelTask<>(
                new DeleteFavouriteAddressAction(favouriteAddress, customerType, latitude, longitude),
                "delete-favourite-address",
                C.tasks.DELETE_FAVOURITE_ADDRESS));
    }

    /**
     * Convenience overload that fills in FavouriteAddress.FavouriteAddressType.DEFAULT and
     * delegates. Both overloads therefore end in the same action, tag and code.
     */
    public void createFavouriteAddress(String name, String description, Address address,
                                       CustomerType customerType, Double latitude, Double longitude) {
        createFavouriteAddress(name, description, address, customerType,
                FavouriteAddress.FavouriteAddressType.DEFAULT, latitude, longitude);
    }

    /**
     * Full create path. The favourite type sits between customerType and the coordinates in the
     * action's arguments, just as in this signature.
     */
    public void createFavouriteAddress(String name, String description, Address address,
                                       CustomerType customerType, FavouriteAddress.FavouriteAddressType favouriteAddressType,
                                       Double latitude, Double longitude) {
        execute(this, new ActiveModelTask<>(
                new CreateFavouriteAddressAction(name, description, address, customerType,
                        favouriteAddressType, latitude, longitude),
                "create-favourite-address",
                C.tasks.CREATE_FAVOURITE_ADDRESS));
    }

    /**
     * Takes address first, then name and description, whereas createFavouriteAddress starts with
     * name and description. Swapping the two String arguments still compiles, so check call sites
     * when changing either signature.
     */
    public void editFavouriteAddress(Address address, String name, String description,
                                     CustomerType customerType, Double latitude, Double longitude) {
        execute(this, new ActiveModelTask<>(
                new EditFavouriteAddressAction(address, name, description, customerType, latitude, longitude),
                "edit-favourite-address",
                C.tasks.EDIT_FAVOURITE_ADDRESS));
    }

    /**
     * Passes the whole list of customer types to one action, while the other loaders take a single
     * CustomerType.
     */
    public void loadCustomerAddresses(List<CustomerType> customerTypes) {
        execute(this, new ActiveModelTask<>(
                new LoadCustomerAddressListAction(customerTypes),
                "load-customer-address-list", C.tasks.LOAD_CUSTOMER_ADDRESS_LIST));
    }

    /**
     * The action's fourth argument is fixed to false, so callers cannot set it. The tag mixes
     * hyphens and underscores, so string matches must copy it exactly.
     */
    public void loadDropOffAddresses(double latitude, double longitude, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadDropAddressListAction(latitude, longitude, customerType, false),
                "load-drop_address_list_action", C.tasks.LOAD_DROP_ADDRESS_LIST));
    }
}
