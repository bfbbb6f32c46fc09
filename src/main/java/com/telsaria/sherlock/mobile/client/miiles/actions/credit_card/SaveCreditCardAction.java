/*
 * Saves or prepares a credit card according to the credit card settings for the customer type,
 * which are fetched through GetCreditCardSettingsAction before anything is sent. The settings'
 * creditCardType selects one of four paths. EPP_NEW and CUSTOM always post to the server with some
 * card fields excluded from serialization. CSE and PLAIN post only when saveCardOnServer is true
 * and otherwise return a locally built response. The CSE path replaces the card with a copy that
 * holds the card type name, a masked number and client-side encrypted details, using the algorithm
 * code and public key from the settings.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.credit_card;

import com.google.common.base.Preconditions;
import com.telsaria.china.json.SerializeExclusionPlan;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.encrypter.AdyenEncrypter;
import com.telsaria.sherlock.mobile.client.miiles.app.encrypter.EncrypterException;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.CreditCardRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.SaveCreditCardRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.SaveCreditCardResponse;

public class SaveCreditCardAction extends ClientRestAction<SaveCreditCardResponse> {
    private CustomerType customerType;
    private CreditCardDto creditCard;
    private boolean saveCardOnServer;

    public SaveCreditCardAction(CustomerType customerType, CreditCardDto creditCard, boolean saveCardOnServer) {
        this.customerType = customerType;
        this.creditCard = creditCard;
        this.saveCardOnServer = saveCardOnServer;
    }

    @Override
    public SaveCreditCardResponse execute(ClientRestManager restManager) throws RestError {
        Preconditions.checkNotNull(customerType);
        SaveCreditCardRequest request = new SaveCreditCardRequest();
        request.customerType = customerType;
        request.creditCard = creditCard;
        // Starts as an empty response so the local-only branches and any unmatched card type still
        // return a non-null object.
        SaveCreditCardResponse response = new SaveCreditCardResponse();

        // One plan serves the whole switch. Each branch adds its own exclusions and passes the
        // plan to restManager.create to get a service that leaves those CreditCardDto fields out
        // of the serialized request.
        SerializeExclusionPlan exclusionPlan = new SerializeExclusionPlan();
        CreditCardSettings creditCardSettings = executeAction(new GetCreditCardSettingsAction(customerType));
        switch (creditCardSettings.creditCardType) {
            case EPP_NEW:
                exclusionPlan.exclude(CreditCardDto.class, "id","type","encryptedDetails");
                CreditCardRestService creditCardRestService = restManager.create(exclusionPlan).getService(CreditCardRestService.class);
                response = creditCardRestService.saveEppNewCreditCard(request);
                break;
            case CUSTOM:
                // Along with id, type and encryptedDetails, this excludes the number, holder name,
                // dates, security number, issue number and billing fields, so none of the card
                // details themselves are serialized on this path.
                exclusionPlan.exclude(CreditCardDto.class, "id", "type", "encryptedDetails", "billingAddress",
                "billingPostcode", "securityNumber", "issueNumber", "holderName", "expiryMonth", "expiryYear", "validFrom",
                "number");
                creditCardRestService = restManager.create(exclusionPlan).getService(CreditCardRestService.class);
                response = creditCardRestService.saveCreditCard(request);
                break;
            case CSE:
                // A new DTO is built instead of changing the caller's card, and only type, the
                // masked number and encryptedDetails are set on it.
                CreditCardDto creditCardDto = new CreditCardDto();
                creditCardDto.type = CreditCardUtils.getCreditCardTypeNameByNumber(creditCard);
                creditCardDto.number = CreditCardUtils.maskedCreditCardNumber(creditCard.number);
                creditCardDto.encryptedDetails = createEncryptedDetails(creditCard, creditCardSettings.cseAlgorithmCode, creditCardSettings.csePublicKey);
                if (saveCardOnServer){
                    request.creditCard = creditCardDto;
                    // No exclusion plan is used here, because the new DTO carries only the three
                    // fields set above.
                    creditCardRestService = restManager.getService(CreditCardRestService.class);
                    response = creditCardRestService.saveCreditCard(request);
                }else {
                    response.creditCard = creditCardDto;
                }
                break;
            case PLAIN:
                if (saveCardOnServer){
                    exclusionPlan.exclude(CreditCardDto.class, "id","type","encryptedDetails");
                    creditCardRestService = restManager.create(exclusionPlan).getService(CreditCardRestService.class);
                    response = creditCardRestService.saveCreditCard(request);
                }else {
                    // The local PLAIN result is the caller's own CreditCardDto, so setting type on
                    // the next line also changes the object the caller passed in.
                    response.creditCard = creditCard;
                    response.creditCard.type = CreditCardUtils.getCreditCardTypeNameByNumber(creditCard);
                }
                break;
            // Any other card type returns the empty response created above, without a server call.
            default:break;
        }
        return response;
    }

    /**
     * Chooses the encrypter by the provider code from the settings. A code recognised by
     * isAdyenCCProvider goes to encryptAdyen; every other code goes to encryptCreditCard.
     */
    private String createEncryptedDetails(CreditCardDto card, String cseCreditCardProvider, String cseCreditCardPublicKey) {
        if (CreditCardUtils.isAdyenCCProvider(cseCreditCardProvider)) {
            return encryptAdyen(card, cseCreditCardPublicKey);
        } else {
            return encryptCreditCard(card, cseCreditCardProvider, cseCreditCardPublicKey);
        }
    }

    private String encryptAdyen(CreditCardDto card, String cseCreditCardPublicKey){
        try {
            AdyenEncrypter encrypter = new AdyenEncrypter(cseCreditCardPublicKey);
            return encrypter.encrypt(card);
        } catch (EncrypterException e) {
            return "";
        }
    }

    // Providers other than Adyen are not supported and yield empty details
    public String encryptCreditCard(CreditCardDto card, String cseCreditCardProvider, String cseCreditCardPublicKey) {
        return "";
    }
}
