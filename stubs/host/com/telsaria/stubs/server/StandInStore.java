// Stand-in for the app's backend: everything it keeps in memory, and the small fixture set built in code.
package com.telsaria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.SurveyDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.log.GetLogRequestsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.ConfirmSurveyRequest;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource.*;

/** All state of the stand-in; every access runs under the store's lock (see StandInServer). */
final class StandInStore {

    /** What every kind of customer owns. */
    static class Customer {
        CustomerType type;
        final UUID id = UUID.randomUUID();
        final List<FavouriteAddress> favourites = new ArrayList<>();
        final Set<UUID> removedRecents = new HashSet<>();
        final List<ShortCreditCard> cards = new ArrayList<>();
        final Set<UUID> secureCards = new HashSet<>();
        final List<PayPalAccount> payPalAccounts = new ArrayList<>();
        final List<Voucher> vouchers = new ArrayList<>();
        final List<LoyaltyCard> loyaltyCards = new ArrayList<>();
        boolean policyAccepted;
        String language, pushToken;
        Double latitude, longitude;
    }

    static final class User extends Customer {
        String phone, password, name, email, referralApplied;
        final long registered = System.currentTimeMillis();
    }

    static final class Account extends Customer {
        String number, pin;
        final List<String> callers = new ArrayList<>();
    }

    /** One per JSESSIONID cookie: the corporate login and the anonymous customer of that client. */
    static final class Session {
        User user;
        Account account;
        String caller;
        final Customer anonymous = new Customer();
    }

    static final class Job {
        BookingDetails booking;
        Customer owner;
        long start;
        final List<ChatMessage> chat = new ArrayList<>();
        final List<LostPropertyDto> lost = new ArrayList<>();
        ConfirmSurveyRequest survey;
        String complaint;
        PriceField tips;
    }

    static final class Offer {
        UUID id;
        JobService service;
        Customer owner;
        long created;
    }

    final long started = System.currentTimeMillis();
    final String url;
    final Map<String, User> users = new HashMap<>();
    final Map<UUID, User> tokens = new HashMap<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<UUID, Job> jobs = new LinkedHashMap<>();
    final Map<UUID, Offer> offers = new HashMap<>();

    /** Redirect references (3-D Secure, PayPal) to what waits for the mirror page's answer. */
    final Map<String, Object> pending = new HashMap<>();
    /** The card mode the booking settings give (control route `card-mode`), and the key pair of its CSE mode. */
    com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType cardMode =
            com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType.PLAIN;
    java.security.KeyPair cseKeys;
    final Map<String, List<GetLogRequestsResponse.Request>> logRequests = new HashMap<>();
    final Map<UUID, String> logResults = new LinkedHashMap<>();
    final List<String> pushConfirmations = new ArrayList<>();

    /** path -> {HTTP code} for the next call; status for a 432 body. */
    final Map<String, Integer> failures = new HashMap<>();
    final Map<String, String> failureStatus = new HashMap<>();
    int sequence = 1000;

    // fixtures
    final List<Address> places = new ArrayList<>();
    final List<SpecialPlaceType> placeTypes;
    final Map<CustomerType, List<JobService>> services = new HashMap<>();
    final Map<String, Double> serviceFactors = new HashMap<>();
    final Map<CustomerType, List<PaymentType>> paymentTypes = new HashMap<>();
    final List<SpecialInstructionFieldDto> instructions;
    final List<Airline> airlines;
    final List<Reference> references;
    final Map<String, List<String>> referenceOptions = new HashMap<>();
    final SurveyDto survey;

