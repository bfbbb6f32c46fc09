package com.telsaria.sherlock.mobile.client.miiles.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.gcm.FcmMessageService;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.notification.ConfirmPushNotificationAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.notification.SetPushNotificationTokenAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.gcm.ExtendedGcmMessage;
import com.telsaria.sherlock.mobile.client.miiles.gcm.enums.ClientGcmMessageType;
import com.telsaria.sherlock.mobile.client.miiles.gcm.enums.StatusChangedGcmMessageType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.DriverOnWayNotificationActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.DriverToClientChatNotificationActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.JobDoneNotificationActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.brooth.jeta.inject.Inject;

/**
 * Receives the app's pushes. Besides the bus event of FcmMessageService, each message of a known
 * type is confirmed to the server and shown as a notification whose tap opens the booking
 * (status change), the survey (booking done), the chat (driver message) or the app (bonus
 * program). A new token is sent to the server for every logged-in customer type.
 */
public class ClientFcmMessageService extends FcmMessageService {

    @Inject
    protected ActionExecutor actionExecutor;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        ClientGcmMessageType type = null;
        String typeId = message.getData().get("type");
        for (ClientGcmMessageType t : ClientGcmMessageType.values()) {
            if (t.getId().equals(typeId)) type = t;
        }
        String payload = message.getData().get("payload");
        if (type == null || payload == null) {
            return;
        }
        ExtendedGcmMessage gcmMessage = jsonManager.deserialize(payload, ExtendedGcmMessage.class);

        if (StringUtils.isNotEmpty(gcmMessage.pushMessageId)) {
            actionExecutor.execute(new ConfirmPushNotificationAction(gcmMessage.pushMessageId));
        }
        showNotification(type, gcmMessage);
    }

    @Override
    public void sendTokenToServer(String token) {
        for (CustomerType customerType : ProfileUtils.getLoginCustomerTypes()) {
            actionExecutor.execute(new SetPushNotificationTokenAction(customerType, token));
        }
    }

    private void showNotification(ClientGcmMessageType type, ExtendedGcmMessage gcmMessage) {
        Intent intent = new Intent(this, getTargetActivity(type, gcmMessage));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        UUID bookingId = null;
        if (StringUtils.isNotEmpty(gcmMessage.jobId)) {
            bookingId = UUID.fromString(gcmMessage.jobId);
            intent.putExtra("BOOKING_HISTORY_ITEM_ID", bookingId);
        }
        // One notification per booking and type: a newer one replaces the older.
        int notificationId = (bookingId != null ? bookingId.hashCode() : 0) * 31 + type.ordinal();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.app_notification_channel_name);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
        }

        String text = StringUtils.isNotEmpty(gcmMessage.fullText) ? gcmMessage.fullText : gcmMessage.alert;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(StringUtils.isNotEmpty(gcmMessage.title) ? gcmMessage.title : getString(R.string.app_name))
                .setContentText(gcmMessage.alert)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        Logger.INSTANCE.d("show notification %s for booking %s", type.getId(), gcmMessage.jobId);
        notificationManager.notify(notificationId, builder.build());
    }

    private Class<?> getTargetActivity(ClientGcmMessageType type, ExtendedGcmMessage gcmMessage) {
        switch (type) {
            case STATUS_CHANGED:
                return StatusChangedGcmMessageType.DONE.getId().equals(gcmMessage.messageType)
                        ? JobDoneNotificationActivity.class : DriverOnWayNotificationActivity.class;
            case DRIVER_TO_CLIENT_CHAT:
                return DriverToClientChatNotificationActivity.class;
            default:
                return StartActivity.class;
        }
    }
}
