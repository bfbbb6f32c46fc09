/*
 * Shows one booking from the history and adapts to its status: a search or prebook message while
 * BOOKED, driver details with a chat preview while the driver is on the way or at pickup, and
 * driver details with an arrival window and a chat button once the passenger is on board. Taps ask
 * JobHistoryModel for a cancellation charge or a share link, and the answers come back through the
 * ActiveModel.Observer task callbacks, keyed by task code. While chat applies, a
 * ChatSubscriptionService subscription runs, and each ChatLoadedEvent makes ChatModel fetch the
 * last message, which refreshes the chat preview and the unread badge. bookingDetails must be set
 * through newInstance before onCreate, because onCreate and nearly every other method read it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ChatModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.GetChatLastMessageResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingLinkResponse;
import com.telsaria.sherlock.mobile.client.miiles.services.ChatSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat.ChatActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.RoundedTransformation;
import com.telsaria.taxidroid.client.miiles.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;

/**
 * Observes both models, so every task code from either one arrives in the same onTaskStarted,
 * onTaskSucceeded and onTaskFailed methods.
 */
public class HistoryDetailsFragment extends ChinaFragment implements ActiveModel.Observer {

    /**
     * The literal " - " at the end lets updateSearchCabTextView append an end time in "h:mm a". In
     * an English locale this gives, for example, "Monday, Jan 6 at 3:00 PM - 3:10 PM".
     */
    public static final String DATE_TIME_FORMAT = "EEEE, MMM d 'at' h:mm a '-' ";

    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;
    @Inject
    protected AnalyticsManager analyticsManager;

    @FindView
    protected ConstraintLayout driverLayout;
    @FindView
    protected CustomFontTextView chatTextView;
    @FindView
    protected TextView messagesCount;

    @FindView
    protected CustomFontTextView arrivalTimeTextView;
    @FindView
    protected LinearLayout cancelLayout;
    @FindView
    protected TextView driverNameTextView;
    @FindView
    protected TextView vehicleNumberTextView;
    @FindView
    protected TextView vehicleTextView;
    @FindView
    protected ImageView driverImageView;
    @FindView
    protected AppCompatImageView callDriverButton;
    @FindView
    protected AppCompatImageView chatButton;
    @FindView
    protected LinearLayout shareLayout;
    @FindView
    protected TextView searchCabTextView;
    @FindView
    protected View divider;
    @FindView
    protected ImageView shareImageView;
    @FindView
    protected ImageView cancelImageView;
    /**
     * Assigned by newInstance and replaced on each updateViews call. Read by chatAvailable, the
     * click handlers and the result handlers, so it must not be null once the fragment is created.
     */
    @Retain
    protected BookingDetails bookingDetails;
    /**
     * Minutes from now until the driver arrives. It stays 0 until updateDriverArrivalTime is
     * called, so the shown window then starts at the current time.
     */
    private int driverArrivalTime;
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();
    protected ChatModel chatModel = new ChatModel();
    /**
     * Created in onCreate and cleared in onDestroy; startChatSubscription depends on it already
     * existing.
     */
    private ChatSubscriptionService chatSubscriptionService;

    /**
     * Stores the booking directly in the field rather than in an arguments bundle.
     */
    public static HistoryDetailsFragment newInstance(BookingDetails bookingDetails) {
        HistoryDetailsFragment fragment = new HistoryDetailsFragment();
        fragment.bookingDetails = bookingDetails;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both observers are registered before the first request so that the result of
        // getLastMessage reaches this fragment.
        jobHistoryModel.registerObserver(this);
        chatModel.registerObserver(this);
        chatSubscriptionService = new ChatSubscriptionService();
        if (chatAvailable()) {
            // One immediate fetch fills the chat preview and badge before the subscription
            // delivers its first event.
            chatModel.getLastMessage(bookingDetails.getId());
        }
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        chatModel.unregisterObserver(this);
        // Clearing the service is why stopChatSubscription checks it for null.
        chatSubscriptionService = null;
        // The models are released only when the activity is finishing, not when the fragment is
        // destroyed for other reasons, such as a configuration change.
        if (requireActivity().isFinishing()) {
            jobHistoryModel.release();
            chatModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onResume: the subscription runs only while the fragment is visible, and it
        // restarts only if the booking's status still allows chat.
        stopChatSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatAvailable()) {
            startChatSubscription();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a ConstraintLayout, because updateChatViewsConfiguration casts
        // getView() to one.
        return inflater.inflate(R.layout.fragment__history_details, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();

        cancelImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                // The response, handled under GET_CANCELLATION_CHARGE, decides whether the cancel
                // confirmation screen opens or an error is shown.
                jobHistoryModel.getCancellationCharge(bookingDetails);
            }
        });

        shareImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Menu item click: Share booking");
                // The link text arrives in onTaskSucceeded under LOAD_BOOKING_LINK, where the
                // share chooser is opened.
                jobHistoryModel.loadBookingLink(bookingDetails.id, bookingDetails.customerType);
            }
        });

        // The chat text view and the chat button both open ChatActivity; the booking status
        // decides which of them is visible.
        chatTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                startChatActivity();
            }
        });

        chatButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                startChatActivity();
            }
        });

        callDriverButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                onCallDriverButtonClick();
            }
        });

        // The first render uses the booking passed to newInstance.
        updateViews(bookingDetails);
    }

    /**
     * Can also be called with a fresher booking. It restarts or stops the chat subscription to
     * match the new status before redrawing. A status outside the four handled cases only updates
     * the cancel row and leaves the other views as they were.
     */
    public void updateViews(BookingDetails bookingDetails) {
        this.bookingDetails = bookingDetails;
        if (chatAvailable()) {
            startChatSubscription();
        } else {
            stopChatSubscription();
        }

        // INVISIBLE rather than GONE keeps the cancel row's space in the layout when cancelling is
        // not allowed.
        cancelLayout.setVisibility(bookingDetails.cancellable ? View.VISIBLE : View.INVISIBLE);
        cancelLayout.setEnabled(bookingDetails.cancellable);
        switch (bookingDetails.status) {
            case BOOKED:
                updateViewsBooked(bookingDetails);
                break;
            case DRIVER_ON_WAY:
            case DRIVER_AT_PICKUP:
                updateViewsOnWay(bookingDetails);
                break;
            case PASSENGER_ON_BOARD:
                updateViewsOnBoard(bookingDetails);
                break;
        }
    }

    public void updateViewsBooked(BookingDetails bookingDetails) {
        driverLayout.setVisibility(View.GONE);
        chatTextView.setVisibility(View.GONE);
        callDriverButton.setVisibility(View.GONE);
        arrivalTimeTextView.setVisibility(View.GONE);
        messagesCount.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
        // The badge stays anchored to the hidden chat text view, so it is in place if the status
        // moves on to DRIVER_ON_WAY.
        updateChatViewsConfiguration(true);
        searchCabTextView.setVisibility(View.VISIBLE);
        updateSearchCabTextView(bookingDetails);
    }

    public void updateViewsOnWay(BookingDetails bookingDetails) {
        arrivalTimeTextView.setVisibility(View.GONE);
        searchCabTextView.setVisibility(View.GONE);
        chatButton.setVisibility(View.GONE);
        updateChatViewsConfiguration(true);
        driverLayout.setVisibility(View.VISIBLE);
        chatTextView.setVisibility(View.VISIBLE);
        callDriverButton.setVisibility(View.VISIBLE);
        // bookingDetails.driver must be non-null here, because updateDriverLayout reads its fields
        // directly.
        updateDriverLayout(bookingDetails.driver);
    }

    /**
     * The chat button replaces the text preview, and the badge moves to the button's top-end
     * corner. arrivalTimeTextView is made visible before updateArrivalTimeTextView runs, because
     * that method fills in the text only for a visible view.
     */
    public void updateViewsOnBoard(BookingDetails bookingDetails) {
        searchCabTextView.setVisibility(View.GONE);
        chatTextView.setVisibility(View.GONE);
        driverLayout.setVisibility(View.VISIBLE);
        callDriverButton.setVisibility(View.VISIBLE);
        arrivalTimeTextView.setVisibility(View.VISIBLE);
        chatButton.setVisibility(View.VISIBLE);
        updateChatViewsConfiguration(false);
        updateDriverLayout(bookingDetails.driver);
        updateArrivalTimeTextView();
    }

    /**
     * Edits a copy of the root's current constraints and applies it back. With true, the badge is
     * pinned to the top-start of chatTextView; with false, to the top-end of chatButton. Clearing
     * TOP and the horizontal side used by the other mode removes the anchors left by an earlier
     * call, so the badge never keeps both START and END constraints. Needs getView() to be
     * non-null, so it runs only after onCreateView.
     */
    private void updateChatViewsConfiguration(boolean textView) {
        ConstraintLayout parent = (ConstraintLayout) getView();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parent);
        if (textView) {
            constraintSet.clear(messagesCount.getId(), ConstraintSet.TOP);
            constraintSet.clear(messagesCount.getId(), ConstraintSet.END);
            constraintSet.connect(messagesCount.getId(), ConstraintSet.TOP, chatTextView.getId(), ConstraintSet.TOP);
            constraintSet.connect(messagesCount.getId(), ConstraintSet.START, chatTextView.getId(), ConstraintSet.START);
        } else {
            constraintSet.clear(messagesCount.getId(), ConstraintSet.TOP);
            constraintSet.clear(messagesCount.getId(), ConstraintSet.START);
            constraintSet.connect(messagesCount.getId(), ConstraintSet.TOP, chatButton.getId(), ConstraintSet.TOP);
            constraintSet.connect(messagesCount.getId(), ConstraintSet.END, chatButton.getId(), ConstraintSet.END);
        }
        constraintSet.applyTo(parent);
    }

    /**
     * Each event bus delivery from the chat service triggers a new last-message fetch. Nothing is
     * fetched if the booking has not been set.
     */
    @Subscribe
    public void onReceivedChat(ChatSubscriptionService.ChatLoadedEvent event) {
        if (event != null && bookingDetails != null) {
            chatModel.getLastMessage(bookingDetails.getId());
        }
    }

    private void startChatSubscription() {
        Logger.INSTANCE.i("startChatSubscription");
        // The observable is built once per service instance, from the booking id and customer type
        // current at that moment. Later calls only restart it.
        if (chatSubscriptionService.getLoadChatSubscription() == null) {
            Bundle extras = new Bundle();
            extras.putSerializable("BOOKING_ID", bookingDetails.id);
            extras.putSerializable("CUSTOMER_TYPE", bookingDetails.customerType);
            chatSubscriptionService.initLoadChatObservable(extras);
        }
        chatSubscriptionService.startLoadChatSubscription();
    }

    private void stopChatSubscription() {
        Logger.INSTANCE.i("stopChatSubscription");
        if (chatSubscriptionService != null && chatSubscriptionService.getLoadChatSubscription() != null) {
            chatSubscriptionService.stopLoadChatSubscription();
        }
    }

    /**
     * The text changes only while the arrival view is visible, which updateViewsOnBoard arranges.
     */
    public void updateDriverArrivalTime(int arrivalTime) {
        driverArrivalTime = arrivalTime;
        updateArrivalTimeTextView();
    }

    @Override
    public void onTaskStarted(int taskCode) {
        // Only these task codes show a progress dialog; C.tasks.CHAT_GET_LAST_MESSAGE runs silently.
        switch (taskCode) {
            case C.tasks.GET_CANCELLATION_CHARGE:
            case C.tasks.LOAD_BOOKING_LINK:
            case C.tasks.SEND_DRIVER_NOTES:
                ((ActivityDialogProvider) requireActivity()).showProgressDialog();
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskCode) {
        switch (taskCode) {
            case C.tasks.CHAT_GET_LAST_MESSAGE:
                // The status is checked again because the booking may have left the chat range
                // between the request and this response.
                if (chatAvailable()) {
                    GetChatLastMessageResponse response = ((GetChatLastMessageResponse) result.value);
                    updateLastChatMessageViews(response.message, response.messageCount, response.unreadMessageCount);
                }
                break;
            case C.tasks.GET_CANCELLATION_CHARGE:
                ((ActivityDialogProvider) requireActivity()).dismissProgressDialog();
                CancelBookingResponse cancelResponse = (CancelBookingResponse) result.value;
                if (cancelResponse.status == ResponseStatus.OK) {
                    CancellationType cancellationType = cancelResponse.type;
                    String message = getString(R.string.historyActionMenuFragment_cancelRideDialog_msg);
                    // For a COA cancellation, the server's errorMessage is placed on its own line
                    // above the standard confirmation text.
                    if (cancellationType == CancellationType.COA) {
                        message = cancelResponse.errorMessage + "\n" + message;
                    }
                    // The confirmation screen opens through the activity; onActivityResult in this
                    // fragment never receives its result.
                    startBaseActionActivityForResult("HISTORY_ITEM_CANCEL_RIDE_FRAGMENT", message);
                } else {
                    ((ActivityDialogProvider) requireActivity()).showMessageFragment(cancelResponse.errorMessage);
                }
                break;
            case C.tasks.LOAD_BOOKING_LINK:
                ((ActivityDialogProvider) requireActivity()).dismissProgressDialog();
                BookingLinkResponse linkResponse = (BookingLinkResponse) result.value;
                if (linkResponse.status == ResponseStatus.OK) {
                    // The share is recorded in analytics as soon as the link arrives, before the
                    // user picks a target in the chooser.
                    analyticsManager.shareApp();

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, linkResponse.text);
                    requireActivity().startActivity(Intent.createChooser(sendIntent, getString(R.string.historyItemActivity_shareActionFull)));
                    // Only a HistoryItemActivity host receives a SHARE_BOOKING result carrying the
                    // booking.
                    if (requireActivity() instanceof HistoryItemActivity) {
                        Intent intent = new Intent();
                        intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                        ((HistoryItemActivity) requireActivity()).setOnActivityResult(C.results.SHARE_BOOKING, intent);
                    }
                } else {
                    ((ActivityDialogProvider) requireActivity()).showMessageFragment(linkResponse.errorMessage);
                }
                break;
            case C.tasks.SEND_DRIVER_NOTES:
                ((ActivityDialogProvider) requireActivity()).dismissProgressDialog();
                BaseResponse baseResponse = (BaseResponse) result.value;
                // A successful response gives no feedback; only a non-OK status shows the server's
                // message.
                if (baseResponse.status != ResponseStatus.OK) {
                    ((ActivityDialogProvider) requireActivity()).showMessageFragment(baseResponse.errorMessage);
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult errorResult, int taskCode) {
        // Dismisses the dialog for any failed task, including C.tasks.CHAT_GET_LAST_MESSAGE, which never showed one.
        ActivityDialogProvider activity = ((ActivityDialogProvider) requireActivity());
        activity.dismissProgressDialog();
        // The failed result is passed to the activity, which runs its connection-problem check.
        activity.onCheckWsConnectionProblem(errorResult);
    }

    private void updateLastChatMessageViews(ChatMessage message, int messagesCountLoc, int unreadMessageCount) {
        // True for statuses whose id is below PASSENGER_ON_BOARD. For example, DRIVER_ON_WAY shows
        // the text preview, while PASSENGER_ON_BOARD keeps it hidden in favour of the chat button.
        final boolean isChatTextViewVisible = bookingDetails.status.getId() < BookingStatus.PASSENGER_ON_BOARD.getId();

        if (message == null) {
            chatTextView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape__history_details_chat_empty_bg));
            chatTextView.setText("");
            messagesCount.setVisibility(View.INVISIBLE);
            // The button switches to the empty icon only when the total message count is 0.
            // Otherwise it keeps whichever icon it last had.
            if (messagesCountLoc == 0) {
                chatButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.selector__driver_chat_empty));
            }
        } else {
            chatTextView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape__history_details_chat_has_message_bg));
            chatTextView.setText(message.messageText);
            chatTextView.setVisibility(isChatTextViewVisible ? View.VISIBLE : View.GONE);
            // The badge shows the unread count, so 3 unread messages display "3" together with the
            // active icon; 0 unread hides the badge and shows the default icon.
            if (unreadMessageCount == 0) {
                messagesCount.setVisibility(View.INVISIBLE);
                chatButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.selector__driver_chat_default));
            } else {
                messagesCount.setText(String.valueOf(unreadMessageCount));
                messagesCount.setVisibility(View.VISIBLE);
                chatButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.selector__driver_chat_active));
            }
        }
    }

    /**
     * Shows a ten-minute window in 24-hour "H:mm" format. For example, at 14:05 with
     * driverArrivalTime 7, the start is 14:12 and the end is 14:22.
     */
    private void updateArrivalTimeTextView() {
        boolean isArrivalTimeTextVisible = arrivalTimeTextView.getVisibility() == View.VISIBLE;
        if (isArrivalTimeTextVisible) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, driverArrivalTime);
            String startTime = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.MINUTE, 10);
            String endTime = dateFormat.format(calendar.getTime());
            arrivalTimeTextView.setText(getString(R.string.historyDetailsFragment_arrivalTime, startTime, endTime));
        }
    }

    private void updateDriverLayout(Driver driver) {
        driverNameTextView.setText(driver.name);
        vehicleNumberTextView.setText(driver.carRegNumber);
        vehicleTextView.setText(driver.vehicleManufacturer + " " + driver.carModel + " " + driver.vehicleColor);
        // A driver photo is read from a file in the app's cache directory named after photoId. It
        // is cropped to 72dp square and given a 36dp corner radius, which is half the side, so it
        // appears as a circle. A null photoId shows the default driver icon.
        if (driver.photoId == null) {
            driverImageView.setImageResource(R.drawable.ic_driver_default);
        } else {
            Picasso.get()
                    .load(new File(getContext().getCacheDir(), driver.photoId.toString()))
                    .resize(AppUtils.dpToPx(72), AppUtils.dpToPx(72))
                    .centerCrop()
                    .placeholder(R.drawable.ic_driver_default)
                    .transform(new RoundedTransformation(AppUtils.dpToPx(36)))
                    .into(driverImageView);
        }
    }

    private void onCallDriverButtonClick() {
        // When telephony is off, the driver's phone number is shown in a message instead of a call
        // being placed.
        if (delegator.isTelephonyEnabled()) {
            AppUtils.call(requireActivity(), bookingDetails.driver.phone, false);
        } else {
            ((BaseFragmentActivity) requireActivity()).showMessageFragment(
                    String.format(getString(R.string.historyItemActivity_disableCallFeatureDialog_msg), bookingDetails.driver.phone));
        }
    }


    private void updateSearchCabTextView(BookingDetails bookingDetails) {
        String text;

        // ASAP bookings fit on one line. Prebooked ones use three: the prebook message, a line
        // break, then the booking time and a time 10 minutes later. For example, a 3:00 PM booking
        // ends with "at 3:00 PM - 3:10 PM".
        if (bookingDetails.asap) {
            searchCabTextView.setLines(1);
            searchCabTextView.setText(R.string.historyItemDetailsActivity_asapMsg);
        } else {
            String prebookMessage = getString(R.string.historyItemDetailsActivity_prebookMsg);
            text = prebookMessage + "\n";
            // the date part after the line break is emphasized
            int spanStart = text.length();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(bookingDetails.date);
            calendar.add(Calendar.MINUTE, 10);

            text += new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(bookingDetails.date)
                    + new SimpleDateFormat("h:mm a", Locale.getDefault()).format(calendar.getTime());

            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // Both spans run from spanStart to the end of the text, so only the date range is bold
            // and scaled to 1.05.
            builder.setSpan(
                    boldSpan, spanStart, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.05f);
            builder.setSpan(
                    relativeSizeSpan, spanStart, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            searchCabTextView.setLines(3);
            searchCabTextView.setText(builder);
        }
    }

    private void startBaseActionActivityForResult(String fragmentTag, String message) {
        // The target activity gets the fragment tag, the booking and the message text, which it
        // uses to show the matching screen.
        Intent intent = new Intent(requireActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", fragmentTag);
        intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        intent.putExtra("MESSAGE", message);
        // Started from the activity, so the result with request code C.requests.HISTORY_ACTION_MENU_ACTIVITY goes to the activity's
        // onActivityResult, not to this fragment.
        requireActivity().startActivityForResult(intent, C.requests.HISTORY_ACTION_MENU_ACTIVITY);
    }

    private void startChatActivity() {
        // The same check as in chatAvailable, so taps in statuses without chat do nothing.
        if (chatAvailable()) {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ChatActivity.class);
            intent.putExtra("BOOKING_ID", bookingDetails.getId());
            intent.putExtra("CUSTOMER_TYPE", bookingDetails.customerType);
            startActivity(intent);
        }
    }

    /**
     * An inclusive range over status ids. Any status whose id lies between DRIVER_ON_WAY and
     * PASSENGER_ON_BOARD also counts as allowing chat.
     */
    private boolean chatAvailable() {
        return bookingDetails.status.getId() >= BookingStatus.DRIVER_ON_WAY.getId() &&
                bookingDetails.status.getId() <= BookingStatus.PASSENGER_ON_BOARD.getId();
    }

}
