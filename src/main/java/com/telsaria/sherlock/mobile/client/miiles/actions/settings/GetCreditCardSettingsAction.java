/*
 * Loads the credit-card settings linked to a customer type's booking settings. One query reads
 * only the foreign key of the booking row, and the referenced settings are then loaded in full
 * with their relations; with no booking row it returns null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

/**
 * Получение настроек оплаты кредитными картами.
 */
public class GetCreditCardSettingsAction extends Action<CreditCardSettings> {
    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetCreditCardSettingsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public CreditCardSettings execute() {
        try {
            // Only the foreign key column is selected, so on this partial result only
            // creditCardSettings.id is meaningful.
            QueryBuilder<BookingSettings, ?> qb = dbManager.getDao(BookingSettings.class).queryBuilder().selectColumns("CREDIT_CARD_SETTINGS_ID");
            qb.where().eq("CUSTOMER_TYPE", customerType);
            BookingSettings bookingSettings = qb.queryForFirst();
            if (bookingSettings == null) {
                return null;
            }
            return dbManager.cascadeQuery(CreditCardSettings.class, bookingSettings.creditCardSettings.id);
        } catch (SQLException e) {
            // Database errors are rethrown unchecked with the cause kept.
            throw new RuntimeException(e);
        }
    }

}
