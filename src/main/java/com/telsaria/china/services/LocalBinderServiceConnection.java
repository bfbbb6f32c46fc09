package com.telsaria.china.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A connection to a local service that returns a {@link LocalBinder}: gives the service itself to
 * onServiceConnected(S) and keeps it until the connection is lost.
 */
public abstract class LocalBinderServiceConnection<S> implements ServiceConnection {

    protected S service;

    public abstract void onServiceConnected(S service);

    @SuppressWarnings("unchecked")
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((LocalBinder<S>) binder).getService();
        onServiceConnected(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /**
     * The bound service, or null while not connected.
     */
    public S getService() {
        return service;
    }
}
