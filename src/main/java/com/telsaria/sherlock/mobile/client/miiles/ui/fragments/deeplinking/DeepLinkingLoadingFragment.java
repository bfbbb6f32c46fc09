/*
 * Runs a deep link behind a loading screen and then opens the screen the link asks for.
 * newInstance validates the link and stores its action, discount and drop-off coordinates in a
 * Serializable RetainContext. The public callbacks onLoggedIn, onAvailableServicesChecked,
 * onPickUpAddressLoaded and onAvailableServicesLoaded report startup progress, and the last of
 * these starts a chain of steps: promo validation through DiscountActiveModel, a drop-off lookup
 * through AddressSearchModel, optional manual caption entry, job building, and for transport
 * pick-ups a further terminal, berth or station lookup. Async results arrive through
 * onTaskSucceeded and onTaskFailed, keyed by task id, and picker or caption results arrive through
 * onActivityResult. Each successful ending first plays the animation's end part, and each failure
 * plays the interrupt animation and removes the fragment.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.deeplinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DiscountActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidatePromoCodeResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class DeepLinkingLoadingFragment extends ChinaFragment implements ActiveModel.Observer {

    /**
     * Used only in buildJobContext, where execute returns the JobContext for CreateNewJobAction
     * directly instead of through a task callback.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Injected activity classes are the targets of the intents this fragment starts; this one
     * hosts both the manual address entry and the terminals or berths picker, told apart by the
     * FRAGMENT_CONTENT_TAG extra.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    @Inject
    protected Class<? extends BookingDetailsActivity> bookingDetailsActivityClass;

    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;

    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;

    @Inject
    protected Class<? extends ProfilePaymentTypeActivity> profilePaymentTypeActivityClass;

    @FindView
    protected AppCompatImageView logoImageView;

    /**
     * Created in onViewCreated, so any path that calls goToEndPart or startInterruptAnimation
     * needs the view to exist; both take a step to run once the animation reaches that point.
     */
    private LoadingAnimation loadingAnimation;

    /**
     * Both models are created in onCreate and report their results to this fragment as observer
     * callbacks.
     */
    private AddressSearchModel addressSearchModel;

    private DiscountActiveModel discountActiveModel;

    /**
     * Holds all deep link state. It is filled in newInstance before the fragment is attached, so
     * fillContextFromDeepLink can touch only this object, not views or models.
     */
    protected RetainContext retainContext;

    /**
     * The link is stored as a string and parsed straight away, so an invalid link still produces a
     * fragment whose action and stops are left null.
     */
    public static DeepLinkingLoadingFragment newInstance(Uri link, CustomerType customerType) {
        DeepLinkingLoadingFragment fragment = new DeepLinkingLoadingFragment();
        fragment.retainContext = new RetainContext();
        fragment.retainContext.setDeepLink(link);
        fragment.retainContext.customerType = customerType;
        fragment.fillContextFromDeepLink();
        return fragment;
    }

    /**
     * Assumes the host is MainActivity; requireActivity throws if the fragment is detached, which
     * is why the delayed steps check isAdded before calling this.
     */
    private MainActivity activity() {
        return (MainActivity) requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers registered here are removed in onDestroy, so task results reach
        // onTaskSucceeded or onTaskFailed only while the fragment exists.
        addressSearchModel = new AddressSearchModel();
        discountActiveModel = new DiscountActiveModel();
        addressSearchModel.registerObserver(this);
        discountActiveModel.registerObserver(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clickable root keeps touch events from reaching the views underneath
        View view = inflater.inflate(R.layout.activity__splash_screen, container, false);
        if (view != null) {
            view.setClickable(true);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreate because it needs both the bound logo view and the
        // inflated root view.
        loadingAnimation = new LoadingAnimation(logoImageView, getView());
        loadingAnimation.start();
    }

    /**
     * Both stops start as empty Address shells. onPickUpAddressLoaded later replaces the pick-up.
     * The drop-off is filled only for request-booking-to, with the coordinates that loadDropOff
     * searches by; for new-booking and payment-screen it stays empty.
     */
    private void fillContextFromDeepLink() {
        Uri deepLink = retainContext.getDeepLink();
        if (!validateDeepLink(deepLink)) {
            return;
        }
        String action = deepLink.getQueryParameter(Args.ACTION);
        retainContext.action = action;
        retainContext.pickUpAddress = new Stop(new Address());
        retainContext.dropOffAddress = new Stop(new Address());
        if (action.equals(Args.Actions.ACTION_NEW_BOOKING)) {
            retainContext.discount = deepLink.getQueryParameter(Args.DISCOUNT);
        } else if (action.equals(Args.Actions.ACTION_REQUEST_BOOKING)) {
            retainContext.discount = deepLink.getQueryParameter(Args.DISCOUNT);
            // validateDeepLink has already checked that both values parse as doubles, so valueOf
            // does not throw for a link that reached this line.
            retainContext.dropOffAddress.address.latitude = Double.valueOf(deepLink.getQueryParameter(Args.DROP_OFF_LATITUDE));
            retainContext.dropOffAddress.address.longitude = Double.valueOf(deepLink.getQueryParameter(Args.DROP_OFF_LONGITUDE));
        }
    }

    /**
     * Example: action=request-booking-to&discount=SPRING&dropOffLatitude=1.5&dropOffLongitude=2
     * passes, but the same link without dropOffLongitude fails. A payment-screen link needs
     * nothing beyond its action, and an empty query fails at once.
     */
    public static boolean validateDeepLink(Uri deepLink) {
        if (StringUtils.isEmpty(deepLink.getQuery())) {
            return false;
        }
        if (!validateAction(deepLink)) {
            return false;
        }
        String action = deepLink.getQueryParameter(Args.ACTION);
        if (action.equals(Args.Actions.ACTION_NEW_BOOKING)) {
            return validateDiscount(deepLink);
        } else if (action.equals(Args.Actions.ACTION_REQUEST_BOOKING)) {
            return validateDiscount(deepLink) && validateDropOff(deepLink);
        }
        return true;
    }

    private static boolean validateAction(Uri deepLink) {
        // The substring test on the raw query is only a quick screen; the value itself is read
        // with getQueryParameter, and a null value or an action outside the three Actions
        // constants fails.
        if (!deepLink.getQuery().contains(Args.ACTION)) {
            return false;
        }
        String action = deepLink.getQueryParameter(Args.ACTION);
        return action != null && (action.equals(Args.Actions.ACTION_NEW_BOOKING) ||
                action.equals(Args.Actions.ACTION_REQUEST_BOOKING) ||
                action.equals(Args.Actions.ACTION_PAYMENT_SCREEN));
    }

    private static boolean validateDiscount(Uri deepLink) {
        // The value must be non-empty as well as present, so a query containing discount= with
        // nothing after it fails.
        return deepLink.getQuery().contains(Args.DISCOUNT) && StringUtils.isNotEmpty(deepLink.getQueryParameter(Args.DISCOUNT));
    }

    private static boolean validateDropOff(Uri deepLink) {
        String query = deepLink.getQuery();
        // Both keys must be present with non-null values before any parsing is attempted, so a
        // missing coordinate returns false instead of throwing.
        if (!query.contains(Args.DROP_OFF_LATITUDE) || !query.contains(Args.DROP_OFF_LONGITUDE)
                || deepLink.getQueryParameter(Args.DROP_OFF_LATITUDE) == null
                || deepLink.getQueryParameter(Args.DROP_OFF_LONGITUDE) == null) {
            return false;
        }
        try {
            // The parsed values are thrown away, because these calls only check the format; for
            // example dropOffLatitude=abc throws NumberFormatException and the link is rejected.
            Double.parseDouble(deepLink.getQueryParameter(Args.DROP_OFF_LATITUDE));
            Double.parseDouble(deepLink.getQueryParameter(Args.DROP_OFF_LONGITUDE));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        addressSearchModel.unregisterObserver(this);
        discountActiveModel.unregisterObserver(this);
    }

    /**
     * Like the other progress callbacks, this one is ignored once onAvailableServicesLoaded has
     * set isMainScreenInitialized. A failed login still opens the payment screen for a
     * payment-screen link and interrupts any other action; a successful login does nothing here.
     */
    public void onLoggedIn(boolean isSuccess) {
        Logger.INSTANCE.i("Deep linking: logged in");
        if (retainContext.isMainScreenInitialized) {
            return;
        }
        if (!isSuccess) {
            if (retainContext.isPaymentScreenAction()) {
                finishPaymentScreenAction();
            } else {
                interruptDeepLinking();
            }
        }
    }

    public void onAvailableServicesChecked(boolean hasServices) {
        Logger.INSTANCE.i("Deep linking: available services checked");
        if (retainContext.isMainScreenInitialized) {
            return;
        }
        // Only a negative check acts here; a positive one waits for onAvailableServicesLoaded to
        // continue the chain.
        if (!hasServices) {
            servicesUnavailable();
        }
    }

    public void onPickUpAddressLoaded(Address address) {
        Logger.INSTANCE.i("Deep linking: pick up address loaded");
        if (retainContext.isMainScreenInitialized) {
            return;
        }
        // A null address counts as unrestricted and is stored as it is. A restricted one ends the
        // flow, but a payment-screen link still proceeds to payments because it needs no pick-up.
        if (address != null && address.source.isRestricted()) {
            if (retainContext.isPaymentScreenAction()) {
                finishPaymentScreenAction();
            } else {
                interruptDeepLinking();
                // The message is posted 350 ms later, after the interrupt animation has started,
                // and activity() inside it still requires the fragment to be attached.
                new Handler().postDelayed(() -> activity().showMessageFragment(R.string.mainActivity_deepLinking_addressRestricted), 350);
            }
        } else {
            retainContext.pickUpAddress.address = address;
        }
    }

    public void onAvailableServicesLoaded(List<JobService> services) {
        Logger.INSTANCE.i("Deep linking: available services loaded");
        if (retainContext.isMainScreenInitialized) {
            return;
        }
        // Set before any branching, so the earlier callbacks and any repeat of this one are
        // ignored from this point on, including when the services list is empty.
        retainContext.isMainScreenInitialized = true;
        if (ArrayUtils.isEmpty(services)) {
            servicesUnavailable();
        } else {
            // Only the first service is used, and it becomes the service of the job built in
            // buildJobContext.
            retainContext.service = services.get(0);
            // Both booking actions validate the promo code first; any other action is
            // payment-screen, because validateDeepLink allows only three actions.
            if (retainContext.isNewBookingAction()) {
                checkDiscount();
            } else if (retainContext.isRequestBookingAction()) {
                checkDiscount();
            } else {
                finishPaymentScreenAction();
            }
        }
    }

    private void servicesUnavailable() {
        // Payment-screen links do not depend on services, so they continue to the payment screen
        // even when services are missing.
        if (retainContext.isPaymentScreenAction()) {
            finishPaymentScreenAction();
        } else {
            interruptDeepLinking();
            new Handler().postDelayed(() -> activity().showMessageFragment(R.string.mainActivity_deepLinking_serviceUnavailable), 350);
        }
    }

    public void interruptDeepLinking() {
        Logger.INSTANCE.i("Deep Linking: interrupt");
        // isAdded is checked both before starting the animation and again inside its end step,
        // because the fragment can be detached while the animation runs.
        if (isAdded()) {
            loadingAnimation.startInterruptAnimation(() -> {
                if (isAdded()) {
                    activity().destroyDeepLinkingFragment();
                }
            });
        }
    }

    @Override
    public void onTaskStarted(int taskId) {

    }

    private void checkDiscount() {
        // The discount string comes from the link and was checked to be non-empty; the result
        // arrives in onTaskSucceeded under C.tasks.VALIDATE_PROMO_CODE, and a failure arrives in
        // onTaskFailed.
        discountActiveModel.validatePromoCode(retainContext.customerType, retainContext.discount, null);
    }

    /**
     * A null code, meaning a failed validation, interrupts the flow. A valid code is kept for
     * buildJobContext and getPromoCode, and then new-booking finishes at once while
     * request-booking-to goes on to look up its drop-off.
     */
    private void onDiscountChecked(@Nullable PromoCode promoCode) {
        if (promoCode == null) {
            interruptDeepLinking();
            return;
        }
        retainContext.validPromoCode = promoCode;
        if (retainContext.isNewBookingAction()) {
            finishNewBookingAction();
        } else {
            loadDropOff();
        }
    }

    private void loadDropOff() {
        // Searches by the coordinates set in fillContextFromDeepLink; the found address comes back
        // in onTaskSucceeded under C.tasks.SEARCH_ADDRESS_BY_POSITION.
        addressSearchModel.searchAddressByPosition(AddressSearchType.DROPOFF, retainContext.dropOffAddress.address.latitude,
                retainContext.dropOffAddress.address.longitude, retainContext.customerType, false, null);
    }

    /**
     * Also re-entered from onActivityResult after each manual caption, passing in the drop-off
     * address already stored, so this method is the single point where the caption prompts and the
     * job building are decided.
     */
    private void onDropOffLoaded(@Nullable Address dropOffAddress) {
        Logger.INSTANCE.i("Deep linking: drop off loaded");
        if (dropOffAddress == null) {
            interruptDeepLinking();
            return;
        }
        if (dropOffAddress.source == AddressSource.RESTRICTED_INTERNAL_ADDRESS) {
            interruptDeepLinking();
            return;
        }
        retainContext.dropOffAddress.address = dropOffAddress;
        // The pick-up caption is asked for before the drop-off caption. With two MANUAL addresses
        // that both have blank captions, two rounds through onActivityResult take place before the
        // job is built; if the caption entered is blank, the same prompt is shown again.
        if (retainContext.isRequireFillPickUpCaption()) {
            addManualPickUp(retainContext.pickUpAddress.address);
        } else if (retainContext.isRequireFillDropOffCaption()) {
            addManualDrop(retainContext.dropOffAddress.address);
        } else {
            // Kept in retainContext because the transport lookups that return later in
            // onTaskSucceeded read this job context.
            retainContext.jobContext = buildJobContext();
            finishRequestBookingToAction(retainContext.jobContext);
        }
    }

    private void addManualPickUp(Address address) {
        // The manual entry screen opens only after the loading animation has reached its end part,
        // and only if the fragment is still attached.
        loadingAnimation.goToEndPart(() -> {
            if (isAdded()) {
                addManualAddress(address, AddressSearchType.PICKUP);
            }
        });
    }

    private void addManualDrop(Address address) {
        loadingAnimation.goToEndPart(() -> {
            if (isAdded()) {
                addManualAddress(address, AddressSearchType.DROPOFF);
            }
        });
    }

    private void addManualAddress(Address address, AddressSearchType addressType) {
        Logger.INSTANCE.i("Add manual address");
        Bundle bundle = new Bundle();
        // The address travels as a Serializable inside a bundle under "data"; onActivityResult
        // reads the returned bundle under the same key.
        bundle.putSerializable("ADDRESS", address);
        Intent intent = new Intent(requireContext(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_MANUAL_ADDRESS_FRAGMENT");
        // The customer type sent here comes from ProfileUtils, not from
        // retainContext.customerType.
        intent.putExtra("CUSTOMER_TYPE", ProfileUtils.getLastActiveCustomerType());
        intent.putExtra("ADDRESS_TYPE", addressType);
        intent.putExtra("data", bundle);
        // Request code C.requests.ADD_MANUAL_ADDRESS is handled in onActivityResult, where the entered caption is applied.
        startActivityForResult(intent, C.requests.ADD_MANUAL_ADDRESS);
    }

    @Override
    public void onTaskSucceeded(RestActionResult restActionResult, int taskId) {
        switch (taskId) {
            // Task C.tasks.VALIDATE_PROMO_CODE carries a ValidatePromoCodeResponse. Task C.tasks.SEARCH_ADDRESS_BY_POSITION carries the AddressSearchResponse
            // with the address found for the drop-off position.
            case C.tasks.VALIDATE_PROMO_CODE -> {
                ValidatePromoCodeResponse promoCodeResponse = (ValidatePromoCodeResponse) restActionResult.value;
                // A non-OK response shows the server's error message and then passes null on,
                // which interrupts the flow.
                if (promoCodeResponse.status != ResponseStatus.OK) {
                    activity().showMessageFragment(promoCodeResponse.errorMessage);
                }
                onDiscountChecked(promoCodeResponse.status == ResponseStatus.OK ? promoCodeResponse.promoCode : null);
            }
            case C.tasks.SEARCH_ADDRESS_BY_POSITION -> {
                // A response with no address passes null to onDropOffLoaded, which ends the flow.
                Address dropOffAddress = ((AddressSearchResponse) restActionResult.value).address;
                onDropOffLoaded(dropOffAddress);
            }
            case C.tasks.LOAD_TERMINAL_LIST -> {
                LoadRelatedAddressesResponse airportResponse = (LoadRelatedAddressesResponse) restActionResult.value;
                if (airportResponse.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(airportResponse.addresses)) {
                        // One terminal opens arrival details directly. Several open the picker,
                        // answered by request code C.requests.CREATE_NEW_STOP. None falls back to the airport itself.
                        if (airportResponse.addresses.size() == 1) {
                            startArrivalDetailsActivity(retainContext.jobContext, retainContext.customerType, airportResponse.addresses.get(0));
                        } else {
                            showTerminalsFragment(airportResponse.addresses, airportResponse.parentAddress.getCaption(), AddressSource.AIRPORT_TERMINAL, retainContext.customerType);
                        }
                    } else {
                        startArrivalDetailsActivity(retainContext.jobContext, retainContext.customerType, airportResponse.parentAddress);
                    }
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(airportResponse.errorMessage);
                }
            }
            // Unlike the terminal list, any non-empty berth list opens the picker, even when it
            // has only one entry.
            case C.tasks.LOAD_BERTH_LIST -> {
                LoadRelatedAddressesResponse terminalsResponse = (LoadRelatedAddressesResponse) restActionResult.value;
                if (terminalsResponse.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(terminalsResponse.addresses)) {
                        showTerminalsFragment(terminalsResponse.addresses, terminalsResponse.parentAddress.getCaption(), AddressSource.BERTH, retainContext.customerType);
                    } else {
                        startArrivalDetailsActivity(retainContext.jobContext, retainContext.customerType, terminalsResponse.parentAddress);
                    }
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(terminalsResponse.errorMessage);
                }
            }
            // Any failure, or an OK response with no address, falls back to the job's own pick-up
            // address, so arrival details still open.
            case C.tasks.LOAD_AIRPORT_BY_ID, C.tasks.LOAD_TRAIN_STATION_BY_ID -> {
                AddressResponse addressResponse = (AddressResponse) restActionResult.value;
                if (addressResponse.status == ResponseStatus.OK && addressResponse.address != null) {
                    startArrivalDetailsActivity(retainContext.jobContext, retainContext.customerType, addressResponse.address);
                } else {
                    startArrivalDetailsActivity(retainContext.jobContext, retainContext.customerType, retainContext.jobContext.getPickupAddress());
                }
            }
            case C.tasks.LOAD_TERMINAL_BY_ID -> {
                AddressResponse terminalResponse = (AddressResponse) restActionResult.value;
                if (terminalResponse.status == ResponseStatus.OK) {
                    if (terminalResponse.address != null) {
                        startArrivalDetailsActivity(retainContext.jobContext, retainContext.customerType, terminalResponse.address);
                    } else {
                        // The response is OK but has no terminal, so the parent id is loaded as an
                        // airport instead.
                        addressSearchModel.loadAirportById(retainContext.jobContext.getPickupAddress().parentId);
                    }
                } else {
                    startArrivalDetailsActivity(retainContext.jobContext, retainContext.customerType, retainContext.jobContext.getPickupAddress());
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult restActionResult, int taskId) {
        // Any failed task ends the flow, whatever its id, including the terminal and station
        // lookups.
        interruptDeepLinking();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the manual address screen started in addManualAddress; a cancelled
        // or empty result does nothing, and the loading screen stays up.
        if (requestCode == C.requests.ADD_MANUAL_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("data");
            Address resultAddress = (Address) bundle.getSerializable("ADDRESS");
            AddressSearchType addressType = (AddressSearchType) data.getSerializableExtra("ADDRESS_TYPE");
            // Only the caption is taken, from the TEXT extra. The returned address is only checked
            // for null, so the stored stop keeps all its other fields.
            if (resultAddress != null && addressType == AddressSearchType.PICKUP) {
                retainContext.pickUpAddress.address.caption = data.getStringExtra("TEXT");
            }
            if (resultAddress != null && addressType == AddressSearchType.DROPOFF) {
                retainContext.dropOffAddress.address.caption = data.getStringExtra("TEXT");
            }
            // Re-runs the drop-off step so that the next blank caption is asked for, or the job is
            // built once no caption is missing.
            onDropOffLoaded(retainContext.dropOffAddress.address);
        } else if (requestCode == C.requests.CREATE_NEW_STOP && resultCode == Activity.RESULT_OK && data != null) {
            // Request code C.requests.CREATE_NEW_STOP is the terminal or berth picker started in showTerminalsFragment.
            // The chosen address replaces the pick-up and the job context is rebuilt
            // around it.
            retainContext.pickUpAddress.address = (Address) data.getSerializableExtra("ADDRESS");
            retainContext.jobContext = buildJobContext();
            startArrivalDetailsActivity(retainContext.jobContext, retainContext.customerType, retainContext.pickUpAddress.address);
        }
    }

    public JobContext buildJobContext() {
        // Stop order is pick-up first, then drop-off, and the job is built for the service stored
        // in onAvailableServicesLoaded.
        ArrayList<Stop> stops = Lists.newArrayList(retainContext.pickUpAddress, retainContext.dropOffAddress);
        JobContext jobContext = actionExecutor.execute(new CreateNewJobAction(stops, retainContext.service));
        // Attaches the promo code validated earlier, or null if none was stored.
        jobContext.promoCode = retainContext.validPromoCode;

        return jobContext;
    }

    private void finishRequestBookingToAction(JobContext jobContext) {
        Address address = retainContext.pickUpAddress.address;
        // Transport pick-ups whose source is already specific (train, airport terminal or berth)
        // go straight to arrival details. Other transport sources first need a lookup, and
        // non-transport pick-ups go to booking details.
        if (JobHelper.isTransportAddress(address)) {
            if (address.source == AddressSource.TRAIN || address.source == AddressSource.AIRPORT_TERMINAL ||
                    address.source == AddressSource.BERTH) {
                startArrivalDetailsActivity(jobContext, retainContext.customerType, address);
            } else {
                loadTransportData(retainContext.pickUpAddress.address);
            }
        } else {
            startBookingDetailsActivity(jobContext, retainContext.customerType);
        }
    }

    private void loadTransportData(Address pickUpAddress) {
        // Each source starts one lookup whose result returns through onTaskSucceeded; a source not
        // listed here starts nothing, and the loading screen stays up.
        Logger.INSTANCE.i("Deep linking: load transport data (pickup address source = %s)", pickUpAddress.source);
        if (pickUpAddress.source == AddressSource.AIRPORT) {
            addressSearchModel.loadTerminals(pickUpAddress);
        } else if (pickUpAddress.source == AddressSource.SHIP_TERMINAL) {
            addressSearchModel.loadBerths(pickUpAddress);
        } else if (pickUpAddress.source == AddressSource.AIRPORT_MEETING_POINT) {
            // Meeting points are resolved through their parentId, the terminal or station they
            // belong to, rather than through the address itself.
            addressSearchModel.loadTerminalById(pickUpAddress.parentId);
        } else if (pickUpAddress.source == AddressSource.TRAIN_MEETING_POINT) {
            addressSearchModel.loadTrainStationById(pickUpAddress.parentId);
        }
    }

    /**
     * The activity class follows the address type. AMEND jobs add CHANGE_ARRIVAL_DETAILS, and ship
     * terminals also get ADDRESS_TYPE PICKUP. Unlike the other endings, this path does not destroy
     * the deep linking fragment.
     */
    private void startArrivalDetailsActivity(JobContext jobContext, CustomerType customerType, Address address) {
        Logger.INSTANCE.i("Deep Linking: start ArrivalDetailsActivity");
        loadingAnimation.goToEndPart(() -> {
            if (isAdded()) {
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("JOB_CONTEXT", jobContext);
                intent.putExtra("ADDRESS", address);
                if (jobContext.operationType == BookingOperationType.AMEND) {
                    intent.putExtra("CHANGE_ARRIVAL_DETAILS", true);
                }
                if (JobHelper.isAirportAddress(address)) {
                    intent.setClass(requireContext(), flightDetailsActivityClass);
                } else if (JobHelper.isTrainStationAddress(address)) {
                    intent.setClass(requireContext(), trainStationDetailsActivityClass);
                } else if (JobHelper.isShipTerminalAddress(address)) {
                    intent.setClass(requireContext(), shipTerminalDetailsActivityClass);
                    intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
                }
                startActivity(intent);
                // The transition is applied after startActivity so that it affects the activity
                // just launched.
                ActivityAnimationUtils.startActivityInUp(requireActivity());
            }
        });
    }

    private void startBookingDetailsActivity(JobContext jobContext, CustomerType customerType) {
        Logger.INSTANCE.i("Deep Linking: start BookingDetailsActivity");
        loadingAnimation.goToEndPart(() -> {
            if (isAdded()) {
                Intent intent = new Intent();
                intent.putExtra("JOB_CONTEXT", jobContext);
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.setClass(requireContext(), bookingDetailsActivityClass);
                startActivity(intent);
                ActivityAnimationUtils.startActivityInLeft(requireActivity());
                // The fragment is destroyed only after the next activity has started, so the
                // loading screen covers the hand-off.
                activity().destroyDeepLinkingFragment();
            }
        });
    }

    private void showTerminalsFragment(List<Address> terminals, String airportName, AddressSource source, CustomerType customerType) {
        Logger.INSTANCE.i("Deep Linking: start TerminalsFragment");
        if (isAdded()) {
            loadingAnimation.goToEndPart(() -> {
                if (isAdded()) {
                    Intent intent = new Intent(getActivity(), baseActionActivityClass);
                    // The same host activity shows either the terminal picker or the berth picker,
                    // chosen by the source passed in from onTaskSucceeded.
                    intent.putExtra("FRAGMENT_CONTENT_TAG", source == AddressSource.AIRPORT_TERMINAL ? "TERMINALS_FRAGMENT"
                            : "BERTHS_FRAGMENT");
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
                    // Copied into an ArrayList so that the extra goes in as a Serializable list;
                    // the picker's choice returns through onActivityResult with
                    // C.requests.CREATE_NEW_STOP.
                    intent.putExtra("TERMINALS", new ArrayList<>(terminals));
                    intent.putExtra("PARENT_ADDRESS_NAME", airportName);
                    startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
                }
            });
        }
    }

    /**
     * Ending for payment-screen links, and for failures that those links tolerate: login, services
     * or a restricted pick-up. It opens the payment type screen and then destroys this fragment.
     */
    private void finishPaymentScreenAction() {
        Logger.INSTANCE.i("Deep Linking: show ProfilePaymentTypeActivity");
        if (isAdded()) {
            loadingAnimation.goToEndPart(() -> {
                if (isAdded()) {
                    Intent intent = new Intent();
                    intent.putExtra("CUSTOMER_TYPE", retainContext.customerType);
                    intent.setClass(requireContext(), profilePaymentTypeActivityClass);
                    startActivity(intent);
                    activity().destroyDeepLinkingFragment();
                }
            });
        }
    }

    /**
     * This ending calls hideDeepLinkingFragment rather than destroyDeepLinkingFragment, which
     * every other ending uses, and it opens no activity of its own.
     */
    private void finishNewBookingAction() {
        if (isAdded()) {
            loadingAnimation.goToEndPart(() -> {
                if (isAdded()) {
                    activity().hideDeepLinkingFragment();
                }
            });
        }
    }

    /**
     * Public read-outs of retainContext for the host; getPromoCode returns null until
     * onDiscountChecked has stored a valid code.
     */
    public boolean isNewBookingAction() {
        return retainContext.isNewBookingAction();
    }

    public PromoCode getPromoCode() {
        return retainContext.validPromoCode;
    }

    /**
     * Query parameter names of the deep link, for example action=new-booking&discount=SPRING.
     */
    public interface Args {

        String ACTION = "action";
        String DISCOUNT = "discount";
        String DROP_OFF_LATITUDE = "dropOffLatitude";
        String DROP_OFF_LONGITUDE = "dropOffLongitude";

        interface Actions {
            String ACTION_NEW_BOOKING = "new-booking";
            String ACTION_REQUEST_BOOKING = "request-booking-to";
            String ACTION_PAYMENT_SCREEN = "payment-screen";
        }
    }

    /**
     * Serializable so it can travel as a whole. The deep link is stored as a String because
     * android.net.Uri is Parcelable rather than Serializable.
     */
    public static class RetainContext implements Serializable {

        public String action;
        public String discount;
        public String deepLink;
        public Stop pickUpAddress;
        public Stop dropOffAddress;
        public JobContext jobContext;
        public CustomerType customerType;
        public JobService service;
        /**
         * Set once in onAvailableServicesLoaded, and from then on it makes every progress callback
         * return at once.
         */
        public boolean isMainScreenInitialized = false;
        public PromoCode validPromoCode;

        public void setDeepLink(Uri deepLink) {
            this.deepLink = deepLink.toString();
        }

        public Uri getDeepLink() {
            // Parses the stored string again on each call, so each caller gets a new Uri.
            return Uri.parse(deepLink);
        }

        public boolean isNewBookingAction() {
            return action.equals(Args.Actions.ACTION_NEW_BOOKING);
        }

        public boolean isRequestBookingAction() {
            return action.equals(Args.Actions.ACTION_REQUEST_BOOKING);
        }

        public boolean isPaymentScreenAction() {
            return action.equals(Args.Actions.ACTION_PAYMENT_SCREEN);
        }

        public boolean isRequireFillPickUpCaption() {
            // True only for a MANUAL address with a blank caption, which is the case where
            // onDropOffLoaded opens manual entry for the pick-up; the next method does the same
            // for the drop-off.
            return pickUpAddress.address.source == AddressSource.MANUAL && StringUtils.isBlank(pickUpAddress.address.getCaption());
        }

        public boolean isRequireFillDropOffCaption() {
            return dropOffAddress.address.source == AddressSource.MANUAL && StringUtils.isBlank(dropOffAddress.address.getCaption());
        }
    }
}
