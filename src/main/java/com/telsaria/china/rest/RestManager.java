package com.telsaria.china.rest;

import androidx.annotation.Nullable;

import com.telsaria.china.meta.MetaHelper;

import java.util.HashMap;
import java.util.Map;

import org.brooth.jeta.inject.Inject;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Gives the Retrofit services of one server endpoint. The RestAdapter is built from the injected
 * client, converter, error handler and request interceptor, and is built again after the endpoint
 * changes.
 */
public class RestManager {

    @Inject
    protected Client client;
    @Inject
    protected Converter converter;
    @Inject
    protected ErrorHandler errorHandler;
    @Inject
    protected RequestInterceptor requestInterceptor;

    private String endpoint;
    private RestAdapter restAdapter;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public RestManager(String endpoint) {
        this(endpoint, null);
    }

    /**
     * @param converter replaces the injected converter when not null.
     */
    public RestManager(String endpoint, @Nullable Converter converter) {
        MetaHelper.inject(this);
        MetaHelper.registerSubscriber(this);
        if (converter != null) {
            this.converter = converter;
        }
        this.endpoint = endpoint;
    }

    @SuppressWarnings("unchecked")
    public synchronized <S> S getService(Class<S> serviceClass) {
        S service = (S) services.get(serviceClass);
        if (service == null) {
            if (restAdapter == null) {
                restAdapter = new RestAdapter.Builder()
                        .setEndpoint(endpoint)
                        .setClient(client)
                        .setConverter(converter)
                        .setErrorHandler(errorHandler)
                        .setRequestInterceptor(requestInterceptor)
                        .build();
            }
            service = restAdapter.create(serviceClass);
            services.put(serviceClass, service);
        }
        return service;
    }

    public synchronized String getEndpoint() {
        return endpoint;
    }

    public synchronized void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        restAdapter = null;
        services.clear();
    }
}
