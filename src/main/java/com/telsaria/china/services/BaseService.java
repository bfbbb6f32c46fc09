/*
 * Base for started or bound services: it injects actionExecutor on construction, registers the
 * service on the event bus in onCreate and unregisters all subscriptions in onDestroy. Bound
 * clients get a LocalBinder wrapping the service, and stopAndUnbindService stops a bound
 * ScheduleService before unbinding from it.
 */
package com.telsaria.china.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;

public abstract class BaseService extends Service {

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Null until onCreate runs; released in onDestroy.
     */
    protected SubscriptionHandler subscriptionHandler;

    public BaseService() {
        MetaHelper.inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate rather than the constructor, so subscriptions exist only while
        // the service is created.
        this.subscriptionHandler = MetaHelper.registerSubscriber(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.INSTANCE.v("onBind()");
        return new LocalBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, so no events reach this service once it is
        // destroyed.
        this.subscriptionHandler.unregisterAll();
    }

    /**
     * вызывает {@link ScheduleService#stopService()} у подключенного сервиса, а после отвязывается от него.
     * @param connection
     */
    public void stopAndUnbindService(LocalBinderServiceConnection<? extends ScheduleService> connection) {
        // A null connection is ignored.
        if(connection == null) return;

        // The service is null until the connection callback has delivered it; then the stop is
        // skipped and only the unbind happens.
        if(connection.getService() != null) {
            connection.getService().stopService();
        }
        // Android throws IllegalArgumentException when the connection is not currently bound.
        super.unbindService(connection);
    }

    public <D> D executeAction(Action<D> action) {
        return actionExecutor.execute(action);
    }

}
