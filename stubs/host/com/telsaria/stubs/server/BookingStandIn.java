// Stand-in for the app's backend: booking data, price/delay/route calculation, bookings on their status clock,
// history, driver position and job offers.
package com.telsaria.stubs.server;

import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.address.FlightInfoDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.*;
import com.telsaria.sherlock.mobile.client.miiles.dto.discount.*;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.*;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.*;
import com.telsaria.sherlock.mobile.client.miiles.dto.offer.JobOfferStatusDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.UpdatePassengerPositionRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.*;
import com.telsaria.stubs.server.StandInStore.*;

import java.util.*;

import static com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus.*;

final class BookingStandIn extends StandInGroup implements BookingRestService, BookingDataRestService, JobOfferRestService {

    private static final double KM_PER_MINUTE = 0.5, TRAFFIC = 1.2;
    private static final int PREBOOK_MINUTES = 30;
    /** A pickup area that the fleet's own drivers may not serve (a partner fleet's estate): 300 m around this point. */
    static final double[] LOCKED = {51.4950, -0.0800};

    BookingStandIn(StandInStore store) {
        super(store);
    }

    // ---- booking data
    public LoadPaymentTypesResponse loadAvailablePaymentTypes(LoadPaymentTypesRequest request) {
        return with(new LoadPaymentTypesResponse(), response -> {
            response.paymentTypes = new ArrayList<>();
            types(request).forEach(type -> response.paymentTypes.addAll(store.paymentTypes.get(type)));
        });
    }

    public LoadServicesResponse loadAvailableServices(LoadServicesRequest request) {
        return with(new LoadServicesResponse(), response -> {
            response.services = new ArrayList<>();
            types(request).forEach(type -> response.services.addAll(store.services.get(type)));
        });
    }

    private List<CustomerType> types(CustomerDataRequest request) {
        return listOf(request.customerTypes).isEmpty() ? List.of(customer((CustomerType) null).type) : request.customerTypes;
    }

    /** The service area: 100 km around the centre. */
    public CheckServicesResponse checkAvailableService(LoadServicesRequest request) {
        return with(new CheckServicesResponse(), response -> response.available = request.latitude == null
                || request.longitude == null || km(request.latitude, request.longitude, CENTRE[0], CENTRE[1]) <= 100);
    }

    public ReferenceOptionsResponse loadReferenceOptions(ReferenceOptionsRequest request) {
        Reference reference = reference(with(new Reference(), sent -> sent.id = request.entityId));
        String filter = request.filterValue == null ? "" : request.filterValue.toLowerCase(Locale.ROOT);
        return with(new ReferenceOptionsResponse(), response -> response.values = store.referenceOptions.get(reference.name).stream()
                .filter(value -> value.toLowerCase(Locale.ROOT).contains(filter)).toArray(String[]::new));
    }

    private Reference reference(Reference sent) {
        return store.references.stream().filter(reference -> same(reference.id, sent.id) || same(reference.name, sent.name))
                .findFirst().orElseThrow(() -> fail(INVALID_REQUEST, "No such reference"));
    }

    /** References are asked of corporate callers only. */
    public ReferenceSchemaResponse getReferenceSchema(Object request) {
        return with(new ReferenceSchemaResponse(),
                response -> response.references = CALL.get().session.account != null ? store.references : new ArrayList<>());
    }

    public ReferenceValidationResponse checkReference(ReferenceValidationRequest request) {
        ReferenceValidationResponse response = with(new ReferenceValidationResponse(), created -> {
            created.references = request.references; created.validation = new ArrayList<>();
        });
        for (Reference sent : listOf(request.references)) {
            Reference reference = reference(sent);
            ReferenceValidationInfo info = with(new ReferenceValidationInfo(), created -> {
                created.referenceId = reference.id; created.name = reference.name;
                created.requiredPassed = !reference.mandatory || !blank(sent.value);
                created.patternPassed = blank(sent.value) || reference.pattern == null || sent.value.matches(reference.pattern);
                created.mustBeInListPassed = blank(sent.value) || !reference.mustBeInList
                        || store.referenceOptions.get(reference.name).contains(sent.value);
            });
            response.validation.add(info);
            if (!(info.requiredPassed && info.patternPassed && info.mustBeInListPassed)) {
                response.status = REFERENCE_VALIDATION_FAILED; response.errorMessage = "Please check " + reference.name;
            }
        }
        return response;
    }

