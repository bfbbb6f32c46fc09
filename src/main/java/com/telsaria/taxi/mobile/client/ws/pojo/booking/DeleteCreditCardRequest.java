/*
 * Request body that identifies one credit card by its UUID.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import java.util.UUID;

public class DeleteCreditCardRequest {

    public UUID creditCardId;
}
