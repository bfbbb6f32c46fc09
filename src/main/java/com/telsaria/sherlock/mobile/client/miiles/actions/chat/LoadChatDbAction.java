/*
 * Reads every stored chat message of one booking from the local database, newest server timestamp
 * first, in a transaction on the injected DbManager. The list becomes the chat of a new
 * LoadChatResponse. The REST manager is not used and no status is set.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.chat;

import com.telsaria.china.actions.rest.RestAction;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadChatResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class LoadChatDbAction extends RestAction<LoadChatResponse> {

    @Inject
    protected DbManager dbManager;

    private final UUID bookingId;

    public LoadChatDbAction(UUID bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    public LoadChatResponse execute(RestManager restManager) throws RestError {

        try {
            LoadChatResponse response = new LoadChatResponse();
            response.chat = dbManager.callInTransaction(() -> {
                Dao<ChatMessage, UUID> chatDao = dbManager.getDao(ChatMessage.class);
                QueryBuilder<ChatMessage, UUID> qbObj = chatDao.queryBuilder();
                // The filter on BOOKING_DETAILS_ID limits the result to this booking's rows.
                qbObj.where().eq("BOOKING_DETAILS_ID", bookingId);
                qbObj.orderBy("TIMESTAMP", false);
                return qbObj.query();
            });
            return response;
        } catch (SQLException e) {
            // SQL failures surface as unchecked exceptions rather than RestError.
            throw new RuntimeException(e);
        }
    }
}
