/*
 * Reloads the loyalty cards available to the logged-in customer types from the discount REST
 * service and mirrors the result locally. Previously available cards are deleted, new ones are
 * stored as available, and each customer type's discount settings get LOYALTY_CARDS_USED set to
 * whether that type now has an available card. The delete runs by itself before the transaction
 * that saves cards and updates flags. SQL errors come out as RuntimeException, and the response is
 * returned as received.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.DiscountRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.LoyaltyCardsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.LoyaltyCardsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class LoadAvailableLoyaltyCardsAction extends ClientRestAction<LoyaltyCardsResponse> {

    @Inject
    protected DbManager dbManager;

    /**
     * Sent unchanged in the request as amendJobId.
     */
    private UUID amendJobId;

    public LoadAvailableLoyaltyCardsAction(UUID amendJobId) {
        this.amendJobId = amendJobId;
    }

    @Override
    public LoyaltyCardsResponse execute(ClientRestManager clientRestManager) throws RestError {
        final LoyaltyCardsRequest request = new LoyaltyCardsRequest();
        // These types come from the login profile, and the same list later drives the per-type
        // flag update inside the transaction.
        request.customerTypes = ProfileUtils.getLoginCustomerTypes();
        request.amendJobId = amendJobId;

        final LoyaltyCardsResponse response = clientRestManager.getService(DiscountRestService.class).
                loadLoyaltyCards(request);

        // remove all previously stored available cards before reloading them
        try {
            // The delete runs only once the request has answered, so a request that throws keeps
            // the old cards and their discount flags.
            DeleteBuilder db = dbManager.getDao(LoyaltyCard.class).deleteBuilder();
            // Only cards flagged available are removed, so rows with AVAILABLE false survive the
            // reload.
            db.where().eq("AVAILABLE", true);
            db.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        try {
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // A null response or a non-OK status takes the else branch, which sets the
                    // flag to false on every booking settings row.
                    if (response != null && response.status == ResponseStatus.OK) {
                        if (ArrayUtils.isNotEmpty(response.loyaltyCards)) {
                            // saving
                            for (LoyaltyCard card : response.loyaltyCards) {
                                // The flag is set before saving so the next reload's delete also
                                // removes these cards.
                                card.available = true;
                                dbManager.cascadeCreate(card);
                            }

                            // update settings
                            for (CustomerType customerType : request.customerTypes) {
                                // A type gets true only when this nested query returns a non-empty
                                // list for it. For example, with two login types where only one
                                // matches a saved card, that one gets true and the other false.
                                List<LoyaltyCard> cards = executeAction(new GetAvailableLoyaltyCardsAction(customerType));
                                updateDiscountSettings(customerType, ArrayUtils.isNotEmpty(cards));
                            }

                        } else {
                            // An OK status with no cards clears the flag for every customer type,
                            // not just the requested ones.
                            updateDiscountSettings(false);
                        }
                    } else {
                        updateDiscountSettings(false);
                    }
                    return null;
                }
            });
            return response;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null customer type selects every booking settings row, which makes this the
     * clear-everything path.
     */
    private void updateDiscountSettings(boolean available) throws SQLException {
        updateDiscountSettings(null, available);
    }

    /**
     * Looks up the matching BookingSettings rows, then issues one UPDATE per row on the
     * DiscountSettings row it references. Each bs.discountSettings must be non-null, because its
     * id is read.
     */
    private void updateDiscountSettings(CustomerType customerType, boolean available) throws SQLException {
        List<BookingSettings> list = null;
        Dao bookingSettingsDao = dbManager.getDao(BookingSettings.class);
        if (customerType == null) {
            list = bookingSettingsDao.queryForAll();
        } else {
            list = bookingSettingsDao.queryForEq("CUSTOMER_TYPE", customerType);
        }

        if (ArrayUtils.isNotEmpty(list)) {
            for (BookingSettings bs : list) {
                UpdateBuilder db = dbManager.getDao(DiscountSettings.class).updateBuilder();
                // With, say, two BookingSettings rows for one type, this runs twice, setting
                // LOYALTY_CARDS_USED by id on each referenced DiscountSettings row.
                db.updateColumnValue("LOYALTY_CARDS_USED", available).
                        where().idEq(bs.discountSettings.id);
                db.update();
            }
        }
    }
}
