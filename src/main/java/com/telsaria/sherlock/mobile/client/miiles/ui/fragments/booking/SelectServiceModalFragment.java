/*
 * Shows a modal list of bookable services, one card per service, and hands the chosen service back
 * to the host activity. Once the view exists it asks a DataLoadingModel for the available
 * services, and the model reports back through the ActiveModel.Observer callbacks; a successful
 * list load rebuilds the cards. Each card starts a background price calculation and a wait-time
 * calculation, and their combined results are shown on the main thread. The card matching
 * job.service is drawn as selected and owns the animated city and service images kept in fields,
 * which the lifecycle callbacks start, pause and release. Tapping a card sets an OK result
 * carrying the service and leaves through onBackPressed after a short delay.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.CalculateAvailableServiceDelayAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.CheckShowPriceAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.CalculateAvailableServiceDelayResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PriceResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadCustomerServiceResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CityImageView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceImageView;
import com.telsaria.taxidroid.client.miiles.R;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Instances come from newInstance, which takes one from the injected provider and sets the job and
 * customer type directly on its fields rather than through a Bundle.
 */
@Producer
public class SelectServiceModalFragment extends BaseModalFragment implements ActiveModel.Observer {

    static { MetaHelper.injectStatic(SelectServiceModalFragment.class); }

    /**
     * Implemented by injection; loadCalculateData uses it to build the price action for each card
     * and always passes false as the last argument.
     */
    public interface MetaFactory {
        CalculatePriceAction getCalculatePriceAction(JobContext job, CustomerType customerType,
                                                     JobService service, boolean asap, Date date, boolean isRecommended);
    }
    /**
     * Filled by the static injection block above, so newInstance relies on class initialisation
     * having run that block first.
     */
    @Inject
    protected static Provider<SelectServiceModalFragment> provider;
    public static SelectServiceModalFragment newInstance(CustomerType customerType, JobContext jobContext) {
        SelectServiceModalFragment dialog = provider.get();
        dialog.job = jobContext;
        dialog.customerType = customerType;
        return dialog;
    }

    @Inject
    protected ActionExecutor actionExecutor;
    /**
     * Source of the per-service CalculatePriceAction; see MetaFactory.
     */
    @Inject
    protected SelectServiceModalFragment.MetaFactory factory;

    @FindView
    protected NestedScrollView nestedScrollView;
    @FindView
    protected LinearLayout serviceListLayout;
    /**
     * The card currently drawn as selected, or null until setCheckedState first runs; clicks
     * uncheck it and updateServiceViews scrolls to it after layout.
     */
    protected LinearLayout selectedServiceRow = null;

    /**
     * Gets one subscription per card each time updateServiceViews builds the list; onDestroy
     * unsubscribes every one so late results are not delivered to views of a destroyed fragment.
     */
    private List<Subscription> loadingPriceSubscriptions = new ArrayList<>();

    /**
     * Booking data whose service, route, date, pickup address and ids drive both the selection
     * state and the two calculations per card.
     */
    @Retain
    public JobContext job;
    /**
     * Set by setCheckedState to the selected card's city image; setUncheckedState works on locals,
     * so this keeps pointing at the last checked card.
     */
    private CityImageView cityImageView = null;
    /**
     * Service image of the last checked card, set alongside cityImageView and used by onResume and
     * onPause.
     */
    private ServiceImageView serviceImageView = null;
    /**
     * Registered with this fragment as observer in onCreate and unregistered in onDestroy, so its
     * task results reach onTaskSucceeded only in between.
     */
    private DataLoadingModel dataLoadingModel = new DataLoadingModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The observer is registered here, before onViewCreated starts the load, so the result of
        // that load has somewhere to go.
        super.onCreate(savedInstanceState);

        dataLoadingModel.registerObserver(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_select_service, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the service list load every time the view is created; the list arrives later in
        // onTaskSucceeded rather than being returned here.
        dataLoadingModel.loadAvailableCustomerServices(customerType, job);
    }

    @Override
    public void onResume() {
        // Restarts the selected card's animations; the city animation gets 600L here, while
        // setCheckedState passes 0L when a card is first checked.
        super.onResume();

        if (cityImageView != null) { cityImageView.startCityAnimation(600L); }
        if (serviceImageView != null) { serviceImageView.startServiceAnimation(); }
    }

