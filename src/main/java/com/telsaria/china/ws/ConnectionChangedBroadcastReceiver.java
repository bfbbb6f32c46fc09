/*
 * Logs each connectivity broadcast and republishes its network state as a ConnectionChangedEvent
 * on the app event bus through publishAsync. A broadcast with no extras, or with no networkInfo
 * extra, is only logged and produces no event. Subscribers receive the raw NetworkInfo.State, so
 * states such as CONNECTING are forwarded as well, not just the CONNECTED and DISCONNECTED states
 * that get their own log lines.
 */
package com.telsaria.china.ws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.BaseMessage;

public class ConnectionChangedBroadcastReceiver extends BroadcastReceiver {

    /* BROADCAST RECEIVER METHODS */

    public ConnectionChangedBroadcastReceiver() {
        MetaHelper.inject(this);

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger logger = Logger.INSTANCE;
        logger.i("network connectivity changed.");

        Bundle extras = intent.getExtras();
        if (extras != null) {
            //TODO: constant
            NetworkInfo info = (NetworkInfo) extras.get("networkInfo");
            // Without NetworkInfo there is no state to publish, so handling ends after the first
            // log line.
            if (info == null) return;

            if (info.getState() == NetworkInfo.State.CONNECTED) {
                logger.i("connected to connection provider: " + info.getTypeName() + "/" + info.getSubtypeName());
            }

            if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                logger.i("disconnected from connection provider: " + info.getTypeName() + "/" + info.getSubtypeName());
            }

            // Published for every state, including those not logged above.
            MetaHelper.bus().publishAsync(new ConnectionChangedEvent(info.getState()));
        }
    }

    /* PUBLIC CLASSES */

    public static class ConnectionChangedEvent extends BaseMessage {

        /* PRIVATE FIELDS */

        private NetworkInfo.State state;

        /* CONSTRUCTORS */

        private ConnectionChangedEvent(NetworkInfo.State state) {
            // The constructor is private, so only the enclosing receiver can create this event.
            this.state = state;
        }

        /* GETTER METHODS */

        public NetworkInfo.State getState() {
            return state;
        }
    }

}
