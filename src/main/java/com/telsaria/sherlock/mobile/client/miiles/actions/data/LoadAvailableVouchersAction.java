/*
 * Refreshes the locally cached vouchers the logged-in user can apply. execute deletes every
 * voucher row flagged available, then works out which login customer types have vouchers enabled
 * in their booking settings. It asks the discount REST service for vouchers for those types and
 * the amend job id, and saves an OK, non-empty result flagged available. Database errors in either
 * step are rethrown as RuntimeException.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.DiscountRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.VouchersRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.VouchersResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

/**
 * Загружает доступные ваучеры
 */
public class LoadAvailableVouchersAction extends ClientRestAction<VouchersResponse> {

    @Inject
    protected DbManager dbManager;

    private UUID amendJobId;

    public LoadAvailableVouchersAction(UUID amendJobId) {
        this.amendJobId = amendJobId;
    }

    @Override
    public VouchersResponse execute(ClientRestManager restManager) throws RestError {
        // удаляем доступные ваучеры
        try {
            // The cleanup runs before any network call, so the old available vouchers are removed
            // even when no voucher request is sent.
            DeleteBuilder deleteBuilder = dbManager.getDao(Voucher.class).deleteBuilder();
            deleteBuilder.where().eq("AVAILABLE", Boolean.TRUE);
            deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        // получаем список типов клиентов, для которых могут быть доступны ваучеры
        VouchersRequest vouchersRequest = new VouchersRequest();
        vouchersRequest.customerTypes = new ArrayList<>();
        vouchersRequest.amendJobId = amendJobId;

        // Each login customer type is looked up through a nested GetBookingSettingsAction. A type
        // is included only when its settings exist and discountSettings.vouchersUsed is true. For
        // example, two login types where only one has vouchersUsed set give a one-element request.
        for (CustomerType customerType : ProfileUtils.getLoginCustomerTypes()) {
            BookingSettings customerBookingSettings = executeAction(new GetBookingSettingsAction(customerType));
            if (customerBookingSettings != null && customerBookingSettings.discountSettings.vouchersUsed) {
                vouchersRequest.customerTypes.add(customerType);
            }
        }
        // When no type qualifies, the method returns null instead of a response and makes no
        // request.
        if (!ArrayUtils.isNotEmpty(vouchersRequest.customerTypes)) {
            return null;
        }

        final VouchersResponse finalResponse = restManager.getService(DiscountRestService.class).loadVouchers(vouchersRequest);
        // A null, non-OK or empty reply is returned without saving anything.
        if (finalResponse == null || finalResponse.status != ResponseStatus.OK || ArrayUtils.isEmpty(finalResponse.vouchers)) {
            return finalResponse;
        }

        // сохраняем доступные ваучеры
        try {
            // All vouchers are flagged available and cascade-created in one transaction, which
            // matches what the cleanup above deletes on the next run.
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Voucher voucher : finalResponse.vouchers) {
                        voucher.available = true;
                        dbManager.cascadeCreate(voucher);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return finalResponse;
    }
}
