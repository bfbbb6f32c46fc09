/*
 * Decides which addresses a customer may use when address restrictions apply, and finds restricted
 * addresses in lists. Restrictions are loaded only for corporate customers, through the statically
 * injected action executor, and are returned only when at least one restriction is set. For each
 * address type (pickup, intermediate, dropoff), the code checks the matching flag and builds Guava
 * predicates over those flags. Search methods scan lists in order and return the first address a
 * predicate accepts.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadAvailableAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAvailableAddressListResponse;

import java.util.List;

import org.brooth.jeta.inject.Inject;

public class AddressesRestrictionsHelper {

    /**
     * Static field, filled by the static initializer below, that every loading method uses to run
     * actions.
     */
    @Inject
    protected static ActionExecutor actionExecutor;

    static {
        // Runs at class initialization, so the executor is set before any static method of this
        // class can run.
        MetaHelper.injectStatic(AddressesRestrictionsHelper.class);
    }

    /**
     * Searches address by captions and id
     */
    @Nullable
    public static <T extends Address> T searchRestrictedAddress(@Nullable List<T> addresses,
                                                                @NonNull final Address matchingAddress) {
        return searchRestrictedAddress(addresses, new Predicate<Address>() {
            @Override
            public boolean apply(Address address) {
                // A blank caption on the matching address accepts any caption. Otherwise captions
                // must match ignoring case, so matching caption "Office" accepts "office" but
                // rejects a blank one.
                boolean captionIsAddress = StringUtils.isBlank(matchingAddress.caption) ||
                        (StringUtils.isNotBlank(address.caption) && matchingAddress.caption.equalsIgnoreCase(address.caption));
                // Ids must both be non-null and equal; a null id on either side never matches, so
                // a match always needs an id.
                boolean idIsAddress = (matchingAddress.addressId != null && address.addressId != null)
                        && matchingAddress.addressId.equals(address.addressId);

                // The non-short-circuit & evaluates both flags. Both are plain comparisons, so the
                // result is the same as &&.
                return captionIsAddress & idIsAddress;
            }
        });
    }

    /**
     * Searches address by predicate
     */
    @Nullable
    public static <T extends Address> T searchRestrictedAddress(@Nullable List<T> addresses,
                                                                @NonNull Predicate<Address> matcher) {
        // A null or empty list gives null. Otherwise the first address in list order that the
        // matcher accepts is returned, and later matches are ignored.
        if (ArrayUtils.isNotEmpty(addresses)) {
            for (T address : addresses) {
                if (matcher.apply(address)) {
                    return address;
                }
            }
        }

        return null;
    }

    /**
     * Searches address by predicate in book, airport and train addresses
     */
    @Nullable
    public static Address searchRestrictedAddress(@NonNull LoadAvailableAddressListResponse response,
                                                  @NonNull Predicate<Address> matcher) {
        // Lists are tried in a fixed order: book, then airports, then trains. An address matched
        // in the book wins over one in the airport or train lists.
        Address bookAddress = searchRestrictedAddress(response.book, matcher);
        if (bookAddress != null) {
            return bookAddress;
        }

        Address airportAddress = searchRestrictedAddress(response.airports, matcher);
        if (airportAddress != null) {
            return airportAddress;
        }

        Address trainAddress = searchRestrictedAddress(response.trains, matcher);
        if (trainAddress != null) {
            return trainAddress;
        }

        return null;
    }

    /**
     * Searches address captions and id in book addresses
     */
    @Nullable
    public static RecentAddress searchRestrictedBookAddress(@NonNull CustomerType customerType,
                                                            @NonNull Address address) {
        // restrictions is null for non-corporate customers or when nothing is restricted, and then
        // the address list is not loaded at all.
        AddressesRestrictions restrictions = getAddressRestrictions(customerType);

        if (restrictions != null) {
            RestActionResult<LoadAvailableAddressListResponse> result =
                    actionExecutor.execute(new LoadAvailableAddressListAction(customerType));
            // A failed action or an empty value gives null, the same as finding no match.
            if (result.isSuccessful() && result.value != null) {
                return searchRestrictedAddress(result.value.book, address);
            }
        }

        return null;
    }

    /**
     * Returns predicate for restricted address by address type
     */
    public static Predicate<AddressesRestrictions> getRestrictedAddressPredicate(@NonNull AddressesRestrictions addressesRestrictions,
                                                                                 @NonNull final AddressSearchType addressType) {
        // A predicate is returned only when the given restrictions restrict this address type. It
        // then tests that same flag on whatever AddressesRestrictions it is applied to. For
        // example, PICKUP with pickupRestricted true gives a predicate that reads
        // pickupRestricted. Any unrestricted type gives null.
        if (addressType == AddressSearchType.PICKUP && addressesRestrictions.pickupRestricted) {
            return new Predicate<AddressesRestrictions>() {
                @Override
                public boolean apply(AddressesRestrictions addressesRestrictions) {
                    return addressesRestrictions.pickupRestricted;
                }
            };
        }
        if (addressType == AddressSearchType.INTERMEDIATE && addressesRestrictions.intermediateRestricted) {
            return new Predicate<AddressesRestrictions>() {
                @Override
                public boolean apply(AddressesRestrictions addressesRestrictions) {
                    return addressesRestrictions.intermediateRestricted;
                }
            };
        }
        if (addressType == AddressSearchType.DROPOFF && addressesRestrictions.dropRestricted) {
            return new Predicate<AddressesRestrictions>() {
                @Override
                public boolean apply(AddressesRestrictions addressesRestrictions) {
                    return addressesRestrictions.dropRestricted;
                }
            };
        }
        return null;
    }


    /**
     * Returns predicate for allowed address by address type; every address is allowed for a type
     * without restriction
     */
    public static Predicate<AddressesRestrictions> getAllowedAddressPredicate(@NonNull AddressesRestrictions addressesRestrictions,
                                                                              @NonNull AddressSearchType addressType) {
        // A type without restriction gets alwaysTrue; otherwise the restriction predicate is
        // negated, so an AddressesRestrictions with that flag set is rejected.
        Predicate<AddressesRestrictions> restrictedPredicate = getRestrictedAddressPredicate(addressesRestrictions, addressType);
        if (restrictedPredicate == null) {
            return Predicates.alwaysTrue();
        }
        return Predicates.<AddressesRestrictions>not(restrictedPredicate);
    }

    public static boolean isAddressesRestricted(@NonNull AddressesRestrictions restrictions,
                                                @NonNull AddressSearchType addressType) {
        // Only the flag that belongs to addressType is consulted. For example, DROPOFF with only
        // pickupRestricted set gives false.
        boolean restrictedPickUp = addressType == AddressSearchType.PICKUP && restrictions.pickupRestricted;
        boolean restrictedIntermediate = addressType == AddressSearchType.INTERMEDIATE && restrictions.intermediateRestricted;
        boolean restrictedDestination = addressType == AddressSearchType.DROPOFF && restrictions.dropRestricted;
        return restrictedPickUp || restrictedIntermediate || restrictedDestination;
    }

    /**
     * Loads address restrictions for customer type ( restrictions available only for corporative user )
     */
    @Nullable
    public static AddressesRestrictions getAddressRestrictions(@NonNull CustomerType customerType) {
        // Only CORPORATE customers load booking settings; every other type returns null without
        // running an action.
        if (customerType == CustomerType.CORPORATE) {
            BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
            AddressesRestrictions restrictions = bookingSettings != null ? bookingSettings.restrictions : null;

            // Restrictions with no flag set are treated as absent, so callers see null rather than
            // an empty restriction set.
            if (restrictions != null && restrictions.anyRestrictions()) {
                return restrictions;
            }
        }

        return null;
    }

    /**
     * Loads address restrictions for customer type and check on restriction addressType
     */
    @Nullable
    public static AddressesRestrictions getAddressRestrictions(@NonNull CustomerType customerType,
                                                               @NonNull AddressSearchType addressType) {
        // The two-argument form narrows the result: it returns null unless the loaded restrictions
        // cover this address type.
        AddressesRestrictions addressesRestrictions = getAddressRestrictions(customerType);

        return (addressesRestrictions != null && isAddressesRestricted(addressesRestrictions, addressType)) ? addressesRestrictions : null;
    }

    @NonNull
    public static <T extends Address> List<T> getAllowedAddresses(@Nullable List<T> csAddressList,
                                                                  @NonNull Predicate<Address> predicate) {
        // A fresh list is always returned, never null, and it keeps the input order. A null or
        // empty input gives an empty list.
        List<T> addressList = Lists.newArrayList();
        if (ArrayUtils.isNotEmpty(csAddressList)) {
            for (T address : csAddressList) {
                if (predicate.apply(address)) {
                    addressList.add(address);
                }
            }
        }
        return addressList;
    }
}
