/*
 * Reads chat statistics for one booking from the local database in a single transaction: the
 * newest message by server timestamp, the number of unread messages from the driver, and the total
 * message count. The REST manager argument is not used. All data comes from the injected
 * DbManager, which must be set before execute runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.chat;

import com.telsaria.china.actions.rest.RestAction;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.GetChatLastMessageResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class GetChatLastMessageAction extends RestAction<GetChatLastMessageResponse> {

    @Inject
    protected DbManager dbManager;

    public UUID bookingId;

    public GetChatLastMessageAction(UUID bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    public GetChatLastMessageResponse execute(RestManager restManager) throws RestError {

        final GetChatLastMessageResponse response =  new GetChatLastMessageResponse();

        try {
            // The lambda fills the outer final response and returns null, so the transaction's own
            // result is discarded.
            dbManager.callInTransaction(() -> {
                Dao<ChatMessage,UUID> chatDao = dbManager.getDao(ChatMessage.class);

                QueryBuilder<ChatMessage, UUID> qbObj = chatDao.queryBuilder();
                qbObj.where().eq("BOOKING_DETAILS_ID", bookingId);
                // Descending order makes queryForFirst return the message with the latest
                // TIMESTAMP, or null when the booking has no messages.
                qbObj.orderBy("TIMESTAMP", false);

                response.message = qbObj.queryForFirst();

                // reset clears the earlier where and order clauses so each count starts from a
                // bare query.
                qbObj.reset();
                qbObj.where().eq("BOOKING_DETAILS_ID", bookingId)
                        .and().eq("FROM_CLIENT_TO_DRIVER", Boolean.FALSE)
                        .and().eq("WAS_READ", Boolean.FALSE);
                response.unreadMessageCount = Long.valueOf(qbObj.countOf()).intValue();

                qbObj.reset();
                qbObj.where().eq("BOOKING_DETAILS_ID", bookingId);
                response.messageCount = Long.valueOf(qbObj.countOf()).intValue();
                return null;
            });
        }
        catch (SQLException e) {
            // SQL failures are rethrown unchecked, not as RestError.
            throw new RuntimeException(e);
        }

        return response;
    }

}
