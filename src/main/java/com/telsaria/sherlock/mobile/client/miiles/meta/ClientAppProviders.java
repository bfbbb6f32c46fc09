/*
 * Groups the app-scope producers. Each nested @Producer class exposes a static get() that builds
 * one dependency: a request interceptor, the REST manager, a Gson, a Logger or a retrofit Client.
 * For the interceptor, REST manager, Gson and Client, the matching MetaProducerImpl calls get()
 * only on first use and then hands out that cached object.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import com.google.gson.Gson;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.ClientLoggerProvider;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientOkHttpRestClientProvider;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRequestInterceptor;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;

import org.brooth.jeta.inject.Producer;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public class ClientAppProviders {
    @Producer
    public static class RequestInterceptorProvider {
        public static RequestInterceptor get() {
            return new ClientRequestInterceptor();
        }
    }

    @Producer
    public static class RestManagerProvider {
        public static ClientRestManager get() {
            return new ClientRestManager();
        }
    }

    @Producer
    public static class PrefsGsonProvider {
        public static Gson get() {
            return new Gson();
        }
    }

    @Producer
    public static class LoggerProvider {
        public static Logger get() {
            // Builds a throwaway ClientLoggerProvider on each call and returns what it produces.
            return new ClientLoggerProvider().get();
        }
    }

    @Producer
    public static class ClientProvider {
        public static Client get() {
            // Like the logger, this creates a new ClientOkHttpRestClientProvider per call; reuse
            // comes from the caching producer, not from here.
            return new ClientOkHttpRestClientProvider().get();
        }
    }
}
