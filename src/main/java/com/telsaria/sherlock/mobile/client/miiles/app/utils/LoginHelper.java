/*
 * Stateless checks over login and REST failures. One detects HTTP 401 or 403 from an error's
 * message text. One tests a response status against an on-hold or retail list chosen by customer
 * type. One flags invalid retail or corporate request statuses in an action result.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.Arrays;
import java.util.List;

public class LoginHelper {

    /**
     * Matches by substring of the cause's message, so a message containing 403 returns true. A
     * null serverError gives false. Otherwise both the cause and its message must be non-null.
     */
    public static boolean isClientSideServerError(RestServerError serverError) {
        return serverError != null && (
                serverError.getCause().getMessage().contains("401")
                        || serverError.getCause().getMessage().contains("403"));
    }

    /**
     * CORPORATE uses the on-hold list. Every other customer type, including null, uses the retail
     * list. A null response (a login that failed without a body) gives false.
     */
    public static boolean isLoginResponseContainsOnHoldStatuses(CustomerType customerType, BaseResponse response) {
        // Both lists are rebuilt on every call. contains compares by equality against
        // response.status.
        List<ResponseStatus> toResolveAccountLoginStatuses = Arrays.asList(
                ResponseStatus.ACCOUNT_ON_HOLD, ResponseStatus.PIN_ON_HOLD, ResponseStatus.USER_ON_HOLD
        );
        List<ResponseStatus> toResolveRetailLoginStatuses = Arrays.asList(
                ResponseStatus.USER_NOT_ACTIVE, ResponseStatus.INVALID_PASSWORD, ResponseStatus.USER_NOT_ACTIVE,
                ResponseStatus.TOKEN_NOT_FOUND, ResponseStatus.TOKEN_NOT_VALID, ResponseStatus.USER_ON_HOLD
        );

        List<ResponseStatus> toResolveStatuses = customerType == CustomerType.CORPORATE ? toResolveAccountLoginStatuses : toResolveRetailLoginStatuses;
        return response != null && toResolveStatuses.contains(response.status);
    }

    /**
     * A null value gives false. The result object e itself must not be null.
     */
    public static boolean isInvalidResponse(RestActionResult<? extends BaseResponse> e) {
        return e.value != null
                && (e.value.status == ResponseStatus.INVALID_RETAIL_REQUEST
                || e.value.status == ResponseStatus.INVALID_CORPORATE_REQUEST);
    }
}
