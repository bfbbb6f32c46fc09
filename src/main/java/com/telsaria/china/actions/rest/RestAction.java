package com.telsaria.china.actions.rest;

import com.telsaria.china.actions.Action;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;

import org.brooth.jeta.inject.Inject;

/**
 * An action that talks to the server through the injected RestManager. A server or network error
 * comes back in the result instead of being thrown.
 */
public abstract class RestAction<T> extends Action<RestActionResult<T>> {

    @Inject
    protected RestManager rest;

    public abstract T execute(RestManager rest) throws RestError;

    @Override
    public RestActionResult<T> execute() {
        try {
            return new RestActionResult<>(execute(rest));
        } catch (RestServerError e) {
            return new RestActionResult<>(e);
        } catch (RestNetworkError e) {
            return new RestActionResult<>(e);
        } catch (RestError e) {
            throw new IllegalStateException("unhandled rest error " + e.getClass().getCanonicalName(), e);
        }
    }
}