    public AirlinesResponse loadAirlines(AirlinesRequest request) {
        String search = request.searchString == null ? "" : request.searchString.toLowerCase(Locale.ROOT);
        return with(new AirlinesResponse(), response -> {
            response.searchString = request.searchString; response.airlines = new ArrayList<>();
            store.airlines.stream().filter(airline -> (airline.name + " " + airline.iata + " " + airline.icao)
                    .toLowerCase(Locale.ROOT).contains(search)).forEach(response.airlines::add);
        });
    }

    /** Any well-formed flight number is known: on time, or en route within 2 hours, or arrived. */
    public FlightInfoResponse loadFlightInfo(FlightInfoRequest request) {
        String number = request.flightNumber == null ? "" : request.flightNumber.replace(" ", "").toUpperCase(Locale.ROOT);
        if (!number.matches("[A-Z0-9]{2}\\d{1,4}")) {
            throw fail(INVALID_REQUEST, "Flight " + number + " not found");
        }
        String[] origins = {"Dublin", "Madrid", "Oslo", "Lisbon", "Vienna"};
        return with(new FlightInfoResponse(), response -> response.flight = with(new FlightInfoDto(), flight -> {
            flight.number = number; flight.eta = request.flightDate != null ? request.flightDate : new Date();
            long minutesAway = (flight.eta.getTime() - System.currentTimeMillis()) / 60_000;
            flight.status = minutesAway < 0 ? FlightStatus.ARRIVED : minutesAway < 120 ? FlightStatus.EN_ROUTE : FlightStatus.ON_TIME;
            flight.arrivalFrom = origins[Math.floorMod(number.hashCode(), origins.length)];
            flight.airline = store.airlines.stream().filter(airline -> number.startsWith(airline.iata)).findFirst().orElse(null);
            flight.airport = (CustomerAddressDto) store.places.stream().filter(place -> place.addressId.equals(request.airportId))
                    .findFirst().orElse(null);
            flight.terminal = (CustomerAddressDto) store.places.stream().filter(place -> same(request.airportId, place.parentId))
                    .findFirst().orElse(null);
        }));
    }

    public BookingStartedResponse bookingStarted(Object request) {
        return with(new BookingStartedResponse(), response -> response.requestId = UUID.randomUUID());
    }

    public LoadSpecialInstructionsResponse loadSpecialInstructions(LoadSpecialInstructionsRequest request) {
        return with(new LoadSpecialInstructionsResponse(), response -> {
            response.instructions = store.instructions; response.isSingleServiceLoad = request.service != null;
        });
    }

    public ValidateSpecialInstructionsResponse checkSpecialInstruction(ValidateSpecialInstructionsRequest request) {
        ValidateSpecialInstructionsResponse response = with(new ValidateSpecialInstructionsResponse(), created -> {
            created.instructions = request.instructions; created.validation = new ArrayList<>();
        });
        for (SpecialInstruction sent : listOf(request.instructions)) {
            SpecialInstructionFieldDto field = store.instructions.stream()
                    .filter(known -> same(known.getId(), sent.typeId) || same(known.getCode(), sent.code)).findFirst()
                    .orElseThrow(() -> fail(INVALID_REQUEST, "No such instruction"));
            InstructionsValidationInfo info = with(new InstructionsValidationInfo(), created -> {
                created.instructionId = field.getId(); created.name = field.getName();
                created.parameterExistsPassed = field.isParameterExists() || blank(sent.value);
                created.parameterMandatoryPassed = !field.isParameterMandatory() || !blank(sent.value);
                created.parameterTypePassed = blank(sent.value) || field.getParameterType() != InstructionParameterType.INTEGER
                        || sent.value.matches("\\d+");
                created.parameterValuePassed = blank(sent.value) || field.getValues() == null || field.getValues().contains(sent.value);
            });
            response.validation.add(info);
            if (!(info.parameterExistsPassed && info.parameterMandatoryPassed && info.parameterTypePassed && info.parameterValuePassed)) {
                response.status = INSTRUCTION_VALIDATION_FAILED; response.errorMessage = "Please check " + field.getName();
            }
        }
        return response;
    }

