/*
 * Chat between the client and the driver of one booking, whose id comes in the intent extra
 * "BOOKING_ID". onCreate asks JobHistoryModel to load the booking from the database. When
 * LOAD_BOOKING_DETAILS succeeds, the booking is stored, the chat subscription starts, the toolbar
 * is filled and the chat is loaded. Subscription events trigger reloads of the chat or a booking
 * check, and both models report results back through onTaskSucceeded and onTaskFailed, keyed by
 * task id. The subscription runs from onResume to onStop once the booking is known, and sending
 * adds the message to the list before the server answers.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.FluentIterable;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ChatModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadChatResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.services.ChatSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;

public class ChatActivity
        extends BaseFragmentActivity
        implements ActiveModel.Observer {

    @FindView
    protected AppCompatImageView backButton;
    @FindView
    protected RecyclerView messagesRecycler;
    @FindView
    protected CustomFontEditText messageEditText;
    @FindView
    protected AppCompatImageView sendButton;
    @FindView
    protected AppCompatImageView callDriverButton;
    @FindView
    protected CustomFontTextView toolbarTextView;
    @FindView
    protected LinearLayout quickAnswersContainer;
    /**
     * Created and registered in onCreate; they are released only when the activity is finishing.
     */
    protected ChatModel chatModel;
    protected JobHistoryModel jobHistoryModel;

    /**
     * onCallDriverButtonClick and onSendButtonClick return early while this is null.
     */
    @Retain
    protected BookingDetails bookingDetails;

    protected @Inject ActionExecutor actionExecutor;

    /**
     * Created in onCreate and set to null in onDestroy, which is why stopChatSubscription checks
     * for null.
     */
    private ChatSubscriptionService chatSubscriptionService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate.
        UiHelper.setStatusBarColor(this, R.color.chat_ui_bg_color);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__chat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With reverse layout and stack-from-end, position 0 is drawn at the bottom and the list
        // fills upward.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        messagesRecycler.setLayoutManager(layoutManager);
        // Scrolling to position 0 on every layout change keeps the bottom item in view when the
        // list resizes, such as when the keyboard opens.
        messagesRecycler.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                messagesRecycler.scrollToPosition(0));

        chatModel = new ChatModel();
        jobHistoryModel = new JobHistoryModel();

        // The activity registers with both models to get their task callbacks.
        chatModel.registerObserver(this);
        jobHistoryModel.registerObserver(this);

        chatSubscriptionService = new ChatSubscriptionService();

        // bookingDetails stays null until task C.tasks.LOAD_BOOKING_DETAILS delivers it, unless it was retained.
        jobHistoryModel.loadBookingDetailsFromDb((UUID) getIntent().getSerializableExtra("BOOKING_ID"));
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs in onPostCreate, after onCreate has set the content view and the views are bound.
        updateQuickMessages();
        backButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onBackPressed();
            }
        });
        callDriverButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onCallDriverButtonClick();
            }
        });
        sendButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onSendButtonClick();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Before bookingDetails is known, the subscription is started by task C.tasks.LOAD_BOOKING_DETAILS instead.
        if (bookingDetails != null) {
            startChatSubscription();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Paired with onResume, so the chat subscription runs only between resume and stop.
        stopChatSubscription();
    }

    @Override
    public void onDestroy() {
        // Observers are removed on every destroy, including recreation, but the models are
        // released only when the activity is really finishing.
        chatModel.unregisterObserver(this);
        jobHistoryModel.unregisterObserver(this);
        chatSubscriptionService = null;

        if (isFinishing()) {
            chatModel.release();
            jobHistoryModel.release();
        }

        super.onDestroy();
    }

    private void updateQuickMessages() {
        quickAnswersContainer.removeAllViews();
        // Guava's transform is lazy, so toList() is what forces each template to be inflated and
        // added; the returned list itself is thrown away.
        FluentIterable.from(getResources().getStringArray(R.array.chat_quick_message_templates))
                .transform(message -> {
                    View messageView = getQuickMessageView(message);
                    messageView.setOnClickListener(new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            // The click reads the text back from the tapped view and puts it into
                            // the input field without sending.
                            onQuickMessageClick(((CustomFontTextView) v).getText().toString());
                        }
                    });
                    quickAnswersContainer.addView(messageView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    return message;
                }).toList();
    }

    private void updateToolbar() {
        // Picks the title format by plate number. For example, a null carRegNumber gives the
        // withoutNumber string with only the driver's name; otherwise both name and plate are
        // filled in.
        toolbarTextView.setText(bookingDetails.driver.carRegNumber == null ?
                getString(R.string.chatActivity_toolbarTitle_withoutNumber, bookingDetails.driver.name) :
                getString(R.string.chatActivity_toolbarTitle,
                        bookingDetails.driver.name,
                        bookingDetails.driver.carRegNumber));
    }

    private void onQuickMessageClick(String message) {
        messageEditText.setText(message);
    }

    private CustomFontTextView getQuickMessageView(String text) {
        CustomFontTextView customFontTextView = (CustomFontTextView) getLayoutInflater()
                .inflate(R.layout.layout__chat_quick_message, quickAnswersContainer, false);
        customFontTextView.setText(text);
        return customFontTextView;
    }

    @Subscribe
    public void onReceivedChat(ChatSubscriptionService.ChatLoadedEvent event) {
        // Chat events are ignored until the booking is known, since the reload needs its id.
        if (event != null && bookingDetails != null) {
            chatModel.loadChatDb(bookingDetails.getId());
        }
    }

    @Subscribe
    public void onReceivedChat(ChatSubscriptionService.CheckBookingDetailsEvent event) {
        if (event != null) {
            chatModel.loadBookingDetails(customerType, bookingDetails.id);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Task ids are paired with the response types cast in each case: C.tasks.CHAT_SEND_MESSAGE to a send result, C.tasks.CHAT_LOAD_DB
        // to a chat load, C.tasks.LOAD_BOOKING_DETAILS_IN_CHAT and C.tasks.LOAD_BOOKING_DETAILS to booking details.
        switch (taskId) {
            case C.tasks.CHAT_SEND_MESSAGE:
                MessageToDriverResponse sendMessageToDriverResponse = (MessageToDriverResponse) result.value;
                if (sendMessageToDriverResponse.status == ResponseStatus.OK) {
                    // The input is cleared only on OK, but either way the chat is reloaded. Its
                    // CHAT_LOAD_DB result replaces the list, including the message added locally
                    // in onSendButtonClick.
                    messageEditText.setText("");
                } else {
                    showMessageFragment(R.string.chatActivity_alert_messageNotDelivered);
                }
                chatModel.loadChatDb(bookingDetails.getId());
                break;
            case C.tasks.CHAT_LOAD_DB:
                // The adapter is created on the first load; later loads only swap its data.
                if (getChatAdapter() == null) {
                    messagesRecycler.setAdapter(new ChatAdapter(((LoadChatResponse) result.value).chat));
                } else {
                    getChatAdapter().setData(((LoadChatResponse) result.value).chat);
                }
                // Each time a load is shown, that booking's messages are marked as read.
                chatModel.markMessagesAsRead(bookingDetails.getId(), bookingDetails.customerType);
                break;
            case C.tasks.LOAD_BOOKING_DETAILS_IN_CHAT:
                // If the booking's status has left the chat window, the screen closes.
                if(!chatAvailable(((BookingDetailsResponse) result.value).booking)) {
                    onBackPressed();
                }
                break;
            case C.tasks.LOAD_BOOKING_DETAILS:
                // The booking is stored first because startChatSubscription and updateToolbar both
                // read it.
                bookingDetails = ((BookingDetailsResponse) result.value).booking;
                startChatSubscription();
                updateToolbar();
                // Loads with the booking id from the intent, the same id the booking details were
                // loaded for.
                chatModel.loadChatDb((UUID)getIntent().getSerializableExtra("BOOKING_ID"));
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Only send failures are handled here: the stored chat is reloaded and the user is told
        // the message was not delivered.
        switch (taskId) {
            case C.tasks.CHAT_SEND_MESSAGE:
                chatModel.loadChatDb(bookingDetails.getId());
                showMessageFragment(R.string.chatActivity_alert_messageNotDelivered);
        }
    }

    private boolean chatAvailable(BookingDetails details){
        // The range is inclusive and goes by status id. For example, a status whose id equals
        // DRIVER_ON_WAY's gives true, and a null status gives false.
        return details.status != null && details.status.getId() >= BookingStatus.DRIVER_ON_WAY.getId()
                && details.status.getId() <= BookingStatus.PASSENGER_ON_BOARD.getId();
    }

    private void onCallDriverButtonClick() {
        if (bookingDetails == null) return;
        // Without telephony, the driver's number is shown in a message instead of being dialled.
        if (delegator.isTelephonyEnabled()) {
            AppUtils.call(this, bookingDetails.driver.phone, false);
        } else {
            showMessageFragment(String.format(getString(R.string.historyItemActivity_disableCallFeatureDialog_msg), bookingDetails.driver.phone));
        }
    }

    private void onSendButtonClick() {
        if (!isValidMessage()) return;
        if (bookingDetails == null) return;

        // Builds a local client-to-driver message marked as not received and not read, shows it at
        // once, then hands it to chatModel to send.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.messageText = messageEditText.getText().toString();
        chatMessage.fromClientToDriver = true;
        // Only the booking id is copied onto a new BookingDetails for the message.
        chatMessage.bookingDetails = new BookingDetails();
        chatMessage.bookingDetails.setId(bookingDetails.getId());
        chatMessage.actorName = bookingDetails.contact.name;
        chatMessage.driverName = bookingDetails.driver.name;
        chatMessage.received = false;
        chatMessage.wasRead = false;
        chatMessage.genarateId();
        if (getChatAdapter() != null) {
            getChatAdapter().addMessage(chatMessage);
        }

        chatModel.sendMessage(chatMessage, bookingDetails.getId(), bookingDetails.customerType);
    }

    private boolean isValidMessage() {
        // Null or empty input counts as invalid, so nothing is sent.
        return messageEditText.getText() != null && StringUtils.isNotEmpty(messageEditText.getText().toString());
    }

    private void startChatSubscription() {
        Logger.INSTANCE.i("startChatSubscription");
        // The observable is set up once per service with the booking id and customer type; later
        // calls only restart it.
        if (chatSubscriptionService.getLoadChatSubscription() == null) {
            Bundle params = new Bundle();
            params.putSerializable("BOOKING_ID", bookingDetails.id);
            params.putSerializable("CUSTOMER_TYPE", bookingDetails.customerType);
            chatSubscriptionService.initLoadChatObservable(params);
        }
        chatSubscriptionService.startLoadChatSubscription();
    }

    private void stopChatSubscription() {
        Logger.INSTANCE.i("stopChatSubscription");
        // Tolerates a service that was never set up, for example when onStop comes before the
        // booking details have loaded.
        if (chatSubscriptionService != null && chatSubscriptionService.getLoadChatSubscription() != null) {
            chatSubscriptionService.stopLoadChatSubscription();
        }
    }

    private ChatAdapter getChatAdapter() {
        // Returns null until the first CHAT_LOAD_DB result sets an adapter; callers check for
        // that.
        return (ChatAdapter) messagesRecycler.getAdapter();
    }
}