    @Override
    public void onPause() {
        // Animations are stopped before super.onPause so they are not running while the fragment
        // is paused.
        if (cityImageView != null) { cityImageView.pauseCityAnimation(); }
        if (serviceImageView != null) { serviceImageView.stopServiceAnimation(); }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps any later task result from calling back into this fragment;
        // the model itself is released only when the activity is finishing.
        dataLoadingModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            dataLoadingModel.release();
        }
        // Cancels every pending price/delay pair so its main-thread subscriber never touches the
        // cards after destruction.
        for (Subscription subscription : loadingPriceSubscriptions) {
            subscription.unsubscribe();
        }

        if (cityImageView != null) { cityImageView.releaseCityAnimation(); }
        super.onDestroy();

        // Destroying this fragment finishes the host activity as well, unless it is recreated for a
        // configuration change.
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    @Override
    public void onTaskStarted(int id) {
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int id) {
        // The cast below assumes the value for this id is a LoadCustomerServiceResponse.
        switch (id) {
            // Only the result with id C.tasks.LOAD_AVAILABLE_CUSTOMER_SERVICE_LIST is handled; every other task result is ignored.
            case C.tasks.LOAD_AVAILABLE_CUSTOMER_SERVICE_LIST: {
                Logger.INSTANCE.i("On load available customer service list result: update service view");
                updateServiceViews(((LoadCustomerServiceResponse) result.value).serviceItems);
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int id) {
    }

    /**
     * Rebuilds the whole card list; an empty list returns early and leaves any cards already
     * shown. The city and service animation of the preselected card start inside setCheckedState
     * while the rows are being built.
     */
    private void updateServiceViews(List<ServiceItem> serviceItems) {
        if (ArrayUtils.isEmpty(serviceItems)) {
            return;
        }
        serviceListLayout.removeAllViews();

        // Inflated from the card layout and made INVISIBLE, so the first slot keeps a card's size
        // at the top of the list without showing anything.
        LinearLayout row = (LinearLayout) View.inflate(getActivity(), R.layout.layout__item_booking_select_service, null);
        row.setVisibility(View.INVISIBLE);
        serviceListLayout.addView(row);

        // Checked once for all cards; when false, each card's price request returns null and its
        // price text is never set.
        boolean isShowingPrice = actionExecutor.execute(new CheckShowPriceAction(customerType, job.routeInfo));
        for (final ServiceItem serviceItem : serviceItems) {
            final LinearLayout serviceRowView = (LinearLayout) View.inflate(getActivity(), R.layout.layout__item_booking_select_service, null);

            View citySkyView = serviceRowView.findViewById(R.id.bookingSelectServiceItem_citySkyView);
            CityImageView cityImageView = (CityImageView) serviceRowView.findViewById(R.id.bookingSelectServiceItem_cityImageView);
            View roadView = serviceRowView.findViewById(R.id.bookingSelectServiceItem_roadView);
            ServiceImageView serviceImageView = (ServiceImageView)
                    serviceRowView.findViewById(R.id.bookingSelectServiceItem_serviceImageView);
            TextView serviceNameTextView = (TextView)
                    serviceRowView.findViewById(R.id.bookingSelectServiceItem_serviceNameTextView);

            TextView tPassengersCount = (TextView)
                    serviceRowView.findViewById(R.id.bookingSelectServiceItem_passengersCountTextView);
            TextView tSmallPackagesCount = (TextView)
                    serviceRowView.findViewById(R.id.bookingSelectServiceItem_smallBagsCountTextView);
            TextView tBigPackagesCount = (TextView)
                    serviceRowView.findViewById(R.id.bookingSelectServiceItem_bigBagsCountTextView);

            final DilatingDotsProgressBar dotsProgressBar =
                    (DilatingDotsProgressBar) serviceRowView.findViewById(R.id.bookingSelectServiceItem_dotsProgressBar);

            // Checked state changes only when the tapped service differs from job.service by
            // serverEntityId; tapping the already selected service just returns it.
            serviceRowView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Service item click: back with result - OK");
                    if (job.service == null || !job.service.serverEntityId.equals(serviceItem.service.serverEntityId)) {
                        if (selectedServiceRow != null) { setUncheckedState(selectedServiceRow); }
                        setCheckedState(serviceRowView);
                    }
                    // The result is sent 200 ms later, which leaves the newly checked card on
                    // screen before the activity goes back.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            // By the time the delayed runnable runs the fragment may be detached;
                            // then no result is set and nothing happens.
                            if (activity == null) { return; }
                            Intent intent = new Intent();
                            // The caller reads the chosen JobService from the "SERVICE" extra of
                            // the OK result.
                            intent.putExtra("SERVICE", serviceItem.service);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.onBackPressed();
                        }}, 200L);
                }
            });

            // A non-empty filename is decoded from disk as the service picture; otherwise
            // ServiceImageView picks an image for the service itself.
            if (StringUtils.isNotEmpty(serviceItem.filename)) {
                serviceImageView.setImageBitmap(BitmapFactory.decodeFile(serviceItem.filename));
            } else {
                serviceImageView.setServiceImageResource(serviceItem.service);
            }

            // RETAIL services get the individual road and sky backgrounds; every other customer
            // type gets the corporate ones.
            if (serviceItem.service.customerType == CustomerType.RETAIL) {
                roadView.setBackgroundResource(R.drawable.shape__booking_select_service_road_individual);
                citySkyView.setBackgroundResource(R.drawable.shape__booking_select_service_sky_individual);
            } else {
                roadView.setBackgroundResource(R.drawable.shape__booking_select_service_road_corporate);
                citySkyView.setBackgroundResource(R.drawable.shape__booking_select_service_sky_corporate);
            }
            updateCityImageView(cityImageView, serviceItem);

            // Each missing count falls back to the same default string the delay text uses, so a
            // null shows that placeholder rather than a number.
            Integer passengersCount = serviceItem.service.passengerCount;
            if (passengersCount != null) {
                tPassengersCount.setText(String.valueOf(passengersCount));
            } else {
                tPassengersCount.setText(R.string.mainActivity_serviceDelayDefault);
            }
            Integer smallLuggageCount = serviceItem.service.defaultSmallBags;
            if (smallLuggageCount != null) {
                tSmallPackagesCount.setText(String.valueOf(smallLuggageCount));
            } else {
                tSmallPackagesCount.setText(R.string.mainActivity_serviceDelayDefault);
            }
            Integer bigLuggageCount = serviceItem.service.defaultBigBags;
            if (bigLuggageCount != null) {
                tBigPackagesCount.setText(String.valueOf(bigLuggageCount));
            } else {
                tBigPackagesCount.setText(R.string.mainActivity_serviceDelayDefault);
            }

            // Preselects the card whose serverEntityId matches job.service; with no service on the
            // job every card starts unchecked.
            if (job.service != null && serviceItem.service.serverEntityId.equals(job.service.serverEntityId)) {
                setCheckedState(serviceRowView);
            } else {
                setUncheckedState(serviceRowView);
            }
            serviceNameTextView.setText(serviceItem.service.caption);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // 8 dp margin on every side, converted to pixels for this screen.
            int d = AppUtils.dpToPx(8);
            layoutParams.setMargins(d, d, d, d);
            serviceListLayout.addView(serviceRowView, layoutParams);
            // Dots are shown at once; loadCalculateData hides them when both results have arrived.
            dotsProgressBar.showNow();

            loadCalculateData(serviceItem.service, serviceRowView, isShowingPrice);
        }

        // getY and getHeight are only meaningful after layout, so scrolling waits for the next
        // global layout and the listener removes itself so it runs once.
        if (selectedServiceRow != null) {
            selectedServiceRow.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    selectedServiceRow.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // scroll so that the selected row is centered on the screen
                    int scrollTo = (int) selectedServiceRow.getY() -
                            (AppUtils.getScreenHeight() / 2) +
                            (selectedServiceRow.getHeight() / 2);
                    // For example, a row at y 1200 with height 200 on a 1600 px screen gives 1200
                    // - 800 + 100 = 500; NestedScrollView keeps the value inside its scroll range,
                    // so a negative result for a row near the top leaves the list at its start.
                    nestedScrollView.scrollTo(0, scrollTo);
                }
            });
        }
    }

    /**
     * Only passes the service's customer type on to the city image; nothing else about the item is
     * used.
     */
    public void updateCityImageView(CityImageView cityImageView, ServiceItem serviceItem) {
        cityImageView.setCustomerType(serviceItem.service.customerType);
    }

    /**
     * Stores the card's city and service images in the fields so the lifecycle callbacks drive
     * them, then records the card as selectedServiceRow last. The city animation starts only when
     * startServiceAnimation reports true.
     */
    private void setCheckedState(LinearLayout card) {
        cityImageView = (CityImageView) card.findViewById(R.id.bookingSelectServiceItem_cityImageView);
        RelativeLayout delayLayout = (RelativeLayout) card.findViewById(R.id.bookingSelectServiceItem_delayLayout);
        ImageView selectedIcon = (ImageView) card.findViewById(R.id.bookingSelectServiceItem_selectedIconImageView);
        serviceImageView = (ServiceImageView) card.findViewById(R.id.bookingSelectServiceItem_serviceImageView);

        card.setAlpha(1.0F);
        card.setBackgroundResource(R.drawable.shape__booking_select_service_selected_item_bg);

        delayLayout.setBackgroundResource(R.drawable.shape__booking_select_service_selected_delay_bg);
        selectedIcon.setVisibility(View.VISIBLE);

        cityImageView.setAnimatable(true);
        if (serviceImageView.startServiceAnimation()) {
            cityImageView.startCityAnimation(0L);
        }
        selectedServiceRow = card;
    }

    /**
     * Uses local views, so cityImageView, serviceImageView and selectedServiceRow are left
     * unchanged; the city animation is disabled and released and the card drops to 0.95 alpha with
     * no background.
     */
    private void setUncheckedState(LinearLayout card) {
        CityImageView cityImageView = (CityImageView) card.findViewById(R.id.bookingSelectServiceItem_cityImageView);
        RelativeLayout delayLayout = (RelativeLayout) card.findViewById(R.id.bookingSelectServiceItem_delayLayout);
        ImageView selectedIcon = (ImageView) card.findViewById(R.id.bookingSelectServiceItem_selectedIconImageView);
        ServiceImageView serviceImageView = (ServiceImageView) card.findViewById(R.id.bookingSelectServiceItem_serviceImageView);

        cityImageView.setAnimatable(false);
        cityImageView.releaseCityAnimation();
        serviceImageView.stopServiceAnimation();

        card.setAlpha(0.95F);
        card.setBackground(null);

        delayLayout.setBackgroundResource(R.drawable.shape__service_carousel_item_delay_text);
        selectedIcon.setVisibility(View.GONE);
    }

    /**
     * Runs a price calculation and a wait-time calculation for one card and shows both when they
     * are done. subscribeOn gives the whole chain one new thread, and combineLatest subscribes the
     * two synchronous callables in turn on it, price first, so each emits once and the combiner
     * runs once.
     */
    private void loadCalculateData(final JobService service, final LinearLayout serviceView, final boolean showPrice) {
        final TextView priceTextView =
                (TextView) serviceView.findViewById(R.id.bookingSelectServiceItem_priceTextView);
        final TextView extPriceTextView =
                (TextView) serviceView.findViewById(R.id.bookingSelectServiceItem_extPriceTextView);
        final ImageView delayImageView =
                (ImageView) serviceView.findViewById(R.id.bookingSelectServiceItem_delayImageView);
        final TextView delayTextView =
                (TextView) serviceView.findViewById(R.id.bookingSelectServiceItem_delayTextView);
        final DilatingDotsProgressBar dotsProgressBar =
                (DilatingDotsProgressBar) serviceView.findViewById(R.id.bookingSelectServiceItem_dotsProgressBar);

        // Delay views stay hidden behind the progress dots until the combined result comes in.
        delayImageView.setVisibility(View.INVISIBLE);
        delayTextView.setVisibility(View.INVISIBLE);
        dotsProgressBar.setVisibility(View.VISIBLE);

        Subscription priceSubscription = Observable.combineLatest(
                Observable.fromCallable(new Callable<RestActionResult<PriceResponse>>() {
                    @Override
                    public RestActionResult<PriceResponse> call() throws Exception {
                        // Names the worker thread after the service; the delay callable later
                        // renames the same thread.
                        Thread.currentThread().setName("calculate-price-for-" + service.caption);
                        // With prices hidden the callable returns null, which reaches the combiner
                        // as a null priceResponse and leaves the price text untouched.
                        if (showPrice) {
                            return actionExecutor.execute(factory.getCalculatePriceAction(
                                    job, customerType, service, job.asap, job.date, false));
                        }
                        return null;
                    }
                }),
                Observable.fromCallable(new Callable<RestActionResult<CalculateAvailableServiceDelayResponse>>() {
                    @Override
                    public RestActionResult<CalculateAvailableServiceDelayResponse> call() throws Exception {
                        Thread.currentThread().setName("calculate-available-service-delay-for-" + service.caption);
                        // The wait time depends on the pickup address, operation type and the
                        // job's id and request id as well as on the service.
                        return actionExecutor.execute(new CalculateAvailableServiceDelayAction(
                                customerType, job.getPickupAddress(), service, job.operationType,
                                job.id, job.requestId));
                    }
                }), new Func2<RestActionResult<PriceResponse>,
                RestActionResult<CalculateAvailableServiceDelayResponse>,
                CalculationContext>() {
                    @Override
                    public CalculationContext call(
                            RestActionResult<PriceResponse> priceResponse, RestActionResult<CalculateAvailableServiceDelayResponse> delayResponse) {
                        return new CalculationContext(priceResponse, delayResponse);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CalculationContext>() {
                    @Override
                    public void call(final CalculationContext context) {
                        // hide progress
                        dotsProgressBar.hideNow();
                        dotsProgressBar.setVisibility(View.GONE);
                        priceTextView.setVisibility(View.VISIBLE);
                        delayImageView.setVisibility(View.VISIBLE);
                        delayTextView.setVisibility(View.VISIBLE);
                        final RestActionResult<CalculateAvailableServiceDelayResponse> delayResponse = context.delayResponse;
                        // OK shows the delay in minutes; PICKUP_CIRCUIT_LOCKED with offerService
                        // false shows the prebook text; any other status shows the default; a null
                        // or failed result changes nothing.
                        if (delayResponse != null && delayResponse.isSuccessful()) {
                            if (delayResponse.value.status == ResponseStatus.OK) {
                                delayTextView.setText(getString(R.string.mainActivity_serviceDelayMin, delayResponse.value.delay));
                            } else {
                                if (BooleanUtils.isFalse(delayResponse.value.service.offerService)
                                        && delayResponse.value.status == ResponseStatus.PICKUP_CIRCUIT_LOCKED) {
                                    delayTextView.setText(R.string.mainActivity_serviceItemDelayPrebook);
                                } else {
                                    delayTextView.setText(R.string.mainActivity_serviceDelayDefault);
                                }
                            }
                        }
                        final RestActionResult<PriceResponse> priceResponse = context.priceResponse;
                            // Only an OK status with a price fills the texts;
                            // PRICE_CALCULATION_ERROR shows the default, and other statuses or
                            // failures leave the text as is.
                            if (priceResponse != null && priceResponse.isSuccessful()) {
                                if (priceResponse.value.status == ResponseStatus.OK && priceResponse.value.price != null) {
                                    if (StringUtils.isNotBlank(priceResponse.value.price.prefix)) {
                                        priceTextView.setText(getString(
                                                R.string.selectServicesFragment_priceWithPricePrefixFormat,
                                            priceResponse.value.price.prefix,
                                            priceResponse.value.price.gross.formattedValue));
                                    } else {
                                        priceTextView.setText(priceResponse.value.price.gross.formattedValue);
                                    }
                                    if (priceResponse.value.extPrice != null) {
                                        // The ext price gets its own prefix only when that prefix
                                        // is non-blank and differs from the main one; with both
                                        // prefixes equal, only the ext gross value is shown.
                                        if (StringUtils.isNotBlank(priceResponse.value.extPrice.prefix)
                                                && !priceResponse.value.extPrice.prefix.equals(priceResponse.value.price.prefix)) {
                                            extPriceTextView.setText(getString(
                                                    R.string.selectServicesFragment_extPriceWithPricePrefixFormat,
                                                    priceResponse.value.extPrice.prefix,
                                                    priceResponse.value.extPrice.gross.formattedValue));
                                        } else {
                                            extPriceTextView.setText(priceResponse.value.extPrice.gross.formattedValue);
                                        }
                                    }
                                } else if (priceResponse.value.status == ResponseStatus.PRICE_CALCULATION_ERROR) {
                                    priceTextView.setText(R.string.mainActivity_serviceDelayDefault);
                                }
                            }
                    }
                });

        // Kept so onDestroy can cancel this card's pending calculation.
        loadingPriceSubscriptions.add(priceSubscription);
    }

    /**
     * Pairs the two results for one card so the subscriber can handle them together; the price
     * result is null whenever prices are not shown.
     */
    public static class CalculationContext {
        final RestActionResult<PriceResponse> priceResponse;
        final RestActionResult<CalculateAvailableServiceDelayResponse> delayResponse;
        public CalculationContext(RestActionResult<PriceResponse> price,
                                  RestActionResult<CalculateAvailableServiceDelayResponse> delay) {
            this.priceResponse = price;
            this.delayResponse = delay;
        }
    }
}
