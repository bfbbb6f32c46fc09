/*
 * Base for IntentService subclasses that run Actions through an injected ActionExecutor and hand
 * bound clients a LocalBinder wrapping the service itself.
 */
package com.telsaria.china.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;

/**
 * Используется вместе с {@link LocalBinder}.
 */
public abstract class BaseIntentService extends IntentService {

    @Inject
    protected ActionExecutor actionExecutor;

    public BaseIntentService(String name) {
        super(name);
        // Injection runs in the constructor, so actionExecutor is set before any intent is
        // handled.
        MetaHelper.inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.INSTANCE.v("onBind()");
        // Each bind builds a new LocalBinder around this instance.
        return new LocalBinder(this);
    }

    /**
     * Runs the action through the injected executor and returns its result.
     */
    public <D> D executeAction(Action<D> action) {
        return actionExecutor.execute(action);
    }

}