    // ---- calculation: straight lines at 30 km/h, 20% more in traffic
    private JobService service(JobService sent, CustomerType type) {
        return store.services.values().stream().flatMap(List::stream).filter(service -> sent != null
                        && (same(service.id, sent.id) || (same(service.code, sent.code) && service.customerType == type)))
                .findFirst().orElseThrow(() -> fail(INVALID_REQUEST, "Unknown service"));
    }

    private static List<double[]> line(List<CoordinateDto> coordinates) {
        List<double[]> line = new ArrayList<>();
        listOf(coordinates).forEach(coordinate -> line.add(new double[]{coordinate.latitude, coordinate.longitude}));
        return line;
    }

    public DurationResponse calculateDuration(RouteRequest request) {
        long seconds = Math.round(length(line(request.points)) / KM_PER_MINUTE * 60);
        return with(new DurationResponse(), response -> {
            response.duration = seconds; response.durationInTraffic = Math.round(seconds * TRAFFIC);
        });
    }

    public RouteResponse calculateRoute(RouteRequest request) {
        List<double[]> line = line(request.points);
        return with(new RouteResponse(), response -> {
            response.route = new ArrayList<>();
            for (int step = 0; !line.isEmpty() && step <= 10 * (line.size() - 1); step++) {
                double[] point = along(line, step / (10.0 * Math.max(1, line.size() - 1)));
                response.route.add(new CoordinateDto(point[0], point[1]));
            }
            response.distance = Math.round(length(line) * 1000);
            response.duration = Math.round(length(line) / KM_PER_MINUTE * 60);
            response.durationInTraffic = Math.round(response.duration * TRAFFIC);
        });
    }

    public PriceResponse calculatePrice(PriceRequest request) { return priced(request, customer(request.customerType)); }

    /**
     * 3.00 + 1.50/km (as directed: 0.50/minute; wait and return: both ways) + 0.50 per extra stop, times the
     * service's factor, less the best valid discount (promo code, voucher or loyalty card).
     */
    private PriceResponse priced(ConfirmJobRequest request, Customer customer) {
        JobService service = service(request.service, customer.type);
        List<Stop> stops = listOf(request.stops);
        RouteInfo route = request.routeInfo != null ? request.routeInfo : new RouteInfo();
        double factor = store.serviceFactors.getOrDefault(service.code, 1.0);
        double base = factor * (route.asDirected && route.asDirectedMinutes != null ? 3.00 + 0.50 * route.asDirectedMinutes
                : 3.00 + 1.50 * routeKm(stops) * (route.waitAndReturn ? 2 : 1));
        double extras = factor * 0.50 * Math.max(0, stops.size() - 2);
        double before = Math.round((base + extras) * 100) / 100.0;
        PromoCode promo = promo(request.promoCode);
        Voucher voucher = voucher(customer, request.voucher);
        LoyaltyCard loyaltyCard = loyaltyCard(customer, request.loyaltyCard);
        List<DiscountDetailsDto> offered = new ArrayList<>();
        for (Object discount : new Object[]{promo, voucher, loyaltyCard}) {
            if (discount != null) {
                offered.add(with(new DiscountDetailsDto(), details -> {
                    details.promoCode = discount == promo ? promo : null;
                    details.voucher = discount == voucher ? voucher : null;
                    details.loyaltyCard = discount == loyaltyCard ? loyaltyCard : null;
                    details.reason = discount == promo ? promo.discount : discount == voucher ? voucher.discount : loyaltyCard.discount;
                    details.discount = money(before * percent(details.reason));
                }));
            }
        }
        Optional<DiscountDetailsDto> best = offered.stream().max(Comparator.comparing(details -> details.discount.value));
        double off = best.map(details -> details.discount.value.doubleValue()).orElse(0.0);
        return with(new PriceResponse(), response -> {
            response.requestedService = service; response.price = price(before - off, off, base, extras);
            response.price.prefix = stops.size() < 2 || route.destinationUnknown ? "from" : null;
            best.ifPresent(applied -> {
                response.extPrice = price(before, 0, base, extras);
                response.discount = with(new DiscountInfoDto(), info -> {
                    info.appliedDiscounts = List.of(applied); info.excludedDiscounts = new ArrayList<>(offered);
                    info.excludedDiscounts.remove(applied); info.mobileAppModifiers = new ArrayList<>();
                });
            });
        });
    }

