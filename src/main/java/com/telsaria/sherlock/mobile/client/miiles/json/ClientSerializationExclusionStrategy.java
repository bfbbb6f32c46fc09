/*
 * Decides, from each field's declaring class and Java field name, which fields Gson leaves out of
 * the JSON. shouldSkipField walks an else-if chain of type checks. The first listed type that the
 * declaring class is assignable to selects a fixed list of names, and the field is skipped only
 * when its name is in that list. shouldSkipClass never excludes a whole type, so fields of
 * unlisted classes are always kept.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.telsaria.sherlock.mobile.client.miiles.dto.resources.ResourceDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;

/**
 * Holds no state, so one instance can be shared by any number of Gson instances and threads.
 */
public class ClientSerializationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // The check is on the class that declares the field, not on the runtime object's class. A
        // field that JobService inherits from a superclass has that superclass as its declaring
        // class, so it does not take this branch. Fields declared in subclasses of JobService do
        // match, because isAssignableFrom accepts subtypes.
        if (JobService.class.isAssignableFrom(f.getDeclaringClass())) {
            // Names are matched exactly and case-sensitively against the Java field name, not
            // against any renamed JSON key. For example, passengerCount declared on JobService is
            // skipped, while a field with the same name on an unlisted class is kept.
            return f.getName().equals("passengerCount") ||
                    f.getName().equals("offerService") ||
                    f.getName().equals("routeSettings") ||
                    f.getName().equals("serverEntityId") ||
                    f.getName().equals("available") ||
                    f.getName().equals("tariffDescription") ||
                    f.getName().equals("availablePaymentTypesString");
        } else if (SpecialInstruction.class.isAssignableFrom(f.getDeclaringClass())) {
            // Branch order matters only when a declaring class is assignable to more than one
            // listed type. In that case the earlier branch decides, and the later lists are never
            // consulted.
            return f.getName().equals("field") ||
                    f.getName().equals("bookingDetails") ||
                    f.getName().equals("id") ||
                    f.getName().equals("selected");
        } else if (Price.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("priceDetails") ||
                    f.getName().equals("id");
        } else if (PriceField.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("id");
        } else if (Address.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("id") ||
                    f.getName().equals("addressSearch");
        } else if (RouteInfo.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("id");
        } else if (Airline.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("id") ||
                    f.getName().equals("serverEntityId");
        } else if (RouteSettings.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("id");
        } else if (Contact.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("id") ||
                    f.getName().equals("bookingDetails");
        } else if (PaymentType.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("id") ||
                    f.getName().equals("available");
        } else if (ArrivalDetails.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("id");
        } else if (Stop.class.isAssignableFrom(f.getDeclaringClass())) {
            // Besides its id, a Stop also loses its order and bookingDetails, so neither is
            // written for any stop.
            return f.getName().equals("id") ||
                    f.getName().equals("order") ||
                    f.getName().equals("bookingDetails");
        } else if (ResourceDto.class.isAssignableFrom(f.getDeclaringClass())) {
            // The only checked type here that is not an ORM entity. Its resourceId, resourceName
            // and link fields are all dropped.
            return f.getName().equals("resourceId") ||
                    f.getName().equals("resourceName") ||
                    f.getName().equals("link");
        } else if (LoyaltyCard.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("serverEntityId") ||
                    f.getName().equals("available");
        } else if (Voucher.class.isAssignableFrom(f.getDeclaringClass())) {
            return f.getName().equals("serverEntityId") ||
                    f.getName().equals("available");
        } else if (Reference.class.isAssignableFrom(f.getDeclaringClass())) {
            // For Reference, every listed name is filtered out, including serverEntityId. Any
            // field not named here still goes through.
            return f.getName().equals("dependOn") ||
                    f.getName().equals("tooltip") ||
                    f.getName().equals("pattern") ||
                    f.getName().equals("defaultOption") ||
                    f.getName().equals("showOptions") ||
                    f.getName().equals("mandatory") ||
                    f.getName().equals("mustBeInList") ||
                    f.getName().equals("bookingDetails") ||
                    f.getName().equals("serverEntityId");
        }

        // Reached for declaring classes that match none of the listed types; their fields are
        // always kept.
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // Returning false means even the listed types are serialized. Filtering happens only field
        // by field.
        return false;
    }
}
