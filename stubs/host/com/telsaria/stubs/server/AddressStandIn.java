// Stand-in for the app's backend: address search (a grid geocoder over the fixture places) and the address book.
package com.telsaria.stubs.server;

import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.*;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.special_place.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.train_station.*;
import com.telsaria.stubs.server.StandInStore.*;

import java.util.*;

import static com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource.*;
import static com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus.ADDRESS_SEARCH_FAILED;
import static com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus.INVALID_REQUEST;

final class AddressStandIn extends StandInGroup implements AddressBookRestService, AddressSearchRestService {

    /** Private grounds where no pickup may be set: 300 m around this point. */
    static final double[] RESTRICTED = {51.5050, -0.1500};

    AddressStandIn(StandInStore store) {
        super(store);
    }

    // ---- address book: favourites, and the recent addresses taken from the customer's bookings
    public LoadAvailableAddressListResponse loadAvailableAddresses(CustomerRequest request) {
        Customer customer = customer(request.customerType);
        return with(new LoadAvailableAddressListResponse(), response -> {
            response.book = new ArrayList<>();
            customer.favourites.forEach(favourite -> response.book.add(RecentAddress.createRecentAddress(favourite)));
            response.airports = dtos(places(AIRPORT), customer.type); response.trains = dtos(places(TRAIN), customer.type);
            response.createTs = System.currentTimeMillis();
        });
    }

    private static List<CustomerAddressDto> dtos(List<Address> places, CustomerType type) {
        List<CustomerAddressDto> result = new ArrayList<>();
        places.forEach(place -> result.add(with(convert(place, CustomerAddressDto.class), dto -> dto.customerType = type)));
        return result;
    }

    public LoadRecentAddressListResponse loadRecentAddresses(LoadRecentAddressListRequest request) {
        List<RecentAddress> recents = recents(customer(request.customerTypes), request.type, null);
        return with(new LoadRecentAddressListResponse(), response -> response.addresses = request.limit == null ? recents
                : new ArrayList<>(recents.subList(0, Math.min(recents.size(), request.limit))));
    }

    public LoadDropoffAddressListResponse loadDropAddresses(LoadDropoffAddressListRequest request) {
        double[] near = request.latitude == null || request.longitude == null ? null : new double[]{request.latitude, request.longitude};
        return with(new LoadDropoffAddressListResponse(), response ->
                response.addresses = new ArrayList<>(recents(customer(request.customerType), AddressSearchType.DROPOFF, near)));
    }

    /** The stops of the customer's bookings, counted by use, most used first; `near`: only rides picked up within 1 km. */
    private List<RecentAddress> recents(Customer customer, AddressSearchType type, double[] near) {
        Map<UUID, RecentAddress> counted = new LinkedHashMap<>();
        for (Job job : jobsOf(customer)) {
            List<Stop> stops = job.booking.getStops();
            double[] pickup = point(stops.get(0));
            if (near != null && (pickup == null || km(near[0], near[1], pickup[0], pickup[1]) > 1)) {
                continue;
            }
            for (int i = 0; i < stops.size(); i++) {
                Address address = stops.get(i).address;
                UUID key = address.addressId != null ? address.addressId
                        : StandInStore.uuid(address.caption + "/" + address.latitude + "/" + address.longitude);
                if (customer.removedRecents.contains(key)) {
                    continue;
                }
                RecentAddress recent = counted.computeIfAbsent(key, id -> with(convert(address, RecentAddress.class), created -> {
                    created.addressId = id; created.customerType = customer.type;
                    created.usageCount = created.pickupUsageCount = created.dropUsageCount = 0;
                }));
                recent.usageCount++; recent.pickupUsageCount += i == 0 ? 1 : 0;
                recent.dropUsageCount += i > 0 && i == stops.size() - 1 ? 1 : 0; recent.lastUsedTs = job.booking.date;
            }
        }
        List<RecentAddress> result = new ArrayList<>();
        for (RecentAddress recent : counted.values()) {
            int count = type == AddressSearchType.PICKUP ? recent.pickupUsageCount : type == AddressSearchType.DROPOFF
                    ? recent.dropUsageCount : type == AddressSearchType.INTERMEDIATE
                    ? recent.usageCount - recent.pickupUsageCount - recent.dropUsageCount : recent.usageCount;
            if (count > 0) {
                // an address the customer keeps as a favourite comes with its name and note
                customer.favourites.stream().filter(favourite -> recent.addressId.equals(favourite.addressId)).findFirst()
                        .ifPresent(favourite -> { recent.favouriteName = favourite.favouriteName; recent.note = favourite.note; });
                result.add(recent);
            }
        }
        result.sort(Comparator.comparing((RecentAddress recent) -> -recent.usageCount));
        return result;
    }