    private static Price price(double total, double discount, double base, double extras) {
        return with(new Price(), price -> {
            price.gross = money(total); price.net = money(total / 1.2);
            price.taxTotal = money(price.gross.value.subtract(price.net.value).doubleValue());
            price.baseTotal = money(base + extras); price.discount = money(discount); price.priceDetails = new ArrayList<>();
            Object[][] lines = {{PriceDetailType.BASE, "Fare", base}, {PriceDetailType.EXTRA_STOPS, "Extra stops", extras},
                    {PriceDetailType.DISCOUNT, "Discount", -discount}, {PriceDetailType.TOTAL, "Total", total}};
            for (Object[] line : lines) {
                price.priceDetails.add(with(new PriceDetails(), details -> {
                    details.type = (PriceDetailType) line[0]; details.name = (String) line[1];
                    details.amount = money((Double) line[2]);
                }));
            }
        });
    }

    public DelayResponse calculateDelay(DelayRequest request) { return delayed(request, new DelayResponse()); }

    /** In the locked area the fleet's own services answer PICKUP_CIRCUIT_LOCKED and offer the partner service. */
    private <T extends DelayResponse> T delayed(DelayRequest request, T response) {
        CustomerType type = customer(request.customerType).type;
        response.requestedService = service(request.service, type);
        double[] pickup = request.pickupStop == null ? null : point(request.pickupStop);
        if (pickup == null) {
            throw fail(INVALID_COORDINATES, "The pickup has no position");
        }
        response.delay = eta(pickup);
        if (!Boolean.TRUE.equals(response.requestedService.offerService) && km(pickup[0], pickup[1], LOCKED[0], LOCKED[1]) < 0.3) {
            response.status = PICKUP_CIRCUIT_LOCKED; response.errorMessage = "Only partner drivers pick up here";
            response.offerService = store.services.get(type).stream().filter(service -> Boolean.TRUE.equals(service.offerService))
                    .findFirst().orElse(null);
        }
        return response;
    }

    /** After a flight or train arrival (plus the chosen wait): at that time; otherwise at once. */
    public ArrivalDelayResponse calculateArrivalDelay(DelayRequest request) {
        return with(delayed(request, new ArrivalDelayResponse()), response -> {
            ArrivalDetails arrival = request.pickupStop.arrivalDetails;
            response.asap = arrival == null || arrival.arrivalTime == null || arrival.arrivalTime.getTime() < System.currentTimeMillis();
            response.date = response.asap ? new Date(System.currentTimeMillis() + response.delay * 60_000L) : new Date(
                    arrival.arrivalTime.getTime() + (arrival.pickupTimeDelay != null ? arrival.pickupTimeDelay : 15) * 60_000L);
        });
    }

    /** Bookings ahead start 30 minutes from now (rounded up to 5 minutes); the window is the date ± 15 minutes. */
    public PrebookLimitResponse calculatePrebookLimit(PrebookLimitRequest request) {
        long earliest = (System.currentTimeMillis() / 300_000 + PREBOOK_MINUTES / 5 + 1) * 300_000;
        long date = request.date == null ? earliest : request.date.getTime();
        return with(new PrebookLimitResponse(), response -> {
            response.requestedService = service(request.service, customer(request.customerType).type);
            if (date < earliest) {
                response.status = TOO_EARLY_FOR_PREBOOK;
                response.errorMessage = "Bookings ahead start " + PREBOOK_MINUTES + " minutes from now";
            } else {
                response.nearestEarlier = new Date(Math.max(earliest, date - 15 * 60_000));
            }
            response.nearestLater = new Date(date < earliest ? earliest : date + 15 * 60_000);
        });
    }

