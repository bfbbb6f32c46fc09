/*
 * Decides whether an analytics event may be sent. Every event passes except APP_OPENS_THIRD_TIMES,
 * which depends on an app-open counter read from the injected SharedPreferences.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer;

import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

public class AFHelper {

    protected SharedPreferences prefs;

    protected Logger logger;

    /**
     * Generated metacode fills logger and prefs here. prefs must be injected before the gated
     * event is checked.
     */
    public AFHelper() {
        MetaHelper.createLoggers(this);
        MetaHelper.inject(this);
    }

    public boolean canSendEvent(String eventName) {
        switch (eventName) {
            case AFEvent.Name.APP_OPENS_THIRD_TIMES:
                return canSandAppOpensThirdTimesEvent();
            default:
                return true;
        }
    }

    private boolean canSandAppOpensThirdTimesEvent() {
        // Equality, not >=: a counter of 3 passes but 4 does not, and a missing key reads as 0.
        return prefs.getInt("APP_OPEN_COUNTER", 0) == 3;
    }
}
