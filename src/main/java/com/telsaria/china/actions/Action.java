package com.telsaria.china.actions;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;

/**
 * A unit of work, run by {@link ActionExecutor}, which injects it first.
 */
public abstract class Action<T> {

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Set for the actions that have log metacode; named after the action's class.
     */
    public Logger logger;

    public Action() {
        MetaHelper.createLoggers(this);
    }

    protected abstract T execute();

    /**
     * Runs a sub-action synchronously on the current thread.
     */
    protected <R> R executeAction(Action<R> action) {
        return actionExecutor.execute(action);
    }
}
