/*
 * Sends the device's current language, together with the caller's customer type, to the server in
 * one REST request and returns the server's response unchanged. The locale is taken from the app's
 * accept-language helper using an underscore separator, and the caption is the default locale's
 * display name.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.language;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.LanguageDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.LanguageRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.language.SetLanguageRequest;

import java.util.Locale;

public class SetLanguageAction extends SecurityRestAction<BaseResponse> {

    /**
     * Customer type given by the caller, copied into the request as it is; no null check happens
     * here.
     */
    private CustomerType customerType;

    public SetLanguageAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {

        LanguageDto language = new LanguageDto();
        language.locale = AppUtils.getHttpAcceptLanguage('_');
        language.caption = Locale.getDefault().getDisplayName();

        SetLanguageRequest request = new SetLanguageRequest();
        request.language = language;
        request.customerType = customerType;

        // No result handling happens here; a failed call surfaces as a RestError from the service.
        return restManager.getService(LanguageRestService.class).setLanguage(request);
    }
}
