/*
 * Sends one client message to the driver and stores it locally on success. Only the text, booking
 * id and customer type go to the server. When the server answers OK, the server's timestamp is
 * copied into both timestamp fields of the message and the row is created or updated in a
 * transaction. The caller's ChatMessage is modified in place, and the response is returned
 * whatever its status.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.chat;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.rest.ChatRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class SendMessageAction extends ClientRestAction<MessageToDriverResponse> {

    @Inject
    protected DbManager dbManager;

    /**
     * The caller's object; its timestamps are overwritten after a successful send.
     */
    private final ChatMessage message;
    private final UUID bookingId;
    private final CustomerType customerType;

    public SendMessageAction(ChatMessage message, UUID bookingId, CustomerType customerType) {
        this.message = message;
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    public MessageToDriverResponse execute(ClientRestManager restManager) throws RestError {

        MessageToDriverRequest request = new MessageToDriverRequest();
        request.message = message.messageText;
        request.id = bookingId;
        request.customerType =  customerType;

        ChatRestService service = restManager.getService(ChatRestService.class);
        MessageToDriverResponse response = service.sendMessage(request);

        // Any status other than OK leaves the message unchanged and unstored.
        if(response.status == ResponseStatus.OK) {
            try {
                message.timestamp = response.timestamp;
                // Using the server time as local time lets LoadChatServerAction, which orders and
                // deletes by TIMESTAMP_LOCAL, place this row among downloaded messages.
                message.timestampLocal = message.timestamp;

                dbManager.callInTransaction(() -> {
                    Dao<ChatMessage,UUID> chatDao = dbManager.getDao(ChatMessage.class);
                    // createOrUpdate updates the row when one with the same id already exists, and
                    // inserts it otherwise.
                    chatDao.createOrUpdate(message);

                    return null;
                });

            }
            catch (SQLException e) {
                // SQL failures are rethrown unchecked after the server has already accepted the
                // message.
                throw new RuntimeException(e);
            }
        }

        return response;
    }
}
