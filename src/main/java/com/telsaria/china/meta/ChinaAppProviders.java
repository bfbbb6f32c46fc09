package com.telsaria.china.meta;

import com.telsaria.china.events.EventBus;
import com.telsaria.china.rest.JsonManagerConverter;
import com.telsaria.china.rest.OkHttpRestClientProvider;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;

import org.brooth.jeta.inject.Producer;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The framework's app-scope producers. Each get() builds a new object; the matching MetaProducerImpl keeps one
 * per scope. The two schemes have no framework implementation: the app's scope produces the DbManager and the
 * RestManager.
 */
public class ChinaAppProviders {
    @Producer
    public static class EventBusProvider {
        public static EventBus get() {
            return new EventBus();
        }
    }

    @Producer
    public static class DbManagerScheme {
    }

    @Producer
    public static class RestManagerScheme {
    }

    @Producer
    public static class ConverterProvider {
        public static Converter get() {
            return new JsonManagerConverter();
        }
    }

    @Producer
    public static class RequestInterceptorProvider {
        public static RequestInterceptor get() {
            return RequestInterceptor.NONE;
        }
    }

    @Producer
    public static class ClientProvider {
        public static Client get() {
            return new OkHttpRestClientProvider().get();
        }
    }

    /**
     * Turns Retrofit's failures into the two errors that the REST interfaces declare: an HTTP status into a
     * RestServerError (the RetrofitError kept as its cause), a network failure into a RestNetworkError.
     */
    @Producer
    public static class ErrorHandlerProvider {
        public static ErrorHandler get() {
            return new ErrorHandler() {
                @Override
                public Throwable handleError(RetrofitError cause) {
                    if (cause.getKind() == RetrofitError.Kind.HTTP)
                        return new RestServerError(cause.getResponse().getStatus(), cause);
                    if (cause.getKind() == RetrofitError.Kind.NETWORK)
                        return new RestNetworkError(cause.getMessage());
                    return cause;
                }
            };
        }
    }
}
