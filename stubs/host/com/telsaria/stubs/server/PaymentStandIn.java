// Stand-in for the app's backend: credit cards (the four card modes, 3-D Secure), PayPal, discounts and referral codes.
package com.telsaria.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.*;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.*;
import com.telsaria.sherlock.mobile.client.miiles.dto.referral.*;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.*;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral.*;
import com.telsaria.stubs.server.StandInStore.*;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import static com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus.*;

final class PaymentStandIn extends StandInGroup implements CreditCardRestService, PayPalRestService, DiscountRestService,
        ReferralCodeRestService {

    private static final int REFERRAL_LIMIT = 10;

    PaymentStandIn(StandInStore store) {
        super(store);
    }

    // ---- credit cards: numbers starting 4000 need 3-D Secure. The card mode of the booking settings says how a card
    // comes: PLAIN in the request; CSE encrypted on the device with the settings' RSA key; EPP_NEW typed on this
    // server's card page after a redirect; CUSTOM typed on the internal payment page, then saved by its session id.
    public LoadCreditCardResponse loadCreditCards(LoadCreditCardRequest request) {
        LoadCreditCardResponse response = new LoadCreditCardResponse();
        response.creditCards = new ArrayList<>(customer(request.customerTypes).cards);
        return response;
    }

    public SaveCreditCardResponse saveCreditCard(SaveCreditCardRequest request) {
        Customer customer = customer(request.customerType);
        CreditCardDto card = request.creditCard;
        if (card == null) {
            String reference = UUID.randomUUID().toString();
            store.pending.put(reference, new Object[]{customer, null});
            SaveCreditCardResponse response = new SaveCreditCardResponse();
            response.status = REDIRECT_REQUIRED; response.redirectInfo = redirect("/stub/card?ref=" + reference);
            return response;
        }
        if (card.sessionId != null) {
            Object typed = store.pending.get(card.sessionId);
            if (!(typed instanceof Object[]) || ((Object[]) typed)[0] != CALL.get().session) {
                throw fail(INVALID_REQUEST, "No card was entered on the payment page");
            }
            store.pending.remove(card.sessionId);
            return saved(customer, masked((CreditCardDto) ((Object[]) typed)[1], customer.type));
        }
        if (card.encryptedDetails != null) {
            card = decrypted(card.encryptedDetails);
        } else if (store.cardMode == CreditCardType.CSE) {
            throw fail(FIELDS_VALIDATION_FAILED, "The card details must come encrypted");
        }
        check(card);
        String number = card.number.replaceAll("[ -]", "");
        ShortCreditCard saved = masked(card, customer.type);
        if (number.startsWith("4000")) {
            String reference = UUID.randomUUID().toString();
            store.pending.put(reference, new Object[]{customer, saved});
            SaveCreditCardResponse response = new SaveCreditCardResponse();
            response.status = REDIRECT_REQUIRED; response.redirectInfo = redirect("/stub/pay?ref=" + reference);
            return response;
        }
        return saved(customer, saved);
    }

    /** A typed card: 12 to 19 digits passing the Luhn check (a masked number passes), not expired. */
    private static void check(CreditCardDto card) {
        String number = card.number == null ? "" : card.number.replaceAll("[ -]", "");
        boolean masked = number.contains("*");
        if (!masked && (!number.matches("\\d{12,19}") || !luhn(number))) {
            throw fail(FIELDS_VALIDATION_FAILED, "Please check the card number");
        }
        if (card.expiryMonth != null && card.expiryYear != null && (card.expiryMonth + card.expiryYear).trim().matches("\\d+")) {
            int year = Integer.parseInt(card.expiryYear.trim()), month = Integer.parseInt(card.expiryMonth.trim());
            Calendar now = Calendar.getInstance();
            if ((year < 100 ? 2000 + year : year) * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
                throw fail(FIELDS_VALIDATION_FAILED, "The card has expired");
            }
        }
    }

    /** The card settings of every customer type, for the current card mode. */
    static CreditCardSettings cardSettings(StandInStore store) {
        CreditCardSettings settings = new CreditCardSettings();
        settings.creditCardType = store.cardMode; settings.cvcRequiredForNewProfileCreditCard = true;
        settings.internalPaymentPageUsed = store.cardMode == CreditCardType.CUSTOM;
        settings.internalPaymentPageURL = store.url + "/stub/card";
        if (store.cardMode == CreditCardType.CSE) {
            RSAPublicKey key = (RSAPublicKey) keys(store).getPublic();
            settings.cseAlgorithmCode = "ADYEN";
            settings.csePublicKey = key.getPublicExponent().toString(16) + "|" + key.getModulus().toString(16);
        }
        return settings;
    }

    private static synchronized KeyPair keys(StandInStore store) {
        try {
            if (store.cseKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                store.cseKeys = generator.generateKeyPair();
            }
            return store.cseKeys;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CSE details: "adyenan0_1_1$" + the AES key under the RSA key + "$" + the 12-byte IV and the AES/CCM card JSON. */
    private CreditCardDto decrypted(String details) {
        String[] parts = details.split("\\$");
        try {
            if (parts.length != 3 || !parts[0].equals("adyenan0_1_1")) {
                throw new GeneralSecurityException("not CSE details");
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys(store).getPrivate());
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(parts[1])), data = Base64.getDecoder().decode(parts[2]);
            Cipher aes = Cipher.getInstance("AES/CCM/NoPadding", new BouncyCastleProvider());
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 12));
            JsonObject json = JsonParser.parseString(new String(aes.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            CreditCardDto card = new CreditCardDto();
            card.number = json.get("number").getAsString(); card.holderName = json.get("holderName").getAsString();
            card.expiryMonth = json.get("expiryMonth").getAsString(); card.expiryYear = json.get("expiryYear").getAsString();
            return card;
        } catch (GeneralSecurityException | RuntimeException e) {
            throw fail(FIELDS_VALIDATION_FAILED, "The card details could not be read");
        }
    }

    /**
     * The card entry page. With `ref` (EPP_NEW) it fills the save waiting under that reference; without (CUSTOM's internal
     * payment page) it serves the client of the session cookie, and the card waits under a new session id for
     * /creditCard/save. A card that does not pass gives the page again with the reason; a good one goes on to the mirror
     * page: the answer is then that URL.
     */
    static String cardPage(StandInStore store, Map<String, String> query, StandInStore.Session session) {
        String ref = query.get("ref"), error = "";
        Object waiting = ref == null ? null : store.pending.get(ref);
        if (ref == null ? session == null || (session.user == null && session.account == null) : !(waiting instanceof Object[])) {
            return StandInServer.page("Card", "<p>This page has expired.</p>");
        }
        if (query.containsKey("number")) {
            CreditCardDto card = new CreditCardDto();
            card.number = query.get("number"); card.holderName = query.get("holderName");
            card.expiryMonth = query.get("expiryMonth"); card.expiryYear = query.get("expiryYear");
            try {
                check(card);
                String mirror = store.url + StandInServer.SUFFIX + "/job/payment/mirror?";
                if (ref != null) {
                    ((Object[]) waiting)[1] = masked(card, ((Customer) ((Object[]) waiting)[0]).type);
                    return mirror + "ref=" + ref + "&result=AUTHORISED";
                }
                String id = UUID.randomUUID().toString();
                store.pending.put(id, new Object[]{session, card});
                return mirror + "session_id=" + id;
            } catch (Fail fail) {
                error = "<p>" + fail.getMessage() + "</p>";
            }
        }
        return StandInServer.page("Card", error + "<form method=\"get\" action=\"" + store.url + "/stub/card\">"
                + (ref == null ? "" : "<input type=\"hidden\" name=\"ref\" value=\"" + ref + "\">")
                + "<p>Card number <input name=\"number\"></p><p>Name on card <input name=\"holderName\"></p><p>Expires "
                + "<input name=\"expiryMonth\"> / <input name=\"expiryYear\"></p><p>Security code <input name=\"cvc\"></p>"
                + "<button>Save card</button></form>");
    }

    public SaveCreditCardResponse saveEppNewCreditCard(SaveCreditCardRequest request) { return saveCreditCard(request); }

    public SaveCreditCardResponse completeSaveCreditCard(CompleteSaveCreditCardRequest request) {
        Map<String, String> answer = request.parameters == null ? Map.of() : request.parameters;
        Object pending = store.pending.remove(answer.getOrDefault("ref", ""));
        if (!(pending instanceof Object[]) || ((Object[]) pending)[1] == null) {
            throw fail(INVALID_REQUEST, "No card is waiting");
        }
        if (!"AUTHORISED".equals(answer.get("result"))) {
            throw fail(INVALID_REQUEST, "The card was not verified");
        }
        Customer customer = (Customer) ((Object[]) pending)[0];
        ShortCreditCard card = (ShortCreditCard) ((Object[]) pending)[1];
        customer.secureCards.add(card.id);
        return saved(customer, card);
    }

    private static SaveCreditCardResponse saved(Customer customer, ShortCreditCard card) {
        customer.cards.add(card);
        SaveCreditCardResponse response = new SaveCreditCardResponse();
        response.creditCard = new CreditCardDto(); response.creditCard.id = card.id;
        response.creditCard.number = card.number; response.creditCard.type = card.type;
        return response;
    }

    /** The card as the server keeps it: a new id, the masked number and the type named from the number. */
    static ShortCreditCard masked(CreditCardDto card, CustomerType type) {
        ShortCreditCard saved = new ShortCreditCard();
        saved.id = UUID.randomUUID(); saved.customerType = type;
        String number = card.number == null ? "" : card.number.replaceAll("[ -]", "");
        saved.number = number.contains("*") ? number : CreditCardUtils.maskedCreditCardNumber(number);
        CreditCardDto digits = new CreditCardDto();
        digits.number = number;
        String named = card.number == null || number.contains("*") ? null : CreditCardUtils.getCreditCardTypeNameByNumber(digits);
        saved.type = named != null ? named : card.type != null ? card.type : "Default";
        return saved;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    public DeleteCreditCardResponse deleteCreditCard(DeleteCreditCardRequest request) {
        Customer customer = customer(request.customerType);
        DeleteCreditCardResponse response = new DeleteCreditCardResponse();
        response.creditCard = customer.cards.stream().filter(card -> card.id.equals(request.creditCardId)).findFirst()
                .orElseThrow(() -> fail(INVALID_REQUEST, "No such card"));
        customer.cards.remove(response.creditCard);
        return response;
    }

    private RedirectDto redirect(String page) {
        RedirectDto redirect = new RedirectDto();
        redirect.method = RedirectMethod.GET; redirect.url = store.url + page;
        return redirect;
    }

    // ---- PayPal: accounts and payments are approved on the PayPal page
    public LoadPayPalAccountResponse loadPayPalAccounts(LoadPayPalAccountRequest request) {
        LoadPayPalAccountResponse response = new LoadPayPalAccountResponse();
        response.accounts = new ArrayList<>(customer(request.customerTypes).payPalAccounts);
        return response;
    }

    public DeletePayPalAccountResponse deleteAccount(DeletePayPalAccountRequest request) {
        for (Customer customer : mine()) {
            PayPalAccount account = customer == null || request.account == null ? null : customer.payPalAccounts.stream()
                    .filter(known -> known.id.equals(request.account.id)).findFirst().orElse(null);
            if (account != null) {
                customer.payPalAccounts.remove(account);
                DeletePayPalAccountResponse response = new DeletePayPalAccountResponse();
                response.account = account;
                return response;
            }
        }
        throw fail(INVALID_REQUEST, "No such PayPal account");
    }

    public SavePayPalAccountResponse saveAccount(Object request) {
        String reference = UUID.randomUUID().toString();
        store.pending.put(reference, customer((CustomerType) null));
        SavePayPalAccountResponse response = new SavePayPalAccountResponse();
        response.status = REDIRECT_REQUIRED; response.redirectInfo = redirect("/stub/paypal?ref=" + reference);
        return response;
    }

    private Object approved(PayPalFeedbackRequest request) {
        Object pending = request.feedback == null || request.feedback.transactionId == null ? null
                : store.pending.remove(request.feedback.transactionId.toString());
        if (pending == null) {
            throw fail(INVALID_REQUEST, "Nothing is waiting for PayPal");
        }
        if (!request.feedback.success) {
            throw fail(INVALID_REQUEST, "PayPal did not approve");
        }
        return pending;
    }

    public PayPalResponse completeAccountCreation(PayPalFeedbackRequest request) {
        Object pending = approved(request);
        if (!(pending instanceof Customer)) {
            throw fail(INVALID_REQUEST, "No PayPal account is waiting");
        }
        Customer customer = (Customer) pending;
        PayPalAccount account = new PayPalAccount();
        account.id = UUID.randomUUID(); account.customerType = customer.type;
        account.email = customer instanceof User && ((User) customer).email != null ? ((User) customer).email
                : "payer-" + customer.id.toString().substring(0, 8) + "@paypal.invalid";
        account.name = account.email; account.available = true;
        customer.payPalAccounts.add(account);
        PayPalResponse response = new PayPalResponse();
        response.account = account;
        return response;
    }

    public ConfirmJobResponse completePayment(PayPalFeedbackRequest request) {
        Object pending = approved(request);
        if (!(pending instanceof Job)) {
            throw fail(INVALID_REQUEST, "No PayPal payment is waiting");
        }
        return commit((Job) pending);
    }

    // ---- discounts
    public VouchersResponse loadVouchers(VouchersRequest request) {
        VouchersResponse response = new VouchersResponse();
        response.vouchers = new ArrayList<>();
        customer(request.customerTypes).vouchers.stream().filter(voucher -> voucher.available).forEach(response.vouchers::add);
        return response;
    }

    public LoyaltyCardsResponse loadLoyaltyCards(LoyaltyCardsRequest request) {
        LoyaltyCardsResponse response = new LoyaltyCardsResponse();
        response.loyaltyCards = new ArrayList<>(customer(request.customerTypes).loyaltyCards);
        return response;
    }

    public ValidateDiscountResponse validateDiscounts(ValidateDiscountRequest request) {
        Customer customer = customer(request.customerType);
        if (request.promoCode != null && !request.promoCode.isBlank() && promo(request.promoCode) == null) {
            throw fail(INVALID_REQUEST, "Promo code " + request.promoCode + " is not valid");
        }
        if (request.voucher != null && voucher(customer, request.voucher) == null) {
            throw fail(INVALID_REQUEST, "The voucher is not valid");
        }
        if (request.loyaltyCard != null && loyaltyCard(customer, request.loyaltyCard) == null) {
            throw fail(INVALID_REQUEST, "The loyalty card is not valid");
        }
        return new ValidateDiscountResponse();
    }

    public ValidatePromoCodeResponse validatePromoCode(ValidatePromoCodeRequest request) {
        customer(request.customerType);
        ValidatePromoCodeResponse response = new ValidatePromoCodeResponse();
        response.promoCode = promo(request.code);
        if (response.promoCode == null) {
            throw fail(INVALID_REQUEST, "Promo code " + request.code + " is not valid");
        }
        return response;
    }

    public ValidateVoucherResponse validateVoucher(ValidateVoucherRequest request) {
        Voucher sent = new Voucher();
        sent.number = request.number == null ? null : request.number.trim().toUpperCase(Locale.ROOT);
        ValidateVoucherResponse response = new ValidateVoucherResponse();
        response.voucher = voucher(customer(request.customerType), sent);
        if (response.voucher == null) {
            throw fail(INVALID_REQUEST, "Voucher " + request.number + " is not valid");
        }
        return response;
    }

    // ---- referral codes: each user's code gives both sides a 20% voucher
    private static String code(User user) {
        return "REF" + Long.toString(Math.abs((long) digits(user.phone).hashCode()), 36).toUpperCase(Locale.ROOT);
    }

    private long uses(User user) {
        return store.users.values().stream().filter(other -> code(user).equals(other.referralApplied)).count();
    }

    public LoadReferralCodeResponse loadReferralCode(Object request) {
        User user = user();
        ReferralCodeDto dto = new ReferralCodeDto();
        dto.id = StandInStore.uuid("referral" + code(user)); dto.code = code(user); dto.usageCount = (int) uses(user);
        dto.maxUsageCount = REFERRAL_LIMIT; dto.receivedVouchersCount = dto.usageCount;
        dto.status = dto.usageCount >= REFERRAL_LIMIT ? ReferralCodeStatus.USED : ReferralCodeStatus.ACTIVE;
        dto.expirationDate = new Date(user.registered + 365L * 24 * 3600 * 1000); dto.subject = "20% off your first ride";
        dto.message = "Use my code " + dto.code + " for 20% off your first ride.";
        LoadReferralCodeResponse response = new LoadReferralCodeResponse();
        response.referralCode = dto;
        return response;
    }

    public BaseResponse checkReferralCode(Object request) {
        if (user().referralApplied != null) {
            throw fail(INVALID_REQUEST, "You have already used a referral code");
        }
        return new BaseResponse();
    }

    public ReferralCodeResponse applyReferralCode(ReferralCodeRequest request) {
        User user = user();
        String code = request.referralCode == null ? "" : request.referralCode.trim().toUpperCase(Locale.ROOT);
        User inviter = store.users.values().stream().filter(other -> code(other).equals(code)).findFirst().orElse(null);
        if (inviter == null) {
            // the answer names the code that was not found
            ReferralCodeResponse response = new ReferralCodeResponse();
            response.status = REFERRAL_CODE_NOT_FOUND; response.referralCode = code;
            response.errorMessage = "Referral code " + code + " not found";
            return response;
        }
        if (inviter == user || user.referralApplied != null || uses(inviter) >= REFERRAL_LIMIT) {
            throw fail(INVALID_REQUEST, inviter == user ? "This is your own code" : "This code can no longer be used");
        }
        user.referralApplied = code;
        for (User rewarded : List.of(user, inviter)) {
            Voucher voucher = new Voucher();
            voucher.id = UUID.randomUUID();
            voucher.number = "R" + voucher.id.toString().substring(0, 6).toUpperCase(Locale.ROOT); voucher.discount = "20%";
            voucher.available = true; voucher.customerType = CustomerType.RETAIL;
            voucher.expirationDate = new Date(System.currentTimeMillis() + 90L * 24 * 3600 * 1000);
            rewarded.vouchers.add(voucher);
        }
        ReferralCodeResponse response = new ReferralCodeResponse();
        response.referralCode = code; response.message = "A 20% voucher has been added to your account";
        return response;
    }
}
