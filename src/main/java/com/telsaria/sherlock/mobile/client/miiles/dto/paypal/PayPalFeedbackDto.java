/*
 * Serializable outcome of a PayPal step: a success flag, a transaction id and a token.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.paypal;

import java.io.Serializable;
import java.util.UUID;

public class PayPalFeedbackDto implements Serializable {
	public boolean success;
	public UUID transactionId;
	public String token;
}
