/*
 * Response listing log requests, each a nested object pairing a UUID identifier with a details
 * string.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.log;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;
import java.util.UUID;

public class GetLogRequestsResponse extends BaseResponse {

    public List<Request> requests;

    public static class Request {

        public UUID id;

        public String details;
    }
}