    StandInStore(String url) {
        this.url = url;
        Address cityAirport = place(AIRPORT, null, "City Airport", 51.5048, 0.0495);
        Address cityTerminal = place(AIRPORT_TERMINAL, cityAirport, "City Airport Main Terminal", 51.5045, 0.0520);
        place(AIRPORT_MEETING_POINT, cityTerminal, "City Airport Arrivals Hall", 51.5046, 0.0525);
        Address westAirport = place(AIRPORT, null, "West Airport", 51.4700, -0.4543);
        for (String number : new String[]{"2", "5"}) {
            Address terminal = place(AIRPORT_TERMINAL, westAirport, "West Airport Terminal " + number,
                    51.4700 + Integer.parseInt(number) * 0.001, -0.4543 - Integer.parseInt(number) * 0.004);
            place(AIRPORT_MEETING_POINT, terminal, "Terminal " + number + " Arrivals Meeting Point",
                    terminal.latitude + 0.0003, terminal.longitude);
            place(AIRPORT_MEETING_POINT, terminal, "Terminal " + number + " Taxi Rank", terminal.latitude - 0.0003, terminal.longitude);
        }
        Address station = place(TRAIN, null, "Central Station", 51.5308, -0.1238);
        place(TRAIN_MEETING_POINT, station, "Central Station Main Entrance", 51.5305, -0.1240);
        place(TRAIN_MEETING_POINT, station, "Central Station East Exit", 51.5309, -0.1228);
        Address ship = place(SHIP_TERMINAL, null, "Harbour Ship Terminal", 51.5010, 0.0590);
        place(BERTH, ship, "Harbour Berth 1", 51.5012, 0.0601);
        place(BERTH, ship, "Harbour Berth 2", 51.5008, 0.0612);
        placeTypes = list(SpecialPlaceType.class, "code",
                "[{name:'Hospitals',code:'HOSPITAL'},{name:'Hotels',code:'HOTEL'}]");
        Address hospital = place(SPECIAL_PLACE, null, "General Hospital", 51.4980, -0.1180);
        hospital.parentId = placeTypes.get(0).id;
        place(MEETING_POINT, hospital, "General Hospital Main Gate", 51.4983, -0.1184);
        Address hotel = place(SPECIAL_PLACE, null, "Grand Hotel", 51.5100, -0.1340);
        hotel.parentId = placeTypes.get(1).id;
        place(MEETING_POINT, hotel, "Grand Hotel Front Door", 51.5101, -0.1342);

        String[][] fleet = {
                {"SALOON", "Saloon", "Up to 4 passengers", "SEDAN", "4", "2", "1.0", "false", "false"},
                {"ESTATE", "Estate", "Room for more luggage", "ESTATE", "4", "3", "1.2", "false", "false"},
                {"EXECUTIVE", "Executive", "Business class car", "BUSINESS", "4", "2", "1.6", "false", "false"},
                {"PEOPLE_CARRIER", "People carrier", "Up to 6 passengers", "MINIVAN", "6", "4", "1.4", "false", "false"},
                {"COURIER", "Courier", "Parcels across town", "SEDAN", "1", "2", "0.8", "false", "true"},
                {"PARTNER", "Partner driver", "A car of a partner fleet", "SEDAN", "4", "2", "0.9", "true", "false"}};
        Map<CustomerType, String> payments = Map.of(
                CustomerType.RETAIL, "[{code:'CASH',name:'Cash',payInCar:true,defaultType:true},"
                        + "{code:'CREDIT_CARD',name:'Card',creditCardsAvailable:true,cvcRequiredForNewCreditCards:true,"
                        + "cvcRequiredForExistingCreditCards:true,defaultType:false},{code:'PAY_PAL',name:'PayPal',defaultType:false}]",
                CustomerType.CORPORATE, "[{code:'ACCOUNT',name:'On account',defaultType:true},"
                        + "{code:'CREDIT_CARD',name:'Card',creditCardsAvailable:true,cvcRequiredForNewCreditCards:true,"
                        + "cvcRequiredForExistingCreditCards:false,defaultType:false}]",
                CustomerType.ANONYMOUS, "[{code:'CASH',name:'Cash',payInCar:true,defaultType:true}]");
        for (CustomerType type : CustomerType.values()) {
            List<PaymentType> typePayments = list(PaymentType.class, null, payments.get(type));
            List<String> codes = new ArrayList<>();
            for (PaymentType payment : typePayments) {
                payment.id = uuid(type + payment.code); payment.customerType = type; payment.available = true;
                payment.creditCardsAvailable = Boolean.TRUE.equals(payment.creditCardsAvailable);
                codes.add(payment.code);
            }
            paymentTypes.put(type, typePayments);
            List<JobService> typeServices = new ArrayList<>();
            for (String[] model : fleet) {
                JobService service = StandInJson.GSON.fromJson(("{code:'%s',caption:'%s',description:'%s',vehicleModelType:'%s',"
                        + "passengerCount:%s,defaultBigBags:%s,defaultSmallBags:2,tariffDescription:'%s tariff',"
                        + "shortTariffDescription:'%s',asapOnly:false,offerService:%s,delivery:%s,available:true,"
                        + "routeSettings:{waitAndReturnAvailable:true,destinationUnknownAvailable:true,asDirectedAvailable:true,"
                        + "minAsDirectedMinutes:30},capacityRequirementsSettings:{requiredForAirports:true,requiredForTrains:false,"
                        + "requiredForShips:true,passengerCapacityUnits:1.0,bigBagCapacityUnits:1.0,smallBagCapacityUnits:0.5,"
                        + "bagsCapacityUnits:%s,allowLargeBagsInInterior:false}}")
                        .formatted(model[0], model[1], model[2], model[3], model[4], model[5], model[1], "x" + model[6], model[7], model[8],
                                model[5]), JobService.class);
                service.id = uuid(type + model[0]); service.customerType = type;
                service.routeSettings.id = uuid(service.id + "route");
                service.capacityRequirementsSettings.id = uuid(service.id + "capacity");
                service.setAvailablePaymentTypes(codes);
                serviceFactors.put(model[0], Double.parseDouble(model[6]));
                typeServices.add(service);
            }
            services.put(type, typeServices);
        }
        instructions = list(SpecialInstructionFieldDto.class, "code",
                "[{code:'CHILD_SEAT',name:'Child seats',parameterExists:true,parameterMandatory:true,parameterType:'INTEGER'},"
                        + "{code:'PET',name:'Travelling with a pet',parameterExists:false},"
                        + "{code:'LANGUAGE',name:'Driver speaks',parameterExists:true,parameterMandatory:false,"
                        + "parameterType:'ENUM',values:['English','French','Polish'],preference:true,preferenceValue:'English'}]");
        airlines = list(Airline.class, "iata", "[{name:'Northern Airways',iata:'NR',icao:'NRW'},"
                + "{name:'Atlantic Air',iata:'AT',icao:'ATL'},{name:'Island Express',iata:'IX',icao:'ISX'}]");
        references = list(Reference.class, "name", "[{name:'Cost centre',pattern:'CC\\\\d{3}',mandatory:true,showOptions:true,"
                + "mustBeInList:false,tooltip:'CC and three digits',defaultOption:'CC100'},"
                + "{name:'Project',mandatory:false,showOptions:true,mustBeInList:true}]");
        referenceOptions.put("Cost centre", List.of("CC100", "CC200", "CC310", "CC420"));
        referenceOptions.put("Project", List.of("Aurora", "Borealis", "Cygnus", "Draco"));
        survey = StandInJson.GSON.fromJson("{questions:[{code:'RATING',text:'How many stars for your ride (1-5)?',"
                + "type:'INTEGER'},{code:'CLEAN',text:'Was the car clean?',type:'BOOLEAN',values:[{code:'TRUE',value:'Yes'},"
                + "{code:'FALSE',value:'No'}]},{code:'COMMENT',text:'Anything we could do better?',type:'STRING'}]}", SurveyDto.class);
        survey.id = uuid("survey");
        survey.questions.forEach(question -> question.id = uuid("question" + question.code));
    }

    static UUID uuid(String seed) { return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)); }

    /** Parses a fixture list; each element gets the id derived from its `idFrom` value. */
    private static <T> List<T> list(Class<T> type, String idFrom, String json) {
        JsonArray array = StandInJson.GSON.fromJson(json, JsonArray.class);
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (idFrom != null) {
                object.addProperty("id", uuid(type.getSimpleName() + object.get(idFrom).getAsString()).toString());
            }
        }
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        return StandInJson.GSON.fromJson(array, listType);
    }

    private Address place(AddressSource source, Address parent, String caption, double latitude, double longitude) {
        CustomerAddressDto address = new CustomerAddressDto();
        address.source = source; address.caption = caption; address.addressId = uuid(caption);
        address.parentId = parent != null ? parent.addressId : null; address.latitude = latitude;
        address.longitude = longitude; address.data = "place:" + address.addressId;
        address.fields = StandInGroup.regionFields(latitude, longitude);
        places.add(address);
        return address;
    }

    Session session(String id) { return sessions.computeIfAbsent(id, key -> new Session()); }
}
