/*
 * Static helpers for the booking screens. They read destination-unknown flags from the default
 * shared preferences, map booking statuses to display strings, and classify stops and addresses by
 * list position or AddressSource. They also decide which meeting point, if any, replaces a
 * transport stop. The two injected static fields are filled by JobHelper_Metacode when the class
 * initializes. getMeetingPointAddress needs actionExecutor to fetch SystemSettings. The two
 * showMeetingPointsSelectDialog variants need baseActionActivityClass to build their Intent. The
 * ASAP-aware getMeetingPointAddress turns settings into appear and required flags and delegates to
 * the flag-based overload.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class JobHelper {

    /**
     * Set by JobHelper_Metacode only when the injection scope is assignable to ChinaAppScope.
     * execute returns the SystemSettings directly to getMeetingPointAddress.
     */
    @Inject
    protected static ActionExecutor actionExecutor;

    /**
     * Holds a class, not an instance. Both dialog methods build their Intent against it. Set only
     * when the scope is assignable to ClientAppScope.
     */
    @Inject
    protected static Class<? extends BaseActionActivity> baseActionActivityClass;

    static {
        // Runs once at class initialization, so both static fields are set before any static
        // method here can use them. If the scope matches neither condition in JobHelper_Metacode,
        // they stay null.
        MetaHelper.injectStatic(JobHelper.class);
    }

    /**
     * Both gates must pass: the job service's route settings must allow an unknown destination,
     * and the stored flag for the customer type must be on. A null jobService, a service without
     * that permission, or a customer type other than RETAIL or CORPORATE gives false. Missing
     * preference keys also read as false.
     */
    public static boolean isDestinationUnknown(JobService jobService, CustomerType customerType) {
        boolean isDestinationUnknown = false;
        if (jobService != null && jobService.routeSettings.destinationUnknownAvailable) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
            if (customerType == CustomerType.RETAIL) {
                isDestinationUnknown = prefs.getBoolean("INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE", false);
            } else if (customerType == CustomerType.CORPORATE) {
                isDestinationUnknown = prefs.getBoolean("PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE", false);
            }
        }
        return isDestinationUnknown;
    }


    /**
     * Same per-customer-type preference lookup as the overload above, but without the job service
     * gate, so only the stored flag decides.
     */
    public static boolean isDestinationUnknown(CustomerType customerType) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        boolean isDestinationUnknown = false;

        if (customerType == CustomerType.RETAIL) {
            isDestinationUnknown = prefs.getBoolean("INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE", false);
        } else if (customerType == CustomerType.CORPORATE) {
            isDestinationUnknown = prefs.getBoolean("PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE", false);
        }
        return isDestinationUnknown;
    }

    /**
     * Resolves the localized label through the application context. Statuses without a case return
     * the empty string. A null status throws NullPointerException, because a Java switch on an
     * enum dereferences it.
     */
    public static String getBookingStatusDescription(BookingStatus status) {
        Context context = MetaHelper.app();
        switch (status) {
            case WAITING_FOR_CONFIRMATION:
                return context.getString(R.string.historyActivity_historyItem_waitingForConfirmationStatus);
            case BOOKED:
                return context.getString(R.string.historyActivity_historyItem_bookedStatus);
            case DRIVER_ON_WAY:
                return context.getString(R.string.historyActivity_historyItem_driverOnWayStatus);
            case DRIVER_AT_PICKUP:
                return context.getString(R.string.historyActivity_historyItem_driverAtPickupStatus);
            case PASSENGER_ON_BOARD:
                return context.getString(R.string.historyActivity_historyItem_passengerOnBoardStatus);
            case DONE:
                return context.getString(R.string.historyActivity_historyItem_doneStatus);
            case CANCELLED:
                return context.getString(R.string.historyActivity_historyItem_cancelledStatus);
            default:
                return "";
        }
    }

    /**
     * Classifies by position. Index 0 is PICKUP, the last index is DROPOFF, anything else is
     * INTERMEDIATE. PICKUP is tested first, so a one-stop list gives PICKUP. A stop absent from a
     * non-empty list has index -1 and comes out INTERMEDIATE. indexOf uses equals, so the first
     * equal stop decides.
     */
    public static AddressSearchType getAddressSearchType(List<Stop> stops, Stop stop) {
        int index = stops.indexOf(stop);

        return index == 0 ? AddressSearchType.PICKUP
                : index == (stops.size() - 1) ? AddressSearchType.DROPOFF : AddressSearchType.INTERMEDIATE;
    }

    /**
     * Returns a new list in input order. It is empty when ArrayUtils.isNotEmpty rejects the input
     * or when no instruction has selected set.
     */
    public static List<SpecialInstruction> getSelectedSpecialInstructions(List<SpecialInstruction> specialInstructions) {
        List<SpecialInstruction> selectedSpecialInstructions = new ArrayList<>();
        if (ArrayUtils.isNotEmpty(specialInstructions)) {
            for (SpecialInstruction specialInstruction : specialInstructions) {
                if (specialInstruction.selected) {
                    selectedSpecialInstructions.add(specialInstruction);
                }
            }
        }
        return selectedSpecialInstructions;
    }

    /**
     * True for every airport, train or ship source, meeting-point sources included. The address
     * must not be null, since each check reads address.source.
     */
    public static boolean isTransportAddress(Address address) {
        return isAirportAddress(address) || isTrainStationAddress(address) || isShipTerminalAddress(address);
    }

    public static boolean isAirportAddress(Address address) {
        AddressSource source = address.source;
        return source == AddressSource.AIRPORT || source == AddressSource.AIRPORT_TERMINAL
                || source == AddressSource.AIRPORT_MEETING_POINT;
    }

    public static boolean isTrainStationAddress(Address address) {
        AddressSource source = address.source;
        return source == AddressSource.TRAIN || source == AddressSource.TRAIN_MEETING_POINT;
    }

    public static boolean isShipTerminalAddress(Address address) {
        AddressSource source = address.source;
        return source == AddressSource.SHIP_TERMINAL || source == AddressSource.BERTH;
    }

    /**
     * Covers only the two meeting-point sources. getMeetingPointAddress uses this to return an
     * address that already is a meeting point unchanged.
     */
    public static boolean isTransportMeetingPointAddress(Address address) {
        AddressSource source = address.source;
        return source == AddressSource.AIRPORT_MEETING_POINT || source == AddressSource.TRAIN_MEETING_POINT;
    }

    /**
     * Clears dependents transitively. Each reference whose dependOn equals
     * reference.serverEntityId gets a null value, then its own dependents are cleared the same
     * way. Example: A has child B, and B has child C; calling with A nulls B and then C, while A
     * keeps its value. Only fields change and the list is never modified, so the nested for-each
     * over the same list raises no ConcurrentModificationException.
     */
    public static void removeSubReferenceValue(Reference reference, List<Reference> references) {
        for (Reference subreference : references) {
            UUID dependOn = subreference.dependOn;
            if (dependOn != null && dependOn.equals(reference.serverEntityId)) {
                subreference.value = null;
                removeSubReferenceValue(subreference, references);
            }
        }
    }

    /**
     * Chooses the ASAP or prebook flags from the airport or train stop settings according to
     * isAsapEnable. For any other source both flags stay false, so the overload below returns the
     * address unchanged. Settings are fetched through actionExecutor on every call.
     */
    @Nullable
    public static <T extends Address> Address getMeetingPointAddress(Address address, boolean isAsapEnable,
                                                                     Collection<T> addresses, CustomerType customerType) {
        SystemSettings settings = actionExecutor.execute(new GetSystemSettingsAction());

        Boolean required = false;
        Boolean appear = false;
        if (isAirportAddress(address)) {
            required = isAsapEnable
                    ? settings.airportStopSettings.meetingPointRequireForASAP
                    : settings.airportStopSettings.meetingPointRequireForPrebook;
            appear = isAsapEnable
                    ? settings.airportStopSettings.meetingPointShowForASAP
                    : settings.airportStopSettings.meetingPointShowForPrebook;

        } else if (isTrainStationAddress(address)) {
            required = isAsapEnable
                    ? settings.trainStopSettings.meetingPointRequireForASAP
                    : settings.trainStopSettings.meetingPointRequireForPrebook;
            appear = isAsapEnable
                    ? settings.trainStopSettings.meetingPointShowForASAP
                    : settings.trainStopSettings.meetingPointShowForPrebook;
        }

        return getMeetingPointAddress(address, addresses, BooleanUtils.isTrue(appear), BooleanUtils.isTrue(required),
                customerType);
    }

    /**
     * Three outcomes. It returns the address itself when the address is already a meeting point,
     * when addresses is empty, or when appear is false. It returns the sole candidate left after
     * filtering when a meeting point is required. It returns null otherwise. Example: an airport
     * address with appear and required both true and two candidates of the caller's customer type
     * gives null, as does required false.
     */
    @Nullable
    public static <T extends Address> Address getMeetingPointAddress(Address address, Collection<T> addresses, boolean appear, boolean required, CustomerType customerType) {
        if (!isTransportMeetingPointAddress(address) && !ArrayUtils.isEmpty(addresses) && appear) {
            if (required) {
                // Keeps plain addresses, and keeps CustomerAddressDto entries only when their
                // customerType equals the caller's. A CORPORATE caller, for example, drops RETAIL
                // customer addresses.
                List<T> customerAddressDtos = FluentIterable.from(addresses).filter(new Predicate<T>() {
                    @Override
                    public boolean apply(T input) {
                        return !(input instanceof CustomerAddressDto)
                                || ((CustomerAddressDto) input).customerType == customerType;
                    }
                }).toList();
                if (ArrayUtils.isNotEmpty(customerAddressDtos)) {
                    if (customerAddressDtos.size() == 1) {
                        Address meetingPoint = customerAddressDtos.get(0);
                        // Edits the element taken from addresses itself, so the returned
                        // candidate's caption becomes its own caption, a comma, and the stop's
                        // caption.
                        meetingPoint.caption = meetingPoint.caption + ", " + address.getCaption();
                        return meetingPoint;
                    }
                }
            }
            return null;
        }

        return address;
    }

    /**
     * The result arrives in this activity's onActivityResult with request code C.requests.MEETING_POINTS.
     */
    public static void showMeetingPointsSelectDialog(Activity activity, CustomerType customerType, Address address, boolean required, ArrayList<? extends Address> addresses) {
        // Targets the injected activity class. prepareMeetingPointsIntent fills all extras.
        Logger.INSTANCE.i("showMeetingPointsSelectDialog");
        Intent intent = new Intent(activity, baseActionActivityClass);
        prepareMeetingPointsIntent(intent, customerType, address, required, addresses);
        activity.startActivityForResult(intent, C.requests.MEETING_POINTS);
    }

    /**
     * Fragment version. The result arrives in the fragment's onActivityResult with request code
     * C.requests.MEETING_POINTS.
     */
    public static void showMeetingPointsSelectDialog(Fragment fragment, CustomerType customerType, Address address, boolean required, ArrayList<? extends Address> addresses) {
        Logger.INSTANCE.i("showMeetingPointsSelectDialog");
        // Builds the Intent from the fragment's context and starts it through the fragment, so the
        // result is routed back to that fragment.
        Intent intent = new Intent(fragment.getContext(), baseActionActivityClass);
        prepareMeetingPointsIntent(intent, customerType, address, required, addresses);
        fragment.startActivityForResult(intent, C.requests.MEETING_POINTS);
    }

    /**
     * Both dialog variants share this method, so the launched activity always receives the same
     * five keys. The address list is stored through the Serializable overload of putExtra, since
     * ArrayList is Serializable.
     */
    private static void prepareMeetingPointsIntent(Intent intent, CustomerType customerType, Address address, boolean required, ArrayList<? extends Address> addresses) {
        intent.putExtra("FRAGMENT_CONTENT_TAG", "MEETING_POINTS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS", address);
        intent.putExtra("MEETING_POINT_REQUIRED", required);
        intent.putExtra("MEETING_POINTS", addresses);
    }

    /**
     * Only an AMEND operation yields the context id. Any other operation type gives null.
     */
    public static UUID getAmendJobId(JobContext jobContext) {
        return jobContext.operationType == BookingOperationType.AMEND
                ? jobContext.id
                : null;
    }

    /**
     * DONE and CANCELLED are the only statuses treated as finished; every other status counts as
     * ongoing.
     */
    public static boolean isJobFinished(BookingDetails details) {
        return details.status == BookingStatus.DONE || details.status == BookingStatus.CANCELLED;
    }
}
