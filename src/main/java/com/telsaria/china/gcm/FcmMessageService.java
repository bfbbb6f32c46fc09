/*
 * Turns incoming FCM data messages into typed bus events. onCreate gathers the candidate
 * message-type classes once: first the app's own GcmMessageType implementation when its producer
 * is implemented, then every collected GcmMessageTypeEnum type. onMessageReceived reads the type
 * and payload keys and resolves the type ID against those classes in that order. It then
 * deserializes the payload with JsonManager when the type asks for it and publishes a
 * GcmMessageReceivedEvent. New registration tokens are logged and handed to sendTokenToServer.
 */
package com.telsaria.china.gcm;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.IdEnumUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.brooth.jeta.collector.TypeCollector;
import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.Producer;

/**
 * The service that receives FCM messages and publishes them as events on the bus.
 */
@TypeCollector
@Producer
public class FcmMessageService extends FirebaseMessagingService {

    @Inject
    protected JsonManager jsonManager;
    @Inject
    protected SharedPreferences prefs;
    /**
     * Stays null until onCreate fills it, so onMessageReceived relies on onCreate having run
     * first.
     */
    protected List<Class> typeClasses = null;

    public FcmMessageService() {
        MetaHelper.inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.INSTANCE.v("onCreate()");

        typeClasses = new ArrayList<>();
        MetaProducer metaProducer = MetaHelper.appMetaScope().getMetaProducer(GcmMessageType.class);
        if (metaProducer.isImplemented()) {
            // the app's own GcmMessageType implementation, if it has one
            typeClasses.add(metaProducer.getEntityClass());
        }

        // collected GcmMessageTypeEnum types - always
        typeClasses.addAll(MetaHelper.collectTypes(getClass(), GcmMessageTypeEnum.class));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Logger.INSTANCE.v("onHandleIntent()");

        // With no candidate classes no ID can resolve, so the push is dropped early.
        if (typeClasses.isEmpty()) {
            Logger.INSTANCE.e("No message type enums. ignore push");
            return;
        }

        Map<String, String> data = message.getData();
        String typeId = data.get("type");
        String payloadStr = data.get("payload");

        Logger.INSTANCE.d(String.format("gcm: {type: %1$s, payload: %2$s}", typeId, payloadStr));
        if (typeId == null) {
            Logger.INSTANCE.e("Unknown GCM message type. ignore push");
            return;
        }

        GcmMessageType type = null;

        // The first class whose getById returns a match wins, so the app's own type takes priority
        // over collected enums with the same ID. A class that does not implement GcmMessageType
        // aborts handling with an exception before any lookup in it.
        for (Class typeClass : typeClasses) {
            if (!GcmMessageType.class.isAssignableFrom(typeClass)) {
                throw new IllegalArgumentException(typeClass.getCanonicalName() + " not implements GcmMessageType");
            }
            type = (GcmMessageType) IdEnumUtils.getById(typeClass, typeId);
            if (type != null) break;
        }
        if (type == null) {
            Logger.INSTANCE.e("No matching enum for messageType: '%s'. ignore push", typeId);
            return;
        }

        // The raw string is kept when the type declares no payload class or declares String.
        // Otherwise JsonManager builds an instance of the declared class. A missing payload is
        // published as null.
        Object payload = payloadStr;
        if (payloadStr != null) {
            if (type.getPayloadClass() != null && type.getPayloadClass() != String.class) {
                payload = jsonManager.deserialize(payloadStr, type.getPayloadClass());
            }
        } else {
            payload = null;
        }

        MetaHelper.bus().publish(new GcmMessageReceivedEvent<>(type, payload));
    }


    public class GcmMessageReceivedEvent<P> extends BaseMessage {

        private P payload;
        private GcmMessageType type;

        public GcmMessageReceivedEvent(GcmMessageType type, P payload) {
            // The type ID becomes the message ID passed to BaseMessage, which lets subscribers
            // tell events apart by type.
            super(type.getId());
            this.type = type;
            this.payload = payload;

        }

        public P getPayload() {
            return payload;
        }

        public GcmMessageType getType() {
            return type;
        }
    }

    @Override
    public void onNewToken(String token) {
        Logger.INSTANCE.i("Registered in Firebase successfully. token = " + token);
        sendTokenToServer(token);
    }

    public void sendTokenToServer(String token) {
    }
}
