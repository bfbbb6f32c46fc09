// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, which no registry here serves).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles the intents that deliver pushes, one at a time on a worker thread:
 * "com.google.firebase.MESSAGING_EVENT" (the message data as string extras) goes to
 * onMessageReceived, "com.google.firebase.messaging.NEW_TOKEN" (extra "token") to onNewToken.
 */
public class FirebaseMessagingService extends Service {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        worker.execute(() -> {
            try {
                String action = intent != null ? intent.getAction() : null;
                if ("com.google.firebase.MESSAGING_EVENT".equals(action)) {
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
                    onNewToken(intent.getStringExtra("token"));
                }
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
