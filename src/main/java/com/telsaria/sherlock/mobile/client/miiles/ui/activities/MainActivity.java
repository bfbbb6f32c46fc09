/*
 * Runs the home screen: a map with the pickup pin, a side drawer for switching account type, a
 * badge for active bookings, up to three drop-off shortcuts and a chosen job time. The view models
 * come from a MainFragment in initFragments. The activity registers with them in onCreate and gets
 * their progress through onTaskStarted, onTaskSucceeded and onTaskFailed, keyed by action id.
 * Login starts in mapFragmentSuccessAdded. A position search then sets the pickup address and its
 * drop-off rows, loads services, and starts booking once. Chat-loading and deep-linking overlays
 * ride on these results, and many flows return through onActivityResult by request code.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.DateUtils;
import com.telsaria.china.utils.ScreenshotBuilder;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.CheckDropAddressListCacheAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.CheckTransportAddressByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateDestinationUnknownJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.SelectAddressHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.miiles.model.CalculateModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ChatModel;
import com.telsaria.sherlock.mobile.client.miiles.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LogModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadDropoffAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadBookingWithChatResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.SaveCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.BookingStartedResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ApplicationVersionResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.policy.PolicyAgreementResponse;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseSearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.chat.ChatLoadingFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.deeplinking.DeepLinkingLoadingFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.MainFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.MainMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.NavigationMenuFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.RequestEnableLocationModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CircleCheckBox;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.MainDoubleButtonView;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Implements the navigation menu's customer-type listener, so an account switch in the drawer
 * arrives in onChangeCustomerType.
 */
@Producer
public class MainActivity extends BaseSearchAddressOnMapActivity implements NavigationMenuFragment.OnChangeCustomerTypeListener
{
	/**
	 * Cap on drop-off rows that setDropAddresses shows. With five addresses, three rows are shown,
	 * followed by one "show more" row.
	 */
	private static final int MAX_ADDRESSES_COUNT = 3;

	/**
	 * Screen classes are injected as Class values, so every Intent below launches whichever
	 * subclass the injector supplies.
	 */
	@Inject
	protected Class<? extends BookingDetailsActivity> bookingDetailsActivityClass;
	@Inject
	protected Class<? extends HistoryItemActivity> historyItemActivityClass;
	@Inject
	protected Class<? extends WelcomeActivity> welcomeActivityClass;
	@Inject
	protected Class<? extends RedirectActivity> redirectActivityClass;
	@Inject
	protected TimeProvider timeProvider;
	/**
	 * Chosen job time, or null for no chosen time. It is kept across retention and passed to the
	 * select-address screen, job creation and the time picker. setJobDate stores it as given.
	 */
	@Retain
	protected Date jobDate;
	@Inject
	protected StorageBean storageBean;
	@Inject
	protected LocationUtils locationUtils;

	/**
	 * Bookings behind the badge. Subscription events refill it, and the active bookings screen
	 * result replaces it. updateActiveBookingsCountView reads it.
	 */
	@Retain
	protected ArrayList<BookingListDto> activeBookings = new ArrayList<>();
	/**
	 * Becomes true the first time monitoring starts. Because onStop stops the subscription,
	 * onResume restarts it only when this flag shows it ran before.
	 */
	@Retain
	protected boolean monitorActiveJobsServiceInited = false;
	/**
	 * Drop-off rows currently shown, in the same order as the views in addressesContainer, and
	 * never more than MAX_ADDRESSES_COUNT.
	 */
	@Retain
	protected ArrayList<FavouriteAddress> addresses = new ArrayList<>();
	/**
	 * Drop-off row the user tapped. onCreateNewStop or startTransportAddressDetailsActivity uses
	 * it once and then nulls it, and hideAddresses clears it.
	 */
	@Retain
	protected Address dropAddress = null;

	@FindView
	protected DrawerLayout drawerLayout;
	@FindView
	protected NavigationView navigationView;
	@FindView
	protected FloatingActionButton openMenuButton;
	@FindView
	protected LinearLayout activeBookingsLayout;
	@FindView
	protected TextView activeBookingsTextView;
	@FindView
	protected LinearLayout addressesContainer;
	@FindView
	protected RelativeLayout mapLayout;

	/**
	 * Drawer content, found by id in initFragments. It reports the selected account type and the
	 * login indicators.
	 */
	protected NavigationMenuFragment navigationMenuFragment;

	/**
	 * The model fields are set in initFragments from MainFragment and must be set before onCreate
	 * registers this activity with them.
	 */
	private LoginModel loginModel;
	private LogModel logModel;
	private DataLoadingModel dataLoadingModel;
	private CalculateModel calculateModel;
	private JobHistoryModel jobHistoryModel;
	private CreditCardModel creditCardModel;
	private ChatModel chatModel;

	/**
	 * Main-thread handler that drives the repeating GPS check from onStart. onStop removes
	 * everything posted to it.
	 */
	private Handler handler = new Handler();
	private UUID requestId;
	/**
	 * First service of the last successful services result. An empty list leaves the previous
	 * value. Job creation and the destination-unknown check read it.
	 */
	private JobService selectedJobService;
	/**
	 * Non-null while the chat loading overlay is shown. It also makes showProgressDialog show
	 * nothing.
	 */
	protected ChatLoadingFragment chatLoadingFragment;

	/**
	 * Reset to false by each new chat intent in onNewIntent.
	 */
	private boolean bookingWithChatLoaded = false;
	/**
	 * Built in onCreate only for a valid deep link with an existing profile. It stays non-null
	 * until destroyDeepLinkingFragment, and meanwhile it gets login, address and service results.
	 */
	private DeepLinkingLoadingFragment deepLinkingFragment;


