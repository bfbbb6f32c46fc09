/*
 * Returns whether prices may be shown when the chosen route's destination is unknown, reading only
 * that flag from the customer type's booking settings. Unlike CheckShowPriceAction, it defaults to
 * true whenever the flag does not apply.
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
* Проверка настройки признака отображения стоимости услуг при неизвестном пункте назначения в выбранном маршруте.
**/
public class CheckShowPriceDestinationUnknownAction extends Action<Boolean> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;
    private RouteInfo routeInfo;

    public CheckShowPriceDestinationUnknownAction(CustomerType customerType, RouteInfo routeInfo) {
        this.customerType = customerType;
        this.routeInfo = routeInfo;
    }

    @Override
    public Boolean execute() {
        try {
            // Selecting one column leaves the other fields of the result at their defaults.
            QueryBuilder<BookingSettings, ?> qb = dbManager.getDao(BookingSettings.class).queryBuilder().selectColumns("SHOW_PRICE_DESTINATION_UNKNOWN");
            qb.where().eq("CUSTOMER_TYPE", customerType);
            BookingSettings bookingSettings = qb.queryForFirst();
            // A null route also counts as a known destination, so, for example, a missing route
            // with a stored false flag still yields true.
            if (bookingSettings == null || routeInfo == null || !routeInfo.destinationUnknown) {
                // если настройка не задана или пункт назначения известен, показываем цены
                return true;
            }
            // Reached only when a settings row exists and the route is marked destinationUnknown.
            return bookingSettings.showPriceForDestinationUnknown;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
