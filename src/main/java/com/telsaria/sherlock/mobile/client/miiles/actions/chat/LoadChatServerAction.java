/*
 * Fetches a booking's chat from the server and merges it into the local ChatMessage table. execute
 * sends the server timestamp of the newest stored driver message, calls the chat service, and
 * passes any received messages to saveChatToDb. saveChatToDb works in one transaction. It finds
 * stored rows that share the first downloaded message's server timestamp and deletes local rows
 * from that point on. It then rebuilds the tail from the kept rows plus the download, spreads
 * equal local timestamps apart by milliseconds, and writes every row again.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.chat;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.DateUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.rest.ChatRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadChatRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadChatResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class LoadChatServerAction extends ClientRestAction<LoadChatResponse> {

    @Inject
    protected DbManager dbManager;

    /**
     * When true the request asks the server for unread messages only.
     */
    private final boolean onlyUnread;
    private final UUID bookingId;
    private final CustomerType customerType;


    public LoadChatServerAction(boolean onlyUnread, UUID bookingId, CustomerType customerType) {
        this.onlyUnread = onlyUnread;
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    public LoadChatResponse execute(ClientRestManager restManager) throws RestError {

        LoadChatRequest request = new LoadChatRequest();
        request.onlyUnread = onlyUnread;
        request.lastMessageTimestamp = getLastDriverMessageTimestamp(); // server timestamp of the last stored driver message
        request.id = bookingId;
        request.customerType =  customerType;


        ChatRestService service = restManager.getService(ChatRestService.class);
        LoadChatResponse response = service.loadChat(request);

        // An empty reply becomes a new empty list, and nothing is written locally.
        if(ArrayUtils.isEmpty(response.chat)) {
            response.chat = Lists.newArrayList();
        }
        else {
            // The downloaded message objects are returned after the write has given them ids and
            // booking references.
            response.chat = saveChatToDb(response.chat);
        }
        return response;
    }

    /**
     * Falls back to new Date(0), the epoch, when no driver message is stored.
     */
    private Date getLastDriverMessageTimestamp() {

        ChatMessage lastMessageFromDriver = getLastDriverMessage();

        Date timestamp = new Date(0);
        if(lastMessageFromDriver != null) {
            timestamp = lastMessageFromDriver.timestamp;
        }

        return timestamp;
    }

    /**
     * Driver messages are rows with FROM_CLIENT_TO_DRIVER false. The newest is chosen by
     * TIMESTAMP_LOCAL, while the caller reads its server TIMESTAMP.
     */
    private ChatMessage getLastDriverMessage() {

        try {
            return dbManager.callInTransaction(() -> {
                Dao<ChatMessage,UUID> chatDao = dbManager.getDao(ChatMessage.class);

                QueryBuilder<ChatMessage, UUID> qbObj = chatDao.queryBuilder();
                qbObj.where().eq("BOOKING_DETAILS_ID", bookingId)
                        .and().eq("FROM_CLIENT_TO_DRIVER", Boolean.FALSE);
                qbObj.orderBy("TIMESTAMP_LOCAL", false);

                return qbObj.queryForFirst();
            });
        }
        catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Requires a non-empty list, which execute guarantees, because element 0 anchors the merge.
     * Returns the downloaded list, not the merged one.
     */
    private List<ChatMessage> saveChatToDb(List<ChatMessage> messages) {
        try {
            return dbManager.callInTransaction(() -> {

            //search stored messages with the same server timestamp as the first downloaded one
            List<ChatMessage> dbMessages = findMessagesByServerTimestamp(messages.get(0).timestamp);

            //delete all local messages from the first one with the same server timestamp on
            deleteAllMessagesAfter(ArrayUtils.isEmpty(dbMessages) ? messages.get(0).timestamp : dbMessages.get(0).timestampLocal);

            dbMessages = unionMessages(dbMessages, messages);

            deduplicateMessagesTimestamp(dbMessages);

            // The merged messages are written. Each gets a fresh id and a reference to the
            // booking by id only.
            for (ChatMessage message : dbMessages) {
                // A new id means rewritten stored rows do not keep their old ids.
                message.genarateId();
                message.bookingDetails = new BookingDetails();
                message.bookingDetails.setId(bookingId);

                dbManager.cascadeCreateOrUpdate(message);
            }
            return messages;
            });
        }
        catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stored rows from the first text match onward are treated as already present in the download.
     * For stored [A, B, C] and a download starting with B's text, only A is kept, giving [A, B',
     * C', ...]. With no match every stored row is kept. Downloaded objects are appended as they
     * are, not copied.
     */
    private List<ChatMessage> unionMessages(List<ChatMessage> dbMessages, List<ChatMessage> messages) {

        //keep only stored messages before the one whose text matches the first downloaded message
        int index = Iterables.indexOf(dbMessages, (input) -> Objects.equals(input.messageText, messages.get(0).messageText));
        if (index != -1) {
            dbMessages = dbMessages.subList(0, index);
        }

        for (ChatMessage message : dbMessages) {
            // Kept rows take their server timestamp as local time, so they line up with the
            // downloaded messages before deduplication.
            message.timestampLocal = message.timestamp;
        }
        dbMessages.addAll(messages);
        return dbMessages;
    }


    /**
     * Runs inside the transaction of saveChatToDb. Ascending TIMESTAMP_LOCAL order puts the
     * earliest local time first, and a null result becomes an empty list.
     */
    private List<ChatMessage> findMessagesByServerTimestamp(Date serverTimestamp) throws SQLException {

        Dao<ChatMessage,UUID> chatDao = dbManager.getDao(ChatMessage.class);

        QueryBuilder<ChatMessage, UUID> qbObj = chatDao.queryBuilder();
        qbObj.where().eq("BOOKING_DETAILS_ID", bookingId)
                .and().eq("TIMESTAMP", serverTimestamp);
        qbObj.orderBy("TIMESTAMP_LOCAL", true);

        List<ChatMessage> result = qbObj.query();
        return result == null ? Lists.newArrayList() : result;
    }

    /**
     * For each run of equal timestampLocal values, adds 1, 2, 3 and so on milliseconds in list
     * order. For example, t, t, t, u becomes t+1, t+2, t+3, u. The last message of a run is
     * shifted when a differing value or the end of the list closes the run. Each comparison sees
     * the previous message before it is shifted. Lists shorter than two are unchanged.
     */
    public void deduplicateMessagesTimestamp(List<ChatMessage> messages) {

        int shift = 0;
        for(int i = 1; i < messages.size(); i++) {
            ChatMessage messagePrev = messages.get(i - 1);
            ChatMessage message = messages.get(i);

            if(message.timestampLocal.equals(messagePrev.timestampLocal)) {
                shift++;
                messagePrev.timestampLocal = DateUtils.addToDate(messagePrev.timestampLocal, Calendar.MILLISECOND, shift);

                if(i == messages.size() - 1) {
                    shift++;
                    message.timestampLocal = DateUtils.addToDate(message.timestampLocal, Calendar.MILLISECOND, shift);
                }
            }
            else if(shift > 0) {
                shift++;
                messagePrev.timestampLocal = DateUtils.addToDate(messagePrev.timestampLocal, Calendar.MILLISECOND, shift);
                shift = 0;
            }
        }
    }

    /**
     * ge includes the boundary: rows whose TIMESTAMP_LOCAL equals the given time are deleted too.
     * This runs inside the transaction of saveChatToDb.
     */
    private void deleteAllMessagesAfter(Date timestamp) throws SQLException {

        Dao<ChatMessage,UUID> chatDao = dbManager.getDao(ChatMessage.class);

        DeleteBuilder<ChatMessage, UUID> db = chatDao.deleteBuilder();
        db.where().eq("BOOKING_DETAILS_ID", bookingId)
                .and().ge("TIMESTAMP_LOCAL", timestamp);

        db.delete();
    }

}
