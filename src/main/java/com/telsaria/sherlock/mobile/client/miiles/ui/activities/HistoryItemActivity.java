/*
 * Shows one booking from history and keeps it current while the screen is open. jobHistoryModel is
 * assigned only in initFragments, from a headless fragment found or added by tag, so initFragments
 * must have run before onCreate registers as its observer. The model loads the booking and reports
 * through onTaskStarted, onTaskSucceeded and onTaskFailed. A successful load stores the booking,
 * adds a details fragment and, for a booking that is neither done nor cancelled, sets up
 * job-version and driver-position subscriptions whose updates come back as bus events. Each change
 * to the booking is reported to the caller as a REFRESH_DATA result that carries the booking.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.services.HistoryItemActivitySubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat.ChatActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryActionMenuFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryActiveModelFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryItemFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryMoreDetailsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.FullscreenProgressLayout;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class HistoryItemActivity extends BaseFragmentActivity implements ActiveModel.Observer, HistoryActionMenuFragment.HistoryActionMenuListener {

	@FindView
	protected FrameLayout contentLayout;

	@FindView
	protected GradientToolbarView toolbarView;

	@FindView
	protected FullscreenProgressLayout fullscreenProgressLayout;

	@Inject
	protected SharedPreferences prefs;

	/**
	 * Stays null until the first successful load, unless a retained value is restored. Most
	 * callbacks below dereference it without a check.
	 */
	@Retain
	protected BookingDetails bookingDetails;

	private JobHistoryModel jobHistoryModel;

	/**
	 * A new instance is created in every onCreate and set to null in onDestroy, so its observables
	 * never outlive one activity instance.
	 */
	protected HistoryItemActivitySubscriptionService subscriptionService;

	private HistoryActionMenuFragment actionMenuFragment;

	/**
	 * Not retained, so a recreated activity may ask for the rating again. Within one instance,
	 * showSurveyScreen asks at most once.
	 */
	private boolean surveyShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.INSTANCE.d("onCreate");
		super.onCreate(savedInstanceState);

		jobHistoryModel.registerObserver(this);
		subscriptionService = new HistoryItemActivitySubscriptionService();

		// A retained bookingDetails means the activity was recreated, so it skips the reload; the
		// new subscription service follows the booking again, as after a load.
		if (bookingDetails == null) {
			loadBookingDetails();
		} else {
			initMonitorJobSubscription(bookingDetails);
			showHistoryDetailsLayout();
		}
	}

	@Override
	public void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		HistoryActiveModelFragment historyActiveModelFragment
				= (HistoryActiveModelFragment) fm.findFragmentByTag("HISTORY_ACTIVE_MODEL_FRAGMENT");
		if (historyActiveModelFragment == null) {
			historyActiveModelFragment = new HistoryActiveModelFragment();
			transaction.add(historyActiveModelFragment, "HISTORY_ACTIVE_MODEL_FRAGMENT");
		}
		// The model belongs to the tagged fragment, so when the fragment is found again by tag the
		// same model and any load in progress are reused.
		jobHistoryModel = historyActiveModelFragment.getJobHistoryModel();

		actionMenuFragment = (HistoryActionMenuFragment) fm.findFragmentByTag("HISTORY_ACTION_MENU_FRAGMENT");
		if (actionMenuFragment == null) {
			actionMenuFragment = HistoryActionMenuFragment.newInstance();
			transaction.add(actionMenuFragment, "HISTORY_ACTION_MENU_FRAGMENT");
		}
		// commit is asynchronous, but both fragment references are already held, so later calls do
		// not depend on the transaction having run.
		transaction.commit();
	}

	@Override
	public void onDestroy() {
		Logger.INSTANCE.d("onDestroy");
		super.onDestroy();
		subscriptionService = null;
		jobHistoryModel.unregisterObserver(this);
		// The model is released only when the activity is really finishing. On a configuration
		// change it keeps its state for the next instance.
		if (isFinishing()) {
			jobHistoryModel.release();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Paired with onResume: the subscriptions run only while the screen is visible. The
		// driver-position listener is restarted only if a driver is known.
		subscriptionService.stopJobVersionSubscription();
		stopListenDriverPosition();
	}

	@Override
	public void onResume() {
		Logger.INSTANCE.v("onResume()");
		super.onResume();
		subscriptionService.startJobVersionSubscription();
		if (bookingDetails != null && bookingDetails.driver != null) {
			startListenDriverPosition();
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity__history_item);
		super.initViews();

		// Chosen before any load, so getCustomerType may read the intent extra at this point.
		fullscreenProgressLayout.setCustomerTypeColor(getCustomerType() == CustomerType.RETAIL
				? R.color.individual_primary_color : R.color.corporate_primary_color);
		fullscreenProgressLayout.disableBackButton();
		fullscreenProgressLayout.setOnRetryButtonClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View v) {
				Logger.INSTANCE.d("Progress layout retry click");
				loadBookingDetails();
			}
		});

		toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
			@Override
			public void onOneClick(View v) {
				Logger.INSTANCE.d("Toolbar back button click");
				onBackPressed();
			}
		});
	}

	private void loadBookingDetails() {
		Intent intent = getIntent();
		UUID bookingId = (UUID) intent
				.getSerializableExtra("BOOKING_HISTORY_ITEM_ID");

		// A cancelled-status or open-chat intent reads the booking from the local database. Every
		// other intent loads it through the model with the customer type. A missing
		// BOOKING_HISTORY_ITEM_ID extra gives a null bookingId.
		if (intent.hasExtra("BOOKING_CANCELLED_STATUS")
				|| intent.hasExtra("OPEN_CHAT_ACTIVITY")) {
			jobHistoryModel.loadBookingDetailsFromDb(bookingId);
		} else {
			jobHistoryModel.loadBookingDetails(getCustomerType(), bookingId, false);
		}
	}

	public void setOnActivityResult(int resultCode, Intent data) {
		// Code C.requests.HISTORY_ACTION_MENU_ACTIVITY makes the fragment treat this as the result of its own request.
		actionMenuFragment.onActivityResult(C.requests.HISTORY_ACTION_MENU_ACTIVITY,
				resultCode, data);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
		switch (requestCode) {
			case C.requests.HISTORY_ACTION_MENU_ACTIVITY: {
				// Result C.results.CANCEL_RIDE closes this screen as well.
				if (resultCode == C.results.CANCEL_RIDE) {
					onBackPressed();
				} else {
					setOnActivityResult(resultCode, data);
				}
				break;
			}
			default: {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private void startListenDriverPosition() {
		Logger.INSTANCE.i("startListenDriverPosition");
		// The position observable is built once per subscription service from the booking id and
		// customer type. Later calls only restart the subscription.
		if (subscriptionService.getDriverPositionObservable() == null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("MONITOR_SERVICE_JOB_ID", bookingDetails.id);
			bundle.putSerializable("CUSTOMER_TYPE", bookingDetails.customerType);
			subscriptionService.initDriverPositionObservable(bundle);
		}
		subscriptionService.startDriverPositionSubscription();
	}

	private void stopListenDriverPosition() {
		Logger.INSTANCE.i("stopListenDriverPosition");
		// Does nothing when the service is already gone or position tracking was never set up.
		// This is the case, for example, for a booking that was done from the start.
		if (subscriptionService != null && subscriptionService.getDriverPositionObservable() != null) {
			subscriptionService.stopDriverPositionSubscription();
			Fragment historyItemFragment = getSupportFragmentManager().
					findFragmentById(R.id.historyItemActivity_contentFragmentContainer);
			if (historyItemFragment instanceof HistoryItemFragment) {
				((HistoryItemFragment) historyItemFragment).removeDriverPositionMarker();
			}
		}
	}

	private void initMonitorJobSubscription(BookingDetails bookingDetails) {
		// Only active bookings are monitored. For example, status DONE or CANCELLED, or a null
		// status, creates no job-version observable and no driver tracking.
		if (bookingDetails != null && bookingDetails.status != null
				&& bookingDetails.status != BookingStatus.DONE
				&& bookingDetails.status != BookingStatus.CANCELLED) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("MONITOR_SERVICE_JOB_ID", bookingDetails.id);
			bundle.putSerializable("CUSTOMER_TYPE", bookingDetails.customerType);
			bundle.putInt("MONITOR_SERVICE_JOB_VERSION", bookingDetails.version);
			subscriptionService.initJobVersionObservable(bundle);

			if (bookingDetails.driver != null) {
				startListenDriverPosition();
			}
		}
	}

	@Override
	public void onTaskStarted(int taskNumber) {
		// C.tasks.LOAD_BOOKING_DETAILS is the booking-details load task.
		if (taskNumber == C.tasks.LOAD_BOOKING_DETAILS) {
			fullscreenProgressLayout.startProgress();
		}
	}

	@Override
	public void onTaskSucceeded(RestActionResult result, int taskNumber) {
		if (taskNumber == C.tasks.LOAD_BOOKING_DETAILS) {
			// A response whose status is not OK is passed to onTaskFailed, which shows the error
			// layout with its retry button.
			BookingDetailsResponse resultValue = (BookingDetailsResponse) result.value;
			if (resultValue.status == ResponseStatus.OK) {
				Logger.INSTANCE.v("LOAD_BOOKING_DETAILS");
				bookingDetails = resultValue.booking;
				initMonitorJobSubscription(bookingDetails);

				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction trans = fm.beginTransaction();

				// For example, a CANCELLED or DONE booking gets the more-details fragment, and any
				// other status gets the live item fragment.
				Fragment fragment = isBookingCompleted(bookingDetails)
						? HistoryMoreDetailsFragment.newInstance(bookingDetails)
						: HistoryItemFragment.newInstance(customerType, bookingDetails);

				// The fragment is added without a tag into the container, and updateFragmentViews
				// and stopListenDriverPosition later find it by that container id.
				// commitAllowingStateLoss lets the add go through even if the result arrives after
				// the state was saved.
				trans.add(R.id.historyItemActivity_contentFragmentContainer, fragment)
						.commitAllowingStateLoss();
				showHistoryDetailsLayout();

				showSurveyScreen();

				Intent intent = getIntent();
				// Only the first matching extra in this chain acts. With JOB_OPERATION_TYPE the
				// stored counter goes up by one, from 2 to 3 for example, before the rating dialog
				// is created.
				if (getIntent().hasExtra("JOB_OPERATION_TYPE")) {
					int bookingCount = prefs.getInt("IN_APP_RATING_BOOKING_COUNT", 0);
					prefs.edit().putInt("IN_APP_RATING_BOOKING_COUNT", ++bookingCount).apply();
					AppUtils.createApplicationRatingDialog(this, customerType);
				} else if (intent.hasExtra("REPEAT_BOOKING_ACTION")) {
					Logger.INSTANCE.i("On load booking details result: quick booking repeat");
					actionMenuFragment.quickBooking(resultValue.booking, BookingOperationType.REPEAT);
				} else if (intent.hasExtra("AMEND_BOOKING_ACTION")) {
					Logger.INSTANCE.i("On load booking details result: quick booking amend");
					actionMenuFragment.quickBooking(resultValue.booking, BookingOperationType.AMEND);
				} else if (intent.hasExtra("CANCEL_BOOKING_ACTION")) {
					Logger.INSTANCE.i("On load booking details result: get cancellation charge");
					actionMenuFragment.getCancellationCharge(resultValue.booking);
				} else if (intent.hasExtra("RETURN_BOOKING_ACTION")) {
					Logger.INSTANCE.i("On load booking details result: quick booking return");
					actionMenuFragment.quickBooking(resultValue.booking, BookingOperationType.RETURN);
				}
				// Checked apart from the chain above, so the chat can open together with any of
				// those actions.
				if (getIntent().hasExtra("OPEN_CHAT_ACTIVITY")) {
					Intent chatIntent = new Intent();
					chatIntent.setClass(this, ChatActivity.class);
					chatIntent.putExtra("BOOKING_ID", bookingDetails.getId());
					chatIntent.putExtra("CUSTOMER_TYPE", bookingDetails.customerType);
					startActivity(chatIntent);
				}
			} else {
				onTaskFailed(result, taskNumber);
			}
		}
	}

	@Override
	public void onTaskFailed(RestActionResult result, int taskNumber) {
		if (taskNumber == C.tasks.LOAD_BOOKING_DETAILS) {
			// A finishing activity shows no error layout.
			if (isFinishing()) {
				return;
			}
			fullscreenProgressLayout.showErrorMsgLayout(result);
		}
	}

	private void showHistoryDetailsLayout() {
		// Both animations start first, and the visibility swap then takes effect at once, so the
		// fades run on the views as they change state.
		fullscreenProgressLayout
				.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		contentLayout
				.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		fullscreenProgressLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish, so every path that closes this screen uses the same exit
		// animation.
		ActivityAnimationUtils.finishActivityOutRight(this);
	}

	/**
	 * Before a booking is loaded, the customer type comes from the CUSTOMER_TYPE intent extra,
	 * which can be null if the caller did not set it.
	 */
	public CustomerType getCustomerType() {
		if (bookingDetails != null) {
			return bookingDetails.customerType;
		} else {
			return (CustomerType) getIntent().getSerializableExtra("CUSTOMER_TYPE");
		}
	}

	@Override
	public void onBookingHidden(BookingDetails bookingDetails) {
		Logger.INSTANCE.i("onBookingHidden: back");
		// Marks the activity's own copy, not the argument, so the result sent by updateHistoryList
		// carries the change.
		this.bookingDetails.hidden = true;
		updateHistoryList();
		finish();
	}

	@Override
	public void onFavouriteBookingCreated(BookingDetails bookingDetails) {
		this.bookingDetails.favourite = true;
		// Only the flag and the name are copied from the argument. The rest of the stored booking
		// is unchanged.
		this.bookingDetails.favouriteName = bookingDetails.favouriteName;
		updateHistoryList();
		updateFragmentViews();
	}

	@Override
	public void onFavouriteBookingRemoved(BookingDetails bookingDetails) {
		this.bookingDetails.favourite = false;
		updateHistoryList();
		updateFragmentViews();
	}

	@Override
	public void onBookingCancelled(BookingDetails bookingDetails) {
		updateHistoryList();
		finish();
	}

	@Override
	public void onBookingRating(BookingDetails bookingDetails) {
		this.bookingDetails.rateSkipped = bookingDetails.rateSkipped;
		this.bookingDetails.rate = bookingDetails.rate;
		updateHistoryList();
		// The status is read from the argument, not from the stored booking. A DONE booking closes
		// the screen, and any other status only refreshes the fragment.
		if (bookingDetails.status == BookingStatus.DONE) {
			onBackPressed();
		} else {
			updateFragmentViews();
		}
	}

	public void startJobVersionSubscription() {
		subscriptionService.startJobVersionSubscription();
	}

	@Subscribe
	public void onJobUpdatedEvent(HistoryItemActivitySubscriptionService.JobUpdatedEvent jobUpdatedEvent) {
		// The field and the survey check run on the thread that delivers the event. Only the view
		// and subscription work is posted to the UI thread.
		bookingDetails = jobUpdatedEvent.getBookingDetails();
		showSurveyScreen();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateFragmentViews();
				// The same active-booking rule as initMonitorJobSubscription: tracking runs only
				// while a driver is assigned and the job is not DONE or CANCELLED.
				if (bookingDetails.driver != null
						&& bookingDetails.status != BookingStatus.DONE
						&& bookingDetails.status != BookingStatus.CANCELLED) {
					startListenDriverPosition();
				} else {
					stopListenDriverPosition();
				}
				updateHistoryList();
			}
		});
	}

	@Subscribe
	public void onJobUpdateFailedEvent(HistoryItemActivitySubscriptionService.JobUpdateFailedEvent jobUpdateFailedEvent) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logger.INSTANCE.i("onJobUpdateFailedEvent: back with result - " + "REFRESH_DATA");
				// C.results.REFRESH_DATA without data asks the caller to refresh everything.
				setResult(C.results.REFRESH_DATA);
				finish();
			}
		});
	}

	/**
	 * Each call replaces the pending result, so the caller receives the last booking state set
	 * before finish.
	 */
	private void updateHistoryList() {
		Intent intent = new Intent();
		intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
		setResult(C.results.REFRESH_DATA, intent);
	}

	private void updateFragmentViews() {
		Fragment historyItemFragment = getSupportFragmentManager().
				findFragmentById(R.id.historyItemActivity_contentFragmentContainer);
		// Whichever fragment onTaskSucceeded chose is refreshed. When neither is present yet, for
		// example before the first load, nothing happens.
		if (historyItemFragment instanceof HistoryItemFragment) {
			((HistoryItemFragment) historyItemFragment).updateBookingDetailsViews(bookingDetails);
		} else if (historyItemFragment instanceof HistoryMoreDetailsFragment) {
			((HistoryMoreDetailsFragment) historyItemFragment).updateBookingDetailsViews(bookingDetails);
		}
	}

	private boolean isBookingCompleted(BookingDetails bookingDetails) {
		return bookingDetails.status == BookingStatus.CANCELLED
				|| bookingDetails.status == BookingStatus.DONE;
	}

	private void showSurveyScreen() {
		// For example, a DONE booking with no rate, with rateSkipped not true, and with no survey
		// yet in this instance opens the rating flow through the action menu fragment.
		if (bookingDetails.status == BookingStatus.DONE
				&& bookingDetails.rate == null
				&& BooleanUtils.isNotTrue(bookingDetails.rateSkipped)
				&& !surveyShown) {
			surveyShown = true;
			actionMenuFragment.rateBooking(bookingDetails);
		}
	}

	public BookingDetails getBookingDetails() {
		return bookingDetails;
	}
}
