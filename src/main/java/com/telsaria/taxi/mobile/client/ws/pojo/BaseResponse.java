/*
 * Status and error-message fields shared by every response type that extends this class.
 */
package com.telsaria.taxi.mobile.client.ws.pojo;

import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;

public class BaseResponse {

    public ResponseStatus status;

    public String errorMessage;
}