    public JourneyTimeResponse calculateJourneyTime(JourneyTimeRequest request) {
        double minutes = routeKm(request.stops) / KM_PER_MINUTE;
        return with(new JourneyTimeResponse(), response -> {
            response.requestedService = service(request.service, customer(request.customerType).type);
            response.duration = (int) Math.ceil(minutes); response.durationInTraffic = (int) Math.ceil(minutes * TRAFFIC);
        });
    }

    // ---- bookings
    /** New bookings, and amendments before the driver is at the pickup; new 4000… cards and PayPal go by a redirect page. */
    public ConfirmJobResponse confirmJob(ConfirmJobRequest request) {
        Customer customer = customer(request.customerType);
        Job old = request.operationType == BookingOperationType.AMEND ? job(request.usedJobId) : null;
        if (old != null && old.booking.status.getId() >= BookingStatus.DRIVER_AT_PICKUP.getId()) {
            throw fail(BOOKING_ALREADY_PROCESSED, "This booking can no longer be changed");
        } else if (!request.asap && (request.date == null || request.date.getTime() < System.currentTimeMillis() + 20 * 60_000)) {
            throw fail(TOO_EARLY_FOR_PREBOOK, "Bookings ahead start " + PREBOOK_MINUTES + " minutes from now");
        } else if (listOf(request.stops).isEmpty() || request.stops.stream().anyMatch(stop -> stop.address == null)
                || point(request.stops.get(0)) == null) {
            throw fail(INVALID_COORDINATES, "The pickup has no position");
        }
        PaymentType payment = store.paymentTypes.get(customer.type).stream()
                .filter(type -> request.paymentType != null && type.code.equals(request.paymentType.code)).findFirst()
                .orElseThrow(() -> fail(PAYMENT_TYPE_NOT_SUPPORTED, "Please choose another way to pay"));
        PriceResponse priced = priced(request, customer);
        if (request.price != null && request.price.gross != null && request.price.gross.value != null
                && request.price.gross.value.compareTo(priced.price.gross.value) != 0) {
            throw fail(PRICE_HAS_CHANGED, "The price is now " + priced.price.gross.formattedValue);
        }
        Job job = old != null ? old : new Job();
        job.owner = customer;
        job.booking = with(new BookingDetails(), booking -> {
            booking.customerType = customer.type; booking.id = old != null ? old.booking.id : UUID.randomUUID();
            booking.number = old != null ? old.booking.number : "B" + (++store.sequence);
            booking.status = old != null ? old.booking.status : BookingStatus.BOOKED;
            booking.driver = old != null ? old.booking.driver : null;
            booking.version = old != null ? old.booking.version + 1 : 1; booking.asap = request.asap;
            booking.date = request.asap ? new Date() : request.date;
            // the booking's own copies: not entries of the lists of what is available now
            booking.service = with(convert(priced.requestedService, JobService.class), service -> service.available = false);
            booking.paymentType = with(convert(payment, PaymentType.class), type -> type.available = false);
            booking.routeInfo = request.routeInfo != null ? request.routeInfo : new RouteInfo();
            booking.stops = new ArrayList<>(request.stops); booking.contact = request.contact;
            booking.stops.stream().filter(stop -> stop.id == null).forEach(stop -> stop.id = UUID.randomUUID());
            booking.passengers = request.passengers; booking.instructions = request.instructions;
            booking.references = request.references; booking.numberOfPassengers = request.numberOfPassengers;
            booking.bigBagsNumber = request.bigBagsNumber; booking.smallBagsNumber = request.smallBagsNumber;
            booking.notes = request.notes; booking.price = priced.price; booking.extPrice = priced.extPrice;
            booking.promoCode = promo(request.promoCode);
            Voucher voucher = voucher(customer, request.voucher);
            LoyaltyCard loyaltyCard = loyaltyCard(customer, request.loyaltyCard);
            booking.voucher = voucher == null ? null : with(convert(voucher, Voucher.class), copy -> copy.available = false);
            booking.loyaltyCard = loyaltyCard == null ? null : with(convert(loyaltyCard, LoyaltyCard.class), copy -> copy.available = false);
            booking.account = customer instanceof Account ? ((Account) customer).number : null;
            booking.shareable = booking.cancellable = booking.amendable = true;
        });
        if (payment.code.equals("CREDIT_CARD")) {
            CreditCardDto card = request.creditCard;
            ShortCreditCard saved = card == null ? null : customer.cards.stream().filter(known -> same(known.id, card.id)).findFirst().orElse(null);
            if (saved == null && (card == null || (card.number == null && card.sessionId == null))) {
                throw fail(INVALID_REQUEST, "Please choose a card");
            } else if (saved != null && Boolean.TRUE.equals(payment.cvcRequiredForExistingCreditCards) && blank(card.securityNumber)) {
                throw fail(FIELDS_VALIDATION_FAILED, "Please enter the card's security code");
            }
            job.booking.creditCard = saved != null ? saved : PaymentStandIn.masked(card, customer.type);
            if (saved != null ? customer.secureCards.contains(saved.id) : card.number != null && card.number.startsWith("4000")) {
                return redirect(job, "/stub/pay?ref=");
            }
        } else if (payment.code.equals("PAY_PAL")) {
            job.booking.payPalAccount = request.payPalAccount == null ? null : customer.payPalAccounts.stream()
                    .filter(account -> same(account.id, request.payPalAccount.id)).findFirst().orElse(null);
            return redirect(job, "/stub/paypal?ref=");
        }
        return commit(job);
    }

