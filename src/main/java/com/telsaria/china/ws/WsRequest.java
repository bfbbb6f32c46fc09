/*
 * Holds what a web service call needs: target path, result class, body object, serialization plan
 * and connection parameters. Each longer constructor calls the next shorter one and then sets one
 * more field, so fields it does not set keep their defaults.
 */
package com.telsaria.china.ws;

import org.apache.http.params.BasicHttpParams;

public class WsRequest<T> {
    public String path;
    public Class<T> clazz;
    public Object data;
    public TransformPlan plan;
    /**
     * Defaults to true, while forceEnable defaults to false, and plan, data and httpParams stay
     * null unless a constructor sets them.
     */
    public boolean relogin = true;
    public BasicHttpParams httpParams;
    public boolean forceEnable = false;

    public WsRequest(String path, Class<T> clazz) {
        this.path = path;
        this.clazz = clazz;
    }

    public WsRequest(String path, Class<T> clazz, Object data) {
        this(path, clazz);
        this.data = data;
    }

    public WsRequest(String path, Class<T> clazz, Object data, TransformPlan plan) {
        this(path, clazz, data);
        this.plan = plan;
    }

    public WsRequest(String path, Class<T> clazz, Object data, TransformPlan plan, boolean relogin) {
        this(path, clazz, data, plan);
        this.relogin = relogin;
    }

    public WsRequest(String path, Class<T> clazz, Object data, TransformPlan plan, boolean relogin, BasicHttpParams httpParams) {
        this(path, clazz, data, plan, relogin);
        this.httpParams = httpParams;
    }

}
