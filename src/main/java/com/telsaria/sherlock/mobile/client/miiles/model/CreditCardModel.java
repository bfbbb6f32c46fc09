/*
 * Starts work on saved credit cards. Each method builds one credit card action from the customer
 * type and its other arguments, wraps it in an ActiveModelTask with a tag and a fixed C.tasks
 * code, and passes it to the inherited execute. The model declares no fields, so nothing carries
 * over between calls here.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.credit_card.CompleteSaveCreditCardAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.credit_card.DeleteCreditCardAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.credit_card.LoadCreditCardListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.credit_card.SaveCreditCardAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;

import java.util.Map;
import java.util.UUID;

/**
 * Model for saved credit cards. It uses request codes C.tasks.SAVE_CREDIT_CARD to C.tasks.LOAD_CREDIT_CARD_LIST.
 */
public class CreditCardModel extends ActiveModel {

    public CreditCardModel() {
        super();
    }

    /**
     * saveCardOnServer is forwarded exactly as given. The model never sets it itself.
     */
    public void saveCreditCard(CustomerType customerType, CreditCardDto creditCardDto, boolean saveCardOnServer) {
        execute(this, new ActiveModelTask<>(
                new SaveCreditCardAction(customerType, creditCardDto, saveCardOnServer),
                "save-credit-card",
                C.tasks.SAVE_CREDIT_CARD));
    }

    /**
     * The card to delete is identified by a ShortCreditCard object rather than an id.
     */
    public void deleteCreditCard(CustomerType customerType, ShortCreditCard shortCreditCard) {
        execute(this, new ActiveModelTask<>(
                new DeleteCreditCardAction(customerType, shortCreditCard),
                "delete-credit-card",
                C.tasks.DELETE_CREDIT_CARD));
    }

    public void completeSaveCreditCard(CustomerType customerType, Map<String, String> parameters,
                                       String metaInfo) {
        // The parameters map and the metaInfo string go to the action as they are. This method
        // neither reads nor checks them.
        execute(this, new ActiveModelTask<>(
                new CompleteSaveCreditCardAction(customerType, parameters, metaInfo),
                "complete-save-credit-card",
                C.tasks.COMPLETE_SAVE_CREDIT_CARD));
    }

    /**
     * Both customerType and amendJobId are handed to the action.
     */
    public void loadCreditCards(CustomerType customerType, UUID amendJobId) {
        // amendJobId is an object reference, so it may be null; it is forwarded without checks.
        execute(this, new ActiveModelTask<>(
                new LoadCreditCardListAction(customerType, amendJobId),
                "load-credit-card-list",
                C.tasks.LOAD_CREDIT_CARD_LIST));
    }

}
