/*
 * Runs the booking details screen: a map with a label for each stop, a bottom sheet listing the
 * available services with their delays and prices, an options panel, and the confirm and schedule
 * buttons. Loading runs as a chain of model tasks whose results arrive in onTaskSucceeded: start
 * booking, then payment types, then services, then special instructions, then a delay and price
 * calculation for each service. Confirming runs validateOptions and then delivery details, service
 * capacity, reference schema, internal payment page and preConfirmBooking, with each screen's
 * result continuing the chain in onActivityResult. All booking state lives in RetainContext, and
 * the five models come from a fragment that is found again by tag, so initFragments must fill them
 * before onCreate registers this activity as their observer.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.DateUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.ClearDropAddressCacheAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddLoyaltyCardAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddPaymentTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddPreferenceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddPromoCodeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddVoucherAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.EnterSecurityCodeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.GetBookingAvailableServiceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetAsDirectedDropoffStopAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetJobCreditCardAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetJobDateAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetJobPriceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetJobReferenceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetJobServiceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetPayPalAccountAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.UpdateJobDateAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.CheckShowPriceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.BookingDetailsServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.discount.DiscountDetailsDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.discount.DiscountInfoDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.CalculateModel;
import com.telsaria.sherlock.mobile.client.miiles.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.PayPalActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.ArrivalDelayResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.DelayResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.JourneyTimeResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PrebookLimitResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PriceResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.LoadCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.SaveCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.BookingStartedResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadSpecialInstructionsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceSchemaResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.PayPalResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.SavePayPalAccountResponse;
import com.telsaria.sherlock.mobile.client.miiles.services.BookingDetailsSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientProgressDialogFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsActiveModelFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingOptionsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BookingDetailsGuideView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.DoubleButtonView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.map_overlay.MapAddressesOverlay;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class BookingDetailsActivity extends BaseFragmentActivity implements
        BookingDetailsFragment.Callbacks,
        ActiveModel.Observer,
        SherlockClientApplication.ApplicationLifecycleListener {

    /**
     * Time the whole app went to the background, set by onAppStopped and checked by onAppResumed.
     * It is retained across activity recreation, so a rotation while in the background keeps the
     * count running.
     */
    @Retain
    protected Date appStoppedTime = null;

    /**
     * Holds one label view per stop, drawn over the map. Its bottom margin is set to the sheet's
     * peek height so the labels are laid out only over the visible part of the map.
     */
    @FindView
    protected FrameLayout mapViewsMask;
    /**
     * The bottom sheet itself. Its behaviour is a LockableBottomSheetBehavior, and its first
     * layout triggers onGlobalLayoutListener, which measures the peek height.
     */
    @FindView
    protected LinearLayout slidingLayout;
    @FindView
    protected CoordinatorLayout slidingLayoutContainer;
    /**
     * Container of the options panel. It stays moved down by the screen height with alpha 0 until
     * showOptionsDialog slides it up, or until the sheet slides in an amendment whose service
     * cannot change.
     */
    @FindView
    protected FrameLayout bookingOptionsFragmentContainer;
    @FindView
    protected ConstraintLayout detailsLayout;
    @FindView
    protected CustomFontTextView addCardLayout;
    @FindView
    protected RelativeLayout paymentLayout;
    @FindView
    protected AppCompatImageView paymentImageView;
    @FindView
    protected AppCompatTextView paymentTextView;
    @FindView
    protected AppCompatTextView modifierTextView;
    @FindView
    protected AppCompatTextView discountTextView;
    @FindView
    protected LinearLayout discountLayout;
    @FindView
    protected CustomFontTextView optionsLayout;
    @FindView
    protected AppCompatTextView asDirectedTextView;
    @FindView
    protected AppCompatImageView closeOptionFragmentImageView;
    @FindView
    protected AppCompatImageView backButton;
    /**
     * Main button confirms the booking and is enabled only once a usable price or offer is known.
     * The additional button shows the pickup time and opens scheduling.
     */
    @FindView
    protected DoubleButtonView confirmDoubleButtonView;

    /**
     * Text views inside the confirm button's custom content, found in initViews after
     * setMainButtonContent inflates that layout.
     */
    protected CustomerTypeTextView confirmButtonTextView;

    protected CustomerTypeTextView journeyTimeTextView;

    /**
     * The five models come from BookingDetailsActiveModelFragment in initFragments. This activity
     * observes all of them; they are released only when the activity is finishing.
     */
    private CalculateModel calculateModel;
    protected DataLoadingModel dataLoadingModel;
    protected JobActiveModel jobActiveModel;
    private CreditCardModel creditCardModel;
    private PayPalActiveModel payPalActiveModel;

    /**
     * Read for MAX_AS_DIRECTED_MINUTES, the saved default payment, card and PayPal keys, and the
     * guide-shown flags; written after a confirmed job and when a guide is closed.
     */
    @Inject
    protected SharedPreferences prefs;

    /**
     * Supplies the action that fills in booking defaults for the customer type, run by
     * initBookingData.
     */
    @Inject
    protected MetaFactory factory;
    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected TimeProvider timeProvider;
    @Inject
    protected AnalyticsManager analyticsManager;

    /**
     * Screen classes are injected, so every intent here targets whatever subclass the injector
     * provides.
     */
    @Inject
    protected Class<? extends RedirectActivity> redirectActivityClass;
    @Inject
    protected Class<? extends MainActivity> mainActivityClass;
    @Inject
    protected Class<? extends SelectAddressActivity> searchAddressActivityClass;
    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;
    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;
    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    protected LockableBottomSheetBehavior slidingLayoutBehavior;
    /**
     * Created only after a successful MAKE_OFFER; it reports the driver search through
     * onCheckJobOfferEvent and is stopped when a result arrives or the activity is destroyed.
     */
    protected BookingDetailsSubscriptionService subscriptionService;
    protected BookingDetailsMapFragment mapFragment;
    protected BookingOptionsFragment optionsFragment;
    protected BookingDetailsFragment detailsFragment;

    /**
     * Prebook limit in months, passed both to the date picker and to the prebook subtext.
     */
    public static final int MAX_PREBOOK_MONTHS = 6;
    /**
     * Background time after which onAppResumed sends the user back to the main screen.
     */
    private static final int MAX_APP_IN_BACKGROUND_MINUTES = 30;
    /**
     * Natural height of one service row in pixels. It is static and stays 0 until
     * onGlobalLayoutListener has measured a row, so updateSlidingViewPositions gives a short peek
     * height if called before the first layout.
     */
    private static int SERVICE_ITEM_HEIGHT_PX;

    /**
     * All booking state for this screen. It is rebuilt from the intent in initRetains and kept
     * across recreation through the retain annotation.
     */
    @Retain
    protected RetainContext retainContext;

    /**
     * Lets at most one message fragment be shown between resumes; both showMessageFragment
     * overrides set it, and onResume clears it.
     */
    private boolean isDialogShowing = false;

    /**
     * Label views for the stops. The list is kept sorted by screen y as labels get positioned;
     * each entry's realIndex is the stop index, and the code treats -1 as not positioned yet.
     */
    protected ArrayList<MapAddressesOverlay.StopViewObject> stopViews = new ArrayList<>();

    private boolean loadPreferencesForFirstService = true;
    /**
     * True while the options panel is open; onBackPressed then closes the panel instead of
     * collapsing the sheet or leaving.
     */
    private boolean isOptionsFragmentOpened = false;

    /**
     * Sets the sheet's peek height once the first layout has given the header, details row and
     * confirm button their real heights.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Removed at once so it runs a single time; later layout passes would otherwise reset
            // the peek height and the panel position.
            slidingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // A service row is inflated without attaching and measured with unspecified specs (0,
            // 0) to get its natural height.
            View view = getLayoutInflater().inflate(R.layout.layout__item_service_booking_details, slidingLayout, false);
            view.measure(0, 0);
            SERVICE_ITEM_HEIGHT_PX = view.getMeasuredHeight();

            int serviceViewsHeight;

            // An amendment shows one service row in the collapsed sheet, a new booking shows
            // three.
            if (retainContext.job.operationType == BookingOperationType.AMEND) {
                serviceViewsHeight = SERVICE_ITEM_HEIGHT_PX;
            } else {
                serviceViewsHeight = 3 * SERVICE_ITEM_HEIGHT_PX;
            }

            // Example: header 100 px, row 80 px, details 120 px and confirm button 60 px give 100
            // + 3 × 80 + 120 + 60 = 520 px for a new booking, or 360 px for an amendment.
            final int peekHeight = findViewById(R.id.bookingDetailsFragment_headerLayout).getHeight()
                    + serviceViewsHeight + detailsLayout.getHeight()
                    + confirmDoubleButtonView.getHeight();

            // The stop-label mask ends where the collapsed sheet begins, so labels are not laid
            // out under it.
            slidingLayoutBehavior.setPeekHeight(peekHeight);
            ((FrameLayout.LayoutParams) mapViewsMask.getLayoutParams()).bottomMargin
                    = slidingLayoutBehavior.getPeekHeight();

            // The options panel starts off screen and invisible; showOptionsDialog or the slide
            // callback brings it in.
            bookingOptionsFragmentContainer.setTranslationY(AppUtils.getScreenHeight());
            bookingOptionsFragmentContainer.setAlpha(0f);

            // The map may not exist yet; if it does not, padding is applied later through
            // setMapPadding or updateSlidingViewPositions.
            GoogleMap map = mapFragment.getMap();
            if (map != null) {
                setMapPadding(map);
            }
        }
    };

    /**
     * Registers for app lifecycle events and as observer of every model before starting the
     * booking, so the START_BOOKING result, which begins the loading chain, reaches this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((SherlockClientApplication) getApplication()).addApplicationLifecycleListener(this);

        calculateModel.registerObserver(this);
        dataLoadingModel.registerObserver(this);
        jobActiveModel.registerObserver(this);
        creditCardModel.registerObserver(this);
        payPalActiveModel.registerObserver(this);

        // For amendments, the first special-instructions load passes false to
        // AddPreferenceListAction. Case C.tasks.LOAD_AVAILABLE_SPECIAL_INSTRUCTIONS then switches the flag to true for every later load.
        loadPreferencesForFirstService = retainContext.job.operationType != BookingOperationType.AMEND;

        dataLoadingModel.startBooking(true, JobHelper.getAmendJobId(retainContext.job), customerType, retainContext.job.stops);
    }

    /**
     * The map fragment is added only after the content view and the retained state exist, because
     * its camera depends on the customer type.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        addMapFragment();
    }

    /**
     * Lays out the sheet and the service list once the map exists, but only when services are
     * already known; otherwise the LOAD_AVAILABLE_SERVICES result does it.
     */
    public void onMapReady() {
        if (ArrayUtils.isNotEmpty(retainContext.jobServiceItems)) {
            updateSlidingView();
            updateServicesRecyclerView();
        }
    }

    /**
     * Builds fresh state from the launching intent's JOB_CONTEXT and UNAMENDED_JOB_STATUS extras.
     * The price timestamp starts at now, so onResume does not recalculate right after creation.
     */
    @Override
    public void initRetains() {
        super.initRetains();

        Intent intent = getIntent();

        retainContext = new RetainContext();
        retainContext.job = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
        // The first calculation result is a snapshot of the job's own date, delay and ASAP flag.
        retainContext.jobCalculationResult = new JobCalculationResult(retainContext.job);
        retainContext.lastCalculatePriceTimeMillis = timeProvider.getTimeMillis();
        retainContext.unamendedJobStatus = (BookingStatus) intent.getSerializableExtra("UNAMENDED_JOB_STATUS");
        // Service items are built synchronously from the job at start. They are replaced when the
        // services load result (case C.tasks.LOAD_AVAILABLE_SERVICES) arrives.
        retainContext.jobServiceItems = new ArrayList<>(actionExecutor.execute(new GetBookingAvailableServiceAction(retainContext.job, customerType)));
    }

    /**
     * The details and options fragments are declared in the layout, so they are only looked up.
     * The model fragment has no view and is added under a fixed tag only if it is missing, so
     * after recreation the same models, with any running requests, are reused.
     */
    @Override
    public void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        detailsFragment = (BookingDetailsFragment) fragmentManager.findFragmentById(R.id.bookingDetailsActivity_bookingDetailsFragment);

        optionsFragment = (BookingOptionsFragment) fragmentManager
                .findFragmentById(R.id.bookingDetailsActivity_bookingOptionsFragment);
        // The options fragment gets the customer type, the job and the shared special instruction
        // list, which the LOAD_AVAILABLE_SPECIAL_INSTRUCTIONS result later refills in place.
        optionsFragment.setCustomerType(customerType);
        optionsFragment.setJobContext(retainContext.job);
        optionsFragment.setSpecialInstructions(retainContext.specialInstructionFields);

        BookingDetailsActiveModelFragment activeModelFragment
                = (BookingDetailsActiveModelFragment) fragmentManager.findFragmentByTag("BOOKING_ACTIVE_MODEL_FRAGMENT");
        if (activeModelFragment == null) {
            activeModelFragment = BookingDetailsActiveModelFragment.newInstance();
            // The add is committed asynchronously, but the new instance is used directly, so its
            // models are available right away.
            fragmentManager.beginTransaction().add(activeModelFragment,
                    "BOOKING_ACTIVE_MODEL_FRAGMENT").commit();
        }
        calculateModel = activeModelFragment.getCalculateModel();
        dataLoadingModel = activeModelFragment.getDataLoadingModel();
        jobActiveModel = activeModelFragment.getJobActiveModel();
        creditCardModel = activeModelFragment.getCreditCardModel();
        payPalActiveModel = activeModelFragment.getPayPalActiveModel();
    }

    /**
     * Reuses the map fragment found after recreation; otherwise creates one whose camera starts at
     * the customer type's default position at C.START_MAP_DEFAULT_ZOOM, or with default options
     * when there is no such position.
     */
    private void addMapFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mapFragment = (BookingDetailsMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.booking_details_map_fragment);
        if (mapFragment == null) {
            GoogleMapOptions options = new GoogleMapOptions();
            LatLng defaultPosition = AppUtils.getDefaultMapPosition(customerType);
            if (defaultPosition != null) {
                options.camera(CameraPosition.fromLatLngZoom(defaultPosition, C.START_MAP_DEFAULT_ZOOM));
            }
            mapFragment = BookingDetailsMapFragment.newInstance(options);
            ft.add(R.id.booking_details_map_fragment, mapFragment);
        }
        // Committed even when nothing was added, which then is an empty transaction.
        ft.commit();
    }

    /**
     * Inflates the layout, wires the sheet callbacks and every click handler, fits top-aligned
     * views below the status bar, and draws the first button texts and stop labels.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity__booking_details);

        super.initViews();

        // colors
        final int startColor = Color.argb(0, 0, 0, 0);
        final int endColor = ContextCompat.getColor(this, R.color.booking_details_map_shadow);
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        // sliding panel
        slidingLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        slidingLayoutBehavior = (LockableBottomSheetBehavior)
                BottomSheetBehavior.from(slidingLayout);

        slidingLayoutBehavior.setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {

                    // Items under the sheet react to clicks only while it is collapsed, and the
                    // service list scrolls only while it is expanded. The layout request is posted
                    // so it runs after the state change has settled.
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        updateViewsOnSliding(newState == BottomSheetBehavior.STATE_COLLAPSED);

                        detailsFragment.updateRecyclerViewScrollAvailability(newState == BottomSheetBehavior.STATE_EXPANDED);
                        detailsFragment.updateAllPriceViews(newState);

                        slidingLayout.post(() -> {
                            slidingLayout.requestLayout();
                            slidingLayout.invalidate();
                        });

                        // When an amendment cannot change its service, the sheet reveals the
                        // options panel instead of more services, so collapsing resets that
                        // panel's scroll.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            if (retainContext.job.operationType == BookingOperationType.AMEND &&
                                    !canChangeService()) {
                                optionsFragment.scrollToTop();
                            }
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        argbEvaluator.evaluate(slideOffset, startColor, endColor);
                        slidingLayoutContainer.setBackgroundColor((int) argbEvaluator
                                .evaluate(slideOffset, startColor, endColor));

                        detailsLayout.setAlpha(1 - slideOffset);
                        detailsLayout.setTranslationY(-(30 * 10) * slideOffset);

                        detailsFragment.updateCloseButtonOnSlide(slideOffset);
                        detailsFragment.updateHeaderVisibilityOnSlide(slideOffset);

                        // The case falls through: the confirm button fades with the slide except
                        // in an amendment whose service cannot change, where the break skips the
                        // fade.
                        switch (retainContext.job.operationType) {
                            case AMEND:
                                if (!canChangeService()) break;
                            default:
                                confirmDoubleButtonView.setAlpha(1 - slideOffset);
                        }

                        // For that locked amendment the options panel follows the sheet instead.
                        // Example: screen 2000 px, peek 500 px, offset 0.5 gives translationY
                        // (2000 − 500) × 0.5 = 750 px; at offset 0 it goes fully off screen. The
                        // close icon is enabled only when fully expanded.
                        switch (retainContext.job.operationType) {
                            case AMEND:
                                if (!canChangeService()) {
                                    int translationY = slideOffset == 0 ? AppUtils.getScreenHeight() :
                                            (int) ((AppUtils.getScreenHeight() - slidingLayoutBehavior.getPeekHeight()) * (1 - slideOffset));

                                    bookingOptionsFragmentContainer.setTranslationY(translationY);
                                    bookingOptionsFragmentContainer.setAlpha(slideOffset);

                                    slidingLayout.setAlpha(1 - slideOffset);

                                    closeOptionFragmentImageView.setAlpha(slideOffset);
                                    closeOptionFragmentImageView.setEnabled(slideOffset == 1);
                                }
                            default:
                        }
                    }
                });

        // margins
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        params.topMargin += UiHelper.getStatusBarHeight(getResources());
        backButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) discountLayout.getLayoutParams();
        params.topMargin += UiHelper.getStatusBarHeight(getResources());
        discountLayout.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) closeOptionFragmentImageView.getLayoutParams();
        params.topMargin += UiHelper.getStatusBarHeight(getResources());
        closeOptionFragmentImageView.setLayoutParams(params);

        // back
        backButton.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Back button click: calling backPressed");
                analyticsManager.bookingNotConfirmed();
                onBackPressed();
            }

        });

        // confirm
        setMainButtonEnabled(false);
        // A confirm tap starts the confirmation chain only if validateOptions passes, since each
        // failed check opens its own screen or message. The drop address cache is cleared on every
        // tap, valid or not.
        confirmDoubleButtonView.setMainButtonClickListener(new OnOneClickAdapter(1000) {
            @Override
            public void onOneClick(View v) {
                if (validateOptions()) {
                    Logger.INSTANCE.d("Confirm button click: check delivery details");
                    checkDeliveryDetails();
                }
                actionExecutor.execute(new ClearDropAddressCacheAction());
            }
        });

        // The additional button, which shows the pickup time, opens scheduling or the arrival
        // details screen.
        confirmDoubleButtonView.setAdditionalButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onScheduleButtonClick();
            }
        });

        // payment type
        paymentLayout.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Payment button click: open payment dialog");
                showPaymentDialog(null);
            }

        });

        // options
        optionsLayout.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Options button click: open options fragment");
                showOptionsDialog();
            }

        });

        // promo code or voucher
        discountTextView.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Discount label click: show discount dialog");
                showDiscountDialog();
            }

        });

        // add card
        addCardLayout.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                CreditCardSettings settings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
                // The EPP_NEW provider saves a card straight through the model. Other card types
                // open the add-card screen, whose result comes back under request code C.requests.PAYMENT_ACTIVITY.
                if (settings != null && settings.creditCardType == CreditCardType.EPP_NEW) {
                    Logger.INSTANCE.d("Add card button click: save epp new provider credit card");
                    creditCardModel.saveCreditCard(customerType, null, true);
                } else {
                    Logger.INSTANCE.d("Add card button click: open add credit card dialog");
                    showAddCreditCardDialog(C.requests.PAYMENT_ACTIVITY);
                }
            }

        });

        // close
        closeOptionFragmentImageView.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Close options fragment button click");
                onBackPressed();

                if (slidingLayoutBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && !canChangeService()) {
                    slidingLayoutBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

        });

        //confirm button
        View confirmButtonContainerView = confirmDoubleButtonView
                .setMainButtonContent(R.layout.layout__confirm_booking);
        confirmButtonTextView = confirmButtonContainerView
                .findViewById(R.id.confirmButtonTextView);
        journeyTimeTextView = confirmButtonContainerView
                .findViewById(R.id.journeyTimeTextView);

        // Initial state: button text from the preset service, the "pick up now" content, and one
        // label per stop.
        updateConfirmServiceTextView();
        updateJobDateButton(null);

        recreateStopViewsOnMap();
    }

    /**
     * Receives true only when the sheet is collapsed, so the rows under the sheet ignore taps
     * while it is dragged or expanded.
     */
    private void updateViewsOnSliding(boolean isSlidingEnabled) {
        confirmDoubleButtonView.setClickable(isSlidingEnabled);
        detailsLayout.setClickable(isSlidingEnabled);
        paymentLayout.setClickable(isSlidingEnabled);
        optionsLayout.setClickable(isSlidingEnabled);
        addCardLayout.setClickable(isSlidingEnabled);
    }

    /**
     * Clears the message gate and recalculates the selected service when the last calculation is
     * older than C.RECALCULATE_PRICE_THRESHOLD, since prices and delays may have moved while the
     * screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        isDialogShowing = false;

        UiHelper.setTransparentStatusBar(this);

        if (timeProvider.getTimeMillis() > retainContext.lastCalculatePriceTimeMillis + C.RECALCULATE_PRICE_THRESHOLD) {
            recalculateSelectedServiceDelayAndPrice();
        }
    }

    /**
     * Observers are dropped on every destroy, so a recreated activity does not receive results
     * twice. Models are released only when finishing, because on recreation the same models are
     * taken again from the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        ((SherlockClientApplication) getApplication()).removeApplicationLifecycleListener();
        if (subscriptionService != null) {
            subscriptionService.stopJobOfferCheckSubscription();
        }
        subscriptionService = null;

        calculateModel.unregisterObserver(this);
        dataLoadingModel.unregisterObserver(this);
        jobActiveModel.unregisterObserver(this);
        creditCardModel.unregisterObserver(this);
        payPalActiveModel.unregisterObserver(this);

        if (isFinishing()) {
            calculateModel.release();
            dataLoadingModel.release();
            jobActiveModel.release();
            creditCardModel.release();
            payPalActiveModel.release();
        }
    }

    /**
     * Receives updated stops and route info when the activity is brought back with a new intent. A
     * changed pickup, or an unknown address type, reloads the services, since the service list is
     * loaded for the pickup address; any other stop change refreshes the show-price setting and
     * recalculates every service.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // update route info
        if (intent.hasExtra("JOB_CONTEXT")) {
            JobContext newJobContext = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
            retainContext.job.stops = newJobContext.stops;
            retainContext.job.routeInfo = newJobContext.routeInfo;
        }
        // The job date is refreshed on every new intent, even one without a job context.
        actionExecutor.execute(new UpdateJobDateAction(retainContext.job));

        // update job context
        if (intent.hasExtra("JOB_CONTEXT")) {
            optionsFragment.setJobContext(retainContext.job);

            stopListChanged();
            updateRouteInfoTextView();
            updateScheduleDateTextView();

            // check if the route info or stops have changed
            AddressSearchType addressType = (AddressSearchType) intent
                    .getSerializableExtra("ADDRESS_TYPE");
            if (addressType == null || addressType == AddressSearchType.PICKUP) {
                resetLastCalculatePriceTimeMillis();
                dataLoadingModel.loadAvailableServices(retainContext.job.stops.get(0).address,
                        retainContext.job.routeInfo, JobHelper.getAmendJobId(retainContext.job));
            } else {
                getShowPriceSetting();
                recalculateAllServicesDelaysAndPrices();
            }
        }
    }

    /**
     * An amendment applies padding once services are known; a new booking waits until the options
     * row has been laid out with a real height.
     */
    public void setMapPadding(GoogleMap googleMap) {
        if (retainContext.job.operationType == BookingOperationType.AMEND) {
            if (ArrayUtils.isNotEmpty(retainContext.jobServiceItems)) {
                updateMapPaddingBySlidingPanelHeight(googleMap);
            }
        } else {
            if (optionsLayout != null && optionsLayout.getHeight() > 0) {
                updateMapPaddingBySlidingPanelHeight(googleMap);
            }
        }
    }

    /**
     * The bottom padding equals the sheet's peek height, so the route fits the visible part of the
     * map above the collapsed sheet.
     */
    private void updateMapPaddingBySlidingPanelHeight(GoogleMap googleMap) {
        googleMap.setPadding(10, 10, 10, slidingLayoutBehavior.getPeekHeight());
        mapFragment.updateRoute(retainContext.job, false);
    }

    /**
     * Builds one 240×48 dp stop label, hidden until updateStopViewPosition places it. Tapping the
     * title edits that stop. Only a dropoff label shows the add-stop icon, and the note icon
     * appears when the stop or its address has a note; tapping it centres the map on the pickup
     * address.
     */
    private RelativeLayout createStopView(Stop stop, int realIndex) {
        RelativeLayout currentStopView = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.layout__booking_details_map_stop_view, null);
        currentStopView.setX(0);
        currentStopView.setY(0);
        currentStopView.setTranslationX(0);
        currentStopView.setTranslationY(0);
        currentStopView.setVisibility(View.GONE);
        currentStopView.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dpToPx(240), AppUtils.dpToPx(48)));

        CustomFontTextView stopTitleTextView = currentStopView
                .findViewById(R.id.bookingDetailsMapStopView_stopTitleTextView);
        AppCompatImageView addImageView = currentStopView
                .findViewById(R.id.bookingDetailsMapStopView_addImageView);
        CustomFontTextView noteTextView = currentStopView
                .findViewById(R.id.bookingDetailsMapStopView_noteTextView);

        // The title is measured before its text size is fitted to the available height at the
        // user's font scale.
        stopTitleTextView.measure(0, 0);
        UiHelper.updateTextSizeByAvailableHeight(stopTitleTextView, getResources().getConfiguration().fontScale);

        stopTitleTextView.setText(stop.address.getCaption());
        stopTitleTextView.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(View v) {
                onEditStopClick(realIndex, JobHelper.getAddressSearchType(retainContext.job.stops, stop));
            }

        });

        if (JobHelper.getAddressSearchType(retainContext.job.stops, stop) == AddressSearchType.DROPOFF) {
            addImageView.setVisibility(View.VISIBLE);
            addImageView.setOnClickListener(new OnOneClickAdapter() {

                @Override
                public void onOneClick(View v) {
                    onAddStopClick();
                }

            });
        } else {
            addImageView.setVisibility(View.GONE);
        }

        // add note image to the stop address
        if (StringUtils.isNotBlank(stop.notes)
                || StringUtils.isNotBlank(stop.address.note)) {
            noteTextView.setVisibility(View.VISIBLE);
            noteTextView.setOnClickListener(new OnOneClickAdapter() {

                @Override
                public void onOneClick(View v) {
                    mapFragment.gotoLocation(new LatLng(retainContext.job.getPickupAddress().latitude,
                            retainContext.job.getPickupAddress().longitude));
                }

            });
        } else {
            noteTextView.setVisibility(View.GONE);
        }

        return currentStopView;
    }

    /**
     * After a stop is removed, the options panel closes, the map and stop list are rebuilt, and
     * the selected service is recalculated.
     */
    public void onStopRemoved() {
        closeOptionsDialog(null);
        stopListChanged();

        recalculateSelectedServiceDelayAndPrice();
    }

    /**
     * With an as-directed or unknown-destination route a new stop is searched as intermediate;
     * otherwise it is searched as the dropoff.
     */
    public void onAddStopClick() {
        Logger.INSTANCE.i("onAddStopClick: open search address screen");

        Intent intent = new Intent(this, searchAddressActivityClass);
        if (retainContext.job.routeInfo.asDirected || retainContext.job.routeInfo.destinationUnknown) {
            intent.putExtra("ADDRESS_TYPE", AddressSearchType.INTERMEDIATE);
        } else {
            intent.putExtra("ADDRESS_TYPE", AddressSearchType.DROPOFF);
        }
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    /**
     * Opens address search for an existing stop; EDIT_STOP_POSITION tells that screen which stop
     * to replace.
     */
    public void onEditStopClick(int position, AddressSearchType addressType) {
        Logger.INSTANCE.i("onEditStopClick: open search address screen");

        Intent intent = new Intent(this, searchAddressActivityClass);
        intent.putExtra("ADDRESS_TYPE", addressType);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("EDIT_STOP_POSITION", position);
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    /**
     * Back works in three levels: close the options panel and recalculate, else collapse the
     * expanded sheet, else drop pending calculations and leave with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (isOptionsFragmentOpened) {
            closeOptionsDialog(null);
            recalculateSelectedServiceDelayAndPrice();
        } else if (slidingLayout != null && slidingLayoutBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            slidingLayoutBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            detailsFragment.onBackPressed();
        } else {
            calculateModel.release();
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    /**
     * Dispatches every returned screen by request code. Most branches copy the edited fields into
     * the job, reset the price timestamp and then continue the confirmation chain or recalculate.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, intent);

        // This is the card added from validateOptions under request code C.requests.ADD_CREDIT_CARD_ON_CONFIRM_BOOKING. It becomes the job
        // card and is also appended to the known cards.
        if (requestCode == C.requests.ADD_CREDIT_CARD_ON_CONFIRM_BOOKING
                && intent != null
                && resultCode == C.results.ADD_CREDIT_CARD) {
            CreditCardDto newCreditCard = (CreditCardDto) intent.getSerializableExtra("CREDIT_CARD");
            setCreditCardPaymentType(retainContext.job.paymentTypePojo, newCreditCard);
            Logger.INSTANCE.i("On payment activity result: add credit card");
            retainContext.creditCards.add(newCreditCard);
            analyticsManager.paymentDetailsAdded();

            // main flow: set payment
        } else if (requestCode == C.requests.PAYMENT_ACTIVITY
                && intent != null
                && (resultCode == RESULT_OK || resultCode == C.results.ADD_CREDIT_CARD)) {
            // edit job context: set loyalty card, voucher, promo code
            if (intent.hasExtra("JOB_CONTEXT")) {
                Logger.INSTANCE.i("On payment activity result: update discount view");
                JobContext resultJobContext = (JobContext) intent
                        .getSerializableExtra("JOB_CONTEXT");
                retainContext.job.loyaltyCard = resultJobContext.loyaltyCard;
                retainContext.job.voucher = resultJobContext.voucher;
                retainContext.job.promoCode = resultJobContext.promoCode;
                updateDiscountTextView();

                // update services
                if (!intent.hasExtra("PAYMENT_METHOD") && !intent.hasExtra("CREDIT_CARDS")) {
                    recalculateAllServicesDelaysAndPrices();
                }
            }
            // edit job context: update added credit card
            if (intent.hasExtra("CREDIT_CARDS")) {
                retainContext.creditCards = (ArrayList<CreditCardDto>) intent.getSerializableExtra("CREDIT_CARDS");
                updateAddCardLayoutVisibility();
            }
            if (intent.hasExtra("PAYMENT_METHOD")) {
                // edit job context: set payment type
                PaymentType selectedPaymentMethod = (PaymentType) intent.getSerializableExtra("PAYMENT_METHOD");
                if (AppUtils.isPayPalPayment(selectedPaymentMethod.code)) {
                    PayPalAccount newPayPalAccount = (PayPalAccount) intent.getSerializableExtra("PAYPAL_ACCOUNT");
                    // A PayPal selection without an account starts account saving. The account
                    // returns through the C.tasks.SAVE_PAYPAL_ACCOUNT redirect, result C.requests.REDIRECT_PAYPAL and case C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION before it is set as
                    // payment.
                    if (newPayPalAccount == null) {
                        Logger.INSTANCE.i("On payment activity result: save PayPal account");
                        resetLastCalculatePriceTimeMillis();
                        payPalActiveModel.saveAccount();
                    } else {
                        Logger.INSTANCE.i("On payment activity result: set PayPal payment type");
                        setPayPalPaymentType(selectedPaymentMethod, newPayPalAccount);
                    }
                } else if (selectedPaymentMethod.creditCardsAvailable) {
                    CreditCardDto newCreditCard = (CreditCardDto) intent.getSerializableExtra("CREDIT_CARD");
                    setCreditCardPaymentType(selectedPaymentMethod, newCreditCard);
                    // Result code C.results.ADD_CREDIT_CARD on this request also adds the returned card to the known
                    // cards.
                    if (resultCode == C.results.ADD_CREDIT_CARD) {
                        Logger.INSTANCE.i("On payment activity result: add credit card");
                        retainContext.creditCards.add(newCreditCard);
                    }
                } else {
                    setSimplePaymentType(selectedPaymentMethod);
                }
                // The options panel shows the returned card only when the method takes cards and a
                // card was returned; otherwise it shows the method alone.
                optionsFragment
                        .updatePaymentTypeView(selectedPaymentMethod,
                                selectedPaymentMethod.creditCardsAvailable && intent.hasExtra("CREDIT_CARD") ?
                                        new ShortCreditCard((CreditCardDto) intent
                                                .getSerializableExtra("CREDIT_CARD")) :
                                        null);

                analyticsManager.paymentDetailsAdded();
            }

            // edit job context: set promo code/voucher/loyalty card
        } else if (requestCode == C.requests.SELECT_DISCOUNT
                && resultCode == RESULT_OK) {
            Logger.INSTANCE.i("On select discount result: update discount view");
            JobContext resultJobContext = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
            retainContext.job.promoCode = resultJobContext.promoCode;
            retainContext.job.voucher = resultJobContext.voucher;
            retainContext.job.loyaltyCard = resultJobContext.loyaltyCard;
            updateDiscountTextView();

            recalculateAllServicesDelaysAndPrices();

            // edit job context: set references
        } else if (requestCode == C.requests.REFERENCE_ACTIVITY
                && resultCode == RESULT_OK) {

            if (intent != null) {
                List references = (List) intent.getSerializableExtra("REFERENCES");
                actionExecutor.execute(new SetJobReferenceAction(retainContext.job, references));
            }
            Logger.INSTANCE.i("On reference activity result: pre-confirm booking");
            resetLastCalculatePriceTimeMillis();
            checkInternalPaymentPageExist();

            // main flow: complete booking after redirect
        } else if (requestCode == C.requests.REDIRECT && resultCode == RESULT_OK) {
            resetLastCalculatePriceTimeMillis();
            if (intent.hasExtra("PAYPAL_FEEDBACK")) {
                Logger.INSTANCE.i("On redirect result: complete PayPal booking");
                PayPalFeedbackDto feedbackDto = (PayPalFeedbackDto) intent
                        .getSerializableExtra("PAYPAL_FEEDBACK");
                completePayPalBooking(feedbackDto);

            } else {
                Logger.INSTANCE.i("On redirect result: complete booking");
                HashMap<String, String> params = (HashMap<String, String>) intent
                        .getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
                completeBooking(params);
            }

            // main flow: add credit card
        } else if (requestCode == C.requests.REDIRECT_ADD_CREDIT_CARD
                && resultCode == RESULT_OK) {
            // Completes a card save that needed a redirect (started by cases C.tasks.SAVE_CREDIT_CARD and C.tasks.COMPLETE_SAVE_CREDIT_CARD).
            resetLastCalculatePriceTimeMillis();
            HashMap<String, String> params = (HashMap<String, String>) intent
                    .getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
            creditCardModel.completeSaveCreditCard(customerType, params, null);

            // add PayPal account
        } else if (requestCode == C.requests.REDIRECT_PAYPAL
                && resultCode == RESULT_OK
                && intent.hasExtra("PAYPAL_FEEDBACK")) {
            Logger.INSTANCE.i("On redirect PayPal result: complete account creation");
            PayPalFeedbackDto feedbackDto = (PayPalFeedbackDto) intent
                    .getSerializableExtra("PAYPAL_FEEDBACK");
            completeAccountCreation(feedbackDto);
            resetLastCalculatePriceTimeMillis();

            // internal payment page
        } else if (requestCode == C.requests.REDIRECT_INTERNAL_PAGE
                && resultCode == RESULT_OK) {
            HashMap<String, String> params = (HashMap<String, String>) intent
                    .getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
            CreditCardDto creditCard = new CreditCardDto();
            creditCard.sessionId = params.get("session_id");
            actionExecutor.execute(new SetJobCreditCardAction(retainContext.job, creditCard));
            preConfirmBooking();

            // main flow: set job details
        } else if (requestCode == C.requests.DELIVERY_DETAILS
                && resultCode == RESULT_OK) {
            Logger.INSTANCE.i("On delivery details result");
            JobContext deliveryJobContext = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
            retainContext.job.stops = deliveryJobContext.stops;
            retainContext.job.numberOfPassengers = deliveryJobContext.numberOfPassengers;
            retainContext.job.passengers = deliveryJobContext.passengers;
            resetLastCalculatePriceTimeMillis();
            checkServiceCapacity();

            // main flow: set service capacity
        } else if (requestCode == C.requests.SERVICE_CAPACITY
                && resultCode == RESULT_OK) {
            Logger.INSTANCE.i("On service capacity result");
            JobContext serviceCapacityJobContext = (JobContext) intent
                    .getSerializableExtra("JOB_CONTEXT");
            retainContext.job.smallBagsNumber = serviceCapacityJobContext.smallBagsNumber;
            retainContext.job.bigBagsNumber = serviceCapacityJobContext.bigBagsNumber;
            retainContext.job.numberOfPassengers = serviceCapacityJobContext.numberOfPassengers;
            resetLastCalculatePriceTimeMillis();
            checkCustomerType();

            // main flow: set date and time
        } else if ((requestCode == C.requests.SET_JOB_DATE
                || requestCode == C.requests.SET_PICKUP_CIRCUIT_JOB_DATE)
                && resultCode == RESULT_OK) {
            boolean dateSelected = false;
            if (intent != null) {
                Logger.INSTANCE.i("On set job date result: set job date");
                Date spec = new Date(timeProvider.getDate().getTime() + 60000L);
                Date date = (Date) intent.getSerializableExtra("DATE");
                if (date.after(spec)) {
                    setJobDateAfterDateDialog(false, date);
                    dateSelected = true;
                } else {
                    setJobDateAfterDateDialog(true, null);
                }
            } else if (requestCode == C.requests.SET_PICKUP_CIRCUIT_JOB_DATE) {
                Logger.INSTANCE.i("On set job date result: show service screen");
                if (slidingLayout != null && retainContext.jobServiceItems.size() > 3) {
                    slidingLayoutBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            } else {
                setJobDateAfterDateDialog(true, null);
            }
            // The list is redrawn with three visible rows, one for an amendment, and dateSelected
            // marks that a prebook date was chosen.
            BookingOperationType operationType = retainContext.job.operationType;
            int visibleServiceCount = 3;
            if (operationType == BookingOperationType.AMEND) {
                visibleServiceCount = 1;
            }
            detailsFragment.updateServices(retainContext.jobServiceItems,
                    retainContext.showPrice, visibleServiceCount,
                    dateSelected);

            // make offer
        } else if (requestCode == C.requests.CONFIRM_FIND_PARTNERS_DRIVER && resultCode == RESULT_OK) {
            Logger.INSTANCE.i("On confirm find partners driver result: make offer");
            Price price = (Price) intent.getSerializableExtra("OFFER_PRICE");
            Price extPrice = (Price) intent.getSerializableExtra("OFFER_EXT_PRICE");

            actionExecutor.execute(new SetJobPriceAction(retainContext.job, price, extPrice));
            resetLastCalculatePriceTimeMillis();
            jobActiveModel.makeOffer(retainContext.job, retainContext.jobCalculationResult.offerService,
                    price, customerType,
                    retainContext.jobCalculationResult.date, retainContext.jobCalculationResult.asap);

            // enter cvc
        } else if (requestCode == C.requests.ENTER_CVC
                && resultCode == RESULT_OK
                && intent != null) {
            String securityCode = intent.getStringExtra("TEXT");
            if (StringUtils.isNotEmpty(securityCode)) {
                Logger.INSTANCE.i("On enter cvc result: check service capacity");
                actionExecutor.execute(new EnterSecurityCodeAction(retainContext.job, securityCode));
                resetLastCalculatePriceTimeMillis();
                confirmDoubleButtonView.mainButtonPerformClick();
            }

            // as directed minutes
        } else if (requestCode == C.requests.SET_AS_DIRECTED &&
                resultCode == RESULT_OK) {
            if (intent != null) {
                int minutes = intent.getIntExtra("NUMBER_PICKER_MINUTES", 0);
                if (minutes > 0) {
                    Logger.INSTANCE.i("On set as directed result: recalculate delay and price");
                    changeAsDirectedMinutes(minutes);
                    recalculateSelectedServiceDelayAndPrice();
                }
            }
        }
    }

    /**
     * In an amendment, switching from a delivery to a passenger service clears the stop contacts
     * and adds the job contact as a passenger. The old calculation result and error are dropped,
     * so the confirm chain waits until the new service's calculations arrive.
     */
    @Override
    public void onServiceChanged(JobService service) {
        Logger.INSTANCE.i("On service changed: " + service.caption);

        if (retainContext.job.operationType == BookingOperationType.AMEND) {
            JobService currentService = retainContext.job.service;
            if (currentService.delivery && !service.delivery) {
                changeJobContextToPassengerService(retainContext.job);
            }
        }

        if (slidingLayoutBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            slidingLayoutBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        retainContext.jobCalculationErrorMessage = null;
        retainContext.jobCalculationResult = null;
        actionExecutor.execute(new SetJobServiceAction(retainContext.job, service));

        optionsFragment.updateServiceView(service);
        updateConfirmServiceTextView();

        // Released before the special instructions are reloaded; that reload (case C.tasks.LOAD_AVAILABLE_SPECIAL_INSTRUCTIONS) starts the
        // new calculations.
        calculateModel.release();

        dataLoadingModel.loadSpecialInstructions(retainContext.job.service,
                JobHelper.getAmendJobId(retainContext.job), true);

        // Shows the new service's modifiers from its last known price.
        updateModifiersView(findBookingServiceItem(service).discount);
    }

    /**
     * Text: none gives empty text, one modifier shows its reason, more than one shows a general
     * message. Visibility: an empty list slides the label out to the right over 300 ms and then
     * hides it; a new list makes it visible at alpha 0 and waits for layout so its width is known
     * before sliding it in from that offset.
     */
    private void updateModifiersView(@Nullable DiscountInfoDto discount) {
        modifierTextView.clearAnimation();
        if (discount == null || discount.mobileAppModifiers == null
                || discount.mobileAppModifiers.isEmpty()) {
            modifierTextView.setText("");
        } else {
            if (discount.mobileAppModifiers.size() == 1) {
                modifierTextView.setText(discount.mobileAppModifiers.get(0).reason);
            } else {
                modifierTextView.setText(R.string.bookingDetailsActivity_moreThanOneDiscountApplied_msg);
            }
        }

        if (discount == null || discount.mobileAppModifiers == null
                || discount.mobileAppModifiers.isEmpty()) {
            if (modifierTextView.getVisibility() == View.VISIBLE) {
                modifierTextView.animate().translationX(modifierTextView.getWidth())
                        .alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        modifierTextView.setVisibility(View.GONE);
                    }
                }).start();
            }
        } else {
            if (modifierTextView.getVisibility() != View.VISIBLE) {
                modifierTextView.setVisibility(View.VISIBLE);
                modifierTextView.setAlpha(0f);
                modifierTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                modifierTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                modifierTextView.setTranslationX(modifierTextView.getWidth());
                                modifierTextView.animate()
                                        .translationX(0)
                                        .alpha(1)
                                        .setDuration(300)
                                        .setListener(null)
                                        .start();
                            }
                        }
                );
            }
        }
    }

    /**
     * Contacts belong only to delivery stops here, so they are cleared; the job contact is added
     * as a passenger once, skipped if already in the list.
     */
    private void changeJobContextToPassengerService(JobContext jobContext) {
        for (Stop stop : jobContext.stops) {
            stop.contact = null;
        }
        if (!jobContext.passengers.contains(jobContext.contact)) {
            jobContext.passengers.add(jobContext.contact);
        }
    }

    @Override
    public void onServiceListClosed() {
        slidingLayoutBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Offer services cannot be prebooked, so they only get a message. A pickup with arrival
     * details opens the flight, train or ship screen by address kind (the ship screen also gets
     * the PICKUP type); any other pickup opens the date and time picker.
     */
    public void onScheduleButtonClick() {
        if (BooleanUtils.isFalse(retainContext.job.service.offerService)) {
            Address pickupAddress = retainContext.job.getPickupAddress();
            if (retainContext.job.isArrivalDetailsExist()) {
                Logger.INSTANCE.i("on schedule button click: open arrival details activity");

                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("JOB_CONTEXT", retainContext.job);
                intent.putExtra("ADDRESS", pickupAddress);
                intent.putExtra("CHANGE_ARRIVAL_DETAILS", true);

                if (JobHelper.isAirportAddress(pickupAddress)) {
                    intent.setClass(this, flightDetailsActivityClass);
                } else if (JobHelper.isTrainStationAddress(pickupAddress)) {
                    intent.setClass(this, trainStationDetailsActivityClass);
                } else if (JobHelper.isShipTerminalAddress(pickupAddress)) {
                    intent.setClass(this, shipTerminalDetailsActivityClass);
                    intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
                }
                startActivity(intent);
                ActivityAnimationUtils.startActivityInUp(this);
            } else {
                Logger.INSTANCE.i("on schedule button click: show date time dialog");
                showDateTimeDialog();
            }
        } else {
            showMessageFragment(getString(R.string.bookingDetailsActivity_offerServicePrebookFailed,
                    retainContext.job.service.caption));
        }
    }

    /**
     * The action runs only after the panel's slide-out ends, so the next screen does not open over
     * a moving panel.
     */
    public void onBookingOptionsAddStopClicked() {
        closeOptionsDialog(new Callable<Void>() {
            public Void call() {
                onAddStopClick();
                return null;
            }
        });
    }

    public void onBookingOptionsChangePaymentTypeClicked() {
        closeOptionsDialog(new Callable<Void>() {
            public Void call() {
                showPaymentDialog(null);
                return null;
            }
        });
    }

    /**
     * Rebuilds the labels from scratch; each label's realIndex is its stop index. The loop stops
     * at the first stop without coordinates, so for stops A (located), B (not located), C
     * (located) only A gets a label.
     */
    private void recreateStopViewsOnMap() {
        if (ArrayUtils.isNotEmpty(stopViews)) {
            stopViews.clear();
            mapViewsMask.removeAllViews();
        }

        for (int i = 0; i < retainContext.job.stops.size(); i++) {
            if (retainContext.job.stops.get(i).address.latitude == null
                    || retainContext.job.stops.get(i).address.longitude == null) {
                break;
            }
            RelativeLayout stopView = createStopView(retainContext.job.stops.get(i), i);
            mapViewsMask.addView(stopView);
            stopViews.add(new MapAddressesOverlay.StopViewObject(new Point(0, 0), stopView));
        }
    }

    /**
     * Priority: a selected offer service, then an offer found by calculation, then amendment
     * wording, then the plain request text with the service caption. With no service nothing is
     * changed.
     */
    private void updateConfirmServiceTextView() {
        JobService service = retainContext.job.service;
        if (service != null && BooleanUtils.isTrue(service.offerService)) {
            confirmButtonTextView.setText(getString(
                    R.string.bookingDetailsActivity_requestBooking,
                    retainContext.job.service.caption));
        } else if (retainContext.jobCalculationResult != null
                && retainContext.jobCalculationResult.offerService != null) {
            confirmButtonTextView.setText(R.string.bookingDetailsActivity_confirmOfferButton);
        } else if (retainContext.job.operationType == BookingOperationType.AMEND) {
            confirmButtonTextView.setText(R.string.bookingDetailsActivity_confirmChangesButton);
        } else if (retainContext.job.service != null) {
            confirmButtonTextView.setText(getString(
                    R.string.bookingDetailsActivity_requestBooking,
                    service.caption));
        }
    }

    /**
     * A journey time of 0 hides the view. A prebook shows the journey length in minutes; ASAP
     * shows an arrival estimate from the calculation date (or now) plus journey time plus delay.
     * Example: 14:00 plus 25 plus 7 minutes gives 14:32 in HH:mm.
     */
    private void updateJourneyTimeTextView() {
        if (retainContext.jobCalculationResult.journeyTime != 0) {
            journeyTimeTextView.setVisibility(View.VISIBLE);
            if (BooleanUtils.isFalse(retainContext.job.asap)) {
                journeyTimeTextView.setText(getResources().getQuantityString(R.plurals.bookingDetailsActivity_journeyTime,
                        retainContext.jobCalculationResult.journeyTime, retainContext.jobCalculationResult.journeyTime));
            } else {
                Date date = retainContext.jobCalculationResult.date != null ?
                        (new Date(retainContext.jobCalculationResult.date.getTime())) : new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MINUTE, retainContext.jobCalculationResult.journeyTime);

                if (retainContext.jobCalculationResult.delay != null) {
                    calendar.add(Calendar.MINUTE, retainContext.jobCalculationResult.delay);
                }

                date = calendar.getTime();
                journeyTimeTextView.setText(getString(R.string.bookingDetailsActivity_approximateTimeOfArrival,
                        new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)));
            }
        } else {
            journeyTimeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks prices as loading: the confirm button is disabled and the journey time hidden until a
     * result arrives.
     */
    private void startConfirmButtonAnimation() {
        setMainButtonEnabled(false);
        journeyTimeTextView.setVisibility(View.GONE);
    }

    /**
     * A prebook needs a job price. ASAP needs a calculation result and either a price or an offer
     * service found by calculation.
     */
    private void stopConfirmButtonAnimation() {
        Logger.INSTANCE.d("STOP CONFIRM BUTTON ANIMATION");
        if (!retainContext.job.asap) {
            setMainButtonEnabled(retainContext.job.price != null);
        } else {
            setMainButtonEnabled(retainContext.jobCalculationResult != null
                    && (retainContext.job.price != null || retainContext.jobCalculationResult.offerService != null));
        }
    }

    /**
     * On the first enable after the regions and surge data have arrived, the setDestination
     * analytics event is sent once with the service's surge index (0 when absent); the sent flag
     * keeps it from being repeated.
     */
    private void setMainButtonEnabled(boolean enable) {
        confirmDoubleButtonView.setMainButtonEnabled(enable);

        if (enable && retainContext.isSetDestinationEventDataReady()) {
            Double surgeIndex = retainContext.surgeIndices.get(retainContext.job.service.code);
            analyticsManager.setDestination(retainContext.job.asap, customerType, retainContext.job.price,
                    retainContext.job.service.caption,
                    retainContext.pickUpRegion.getCity(), retainContext.dropOffRegion.getCity(),
                    retainContext.pickUpRegion.getCaption(), retainContext.dropOffRegion.getCaption(),
                    retainContext.pickUpRegion.getZone(), retainContext.dropOffRegion.getZone(),
                    retainContext.jobCalculationResult == null ? 0 : retainContext.jobCalculationResult.journeyTime,
                    retainContext.jobCalculationResult == null ? 0 : retainContext.jobCalculationResult.delay,
                    surgeIndex == null ? 0 : surgeIndex);

            retainContext.cleverTapSetDestinationSent = true;
        }
    }

    /**
     * Returns true only when the route uses as-directed, unknown destination or wait-and-return
     * and the service allows it; a disallowed mode also shows a message. A plain route or missing
     * route info returns false, which hides the route label.
     */
    private boolean validateRouteInfoSettings() {
        RouteInfo routeInfo = retainContext.job.routeInfo;
        if (routeInfo == null) return false;
        if (routeInfo.asDirected) {
            if (retainContext.job.service.routeSettings.asDirectedAvailable) {
                return true;
            } else {
                showMessageFragment(getString(R.string.bookingDetailsActivity_asDirectedUnavailable));
                return false;
            }
        } else if (routeInfo.destinationUnknown) {
            if (retainContext.job.service.routeSettings.destinationUnknownAvailable) {
                return true;
            } else {
                showMessageFragment(
                        getString(R.string.bookingDetailsActivity_destinationUnknownUnavailable)
                );
                return false;
            }
        } else if (routeInfo.waitAndReturn) {
            if (retainContext.job.service.routeSettings.waitAndReturnAvailable) {
                return true;
            } else {
                showMessageFragment(
                        getString(R.string.bookingDetailsActivity_waitAndReturnUnavailable)
                );
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks in order and stops at the first failure, each failure opening its own screen or
     * message: a service is chosen, an offer service is not prebooked, an amendment does not
     * become an offer, a calculation result exists, the payment type is supported, a card and CVC
     * are present, and the as-directed time is in range.
     */
    private boolean validateOptions() {
        if (retainContext.job.service == null) {
            showMessageFragment(R.string.bookingDetailsActivity_serviceRequired_msg);
            return false;
        }
        if (retainContext.jobCalculationResult != null && !retainContext.jobCalculationResult.asap) {
            if (BooleanUtils.isTrue(retainContext.job.service.offerService)) {
                showMessageFragment(getString(
                        R.string.bookingDetailsActivity_offerServicePrebookFailed,
                        retainContext.job.service.caption));
                return false;
            }
        }
        if (retainContext.job.operationType == BookingOperationType.AMEND) {
            if (BooleanUtils.isTrue(retainContext.job.service.offerService)
                    || (retainContext.jobCalculationResult != null
                    && retainContext.jobCalculationResult.offerService != null)) {
                showMessageFragment(R.string.bookingDetailsActivity_switchServiceForAmendJob);
                return false;
            }
        }
        // A missing result with a locked pickup circuit asks for a new time instead of confirming.
        // Otherwise the result of a just selected service is still to come, so nothing is
        // confirmed yet.
        if (retainContext.jobCalculationResult == null) {
            BookingDetailsServiceItem jobServiceItem = findBookingServiceItem(retainContext.job.service);
            if (jobServiceItem.priceResponseStatus == ResponseStatus.PICKUP_CIRCUIT_LOCKED) {
                showPickupCircuitDateTimeDialog();
            }
            return false;
        }
        // With no price and a PAYMENT_TYPE_NOT_SUPPORTED status, the payment picker opens with the
        // server's message.
        if (retainContext.job.price == null) {
            BookingDetailsServiceItem jobServiceItem = findBookingServiceItem(retainContext.job.service);
            if (jobServiceItem.priceResponseStatus == ResponseStatus.PAYMENT_TYPE_NOT_SUPPORTED) {
                showPaymentDialog(retainContext.jobCalculationErrorMessage);
                return false;
            }
        }
        // For a payment type that takes cards, a job without a card must add one, except for the
        // EPP_ALL, EPP_NEW and CUSTOM providers.
        if (BooleanUtils.isTrue(retainContext.job.paymentTypePojo.creditCardsAvailable)) {
            CreditCardSettings settings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
            CreditCardType creditCardType = settings.creditCardType;
            if (retainContext.job.creditCard == null
                    && creditCardType != CreditCardType.EPP_ALL
                    && creditCardType != CreditCardType.EPP_NEW
                    && creditCardType != CreditCardType.CUSTOM) {
                Logger.INSTANCE.i("Validate credit card: show add credit card fragment");
                showAddCreditCardDialog(C.requests.ADD_CREDIT_CARD_ON_CONFIRM_BOOKING);
                return false;
            } else if (CreditCardUtils.checkCvcRequired(retainContext.job, creditCardType)
                    && retainContext.job.creditCard != null
                    && StringUtils.isBlank(retainContext.job.creditCard.securityNumber)) {
                // When a CVC is required for a job card that has none yet, it is asked for under
                // request code C.requests.ENTER_CVC.
                Logger.INSTANCE.i("Validate credit card: show enter CVC screen");
                showEnterCvcDialog();
                return false;
            }
        }
        return validateAsDirectedLimit();
    }


    /**
     * Asks for the security code of the job card, passing the card's number type; the code returns
     * under C.requests.ENTER_CVC.
     */
    private void showEnterCvcDialog() {
        Logger.INSTANCE.i("show enter cvc dialog");
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ENTER_CVC_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("CREDIT_CARD_TYPE",
                CreditCardUtils.getCreditCardNumberTypeByName(retainContext.job.creditCard.type));
        startActivityForResult(intent, C.requests.ENTER_CVC);
    }

    /**
     * Does nothing when no payment types are available. Types missing from the selected service's
     * allowed list are marked unavailable, while an empty list allows all. Example: the service
     * allows only CASH, so a CREDIT_CARD type gets available = false.
     */
    public void showPaymentDialog(String errorMessage) {
        Logger.INSTANCE.i("Show select payment dialog");

        List<PaymentType> paymentTypes = actionExecutor.execute(new GetAvailablePaymentTypeAction(customerType));
        if (ArrayUtils.isEmpty(paymentTypes)) {
            return;
        }

        JobService currentService = retainContext.job.service;
        if (currentService != null) {
            List<String> availablePaymentTypes = currentService.getAvailablePaymentTypes();

            if (ArrayUtils.isNotEmpty(availablePaymentTypes)) {
                for (PaymentType paymentType : paymentTypes) {
                    if (!availablePaymentTypes.contains(paymentType.code)) {
                        paymentType.available = false;
                    }
                }
            }
        }

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "SELECT_PAYMENT_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        intent.putExtra("CREDIT_CARDS", retainContext.creditCards);
        intent.putExtra("PAYMENT_TYPES", new ArrayList<>(paymentTypes));
        if (StringUtils.isNotEmpty(errorMessage)) {
            intent.putExtra("PAYMENT_ERROR_MESSAGE", errorMessage);
        }
        startActivityForResult(intent, C.requests.PAYMENT_ACTIVITY);
    }

    /**
     * The discount screen receives the job, and its edited context returns under
     * C.requests.SELECT_DISCOUNT.
     */
    private void showDiscountDialog() {
        Logger.INSTANCE.i("Show discount dialog");
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "DISCOUNTS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("JOB_CONTEXT", retainContext.job);
        startActivityForResult(intent, C.requests.SELECT_DISCOUNT);
    }

    /**
     * The add-card screen gets a payment type that takes cards and whether new cards need a CVC;
     * the request code decides which result branch handles the new card.
     */
    private void showAddCreditCardDialog(int requestCode) {
        Logger.INSTANCE.i("Show credit card dialog");
        PaymentType paymentType = getCreditCardAvailablePaymentType();
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_CREDIT_CARD_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("PAYMENT_METHOD", paymentType);
        intent.putExtra("CVC_REQUIRED", paymentType.cvcRequiredForNewCreditCards);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Prefers the job's own payment type when it takes cards, else the first available type that
     * does, else null.
     */
    private PaymentType getCreditCardAvailablePaymentType() {
        if (BooleanUtils.isTrue(retainContext.job.paymentTypePojo.creditCardsAvailable)) {
            return retainContext.job.paymentTypePojo;
        }
        final List<PaymentType> availablePaymentTypes
                = actionExecutor.execute(new GetAvailablePaymentTypeAction(customerType));
        for (PaymentType paymentType : availablePaymentTypes) {
            if (BooleanUtils.isTrue(paymentType.creditCardsAvailable)) {
                return paymentType;
            }
        }
        return null;
    }

    /**
     * The ASAP subtext shows the selected service's delay when it is positive, otherwise a generic
     * text.
     */
    private void showDateTimeDialog() {
        Logger.INSTANCE.i("showDateTimeDialog");
        Intent intent = createDateTimeFragmentIntent();
        intent.putExtra("DIALOG_TITLE",
                new JobDateTimePickerModalFragment.StringArgument(null));
        intent.putExtra("DIALOG_ASAP_BUTTON_TEXT",
                new JobDateTimePickerModalFragment.StringArgument(R.string.bookingDetailsActivity_setTimeDialog_asap));
        intent.putExtra("IS_PICKUP_CIRCUIT_LOCKED", false);

        BookingDetailsServiceItem jobServiceItem = findBookingServiceItem(
                retainContext.job.service);
        if (jobServiceItem.delay != null && jobServiceItem.delay > 0) {
            intent.putExtra("ASAP_SUBTEXT",
                    new JobDateTimePickerModalFragment.StringArgument(R.string.bookingDetailsActivity_asapSubtext, jobServiceItem.delay));
        } else {
            intent.putExtra("ASAP_SUBTEXT",
                    new JobDateTimePickerModalFragment.StringArgument(R.string.flightDetailsActivity_asapSubtext));
        }
        intent.putExtra("PREBOOK_SUBTEXT", getPrebookIntervalString());
        startActivityForResult(intent, C.requests.SET_JOB_DATE);
    }

    /**
     * Used when the pickup circuit is locked: the title is the server's error, the ASAP subtext
     * invites a service change, and the result returns under
     * C.requests.SET_PICKUP_CIRCUIT_JOB_DATE.
     */
    private void showPickupCircuitDateTimeDialog() {
        Logger.INSTANCE.i("showPickupCircuitDateTimeDialog");
        Intent intent = createDateTimeFragmentIntent();
        intent.putExtra("IS_PICKUP_CIRCUIT_LOCKED", true);
        intent.putExtra("DIALOG_TITLE",
                new JobDateTimePickerModalFragment.StringArgument(retainContext.jobCalculationErrorMessage));

        intent.putExtra("ASAP_SUBTEXT",
                new JobDateTimePickerModalFragment.StringArgument(R.string.bookingDetailsActivity_serviceUnavailableDialog_changeService));
        intent.putExtra("PREBOOK_SUBTEXT", getPrebookIntervalString());
        startActivityForResult(intent, C.requests.SET_PICKUP_CIRCUIT_JOB_DATE);
    }

    /**
     * The earliest selectable time is the service's prebook start, or now plus 30 minutes when
     * unknown. The initial date is the job date, else the prebook start, else that minimum.
     * Example: at 09:00 with no prebook limit, both are 09:30.
     */
    private Intent createDateTimeFragmentIntent() {
        BookingDetailsServiceItem jobServiceItem = findBookingServiceItem(
                retainContext.job.service);

        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "JOB_TIME_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("DIALOG_ASAP_BUTTON_TEXT",
                new JobDateTimePickerModalFragment.StringArgument(null));

        Date minDate = DateUtils.addMinutesToDate(timeProvider.getDate(), 30);
        Date prebookIntervalStartDate = jobServiceItem.prebookIntervalStartDate;
        intent.putExtra("MIN_DATE", prebookIntervalStartDate == null ?
                minDate : prebookIntervalStartDate);
        intent.putExtra("MAX_PREBOOK_MONTHS_AHEAD", MAX_PREBOOK_MONTHS);
        intent.putExtra("PREBOOK_TEXT",
                new JobDateTimePickerModalFragment.StringArgument(R.string.flightDetailsActivity_prebookText));

        Date jobInitialDate;
        if (retainContext.job.date != null) {
            jobInitialDate = retainContext.job.date;
        } else if (prebookIntervalStartDate != null) {
            jobInitialDate = prebookIntervalStartDate;
        } else {
            jobInitialDate = minDate;
        }
        intent.putExtra("DATE", jobInitialDate);
        intent.putExtra("IS_DATE_TIME_INTERVAL_REQUIRED", true);
        return intent;
    }

    /**
     * Minutes until the prebook start, rounded up to a multiple of 5. Example: 12 minutes gives
     * ceil(12 / 5) × 5 = 15; exactly 10 minutes stays 10. With no known start, 30 is shown.
     */
    private JobDateTimePickerModalFragment.StringArgument getPrebookIntervalString() {
        BookingDetailsServiceItem jobServiceItem = findBookingServiceItem(
                retainContext.job.service);
        JobDateTimePickerModalFragment.StringArgument prebookSubtext;
        if (jobServiceItem != null && jobServiceItem.prebookIntervalStartDate != null) {
            long nowMillis = timeProvider.getTimeMillis();
            long futureIntervalMillis = jobServiceItem.prebookIntervalStartDate.getTime();
            long intervalMinutes = (long) Math.ceil((futureIntervalMillis - nowMillis) / (5d * 60 * 1000)) * 5;
            prebookSubtext = new JobDateTimePickerModalFragment.StringArgument(R.string.bookingDetailsActivity_prebookSubtext,
                    intervalMinutes, MAX_PREBOOK_MONTHS);
        } else {
            prebookSubtext = new JobDateTimePickerModalFragment.StringArgument(R.string.bookingDetailsActivity_prebookSubtext,
                    30, MAX_PREBOOK_MONTHS);
        }
        return prebookSubtext;
    }

    /**
     * The options row is disabled when the slide-in starts, so the panel cannot be opened twice;
     * the close icon becomes tappable only after its fade-in.
     */
    private void showOptionsDialog() {
        Logger.INSTANCE.i("Show options dialog");

        closeOptionFragmentImageView.animate()
                .alpha(1)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        closeOptionFragmentImageView.setEnabled(true);
                    }
                }).start();

        bookingOptionsFragmentContainer.animate()
                .translationY(0)
                .alpha(1)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        optionsLayout.setEnabled(false);
                    }
                }).start();

        animateConfirmViewBg(ContextCompat.getColor(this, R.color.confirm_address_layout_bg),
                ContextCompat.getColor(this, R.color.confirm_address_layout_transparent_bg));
        isOptionsFragmentOpened = true;
    }

    /**
     * The open flag is cleared at once. The panel's scroll reset, the options row and the optional
     * action wait for the 400 ms slide-out to end; an exception from the action is caught and
     * ignored.
     */
    public void closeOptionsDialog(final Callable<Void> action) {
        Logger.INSTANCE.i("Close options dialog");

        animateConfirmViewBg(ContextCompat.getColor(this, R.color.confirm_address_layout_transparent_bg),
                ContextCompat.getColor(this, R.color.confirm_address_layout_bg));

        closeOptionFragmentImageView.animate()
                .alpha(0)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        closeOptionFragmentImageView.setEnabled(false);
                    }
                }).start();

        bookingOptionsFragmentContainer.animate()
                .translationY(AppUtils.getScreenHeight())
                .alpha(0)
                .setDuration(400)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        optionsFragment.scrollToTop();
                        optionsLayout.setEnabled(true);
                        if (action != null) {
                            try {
                                action.call();
                            } catch (Exception e) {
                            }
                        }
                    }
                }).start();
        isOptionsFragmentOpened = false;
    }

    /**
     * The view animator runs with no property change and is used only for its update callback,
     * which mixes the two colours by the animated fraction.
     */
    private void animateConfirmViewBg(int startColor, int endColor) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        confirmDoubleButtonView.animate().setDuration(400)
                .setUpdateListener(valueAnimator ->
                        confirmDoubleButtonView
                                .setBackgroundColor((int) evaluator
                                        .evaluate(valueAnimator.getAnimatedFraction(),
                                                startColor,
                                                endColor)
                                )
                )
                .start();
    }

    /**
     * Routes that are not as-directed always pass. Otherwise the minutes must lie in [service
     * minimum, stored maximum] inclusive, with a minimum of 0 and a maximum of 1380 when unset.
     * Example: min 60 and 45 minutes opens the minutes picker and returns false; 120 passes.
     */
    public boolean validateAsDirectedLimit() {
        if (retainContext.job.routeInfo == null
                || !retainContext.job.routeInfo.asDirected) {
            return true;
        }

        final int maxAsDirectedMinutes = prefs.getInt(
                "MAX_AS_DIRECTED_MINUTES",
                1380);
        Integer minAsDirectedMinutes = retainContext.job.service.routeSettings.minAsDirectedMinutes;
        minAsDirectedMinutes = minAsDirectedMinutes != null ?
                minAsDirectedMinutes : 0;

        if (retainContext.job.routeInfo.asDirectedMinutes >= minAsDirectedMinutes
                && retainContext.job.routeInfo.asDirectedMinutes <= maxAsDirectedMinutes) {
            return true;
        }

        AppUtils.showAsDirectedFragment(this, customerType,
                retainContext.job.routeInfo.asDirectedMinutes,
                minAsDirectedMinutes,
                maxAsDirectedMinutes,
                null);
        return false;
    }

    /**
     * Any switch to a prebook date, or from prebook back to ASAP, stores the new date, takes a
     * fresh calculation snapshot and recalculates every service; staying on ASAP recalculates only
     * the selected service. Delays show only for prebooks.
     */
    public void setJobDateAfterDateDialog(boolean asap, @Nullable Date dateTime) {
        updateJobDateButton(dateTime);
        if (!asap) {
            if (retainContext.job.asap) {
                actionExecutor.execute(new SetJobDateAction(retainContext.job, false, dateTime, 0));

                retainContext.jobCalculationResult = new JobCalculationResult(retainContext.job);
                recalculateAllServicesDelaysAndPrices();
            } else {
                actionExecutor.execute(new SetJobDateAction(retainContext.job, false, dateTime, 0));

                retainContext.jobCalculationResult = new JobCalculationResult(retainContext.job);
                recalculateAllServicesDelaysAndPrices();
            }
        } else {
            if (!retainContext.job.asap) {
                actionExecutor.execute(new SetJobDateAction(retainContext.job, true, null, 0));

                retainContext.jobCalculationResult = new JobCalculationResult(retainContext.job);
                recalculateAllServicesDelaysAndPrices();
            } else {
                recalculateSelectedServiceDelayAndPrice();
            }
        }
        detailsFragment.updateAllDelaysVisibility(!asap);
    }

    /**
     * As-directed minutes are stored on the last stop, and the labels are rebuilt.
     */
    private void changeAsDirectedMinutes(int minutes) {
        actionExecutor.execute(new SetAsDirectedDropoffStopAction(retainContext.job,
                retainContext.job.stops.size() - 1,
                minutes
        ));
        recreateStopViewsOnMap();
    }

    /**
     * Runs after payment types load: fills booking defaults, then refreshes payment, discount,
     * options panel and date. Cards are loaded when the customer may use them; otherwise only the
     * add-card button is re-evaluated, which the card list result also does.
     */
    public void initBookingData() {
        actionExecutor.execute(factory
                .getInitBookingDataForCustomerAction(retainContext.job, customerType));

        getShowPriceSetting();

        updatePaymentTypeView(retainContext.job.paymentTypePojo,
                retainContext.job.creditCard, retainContext.job.payPalAccount);
        updateDiscountTextView();
        updateOptionsFragmentPaymentView();
        optionsFragment.updateCallerContactViews();
        optionsFragment.updatePassengersLayout();
        updateScheduleDateTextView();

        if (ProfileUtils.checkCreditCardAvailable(actionExecutor, customerType)) {
            creditCardModel.loadCreditCards(customerType,
                    JobHelper.getAmendJobId(retainContext.job));
        } else {
            updateAddCardLayoutVisibility();
        }
    }

    /**
     * For pickups with arrival details, an already arrived passenger shows "pick up now";
     * otherwise the arrival time adjusted by the pickup delay is shown. Delays are shown only
     * while not arrived.
     */
    private void updateScheduleDateTextView() {
        if (retainContext.job.isArrivalDetailsExist()) {
            ArrivalDetails arrivalDetails = retainContext.job.stops.get(0).arrivalDetails;
            //BOOK NOW
            if (BooleanUtils.isTrue(arrivalDetails.arrived)) {
                updateJobDateButton(null);
            } else {
                updateJobDateButton(DateUtils.setMinutes(arrivalDetails.arrivalTime,
                        arrivalDetails.pickupTimeDelay != null ? arrivalDetails.pickupTimeDelay : 0));
            }
            detailsFragment.updateAllDelaysVisibility(BooleanUtils.isFalse(arrivalDetails.arrived));
        } else {
            updateJobDateButton(retainContext.job.date);
        }
    }

    /**
     * The label shows the as-directed time or the unknown-destination text, and tapping it edits
     * the last stop. A disallowed or plain route hides it.
     */
    private void updateRouteInfoTextView() {
        if (validateRouteInfoSettings()) {
            RouteInfo routeInfo = retainContext.job.routeInfo;
            if (routeInfo.asDirected) {
                updateAsDirectedTextView();
            } else if (routeInfo.destinationUnknown) {
                updateDestinationUnknownTextView();
            }

            asDirectedTextView.setOnClickListener(new OnOneClickAdapter() {

                @Override
                public void onOneClick(View v) {
                    int position = retainContext.job.stops.size() - 1;
                    onEditStopClick(position,
                            JobHelper.getAddressSearchType(retainContext.job.stops,
                                    retainContext.job.stops.get(position)));
                }

            });
        } else {
            asDirectedTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Labels, route and the options stop list are all redrawn after any change to the stops.
     */
    public void stopListChanged() {
        recreateStopViewsOnMap();
        mapFragment.updateRoute(retainContext.job, true);
        optionsFragment.updateStopList();
    }

    /**
     * Swaps the selected service to the front; if several match, the last wins, and with no match
     * nothing moves. Example: [A, B, C] with C selected gives [C, B, A]. An amendment whose
     * service cannot change shows only that first row and stops the list from resizing to its
     * content.
     */
    public void updateServicesRecyclerView() {
        int position = 0;
        for (int i = 0; i < retainContext.jobServiceItems.size(); i++) {
            if (retainContext.jobServiceItems.get(i).service.equals(retainContext.job.service)) {
                position = i;
            }
        }
        Collections.swap(retainContext.jobServiceItems, 0, position);
        ArrayList<BookingDetailsServiceItem> items = retainContext.jobServiceItems;
        int visibleServicesCount = 3;
        if (retainContext.job.operationType == BookingOperationType.AMEND) {
            visibleServicesCount = 1;
            if (!canChangeService()) {
                //убираем возм. проскроллить список сервисов
                items = Lists.newArrayList(retainContext.jobServiceItems.get(0));
                detailsFragment.setResizeRecyclerByContent(false);
            }
        }
        detailsFragment.updateServices(items,
                retainContext.showPrice,
                visibleServicesCount, !retainContext.job.asap);
    }

    /**
     * A new booking (no original status) or an amendment of a job still in BOOKED status may
     * change service.
     */
    private boolean canChangeService() {
        return retainContext.unamendedJobStatus == null
                || retainContext.unamendedJobStatus == BookingStatus.BOOKED;
    }

    private void getShowPriceSetting() {
        retainContext.showPrice = actionExecutor.execute(new CheckShowPriceAction(
                customerType, retainContext.job.routeInfo));
    }

    private void resetLastCalculatePriceTimeMillis() {
        retainContext.lastCalculatePriceTimeMillis = timeProvider.getTimeMillis();
    }

    /**
     * Drops pending calculations and the job price, sets the progress count to the number of
     * services, then starts a calculation for each.
     */
    public void recalculateAllServicesDelaysAndPrices() {
        Logger.INSTANCE.i("Recalculate all services delays and prices");
        calculateModel.release();
        actionExecutor.execute(new SetJobPriceAction(retainContext.job, null, null));
        detailsFragment.startProgress(retainContext.jobServiceItems.size());
        for (BookingDetailsServiceItem item : retainContext.jobServiceItems) {
            updateJobServiceDelayAndPrice(item.service);
        }
    }

    /**
     * Recalculates the selected service plus every service with no price yet. Example: four
     * services with A selected, B priced and C and D unpriced give a progress count of 3 and
     * requests for A, C and D.
     */
    public void recalculateSelectedServiceDelayAndPrice() {
        Logger.INSTANCE.i("Recalculate selected service delay and price");
        calculateModel.release();
        actionExecutor.execute(new SetJobPriceAction(retainContext.job, null, null));

        Iterable<BookingDetailsServiceItem> newServices = Iterables
                .filter(retainContext.jobServiceItems, (item) ->
                        item.price == null
                                && !item.service.equals(retainContext.job.service)
                );

        detailsFragment.startProgress(Iterables.size(newServices) + 1);
        updateJobServiceDelayAndPrice(retainContext.job.service);
        for (BookingDetailsServiceItem item : newServices) {
            updateJobServiceDelayAndPrice(item.service);
        }
    }

    /**
     * A null service is skipped. Each request resets the price timestamp used by onResume.
     */
    private void updateJobServiceDelayAndPrice(JobService jobService) {
        if (jobService == null) {
            return;
        }
        resetLastCalculatePriceTimeMillis();

        // Jobs with arrival details get an arrival-based delay, except at ship terminals. ASAP
        // jobs get a plain delay; both are handled in cases C.tasks.CALCULATE_DELAY and C.tasks.CALCULATE_ARRIVAL_DELAY, and chain price, journey
        // time and prebook limit only on OK.
        if (retainContext.job.isArrivalDetailsExist()
                && !JobHelper.isShipTerminalAddress(retainContext.job.getPickupAddress())) {
            calculateModel.calculateArrivalDelay(retainContext.job, jobService, customerType);
        } else if (retainContext.job.asap) {
            calculateModel.calculateDelay(retainContext.job, jobService, customerType);
        } else {
            // Prebooks need no delay and request all three calculations at once. The price result
            // comes back as C.tasks.CALCULATE_PREBOOK_PRICE.
            retainContext.jobCalculationResult = new JobCalculationResult(retainContext.job);
            calculateModel.calculateJourneyTime(retainContext.job, jobService,
                    retainContext.job.asap, retainContext.job.date, customerType);
            calculateModel.calculatePrice(retainContext.job, customerType, jobService,
                    retainContext.job.asap,
                    retainContext.job.date,
                    retainContext.job.service.equals(jobService),
                    C.tasks.CALCULATE_PREBOOK_PRICE);
            calculateModel.calculatePrebookLimit(retainContext.job,
                    retainContext.job.date == null ? timeProvider.getDate() : retainContext.job.date,
                    jobService, customerType);
        }
    }

    /**
     * Stores the payment type, re-evaluates the add-card button and recalculates, since prices
     * depend on the payment type.
     */
    private void addPaymentType(PaymentType selectedPaymentMethod) {
        actionExecutor.execute(new AddPaymentTypeAction(retainContext.job, selectedPaymentMethod));
        updateAddCardLayoutVisibility();
        recalculateSelectedServiceDelayAndPrice();
    }

    /**
     * A job holds either a card or a PayPal account, so each setter clears the other before
     * storing its own.
     */
    private void setPayPalPaymentType(PaymentType selectedPaymentMethod, PayPalAccount newPayPalAccount) {
        actionExecutor.execute(new SetPayPalAccountAction(retainContext.job, newPayPalAccount));
        retainContext.job.creditCard = null;
        updatePaymentTypeView(selectedPaymentMethod, null, newPayPalAccount);
        addPaymentType(selectedPaymentMethod);
    }

    private void setCreditCardPaymentType(PaymentType selectedPaymentMethod, CreditCardDto creditCard) {
        actionExecutor.execute(new SetJobCreditCardAction(retainContext.job, creditCard));
        retainContext.job.payPalAccount = null;
        updatePaymentTypeView(selectedPaymentMethod, creditCard, null);
        addPaymentType(selectedPaymentMethod);
    }

    private void setSimplePaymentType(PaymentType selectedPaymentMethod) {
        retainContext.job.creditCard = null;
        retainContext.job.payPalAccount = null;
        updatePaymentTypeView(selectedPaymentMethod, null, null);
        addPaymentType(selectedPaymentMethod);
    }

    /**
     * Priority is card (its short number, or the type name when the number is empty), then PayPal
     * email, then payment type name; with nothing at all the text is hidden.
     */
    private void updatePaymentTypeView(PaymentType paymentType, CreditCardDto creditCard, PayPalAccount payPalAccount) {
        paymentTextView.setVisibility(View.VISIBLE);
        if (creditCard != null) {
            paymentImageView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(creditCard.number)) {
                paymentTextView.setText(getShortCreditCardNumber(creditCard.number));
            } else {
                paymentTextView.setText(paymentType.name);
            }
            paymentImageView.setImageResource(CreditCardUtils
                    .getCreditCardNumberTypeResourceId(creditCard.type));
        } else {
            if (payPalAccount != null) {
                paymentImageView.setVisibility(View.VISIBLE);
                paymentTextView.setText(payPalAccount.email);
                paymentImageView.setImageResource(R.drawable.ic_paypal);
            } else if (paymentType != null) {
                paymentImageView.setVisibility(View.GONE);
                paymentTextView.setText(paymentType.name);
            } else {
                paymentImageView.setVisibility(View.GONE);
                paymentTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one discount, first match winning: promo code, voucher, loyalty card. A promo code or
     * voucher is reported to analytics each time it is shown.
     */
    private void updateDiscountTextView() {
        if (retainContext.job.promoCode != null) {
            discountTextView.setVisibility(View.VISIBLE);
            discountTextView.setText(getString(R.string.bookingDetailsActivity_discount,
                    retainContext.job.promoCode.discount,
                    retainContext.job.promoCode.number));

            analyticsManager.discountApplied(customerType, retainContext.job.promoCode.number);
        } else if (retainContext.job.voucher != null) {
            discountTextView.setVisibility(View.VISIBLE);
            discountTextView.setText(getString(R.string.bookingDetailsActivity_discountVoucher,
                    retainContext.job.voucher.discount,
                    retainContext.job.voucher.number));

            analyticsManager.discountApplied(customerType,retainContext.job.voucher.number);
        } else if (retainContext.job.loyaltyCard != null) {
            discountTextView.setVisibility(View.VISIBLE);
            discountTextView.setText(getString(R.string.bookingDetailsActivity_discount,
                    retainContext.job.loyaltyCard.discount,
                    retainContext.job.loyaltyCard.number));
        } else {
            discountTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the as-directed time when in range, else hides it. Examples: 45 gives the minutes
     * text, 60 one hour, 90 one hour and 30 minutes, 120 two hours, 150 two hours and 30 minutes.
     */
    private void updateAsDirectedTextView() {
        final int maxAsDirectedMinutes = prefs.getInt(
                "MAX_AS_DIRECTED_MINUTES",
                1380);
        Integer minAsDirectedMinutes = retainContext.job.service.routeSettings.minAsDirectedMinutes;
        minAsDirectedMinutes = minAsDirectedMinutes != null ?
                minAsDirectedMinutes : 0;
        if (retainContext.job.routeInfo.asDirectedMinutes >= minAsDirectedMinutes
                && retainContext.job.routeInfo.asDirectedMinutes <= maxAsDirectedMinutes) {
            asDirectedTextView.setVisibility(View.VISIBLE);
            if (retainContext.job.routeInfo.asDirectedMinutes < 60) {
                asDirectedTextView.setText(getString(R.string.bookingDetailsActivity_asDirectedMinutes,
                        retainContext.job.routeInfo.asDirectedMinutes));
            } else if (retainContext.job.routeInfo.asDirectedMinutes == 60) {
                asDirectedTextView.setText(R.string.bookingDetailsActivity_asDirectedOneHour);
            } else if (retainContext.job.routeInfo.asDirectedMinutes < 120) {
                asDirectedTextView.setText(getString(R.string.bookingDetailsActivity_asDirectedOneHourAndMinutes,
                        retainContext.job.routeInfo.asDirectedMinutes % 60));
            } else {
                if (retainContext.job.routeInfo.asDirectedMinutes % 60 == 0) {
                    asDirectedTextView.setText(getString(R.string.bookingDetailsActivity_asDirectedHours,
                            retainContext.job.routeInfo.asDirectedMinutes / 60));
                } else {
                    asDirectedTextView.setText(getString(R.string.bookingDetailsActivity_asDirectedHoursAndMinutes,
                            retainContext.job.routeInfo.asDirectedMinutes / 60,
                            retainContext.job.routeInfo.asDirectedMinutes % 60));
                }
            }
        } else {
            asDirectedTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Unknown destination has no duration, only a fixed text.
     */
    private void updateDestinationUnknownTextView() {
        asDirectedTextView.setVisibility(View.VISIBLE);
        asDirectedTextView.setText(R.string.bookingDetailsActivity_destinationUnknown);
    }

    /**
     * The add-card button appears only when the job has no card, no cards are known, the type is
     * not CREDIT_CARD, the provider is not CUSTOM, no internal payment page is used and the
     * customer may use cards. It fades over 300 ms and is made invisible rather than gone, so the
     * layout keeps its space.
     */
    private void updateAddCardLayoutVisibility() {
        CreditCardSettings settings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
        if (retainContext.job.creditCard == null
                && ArrayUtils.isEmpty(retainContext.creditCards)
                && retainContext.job.paymentTypePojo != null
                && !retainContext.job.paymentTypePojo.code.equals("CREDIT_CARD")
                && settings.creditCardType != CreditCardType.CUSTOM
                && !settings.internalPaymentPageUsed
                && ProfileUtils.checkCreditCardAvailable(actionExecutor, customerType)) {
            addCardLayout.animate()
                    .alpha(1)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            addCardLayout.setVisibility(View.VISIBLE);
                        }
                    }).start();
        } else {
            addCardLayout.animate()
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            addCardLayout.setVisibility(View.INVISIBLE);
                        }
                    }).start();
        }
    }

    /**
     * The first call for a stop marks it positioned, shows it centred on its point and moves it
     * forward in the list while the earlier label sits lower on screen, keeping the list sorted by
     * y. The call for the last stop then re-stacks every label, and each call fixes the horizontal
     * side.
     */
    public void updateStopViewPosition(int realIndex, Point stopViewPoint) {
        if (stopViews.get(realIndex).realIndex == -1) {
            MapAddressesOverlay.StopViewObject stopViewObj = stopViews.get(realIndex);
            stopViewObj.realIndex = realIndex;
            stopViewObj.stopView.setVisibility(View.VISIBLE);
            stopViewObj.point = stopViewPoint;
            stopViewObj.xState = MapAddressesOverlay.StopViewPositionState.MIDDLE;
            stopViewObj.stopView.setX(stopViewPoint.x - AppUtils.dpToPx(240 / 2));
            stopViewObj.stopView.setY(stopViewPoint.y);

            if (realIndex > 0) {
                for (int i = realIndex; i > 0; i--) {
                    if (stopViews.get(i - 1).point.y > stopViews.get(i).point.y) {
                        Collections.swap(stopViews, i - 1, i);
                    }
                }
            }
        }
        MapAddressesOverlay.StopViewObject obj = null;
        for (int i = 0; i < stopViews.size(); i++) {
            if (stopViews.get(i).realIndex == realIndex) {
                obj = stopViews.get(i);
                break;
            }
        }
        if (obj == null) return;

        // point's update
        obj.point = stopViewPoint;
        //y pos:
        if (realIndex == stopViews.size() - 1) {
            for (int i = 0; i < stopViews.size(); i++) {
                if (i == 0) {
                    stopViews.get(i).difference = 0;
                    stopViews.get(i).stopView.setY(stopViews.get(i).point.y);
                } else {
                    if (stopViews.get(i).point.y - (stopViews.get(i - 1).point.y + stopViews.get(i - 1).difference)
                            < AppUtils.dpToPx(44)) {
                        stopViews.get(i).point = stopViews.get(i - 1).point;
                        stopViews.get(i).difference = stopViews.get(i - 1).difference + AppUtils.dpToPx(44);
                        stopViews.get(i).stopView
                                .setY(stopViews.get(i).point.y + stopViews.get(i).difference);
                    } else {
                        stopViews.get(i).difference = 0;
                        stopViews.get(i).stopView.setY(stopViews.get(i).point.y);
                    }
                }
            }
        }
        //x pos:
        if (stopViewPoint.x - AppUtils.dpToPx(240 / 2) < 0) {
            if (obj.xState == MapAddressesOverlay.StopViewPositionState.MIDDLE) {
                final MapAddressesOverlay.StopViewObject stopViewObj = obj;
                obj.stopView.animate()
                        .translationX(stopViewPoint.x)
                        .setDuration(125)
                        .setInterpolator(new LinearInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                stopViewObj.stopView.setX(stopViewPoint.x);

                                stopViewObj.xState = MapAddressesOverlay.StopViewPositionState.TO_RIGHT_SIDE;
                            }
                        })
                        .start();
            } else if (obj.xState == MapAddressesOverlay.StopViewPositionState.TO_RIGHT_SIDE) {
                obj.stopView.setX(stopViewPoint.x);
            }
        } else if (stopViewPoint.x + AppUtils.dpToPx(240 / 2) > AppUtils.getScreenWidth()) {
            if (obj.xState == MapAddressesOverlay.StopViewPositionState.MIDDLE) {
                final MapAddressesOverlay.StopViewObject stopViewObj = obj;
                obj.stopView.animate()
                        .translationX(stopViewPoint.x - AppUtils.dpToPx(240))
                        .setDuration(125)
                        .setInterpolator(new LinearInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                stopViewObj.stopView.setX(stopViewPoint.x - AppUtils.dpToPx(240));

                                stopViewObj.xState = MapAddressesOverlay.StopViewPositionState.TO_LEFT_SIDE;
                            }
                        })
                        .start();
            } else if (obj.xState == MapAddressesOverlay.StopViewPositionState.TO_LEFT_SIDE) {
                obj.stopView.setX(stopViewPoint.x - AppUtils.dpToPx(240));
            }
        } else {
            if (obj.xState == MapAddressesOverlay.StopViewPositionState.TO_LEFT_SIDE
                    || obj.xState == MapAddressesOverlay.StopViewPositionState.TO_RIGHT_SIDE) {
                final MapAddressesOverlay.StopViewObject stopViewObj = obj;
                obj.stopView.animate()
                        .translationX(stopViewPoint.x - AppUtils.dpToPx(240 / 2))
                        .setDuration(125)
                        .setInterpolator(new LinearInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                stopViewObj.stopView.setX(stopViewPoint.x - AppUtils.dpToPx(240 / 2));

                                stopViewObj.xState = MapAddressesOverlay.StopViewPositionState.MIDDLE;
                            }
                        })
                        .start();
            } else if (obj.xState == MapAddressesOverlay.StopViewPositionState.MIDDLE) {
                obj.stopView.setX(stopViewPoint.x - AppUtils.dpToPx(240 / 2));
            }
        }
    }

    /**
     * Keeps the last group with a masked prefix. Example: "4111-1111-1111-1234" becomes "4111 1111
     * 1111 1234", the part from the last space is " 1234", and the result is "* 1234". Without
     * separators the last four digits give the same result.
     */
    private String getShortCreditCardNumber(String number) {
        String result;
        if (number.contains("-") || number.contains(" ")) {
            number = number.replace("-", " ");
            int lastSpace = number.lastIndexOf(" ");
            result = number.substring(lastSpace);
        } else {
            result = " " + number.substring(number.length() - 4);
        }
        result = result.replace(" ", "* ");
        return result;
    }

    /**
     * Both overloads let only the first message through until onResume clears the gate, so chained
     * failures do not stack dialogs.
     */
    @Override
    public void showMessageFragment(int messageResId) {
        if (isDialogShowing) {
            return;
        } else {
            isDialogShowing = true;
        }
        super.showMessageFragment(messageResId);
    }

    @Override
    public void showMessageFragment(String errorMessage) {
        if (isDialogShowing) {
            return;
        } else {
            isDialogShowing = true;
        }
        super.showMessageFragment(errorMessage);
    }

    /**
     * MAKE_OFFER shows a progress dialog with the driver-search text, posted once under the
     * PROGRESS_DIALOG tag.
     */
    @Override
    public void onTaskStarted(int taskId) {
        // Requests listed first block the screen with a progress dialog. C.tasks.CALCULATE_DELAY, C.tasks.CALCULATE_ARRIVAL_DELAY, C.tasks.CALCULATE_PRICE and C.tasks.CALCULATE_PREBOOK_PRICE only
        // disable the confirm button while prices load.
        switch (taskId) {
            case C.tasks.SAVE_CREDIT_CARD:
            case C.tasks.COMPLETE_SAVE_CREDIT_CARD:
            case C.tasks.LOAD_AVAILABLE_SERVICES:
            case C.tasks.LOAD_REFERENCE_SCHEMA:
            case C.tasks.CONFIRM_JOB:
            case C.tasks.START_BOOKING:
            case C.tasks.SAVE_PAYPAL_ACCOUNT:
            case C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION:
            case C.tasks.CALCULATE_OFFER_PRICE:
            case C.tasks.LOAD_AVAILABLE_PAYMENT_TYPES:
                showProgressDialog();
                break;
            case C.tasks.CALCULATE_DELAY:
            case C.tasks.CALCULATE_ARRIVAL_DELAY:
            case C.tasks.CALCULATE_PRICE:
            case C.tasks.CALCULATE_PREBOOK_PRICE:
                startConfirmButtonAnimation();
                break;
            case C.tasks.MAKE_OFFER:
                dialogManager.postOnce(ClientProgressDialogFragment
                        .newInstance(customerType, getString(R.string.bookingDetailsActivity_offerServiceSearchDriver_msg)),
                        "PROGRESS_DIALOG");
                break;
            default:
                break;
        }
    }

    /**
     * Main result dispatcher. Loading chain: START_BOOKING, then LOAD_AVAILABLE_PAYMENT_TYPES,
     * then LOAD_AVAILABLE_SERVICES, then LOAD_AVAILABLE_SPECIAL_INSTRUCTIONS, then delay, price,
     * journey time and prebook limit for each service. Confirmation results then lead to
     * redirects, offers or the main screen.
     */
    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int taskId) {
        switch (taskId) {
            case C.tasks.LOAD_AVAILABLE_PAYMENT_TYPES:
                initBookingData();
                dataLoadingModel.loadAvailableServices(retainContext.job.stops.get(0).address,
                        retainContext.job.routeInfo, JobHelper.getAmendJobId(retainContext.job));
                break;
            // A saved card is set as the job card under the current payment type and added to the
            // known cards; a redirect or an error message are the other outcomes.
            case C.tasks.SAVE_CREDIT_CARD:
            case C.tasks.COMPLETE_SAVE_CREDIT_CARD:
                dismissProgressDialog();
                SaveCreditCardResponse saveCreditCardResponse = (SaveCreditCardResponse) actionResult.value;
                // A card save can still need a redirect. Its completion comes back as result C.requests.REDIRECT_ADD_CREDIT_CARD.
                if (saveCreditCardResponse.redirectInfo != null) {
                    Intent intent = new Intent(this, redirectActivityClass);
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    intent.putExtra("REDIRECT_INFO", saveCreditCardResponse.redirectInfo);
                    startActivityForResult(intent, C.requests.REDIRECT_ADD_CREDIT_CARD);
                    ActivityAnimationUtils.startActivityInUp(this);
                } else if (saveCreditCardResponse.status == ResponseStatus.OK) {
                    setCreditCardPaymentType(retainContext.job.paymentTypePojo, saveCreditCardResponse.creditCard);
                    retainContext.creditCards.add(saveCreditCardResponse.creditCard);
                    optionsFragment.updatePaymentTypeView(retainContext.job.paymentTypePojo,
                            new ShortCreditCard(saveCreditCardResponse.creditCard));
                    analyticsManager.paymentDetailsAdded();
                } else if (StringUtils.isNotBlank(saveCreditCardResponse.errorMessage)) {
                    showMessageFragment(saveCreditCardResponse.errorMessage);
                }
                break;
            // One handler for both delay kinds. A locked pickup circuit without an offer affects
            // the selected service only: its result and error are kept for the dialog, and the
            // service row is marked date-failed for any service.
            case C.tasks.CALCULATE_DELAY:
            case C.tasks.CALCULATE_ARRIVAL_DELAY:
                DelayResponse delayResponse = (DelayResponse) actionResult.value;
                if (delayResponse.status == ResponseStatus.OK
                        || delayResponse.status == ResponseStatus.PICKUP_CIRCUIT_LOCKED) {
                    if (delayResponse.status == ResponseStatus.PICKUP_CIRCUIT_LOCKED && delayResponse.offerService == null) {
                        if (isSelectedService(delayResponse.requestedService)) {
                            retainContext.jobCalculationResult = null;
                            Logger.INSTANCE.i("On calculate delay for service " + delayResponse.requestedService.caption + " result: show service unavailable screen");
                            if (StringUtils.isNotEmpty(delayResponse.errorMessage)) {
                                retainContext.jobCalculationErrorMessage = delayResponse.errorMessage;
                            }

                            // check alternative service flow
                            if (ArrayUtils.isNotEmpty(retainContext.jobServiceItems)
                                    && retainContext.jobServiceItems.size() > 1) {
                                showPickupCircuitDateTimeDialog();
                            } else {
                                AppUtils.showMessageFragment(this,
                                        R.drawable.ic_booking_details_service_unavailable,
                                        getString(R.string.bookingDetailsActivity_serviceUnavailableDialog_title),
                                        delayResponse.errorMessage,
                                        customerType
                                );
                            }
                            stopConfirmButtonAnimation();
                        }
                        detailsFragment.setDateFailed(delayResponse.requestedService);
                    } else if (taskId == C.tasks.CALCULATE_ARRIVAL_DELAY) {
                        Logger.INSTANCE.i("On calculate delay for service " + delayResponse.requestedService.caption + " with arrival details result: success");
                        if (retainContext.job.service.equals(delayResponse.requestedService)) {
                            ArrivalDelayResponse arrivalDelayResponse = (ArrivalDelayResponse) actionResult.value;
                            retainContext.jobCalculationResult = new JobCalculationResult(arrivalDelayResponse);

                            if (delayResponse.status == ResponseStatus.PICKUP_CIRCUIT_LOCKED) {
                                retainContext.jobCalculationResult.asap = true;
                            }
                            if (delayResponse.status == ResponseStatus.OK) {
                                actionExecutor.execute(new SetJobDateAction(retainContext.job, arrivalDelayResponse.asap, arrivalDelayResponse.date, arrivalDelayResponse.delay));
                            }
                            retainContext.jobCalculationErrorMessage = null;
                        }
                        detailsFragment.updateDateView(delayResponse.requestedService,
                                retainContext.job.asap ? delayResponse.delay : null);
                    } else {
                        Logger.INSTANCE.i("On calculate delay for service " + delayResponse.requestedService.caption + " result: success");
                        if (retainContext.job.service.equals(delayResponse.requestedService)) {
                            retainContext.jobCalculationResult = new JobCalculationResult(retainContext.job);
                            retainContext.jobCalculationResult.delay = delayResponse.delay;
                            retainContext.jobCalculationResult.offerService = delayResponse.offerService;
                            if (StringUtils.isNotEmpty(delayResponse.errorMessage)) {
                                retainContext.jobCalculationErrorMessage = delayResponse.errorMessage;
                            } else {
                                retainContext.jobCalculationErrorMessage = null;
                            }
                            if (delayResponse.status == ResponseStatus.OK) {
                                actionExecutor.execute(new SetJobDateAction(retainContext.job, retainContext.job.asap, retainContext.job.date, delayResponse.delay));
                            }
                        }
                        detailsFragment.updateDateView(delayResponse.requestedService,
                                retainContext.job.asap ? delayResponse.delay : null);
                    }
                } else {
                    Logger.INSTANCE.i("On calculate delay for service " + delayResponse.requestedService.caption + " result: failed");

                    stopConfirmButtonAnimation();

                    if (delayResponse.status == ResponseStatus.OPERATION_UNAVAILABLE) {
                        if (isSelectedService(delayResponse.requestedService)) {
                            showMessageFragment(delayResponse.errorMessage);
                        }
                    } else {
                        showMessageFragment(delayResponse.errorMessage);
                    }
                }

                // The delay is cached on the service row for the date dialog subtext.
                findBookingServiceItem(delayResponse.requestedService).delay = delayResponse.delay;

                // Only an OK delay goes on to price, journey time and prebook limit. The price
                // result comes back as C.tasks.CALCULATE_PRICE.
                if (delayResponse.status == ResponseStatus.OK) {
                    calculateModel.calculatePrice(retainContext.job, customerType, delayResponse.requestedService, retainContext.job.asap,
                            retainContext.job.date,
                            retainContext.job.service.equals(delayResponse.requestedService),
                            C.tasks.CALCULATE_PRICE);
                    calculateModel.calculateJourneyTime(retainContext.job, delayResponse.requestedService,
                            retainContext.job.asap, retainContext.job.date, customerType);
                    calculateModel.calculatePrebookLimit(retainContext.job,
                            retainContext.job.date == null ? timeProvider.getDate() : retainContext.job.date,
                            delayResponse.requestedService, customerType);
                } else if (delayResponse.status == ResponseStatus.PICKUP_CIRCUIT_LOCKED) {
                    detailsFragment.updatePriceView(delayResponse.requestedService, null, null,
                            null, null, delayResponse.status);
                    detailsFragment.stopProgress();
                    if (delayResponse.offerService != null) {
                        stopConfirmButtonAnimation();
                    }
                } else {
                    detailsFragment.stopProgress();
                    stopConfirmButtonAnimation();
                }
                break;
            // Only the selected service's journey time is stored, preferring duration in traffic.
            // With no calculation result the handler returns at once, leaving the view unchanged.
            case C.tasks.CALCULATE_JOURNEY_TIME:
                JourneyTimeResponse journeyTimeResponse = (JourneyTimeResponse) actionResult.value;

                if (journeyTimeResponse.status == ResponseStatus.OK) {
                    if (journeyTimeResponse.requestedService.equals(retainContext.job.service)) {
                        Logger.INSTANCE.i("On calculate journey time: journey time for selected service calculated");
                        if (retainContext.jobCalculationResult != null) {
                            if (journeyTimeResponse.durationInTraffic != null) {
                                retainContext.jobCalculationResult.journeyTime = journeyTimeResponse.durationInTraffic;
                            } else if (journeyTimeResponse.duration != null) {
                                retainContext.jobCalculationResult.journeyTime = journeyTimeResponse.duration;
                            }
                        } else {
                            return;
                        }
                        updateJourneyTimeTextView();
                    }
                }
                break;
            // TOO_EARLY_FOR_PREBOOK moves the interval start to the nearest later time with no
            // end; OK stores both bounds; other statuses leave the row unchanged. The date picker
            // reads these as its minimum date and subtext.
            case C.tasks.CALCULATE_PREBOOK_LIMIT:
                PrebookLimitResponse prebookLimitResponse = (PrebookLimitResponse) actionResult.value;
                for (BookingDetailsServiceItem item : retainContext.jobServiceItems) {
                    if (item.service.equals(prebookLimitResponse.requestedService)) {
                        if (prebookLimitResponse.status == ResponseStatus.TOO_EARLY_FOR_PREBOOK) {
                            item.prebookIntervalStartDate = prebookLimitResponse.nearestLater;
                            item.prebookIntervalEndDate = null;
                        } else if (prebookLimitResponse.status == ResponseStatus.OK) {
                            item.prebookIntervalStartDate = prebookLimitResponse.nearestEarlier;
                            item.prebookIntervalEndDate = prebookLimitResponse.nearestLater;
                        }
                    }
                }
                break;
            // After account creation, the first available PayPal payment type is set with the new
            // account.
            case C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION:
                dismissProgressDialog();
                PayPalResponse payPalResponse = (PayPalResponse) actionResult.value;
                if (payPalResponse.status == ResponseStatus.OK && payPalResponse.account != null) {
                    List<PaymentType> paymentTypes = actionExecutor.execute(new GetAvailablePaymentTypeAction(customerType));
                    for (PaymentType paymentType : paymentTypes) {
                        if (AppUtils.isPayPalPayment(paymentType.code)) {
                            Logger.INSTANCE.i("On complete PayPal account creation result: set payment type");
                            setPayPalPaymentType(paymentType, payPalResponse.account);
                            break;
                        }
                    }
                } else {
                    showMessageFragment(payPalResponse.errorMessage);
                }
                break;
            case C.tasks.SAVE_PAYPAL_ACCOUNT:
                dismissProgressDialog();
                SavePayPalAccountResponse savePayPalAccountResponse = (SavePayPalAccountResponse) actionResult.value;
                // Saving a PayPal account continues only through a redirect; its result comes back
                // as C.requests.REDIRECT_PAYPAL.
                if (savePayPalAccountResponse.status == ResponseStatus.REDIRECT_REQUIRED
                        && savePayPalAccountResponse.redirectInfo != null) {
                    startPayPalActivity(savePayPalAccountResponse.redirectInfo);
                } else {
                    showMessageFragment(savePayPalAccountResponse.errorMessage);
                }
                break;
            // An OK offer price opens the find-driver confirmation; an OK response without a price
            // does nothing.
            case C.tasks.CALCULATE_OFFER_PRICE:
                dismissProgressDialog();
                PriceResponse priceResponse = (PriceResponse) actionResult.value;
                if (priceResponse.status == ResponseStatus.OK) {
                    if (priceResponse.price != null) {
                        Logger.INSTANCE.i("On calculate offer price result: confirm find partners driver");
                        Intent intent = new Intent(this, baseActionActivityClass);
                        intent.putExtra("FRAGMENT_CONTENT_TAG", "CONFIRM_FIND_PARTNERS_DRIVER_FRAGMENT");
                        intent.putExtra("CUSTOMER_TYPE", customerType);
                        intent.putExtra("SHOW_PRICE", retainContext.showPrice);
                        intent.putExtra("OFFER_PRICE", priceResponse.price);
                        intent.putExtra("OFFER_EXT_PRICE", priceResponse.extPrice);
                        startActivityForResult(intent, C.requests.CONFIRM_FIND_PARTNERS_DRIVER);
                    }
                } else {
                    showMessageFragment(priceResponse.errorMessage);
                }
                break;
            // A non-empty reference schema opens the references screen; an empty one goes on to
            // the internal payment page check.
            case C.tasks.LOAD_REFERENCE_SCHEMA:
                dismissProgressDialog();
                ReferenceSchemaResponse referenceSchemaResponse = (ReferenceSchemaResponse) actionResult.value;
                if (referenceSchemaResponse.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(referenceSchemaResponse.references)) {
                        Logger.INSTANCE.i("On load reference schema result: show references screen");
                        Intent intent = new Intent(this, baseActionActivityClass);
                        intent.putExtra("FRAGMENT_CONTENT_TAG", "REFERENCES_FRAGMENT");
                        intent.putExtra("CUSTOMER_TYPE", customerType);
                        intent.putExtra("REFERENCES", new ArrayList<>(referenceSchemaResponse.references));
                        startActivityForResult(intent, C.requests.REFERENCE_ACTIVITY);
                    } else {
                        Logger.INSTANCE.i("On load reference schema result: pre-confirm booking");
                        checkInternalPaymentPageExist();
                    }
                } else {
                    showMessageFragment(referenceSchemaResponse.errorMessage);
                }
                break;
            // On OK the payment choice is saved, analytics are sent for new bookings only, and the
            // main screen opens above cleared activities with the job id and booking number. A
            // PRICE_HAS_CHANGED error also recalculates the selected service.
            case C.tasks.CONFIRM_JOB:
                dismissProgressDialog();
                ConfirmJobResponse confirmJobResponse = (ConfirmJobResponse) actionResult.value;
                if (confirmJobResponse.status == ResponseStatus.OK) {
                    updatePrefsAfterJobConfirmation();

                    if (retainContext.job.operationType != BookingOperationType.AMEND) {
                        analyticsManager.bookingConfirmed();
                        analyticsManager.cabRequested(retainContext.job.asap,
                                customerType, confirmJobResponse.price);

                        if (confirmJobResponse.isRegionsRequested()) {
                            analyticsManager.requestTapped(customerType, retainContext.job.asap,
                                    confirmJobResponse.price, retainContext.job.service.caption,
                                    confirmJobResponse.pickUpRegion.getCity(),
                                    confirmJobResponse.dropOffRegion.getCity(),
                                    confirmJobResponse.pickUpRegion.getCaption(),
                                    confirmJobResponse.dropOffRegion.getCaption(),
                                    confirmJobResponse.pickUpRegion.getZone(),
                                    confirmJobResponse.dropOffRegion.getZone(),
                                    retainContext.jobCalculationResult == null ? 0 : retainContext.jobCalculationResult.journeyTime,
                                    retainContext.jobCalculationResult == null ? 0 : retainContext.jobCalculationResult.delay,
                                    confirmJobResponse.surgePricing,
                                    retainContext.job.promoCode == null ? null : retainContext.job.promoCode.number);
                        }
                    }

                    Logger.INSTANCE.i("On confirm job result: go to main screen");
                    analyticsManager.requestScreen();
                    Intent newIntent = new Intent(this, mainActivityClass);
                    newIntent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
                    newIntent.putExtra("JOB_CONFIRMED_ID", confirmJobResponse.jobId);
                    newIntent.putExtra("JOB_OPERATION_TYPE", retainContext.job.operationType);
                    newIntent.putExtra("CUSTOMER_TYPE", customerType);
                    newIntent.putExtra("BOOKING_NUMBER", confirmJobResponse.number);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(newIntent);
                } else if (confirmJobResponse.status == ResponseStatus.REDIRECT_REQUIRED) {
                    Logger.INSTANCE.i("On confirm job result: redirect");
                    Intent intent = new Intent();
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    intent.putExtra("REDIRECT_INFO", confirmJobResponse.redirectInfo);
                    // PayPal jobs use the PayPal redirect screen. Both return as result C.requests.REDIRECT.
                    if (!AppUtils.isPayPalPayment(retainContext.job.paymentTypePojo.code)) {
                        intent.setClass(this, redirectActivityClass);
                    } else {
                        intent.setClass(this, PayPalRedirectActivity.class);
                    }
                    startActivityForResult(intent, C.requests.REDIRECT);
                    ActivityAnimationUtils.startActivityInUp(this);
                } else {
                    showMessageFragment(confirmJobResponse.errorMessage);
                    if (confirmJobResponse.status == ResponseStatus.PRICE_HAS_CHANGED) {
                        Logger.INSTANCE.i("On confirm job result: recalculate delay and price");
                        recalculateSelectedServiceDelayAndPrice();
                    }
                }
                break;
            // A request id already on the job is kept. Regions and surge indices are stored only
            // when the response carries them; they gate the setDestination event.
            case C.tasks.START_BOOKING:
                BookingStartedResponse bookingStartedResponse = (BookingStartedResponse) actionResult.value;
                if (bookingStartedResponse.status == ResponseStatus.OK) {
                    if (retainContext.job.requestId == null) {
                        retainContext.job.requestId = bookingStartedResponse.requestId;
                    }
                    Logger.INSTANCE.i("On start booking result: init booking data; load available services");
                    dataLoadingModel.loadAvailablePaymentTypes(JobHelper.getAmendJobId(retainContext.job));
                    if (bookingStartedResponse.isRegionsRequested()) {
                        retainContext.pickUpRegion = bookingStartedResponse.pickUpRegion;
                        retainContext.dropOffRegion = bookingStartedResponse.dropOffRegion;
                        retainContext.surgeIndices = bookingStartedResponse.surgeIndices;
                    }
                } else {
                    dismissProgressDialog();
                    showMessageFragment(bookingStartedResponse.errorMessage);
                }
                break;
            // An accepted offer starts the driver search subscription; its outcome arrives in
            // onCheckJobOfferEvent.
            case C.tasks.MAKE_OFFER:
                JobOfferResponse jobOfferResponse = (JobOfferResponse) actionResult.value;
                if (jobOfferResponse.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On make offer result: start check offer service");
                    initBookingDetailsSubscriptionService(jobOfferResponse.offerId, jobOfferResponse.service);
                    subscriptionService.startJobOfferCheckSubscription();
                } else {
                    dismissProgressDialog();
                    showMessageFragment(jobOfferResponse.errorMessage);
                    if (jobOfferResponse.status == ResponseStatus.PRICE_HAS_CHANGED) {
                        Logger.INSTANCE.i("On make offer result: recalculate delay and price");
                        recalculateSelectedServiceDelayAndPrice();
                    }
                }
                break;
            // offerServiceCalculated is true when the response is for a service other than the
            // selected one. Only the selected service updates the job price, removes excluded
            // discounts, applies as-directed rounding and reports errors; every response updates
            // its own row.
            case C.tasks.CALCULATE_PRICE:
            case C.tasks.CALCULATE_PREBOOK_PRICE:
                detailsFragment.stopProgress();
                PriceResponse calculatePriceResponse = (PriceResponse) actionResult.value;

                boolean offerServiceCalculated = !calculatePriceResponse.requestedService.equals(retainContext.job.service);
                if (!offerServiceCalculated && calculatePriceResponse.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On calculate price result: update job price");
                    actionExecutor.execute(new SetJobPriceAction(retainContext.job,
                            calculatePriceResponse.price, calculatePriceResponse.extPrice));
                    updateOptionsFragmentPriceView();
                    if (calculatePriceResponse.discount != null) {
                        Logger.INSTANCE.i("On calculate price result: update discount");
                        excludeDiscounts(calculatePriceResponse.discount.excludedDiscounts);
                    }

                    // A rounding caption is shown to the user, and rounded minutes replace the
                    // as-directed minutes on the last stop.
                    if (calculatePriceResponse.asDirectedMinutesRounding != null) {
                        if (StringUtils.isNotEmpty(calculatePriceResponse.asDirectedMinutesRounding.caption)) {
                            AppUtils.showMessageFragment(this,
                                    R.drawable.ic_booking_details_as_directed,
                                    getString(R.string.bookingDetailsActivity_asDirectedRounded_title),
                                    calculatePriceResponse.asDirectedMinutesRounding.caption,
                                    customerType);
                        }
                        if (calculatePriceResponse.asDirectedMinutesRounding.asDirectedRoundedMinutes != null) {
                            changeAsDirectedMinutes(calculatePriceResponse.asDirectedMinutesRounding.asDirectedRoundedMinutes);
                        }
                    }
                } else if (calculatePriceResponse.status == ResponseStatus.PAYMENT_TYPE_NOT_SUPPORTED
                        && !offerServiceCalculated) {
                    Logger.INSTANCE.i("On calculate price result: error - PAYMENT_TYPE_NOT_SUPPORTED");
                    retainContext.jobCalculationErrorMessage = calculatePriceResponse.errorMessage;
                    showPaymentDialog(retainContext.jobCalculationErrorMessage);
                } else if (calculatePriceResponse.status == ResponseStatus.INSTRUCTION_VALIDATION_FAILED
                        && !offerServiceCalculated) {
                    Logger.INSTANCE.i("On calculate price result: error - INSTRUCTION_VALIDATION_FAILED");
                    retainContext.jobCalculationErrorMessage = calculatePriceResponse.errorMessage;
                } else if (calculatePriceResponse.status != ResponseStatus.PICKUP_CIRCUIT_LOCKED
                        && !offerServiceCalculated) {
                    Logger.INSTANCE.i("On calculate price result: error - PICKUP_CIRCUIT_LOCKED");
                    showMessageFragment(calculatePriceResponse.errorMessage);
                }

                Logger.INSTANCE.i("On calculate price result: update service price");
                stopConfirmButtonAnimation();

                findBookingServiceItem(calculatePriceResponse.requestedService).price = calculatePriceResponse.price;
                findBookingServiceItem(calculatePriceResponse.requestedService).extPrice = calculatePriceResponse.extPrice;
                findBookingServiceItem(calculatePriceResponse.requestedService).discount = calculatePriceResponse.discount;
                findBookingServiceItem(calculatePriceResponse.requestedService).extDiscount = calculatePriceResponse.extDiscount;
                findBookingServiceItem(calculatePriceResponse.requestedService).priceResponseStatus = calculatePriceResponse.status;

                detailsFragment.updatePriceView(calculatePriceResponse.requestedService,
                        calculatePriceResponse.price, calculatePriceResponse.extPrice,
                        calculatePriceResponse.discount, calculatePriceResponse.extDiscount,
                        calculatePriceResponse.status);
                if (calculatePriceResponse.requestedService.equals(retainContext.job.service)) {
                    updateModifiersView(calculatePriceResponse.discount);
                }
                break;
            // The known cards are rebuilt from the response. If the payment type takes cards and
            // none is set, the default card is set on the job. The add-card button is re-evaluated
            // even on failure.
            case C.tasks.LOAD_CREDIT_CARD_LIST:
                LoadCreditCardResponse loadCreditCardResponse = (LoadCreditCardResponse) actionResult.value;
                if (loadCreditCardResponse.status == ResponseStatus.OK) {
                    retainContext.creditCards.clear();
                    Logger.INSTANCE.i("On load credit card list result: update payment view");
                    if (ArrayUtils.isNotEmpty(loadCreditCardResponse.creditCards)) {
                        for (ShortCreditCard shortCreditCard : loadCreditCardResponse.creditCards) {
                            retainContext.creditCards.add(new CreditCardDto(shortCreditCard));
                        }
                        if (retainContext.job.paymentTypePojo != null
                                && retainContext.job.paymentTypePojo.creditCardsAvailable
                                && retainContext.job.creditCard == null) {
                            CreditCardDto creditCard = getDefaultCreditCard(retainContext.creditCards);
                            actionExecutor.execute(new SetJobCreditCardAction(retainContext.job, creditCard));
                            updatePaymentTypeView(retainContext.job.paymentTypePojo,
                                    retainContext.job.creditCard, retainContext.job.payPalAccount);
                            updateOptionsFragmentPaymentView();
                        }
                    }
                }
                updateAddCardLayoutVisibility();
                break;
            // Service rows are rebuilt from the job. An empty list hides the services with a
            // message; otherwise the sheet, list, buttons and route label are refreshed, the guide
            // may show, and instructions load for the list (false).
            case C.tasks.LOAD_AVAILABLE_SERVICES:
                dismissProgressDialog();
                LoadServicesResponse loadServicesResponse = (LoadServicesResponse) actionResult.value;
                if (loadServicesResponse.status == ResponseStatus.OK) {
                    retainContext.jobCalculationErrorMessage = null;
                    retainContext.jobServiceItems = new ArrayList<>(actionExecutor.execute(
                            new GetBookingAvailableServiceAction(retainContext.job, customerType)));

                    if (ArrayUtils.isEmpty(retainContext.jobServiceItems)) {
                        detailsFragment.hideServices(null);
                        showMessageFragment(R.string.bookingDetailsActivity_serviceUnavailable);
                    } else {
                        updateSlidingView();
                        updateServicesRecyclerView();
                        updateConfirmServiceTextView();
                        updateOptionsFragmentServiceView();
                        updateRouteInfoTextView();

                        showGuide();
                        dataLoadingModel.loadSpecialInstructions(retainContext.job.service,
                                JobHelper.getAmendJobId(retainContext.job), false);
                    }
                } else {
                    detailsFragment.hideServices(null);
                }
                break;
            // The instruction list is refilled in place, so the options fragment's shared list
            // sees the change. Both recalculation branches recalculate every service, and only
            // when the as-directed time is within range.
            case C.tasks.LOAD_AVAILABLE_SPECIAL_INSTRUCTIONS:
                LoadSpecialInstructionsResponse specialInstructionResponse = (LoadSpecialInstructionsResponse) actionResult.value;
                if (specialInstructionResponse.status == ResponseStatus.OK) {
                    if (ArrayUtils.isNotEmpty(specialInstructionResponse.instructions)) {
                        Logger.INSTANCE.i("On load available special instructions result: update view");
                        retainContext.specialInstructionFields.clear();
                        retainContext.specialInstructionFields.addAll(specialInstructionResponse.instructions);
                        actionExecutor.execute(new AddPreferenceListAction(retainContext.job,
                                retainContext.specialInstructionFields, loadPreferencesForFirstService));
                    }
                }
                if (!loadPreferencesForFirstService) {
                    loadPreferencesForFirstService = true;
                }
                optionsFragment.updateSpecialInstructionViews(retainContext.specialInstructionFields);
                if (validateAsDirectedLimit()) {
                    if (retainContext.job.service != null && (specialInstructionResponse.isSingleServiceLoad
                            || (retainContext.job.operationType == BookingOperationType.AMEND
                            && retainContext.job.driver != null))) {
                        Logger.INSTANCE.i("On load available special instructions result: recalculate delay and price");
                        recalculateAllServicesDelaysAndPrices();
                    } else if (ArrayUtils.isNotEmpty(retainContext.jobServiceItems)) {
                        Logger.INSTANCE.i("On load available special instructions for service list: recalculate delay and price");
                        recalculateAllServicesDelaysAndPrices();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * An amendment keeps a one-row peek and locks the sheet when only one service exists. A new
     * booking with up to three services locks it, and one or two services shrink the peek to their
     * rows.
     */
    private void updateSlidingView() {
        if (retainContext.job.operationType == BookingOperationType.AMEND) {
            updateSlidingViewPositions(1);
            if (retainContext.jobServiceItems.size() == 1) {
                slidingLayoutBehavior.enableSliding(false);
            }
        } else if (retainContext.jobServiceItems.size() <= 3) {
            slidingLayoutBehavior.enableSliding(false);
            if (retainContext.jobServiceItems.size() == 2 || retainContext.jobServiceItems.size() == 1) {
                updateSlidingViewPositions(retainContext.jobServiceItems.size());
            }
        }
    }

    /**
     * Same sum as the first layout with a chosen row count. Example: header 100, two rows of 80,
     * details 120, confirm 60 gives 440 px. The back button and label mask move with it.
     */
    private void updateSlidingViewPositions(int servicesTogether) {
        final int peekHeight = findViewById(R.id.bookingDetailsFragment_headerLayout).getHeight()
                + servicesTogether * SERVICE_ITEM_HEIGHT_PX + detailsLayout.getHeight()
                + confirmDoubleButtonView.getHeight();

        slidingLayoutBehavior.setPeekHeight(peekHeight);
        ((FrameLayout.LayoutParams) backButton.getLayoutParams()).bottomMargin
                = slidingLayoutBehavior.getPeekHeight();
        ((FrameLayout.LayoutParams) mapViewsMask.getLayoutParams()).bottomMargin
                = slidingLayoutBehavior.getPeekHeight();

        updateMapPaddingBySlidingPanelHeight(mapFragment.getMap());
    }

    private void updateOptionsFragmentPriceView() {
        optionsFragment.updatePriceViews(retainContext.job.price,
                retainContext.job.extPrice, customerType, retainContext.job.routeInfo);
    }

    private void updateOptionsFragmentServiceView() {
        optionsFragment.updateServiceView(retainContext.job.service);
    }

    private void updateOptionsFragmentPaymentView() {
        optionsFragment.updatePaymentTypeView(retainContext.job.paymentTypePojo,
                retainContext.job.creditCard == null ? null : new ShortCreditCard(retainContext.job.creditCard));
    }

    /**
     * Handles transport failures. Blocking tasks close the progress dialog. A failed price marks
     * the selected service's row INVALID_REQUEST with the current job price. Journey time, card
     * list and instructions have no case.
     */
    @Override
    public void onTaskFailed(RestActionResult actionResult, int taskId) {
        switch (taskId) {
            case C.tasks.SAVE_CREDIT_CARD:
            case C.tasks.COMPLETE_SAVE_CREDIT_CARD:
            case C.tasks.LOAD_AVAILABLE_PAYMENT_TYPES:
            case C.tasks.LOAD_REFERENCE_SCHEMA:
            case C.tasks.CALCULATE_PREBOOK_LIMIT:
            case C.tasks.CONFIRM_JOB:
            case C.tasks.START_BOOKING:
            case C.tasks.MAKE_OFFER:
            case C.tasks.SAVE_PAYPAL_ACCOUNT:
            case C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION:
            case C.tasks.CALCULATE_OFFER_PRICE:
                dismissProgressDialog();
                onCheckWsConnectionProblem(actionResult);
                break;
            case C.tasks.CALCULATE_DELAY:
            case C.tasks.CALCULATE_ARRIVAL_DELAY:
                detailsFragment.stopProgress();
                onCheckWsConnectionProblem(actionResult);
                break;
            case C.tasks.LOAD_AVAILABLE_SERVICES:
                dismissProgressDialog();
                onCheckWsConnectionProblem(actionResult);
                detailsFragment.hideServices(actionResult);
                break;
            case C.tasks.CALCULATE_PRICE:
            case C.tasks.CALCULATE_PREBOOK_PRICE:
                detailsFragment.stopProgress();
                detailsFragment.updatePriceView(retainContext.job.service,
                        retainContext.job.price, retainContext.job.extPrice, ResponseStatus.INVALID_REQUEST);
                onCheckWsConnectionProblem(actionResult);
                break;
            default:
                break;
        }
    }

    /**
     * First confirmation step: delivery services open the delivery details screen first, and the
     * progress dialog is closed before it opens.
     */
    private void checkDeliveryDetails() {
        if (retainContext.job.service.delivery) {
            dismissProgressDialog();
            Logger.INSTANCE.i("Show delivery details screen");
            Intent intent = new Intent(this, baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "DELIVERY_DETAILS_MODAL_FRAGMENT");
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("JOB_CONTEXT", retainContext.job);
            startActivityForResult(intent, C.requests.DELIVERY_DETAILS);
        } else {
            checkServiceCapacity();
        }
    }

    /**
     * A job that needs passenger and bag counts opens the capacity screen; otherwise the chain
     * goes on.
     */
    private void checkServiceCapacity() {
        if (retainContext.job.isServiceCapacityRequired()) {
            dismissProgressDialog();
            Logger.INSTANCE.i("Show service capacity screen");
            Intent intent = new Intent(this, baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "SERVICE_CAPACITY_FRAGMENT");
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("JOB_CONTEXT", retainContext.job);
            startActivityForResult(intent, C.requests.SERVICE_CAPACITY);
        } else {
            checkCustomerType();
        }
    }

    /**
     * Matches by equals and returns null when the service is not in the list.
     */
    private BookingDetailsServiceItem findBookingServiceItem(JobService jobService) {
        for (BookingDetailsServiceItem item : retainContext.jobServiceItems) {
            if (item.service.equals(jobService)) {
                return item;
            }
        }
        return null;
    }

    private void checkCustomerType() {
        // Corporate customers without an offer must load the reference schema first (case C.tasks.LOAD_REFERENCE_SCHEMA).
        if (customerType == CustomerType.CORPORATE
                && retainContext.jobCalculationResult.offerService == null) {
            dataLoadingModel.loadReferenceSchema();
        } else {
            checkInternalPaymentPageExist();
        }
    }

    /**
     * A CUSTOM provider that uses an internal payment page and has no saved card (no card or no
     * id) redirects to that page. The REDIRECT_INTERNAL_PAGE result later stores the session card
     * and pre-confirms.
     */
    private void checkInternalPaymentPageExist() {
        if (retainContext.job.paymentTypePojo.creditCardsAvailable) {
            CreditCardSettings settings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
            if (settings.creditCardType == CreditCardType.CUSTOM && settings.internalPaymentPageUsed
                    && (retainContext.job.creditCard == null || retainContext.job.creditCard.id == null)) {
                AppUtils.redirectInternalPaymentPage(this, settings.internalPaymentPageURL, customerType);
                return;
            }
        }
        preConfirmBooking();
    }

    /**
     * An offer found by calculation is priced first (case C.tasks.CALCULATE_OFFER_PRICE). A selected offer service is offered
     * directly. Anything else is confirmed.
     */
    private void preConfirmBooking() {
        // Date and ASAP come from the calculation snapshot rather than from the job.
        if (retainContext.jobCalculationResult.offerService != null) {
            calculateModel.calculatePrice(retainContext.job, customerType, retainContext.jobCalculationResult.offerService,
                    retainContext.jobCalculationResult.asap,
                    retainContext.jobCalculationResult.date, true, C.tasks.CALCULATE_OFFER_PRICE);
        } else if (BooleanUtils.isTrue(retainContext.job.service.offerService)) {
            jobActiveModel.makeOffer(retainContext.job, retainContext.job.service, retainContext.job.price,
                    customerType, retainContext.jobCalculationResult.date, retainContext.jobCalculationResult.asap);
        } else {
            confirmBooking();
        }
    }

    /**
     * Confirms with the snapshot's date and ASAP flag, not the job's current ones.
     */
    public void confirmBooking() {
        jobActiveModel.confirmJob(retainContext.job, customerType,
                retainContext.jobCalculationResult.date, retainContext.jobCalculationResult.asap);
    }

    public void completeBooking(HashMap<String, String> params) {
        jobActiveModel.completeJob(params, customerType, retainContext.job.stops);
    }

    public void completePayPalBooking(PayPalFeedbackDto feedbackDto) {
        jobActiveModel.completePayPalJob(feedbackDto, customerType, retainContext.job.stops);
    }

    public void completeAccountCreation(PayPalFeedbackDto feedbackDto) {
        payPalActiveModel.completeAccountCreation(customerType, feedbackDto);
    }

    /**
     * The PayPal account screen returns under C.requests.REDIRECT_PAYPAL with feedback to complete
     * the account.
     */
    public void startPayPalActivity(RedirectDto redirectDto) {
        Logger.INSTANCE.i("startPayPalActivity");
        Intent intent = new Intent(this, PayPalRedirectActivity.class);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("REDIRECT_INFO", redirectDto);
        startActivityForResult(intent, C.requests.REDIRECT_PAYPAL);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    /**
     * Only a corporate relogin failure closes this screen; work runs on the UI thread because it
     * shows a message and finishes.
     */
    @Subscribe
    public void onAccountOnHoldResponse(final ClientRestAction.ReloginFailedMessage value) {
        if (value.invalidCustomerType == CustomerType.CORPORATE) {
            runOnUiThread(() -> {
                showMessageFragment(value.topic());
                finish();
            });
        }
    }

    // driver confirmation response
    @Subscribe
    public void onCheckJobOfferEvent(BookingDetailsSubscriptionService.CheckJobOfferEvent jobOfferEvent) {
        switch (jobOfferEvent.offerStatus.state) {
            case UNKNOWN:
            case DRIVER_NOT_FOUND:
                // driver is not found
                stopCheckOfferService();
                showMessageFragment(R.string.bookingDetailsActivity_offerServiceDriverNotFound);
                break;
            case DRIVER_FOUND:
                // driver is found
                stopCheckOfferService();
                jobActiveModel.confirmOffer(retainContext.job, jobOfferEvent.offerId, jobOfferEvent.service,
                        customerType, retainContext.jobCalculationResult.date, retainContext.jobCalculationResult.asap);
                break;
            default:
                break;
        }
    }

    /**
     * The subscription gets the customer type, offer id and offered service through a bundle.
     */
    private void initBookingDetailsSubscriptionService(UUID offerId, JobService service) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CUSTOMER_TYPE", customerType);
        bundle.putSerializable("JOB_OFFER_ID", offerId);
        bundle.putSerializable("SERVICE", service);
        subscriptionService = new BookingDetailsSubscriptionService(bundle);
    }

    private void stopCheckOfferService() {
        subscriptionService.stopJobOfferCheckSubscription();
        dismissProgressDialog();
    }

    /**
     * Each excluded discount is removed from the job by kind, and its reasons are joined one per
     * line and shown in one message.
     */
    private void excludeDiscounts(List<DiscountDetailsDto> discounts) {
        if (ArrayUtils.isNotEmpty(discounts)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (DiscountDetailsDto discount : discounts) {
                if (discount.loyaltyCard != null) {
                    actionExecutor.execute(new AddLoyaltyCardAction(retainContext.job, null));
                } else if (discount.voucher != null) {
                    actionExecutor.execute(new AddVoucherAction(retainContext.job, null));
                } else if (discount.promoCode != null) {
                    actionExecutor.execute(new AddPromoCodeAction(retainContext.job, null));
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("\n");
                }
                stringBuilder.append(discount.reason);
            }

            if (StringUtils.isNotBlank(stringBuilder.toString())) {
                AppUtils.showMessageFragment(this, R.drawable.ic_discount_percent,
                        getString(R.string.bookingDetailsActivity_discountExcludedTitle),
                        stringBuilder.toString(),
                        customerType);
            }
        }
    }

    /**
     * Falls back to the first known card unless a card's id matches the saved default. Example:
     * with a saved id equal to the second card's id, the second card is returned.
     */
    private CreditCardDto getDefaultCreditCard(List<CreditCardDto> creditCards) {
        CreditCardDto defaultCreditCard = retainContext.creditCards.get(0);
        String defaultCreditCardId = prefs.getString(ProfileUtils.getPrefsDefaultCreditCard(customerType), "");
        if (StringUtils.isNotEmpty(defaultCreditCardId)) {
            for (CreditCardDto creditCard : creditCards) {
                if (creditCard.id.toString().equals(defaultCreditCardId)) {
                    defaultCreditCard = creditCard;
                    break;
                }
            }
        }
        return defaultCreditCard;
    }

    /**
     * Remembers the payment type, card and PayPal account for the next booking, removing the card
     * or PayPal entry when the job has none.
     */
    private void updatePrefsAfterJobConfirmation() {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(ProfileUtils.getPrefsDefaultPaymentType(customerType),
                retainContext.job.paymentTypePojo.code);
        if (retainContext.job.creditCard != null && retainContext.job.creditCard.id != null) {
            prefsEditor.putString(ProfileUtils.getPrefsDefaultCreditCard(customerType),
                    retainContext.job.creditCard.id.toString());
        } else {
            prefsEditor.remove(ProfileUtils.getPrefsDefaultCreditCard(customerType));
        }
        if (retainContext.job.payPalAccount == null) {
            prefsEditor.remove(ProfileUtils.getPrefsDefaultPayPalAccount(customerType));
        } else {
            prefsEditor.putString(ProfileUtils.getPrefsDefaultPayPalAccount(customerType),
                    retainContext.job.payPalAccount.serverEntityId.toString());
        }
        prefsEditor.apply();
    }

    /**
     * Always leaves with RESULT_OK and a right-hand exit animation.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    /**
     * A null date shows "pick up now". A date not after now rounded to 5 minutes is shown as that
     * rounded now, on two lines.
     */
    public void updateJobDateButton(Date date) {
        if (date == null) {
            confirmDoubleButtonView.setAdditionalButtonContent(R.layout.layout__confirm_pick_up_now);
        } else {
            Date nowDate = DateUtils.roundDateToNearest5Minutes(timeProvider.getDate());
            if (!date.after(nowDate))
                date = nowDate;
            View docView = confirmDoubleButtonView.setAdditionalButtonContent(R.layout.layout__confirm_pick_up_text_view);
            TextView dateTextView = docView.findViewById(R.id.confirmPickupTextView);
            dateTextView.setText(new SimpleDateFormat("dd MMM\nh:mm a", Locale.getDefault()).format(date));
        }
    }

    /**
     * Shown once per kind: the arrival date guide for pickups with arrival details, the pickup
     * date guide otherwise, and never for offer services. Closing it stores the matching flag.
     */
    private void showGuide() {
        // do not show for offer service
        if (retainContext.job.service == null || BooleanUtils.isTrue(retainContext.job.service.offerService)) {
            return;
        }

        boolean hasAirportLocation = retainContext.job.isArrivalDetailsExist();

        // do not show if all corresponding guides are shown
        if (hasAirportLocation && prefs.contains("GUIDE_THROUGH_ARRIVAL_DATE_SHOWN")
                || !hasAirportLocation && prefs.contains("GUIDE_THROUGH_PICKUP_DATE_SHOWN")) {
            return;
        }

        BookingDetailsGuideView.showFor(
                this,
                confirmDoubleButtonView.getAdditionalButton(),
                () -> {
                    if (hasAirportLocation) {
                        prefs.edit().putBoolean("GUIDE_THROUGH_ARRIVAL_DATE_SHOWN", true).apply();
                    } else {
                        prefs.edit().putBoolean("GUIDE_THROUGH_PICKUP_DATE_SHOWN", true).apply();
                    }
                },
                hasAirportLocation ? R.string.guideThrough_arrivalDate_title : R.string.guideThrough_jobDate_title,
                hasAirportLocation ? R.string.guideThrough_arrivalDate_text : R.string.guideThrough_jobDate_text
        );
    }

    private boolean isSelectedService(@NonNull JobService jobService) {
        return retainContext.job.service.equals(jobService);
    }

    /**
     * Records when the app was stopped, for the background timeout.
     */
    @Override
    public void onAppStopped() {
        Logger.INSTANCE.e("onAppStopped");
        this.appStoppedTime = new Date();
    }

    @Override
    public void onAppStarted() {
        // do nothing
    }

    /**
     * Example: stopped at minute 0, resumed at minute 20 clears the time; resumed at minute 40
     * opens the main screen above cleared activities.
     */
    @Override
    public void onAppResumed() {
        if (appStoppedTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(appStoppedTime);
            calendar.add(Calendar.MINUTE, MAX_APP_IN_BACKGROUND_MINUTES);
            if (calendar.getTime().after(new Date())) {
                appStoppedTime = null;
            } else {
                Logger.INSTANCE.i("App in background > 30min: go to main screen");
                Intent intent = new Intent(this, mainActivityClass);
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAppPaused() {
        // do nothing
    }

    /**
     * Lets the injector supply the booking-defaults action.
     */
    public interface MetaFactory {
        InitBookingDataForCustomerAction getInitBookingDataForCustomerAction(JobContext job, CustomerType customerType);
    }

    /**
     * Shared, serializable state for the whole screen, kept across activity recreation.
     */
    public static class RetainContext implements Serializable {
        public JobContext job;
        public JobCalculationResult jobCalculationResult;
        public String jobCalculationErrorMessage;
        public BookingStatus unamendedJobStatus;
        public ArrayList<BookingDetailsServiceItem> jobServiceItems;
        public boolean showPrice;
        public long lastCalculatePriceTimeMillis;
        public ArrayList<CreditCardDto> creditCards = new ArrayList<>();
        public ArrayList<SpecialInstructionFieldDto> specialInstructionFields = new ArrayList<>();
        public boolean cleverTapSetDestinationSent = false; // флаг отправки события setDestination в CleverTap
        public Address pickUpRegion = null;
        public Address dropOffRegion = null;
        public Map<String, Double> surgeIndices = null;

        /**
         * True only before the event was sent and once both regions and the surge indices have
         * arrived.
         */
        public boolean isSetDestinationEventDataReady() {
            return !cleverTapSetDestinationSent
                    && pickUpRegion != null && dropOffRegion != null
                    && surgeIndices != null;
        }
    }

    /**
     * Timing snapshot used for confirming, offering and the journey estimate, taken from the job
     * or from an arrival delay response.
     */
    public static class JobCalculationResult implements Serializable {
        public boolean asap;
        public Date date;
        public int journeyTime;
        public Integer delay;
        public JobService offerService;

        /**
         * The date is copied, so later changes to the job date leave the snapshot alone; a missing
         * delay becomes 0.
         */
        public JobCalculationResult(JobContext job) {
            this.date = job.date != null ? new Date(job.date.getTime()) : null;
            this.delay = job.delay == null ? 0 : job.delay;
            this.asap = job.asap;
        }

        public JobCalculationResult(ArrivalDelayResponse delayResponse) {
            this.asap = delayResponse.asap;
            this.date = delayResponse.date;
            this.delay = delayResponse.delay;
            this.offerService = delayResponse.offerService;
        }
    }
}