	/**
	 * Order matters: the deep link fragment is built before super.onCreate and attached after it,
	 * and observers are registered only after super.onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Thanks to the short-circuit, checkLoggedIn runs only for a valid deep link. With no
		// profile it opens the welcome screen, finishes, and leaves deepLinkingFragment null. With
		// a profile it writes the pickup address type and the last active customer type into the
		// intent.
		if (isDeepLinking() && checkLoggedIn())
		{
			deepLinkingFragment = DeepLinkingLoadingFragment.newInstance(getIntent().getData(),
					(CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE"));
		}

		super.onCreate(savedInstanceState);

		if (deepLinkingFragment != null)
		{
			startDeepLinking();
		}

		// The chat overlay is only shown here. The booking id stays in the intent and is read
		// later by onMainActivityDataLoaded.
		if (getIntent().hasExtra("OPEN_CHAT_ACTIVITY"))
		{
			showChatLoadingFragment();
		}

		dataLoadingModel.registerObserver(this);
		calculateModel.registerObserver(this);
		loginModel.registerObserver(this);
		jobHistoryModel.registerObserver(this);
		creditCardModel.registerObserver(this);
		chatModel.registerObserver(this);

		// A launch flagged for adding a card goes straight to the card flow, which depends on the
		// card settings for the current customer type.
		if (getIntent().hasExtra("ADD_CREDIT_CARD"))
		{
			showAddCreditCardFragment();
		}
	}

	@Override
	public void initViews()
	{
		setContentView(R.layout.activity__main);
		super.initViews();

		// The toggle stores the account type when the drawer opens. When it closes with a
		// different type and a pickup address is set, services reload for that address. For
		// example, opening on RETAIL and closing on CORPORATE triggers one reload.
		ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0)
		{
			CustomerType prevSelectedCustomerType;

			public void onDrawerClosed(View view)
			{
				super.onDrawerClosed(view);
				if (currentAddress != null && prevSelectedCustomerType != navigationMenuFragment.getSelectedAccountType())
				{
					dataLoadingModel.loadAvailableServices(currentAddress, null, null);
				}
			}

			public void onDrawerOpened(View drawerView)
			{
				prevSelectedCustomerType = navigationMenuFragment.getSelectedAccountType();
				super.onDrawerOpened(drawerView);
			}
		};

		drawerLayout.addDrawerListener(mDrawerToggle);

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// Matches the toggle's indicator to whether the drawer is open now.
		mDrawerToggle.syncState();

		activeBookingsLayout.setOnClickListener(new OnOneClickAdapter(1000)
		{
			@Override
			public void onOneClick(View v)
			{
				// A single active booking opens directly. Any other count, including none, opens
				// the list screen with request code C.requests.ACTIVE_BOOKINGS_ACTION_MENU_ACTIVITY.
				if (ArrayUtils.isNotEmpty(activeBookings) && activeBookings.size() == 1)
				{
					Logger.INSTANCE.d("Follow driver button click: show active job screen");
					showActiveJobScreen(activeBookings.get(0));
				}
				else
				{
					Logger.INSTANCE.d("Follow driver button click: show active bookings list screen");
					Bundle bundle = new Bundle(1);
					bundle.putSerializable("ACTIVE_BOOKINGS_LIST", activeBookings);
					openActionActivity("ACTIVE_BOOKINGS_FRAGMENT", C.requests.ACTIVE_BOOKINGS_ACTION_MENU_ACTIVITY, bundle);
				}
			}
		});

		openMenuButton.setOnClickListener(new OnOneClickAdapter()
		{
			@Override
			public void onOneClick(View view)
			{
				Logger.INSTANCE.d("Toolbar menu button click");
				drawerLayout.openDrawer(navigationView);
			}
		});

		// Tapping the own-position pin opens the same pickup search as the search button.
		myPositionPin.setOnPinClickListener(new OnOneClickAdapter()
		{
			@Override
			public void onOneClick(View view)
			{
				onSearchAddressButtonClick();
			}
		});

		// The confirm layout starts with no job time. Its extra button opens the time picker,
		// whose result comes back as C.requests.SET_JOB_DATE.
		confirmAddressLayout.setJobDate(null);
		confirmAddressLayout.setAdditionalButtonClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startSelectJobTimeScreen();
			}
		});

		// Both floating controls get the status bar height added to their top margin, so they sit
		// below the status bar. The margin grows by that amount on each run.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) openMenuButton.getLayoutParams();
		params.topMargin += UiHelper.getStatusBarHeight(getResources());
		openMenuButton.setLayoutParams(params);

		params = (ViewGroup.MarginLayoutParams) activeBookingsLayout.getLayoutParams();
		params.topMargin += UiHelper.getStatusBarHeight(getResources());
		activeBookingsLayout.setLayoutParams(params);

		initAddressesContainer();
		initBottomLayout();
	}

	/**
	 * CHANGING transitions animate bottomLayout when its children resize. The listener below moves
	 * the map to follow the bottom buttons.
	 */
	public void initBottomLayout()
	{
		LayoutTransition transition = new LayoutTransition();
		transition.enableTransitionType(LayoutTransition.CHANGING);
		bottomLayout.setLayoutTransition(transition);

		// On each layout change the animator runs from the old height to the new one over 250 ms.
		// The map moves up by half the value. For example, growing from 100 to 300 px lifts the
		// map from 50 to 150 px, and the watermark padding ends at 150 px plus 16 dp.
		bottomButtonLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			final ValueAnimator animator = ValueAnimator.ofInt(0, bottomButtonLayout.getHeight());

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
			                           int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				int oldHeight = oldBottom - oldTop;
				int height = bottom - top;

				animator.cancel();
				animator.setIntValues(oldHeight, height);
				animator.setDuration(250);
				animator.addUpdateListener(animation ->
				{
					// The animated int is halved in double arithmetic and truncated, so 301
					// becomes 150.
					Double valueDouble = ((Integer) animation.getAnimatedValue()).doubleValue();
					valueDouble = valueDouble / 2;
					int value = valueDouble.intValue();

					mapLayout.setTranslationY(-value);

					SearchAddressOnMapFragment mapFragment = getMapFragment();
					// The map fragment may not exist yet. The translation still applies, and only
					// the watermark padding is skipped.
					if (mapFragment == null)
					{
						return;
					}

					mapFragment.setWatermarkPadding(value + AppUtils.dpToPx(16));
				});
				animator.start();
			}
		});
	}

	/**
	 * A default LayoutTransition animates drop-off rows as setDropAddresses and hideAddresses add
	 * and remove them.
	 */
	private void initAddressesContainer()
	{
		LayoutTransition layoutTransition = new LayoutTransition();
		addressesContainer.setLayoutTransition(layoutTransition);
	}

	/**
	 * Takes a blurred, tinted screenshot of this screen and stores it under
	 * BLURRED_MAIN_SCREEN_IMAGE. Only then does it start the action activity with the fragment
	 * tag, the customer type and any extra bundle. The launch waits for the screenshot callback,
	 * so it does not happen within this call.
	 */
	private void openActionActivity(String fragmentTag, int code, Bundle bundle)
	{
		new ScreenshotBuilder()
				.setRoot(this)
				.considerStatusBarHeight(false)
				.setOverlayColorResource(R.color.action_activity_overlay_bg)
				.setBluringImageScale(C.BACKGROUND_BLUR_SCALE)
				.setBlurRadius(C.BACKGROUND_BLUR_RADIUS)
				.setOnReadyCallback(imageBitmap ->
				{
					storageBean.store("BLURRED_MAIN_SCREEN_IMAGE", imageBitmap);

					Intent intent = new Intent(this, baseActionActivityClass);

					intent.putExtra("FRAGMENT_CONTENT_TAG", fragmentTag);
					intent.putExtra("CUSTOMER_TYPE", customerType);
					if (bundle != null)
					{
						intent.putExtras(bundle);
					}

					startActivityForResult(intent, code);
				})
				.take();
	}

	/**
	 * Besides the base update, puts the type into this activity's intent. Code that reads
	 * CUSTOMER_TYPE back through getIntent then sees the current type.
	 */
	@Override
	public void updateCustomerTypeViews(CustomerType value)
	{
		Logger.INSTANCE.i("updateCustomerTypeViews: %s", value == null ? "null" : value.getId());

		super.updateCustomerTypeViews(value);

		customerType = value;
		getIntent().putExtra("CUSTOMER_TYPE", customerType);
	}

	/**
	 * Finds MainFragment by tag, or creates it and adds it without a container view. A later call
	 * finds it by tag in the same fragment manager, so the model fields refer to the same model
	 * instances.
	 */
	@Override
	public void initFragments()
	{
		FragmentManager fm = getSupportFragmentManager();
		MainFragment mainFragment = (MainFragment) fm.findFragmentByTag("MAIN_FRAGMENT");
		if (mainFragment == null)
		{
			mainFragment = new MainFragment();

			FragmentTransaction ft = fm.beginTransaction();
			ft.add(mainFragment, "MAIN_FRAGMENT");
			ft.commit();
		}

		// The drawer's menu fragment comes from the layout by id, not from a transaction.
		navigationMenuFragment = (NavigationMenuFragment) fm.findFragmentById(R.id.navigation_menu_fragment);

		dataLoadingModel = mainFragment.getDataLoadingModel();
		calculateModel = mainFragment.getCalculateModel();
		loginModel = mainFragment.getLoginModel();
		logModel = mainFragment.getLogModel();
		jobHistoryModel = mainFragment.getJobHistoryModel();
		creditCardModel = mainFragment.getCreditCardModel();
		chatModel = mainFragment.getChatModel();
	}

	/**
	 * Posts a check that runs every 2 s until onStop. With GPS on it removes the location prompt
	 * if present. With GPS off and no prompt it adds the prompt with a fade and stops any
	 * deep-link flow. Because the prompt check goes first, the deep link is interrupted only when
	 * the prompt first appears.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				FragmentManager fm = getSupportFragmentManager();

				Fragment explainGpsFragment = fm.findFragmentById(R.id.mainActivity_requestLocationEnableFragmentContainer);

				if (locationUtils.isGpsProviderEnabled())
				{
					if (explainGpsFragment != null)
					{
						fm.beginTransaction().remove(explainGpsFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
					}
				}
				else if (explainGpsFragment == null)
				{
					fm.beginTransaction().add(R.id.mainActivity_requestLocationEnableFragmentContainer, RequestEnableLocationModalFragment.newInstance()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
					if (null != deepLinkingFragment)
					{
						deepLinkingFragment.interruptDeepLinking();
					}
				}

				// Reposting the same Runnable makes the loop. removeCallbacksAndMessages(null) in
				// onStop ends it.
				handler.postDelayed(this, 2000);
			}
		});
	}

	/**
	 * Resuming sends pending log requests, restarts active-job monitoring if it ran before, and
	 * reports the home screen with the region of the last location.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		logModel.processRequests();

		if (monitorActiveJobsServiceInited)
		{
			startMonitorActiveJobsService();
		}

		// Region details for the last location report home-screen analytics with a city (case
		// C.tasks.LOAD_REGION_DETAILS). With no location, nothing is reported. On error, the report is made without a
		// city.
		locationUtils.getLastLocation(new LocationUtils.Callback<Location>()
		{
			@Override
			public void onSuccess(Location result)
			{
				if (result != null)
				{
					dataLoadingModel.loadRegionDetailsAction(result.getLatitude(), result.getLongitude(), customerType);
				}
			}

			@Override
			public void onError()
			{
				analyticsManager.homeScreenOpen(customerType, null);
			}
		});
	}

	/**
	 * Called when the app returns; reloads the address lists of all logged-in customer types.
	 */
	@Override
	public void onAppResumed()
	{
		loadCustomerAddresses();
	}

	/**
	 * Ends the GPS loop and active-job monitoring. onResume restarts monitoring only when
	 * monitorActiveJobsServiceInited is set.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		handler.removeCallbacksAndMessages(null);
		subscriptionService.stopMonitorActiveJobsSubscription();
	}

	/**
	 * Unregisters from all six models on every destroy. Only the three models in
	 * releaseAllActiveModels are released, and only when the activity is finishing rather than
	 * being recreated.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// The field is nulled after stopping policy monitoring, so no later callback in this
		// instance can reach the subscription service.
		subscriptionService.stopMonitorAgreementPolicyObservable();
		subscriptionService = null;

		dataLoadingModel.unregisterObserver(this);
		calculateModel.unregisterObserver(this);
		loginModel.unregisterObserver(this);
		jobHistoryModel.unregisterObserver(this);
		creditCardModel.unregisterObserver(this);
		chatModel.unregisterObserver(this);

		if (isFinishing())
		{
			releaseAllActiveModels();
		}
	}

	/**
	 * Extras are tested in a fixed order, and the first present one decides. An intent carrying
	 * both JOB_CONFIRMED_ID and OPEN_CHAT_ACTIVITY is treated only as a confirmed job.
	 */
	@Override
	public void onNewIntent(Intent intent)
	{
		Logger logger = Logger.INSTANCE;
		logger.d("onNewIntent");

		super.onNewIntent(intent);
		// A confirmed job clears the chosen time, refreshes login state and addresses, and opens
		// that booking's history item. The new intent is not stored with setIntent here.
		if (intent.hasExtra("JOB_CONFIRMED_ID"))
		{
			setJobDate(null);
			navigationMenuFragment.updateLoginIndicators();
			loadCustomerAddresses();
			logger.i("Show history item");
			Intent historyIntent = new Intent(this, historyItemActivityClass);
			historyIntent.putExtra("BOOKING_HISTORY_ITEM_ID", intent.getSerializableExtra("JOB_CONFIRMED_ID"));
			historyIntent.putExtra("CUSTOMER_TYPE", intent.getSerializableExtra("CUSTOMER_TYPE"));
			historyIntent.putExtra("BOOKING_NUMBER", intent.getStringExtra("BOOKING_NUMBER"));
			historyIntent.putExtra("JOB_OPERATION_TYPE", intent.getSerializableExtra("JOB_OPERATION_TYPE"));
			startActivity(historyIntent);
			ActivityAnimationUtils.startActivityInLeft(this);
		}
		else if (intent.hasExtra("LOAD_BOOKING_FROM_EMAIL"))
		{
			logger.i("Load booking details");
			// Case C.tasks.LOAD_BOOKING_DETAILS reads LOAD_BOOKING_FROM_EMAIL back through getIntent(), so the new intent
			// must replace the current one before the load starts.
			setIntent(intent);
			loadBookingDetails((UUID) intent.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
		}
		else if (intent.hasExtra("OPEN_SURVEY_ACTIVITY"))
		{
			openSurvey(intent);
		}
		else if (intent.hasExtra("ALREADY_LOGIN"))
		{
			loginModel.checkAgreementPolicy();
		}
		else if (intent.hasExtra("OPEN_CHAT_ACTIVITY"))
		{
			// The chat load reads the booking id back through getIntent().
			setIntent(intent);
			bookingWithChatLoaded = false;
			showChatLoadingFragment();
			onMainActivityDataLoaded();
		}
		else
		{
			navigationMenuFragment.updateLoginIndicators();
		}
	}

	/**
	 * Events may arrive off the main thread.
	 */
	@Subscribe
	public void onUpdateActiveJobEvent(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent event)
	{
		// The list is refilled and the view updated on the UI thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activeBookings.clear();
				activeBookings.addAll(event.getActiveBookings());
				updateActiveBookingsCountView();
			}
		});
	}

	/**
	 * Counts bookings dated today. Three active with one today gives the today message with 3 and
	 * 1. Three active with none today gives the plain message with 3. A non-empty list slides the
	 * badge in. An empty one slides it 250 dp to the right, out of view.
	 */
	private void updateActiveBookingsCountView()
	{
		if (ArrayUtils.isNotEmpty(activeBookings))
		{
			final Date now = new Date();
			// Only the calendar day is compared with now, so a booking later today still counts.
			int activeBookingsToday = FluentIterable.from(activeBookings).filter(input -> DateUtils.isSameDay(now, input.date)).size();
			String text;
			if (activeBookingsToday > 0)
			{
				text = getString(R.string.mainActivity_activeBookingsTodayMsg, activeBookings.size(), activeBookingsToday);
			}
			else
			{
				text = getString(R.string.mainActivity_activeBookingsMsg, activeBookings.size());
			}
			activeBookingsTextView.setText(text);

			activeBookingsLayout.animate()
					.translationX(0)
					.setDuration(250)
					.setInterpolator(new OvershootInterpolator(1.3f));
		}
		else
		{
			activeBookingsLayout.animate()
					.translationX(AppUtils.dpToPx(250))
					.setDuration(250);
		}
	}

	/**
	 * Reacts only when the failed type is CORPORATE. The field switches to RETAIL at once, but the
	 * message, drawer selection and service reload run only if the activity is resumed at that
	 * moment.
	 */
	@Subscribe
	public void onAccountOnHoldResponse(ClientRestAction.ReloginFailedMessage message)
	{
		if (message.invalidCustomerType == CustomerType.CORPORATE)
		{
			customerType = CustomerType.RETAIL;

			if (MainActivity.this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)
			{
				runOnUiThread(() ->
				{
					showMessageFragment(message.topic());
					navigationMenuFragment.selectAccount(CustomerType.RETAIL, false);
					dataLoadingModel.loadAvailableServices(currentAddress, null, null);
				});
			}
		}
	}

	/**
	 * Only these three models are released. Login, credit card and chat models keep their state.
	 */
	private void releaseAllActiveModels()
	{
		dataLoadingModel.release();
		calculateModel.release();
		jobHistoryModel.release();
	}

	/**
	 * An open drawer only closes. Otherwise models are released and every logged-in customer type
	 * is logged out before the activity goes back.
	 */
	@Override
	public void onBackPressed()
	{
		if (drawerLayout.isDrawerOpen(navigationView))
		{
			drawerLayout.closeDrawers();
		}
		else
		{
			releaseAllActiveModels();
			logout();
			super.onBackPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger logger = Logger.INSTANCE;
		logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

		// Request C.requests.PROFILE_INFO_ACTIVITY results C.results.OPEN_WELCOME_ACTIVITY and C.results.SUCCESS_REGISTRATION are handled here. Any other result code for C.requests.PROFILE_INFO_ACTIVITY falls
		// through to the RESULT_OK block below.
		if (requestCode == C.requests.PROFILE_INFO_ACTIVITY)
		{
			if (resultCode == C.results.OPEN_WELCOME_ACTIVITY)
			{
				logger.i("Open welcome screen");
				final Intent intent = new Intent(this, welcomeActivityClass);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
			else if (resultCode == C.results.SUCCESS_REGISTRATION)
			{
				if (drawerLayout.isDrawerOpen(navigationView))
				{
					drawerLayout.closeDrawers();
				}

				// With both account types logged in, the selection flips to the other one, so
				// RETAIL becomes CORPORATE. With one type only, the indicators refresh.
				if (ProfileUtils.getLoginCustomerTypes().size() == 2)
				{
					logger.i("Select account");
					navigationMenuFragment.selectAccount(customerType == CustomerType.RETAIL ? CustomerType.CORPORATE : CustomerType.RETAIL, false);
				}
				else
				{
					navigationMenuFragment.updateLoginIndicators();
				}

				showAddCreditCardFragment();
				return;
			}
		}

		// Results from the active bookings screen, which is opened with request C.requests.ACTIVE_BOOKINGS_ACTION_MENU_ACTIVITY from the active
		// bookings button.
		if (requestCode == C.requests.ACTIVE_BOOKINGS_ACTION_MENU_ACTIVITY)
		{
			// The list screen returns the booking the user picked in ACTIVE_BOOKING.
			if (resultCode == RESULT_OK)
			{
				BookingListDto booking = (BookingListDto) data.getSerializableExtra("ACTIVE_BOOKING");
				showActiveJobScreen(booking);
				return;
			}
			else if (resultCode == C.results.ACTIVE_BOOKINGS_LIST_CHANGED)
			{
				logger.i("Update active bookings count");
				// The field now refers to the list from the result, not a copy of the old one.
				activeBookings = (ArrayList<BookingListDto>) data.getSerializableExtra("ACTIVE_BOOKINGS_LIST");
				updateActiveBookingsCountView();
				return;
			}
		}

		if (resultCode == RESULT_OK)
		{
			// Also covers profile results with RESULT_OK. If data names a CUSTOMER_TYPE, only that
			// type's addresses reload.
			if (requestCode == C.requests.PROFILE_INFO_ACTIVITY || requestCode == C.requests.SUCCESS_REGISTRATION)
			{
				if (drawerLayout.isDrawerOpen(navigationView))
				{
					drawerLayout.closeDrawers();
				}

				if (ProfileUtils.getLoginCustomerTypes().size() == 2)
				{
					logger.i("Select account");
					navigationMenuFragment.selectAccount(customerType == CustomerType.RETAIL ? CustomerType.CORPORATE : CustomerType.RETAIL, false);
				}
				else
				{
					navigationMenuFragment.updateLoginIndicators();
				}

				if (data != null && data.hasExtra("CUSTOMER_TYPE"))
				{
					CustomerType customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
					addressSearchModel.loadCustomerAddresses(Collections.singletonList(customerType));
				}
				return;
			}
			else if (requestCode == C.requests.PROFILE_PAYMENT_ACTIVITY || requestCode == C.requests.PROFILE_DISCOUNT_ACTIVITY)
			{
				navigationMenuFragment.updateLoginIndicators();
				dataLoadingModel.loadAvailableServices(currentAddress, null, null);
				return;
			}
		}

		// Request C.requests.MEETING_POINTS needs data. RESULT_OK uses the current customer type, result C.results.CUSTOMER_TYPE_CHANGED takes the
		// type from data, and any other result goes to the base class.
		if (requestCode == C.requests.MEETING_POINTS && data != null)
		{
			CustomerType customerType;

			if (resultCode == RESULT_OK)
			{
				customerType = this.customerType;
			}
			else if (resultCode == C.results.CUSTOMER_TYPE_CHANGED)
			{
				customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
			}
			else
			{
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}

			onCreateNewTransportStop(customerType, (Address) data.getSerializableExtra("ADDRESS"));
		}
		else if (requestCode == C.requests.ADD_CREDIT_CARD)
		{
			// The default payment type becomes CREDIT_CARD whatever the result code. The default
			// card id is stored only for result C.results.ADD_CREDIT_CARD with data.
			prefs.edit().putString(ProfileUtils.getPrefsDefaultPaymentType(customerType), "CREDIT_CARD").apply();

			if (resultCode == C.results.ADD_CREDIT_CARD && data != null)
			{
				CreditCardDto creditCard = (CreditCardDto) data.getSerializableExtra("CREDIT_CARD");
				prefs.edit().putString(ProfileUtils.getPrefsDefaultCreditCard(customerType), creditCard.id.toString()).apply();
				analyticsManager.paymentDetailsAdded();
			}
		}
		else if (requestCode == C.requests.REDIRECT)
		{
			if (resultCode == RESULT_OK)
			{
				// The redirect screen's response parameters finish the card save that started on
				// the server. Its result comes back through the card cases of onTaskSucceeded.
				HashMap<String, String> params = (HashMap<String, String>) data.getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
				creditCardModel.completeSaveCreditCard(customerType, params, null);
			}
			else if (resultCode == RESULT_CANCELED)
			{
				analyticsManager.creditCardDrop();
			}
		}
		else if (requestCode == C.requests.REDIRECT_INTERNAL_PAGE)
		{
			if (resultCode == RESULT_OK)
			{
				// Only session_id from the internal payment page is put on a new card DTO before
				// saving.
				HashMap<String, String> redirectParams = (HashMap<String, String>) data.getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
				CreditCardDto creditCard = new CreditCardDto();
				creditCard.sessionId = redirectParams.get("session_id");
				creditCardModel.saveCreditCard(customerType, creditCard, true);
			}
			else if (resultCode == RESULT_CANCELED)
			{
				analyticsManager.creditCardDrop();
			}
		}
		else if (requestCode == C.requests.SET_JOB_DATE && resultCode == RESULT_OK)
		{
			Date date = null;
			if (data != null)
			{
				date = (Date) data.getSerializableExtra("DATE");
			}
			setJobDate(date);
			super.onActivityResult(requestCode, resultCode, data);
		}
		else if (requestCode == C.requests.CREATE_FAVOURITE_ADDRESS && resultCode == RESULT_OK && data != null)
		{
			if (currentAddress != null)
			{
				LatLng position = currentAddress.getPosition();
				addressSearchModel.loadDropOffAddresses(position.latitude, position.longitude, customerType);
			}
			else
			{
				FavouriteAddress favouriteAddress = (FavouriteAddress) data.getSerializableExtra("ADDRESS");
				int index = Iterables.indexOf(addresses, input -> input.addressId.equals(favouriteAddress.addressId));
				addresses.set(index, favouriteAddress);
				View view = addressesContainer.findViewWithTag(favouriteAddress.addressId);
				updateAddressItem(view, favouriteAddress, true);
			}
		}
		else if (requestCode == C.requests.REMOVE_FAVOURITE_ADDRESS && resultCode == RESULT_OK && data != null)
		{
			if (currentAddress != null)
			{
				LatLng position = currentAddress.getPosition();
				addressSearchModel.loadDropOffAddresses(position.latitude, position.longitude, customerType);
			}
			else
			{
				FavouriteAddress favouriteAddress = (FavouriteAddress) data.getSerializableExtra("ADDRESS");
				int index = Iterables.indexOf(addresses, input -> input.addressId.equals(favouriteAddress.addressId));
				addresses.set(index, favouriteAddress);
				View view = addressesContainer.findViewWithTag(favouriteAddress.addressId);
				updateAddressItem(view, favouriteAddress, true);
			}
		}
		else if ((requestCode == C.requests.SELECT_ADDRESS || requestCode == C.requests.CREATE_JOB) && resultCode == RESULT_OK)
		{
			if (currentAddress == null)
			{
				return;
			}
			LatLng position = currentAddress.getPosition();
			Boolean addressListValid = actionExecutor.execute(new CheckDropAddressListCacheAction(position.latitude, position.longitude, customerType));
			if (addressListValid)
			{
				addressSearchModel.loadDropOffAddresses(position.latitude, position.longitude, customerType);
			}
			else
			{
				// The cast works because initMapFragment always supplies a MainMapFragment.
				MainMapFragment mapFragment = (MainMapFragment) getMapFragment();
				if (mapFragment != null)
				{
					GoogleMap map = mapFragment.getMap();
					if (map != null)
					{
						CameraPosition cameraPosition = map.getCameraPosition();
						mapFragment.startSearchAddress(cameraPosition);
					}
				}
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Entry point of login once the map fragment exists. Without ALREADY_LOGIN a login request
	 * goes out, and its result arrives as C.tasks.LOGIN. With it, the post-login steps run at
	 * once.
	 */
	@Override
	public void mapFragmentSuccessAdded()
	{
		super.mapFragmentSuccessAdded();

		if (!getIntent().hasExtra("ALREADY_LOGIN"))
		{
			login();
		}
		else
		{
			setPushNotificationToken();
			startMonitorActiveJobsService();
			loadCustomerAddresses();

			// Here the policy check depends only on a retail login. The login result path also
			// checks usePolicyAgreement.
			if (ProfileUtils.checkRetailLogin())
			{
				loginModel.checkAgreementPolicy();
			}
		}
	}

	@Override
	public void onSearchAddressButtonClick()
	{
		Logger.INSTANCE.i("onSearchAddressButtonClick");

		analyticsManager.searchAddressTapped(customerType);

		startActivityForResult(createSearchAddressActivityIntent(), C.requests.SELECT_ADDRESS);
		ActivityAnimationUtils.startActivityInUp(this);
	}

	//--------------------------------------------------------------------------------------------//
	//                                                                                            //
	//      SEARCH ADDRESS FRAGMENT                                                               //
	//                                                                                            //
	//--------------------------------------------------------------------------------------------//

	@Override
	public SearchAddressOnMapFragment initMapFragment(GoogleMapOptions mapOptions)
	{
		// Supplies the map fragment subclass that this activity later casts getMapFragment to.
		return MainMapFragment.newInstance(mapOptions);
	}

	/**
	 * Sets the flag before subscribing, so onResume restarts monitoring after any later onStop.
	 */
	private void startMonitorActiveJobsService()
	{
		Logger.INSTANCE.i("startMonitorActiveJobsService");
		monitorActiveJobsServiceInited = true;
		subscriptionService.startMonitorActiveJobsSubscription();
	}

	/**
	 * Without stored profile info, nothing is sent and no login result follows.
	 */
	public void login()
	{
		if (ProfileUtils.checkExistProfileInfo())
		{
			loginModel.login();
		}
	}

	/**
	 * Sends logout for every logged-in type. The false argument is passed through unchanged.
	 */
	public void logout()
	{
		if (ProfileUtils.checkAlreadyLogin())
		{
			List<CustomerType> customerTypes = ProfileUtils.getLoginCustomerTypes();
			loginModel.logout(customerTypes, false);
		}
	}

	/**
	 * Opens the booking's history item for a result with request C.requests.HISTORY_ITEM_ACTIVITY,
	 * passing its id, customer type and number.
	 */
	private void showActiveJobScreen(BookingListDto active)
	{
		Logger.INSTANCE.i("showActiveJobScreen");
		Intent intent = new Intent(this, historyItemActivityClass);
		intent.putExtra("BOOKING_HISTORY_ITEM_ID", active.id);
		intent.putExtra("CUSTOMER_TYPE", active.customerType);
		intent.putExtra("BOOKING_NUMBER", active.number);
		startActivityForResult(intent, C.requests.HISTORY_ITEM_ACTIVITY);
		ActivityAnimationUtils.startActivityInLeft(this);
	}

	/**
	 * A null destination does nothing. Transport addresses go to the base class. Any other address
	 * becomes the only stop of a new stop list.
	 */
	@Override
	public void onCreateNewStop(CustomerType customerType, Address dest)
	{
		if (dest != null)
		{
			if (JobHelper.isTransportAddress(dest))
			{
				super.onCreateNewStop(customerType, dest);
			}
			else
			{
				Stop stop = new Stop(dest);

				ArrayList<Stop> jobStopList = new ArrayList<>();
				jobStopList.add(stop);

				onCreateNewStop(customerType, jobStopList);
			}
		}
	}

	/**
	 * With a tapped drop-off row, the stop list gets that address as a second stop. A job context
	 * is then built from the service and job time, and booking details opens. Without one, the
	 * flow depends on the service, and a deep-link promo code travels with the intent.
	 */
	private void onCreateNewStop(CustomerType customerType, ArrayList<Stop> jobStopList)
	{
		Intent intent = new Intent();
		intent.putExtra("CUSTOMER_TYPE", customerType);

		// dropAddress is nulled right after use, so a later booking does not reuse the same row.
		if (dropAddress != null)
		{
			Logger.INSTANCE.i("onCreateNewStop: open booking details screen (destination uknown)");
			jobStopList.add(new Stop(dropAddress));
			dropAddress = null;

			JobContext jobContext = actionExecutor.execute(new CreateNewJobAction(jobStopList, selectedJobService, jobDate));

			intent.setClass(this, bookingDetailsActivityClass);
			intent.putExtra("JOB_CONTEXT", jobContext);
			startActivityForResult(intent, C.requests.CREATE_JOB);
			ActivityAnimationUtils.startActivityInLeft(this);
		}
		else
		{
			intent.putExtra("DATE", jobDate);

			// The promo code goes out once. Destroying the deep-link fragment means no later
			// intent carries it.
			if (null != deepLinkingFragment && deepLinkingFragment.isNewBookingAction())
			{
				intent.putExtra("PROMO_CODE", deepLinkingFragment.getPromoCode());
				destroyDeepLinkingFragment();
			}

			// A destination-unknown service goes straight to booking details. Otherwise the
			// drop-off is picked on the select-address screen (request C.requests.SELECT_ADDRESS).
			if (JobHelper.isDestinationUnknown(selectedJobService, customerType))
			{
				Logger.INSTANCE.i("onCreateNewStop: open booking details screen (destination uknown)");

				intent.setClass(this, bookingDetailsActivityClass);

				intent.putExtra("JOB_CONTEXT", (Serializable) actionExecutor.execute(new CreateDestinationUnknownJobAction(jobStopList, null, selectedJobService)));

				startActivityForResult(intent, C.requests.CREATE_JOB);
				ActivityAnimationUtils.startActivityInLeft(this);
			}
			else
			{
				Logger.INSTANCE.i("onCreateNewStop: open select address screen");
				intent.setClass(this, selectAddressActivityClass);

				intent.putExtra("JOB_STOP_LIST", jobStopList);
				intent.putExtra("SERVICE", selectedJobService);
				intent.putExtra("FINISH_BOTTOM_ANIMATION", true);
				intent.putExtra("ADDRESS_TYPE", AddressSearchType.DROPOFF);

				startActivityForResult(intent, C.requests.SELECT_ADDRESS);
				ActivityAnimationUtils.startActivityInUp(this);
			}
		}
	}

	/**
	 * Used for meeting points. The stop is marked as already arrived, with no arrival time and
	 * zero pickup delay, before the usual stop flow runs.
	 */
	private void onCreateNewTransportStop(CustomerType customerType, Address address)
	{
		ArrivalDetails arrivalDetails = new ArrivalDetails();
		arrivalDetails.arrived = true;
		arrivalDetails.arrivalTime = null;
		arrivalDetails.pickupTimeDelay = 0;

		Stop stop = new Stop(address);
		stop.arrivalDetails = arrivalDetails;

		ArrayList<Stop> jobStopList = new ArrayList<>();
		jobStopList.add(stop);

		onCreateNewStop(customerType, jobStopList);
	}

	@Override
	public void startAddressDetailsActivity(final Address parentAddress)
	{
		// For airports and train stations, the last device location is checked against that
		// transport address. The answer comes back as C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION.
		// Other addresses open the details screen right away.
		if (JobHelper.isAirportAddress(parentAddress) || JobHelper.isTrainStationAddress(parentAddress))
		{
			locationUtils.getLastLocation(new LocationUtils.Callback<Location>()
			{
				@Override
				public void onSuccess(Location result)
				{
					// With no known location there is nothing to check, so the details screen
					// opens directly, as it does on error.
					if (result == null)
					{
						startTransportAddressDetailsActivity(parentAddress);
						return;
					}
					addressSearchModel.checkTransportAddressByPosition(getAddressSearchType(), customerType, parentAddress, result.getLatitude(), result.getLongitude());
				}

				@Override
				public void onError()
				{
					startTransportAddressDetailsActivity(parentAddress);
				}
			});
		}
		else
		{
			startTransportAddressDetailsActivity(parentAddress);
		}
	}

	/**
	 * Reuses the pickup search intent and adds the selected transport address. A pending drop-off
	 * row is handed over once and then cleared.
	 */
	private void startTransportAddressDetailsActivity(Address parentAddress)
	{
		Logger.INSTANCE.i("startTransportAddressDetailsActivity");
		Intent intent = createSearchAddressActivityIntent();
		intent.putExtra("ADDRESS", parentAddress);

		if (dropAddress != null)
		{
			intent.putExtra("DROPOFF_ADDRESS", dropAddress);
			dropAddress = null;
		}

		startActivityForResult(intent, C.requests.SELECT_ADDRESS);
		ActivityAnimationUtils.startActivityInUp(this);
	}

	@Override
	public void onTaskStarted(int actionId)
	{
		// The progress dialog is shown only for these actions. Actions C.tasks.LOAD_AVAILABLE_SERVICES, C.tasks.START_BOOKING, C.tasks.LOGOUT, C.tasks.SEARCH_ADDRESS_BY_POSITION and C.tasks.CHECK_AGREEMENT_POLICY run
		// silently, and all others defer to the base class.
		if (actionId == C.tasks.LOGIN
				|| actionId == C.tasks.SAVE_CREDIT_CARD
				|| actionId == C.tasks.COMPLETE_SAVE_CREDIT_CARD
				|| actionId == C.tasks.CHECK_APPLICATION_VERSION
				|| actionId == C.tasks.LOAD_BOOKING_DETAILS
				|| actionId == C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION)
		{
			showProgressDialog();
		}
		else if (actionId == C.tasks.LOAD_AVAILABLE_SERVICES
				|| actionId == C.tasks.START_BOOKING)
		{
			// do nothing
		}
		else if (actionId == C.tasks.LOGOUT
				|| actionId == C.tasks.SEARCH_ADDRESS_BY_POSITION
				|| actionId == C.tasks.CHECK_AGREEMENT_POLICY)
		{
			// do nothing
		}
		else
		{
			super.onTaskStarted(actionId);
		}
	}

	/**
	 * Routes each finished action by id. Every id not listed here goes to the base class.
	 */
	@Override
	public void onTaskSucceeded(RestActionResult result, int actionId)
	{
		switch (actionId)
		{
			// Login has three outcomes. An outdated app triggers a version check. No login stored
			// afterwards sends the user to the welcome screen. Otherwise the status decides
			// between the post-login steps and an error message.
			case C.tasks.LOGIN: // login
			{
				dismissProgressDialog();

				BaseResponse response = (BaseResponse) result.value;
				if (response.status == ResponseStatus.APPLICATION_OUTDATED)
				{
					Logger.INSTANCE.i("On login result: check application version");

					// The version check's result arrives as C.tasks.CHECK_APPLICATION_VERSION,
					// which shows the outdated dialog.
					loginModel.checkApplicationVersion();

					logModel.processRequests();
				}
				else if (!ProfileUtils.checkAlreadyLogin())
				{
					Logger.INSTANCE.i("On login result: open welcome screen");

					// The overlays are stopped before finishing. The welcome screen gets
					// LOGIN_PROBLEM, and the clear-top flags reuse an existing welcome instance.
					interruptChatLoading();
					interruptDeepLinking();
					Intent intent = new Intent(this, welcomeActivityClass);
					intent.putExtra("LOGIN_PROBLEM", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
				else
				{
					// Before the status is checked, the views follow the account type the drawer
					// now shows.
					navigationMenuFragment.updateLoginIndicators();
					updateCustomerTypeViews(navigationMenuFragment.getSelectedAccountType());

					if (response.status == ResponseStatus.OK)
					{
						setPushNotificationToken();
						startMonitorActiveJobsService();
						loadCustomerAddresses();

						// The policy check runs only for a retail login with usePolicyAgreement
						// on. Its result (case C.tasks.CHECK_AGREEMENT_POLICY) calls loginSuccess on acceptance. Otherwise
						// loginSuccess runs now.
						if (ProfileUtils.checkRetailLogin() && getResources().getBoolean(R.bool.usePolicyAgreement))
						{
							loginModel.checkAgreementPolicy();
						}
						else
						{
							dismissProgressDialog();
							loginSuccess();
						}
					}
					else
					{
						// A non-OK status stops both overlays before showing the per-account error
						// messages.
						interruptChatLoading();
						interruptDeepLinking();
						showLoginErrorMessage(response);
						dismissProgressDialog();
					}
				}
			}
			break;
			//--------------------------------------------------------------------------------------------//
			//                                                                                            //
			//      LOAD AVAILABLE SERVICES                                                               //
			//                                                                                            //
			//--------------------------------------------------------------------------------------------//

			case C.tasks.LOAD_AVAILABLE_SERVICES:
			{
				// Only an OK status picks the service, starts booking and may trigger the chat
				// load. The deep-link fragment gets the service list whatever the status.
				LoadServicesResponse response = (LoadServicesResponse) result.value;
				if (response.status == ResponseStatus.OK)
				{
					Logger logger = Logger.INSTANCE;
					logger.i("On load available services result: show confirm address layout");
					if (ArrayUtils.isNotEmpty(response.services))
					{
						// The first entry is taken as the selected service. An empty or null list
						// keeps the previous selection.
						selectedJobService = response.services.get(0);
					}
					// Booking is started at most once per activity instance. requestId stays null
					// until the start-booking result (case C.tasks.START_BOOKING) stores it, and it is not retained,
					// so a recreated activity starts booking again on the next services result.
					if (requestId == null)
					{
						logger.i("On load available services result: start booking");
						dataLoadingModel.startBooking(false, null, customerType, null);
					}

					onMainActivityDataLoaded();
				}

				if (deepLinkingFragment != null)
				{
					deepLinkingFragment.onAvailableServicesLoaded(response.services);
				}
				break;
			}
			//--------------------------------------------------------------------------------------------//
			//                                                                                            //
			//      START BOOKING                                                                         //
			//                                                                                            //
			//--------------------------------------------------------------------------------------------//

			case C.tasks.START_BOOKING:
			{
				BookingStartedResponse response = (BookingStartedResponse) result.value;
				if (response.status == ResponseStatus.OK)
				{
					Logger.INSTANCE.i("On start booking result: calculate service delay");
					requestId = response.requestId;
				}
				break;
			}
			//--------------------------------------------------------------------------------------------//
			//                                                                                            //
			//      SEARCH ADDRESS BY POSITION                                                            //
			//                                                                                            //
			//--------------------------------------------------------------------------------------------//

			case C.tasks.SEARCH_ADDRESS_BY_POSITION:
			{
				// Last step of the pickup search. A restricted address ends the chain. Any other
				// address becomes the pickup, fills the drop-off rows from the same response, and
				// loads services. That services result then starts booking.
				AddressSearchResponse response = (AddressSearchResponse) result.value;

				Address address = response.address;
				Logger logger = Logger.INSTANCE;
				logger.d("performSearchAddress FINISHED: " + address.latitude + " " + address.longitude + " " + customerType.name());

				if (deepLinkingFragment != null)
				{
					deepLinkingFragment.onPickUpAddressLoaded(address);
				}

				// A restricted internal address blocks booking. The chat load may still start, and
				// analytics records that no service is available.
				if (address.source == AddressSource.RESTRICTED_INTERNAL_ADDRESS)
				{
					setRestrictedAddressState();
					onMainActivityDataLoaded();

					analyticsManager.serviceNotAvailable();
				}
				else
				{
					setCurrentAddress(address);
					((MainDoubleButtonView) confirmAddressLayout).showDate();
					setDropAddresses(response.dropAddresses);

					logger.i("On search address by position result: load available services");
					dataLoadingModel.loadAvailableServices(address, null, null);
				}
				break;
			}
			//--------------------------------------------------------------------------------------------//
			//                                                                                            //
			//      CHECK SERVICES                                                                        //
			//                                                                                            //
			//--------------------------------------------------------------------------------------------//

			case C.tasks.CHECK_AVAILABLE_SERVICES:
			{
				// An error or "not available" answer tells the deep-link fragment and may start
				// the chat load. The base class also handles every check result.
				CheckServicesResponse response = (CheckServicesResponse) result.value;
				if (response.status != ResponseStatus.OK || !response.available)
				{
					if (deepLinkingFragment != null)
					{
						deepLinkingFragment.onAvailableServicesChecked(false);
					}

					onMainActivityDataLoaded();
				}

				super.onTaskSucceeded(result, actionId);
				break;
			}
			//--------------------------------------------------------------------------------------------//
			//                                                                                            //
			//      HISTORY                                                                               //
			//                                                                                            //
			//--------------------------------------------------------------------------------------------//

			case C.tasks.LOAD_BOOKING_DETAILS:
			{
				// Loads a booking opened from an email. Success opens its history item. A type
				// mismatch retries with the other type. Any other status only closes the progress
				// dialog.
				BookingDetailsResponse response = (BookingDetailsResponse) result.value;

				ResponseStatus status = response.status;
				if (status == ResponseStatus.OK)
				{
					dismissProgressDialog();

					Logger.INSTANCE.i("On load booking result: open history item screen");
					Intent intent = new Intent(this, historyItemActivityClass);
					intent.putExtra("BOOKING_HISTORY_ITEM_ID", response.booking.id);
					intent.putExtra("BOOKING_NUMBER", response.booking.number);
					intent.putExtra("CUSTOMER_TYPE", response.booking.customerType);
					intent.putExtra("BOOKING_CANCELLED_STATUS", true);
					// The string value of LOAD_BOOKING_FROM_EMAIL in this activity's intent is
					// used as the name of a boolean extra set to true.
					intent.putExtra(getIntent().getStringExtra("LOAD_BOOKING_FROM_EMAIL"), true);
					startActivity(intent);
				}
				else if (status == ResponseStatus.INVALID_CORPORATE_REQUEST || status == ResponseStatus.INVALID_RETAIL_REQUEST)
				{
					CustomerType customerType = response.booking.customerType;
					// Retries with the opposite customer type only when the failing status matches
					// the booking's type. Other combinations do nothing. The progress dialog is
					// not dismissed here because the retry starts action C.tasks.LOAD_BOOKING_DETAILS again.
					if (customerType == CustomerType.RETAIL && status == ResponseStatus.INVALID_RETAIL_REQUEST)
					{
						Logger.INSTANCE.i("On load booking details: failed customer type - retry for another customer type");
						jobHistoryModel.loadBookingDetails(CustomerType.CORPORATE, response.booking.id, false);
					}
					else if (customerType == CustomerType.CORPORATE && status == ResponseStatus.INVALID_CORPORATE_REQUEST)
					{
						Logger.INSTANCE.i("On load booking details: failed customer type - retry for another customer type");
						jobHistoryModel.loadBookingDetails(CustomerType.RETAIL, response.booking.id, false);
					}
				}
				else
				{
					dismissProgressDialog();
				}
			}
			break;

			case C.tasks.SAVE_CREDIT_CARD: // save credit card
			case C.tasks.COMPLETE_SAVE_CREDIT_CARD:
			{
				// Shared by both card save actions. The progress dialog closes before redirect
				// info, status or error message is checked.
				dismissProgressDialog();

				SaveCreditCardResponse response = (SaveCreditCardResponse) result.value;
				// Redirect info takes precedence over the status. The redirect screen returns with
				// request C.requests.REDIRECT, and onActivityResult completes the save there.
				if (response.redirectInfo != null)
				{
					Intent intent = new Intent(this, redirectActivityClass);
					intent.putExtra("CUSTOMER_TYPE", customerType);
					intent.putExtra("REDIRECT_INFO", response.redirectInfo);
					startActivityForResult(intent, C.requests.REDIRECT);
					ActivityAnimationUtils.startActivityInUp(this);
				}
				else if (response.status == ResponseStatus.OK)
				{
					// A saved card becomes the default payment type and the default card for the
					// current customer type, in a single preferences edit.
					prefs.edit()
							.putString(ProfileUtils.getPrefsDefaultPaymentType(customerType), "CREDIT_CARD")
							.putString(ProfileUtils.getPrefsDefaultCreditCard(customerType), response.creditCard.id.toString())
							.apply();

					analyticsManager.paymentDetailsAdded();
				}
				else if (StringUtils.isNotBlank(response.errorMessage))
				{
					showMessageFragment(response.errorMessage);
				}
				break;
			}

			case C.tasks.LOAD_CUSTOMER_ADDRESS_LIST: // load customer address list
			{
				// After the customer address lists load, recent pickup addresses are requested for
				// the current type.
				Logger.INSTANCE.d("LOAD_CUSTOMER_ADDRESS_LIST");
				addressSearchModel.getRecentAddresses(AddressSearchType.PICKUP, customerType, true);
				break;
			}
			case C.tasks.LOAD_DROP_ADDRESS_LIST: // load drop-off address list
			{
				// Drop-off rows are rebuilt from this result and replace what was shown.
				LoadDropoffAddressListResponse response = (LoadDropoffAddressListResponse) result.value;
				setDropAddresses(response.addresses);
				break;
			}

			case C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION: // check transport address by position
			{
				dismissProgressDialog();

				CheckTransportAddressByPositionAction.Result response = (CheckTransportAddressByPositionAction.Result) result.value;
				// If the device is at the transport address, a meeting point is chosen.
				// getMeetingPointAddress returning null means the user must pick one in the
				// dialog. Otherwise the stop is created at once. If the device is elsewhere, the
				// details screen opens.
				if (response.isCurrentPositionTransportAddress)
				{
					Address meetingPointAddress = JobHelper.getMeetingPointAddress(response.address, true, response.meetingPoints, customerType);
					if (meetingPointAddress == null)
					{
						JobHelper.showMeetingPointsSelectDialog(this, customerType, response.address, response.isMeetingPointRequired, response.meetingPoints);
					}
					else
					{
						onCreateNewTransportStop(customerType, meetingPointAddress);
					}
				}
				else
				{
					startTransportAddressDetailsActivity(response.address);
				}
				break;
			}

			case C.tasks.LOAD_BOOKING_WITH_CHAT: // load booking with chat
			{
				// A non-OK status stops the chat overlay with no message. An OK status is acted on
				// only while bookingWithChatLoaded is still false.
				LoadBookingWithChatResponse response = (LoadBookingWithChatResponse) result.value;
				if (response.status == ResponseStatus.OK)
				{
					// onMainActivityDataLoaded can fire several times: after services, a
					// restricted address, an unavailable-services check, or a new chat intent.
					// This flag makes only the first successful chat response for each chat
					// request open the chat or show the not-found message.
					if (!bookingWithChatLoaded)
					{
						bookingWithChatLoaded = true;
						if (response.bookingChatAvailable)
						{
							onBookingWithChatLoaded(response.bookingId);
						}
						else
						{
							interruptChatLoading(() ->
									AppUtils.showMessageFragment(
											this,
											0,
											getString(R.string.mainActivity_bookingNotFound_title),
											getString(R.string.mainActivity_bookingNotFound_message),
											customerType));
						}
					}
				}
				else
				{
					interruptChatLoading();
				}

				break;
			}

			case C.tasks.LOAD_REGION_DETAILS: // load region details
			{
				// A null address in the region result reports nothing.
				RegionDetailsResponse response = (RegionDetailsResponse) result.value;

				Address address = response.address;
				if (address != null)
				{
					analyticsManager.homeScreenOpen(customerType, address.getCity());
				}

				break;
			}

			case C.tasks.CHECK_APPLICATION_VERSION: // check application version
			{
				dismissProgressDialog();

				// The dialog appears only for an outdated app. Any other status just closes the
				// progress dialog.
				ApplicationVersionResponse response = (ApplicationVersionResponse) result.value;

				if (response.status == ResponseStatus.APPLICATION_OUTDATED)
				{
					AppUtils.createApplicationOutdatedDialog(this, customerType, response.applicationLink);
					interruptChatLoading();
					interruptDeepLinking();
				}

				break;
			}

			case C.tasks.LOGOUT:
			{
				// nothing to do for this action
				break;
			}

			case C.tasks.CHECK_AGREEMENT_POLICY: // check agreement policy
			{
				// Policy outcome. Accepted runs loginSuccess. Not accepted opens the updated-terms
				// screen with the initial settings. An error status shows its message. The last
				// two cases also stop both overlays.
				dismissProgressDialog();

				PolicyAgreementResponse response = (PolicyAgreementResponse) result.value;

				if (response.status == ResponseStatus.OK)
				{
					// A null accepted value counts as not accepted and opens the terms screen.
					if (BooleanUtils.isTrue(response.accepted))
					{
						loginSuccess();
					}
					else
					{
						interruptChatLoading();
						interruptDeepLinking();
						Intent intent = new Intent(this, baseActionActivityClass);
						intent.putExtra("FRAGMENT_CONTENT_TAG", "APPLICATION_TERMS_UPDATED_FRAGMENT");
						intent.putExtra("INITIAL_SETTINGS", response.initialSettings);
						startActivity(intent);
					}
				}
				else
				{
					interruptChatLoading();
					interruptDeepLinking();
					showMessageFragment(response.errorMessage);
				}

				break;
			}
			default:
			{
				super.onTaskSucceeded(result, actionId);
				break;
			}
		}
	}

	/**
	 * The date part of the confirm layout is shown before the base class sets the address.
	 */
	@Override
	public void setCurrentAddress(Address address)
	{
		((MainDoubleButtonView) confirmAddressLayout).showDate();
		super.setCurrentAddress(address);
	}

	/**
	 * Rebuilds the drop-off rows from scratch. A null list leaves them empty.
	 */
	private void setDropAddresses(List<RecentAddress> dropAddresses)
	{
		addresses.clear();

		addressesContainer.removeAllViews();

		if (dropAddresses == null)
		{
			return;
		}

		// The list keeps at most three entries. With six input addresses it holds the first three,
		// and a "show more" row follows.
		addresses.addAll(dropAddresses.size() > MAX_ADDRESSES_COUNT ? dropAddresses.subList(0, MAX_ADDRESSES_COUNT) : dropAddresses);

		LayoutInflater inflater = LayoutInflater.from(this);

		for (FavouriteAddress favouriteAddress : addresses)
		{
			View view = inflater.inflate(R.layout.layout__item_recent_address, addressesContainer, false);
			updateAddressItem(view, favouriteAddress, false);
			// The tag is the address id, which the favourite add and remove results (requests C.requests.CREATE_FAVOURITE_ADDRESS
			// and C.requests.REMOVE_FAVOURITE_ADDRESS) use to find this row again.
			view.setTag(favouriteAddress.addressId);
			addressesContainer.addView(view);
		}

		// The extra row starts the pickup flow with no drop-off preselected.
		if (dropAddresses.size() > MAX_ADDRESSES_COUNT)
		{
			View view = inflater.inflate(R.layout.layout__main_activity_show_more_favourites, addressesContainer, false);
			view.setOnClickListener(new OnOneClickAdapter()
			{
				@Override
				public void onOneClick(View view)
				{
					onSetPickupLocationButtonClick(null);
				}
			});
			addressesContainer.addView(view);
		}
	}

	/**
	 * Fills one row from an address. animate is true only when a favourite result updates a row
	 * already shown.
	 */
	private void updateAddressItem(View view, final FavouriteAddress favouriteAddress, boolean animate)
	{
		TextView nameTextView = view.findViewById(R.id.addressItem_nameTextView);
		nameTextView.setText(SelectAddressHelper.getFavouriteAddressCaption(this, favouriteAddress));

		TextView noteTextView = view.findViewById(R.id.addressItem_noteTextView);
		// Special addresses leave the note view untouched. Other addresses show the note, or hide
		// the view when the note is empty.
		if (!favouriteAddress.isSpecialAddress())
		{
			if (StringUtils.isEmpty(favouriteAddress.note))
			{
				noteTextView.setVisibility(View.GONE);
			}
			else
			{
				noteTextView.setText(favouriteAddress.note);
				noteTextView.setVisibility(View.VISIBLE);
			}
		}

		final CircleCheckBox checkBox = view.findViewById(R.id.addressItem_favouriteCheckBox);
		// The checkbox is hidden for special, global or transport addresses, but its checked state
		// is still set below.
		if (favouriteAddress.isSpecialAddress() || favouriteAddress.isGlobalOrTransport())
		{
			checkBox.setVisibility(View.GONE);
		}
		if (favouriteAddress.isFavourite())
		{
			if (animate)
			{
				checkBox.startCheckAnimation();
			}
			else
			{
				checkBox.setChecked(true);
			}
		}
		else
		{
			if (animate)
			{
				checkBox.startUncheckAnimation();
			}
			else
			{
				checkBox.setChecked(false);
			}
		}

		// The state at click time picks the screen. A checked box opens removal, and an unchecked
		// one opens creation. Both come back through onActivityResult.
		checkBox.setOnClickListener(new OnOneClickAdapter()
		{
			@Override
			public void onOneClick(View v)
			{
				if (checkBox.isChecked())
				{
					onRemoveFavouriteAddress(favouriteAddress);
				}
				else
				{
					onAddFavouriteAddress(favouriteAddress);
				}
			}
		});

		// Tapping a row saves its address as dropAddress and starts the pickup flow. The stop
		// creation or transport details step later takes it as the second address.
		view.setOnClickListener(new OnOneClickAdapter()
		{
			@Override
			public void onOneClick(View v)
			{
				dropAddress = favouriteAddress;
				onSetPickupLocationButtonClick(null);
			}
		});
	}

	/**
	 * Opens the create-favourite screen for the row's address. The pickup position is added only
	 * when both the address and its position exist.
	 */
	public void onAddFavouriteAddress(FavouriteAddress addressToManage)
	{
		Logger.INSTANCE.i("main activity: onAddFavouriteAddress");
		Intent intent = new Intent(this, baseActionActivityClass);
		intent.putExtra("FRAGMENT_CONTENT_TAG", "CREATE_FAVOURITE_ADDRESS_FRAGMENT");
		intent.putExtra("CUSTOMER_TYPE", customerType);
		intent.putExtra("ADDRESS", addressToManage);

		if (currentAddress != null && currentAddress.getPosition() != null)
		{
			LatLng position = currentAddress.getPosition();
			intent.putExtra("CURRENT_LATITUDE", position.latitude);
			intent.putExtra("CURRENT_LONGITUDE", position.longitude);
		}

		startActivityForResult(intent, C.requests.CREATE_FAVOURITE_ADDRESS);
	}

	/**
	 * Mirrors onAddFavouriteAddress with the removal fragment, and returns with request
	 * C.requests.REMOVE_FAVOURITE_ADDRESS.
	 */
	public void onRemoveFavouriteAddress(FavouriteAddress addressToManage)
	{
		Logger.INSTANCE.i("main activity: onRemoveFavouriteAddress");
		Intent intent = new Intent(this, baseActionActivityClass);
		intent.putExtra("CUSTOMER_TYPE", customerType);
		intent.putExtra("FRAGMENT_CONTENT_TAG", "REMOVE_FAVOURITE_ADDRESS_FRAGMENT");
		intent.putExtra("ADDRESS", addressToManage);

		if (currentAddress != null && currentAddress.getPosition() != null)
		{
			LatLng position = currentAddress.getPosition();
			intent.putExtra("CURRENT_LATITUDE", position.latitude);
			intent.putExtra("CURRENT_LONGITUDE", position.longitude);
		}

		startActivityForResult(intent, C.requests.REMOVE_FAVOURITE_ADDRESS);
	}

	/**
	 * Checks each account on its own. A profile that was activated but has no login flag gets its
	 * own message, so both messages can appear.
	 */
	private void showLoginErrorMessage(BaseResponse response)
	{
		if (!prefs.contains("LOGGED_IN_CORPORATE") && prefs.contains("CORPORATE_PROFILE_ACTIVATED"))
		{
			showMessageFragment(getString(R.string.corporateAccountError, response.errorMessage));
		}

		if (!prefs.contains("LOGGED_IN_RETAIL") && prefs.contains("RETAIL_PROFILE_ACTIVATED"))
		{
			showMessageFragment(getString(R.string.retailAccountError, response.errorMessage));
		}
	}

	/**
	 * Any failure stops the chat overlay. Login and transport-check failures get extra handling.
	 * Login does not reach the default deep-link interruption; the deep-link fragment is told
	 * instead that login failed.
	 */
	@Override
	public void onTaskFailed(RestActionResult result, int originalActionId)
	{
		super.onTaskFailed(result, originalActionId);

		interruptChatLoading();

		switch (originalActionId)
		{
			case C.tasks.LOGIN: // login
			{
				navigationMenuFragment.updateLoginIndicators();
				updateCustomerTypeViews(navigationMenuFragment.getSelectedAccountType());

				// After a failed login, policy monitoring starts when a retail login and
				// usePolicyAgreement are both present.
				if (ProfileUtils.checkRetailLogin() && getResources().getBoolean(R.bool.usePolicyAgreement))
				{
					subscriptionService.startMonitorAgreementPolicyObservable();
				}

				if (deepLinkingFragment != null)
				{
					deepLinkingFragment.onLoggedIn(false);
				}
				break;
			}

			case C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION: // check transport address by position
			{
				// A failed transport check that still has a value opens the details screen for its
				// address, then falls into the default branch.
				if (result.value != null)
				{
					CheckTransportAddressByPositionAction.Result response = (CheckTransportAddressByPositionAction.Result) result.value;
					startTransportAddressDetailsActivity(response.address);
				}
				// falls through
			}

			default:
			{
				interruptDeepLinking();
				break;
			}
		}
	}

	//--------------------------------------------------------------------------------------------//
	//                                                                                            //
	//      HISTORY                                                                               //
	//                                                                                            //
	//--------------------------------------------------------------------------------------------//

	private void loadBookingDetails(UUID bookingId)
	{
		// With no logged-in customer type, no request is sent.
		List<CustomerType> customerTypes = ProfileUtils.getLoginCustomerTypes();
		if (ArrayUtils.isNotEmpty(customerTypes))
		{
			// The first logged-in type is tried first. Case C.tasks.LOAD_BOOKING_DETAILS retries with the other type if the
			// server rejects it.
			CustomerType customerType = customerTypes.get(0);
			jobHistoryModel.loadBookingDetails(customerType, bookingId, false);
		}
	}

	/**
	 * Builds the pickup search intent from the current pickup address, the map camera target, the
	 * chosen time and any deep-link promo code. The promo code is sent only once.
	 */
	private Intent createSearchAddressActivityIntent()
	{
		Intent intent = new Intent(this, selectAddressActivityClass);
		intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
		intent.putExtra("CUSTOMER_TYPE", customerType);

		if (currentAddress != null)
		{
			intent.putExtra("PICKUP_ADDRESS", currentAddress);
		}
		// getMapFragment is used here without a null check.
		GoogleMap map = getMapFragment().getMap();
		if (map != null)
		{
			LatLng position = map.getCameraPosition().target;
			intent.putExtra("CURRENT_LATITUDE", position.latitude);
			intent.putExtra("CURRENT_LONGITUDE", position.longitude);
		}
		intent.putExtra("DATE", jobDate);
		intent.putExtra("FINISH_BOTTOM_ANIMATION", true);

		if (null != deepLinkingFragment && deepLinkingFragment.isNewBookingAction())
		{
			intent.putExtra("PROMO_CODE", deepLinkingFragment.getPromoCode());
			destroyDeepLinkingFragment();
		}

		return intent;
	}

	/**
	 * Runs after login and policy checks pass. It follows what the launch intent asked for: a
	 * survey, a history item (only with CUSTOMER_TYPE present), or a booking from an email.
	 * Otherwise it does nothing.
	 */
	public void loginSuccess()
	{
		Intent intent = getIntent();
		if (intent.hasExtra("OPEN_SURVEY_ACTIVITY"))
		{
			openSurvey(intent);
		}
		else if (intent.hasExtra("OPEN_HISTORY_ITEM_ACTIVITY"))
		{
			if (intent.hasExtra("CUSTOMER_TYPE"))
			{
				Logger.INSTANCE.i("Open history item screen");
				Intent historyItemActivityIntent = new Intent(this, historyItemActivityClass);
				historyItemActivityIntent.putExtras(intent.getExtras());
				startActivity(historyItemActivityIntent);
				ActivityAnimationUtils.startActivityInLeft(this);
			}
		}
		else if (intent.hasExtra("LOAD_BOOKING_FROM_EMAIL"))
		{
			loadBookingDetails((UUID) intent.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
		}
	}

	/**
	 * A new pickup search removes the drop-off rows of the old pickup.
	 */
	@Override
	public void startSearchAddress()
	{
		super.startSearchAddress();

		hideAddresses();
	}

	@Override
	public void onStartDragMap(int reason)
	{
		super.onStartDragMap(reason);

		hideAddresses();
	}

	/**
	 * Hides the date, removes all rows, and drops any tapped row, so a choice made for the old
	 * pickup cannot reach a new booking.
	 */
	private void hideAddresses()
	{
		((MainDoubleButtonView) confirmAddressLayout).hideDate();
		addressesContainer.removeAllViews();
		addresses.clear();

		dropAddress = null;
	}

	/**
	 * Left empty in this screen. The map is moved by the translation set in initBottomLayout.
	 */
	@Override
	public void setMapPadding(GoogleMap map)
	{
	}

	/**
	 * Without CUSTOMER_TYPE in the intent, no survey opens.
	 */
	private void openSurvey(Intent intent)
	{
		Logger.INSTANCE.d("openSurvey");
		CustomerType customerType = (CustomerType) intent.getSerializableExtra("CUSTOMER_TYPE");
		if (customerType != null)
		{
			Intent surveyIntent = new Intent(this, SurveyActivity.class);
			surveyIntent.putExtra("BOOKING_HISTORY_ITEM_ID", intent.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
			surveyIntent.putExtra("CUSTOMER_TYPE", customerType);
			startActivity(surveyIntent);
		}
	}

	/**
	 * After the views switch type, recent pickup addresses load for the new type.
	 */
	@Override
	public void onChangeCustomerType(CustomerType customerType)
	{
		Logger.INSTANCE.i("onChangeCustomerType: %s", customerType == null ? "null" : customerType.getId());

		updateCustomerTypeViews(customerType);

		addressSearchModel.getRecentAddresses(AddressSearchType.PICKUP, customerType, true);
	}

	/**
	 * Gets the messaging token. A failure or null result is only logged. A non-empty token is sent
	 * once for each logged-in customer type.
	 */
	private void setPushNotificationToken()
	{
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(task ->
				{
					if (!task.isSuccessful() || null == task.getResult())
					{
						Logger.INSTANCE.e("Firebase getInstanceId failed", task.getException());
						return;
					}

					String token = task.getResult();
					Logger.INSTANCE.i("Registered in Firebase successfully");

					if (StringUtils.isNotEmpty(token))
					{
						for (CustomerType customerType : ProfileUtils.getLoginCustomerTypes())
						{
							loginModel.setPushNotificationToken(customerType, token);
						}
					}
				});
	}

	private void showAddCreditCardFragment()
	{
		// EPP_NEW saves a card at once, and CUSTOM with an internal page redirects there. Any
		// other type opens the add-card screen (request C.requests.ADD_CREDIT_CARD). Null settings do nothing.
		CreditCardSettings creditCardSettings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
		if (creditCardSettings != null && creditCardSettings.creditCardType == CreditCardType.EPP_NEW)
		{
			creditCardModel.saveCreditCard(customerType, null, true);
		}
		else
		{
			if (creditCardSettings != null && creditCardSettings.creditCardType == CreditCardType.CUSTOM && creditCardSettings.internalPaymentPageUsed)
			{
				AppUtils.redirectInternalPaymentPage(this, creditCardSettings.internalPaymentPageURL, customerType);
			}
			else
			{
				if (creditCardSettings != null)
				{
					Intent intent = new Intent(this, baseActionActivityClass);
					intent.putExtra("CUSTOMER_TYPE", customerType);
					intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_CREDIT_CARD_FRAGMENT");
					intent.putExtra("IS_CAN_SKIP", true);
					intent.putExtra("CVC_REQUIRED", creditCardSettings.cvcRequiredForNewProfileCreditCard);
					startActivityForResult(intent, C.requests.ADD_CREDIT_CARD);
					ActivityAnimationUtils.startActivityInLeft(this);
				}
			}
		}
	}

	//--------------------------------------------------------------------------------------------//
	//                                                                                            //
	//      SELECT JOB DATE                                                                       //
	//                                                                                            //
	//--------------------------------------------------------------------------------------------//

	public void setJobDate(Date jobDate)
	{
		// The field takes the date exactly as given. Only the shown date is clamped below.
		this.jobDate = jobDate;

		if (jobDate == null)
		{
			confirmAddressLayout.setJobDate(null);
		}
		else
		{
			// The current time is rounded to 5 minutes, giving R. A chosen time not after R is
			// shown as R, so a time 15 minutes before R, or equal to R, shows as R.
			Date currentDate = DateUtils.roundDateToNearest5Minutes(timeProvider.getDate());
			if (!jobDate.after(currentDate))
			{
				jobDate = currentDate;
			}

			confirmAddressLayout.setJobDate(jobDate);
		}
	}

	/**
	 * Opens the time picker for result C.requests.SET_JOB_DATE. The earliest date is now, and the
	 * picker starts on the chosen time, or on now if none is set.
	 */
	private Intent startSelectJobTimeScreen()
	{
		Date currentDate = timeProvider.getDate();

		Intent intent = new Intent(this, baseActionActivityClass);
		intent.putExtra("FRAGMENT_CONTENT_TAG", "JOB_TIME_FRAGMENT");
		intent.putExtra("CUSTOMER_TYPE", customerType);
		intent.putExtra("DIALOG_TITLE", new JobDateTimePickerModalFragment.StringArgument(null));
		intent.putExtra("MIN_DATE", currentDate);
		intent.putExtra("MAX_PREBOOK_MONTHS_AHEAD", BookingDetailsActivity.MAX_PREBOOK_MONTHS);
		intent.putExtra("PREBOOK_TEXT", new JobDateTimePickerModalFragment.StringArgument(R.string.flightDetailsActivity_prebookText));
		// Numbers in the prebook subtext are passed through as given.
		intent.putExtra("DATE", jobDate == null ? currentDate : jobDate);
		intent.putExtra("IS_DATE_TIME_INTERVAL_REQUIRED", true);
		intent.putExtra("IS_PICKUP_CIRCUIT_LOCKED", false);
		intent.putExtra("PREBOOK_SUBTEXT", new JobDateTimePickerModalFragment.StringArgument(R.string.bookingDetailsActivity_prebookSubtext, 30, BookingDetailsActivity.MAX_PREBOOK_MONTHS));
		intent.putExtra("DIALOG_ASAP_BUTTON_TEXT", new JobDateTimePickerModalFragment.StringArgument(R.string.bookingDetailsActivity_setTimeDialog_asap));
		intent.putExtra("ASAP_SUBTEXT", new JobDateTimePickerModalFragment.StringArgument(R.string.flightDetailsActivity_asapSubtext));

		startActivityForResult(intent, C.requests.SET_JOB_DATE);

		return intent;
	}

	/**
	 * While the chat or deep-link overlay is up it covers the screen, so the spinner is skipped.
	 */
	@Override
	public void showProgressDialog()
	{
		if (chatLoadingFragment == null && deepLinkingFragment == null)
		{
			super.showProgressDialog();
		}
	}

	//--------------------------------------------------------------------------------------------//
	//                                                                                            //
	//                                Chat Loading                                                //
	//                                                                                            //
	//--------------------------------------------------------------------------------------------//
	private void showChatLoadingFragment()
	{
		// The container is made visible before the fragment goes in. Pin vibration stays off until
		// destroyChatLoadingFragment.
		findViewById(R.id.mainActivity_LoadingFragmentContainer).setVisibility(View.VISIBLE);
		chatLoadingFragment = ChatLoadingFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.mainActivity_LoadingFragmentContainer, chatLoadingFragment)
				.commit();

		myPositionPin.setVibrationEnabled(false);
	}

	/**
	 * Both overloads do nothing when no chat overlay exists. This one passes no callback for after
	 * the overlay hides.
	 */
	private void interruptChatLoading()
	{
		if (chatLoadingFragment != null)
		{
			chatLoadingFragment.interruptLoading(null);
		}
	}

	private void interruptChatLoading(Runnable onHideCallback)
	{
		if (chatLoadingFragment != null)
		{
			chatLoadingFragment.interruptLoading(onHideCallback);
		}
	}

	/**
	 * Reverses showChatLoadingFragment: hides the container, removes the fragment, nulls the field
	 * and turns pin vibration back on.
	 */
	public void destroyChatLoadingFragment()
	{
		if (chatLoadingFragment != null)
		{
			findViewById(R.id.mainActivity_LoadingFragmentContainer).setVisibility(View.GONE);
			getSupportFragmentManager().beginTransaction().remove(chatLoadingFragment).commit();
			chatLoadingFragment = null;

			myPositionPin.setVibrationEnabled(true);
		}
	}

	/**
	 * Starts the chat booking load only while the chat overlay exists. The booking id is read from
	 * the current intent, so onNewIntent must call setIntent first.
	 */
	private void onMainActivityDataLoaded()
	{
		if (chatLoadingFragment != null)
		{
			UUID bookingId = (UUID) getIntent().getSerializableExtra("BOOKING_HISTORY_ITEM_ID");
			chatModel.loadBookingWithChat(bookingId, customerType);
		}
	}

	/**
	 * The history item screen with chat opens only after the overlay's hide step runs the
	 * Runnable.
	 */
	private void onBookingWithChatLoaded(final UUID bookingId)
	{
		Logger.INSTANCE.i("booking with chat loaded");
		if (chatLoadingFragment != null)
		{
			Runnable onHideRunnable = () ->
			{
				Logger.INSTANCE.i("Show chat");
				Intent intent = new Intent(this, historyItemActivityClass);
				intent.putExtra("BOOKING_HISTORY_ITEM_ID", bookingId);
				intent.putExtra("CUSTOMER_TYPE", customerType);
				intent.putExtra("OPEN_CHAT_ACTIVITY", true);
				startActivity(intent);
				ActivityAnimationUtils.startActivityInLeft(MainActivity.this);
			};
			chatLoadingFragment.onChatLoaded(onHideRunnable);
		}
	}

	/**
	 * Loads address lists for every logged-in customer type at once.
	 */
	private void loadCustomerAddresses()
	{
		Logger.INSTANCE.i("loadCustomerAddresses");
		addressSearchModel.loadCustomerAddresses(ProfileUtils.getLoginCustomerTypes());
	}

	//--------------------------------------------------------------------------------------------//
	//                                                                                            //
	//                                Deep linking                                                //
	//                                                                                            //
	//--------------------------------------------------------------------------------------------//
	private boolean isDeepLinking()
	{
		// A deep link needs ACTION_VIEW, a data URI, and a URI that passes the fragment's own
		// check.
		boolean isDeepLinking = Intent.ACTION_VIEW.equals(getIntent().getAction())
				&& getIntent().getData() != null
				&& DeepLinkingLoadingFragment.validateDeepLink(getIntent().getData());

		if (isDeepLinking)
		{
			Logger.INSTANCE.i("Deep linking: intent with valid deep link");
		}

		return isDeepLinking;
	}

	/**
	 * With a profile, sets the pickup address type and, when logged in with a known last type,
	 * that customer type on the intent. Without one it opens the welcome screen with no
	 * transition, finishes, and returns false.
	 */
	private boolean checkLoggedIn()
	{
		if (ProfileUtils.checkExistProfileInfo())
		{
			Logger.INSTANCE.i("init main activity");

			Intent intent = getIntent();
			intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
			if (ProfileUtils.checkAlreadyLogin() && ProfileUtils.getLastActiveCustomerType() != null)
			{
				intent.putExtra("CUSTOMER_TYPE", ProfileUtils.getLastActiveCustomerType());
			}

			return true;
		}
		else
		{
			Logger.INSTANCE.i("Open welcome screen");

			Intent intent = new Intent();
			intent.setClass(this, welcomeActivityClass);
			intent.putExtra("START_VIEWS_ANIMATION", true);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			return false;
		}
	}

	/**
	 * Uses replace, so only one deep-link fragment is ever in its container.
	 */
	private void startDeepLinking()
	{
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.mainActivity_deepLinkingLoadingFragmentContainer, deepLinkingFragment)
				.commit();
	}

	private void interruptDeepLinking()
	{
		if (deepLinkingFragment != null)
		{
			deepLinkingFragment.interruptDeepLinking();
		}
	}

	/**
	 * Removes the fragment, hides its container and nulls the field. After this, promo codes and
	 * deep-link callbacks stop.
	 */
	public void destroyDeepLinkingFragment()
	{
		if (deepLinkingFragment != null)
		{
			getSupportFragmentManager().beginTransaction().remove(deepLinkingFragment).commit();
			hideDeepLinkingFragment();
			deepLinkingFragment = null;
		}
	}

	/**
	 * Only hides the container and leaves the fragment and field in place.
	 */
	public void hideDeepLinkingFragment()
	{
		findViewById(R.id.mainActivity_deepLinkingLoadingFragmentContainer).setVisibility(View.GONE);
	}
}