    /** The job waits for the redirect page's answer (3-D Secure or PayPal). */
    private ConfirmJobResponse redirect(Job job, String page) {
        String reference = UUID.randomUUID().toString();
        store.pending.put(reference, job);
        return with(new ConfirmJobResponse(), response -> {
            response.status = REDIRECT_REQUIRED; response.jobId = job.booking.id;
            response.redirectInfo = with(new RedirectDto(), redirect -> {
                redirect.method = RedirectMethod.GET; redirect.url = store.url + page + reference;
            });
        });
    }

    public ConfirmJobResponse completeJob(CompletePaymentRequest request) {
        Map<String, String> answer = request.parameters == null ? Map.of() : request.parameters;
        Object pending = store.pending.remove(answer.getOrDefault("ref", ""));
        if (!(pending instanceof Job)) {
            throw fail(INVALID_REQUEST, "No payment is waiting");
        } else if (!"AUTHORISED".equals(answer.get("result"))) {
            throw fail(INVALID_REQUEST, "The payment was not authorised");
        }
        return commit((Job) pending);
    }

    public BaseResponse driverNotes(DriverNotesRequest request) {
        BookingDetails booking = job(request.id).booking;
        booking.notes = request.notes;
        booking.version++;
        return new BaseResponse();
    }

    public CancelBookingResponse getCancellationCharge(CancelBookingRequest request) {
        return cancellation(job(request.id), false);
    }

    public CancelBookingResponse cancelBooking(CancelBookingRequest request) { return cancellation(job(request.id), true); }

