/*
 * Declares the POST calls for stored credit cards: loading, saving, completing a save and
 * deleting. Adding a card spans a save call and a separate completion call, and both return
 * SaveCreditCardResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.CompleteSaveCreditCardRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.DeleteCreditCardRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.DeleteCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.LoadCreditCardRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.LoadCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.SaveCreditCardRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.SaveCreditCardResponse;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface CreditCardRestService {


    /**
     * Возвращает список существующих кредитных карт
     */
    @POST("/creditCard/load")
    LoadCreditCardResponse loadCreditCards(@Body LoadCreditCardRequest request) throws RestServerError, RestNetworkError;

    /**
     * Добавляет новую кредитную карту
     */
    @Headers("Accept: */*")
    @POST("/creditCard/save")
    SaveCreditCardResponse saveCreditCard(@Body SaveCreditCardRequest request) throws RestServerError, RestNetworkError;

    /**
     * Добавляет новую кредитную карту ЕПП
     */
    @Headers("Accept: */*")
    @POST("/creditCard/save")
    SaveCreditCardResponse saveEppNewCreditCard(@Body SaveCreditCardRequest request) throws RestServerError, RestNetworkError;

    /**
     * Завершение добавления новой кредитной карты
     */
    @POST("/creditCard/save/complete")
    SaveCreditCardResponse completeSaveCreditCard(@Body CompleteSaveCreditCardRequest request) throws RestServerError, RestNetworkError;

    /**
     * Удаляет созданную кредитную карту.
     */
    @POST("/creditCard/delete")
    DeleteCreditCardResponse deleteCreditCard(@Body DeleteCreditCardRequest request) throws RestServerError, RestNetworkError;

}
