/*
 * Builds a BookingDetails graph from JSON using the builder returned by
 * getBaseGsonBuilderWithoutBookingDetails. It then calls genarateId on nested entities and points
 * each child back to its parent booking or price. Stops also receive their list position as order.
 * getInstance creates one instance lazily and injects jsonManager before publishing it.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;

import java.lang.reflect.Type;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class BookingDetailsTypeDeserializer implements JsonDeserializer<BookingDetails> {

    private static volatile BookingDetailsTypeDeserializer instance;

    @Inject
    protected JsonManager jsonManager;

    /**
     * Double-checked locking. The adapter is injected before it is stored, so other threads never
     * see it without its jsonManager.
     */
    public static BookingDetailsTypeDeserializer getInstance() {
        if (instance == null) {
            synchronized (BookingDetailsTypeDeserializer.class) {
                if (instance == null) {
                    BookingDetailsTypeDeserializer adapter = new BookingDetailsTypeDeserializer();
                    MetaHelper.inject(adapter);
                    instance = adapter;
                }
            }
        }
        return instance;
    }

    @Override
    public BookingDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The cast requires the injected manager to be a SherlockJsonManager.
        BookingDetails bookingDetails = ((SherlockJsonManager) jsonManager)
                .getBaseGsonBuilderWithoutBookingDetails().create().fromJson(json, BookingDetails.class);

        // driver, promoCode and contact are optional and skipped when null. paymentType and
        // routeInfo are dereferenced without a check, so the JSON must contain them or a
        // NullPointerException follows.
        if (bookingDetails.driver != null) {
            bookingDetails.driver.genarateId();
        }
        bookingDetails.paymentType.genarateId();
        if (bookingDetails.promoCode != null) {
            bookingDetails.promoCode.genarateId();
        }
        if (bookingDetails.contact != null) {
            bookingDetails.contact.genarateId();
        }
        bookingDetails.routeInfo.genarateId();

        // Lists are walked only when ArrayUtils.isNotEmpty accepts them. Each passenger gets
        // genarateId and a link back to this booking.
        if (ArrayUtils.isNotEmpty(bookingDetails.passengers)) {
            for (Contact contact : bookingDetails.passengers) {
                contact.genarateId();
                contact.bookingDetails = bookingDetails;
            }
        }

        if (ArrayUtils.isNotEmpty(bookingDetails.instructions)) {
            for (SpecialInstruction instruction : bookingDetails.instructions) {
                instruction.genarateId();
                instruction.bookingDetails = bookingDetails;
            }
        }
        // References receive only the parent link; unlike passengers and instructions, genarateId
        // is not called on them.
        if (ArrayUtils.isNotEmpty(bookingDetails.references)) {
            for (Reference reference : bookingDetails.references) {
                reference.bookingDetails = bookingDetails;
            }
        }

        // The result of getStops is used without a null check. Each stop's order is its index, so
        // the third stop gets order 2. arrivalDetails is optional, while address must be present.
        List<Stop> stops = bookingDetails.getStops();
        for (int i = 0; i < stops.size(); i++) {
            Stop stop = stops.get(i);
            stop.bookingDetails = bookingDetails;
            stop.order = i;
            if (stop.arrivalDetails != null) {
                stop.arrivalDetails.genarateId();
            }
            stop.address.genarateId();
        }
        // price and extPrice go through the same fix-up, and each is optional.
        if (bookingDetails.price != null) {
            priceTypeDeserialize(bookingDetails.price);
        }
        if (bookingDetails.extPrice != null) {
            priceTypeDeserialize(bookingDetails.extPrice);
        }
        return bookingDetails;
    }

    /**
     * Calls genarateId on the price and on its net, taxTotal, gross and discount parts, which must
     * all be non-null. It then does the same for every detail line and its amount, linking each
     * detail back to this price.
     */
    private void priceTypeDeserialize(Price price) {
        price.genarateId();
        price.net.genarateId();
        price.taxTotal.genarateId();
        price.gross.genarateId();
        price.discount.genarateId();
        if (ArrayUtils.isNotEmpty(price.priceDetails)) {
            for (PriceDetails details : price.priceDetails) {
                details.genarateId();
                details.amount.genarateId();
                details.price = price;
            }
        }
    }

}
