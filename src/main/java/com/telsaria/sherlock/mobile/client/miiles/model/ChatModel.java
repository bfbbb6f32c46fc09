/*
 * Starts chat work for a booking. Each method builds one chat or job action, wraps it in an
 * ActiveModelTask with a tag and a C.tasks code, and passes it to the inherited execute. Jobs are
 * identified by UUID throughout, most calls also take the customer type, and the model declares no
 * fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.chat.GetChatLastMessageAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.LoadBookingWithChatAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.LoadChatDbAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.LoadChatServerAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.MarkMessagesAsReadAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.SendMessageAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;

import java.util.UUID;

/**
 * Model for the chat on a booking. Among these models, codes C.tasks.CHAT_SEND_MESSAGE to C.tasks.LOAD_BOOKING_DETAILS_IN_CHAT are used only here.
 */
public class ChatModel extends ActiveModel {
    /**
     * Only calls the ActiveModel constructor.
     */
    public ChatModel() {
        super();
    }

    /**
     * The message, job id and customer type go to the action in that order, under the tag
     * "send-message-to-driver".
     */
    public void sendMessage(ChatMessage message, UUID jobId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new SendMessageAction(
                message, jobId, customerType),
                "send-message-to-driver",
                C.tasks.CHAT_SEND_MESSAGE));
    }

    /**
     * The action's first argument is fixed to false, so callers cannot change it through this
     * method.
     */
    public void loadChatServer(UUID jobId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadChatServerAction(
                false, jobId, customerType),
                "load-chat-server",
                C.tasks.CHAT_LOAD_SERVER));
    }

    /**
     * Looks up the last message by bookingId alone, with no customer type.
     */
    public void getLastMessage(UUID bookingId) {
        execute(this, new ActiveModelTask<>(new GetChatLastMessageAction(bookingId),
                "load-get-last-message", C.tasks.CHAT_GET_LAST_MESSAGE));
    }

    /**
     * Takes only the job id, with no customer type, unlike loadChatServer.
     */
    public void loadChatDb(UUID jobId) {
        execute(this, new ActiveModelTask<>(new LoadChatDbAction(jobId),
                "load-chat-db",
                C.tasks.CHAT_LOAD_DB));
    }

    /**
     * Needs both the job id and the customer type, like loadChatServer.
     */
    public void markMessagesAsRead(UUID jobId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new MarkMessagesAsReadAction(jobId, customerType),
                "mark-messages-as-read",
                C.tasks.CHAT_MARK_MESSAGES_AS_READ));
    }

    public void loadBookingWithChat(UUID jobId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(new LoadBookingWithChatAction(jobId, customerType),
                "load-booking-with-chat",
                C.tasks.LOAD_BOOKING_WITH_CHAT));
    }

    /**
     * The parameter order is customerType then jobId, the reverse of the other methods here. It
     * reuses LoadJobDetailsAction from the history package, with that action's last argument fixed
     * to false.
     */
    public void loadBookingDetails(CustomerType customerType, UUID jobId) {
        execute(this, new ActiveModelTask<>(new LoadJobDetailsAction(customerType, jobId, false),
                "load-booking-details",
                C.tasks.LOAD_BOOKING_DETAILS_IN_CHAT));
    }
}
