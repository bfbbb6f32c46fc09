package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.SettingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.BookingSettingsResponse;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Loads the booking settings of one customer type and stores them in place of the stored ones of
 * that type (GetBookingSettingsAction reads them by CUSTOMER_TYPE). Built through its producer.
 */
@Producer
public class LoadBookingSettingsAction extends ClientRestAction<BookingSettingsResponse> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public LoadBookingSettingsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public BookingSettingsResponse execute(ClientRestManager restManager) throws RestError {
        Preconditions.checkNotNull(customerType);

        CustomerDataRequest request = new CustomerDataRequest();
        request.customerTypes = Collections.singletonList(customerType);
        final BookingSettingsResponse response = restManager.getService(SettingRestService.class).getBookingSettings(request);
        if (response == null || response.status != ResponseStatus.OK || response.bookingSettings == null) {
            return response;
        }
        try {
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (BookingSettings stored : dbManager.getDao(BookingSettings.class).queryForEq("CUSTOMER_TYPE", customerType)) {
                        dbManager.cascadeDelete(dbManager.cascadeQuery(BookingSettings.class, stored.id));
                    }
                    for (BookingSettings settings : response.bookingSettings) {
                        if (settings.customerType == null) {
                            settings.customerType = customerType;
                        }
                        // Local ids, as for the other stored server entities.
                        settings.genarateId();
                        for (UuidEntity child : Arrays.asList(settings.contactSettings, settings.passengerSettings,
                                settings.callerSettings, settings.discountSettings, settings.creditCardSettings,
                                settings.jobOfferSettings, settings.arrivalPickupDelaySettings, settings.restrictions)) {
                            if (child != null) child.genarateId();
                        }
                        dbManager.cascadeCreate(settings);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return response;
    }
}
