/*
 * Wraps the AppsFlyer SDK. start initialises the shared AppsFlyerLib with the dev key and a
 * listener that logs attribution data. sendEvent then forwards named events with optional
 * parameters once AFHelper approves them. start must run before any sendEvent, because appsFlyer
 * is assigned only there. Each event's outcome comes back through a request listener that logs it
 * using eventToString.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.Map;

public class AFManager {

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    protected Logger logger;

    /**
     * Null until start assigns the SDK singleton, and sendEvent dereferences it.
     */
    private AppsFlyerLib appsFlyer;

    private final AFHelper afHelper;

    /**
     * Only loggers are applied here. AFHelper's own constructor runs its injection.
     */
    public AFManager() {
        MetaHelper.createLoggers(this);
        afHelper = new AFHelper();
    }

    public AFHelper getAfHelper() {
        return afHelper;
    }

    /**
     * Only logs conversion and attribution results at debug level, one line per attribute. Nothing
     * is stored or acted upon.
     */
    private final AppsFlyerConversionListener afConversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            for (String attrName : conversionData.keySet()) {
                logger.d("attribute: " + attrName + " = " + conversionData.get(attrName));
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            logger.d("error getting conversion data: " + errorMessage);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {
            for (String attrName : conversionData.keySet()) {
                logger.d("attribute: " + attrName + " = " + conversionData.get(attrName));
            }
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            logger.d("error onAttributionFailure : " + errorMessage);
        }
    };

    /**
     * init must come before start. init registers the key and listener, and start begins tracking
     * for this Application.
     */
    public void start(Application context) {
        appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.init(AF_DEV_KEY, afConversionListener, context);
        appsFlyer.start(context);
    }

    public void sendEvent(final String name) {
        // A null map means the event carries no parameters.
        sendEvent(name, null);
    }

    public void sendEvent(final String name, final Map<String, Object> parameters) {
        // An event rejected by AFHelper is dropped without any log line. Accepted events are
        // logged against MetaHelper.app(), not against a caller's context.
        if (afHelper.canSendEvent(name)) {
            appsFlyer.logEvent(MetaHelper.app(), name, parameters, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    logger.d("Event tracked: " + eventToString(name, parameters));
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    logger.d("Event not tracked: " + eventToString(name, parameters)
                            + "\nError code: " + errorCode + "\nError description:" + errorDesc);
                }
            });
        }
    }

    /**
     * Builds a log string such as "booking_done" properties:
     * {"af_currency":"EUR","af_revenue":"12.5",}. Entries follow the map's iteration order, and
     * each is quoted and followed by a comma, including the last one.
     */
    private String eventToString(String name, Map<String, Object> parameters) {
        StringBuilder eventBuilder = new StringBuilder();
        eventBuilder.append("\"").append(name).append("\"").append(" properties: {");
        // A null map yields empty braces: "share" properties: {}.
        if (parameters != null) {
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                eventBuilder.append("\"").append(entry.getKey()).append("\"").append(":")
                        .append("\"").append(entry.getValue()).append("\"").append(",");
            }
        }
        eventBuilder.append("}");
        return eventBuilder.toString();
    }
}
