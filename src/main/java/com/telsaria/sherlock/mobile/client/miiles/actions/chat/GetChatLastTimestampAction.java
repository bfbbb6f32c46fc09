/*
 * Works on one booking's locally stored chat messages inside a transaction on the injected
 * DbManager. It builds a query that selects MAX(TIMESTAMP) over that booking's rows. The REST
 * manager argument is not used, and SQL failures are rethrown as unchecked exceptions.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.chat;

import com.telsaria.china.actions.rest.RestAction;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class GetChatLastTimestampAction extends RestAction<Date> {

    @Inject
    protected DbManager dbManager;

    /**
     * Fixed per instance, so each action covers exactly one booking.
     */
    private final UUID bookingId;

    public GetChatLastTimestampAction(UUID bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    public Date execute(RestManager restManager) throws RestError {
        try {
            return dbManager.callInTransaction(() -> {
                Dao<ChatMessage, UUID> chatDao = dbManager.getDao(ChatMessage.class);

                QueryBuilder<ChatMessage, UUID> qbObj = chatDao.queryBuilder();
                // selectRaw replaces the entity columns with this single aggregate expression.
                qbObj.selectRaw("MAX(TIMESTAMP)");
                qbObj.where().eq("BOOKING_DETAILS_ID",bookingId);
                return null;
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
