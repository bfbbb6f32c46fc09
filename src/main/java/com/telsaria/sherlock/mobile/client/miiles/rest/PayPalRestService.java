/*
 * Declares POST calls for PayPal accounts (loading, deleting, saving and completing creation) plus
 * completing a PayPal payment. Adding an account spans a save call and a completion call that
 * sends a PayPalFeedbackRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.DeletePayPalAccountRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.DeletePayPalAccountResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.LoadPayPalAccountRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.LoadPayPalAccountResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.PayPalFeedbackRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.PayPalResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.SavePayPalAccountResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * saveAccount accepts any Object as its body, so the converter serializes whatever the caller
 * passes. completeAccountCreation and completePayment share PayPalFeedbackRequest but differ in
 * path and response, and completePayment returns ConfirmJobResponse from the job package. All
 * calls are synchronous and throw RestServerError or RestNetworkError.
 */
public interface PayPalRestService {

    /**
     * Возвращает список PayPal аккаунтов
     */
    @POST("/paypal/account/load")
    LoadPayPalAccountResponse loadPayPalAccounts(@Body LoadPayPalAccountRequest request) throws RestServerError, RestNetworkError;

    /**
     * Удаляет PayPal аккаунт
     */
    @POST("/paypal/account/delete")
    DeletePayPalAccountResponse deleteAccount(@Body DeletePayPalAccountRequest request) throws RestServerError, RestNetworkError;

    /**
     * Сохраняет PayPal аккаунт
     */
    @POST("/paypal/account/save")
    SavePayPalAccountResponse saveAccount(@Body Object request) throws RestServerError, RestNetworkError;

    /**
     * Завершение добавления аккаунта
     */
    @POST("/paypal/account/complete")
    PayPalResponse completeAccountCreation(@Body PayPalFeedbackRequest request) throws RestServerError, RestNetworkError;

    /**
     * Завершение платежа PayPal
     */
    @POST("/paypal/payment/complete")
    ConfirmJobResponse completePayment(@Body PayPalFeedbackRequest request) throws RestServerError, RestNetworkError;

}
