/*
 * A ServiceConnection with two empty callbacks, for use where a connection is required but no
 * reaction is needed, or as a base that overrides only one callback.
 */
package com.telsaria.china.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class SimpleServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

}