    /** Free until the driver is at the pickup; then 5.00. */
    private CancelBookingResponse cancellation(Job job, boolean cancel) {
        BookingDetails booking = job.booking;
        if (booking.status == BookingStatus.DONE || booking.status == BookingStatus.CANCELLED) {
            throw fail(BOOKING_ALREADY_PROCESSED, "This booking is already " + booking.status.name().toLowerCase(Locale.ROOT));
        }
        return with(new CancelBookingResponse(), response -> {
            response.customerType = booking.customerType; response.bookingId = booking.id;
            response.type = booking.status.getId() < BookingStatus.DRIVER_AT_PICKUP.getId() ? CancellationType.FREE : CancellationType.COA;
            response.charge = money(response.type == CancellationType.FREE ? 0 : 5);
            response.errorMessage = response.type == CancellationType.FREE ? null
                    : "The driver is at the pickup: cancelling costs " + response.charge.formattedValue + ".";
            if (cancel) {
                long now = System.currentTimeMillis();
                response.pickupArrivalEta = (int) Math.max(0, Math.ceil((job.start + 40_000 - now) / 60_000.0));
                response.journeyCompletionEta = (int) Math.max(0, Math.ceil((job.start + 120_000 - now) / 60_000.0));
                response.surgePricing = 1.0;
                booking.status = BookingStatus.CANCELLED; booking.cancellable = booking.amendable = false;
                booking.version++;
                response.bookingDetails = booking;
            }
        });
    }

    /** The customer's bookings under way (or finished), newest first, without the hidden ones. */
    private List<Job> listed(CustomerDataRequest request, boolean finished) {
        List<Job> result = new ArrayList<>();
        types(request).forEach(type -> jobsOf(customer(type)).stream().filter(job -> !job.booking.hidden && finished
                == (job.booking.status == BookingStatus.DONE || job.booking.status == BookingStatus.CANCELLED)).forEach(result::add));
        result.sort(Comparator.comparing((Job job) -> job.booking.date).reversed());
        return result;
    }

    private static BookingListDto summary(Job job) {
        List<Stop> stops = job.booking.getStops();
        return with(new BookingListDto(), dto -> {
            dto.id = job.booking.id; dto.customerType = job.booking.customerType; dto.status = job.booking.status;
            dto.number = job.booking.number; dto.date = job.booking.date; dto.driver = job.booking.driver;
            dto.routeInfo = job.booking.routeInfo; dto.asap = job.booking.asap; dto.pickup = stops.get(0).address.caption;
            dto.drop = stops.size() > 1 ? stops.get(stops.size() - 1).address.caption : null;
        });
    }

    public BookingsResponse loadActiveBookings(CustomerDataRequest request) {
        return with(new BookingsResponse(), response -> response.bookings = new ArrayList<>(
                listed(request, false).stream().map(BookingStandIn::summary).toList()));
    }

    public DetailedBookingsResponse loadDetailedActiveBookings(CustomerDataRequest request) {
        return with(new DetailedBookingsResponse(), response -> {
            response.bookings = new ArrayList<>(listed(request, false).stream().map(job -> job.booking).toList());
            response.removedBookings = new ArrayList<>(); response.finishPaging = true;
        });
    }

    /** With the minutes until the driver is at the pickup and until the ride is over (0 once it is over). */
    public BookingDetailsResponse loadJobDetails(BookingIdRequest request) {
        Job job = job(request.id);
        long now = System.currentTimeMillis();
        return with(new BookingDetailsResponse(), response -> {
            response.booking = job.booking; response.surgePricing = 1.0;
            boolean over = job.booking.status.getId() >= BookingStatus.DONE.getId();
            response.pickupArrivalEta = over ? 0 : (int) Math.max(0, Math.ceil((job.start + 40_000 - now) / 60_000.0));
            response.journeyCompletionEta = over ? 0 : (int) Math.max(0, Math.ceil((job.start + 120_000 - now) / 60_000.0));
        });
    }

    private static <T> List<T> page(ArchiveBookingsRequest request, List<T> all) {
        int from = Math.min(all.size(), request.offset == null ? 0 : request.offset);
        return new ArrayList<>(all.subList(from, request.limit == null ? all.size() : Math.min(all.size(), from + request.limit)));
    }

    private List<UUID> hidden(ArchiveBookingsRequest request) {
        List<UUID> hidden = new ArrayList<>();
        types(request).forEach(type -> jobsOf(customer(type)).stream().filter(job -> job.booking.hidden)
                .forEach(job -> hidden.add(job.booking.id)));
        return hidden;
    }

