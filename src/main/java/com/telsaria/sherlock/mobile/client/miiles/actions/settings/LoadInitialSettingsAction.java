package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.SettingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.InitialSettingsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;

/**
 * Loads the settings needed before a login or a registration. The phone it was asked for is put
 * back into the response, and the captcha settings and policy links are stored in prefs, where the
 * request interceptor and the screens read them.
 */
public class LoadInitialSettingsAction extends SecurityRestAction<InitialSettingsResponse> {

    private String phone;

    public LoadInitialSettingsAction(String phone) {
        this.phone = phone;
    }

    @Override
    public InitialSettingsResponse execute(RestManager restManager) throws RestError {
        InitialSettingsResponse response = restManager.getService(SettingRestService.class)
                .getInitialSettings(new InitialSettingsRequest());
        if (response == null) {
            return null;
        }
        response.phone = phone;

        InitialSettingsDto settings = response.initialSettings;
        if (response.status == ResponseStatus.OK && settings != null) {
            InitialSettingsDto.Captcha captcha = settings.captcha;
            prefs.edit()
                    .putBoolean("CAPTCHA_REQUIRED", captcha != null && captcha.required)
                    .putString("CAPTCHA_SITE_KEY", captcha != null ? captcha.siteKey : null)
                    .putString("TERMS_AND_CONDITION_URL", settings.termsAndConditionUrl)
                    .putString("PRIVACY_POLICY_URL", settings.privacyPolicyUrl)
                    .putString("PRICING_POLICY_URL", settings.pricingPolicyURL)
                    .apply();
        }
        return response;
    }
}
