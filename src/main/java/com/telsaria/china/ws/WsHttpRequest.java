/*
 * Pairs a request with the parameters doRequest builds its client from. A null httpParams makes
 * doRequest use the manager defaults, and forceEnable lets the request run while the manager is
 * disabled.
 */
package com.telsaria.china.ws;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.BasicHttpParams;

public class WsHttpRequest {
    public BasicHttpParams httpParams;
    public HttpUriRequest request;
    public boolean forceEnable = false;

    public WsHttpRequest(HttpUriRequest request, BasicHttpParams httpParams) {
        this.request = request;
        this.httpParams = httpParams;
    }

    public WsHttpRequest(HttpUriRequest request, BasicHttpParams httpParams, boolean forceEnable) {
        this.request = request;
        this.httpParams = httpParams;
        this.forceEnable = forceEnable;
    }

}
