/*
 * Turns an incoming GCM intent into a bus event. It reads the "type" and "payload" string extras
 * and resolves the application's enum implementation of GcmMessageType through the extenders
 * provider. It then looks the type up by its id, deserializes the payload and publishes a
 * GcmMessageReceivedEvent. Whatever happens, the wakeful hold taken for the intent is released at
 * the end.
 */
package com.telsaria.china.gcm;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.inject.Inject;
import com.telsaria.china.IdEnum;
import com.telsaria.china.app.ExtendersProvider;
import com.telsaria.china.app.Logger;
import com.telsaria.china.services.BaseIntentService;
import com.telsaria.china.utils.IdEnumUtils;
import com.telsaria.china.ws.IdEnumFactory;

import flexjson.JSONDeserializer;

import javax.annotation.Nullable;

public class GcmMessageService extends BaseIntentService {
    private static final String LOG_TAG = GcmMessageService.class.getSimpleName();

    @Inject
    protected ExtendersProvider extendersProvider;

    protected GoogleCloudMessaging gcm = null;

    public GcmMessageService() {
        super("gcm-srv");
    }

    @Override
    public void onCreate() {
        Logger.v(LOG_TAG, "onCreate()");

        super.onCreate();

        gcm = GoogleCloudMessaging.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v(LOG_TAG, "onHandleIntent()");

        Bundle extras = intent.getExtras();

        String typeStr = extras.getString("type");
        String payloadStr = extras.getString("payload");

        Logger.d(LOG_TAG, String.format("gcm: {type: %1$s, payload: %2$s}", typeStr, payloadStr));

        try {
            // A missing type extra fails fast, and the finally block still releases the wakeful
            // hold before the exception leaves the method.
            if (typeStr == null) {
                throw new IllegalStateException("Unknown GCM message type");
            }

            Class<? extends GcmMessageType> typeEnumImpl = extendersProvider.get(GcmMessageType.class);

            // A result equal to the interface itself means no concrete enum was registered, and an
            // interface has no constants to look an id up in.
            if (typeEnumImpl == GcmMessageType.class) {
                throw new IllegalStateException("No enum implementation of GcmMessageType or it is not in extenders provider");
            }

            GcmMessageType type = IdEnumUtils.getById(typeEnumImpl, typeStr);

            Object payload = null;

            if (payloadStr != null) {
                // JSON is parsed only when the type names a payload class other than String. A
                // null or String payload class keeps the text as it arrived, and a missing payload
                // extra leaves the payload null.
                if (type.getPayloadClass() != null && type.getPayloadClass() != String.class) {
                    JSONDeserializer<Object> deserializer = new JSONDeserializer<>();
                    // Values declared as IdEnum are built by IdEnumFactory while the payload is
                    // deserialized.
                    deserializer.use(IdEnum.class, IdEnumFactory.getInstance());
                    payload = deserializer.deserialize(payloadStr, type.getPayloadClass());
                } else {
                    payload = payloadStr;
                }
            }

            bus.publish(new GcmMessageReceivedEvent<>(type, payload));
        } finally {
            // Ends the wakeful hold for this intent, whether or not the event was published.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * This is a non-static inner class, so each event keeps a reference to the service instance
     * that published it.
     */
    public class GcmMessageReceivedEvent<P> {
        private GcmMessageType type;
        private P payload;

        public GcmMessageReceivedEvent(GcmMessageType type, @Nullable P payload) {
            this.type = type;
            this.payload = payload;
        }

        public GcmMessageType getType() {
            return type;
        }

        public P getPayload() {
            return payload;
        }
    }
}
