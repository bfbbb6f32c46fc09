/*
 * Decides whether prices are shown for a customer type by reading its booking settings row. With
 * no row the answer is false; for a route with an unknown destination the destination-unknown flag
 * is used, and otherwise the general show-price flag.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

/*
* Проверка настройки признака ценообразования.
**/
public class CheckShowPriceAction extends Action<Boolean> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;
    private RouteInfo routeInfo;

    public CheckShowPriceAction(CustomerType customerType, RouteInfo routeInfo) {
        this.customerType = customerType;
        this.routeInfo = routeInfo;
    }

    @Override
    public Boolean execute() {
        try {
            // Only the two flag columns are selected, so the returned entity's other fields keep
            // their defaults and must not be read here.
            QueryBuilder<BookingSettings, ?> qb = dbManager.getDao(BookingSettings.class).queryBuilder().selectColumns("SHOW_PRICE", "SHOW_PRICE_DESTINATION_UNKNOWN");
            qb.where().eq("CUSTOMER_TYPE", customerType);
            BookingSettings bookingSettings = qb.queryForFirst();
            if (bookingSettings == null) {
                return false;
            }
            // A null route is treated like a known destination and falls through to the general
            // flag.
            if (routeInfo != null && routeInfo.destinationUnknown) {
                return bookingSettings.showPriceForDestinationUnknown;
            }
            return bookingSettings.showPrice;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