    public LoadAllFavouriteAddressListResponse loadAllFavouriteAddresses(CustomerDataRequest request) {
        return with(new LoadAllFavouriteAddressListResponse(),
                response -> response.addresses = new ArrayList<>(customer(request.customerTypes).favourites));
    }

    public CreateFavouriteAddressResponse createFavouriteAddress(CreateFavouriteAddressRequest request) {
        Customer customer = customer(request.customerType);
        FavouriteAddress favourite = stamped(convert(request.favouriteAddress, FavouriteAddress.class), customer);
        if (favourite.addressId == null || customer.favourites.stream().anyMatch(known -> known.addressId.equals(favourite.addressId))) {
            favourite.addressId = UUID.randomUUID();
        }
        favourite.id = favourite.addressId; favourite.favouriteAddressType = FavouriteAddress.FavouriteAddressType.DEFAULT;
        customer.favourites.add(favourite);
        return with(new CreateFavouriteAddressResponse(), response -> response.address = favourite);
    }

    public EditFavouriteAddressResponse editFavouriteAddress(EditFavouriteAddressRequest request) {
        Customer customer = customer(request.customerType);
        FavouriteAddress old = favourite(customer, request.favouriteAddress.addressId);
        FavouriteAddress edited = stamped(convert(request.favouriteAddress, FavouriteAddress.class), customer);
        edited.id = old.id; edited.favouriteAddressType = old.favouriteAddressType;
        customer.favourites.set(customer.favourites.indexOf(old), edited);
        return with(new EditFavouriteAddressResponse(), response -> response.address = edited);
    }

    private static FavouriteAddress stamped(FavouriteAddress favourite, Customer customer) {
        favourite.customerType = customer.type; favourite.lastUsedTs = new Date();
        return favourite;
    }

    public CreateFavouriteAddressResponse deleteFavouriteAddress(DeleteFavouriteAddressRequest request) {
        Customer customer = customer(request.customerType);
        FavouriteAddress favourite = favourite(customer, request.addressId);
        customer.favourites.remove(favourite);
        if (Boolean.TRUE.equals(request.deleteRecent)) {
            customer.removedRecents.add(request.addressId);
        }
        return with(new CreateFavouriteAddressResponse(), response -> response.address = favourite);
    }

    private static FavouriteAddress favourite(Customer customer, UUID addressId) {
        return customer.favourites.stream().filter(favourite -> favourite.addressId.equals(addressId)).findFirst()
                .orElseThrow(() -> fail(INVALID_REQUEST, "No such favourite address"));
    }

    // ---- search
    /** The known places within 150 m (nearest first), then the position itself. */
    public AddressSearchResponse searchAddressByPosition(AddressPositionRequest request) {
        List<Address> found = new ArrayList<>();
        known().stream().filter(place -> place.latitude != null
                        && km(place.latitude, place.longitude, request.latitude, request.longitude) < 0.15)
                .sorted(Comparator.comparing(place -> km(place.latitude, place.longitude, request.latitude, request.longitude)))
                .forEach(found::add);
        found.add(geo(request.latitude, request.longitude, null));
        return with(new AddressSearchResponse(), response -> {
            response.addresses = new ArrayList<>(found.subList(0, Math.min(found.size(), Math.max(1, request.limit))));
            response.address = found.get(0);
        });
    }

