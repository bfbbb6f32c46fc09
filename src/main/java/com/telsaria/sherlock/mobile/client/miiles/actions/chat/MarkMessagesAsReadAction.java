/*
 * Marks a booking's chat as read. It sends a request with the booking id and customer type. Only
 * when the server answers OK does it set WAS_READ to true on the stored messages from the driver.
 * The server response is returned whatever its status, so callers must check it. The local update
 * runs without an explicit transaction.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.chat;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.rest.ChatRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MarkMessageAsReadRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class MarkMessagesAsReadAction extends ClientRestAction<BaseResponse> {

    @Inject
    protected DbManager dbManager;

    private UUID bookingId;
    private CustomerType customerType;

    public MarkMessagesAsReadAction(UUID bookingId, CustomerType customerType) {
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    public BaseResponse execute(ClientRestManager restManager) throws RestError {
        MarkMessageAsReadRequest request = new MarkMessageAsReadRequest();
        request.customerType = this.customerType;
        request.id = this.bookingId;

        ChatRestService service = restManager.getService(ChatRestService.class);
        BaseResponse response = service.markMessagesAsRead(request);

        // Any status other than OK leaves the local rows unread, so the unread count from
        // GetChatLastMessageAction stays as it was.
        if(response.status == ResponseStatus.OK) {
            try {
                UpdateBuilder<ChatMessage,UUID> messageUb = dbManager.getDao(ChatMessage.class).updateBuilder();

                // One UPDATE covers every matching row. Messages the client sent
                // (FROM_CLIENT_TO_DRIVER true) are not touched.
                messageUb.updateColumnValue("WAS_READ", Boolean.TRUE);
                messageUb.where().eq("BOOKING_DETAILS_ID", bookingId)
                        .and().eq("FROM_CLIENT_TO_DRIVER",Boolean.FALSE);
                messageUb.update();
            }
            catch (SQLException e) {
                // A SQL failure here is thrown unchecked even though the server call already
                // returned OK.
                throw new RuntimeException(e);
            }
        }

        return response;
    }
}