    public ArchiveBookingsResponse loadHistoryJobs(ArchiveBookingsRequest request) {
        return with(new ArchiveBookingsResponse(), response -> {
            response.bookings = new ArrayList<>(page(request, listed(request, true)).stream().map(BookingStandIn::summary).toList());
            response.hiddenBookings = hidden(request); response.lastUpdateDate = new Date();
        });
    }

    public DetailedArchiveBookingsResponse loadFullJobsHistory(ArchiveBookingsRequest request) {
        List<Job> all = listed(request, true);
        return with(new DetailedArchiveBookingsResponse(), response -> {
            response.bookings = new ArrayList<>(page(request, all).stream().map(job -> job.booking).toList());
            response.removedBookings = new ArrayList<>();
            response.finishPaging = (request.offset == null ? 0 : request.offset) + response.bookings.size() >= all.size();
            response.hiddenBookings = hidden(request); response.lastUpdateDate = new Date();
        });
    }

    public HideBookingResponse hideBooking(HideBookingsRequest request) {
        HideBookingResponse response = new HideBookingResponse();
        for (UUID id : request.bookingIds == null ? Set.<UUID>of() : request.bookingIds.keySet()) {
            BookingDetails booking = job(id).booking;
            booking.hidden = true;
            booking.version++;
            response.number = booking.number;
        }
        return response;
    }

    public BaseResponse updatePassengerPosition(UpdatePassengerPositionRequest request) {
        Customer customer = customer(request.customerTypes);
        if (request.coordinates != null) {
            customer.latitude = request.coordinates.latitude; customer.longitude = request.coordinates.longitude;
        }
        return new BaseResponse();
    }

    public BookingVersionResponse getJobVersion(BookingIdRequest request) {
        return with(new BookingVersionResponse(), response -> response.version = job(request.id).booking.version);
    }

    public BookingLinkResponse loadLink(BookingIdRequest request) {
        BookingDetails booking = job(request.id).booking;
        return with(new BookingLinkResponse(), response -> {
            response.link = store.url + "/stub/share/" + booking.id;
            response.text = "Follow my ride " + booking.number + ": " + response.link;
        });
    }

    public DriverPositionResponse getDriverPosition(BookingIdRequest request) {
        Driver driver = Optional.ofNullable(job(request.id).booking.driver)
                .orElseThrow(() -> fail(OPERATION_UNAVAILABLE, "No driver yet"));
        return with(new DriverPositionResponse(), response -> {
            response.latitude = driver.latitude; response.longitude = driver.longitude; response.bearing = driver.bearing;
        });
    }

    // ---- job offers: a driver takes the offer after 10 s
    public JobOfferResponse makeOffer(JobOfferRequest request) {
        Offer offer = with(new Offer(), created -> {
            created.id = UUID.randomUUID(); created.owner = customer(request.customerType);
            created.service = service(request.service, created.owner.type); created.created = System.currentTimeMillis();
        });
        store.offers.put(offer.id, offer);
        return with(new JobOfferResponse(), response -> {
            response.offerId = offer.id; response.service = offer.service;
        });
    }

    private Offer offer(UUID id) {
        Offer offer = store.offers.get(id);
        if (offer == null || !mine().contains(offer.owner)) {
            throw fail(INVALID_REQUEST, "No such offer");
        }
        return offer;
    }

    public JobOfferCheckResponse checkOffer(JobOfferCheckRequest request) {
        Offer offer = offer(request.offerId);
        boolean taken = System.currentTimeMillis() - offer.created >= 10_000;
        return with(new JobOfferCheckResponse(), response -> {
            response.offerId = offer.id; response.offerService = offer.service;
            response.offerStatus = with(new JobOfferStatusDto(), status -> {
                status.state = taken ? JobOfferState.DRIVER_FOUND : JobOfferState.IN_PROGRESS;
                status.confirmationDate = taken ? new Date(offer.created + 10_000) : null;
            });
        });
    }

    public BaseResponse cancelOffer(JobOfferCancelRequest request) {
        store.offers.remove(offer(request.offerId).id);
        return new BaseResponse();
    }
}
