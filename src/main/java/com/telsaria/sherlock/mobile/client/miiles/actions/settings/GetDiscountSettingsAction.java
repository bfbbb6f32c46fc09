/*
 * Finds the discount settings for a customer type. It first reads the booking settings row's id
 * and discount link locally; if no row exists, it asks the server through a load action built by
 * the injected factory and uses the first returned entry. The discount settings are then looked up
 * locally by that linked id.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.BookingSettingsResponse;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

public class GetDiscountSettingsAction extends Action<DiscountSettings> {

    /**
     * Typed as GetBookingSettingsAction's factory, the interface the generated metacode builds for
     * this field.
     */
    @Inject
    protected GetBookingSettingsAction.MetaFactory factory;
    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetDiscountSettingsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public DiscountSettings execute() {
        try {
            BookingSettings bookingSettings;
            // Only ID and the discount foreign key are read; the rest of the row stays at its
            // defaults.
            QueryBuilder<BookingSettings, ?> settingsQb = dbManager.getDao(BookingSettings.class).queryBuilder().selectColumns("ID", "DISCOUNT_SETTINGS_ID");
            settingsQb.where().eq("CUSTOMER_TYPE", customerType);
            bookingSettings = settingsQb.queryForFirst();

            if (bookingSettings == null) {
                RestActionResult loadingResult = executeAction(factory.getLoadBookingSettingsAction(customerType));
                // As in GetBookingSettingsAction, the cast runs only after success, a non-null
                // value and a non-empty list are all confirmed.
                if (loadingResult.isSuccessful() && loadingResult.value != null && ArrayUtils.isNotEmpty(((BookingSettingsResponse) loadingResult.value).bookingSettings)) {
                    bookingSettings = ((BookingSettingsResponse) loadingResult.value).bookingSettings.get(0);
                } else {
                    return null;
                }
            }

            // This is a plain query rather than cascadeQuery, so only the discount row's own
            // columns are filled, and queryForFirst gives null if no row has that id.
            QueryBuilder<DiscountSettings, ?> discountSettingsQb = dbManager.getDao(DiscountSettings.class).queryBuilder();
            discountSettingsQb.where().eq("ID", bookingSettings.discountSettings.id);
            return discountSettingsQb.queryForFirst();

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public interface MetaFactory {
        public LoadBookingSettingsAction getLoadBookingSettingsAction(CustomerType customerType);
    }
}
