/*
 * Collects analytics event properties into an immutable map through a fluent Builder, with event
 * names and property keys held as string constants in the nested Name and Property interfaces.
 * Each Builder setter puts one Property key and returns the same builder, so calls chain and end
 * with build(). Some setters turn typed input into fixed labels, such as booking type or sign-in
 * type, or into defaults, such as an empty price or a zero ETA. The setters for names, emails and
 * the discount code skip null values. Guava's ImmutableMap.Builder rejects duplicate keys at
 * build(), so each setter may be called at most once per builder.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap;

import com.google.common.collect.ImmutableMap;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;

import java.util.Map;

public class CleverTapEvent {
	/**
	 * Event names; interface fields are implicitly public static final, so these are compile-time
	 * string constants.
	 */
	public interface Name {
        String CANCEL_BOOKING = "Cancel Booking";
        String HOME_SCREEN_OPEN = "Home Screen Open";
        String LOGIN = "Login";
        String PROFILE_UPDATE = "Profile updated";
        String DISCOUNT_APPLIED = "Discount applied";
        String REQUEST_TAPPED = "Request Tapped";
        String RIDE_COMPLETED = "Ride Completed";
        String SEARCH_ADDRESS_TAPPED = "Search Address Tapped";
        String SET_DESTINATION = "Set Destination";
        String SIGN_UP_COMPLETED = "Sign Up Completed";
        String SIGN_UP_STARTED = "Sign Up Started";
        String OPEN_APP = "Open App";
    }

    /**
     * Keys for the map that Builder produces; the nested BookingType and SignInType hold the only
     * values that nowOrPrebook and signInType write.
     */
    public interface Property {
        String IDENTITY = "Identity";

        String NOW_OR_PREBOOK_SELECTED = "Now or Pre-Book Selected";
        String SIGN_IN_TYPE = "Type of Sign In";
        String PRICE = "Price";
        String RIDE_TYPE = "Ride Type";
        String PICKUP_CITY = "Pickup City";
        String DESTINATION_CITY = "Destination City";
        String PICKUP_ADDRESS = "Pickup Address";
        String DESTINATION_ADDRESS = "Destination Address";
        String PICKUP_ZONE = "Pickup Zone";
        String DESTINATION_ZONE = "Destination Zone";
        String JOURNEY_COMPLETION_ETA = "Journey Completion ETA";
        String PICKUP_ARRIVAL_ETA = "Pickup Arrival ETA";
        String SURGE_PRICING = "Surge Pricing";
        String DISCOUNT_CODE = "Discount code";
        String EMAIL = "Email";
        String NAME = "Name";
        String PHONE_NUMBER = "Phone number";
        String PHONE = "Phone";

        String OLD_NAME  = "Old name";
        String NEW_NAME  = "New name";
        String OLD_EMAIL  = "Old email";
        String NEW_EMAIL  = "New email";

        interface BookingType {
            String ASAP = "ASAP";
            String PREBOOK = "Prebook";
        }

        interface SignInType {
            String PUBLIC = "Public";
            String CORPORATE = "Corporate";
        }
    }

    public static class Builder {
        /**
         * Entries keep insertion order. Guava throws NullPointerException on a null key or value
         * at put, and build() throws IllegalArgumentException if the same key was put twice.
         */
        private final ImmutableMap.Builder<String, Object> properties;

        public Builder() {
            properties = ImmutableMap.builder();
        }

        public Builder nowOrPrebook(boolean isNowSelected) {
            // true is stored as the ASAP label and false as the Prebook label.
            properties.put(Property.NOW_OR_PREBOOK_SELECTED, isNowSelected ?
					CleverTapEvent.Property.BookingType.ASAP : CleverTapEvent.Property.BookingType.PREBOOK);
            return this;
        }

        public Builder signInType(CustomerType userType) {
            // Only RETAIL gives the Public label; every other value, null included, gives
            // Corporate.
            properties.put(Property.SIGN_IN_TYPE, userType == CustomerType.RETAIL ?
					CleverTapEvent.Property.SignInType.PUBLIC : CleverTapEvent.Property.SignInType.CORPORATE);
            return this;
        }

        public Builder price(Price price) {
            // A null price is stored as an empty string rather than left out, so the key is still
            // present. Otherwise price.gross.value is stored in string form, which needs
            // price.gross to be non-null.
            properties.put(Property.PRICE, price == null ? "" : String.valueOf(price.gross.value));
            return this;
        }

        public Builder rideType(String rideType) {
            // There is no null check here, so a null rideType makes the map builder throw; the
            // same holds for the city, address, zone and phone setters below.
            properties.put(Property.RIDE_TYPE, rideType);
            return this;
        }

        public Builder pickupCity(String pickupCity) {
            properties.put(Property.PICKUP_CITY, pickupCity);
            return this;
        }

        public Builder destinationCity(String destinationCity) {
            properties.put(Property.DESTINATION_CITY, destinationCity);
            return this;
        }

        public Builder pickupAddress(String pickupAddress) {
            properties.put(Property.PICKUP_ADDRESS, pickupAddress);
            return this;
        }

        public Builder destinationAddress(String destinationAddress) {
            properties.put(Property.DESTINATION_ADDRESS, destinationAddress);
            return this;
        }

        public Builder pickupZone(String pickupZone) {
            properties.put(Property.PICKUP_ZONE, pickupZone);
            return this;
        }

        public Builder destinationZone(String destinationZone) {
            properties.put(Property.DESTINATION_ZONE, destinationZone);
            return this;
        }

        public Builder journeyCompletionETA(Integer journeyCompletionETA) {
            // A missing ETA is stored as 0 so the key is still present; for example null gives 0
            // and 12 gives 12.
            properties.put(Property.JOURNEY_COMPLETION_ETA, journeyCompletionETA == null ? 0 : journeyCompletionETA);
            return this;
        }

        public Builder pickupArrivalETA(Integer pickupArrivalETA) {
            properties.put(Property.PICKUP_ARRIVAL_ETA, pickupArrivalETA == null ? 0 : pickupArrivalETA);
            return this;
        }

        public Builder surgePricing(double price) {
            // The primitive double is boxed to a Double map value.
            properties.put(Property.SURGE_PRICING, price);
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            properties.put(Property.PHONE_NUMBER, phoneNumber);
            return this;
        }

        public Builder phone(String phone) {
            properties.put(Property.PHONE, phone);
            return this;
        }

        public Builder email(String email) {
            // A null email leaves the key out of the map instead of failing the builder; the name,
            // discount code and old/new name and email setters follow the same rule.
            if (email != null) {
                properties.put(CleverTapEvent.Property.EMAIL, email);
            }
            return this;
        }

        public Builder discountCode(String code) {
            if (code != null) {
                properties.put(Property.DISCOUNT_CODE, code);
            }
            return this;
        }

        public Builder name(String name) {
            if (name != null) {
                properties.put(CleverTapEvent.Property.NAME, name);
            }
            return this;
        }

        public Builder oldName(String oldName) {
            if (oldName != null) {
                properties.put(CleverTapEvent.Property.OLD_NAME, oldName);
            }
            return this;
        }

        public Builder newName(String newName) {
            if (newName != null) {
                properties.put(CleverTapEvent.Property.NEW_NAME, newName);
            }
            return this;
        }

        public Builder newEmail(String newEmail) {
            if (newEmail != null) {
                properties.put(CleverTapEvent.Property.NEW_EMAIL, newEmail);
            }
            return this;
        }

        public Builder oldEmail(String oldEmail) {
            if (oldEmail != null) {
                properties.put(CleverTapEvent.Property.OLD_EMAIL, oldEmail);
            }
            return this;
        }

        public Map<String, Object> build() {
            // Freezes the collected entries; this fails if any key was added twice.
            return properties.build();
        }
    }
}
