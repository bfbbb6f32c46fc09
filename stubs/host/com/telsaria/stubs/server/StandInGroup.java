// Stand-in for the app's backend: what every group of endpoints shares (the call, customers, status clock, geo, money).
package com.telsaria.stubs.server;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobResponse;
import com.telsaria.stubs.server.StandInStore.*;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.*;
import java.util.function.Consumer;

abstract class StandInGroup {

    /** The client of the request being answered: its cookie session and the retail user of its `token` header. */
    static final class Call {
        Session session;
        User user;
        UUID token;
    }

    /** A business error: answered as 200 {"status": ..., "errorMessage": ...}. */
    static final class Fail extends RuntimeException {
        final ResponseStatus status;

        Fail(ResponseStatus status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final ThreadLocal<Call> CALL = new ThreadLocal<>();

    /** Where the service area is centred. */
    static final double[] CENTRE = {51.5074, -0.1278};

    /** Seconds after its start at which a booking reaches each status. */
    private static final int[] CLOCK = {10, 40, 60, 120};
    private static final BookingStatus[] STEPS = {BookingStatus.DRIVER_ON_WAY, BookingStatus.DRIVER_AT_PICKUP,
            BookingStatus.PASSENGER_ON_BOARD, BookingStatus.DONE};
    private static final String[] DRIVERS = {"Sam Carter", "Alex Morgan", "Jo Patel", "Chris Novak", "Robin Hale"};
    final StandInStore store;

    StandInGroup(StandInStore store) {
        this.store = store;
    }

    static <T> T with(T object, Consumer<T> setup) { setup.accept(object); return object; }
    static Fail fail(ResponseStatus status, String message) { return new Fail(status, message); }

    User user() {
        return Optional.ofNullable(CALL.get().user)
                .orElseThrow(() -> fail(ResponseStatus.INVALID_RETAIL_REQUEST, "Your session has expired"));
    }

    /** The customer of that type in this call; no type: the retail user, else the corporate account, else anonymous. */
    Customer customer(CustomerType type) {
        Call call = CALL.get();
        if (type == CustomerType.RETAIL || (type == null && call.user != null)) {
            return user();
        } else if (type == CustomerType.CORPORATE || (type == null && call.session.account != null)) {
            return Optional.ofNullable(call.session.account)
                    .orElseThrow(() -> fail(ResponseStatus.INVALID_CORPORATE_REQUEST, "Your session has expired"));
        }
        call.session.anonymous.type = CustomerType.ANONYMOUS;
        return call.session.anonymous;
    }

    Customer customer(List<CustomerType> types) { return customer(types == null || types.isEmpty() ? null : types.get(0)); }

    /** Every customer this client is logged in as. */
    List<Customer> mine() { return Arrays.asList(CALL.get().user, CALL.get().session.account, CALL.get().session.anonymous); }

    List<Job> jobsOf(Customer customer) {
        List<Job> result = new ArrayList<>();
        store.jobs.values().stream().filter(job -> job.owner == customer).forEach(job -> result.add(tick(job)));
        return result;
    }

    Job job(UUID id) {
        Job job = id == null ? null : store.jobs.get(id);
        if (job == null || !mine().contains(job.owner)) {
            throw fail(ResponseStatus.INVALID_REQUEST, "Booking not found");
        }
        return tick(job);
    }

    /** Jobs waiting for a redirect page's answer are committed here: kept, put on the clock and confirmed. */
    ConfirmJobResponse commit(Job job) {
        BookingDetails booking = job.booking;
        store.jobs.put(booking.id, job);
        long now = System.currentTimeMillis();
        job.start = booking.asap ? now : Math.max(now, booking.date.getTime() - 10 * 60_000L);
        System.out.println("[stand-in] booking " + booking.number + " for " + booking.customerType);
        double[] pickup = point(booking.getStops().get(0));
        return with(new ConfirmJobResponse(), response -> {
            response.jobId = booking.id; response.number = booking.number; response.date = booking.date;
            response.price = booking.price; response.extPrice = booking.extPrice; response.surgePricing = 1.0;
            response.delay = pickup == null ? null : eta(pickup);
        });
    }

    /** The status clock: moves the booking on, assigns its driver and places it. */
    Job tick(Job job) {
        BookingDetails booking = job.booking;
        long elapsed = (System.currentTimeMillis() - job.start) / 1000;
        if (booking.status == BookingStatus.CANCELLED || elapsed < CLOCK[0]) {
            return job;
        }
        BookingStatus target = BookingStatus.BOOKED;
        for (int i = 0; i < CLOCK.length; i++) {
            target = elapsed >= CLOCK[i] ? STEPS[i] : target;
        }
        if (target.getId() > booking.status.getId()) {
            booking.status = target;
            booking.version++; booking.cancellable = target.getId() < BookingStatus.PASSENGER_ON_BOARD.getId();
            booking.amendable = target.getId() < BookingStatus.DRIVER_AT_PICKUP.getId();
        }
        if (booking.driver == null) {
            int index = Math.floorMod(booking.number.hashCode(), DRIVERS.length);
            booking.driver = with(new Driver(), driver -> {
                driver.id = StandInStore.uuid("driver" + index); driver.name = DRIVERS[index];
                driver.phone = "+4477009001" + (10 + index); driver.callsign = "C" + (100 + index);
                driver.carRegNumber = "SI" + (10 + index) + " CAB"; driver.vehicleManufacturer = "Motor Works";
                driver.carModel = booking.service.caption; driver.vehicleColor = index % 2 == 0 ? "Black" : "Silver";
                driver.photoId = StandInStore.uuid("photo" + index);
            });
        }
        // from 2 km off to the pickup (10-40 s), waiting there (40-60 s), then along the stops (60-120 s)
        List<double[]> stops = new ArrayList<>();
        booking.getStops().stream().map(StandInGroup::point).filter(Objects::nonNull).forEach(stops::add);
        double[] pickup = stops.isEmpty() ? CENTRE : stops.get(0), position = elapsed < CLOCK[1]
                ? along(List.of(new double[]{pickup[0] + 0.018, pickup[1] - 0.018}, pickup), (elapsed - CLOCK[0]) / 30.0)
                : along(stops.isEmpty() ? List.of(CENTRE) : stops, Math.min(1, Math.max(0, (elapsed - CLOCK[2]) / 60.0)));
        booking.driver.latitude = position[0]; booking.driver.longitude = position[1]; booking.driver.bearing = position[2];
        return job;
    }

    /** The point at a fraction of a line's length, with the bearing of its segment. */
    static double[] along(List<double[]> line, double fraction) {
        double left = fraction * length(line);
        for (int i = 1; i < line.size(); i++) {
            double[] from = line.get(i - 1), to = line.get(i);
            double part = km(from[0], from[1], to[0], to[1]);
            if (left <= part || i == line.size() - 1) {
                double share = part == 0 ? 1 : Math.min(1, left / part);
                return new double[]{from[0] + (to[0] - from[0]) * share, from[1] + (to[1] - from[1]) * share,
                        bearing(from[0], from[1], to[0], to[1])};
            }
            left -= part;
        }
        return new double[]{line.get(0)[0], line.get(0)[1], 0};
    }

    static double length(List<double[]> line) {
        double total = 0;
        for (int i = 1; i < line.size(); i++) {
            total += km(line.get(i - 1)[0], line.get(i - 1)[1], line.get(i)[0], line.get(i)[1]);
        }
        return total;
    }

    /** Where a stop is, as the app reads it: its own position, else its address's pickup point, else the address. */
    static double[] point(Stop stop) {
        Address address = stop.address;
        Double latitude = stop.fromLatitude != null ? stop.fromLatitude : address == null ? null
                : address.fromLatitude != null ? address.fromLatitude : address.latitude;
        Double longitude = stop.fromLongitude != null ? stop.fromLongitude : address == null ? null
                : address.fromLongitude != null ? address.fromLongitude : address.longitude;
        return latitude == null || longitude == null ? null : new double[]{latitude, longitude};
    }

    static double routeKm(List<Stop> stops) {
        List<double[]> line = new ArrayList<>();
        (stops == null ? List.<Stop>of() : stops).stream().map(StandInGroup::point).filter(Objects::nonNull).forEach(line::add);
        return length(line);
    }

    /** Great-circle distance in km. */
    static double km(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        double latitudes = Math.toRadians(toLatitude - fromLatitude), longitudes = Math.toRadians(toLongitude - fromLongitude);
        double haversine = Math.pow(Math.sin(latitudes / 2), 2) + Math.cos(Math.toRadians(fromLatitude))
                * Math.cos(Math.toRadians(toLatitude)) * Math.pow(Math.sin(longitudes / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(haversine));
    }

    /** Compass bearing in degrees from one position to the other. */
    static double bearing(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        double from = Math.toRadians(fromLatitude), to = Math.toRadians(toLatitude), longitudes = Math.toRadians(toLongitude - fromLongitude);
        double east = Math.sin(longitudes) * Math.cos(to);
        double north = Math.cos(from) * Math.sin(to) - Math.sin(from) * Math.cos(to) * Math.cos(longitudes);
        return (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
    }

    /** Minutes for a driver to reach a pickup: 3 to 10, by where it is. */
    static int eta(double[] pickup) {
        return 3 + (int) Math.floorMod(Math.round(pickup[0] * 500) * 31 + Math.round(pickup[1] * 500), 8L);
    }

    /** The region of a position: a grid of 0.05° cells. */
    static HashMap<String, String> regionFields(double latitude, double longitude) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("regionName", "Zone " + Math.floorMod((int) Math.floor(latitude * 20), 100) + "-"
                + Math.floorMod((int) Math.floor(longitude * 20), 100));
        fields.put("city", "Metro");
        fields.put("county", (latitude >= CENTRE[0] ? "North" : "South") + (longitude >= CENTRE[1] ? " East" : " West"));
        return fields;
    }

    static PriceField money(double amount) {
        BigDecimal value = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
        return with(new PriceField(value, (value.signum() < 0 ? "-£" : "£") + value.abs().toPlainString()), field -> {
            field.currency = "GBP"; field.currencyFormat = "£%s";
        });
    }

    /** The percentage in a discount text such as "10%". */
    static double percent(String discount) {
        String digits = discount == null ? "" : discount.replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? 0 : Double.parseDouble(digits) / 100;
    }

    /** A promo code is any code starting with PROMO; its digits give the percentage off (10 by default). */
    static PromoCode promo(String code) {
        String number = code == null ? "" : code.trim().toUpperCase(Locale.ROOT), digits = number.replaceAll("\\D", "");
        int percent = digits.isEmpty() ? 10 : Math.min(50, Integer.parseInt(digits.substring(0, Math.min(2, digits.length()))));
        return !number.startsWith("PROMO") ? null : with(new PromoCode(), promo -> {
            promo.id = StandInStore.uuid("promo" + number); promo.number = number; promo.discount = percent + "%";
            promo.description = percent + "% off the ride";
        });
    }

    static Voucher voucher(Customer customer, Voucher sent) {
        return sent == null ? null : customer.vouchers.stream()
                .filter(voucher -> voucher.available && (same(voucher.id, sent.id) || same(voucher.number, sent.number)))
                .findFirst().orElse(null);
    }

    static LoyaltyCard loyaltyCard(Customer customer, LoyaltyCard sent) {
        return sent == null ? null : customer.loyaltyCards.stream()
                .filter(card -> card.available && (same(card.id, sent.id) || same(card.number, sent.number)))
                .findFirst().orElse(null);
    }

    static <T> T convert(Object source, Class<T> type) {
        return StandInJson.GSON.fromJson(StandInJson.GSON.toJsonTree(source), type);
    }

    static String digits(String phone) { return phone == null ? "" : phone.replaceAll("[^0-9]", ""); }
    static boolean blank(String text) { return text == null || text.isBlank(); }
    static boolean same(Object a, Object b) { return a != null && a.equals(b); }
    static <T> List<T> listOf(List<T> list) { return list == null ? List.of() : list; }
}
