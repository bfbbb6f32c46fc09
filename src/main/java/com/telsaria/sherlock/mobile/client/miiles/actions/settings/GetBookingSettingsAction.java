/*
 * Returns the full booking settings for a customer type, preferring the local database and falling
 * back to a server request when no row exists. An id-only query tests for the row. If the row is
 * found, the whole entity is loaded with its relations; otherwise the injected factory creates a
 * load action whose response supplies the first settings entry.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.BookingSettingsResponse;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

/**
 * Получение настроек бронирования из БД или сервера.
 */
public class GetBookingSettingsAction extends Action<BookingSettings> {
    @Inject
    protected MetaFactory factory;
    @Inject
    protected DbManager dbManager;
    private CustomerType customerType;

    public GetBookingSettingsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public BookingSettings execute() {
        try {
            // Selecting just ID keeps the existence check light; the partial result is used only
            // for its id.
            QueryBuilder<BookingSettings, ?> qb = dbManager.getDao(BookingSettings.class).queryBuilder().selectColumns("ID");
            qb.where().eq("CUSTOMER_TYPE", customerType);
            BookingSettings bookingSettings = qb.queryForFirst();
            if (bookingSettings == null) {
                RestActionResult loadingResult = executeAction(factory.getLoadBookingSettingsAction(customerType));
                // All three checks are needed before the cast: a successful call, a non-null value
                // and a non-empty list. Otherwise the result is null.
                if (loadingResult.isSuccessful() && loadingResult.value != null && ArrayUtils.isNotEmpty(((BookingSettingsResponse) loadingResult.value).bookingSettings)) {
                    // Only the first entry is returned, taken straight from the response rather
                    // than reread from the database.
                    return ((BookingSettingsResponse) loadingResult.value).bookingSettings.get(0);
                } else {
                    return null;
                }
            } else {
                return dbManager.cascadeQuery(BookingSettings.class, bookingSettings.id);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Implemented by the generated metacode, which hands out LoadBookingSettingsAction instances
     * from the client scope.
     */
    public interface MetaFactory {
        public LoadBookingSettingsAction getLoadBookingSettingsAction(CustomerType customerType);
    }
}
