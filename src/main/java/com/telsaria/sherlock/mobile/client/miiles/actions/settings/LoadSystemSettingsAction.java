package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import android.content.SharedPreferences;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.SettingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.SystemSettingsResponse;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

/**
 * Loads the system settings after a login. The settings are stored as the only SYSTEM_SETTINGS
 * row (read by GetSystemSettingsAction); the plain values also go to prefs, where the screens and
 * LocationUtils read them. A value the server leaves out keeps its stored pref.
 */
public class LoadSystemSettingsAction extends ClientRestAction<SystemSettingsResponse> {

    @Inject
    protected DbManager dbManager;

    @Override
    public SystemSettingsResponse execute(ClientRestManager restManager) throws RestError {
        final SystemSettingsResponse response = restManager.getService(SettingRestService.class).getSystemSettings(C.MOCK_OBJECT);
        if (response == null || response.status != ResponseStatus.OK || response.systemSettings == null) {
            return response;
        }
        final SystemSettings settings = response.systemSettings;
        savePrefs(settings);
        try {
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (SystemSettings stored : dbManager.getDao(SystemSettings.class).queryForAll()) {
                        dbManager.cascadeDelete(dbManager.cascadeQuery(SystemSettings.class, stored.id));
                    }
                    // Local ids, as for the other stored server entities.
                    settings.genarateId();
                    for (UuidEntity child : Arrays.asList(settings.airportStopSettings,
                            settings.shipTerminalStopSettings, settings.trainStopSettings)) {
                        if (child != null) child.genarateId();
                    }
                    dbManager.cascadeCreate(settings);
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return response;
    }

    private void savePrefs(SystemSettings s) {
        SharedPreferences.Editor editor = prefs.edit();
        putInt(editor, "DRIVER_POSITION_REFRESH_PERIOD", s.driverPositionRefreshPeriod);
        putInt(editor, "SHOW_PASSENGER_LOCATION_UPDATE_INTERVAL_SERVER", s.passengerPositionRefreshIntervalSec);
        putInt(editor, "JOB_DETAILS_REFRESH_PERIOD", s.jobDetailsRefreshPeriod);
        putInt(editor, "MAX_AS_DIRECTED_MINUTES", s.maxAsDirectedMinutes);
        putInt(editor, "MAX_PREBOOKING_DAYS", s.maxPrebookingDays);
        putInt(editor, "ADDRESS_POSITION_SEARCH_DISTANCE", s.addressPositionSearchDistance);
        putInt(editor, "ADDRESS_LOADING_LIMIT", s.addressLoadingLimit);
        putBoolean(editor, "IN_APP_RATING", s.inAppRating);
        putBoolean(editor, "REFERRAL_PROGRAM_ENABLED", s.referralProgramEnabled);
        putBoolean(editor, "SHOW_DRIVER_DETAILS", s.showDriverDetails);
        putBoolean(editor, "SHOW_PASSENGER_LOCATION_SERVER", s.showPassengerLocationToDriver);
        putBoolean(editor, "SHOW_REFERRAL_CODE_EXPIRATION_DATE", s.showReferralCodeExpirationDate);
        putBoolean(editor, "SHOW_REFERRAL_CODE_USAGE_COUNT", s.showReferralCodeUsageCount);
        putString(editor, "TIME_ZONE_ID", s.timeZoneID);
        putString(editor, "PRIVACY_POLICY_URL", s.privacyPolicyUrl);
        putString(editor, "TERMS_AND_CONDITION_URL", s.termsAndConditionUrl);
        putString(editor, "PRICING_POLICY_URL", s.pricingPolicyURL);
        editor.apply();
    }

    private static void putInt(SharedPreferences.Editor editor, String key, Integer value) {
        if (value != null) editor.putInt(key, value);
    }

    private static void putBoolean(SharedPreferences.Editor editor, String key, Boolean value) {
        if (value != null) editor.putBoolean(key, value);
    }

    private static void putString(SharedPreferences.Editor editor, String key, String value) {
        if (value != null) editor.putString(key, value);
    }
}
