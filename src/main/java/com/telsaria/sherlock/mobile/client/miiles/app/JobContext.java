/*
 * Holds the state of a booking being prepared, such as stops, passengers, bags, service, payment
 * and prices. A context either starts empty with a random id, or is built from an existing
 * BookingDetails to amend, repeat or return it. The constructor copies the booking's lists, so
 * changing this context's lists leaves the booking's lists alone. The Stop objects inside the
 * lists are still shared, except a pickup stop that has to be edited, which is deep-copied first.
 * Methods that read the pickup stop need at least one stop.
 */
package com.telsaria.sherlock.mobile.client.miiles.app;

import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.CapacityRequirementsSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import org.brooth.jeta.inject.Producer;

/**
 * Jeta's producer annotation; JobContext_Metacode supplies the producer that calls these
 * constructors.
 */
@Producer
public class JobContext implements Serializable {

    /**
     * Set to a random UUID by the no-argument constructor, or to the booking's id when built from
     * a booking.
     */
    public UUID id;

    public UUID requestId;

    public ArrayList<Stop> stops = new ArrayList<>();

    public BookingStatus status = BookingStatus.NEW;
    public BookingOperationType operationType = BookingOperationType.CREATE;

    public RouteInfo routeInfo = new RouteInfo();

    public ArrayList<Contact> passengers = new ArrayList<>();
    public Boolean asap = true;
    public Integer numberOfPassengers = 1;
    public Integer smallBagsNumber = 0;
    public Integer bigBagsNumber = 0;

    public JobService service;
    public PaymentType paymentTypePojo;
    public PayPalAccount payPalAccount;
    public Driver driver;
    public Contact contact;
    public Date date;
    public LoyaltyCard loyaltyCard;
    public Voucher voucher;
    public PromoCode promoCode;
    public String notes;
    public CreditCardDto creditCard;
    public Price extPrice;
    public Price price;
    public Integer delay;

    public ArrayList<SpecialInstruction> instructions;
    public ArrayList<Reference> references;

    public JobContext(BookingDetails booking, BookingOperationType operationType) {
        this.id = booking.id;
        // A new list, so the reverse below and the pickup replacement later do not reorder or edit
        // the booking's own stop list.
        this.stops = new ArrayList<>(booking.getStops());
        // a return trip goes through the original stops backwards
        if (operationType == BookingOperationType.RETURN) {
            Collections.reverse(this.stops);
        }
        this.status = BookingStatus.NEW;
        // Only AMEND is kept; RETURN and every other type become REPEAT, so a return differs from
        // a repeat only by the reversed stops.
        this.operationType = (operationType == BookingOperationType.AMEND) ? BookingOperationType.AMEND : BookingOperationType.REPEAT;
        this.service = booking.service;
        this.routeInfo = booking.routeInfo;
        this.paymentTypePojo = booking.paymentType;
        this.payPalAccount = booking.payPalAccount;
        this.passengers = new ArrayList<>();
        this.smallBagsNumber = 0;
        this.bigBagsNumber = 0;
        this.driver = booking.driver;
        // Contact falls back in order: the booking contact, then the first passenger, then a
        // profile contact chosen by customer type.
        if (booking.contact != null) {
            this.contact = booking.contact;
        } else if (ArrayUtils.isNotEmpty(booking.passengers)) {
            this.contact = booking.passengers.iterator().next();
        } else {
            this.contact = ProfileUtils.getContactByCustomerType(booking.customerType);
        }

        // Tests the normalized field, not the parameter, so RETURN takes the repeat branch.
        if (this.operationType == BookingOperationType.AMEND) {
            this.asap = booking.asap;
            // A date is kept only for a scheduled booking; an ASAP amend has no date.
            this.date = asap ? null : booking.date;
            this.loyaltyCard = booking.loyaltyCard;
            this.voucher = booking.voucher;
            this.promoCode = booking.promoCode;
            // Missing bag counts keep the default of 0 set above.
            this.smallBagsNumber = (booking.smallBagsNumber != null ? booking.smallBagsNumber : this.smallBagsNumber);
            this.bigBagsNumber = (booking.bigBagsNumber != null ? booking.bigBagsNumber : this.bigBagsNumber);
            this.notes = booking.notes;
            if (booking.creditCard != null) {
                this.creditCard = new CreditCardDto(booking.creditCard);
            }
        } else {
            // a repeated booking starts as ASAP without the old arrival details
            this.asap = true;
            // Needs a non-empty stop list, because isArrivalDetailsExist reads stops.get(0).
            if (isArrivalDetailsExist()) {
                // The list still holds the booking's Stop object, so it is deep-copied before
                // clearing, leaving the booking's pickup unchanged.
                Stop pickupStop = copyStop(stops.get(0));
                pickupStop.arrivalDetails = null;
                stops.set(0, pickupStop);
            }
        }
        // A stored count of null or 0 is replaced. For example, null with 3 passengers gives 3,
        // and null with no passengers gives 1.
        this.numberOfPassengers = booking.numberOfPassengers != null && booking.numberOfPassengers != 0 ?
                booking.numberOfPassengers : (
                ArrayUtils.isNotEmpty(booking.passengers) ? booking.passengers.size() : 1
        );

        // Instructions and references stay null, not empty, when the booking has none.
        if (ArrayUtils.isNotEmpty(booking.instructions)) {
            this.instructions = new ArrayList<>(booking.instructions);
        }
        if (ArrayUtils.isNotEmpty(booking.passengers)) {
            this.passengers.addAll(booking.passengers);
        }
        if (ArrayUtils.isNotEmpty(booking.references)) {
            this.references = new ArrayList<>(booking.references);
        }
    }

    /**
     * Every other field keeps its initializer: status NEW, operation CREATE, ASAP, one passenger,
     * no bags, no stops and an empty RouteInfo.
     */
    public JobContext() {
        this.id = UUID.randomUUID();
    }

    /**
     * Checks only the first stop, the pickup. An empty stop list throws IndexOutOfBoundsException.
     */
    public boolean isArrivalDetailsExist() {
        Stop pickupStop = stops.get(0);
        return pickupStop.arrivalDetails != null;
    }

    /**
     * Copies the stop deeply by writing it to Java serialization bytes and reading it back. Stop
     * and everything it refers to must be Serializable; otherwise the IOException is rethrown as
     * IllegalStateException.
     */
    private static Stop copyStop(Stop stop) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(stop);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (Stop) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true at the first stop whose address is an airport, train station or ship terminal
     * and whose matching flag is set in the service's capacity settings. It returns false when
     * there are no stops or when the settings are null. For example, an airport pickup needs
     * capacity only if requiredForAirports is true. The service is read only inside the loop, so
     * it must be set whenever there are stops.
     */
    public boolean isServiceCapacityRequired() {
        for (Stop stop : stops) {
            CapacityRequirementsSettings capacityRequirementsSettings = service.capacityRequirementsSettings;
            if (capacityRequirementsSettings != null &&
                    ((JobHelper.isAirportAddress(stop.address) && capacityRequirementsSettings.requiredForAirports) ||
                    (JobHelper.isTrainStationAddress(stop.address) && capacityRequirementsSettings.requiredForTrains) ||
                    (JobHelper.isShipTerminalAddress(stop.address) && capacityRequirementsSettings.requiredForShips))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pickup is the first stop; after a RETURN this is the original booking's last stop.
     */
    public Address getPickupAddress() {
        Stop pickupStop = stops.get(0);
        return pickupStop.address;
    }
}
