/*
 * Returns the customer type's general show-price flag from its booking settings, ignoring any
 * route, with false when no settings row exists. For a route whose destination is known, it
 * matches CheckShowPriceAction.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

/*
* Проверка настройки признака ценообразования.
**/
public class CheckShowPriceWithoutDestinationUnknownAction extends Action<Boolean> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public CheckShowPriceWithoutDestinationUnknownAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public Boolean execute() {
        try {
            // Only SHOW_PRICE is fetched, so the other fields of the loaded row stay at their
            // defaults.
            QueryBuilder<BookingSettings, ?> qb = dbManager.getDao(BookingSettings.class).queryBuilder().selectColumns("SHOW_PRICE");
            qb.where().eq("CUSTOMER_TYPE", customerType);
            BookingSettings bookingSettings = qb.queryForFirst();
            if (bookingSettings == null) {
                return false;
            }
            return bookingSettings.showPrice;
        } catch (SQLException e) {
            // SQL failures surface as an unchecked RuntimeException that wraps the original cause.
            throw new RuntimeException(e);
        }
    }
}