    /** The known places whose caption holds the query, then numbers along the street of that name (one with a letter) near the position. */
    public AddressSearchResponse searchAddressByName(AddressSearchByQueryRequest request) {
        String query = request.searchString == null ? "" : request.searchString.trim();
        int limit = Math.max(1, Math.min(request.limit, 10));
        List<Address> found = new ArrayList<>();
        known().stream().filter(place -> place.caption != null
                && place.caption.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))).forEach(found::add);
        double latitude = request.latitude != 0 ? request.latitude : CENTRE[0];
        double longitude = request.longitude != 0 ? request.longitude : CENTRE[1];
        double angle = Math.toRadians(Math.abs(query.toLowerCase(Locale.ROOT).hashCode()) % 360);
        for (int i = 1; query.chars().anyMatch(Character::isLetter) && found.size() < Math.min(limit, 5); i++) {
            double along = 0.004 + 0.0015 * i;
            found.add(geo(latitude + Math.cos(angle) * along, longitude + Math.sin(angle) * along * 1.6,
                    (2 * i - 1) + " " + Character.toUpperCase(query.charAt(0)) + query.substring(1)));
        }
        return with(new AddressSearchResponse(), response -> response.addresses = new ArrayList<>(found.subList(0, Math.min(limit, found.size()))));
    }

    public AddressResponse loadAddressDetails(AddressDetailsRequest request) {
        String data = request.data == null ? "" : request.data;
        if (data.startsWith("geo:")) {
            String[] position = data.substring(4).split(",");
            return with(new AddressResponse(), response -> response.address =
                    geo(Double.parseDouble(position[0]), Double.parseDouble(position[1]), request.caption));
        } else if (data.startsWith("place:")) {
            return with(new AddressResponse(), response -> response.address = place(UUID.fromString(data.substring(6)), null));
        }
        throw fail(ADDRESS_SEARCH_FAILED, "Address not found");
    }

    /** The grid cell of the position; surge: +10% for each ride under way picked up in it, at most double. */
    public RegionDetailsResponse loadRegionDetails(RegionDetailsRequest request) {
        Address region = with(new Address(), created -> {
            created.fields = regionFields(request.latitude, request.longitude);
            created.caption = created.fields.get("regionName"); created.addressId = StandInStore.uuid(created.caption);
            created.latitude = (Math.floor(request.latitude * 20) + 0.5) / 20;
            created.longitude = (Math.floor(request.longitude * 20) + 0.5) / 20; created.source = UNKNOWN;
        });
        long busy = store.jobs.values().stream().map(this::tick).filter(job -> {
            double[] pickup = point(job.booking.getStops().get(0));
            return pickup != null && job.booking.status.getId() < BookingStatus.DONE.getId()
                    && regionFields(pickup[0], pickup[1]).get("regionName").equals(region.caption);
        }).count();
        return with(new RegionDetailsResponse(), response -> {
            response.address = region; response.surgeClientIndexes = new HashMap<>();
            store.services.get(customer(request.customerType).type)
                    .forEach(service -> response.surgeClientIndexes.put(service.code, Math.min(2.0, 1.0 + 0.1 * busy)));
        });
    }

    private static Address geo(double latitude, double longitude, String caption) {
        return with(new Address(), address -> {
            address.latitude = latitude; address.longitude = longitude; address.fields = regionFields(latitude, longitude);
            address.caption = caption != null ? caption
                    : String.format(Locale.ROOT, "%s, %.4f %.4f", address.fields.get("regionName"), latitude, longitude);
            address.data = String.format(Locale.ROOT, "geo:%.6f,%.6f", latitude, longitude);
            address.addressId = StandInStore.uuid(address.data);
            address.source = km(latitude, longitude, RESTRICTED[0], RESTRICTED[1]) < 0.3 ? RESTRICTED_INTERNAL_ADDRESS : THIRD_PARTY;
        });
    }

    /** The fixture places and this client's favourites. */
    private List<Address> known() {
        List<Address> result = new ArrayList<>(store.places);
        mine().stream().filter(Objects::nonNull).forEach(customer -> result.addAll(customer.favourites));
        return result;
    }

    private List<Address> places(AddressSource... sources) {
        List<Address> result = new ArrayList<>();
        store.places.stream().filter(place -> Arrays.asList(sources).contains(place.source)).forEach(result::add);
        return result;
    }

    private Address place(UUID addressId, AddressSource source) {
        return store.places.stream().filter(place -> place.addressId.equals(addressId) && (source == null || place.source == source))
                .findFirst().orElseThrow(() -> fail(ADDRESS_SEARCH_FAILED, "Address not found"));
    }

    private List<Address> children(UUID parentId) {
        List<Address> result = new ArrayList<>();
        store.places.stream().filter(place -> same(parentId, place.parentId)).forEach(result::add);
        return result;
    }

    private AddressSearchResponse listed(List<Address> addresses) {
        return with(new AddressSearchResponse(), response -> response.addresses = addresses);
    }

    private LoadRelatedAddressesResponse related(RelatedAddressesRequest request) {
        return with(new LoadRelatedAddressesResponse(), response -> {
            response.parentAddress = place(request.parentId, null); response.addresses = children(request.parentId);
        });
    }

    private AddressResponse byId(AddressRequest request, AddressSource source) {
        return with(new AddressResponse(), response -> response.address = place(request.addressId, source));
    }

    /** Everything of those kinds, or nothing when the client's copy is newer than the fixtures. */
    private <T extends AddressHierarchyResponse> T hierarchy(T response, BaseDatedRequest request, AddressSource... sources) {
        boolean current = request.lastUpdateDate != null && request.lastUpdateDate.getTime() >= store.started - 60_000;
        response.addresses = current ? new ArrayList<>() : places(sources); response.deleted = new ArrayList<>();
        response.lastUpdateDate = new Date();
        return response;
    }

    public AddressSearchResponse loadAirports(Object unused) { return listed(places(AIRPORT)); }
    public AddressResponse loadAirportById(AddressRequest request) { return byId(request, AIRPORT); }

    public AddressHierarchyResponse loadAirportsHierarchy(BaseDatedRequest request) {
        return hierarchy(new AddressHierarchyResponse(), request, AIRPORT, AIRPORT_TERMINAL, AIRPORT_MEETING_POINT);
    }

    public TerminalMeetingPointsResponse loadTerminalMeetingPoints(TerminalMeetingPointsRequest request) {
        // the points are kept per customer type: each type the client asks for gets its own
        return with(new TerminalMeetingPointsResponse(), response -> {
            response.meetingPoints = new ArrayList<>();
            (listOf(request.customerTypes).isEmpty() ? Collections.singletonList((CustomerType) null) : request.customerTypes)
                    .forEach(type -> response.meetingPoints.addAll(dtos(children(request.parentId), customer(type).type)));
        });
    }

    public AddressResponse loadAirportTerminalById(AddressRequest request) { return byId(request, AIRPORT_TERMINAL); }
    public LoadRelatedAddressesResponse loadTerminals(RelatedAddressesRequest request) { return related(request); }
    public AddressSearchResponse loadTrainStations(Object unused) { return listed(places(TRAIN)); }

    public AddressHierarchyResponse loadTrainStationsHierarchy(BaseDatedRequest request) {
        return hierarchy(new AddressHierarchyResponse(), request, TRAIN, TRAIN_MEETING_POINT);
    }

    public AddressResponse loadTrainStationById(AddressRequest request) { return byId(request, TRAIN); }

    public AddressSearchResponse loadTrainStationMeetingPoints(RelatedAddressesRequest request) {
        return listed(children(request.parentId));
    }

    public AddressHierarchyResponse loadShipTerminalsHierarchy(BaseDatedRequest request) {
        return hierarchy(new AddressHierarchyResponse(), request, SHIP_TERMINAL, BERTH);
    }

    public LoadRelatedAddressesResponse loadBerths(RelatedAddressesRequest request) { return related(request); }

    public SpecialPlaceTypeResponse loadSpecialPlaceTypes(Object unused) {
        return with(new SpecialPlaceTypeResponse(), response -> response.types = store.placeTypes);
    }

    public AddressSearchResponse loadSpecialPlaces(RelatedAddressesRequest request) { return listed(children(request.parentId)); }

    public SpecialPlaceHierarchyResponse loadSpecialPlacesHierarchy(BaseDatedRequest request) {
        return with(hierarchy(new SpecialPlaceHierarchyResponse(), request, SPECIAL_PLACE, MEETING_POINT), response -> {
            response.types = response.addresses.isEmpty() ? new ArrayList<>() : store.placeTypes;
            response.deletedTypes = new ArrayList<>();
        });
    }

    public LoadRelatedAddressesResponse loadSpecialPlaceMeetingPoints(RelatedAddressesRequest request) {
        return related(request);
    }
}
