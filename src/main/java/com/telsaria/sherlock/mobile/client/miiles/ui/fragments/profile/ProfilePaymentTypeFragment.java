/*
 * Shows a customer's payment methods as a recycler list and lets the user add or remove credit
 * cards and PayPal accounts and pick a default. The customer type comes from the host activity's
 * intent and selects the settings, payment types and stored default used throughout.
 * profilePayments is built from the available payment types, then credit cards and PayPal accounts
 * are attached to its entries in place, and every change hands that same list to the adapter
 * again. Network work runs through CreditCardModel and PayPalActiveModel, whose task callbacks
 * land in onTaskStarted, onTaskSucceeded and onTaskFailed; flows that need another screen leave
 * through startActivityForResult and resume in onActivityResult. Progress, messages and connection
 * errors are passed to the host, which must be a ProfilePaymentTypeActivity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.GetAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.ProfilePayment;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.miiles.model.PayPalActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BaseCustomerEntity;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.DeleteCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.LoadCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.SaveCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.DeletePayPalAccountResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.PayPalResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.SavePayPalAccountResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.PayPalRedirectActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.ProfilePaymentsRecyclerAdapter;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brooth.jeta.inject.Inject;

public class ProfilePaymentTypeFragment extends BaseRecyclerFragment<ProfilePaymentsRecyclerAdapter> implements ActiveModel.Observer, ProfilePaymentsRecyclerAdapter.OnPaymentItemChangeListener {

    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected AnalyticsManager analyticsManager;
    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;
    @Inject
    protected Class<? extends RedirectActivity> redirectActivityClass;

    /**
     * Read from the intent in onCreate and passed on by every action, model call and outgoing
     * intent in this class.
     */
    private CustomerType customerType;

    /**
     * Fetched in onViewCreated. It decides whether PayPal accounts are loaded at all and whether
     * cards are attached (they are skipped for EPP_ALL). onAddCreditCardClick reads fresh settings
     * into a local and ignores this field.
     */
    private CreditCardSettings creditCardSettings;
    /**
     * One entry per available payment type, in PaymentType's natural order. Card and account lists
     * inside entries are created lazily, and the same card and account objects are shared across
     * entries.
     */
    private List<ProfilePayment> profilePayments = new ArrayList<>();
    /**
     * Default payment code stored in prefs when the view was created, or "" when none is stored.
     * It is only assigned in onViewCreated, so onPaymentTypeSelected compares against this
     * starting value and not the latest pick.
     */
    private String defaultPaymentCode;

    /**
     * Both models belong to this fragment. Observers are registered in onCreate and removed in
     * onDestroy, and the models are released only when the activity is finishing.
     */
    private CreditCardModel creditCardModel = new CreditCardModel();
    private PayPalActiveModel payPalActiveModel = new PayPalActiveModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because initAdapter passes customerType to the adapter
        // constructor, so it has to be set by the time the adapter is built.
        customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");
        super.onCreate(savedInstanceState);
        creditCardModel.registerObserver(this);
        payPalActiveModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loaded synchronously and given to the adapter before any entries are built, because
        // initProfilePayments checks it for null when deciding on PayPal accounts.
        creditCardSettings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
        adapter.setCreditCardSettings(creditCardSettings);

        // An empty string when nothing is stored keeps the equals call in onPaymentTypeSelected
        // from failing on null.
        defaultPaymentCode = prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(customerType), "");
        // Runs before the card load starts, so the entries already exist when
        // LOAD_CREDIT_CARD_LIST succeeds and addCreditCardsToProfilePayments attaches the cards to
        // them.
        initProfilePayments();

        // The card load reports back as task C.tasks.LOAD_CREDIT_CARD_LIST, and both its success and failure paths call
        // onProfilePaymentsChanged, so the list is shown either way.
        if (ProfileUtils.checkCreditCardAvailable(actionExecutor, customerType)) {
            //Если кредитные карты доступны, подгружаем список карт, а затем обновляем данные
            //Иначе сразу обновляем данные
            creditCardModel.loadCreditCards(customerType, null);
        } else {
            onProfilePaymentsChanged();
        }

    }

    @Override
    public void onDestroy() {
        // Observers come off on every destroy. The models are released only when the activity
        // itself is finishing, so a destroy for any other reason, such as rotation, leaves them
        // unreleased.
        creditCardModel.unregisterObserver(this);
        payPalActiveModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            creditCardModel.release();
            payPalActiveModel.release();
        }
        super.onDestroy();
    }

    @Override
    public ProfilePaymentsRecyclerAdapter initAdapter() {
        // The adapter also gets this fragment as its OnPaymentItemChangeListener, which routes
        // selection, delete and add clicks to the callbacks below.
        return new ProfilePaymentsRecyclerAdapter(customerType, this);
    }

    private void initProfilePayments() {
        // A synchronous lookup. Collections.sort reorders the returned list in place using
        // PaymentType's own ordering before each type is wrapped.
        List<PaymentType> paymentTypes = actionExecutor.execute(new GetAvailablePaymentTypeAction(customerType));

        Collections.sort(paymentTypes);
        for (PaymentType paymentType : paymentTypes) {
            profilePayments.add(new ProfilePayment(paymentType));
        }

        // PayPal accounts are fetched only when credit card settings exist. With null settings, no
        // entry receives any accounts.
        if (creditCardSettings != null) {
            List<PayPalAccount> payPalAccounts = actionExecutor.execute(new GetAvailablePayPalAccountListAction(customerType));
            addPayPalAccountsToProfilePayments(payPalAccounts);
        }
    }

    /**
     * Accounts without a local id take their serverEntityId, so every account carries an id. The
     * whole list is appended to every entry whose code AppUtils.isPayPalPayment accepts, so two
     * such entries share the same account objects. Nothing checks for accounts already present.
     */
    private void addPayPalAccountsToProfilePayments(List<PayPalAccount> payPalAccounts) {
        for (PayPalAccount payPalAccount : payPalAccounts) {
            if (payPalAccount.id == null) {
                payPalAccount.id = payPalAccount.serverEntityId;
            }
        }

        for (ProfilePayment profilePayment : profilePayments) {
            if (AppUtils.isPayPalPayment(profilePayment.paymentType.code)) {
                if (profilePayment.payPalAccounts == null) {
                    profilePayment.payPalAccounts = new ArrayList<>();
                }
                profilePayment.payPalAccounts.addAll(payPalAccounts);
            }
        }
    }

    /**
     * Called with the full server list on load and with a single card after an add or save.
     * Nothing checks whether a card is already present.
     */
    private void addCreditCardsToProfilePayments(List<ShortCreditCard> loadedCreditCards) {
        // Returns before creditCardSettings is read when ArrayUtils.isNotEmpty rejects the list,
        // so an empty load changes no entry.
        if (!ArrayUtils.isNotEmpty(loadedCreditCards)) {
            return;
        }
        for (ShortCreditCard creditCard : loadedCreditCards) {
            // Cards without a local id fall back to serverEntityId, as PayPal accounts do.
            if (creditCard.id == null) {
                creditCard.id = creditCard.serverEntityId;
            }
        }

        for (ProfilePayment payment : profilePayments) {
            if (payment.paymentType.creditCardsAvailable) {
                // Under EPP_ALL no entry gets cards, even one whose type allows them. Example:
                // with two card-capable entries and one loaded card, each entry holds that same
                // card object for other types, and neither holds it under EPP_ALL.
                if (creditCardSettings.creditCardType == CreditCardType.EPP_ALL) {
                    continue;
                }

                if (payment.creditCards == null) {
                    payment.creditCards = new ArrayList<>();
                }
                payment.creditCards.addAll(loadedCreditCards);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests C.requests.REDIRECT, C.requests.REDIRECT_INTERNAL_PAGE, C.requests.REDIRECT_PAYPAL and C.requests.REMOVE_PAYMENT_ACTIVITY are handled only on RESULT_OK; any other result code is
        // ignored for them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case C.requests.REDIRECT: // redirect after saving a credit card
                    // The parameters returned by the redirect screen finish the save. Its outcome
                    // arrives as COMPLETE_SAVE_CREDIT_CARD, which onTaskSucceeded handles exactly
                    // like SAVE_CREDIT_CARD.
                    Map<String, String> bundle = (HashMap) data.getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
                    creditCardModel.completeSaveCreditCard(customerType, bundle, null);
                    break;
                case C.requests.REDIRECT_INTERNAL_PAGE: // internal payment page returned a session id
                    Map<String, String> params = (HashMap) data.getSerializableExtra("REDIRECT_RESPONSE_PARAMS");
                    // Only the session id from the returned parameters is set on the new DTO
                    // before the save is sent.
                    CreditCardDto creditCardDto = new CreditCardDto();
                    creditCardDto.sessionId = params.get("session_id");
                    creditCardModel.saveCreditCard(customerType, creditCardDto, true);
                    break;
                case C.requests.REDIRECT_PAYPAL: // PayPal redirect
                    PayPalFeedbackDto payPalFeedbackDto = (PayPalFeedbackDto) data.getSerializableExtra("PAYPAL_FEEDBACK");
                    payPalActiveModel.completeAccountCreation(customerType, payPalFeedbackDto);
                    break;
                case C.requests.REMOVE_PAYMENT_ACTIVITY: // removal of a payment method confirmed
                    // The runtime type of the returned item picks which model deletes it. An item
                    // of any other type is ignored.
                    Serializable object = data.getSerializableExtra("PAYMENT_METHOD");
                    if (object instanceof ShortCreditCard) {
                        creditCardModel.deleteCreditCard(customerType, (ShortCreditCard) object);
                    } else if (object instanceof PayPalAccount) {
                        payPalActiveModel.deleteAccount((PayPalAccount) object);
                    }
                    break;
            }
        }

        // credit card added via the add credit card screen
        if (requestCode == C.requests.ADD_CREDIT_CARD_ACTIVITY && resultCode == C.results.ADD_CREDIT_CARD) {
            // The add card screen returns result code C.results.ADD_CREDIT_CARD, not RESULT_OK, so this path sits
            // outside the switch. The card is added to the list locally, without reloading from
            // the server.
            CreditCardDto creditCardDto = (CreditCardDto) data.getSerializableExtra("CREDIT_CARD");
            addCreditCardsToProfilePayments(Collections.singletonList(new ShortCreditCard(creditCardDto)));
            // Prefs are updated with the new card id before the list is handed to the adapter, in
            // the same order as a direct save that succeeds.
            adapter.updateCreditCardPrefs(creditCardDto.id);
            onProfilePaymentsChanged();
            analyticsManager.paymentDetailsAdded();
        }
    }

    @Override
    public void onTaskStarted(int taskCode) {
        // All seven network tasks share one progress dialog. Any other task code does nothing
        // here.
        switch (taskCode) {
            case C.tasks.SAVE_CREDIT_CARD:
            case C.tasks.DELETE_CREDIT_CARD:
            case C.tasks.COMPLETE_SAVE_CREDIT_CARD:
            case C.tasks.LOAD_CREDIT_CARD_LIST:
            case C.tasks.DELETE_PAYPAL_ACCOUNT:
            case C.tasks.SAVE_PAYPAL_ACCOUNT:
            case C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION:
                showProgressDialog();
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskCode) {
        // Each case dismisses the progress dialog first, then casts result.value to that task's
        // response type.
        switch (taskCode) {
            case C.tasks.SAVE_CREDIT_CARD:
            case C.tasks.COMPLETE_SAVE_CREDIT_CARD:
                dismissProgressDialog();
                SaveCreditCardResponse saveCreditCardResponse = (SaveCreditCardResponse) result.value;

                // A redirect takes priority over the status. The save is then finished through
                // request C.requests.REDIRECT in onActivityResult.
                if (saveCreditCardResponse.redirectInfo != null) {
                    Intent intent = new Intent(getActivity(), redirectActivityClass);
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    intent.putExtra("REDIRECT_INFO", saveCreditCardResponse.redirectInfo);
                    startActivityForResult(intent, C.requests.REDIRECT);
                    ActivityAnimationUtils.startActivityInUp(getActivity());
                } else if (saveCreditCardResponse.status == ResponseStatus.OK) {
                    addCreditCardsToProfilePayments(Collections.singletonList(new ShortCreditCard(saveCreditCardResponse.creditCard)));
                    adapter.updateCreditCardPrefs(saveCreditCardResponse.creditCard.id);
                    onProfilePaymentsChanged();
                    analyticsManager.paymentDetailsAdded();
                }
                else if (StringUtils.isNotBlank(saveCreditCardResponse.errorMessage)) {
                    showMessageFragment(saveCreditCardResponse.errorMessage);
                }
                break;
            case C.tasks.DELETE_CREDIT_CARD:
                dismissProgressDialog();
                DeleteCreditCardResponse deleteCreditCardResponse = (DeleteCreditCardResponse) result.value;
                // Success needs both status OK and a returned card. A missing card counts as
                // failure, so errorMessage is shown even when the status is OK.
                if (deleteCreditCardResponse.status == ResponseStatus.OK && deleteCreditCardResponse.creditCard != null) {
                    removeCreditCardFromProfilePayments(deleteCreditCardResponse.creditCard);
                    adapter.checkPrefsCreditCardOnDelete(deleteCreditCardResponse.creditCard);
                    onProfilePaymentsChanged();
                } else {
                    showMessageFragment(deleteCreditCardResponse.errorMessage);
                }
                break;
            case C.tasks.LOAD_CREDIT_CARD_LIST:
                dismissProgressDialog();
                LoadCreditCardResponse profileCardResponse = (LoadCreditCardResponse) result.value;
                // A non-OK status leaves the entries without cards, but the list is still handed
                // to the adapter.
                if (profileCardResponse.status == ResponseStatus.OK) {
                    addCreditCardsToProfilePayments(profileCardResponse.creditCards);
                }
                onProfilePaymentsChanged();
                break;
            case C.tasks.SAVE_PAYPAL_ACCOUNT:
                dismissProgressDialog();
                SavePayPalAccountResponse savePayPalAccountResponse = (SavePayPalAccountResponse) result.value;
                // Only REDIRECT_REQUIRED with redirect info opens PayPalRedirectActivity, which
                // continues under C.requests.REDIRECT_PAYPAL. REDIRECT_REQUIRED without info shows
                // nothing, and every other status, OK included, shows errorMessage.
                if (savePayPalAccountResponse.status == ResponseStatus.REDIRECT_REQUIRED) {
                    if (savePayPalAccountResponse.redirectInfo != null) {
                        Intent intent = new Intent(getActivity(), PayPalRedirectActivity.class);
                        intent.putExtra("CUSTOMER_TYPE", customerType);
                        intent.putExtra("REDIRECT_INFO", savePayPalAccountResponse.redirectInfo);
                        startActivityForResult(intent, C.requests.REDIRECT_PAYPAL);
                        ActivityAnimationUtils.startActivityInUp(getActivity());
                    }
                } else {
                    showMessageFragment(savePayPalAccountResponse.errorMessage);
                }
                break;
            case C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION:
                dismissProgressDialog();
                PayPalResponse payPalResponse = (PayPalResponse) result.value;
                // The duplicate check runs before the status check, so an account the adapter
                // already holds gets the already-exists message and is not added again. PayPal
                // prefs are keyed by serverEntityId, while card prefs use the card id.
                if (adapter.checkPayPalAccountExists(payPalResponse.account)) {
                    showMessageFragment(getString(R.string.payPalAccount_alreadyExists));
                } else {
                    if (payPalResponse.status == ResponseStatus.OK && payPalResponse.account != null) {
                        addPayPalAccountsToProfilePayments(Collections.singletonList(payPalResponse.account));
                        adapter.updatePayPalAccountPrefs(payPalResponse.account.serverEntityId);
                        onProfilePaymentsChanged();
                    } else {
                        showMessageFragment(payPalResponse.errorMessage);
                    }
                }
                break;
            case C.tasks.DELETE_PAYPAL_ACCOUNT:
                dismissProgressDialog();
                DeletePayPalAccountResponse deletePayPalAccountResponse = (DeletePayPalAccountResponse) result.value;
                // Same rule as card deletion: status OK and a returned account are both required,
                // and otherwise errorMessage is shown.
                if (deletePayPalAccountResponse.status == ResponseStatus.OK && deletePayPalAccountResponse.account != null) {
                    removePayPalAccountFromProfilePayments(deletePayPalAccountResponse.account);
                    adapter.checkPrefsPayPalAccountOnDelete(deletePayPalAccountResponse.account);
                    onProfilePaymentsChanged();
                } else {
                    showMessageFragment(deletePayPalAccountResponse.errorMessage);
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskCode) {
        if (taskCode == C.tasks.LOAD_CREDIT_CARD_LIST) {
            onProfilePaymentsChanged();
        }
        // Every failure, whatever its task code, dismisses the dialog and passes the result to the
        // host's connection check.
        dismissProgressDialog();
        onCheckWsConnectionProblem(result);
    }

    /**
     * Every refresh hands over the same list instance that the add and remove helpers edit in
     * place.
     */
    private void onProfilePaymentsChanged() {
        adapter.setData(profilePayments);
    }

    /**
     * List.remove drops the first element equal to the returned card, so removal depends on
     * ShortCreditCard equality. It runs on every card-capable entry.
     */
    private void removeCreditCardFromProfilePayments(ShortCreditCard creditCard) {
        for (ProfilePayment profilePayment : profilePayments) {
            if (profilePayment.paymentType.creditCardsAvailable) {
                profilePayment.creditCards.remove(creditCard);
            }
        }
    }

    /**
     * Removal works the same way for every PayPal entry, matched by PayPalAccount equality.
     */
    private void removePayPalAccountFromProfilePayments(PayPalAccount payPalAccount) {
        for (ProfilePayment profilePayment : profilePayments) {
            if (AppUtils.isPayPalPayment(profilePayment.paymentType.code)) {
                profilePayment.payPalAccounts.remove(payPalAccount);
            }
        }
    }

    @Override
    public void onPaymentTypeSelected(String paymentCode) {
        // Sets the activity result by comparing the pick with the code stored when the view was
        // created. With stored A, picking B gives RESULT_OK and records an analytics event.
        // Picking A again afterwards gives RESULT_CANCELED, because the last call wins.
        if (!defaultPaymentCode.equals(paymentCode)) {
            getActivity().setResult(Activity.RESULT_OK);
            analyticsManager.paymentDetailsAdded();
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }

    }

    @Override
    public void onPaymentTypeDeleted(BaseCustomerEntity payment) {
        // Opens the removal confirmation. The confirmed item comes back as PAYMENT_METHOD under
        // request C.requests.REMOVE_PAYMENT_ACTIVITY.
        Intent i = new Intent(getActivity(), baseActionActivityClass);
        i.putExtra("FRAGMENT_CONTENT_TAG", "REMOVE_PAYMENT_METHOD_FRAGMENT");
        i.putExtra("CUSTOMER_TYPE", customerType);
        i.putExtra("PAYMENT_METHOD", payment);
        startActivityForResult(i, C.requests.REMOVE_PAYMENT_ACTIVITY);
    }

    @Override
    public void onAddCreditCardClick() {
        // тянем заново настройки кредитной карты
        CreditCardSettings creditCardSettings = actionExecutor.execute(new GetCreditCardSettingsAction(customerType));
        // Settings are read again here instead of using the field. EPP_NEW starts a save with no
        // card data. Other types open the add card screen, whose result arrives as request C.requests.ADD_CREDIT_CARD_ACTIVITY with
        // result code C.results.ADD_CREDIT_CARD.
        if (creditCardSettings != null && creditCardSettings.creditCardType == CreditCardType.EPP_NEW) {
            creditCardModel.saveCreditCard(customerType, null, true);
        } else if (creditCardSettings != null && creditCardSettings.creditCardType == CreditCardType.CUSTOM &&
                creditCardSettings.internalPaymentPageUsed) {
            // Both conditions must hold. CUSTOM settings without the internal page fall through to
            // the add card screen.
            AppUtils.redirectInternalPaymentPage(getActivity(), creditCardSettings.internalPaymentPageURL, customerType);
        } else {
            Intent i = new Intent(getActivity(), baseActionActivityClass);
            i.putExtra("CUSTOMER_TYPE", customerType);
            i.putExtra("FRAGMENT_CONTENT_TAG", "ADD_CREDIT_CARD_FRAGMENT");
            // With null settings, the screen opens without the CVC_REQUIRED extra.
            if (creditCardSettings != null) {
                i.putExtra("CVC_REQUIRED", creditCardSettings.cvcRequiredForNewProfileCreditCard);
            }
            startActivityForResult(i, C.requests.ADD_CREDIT_CARD_ACTIVITY);
        }
    }

    @Override
    public void onAddPayPalAccountClick() {
        payPalActiveModel.saveAccount();
    }

    /**
     * These helpers cast the host to ProfilePaymentTypeActivity, so hosting this fragment in any
     * other activity throws ClassCastException on the first progress, message or error call.
     */
    private void showProgressDialog() {
        ((ProfilePaymentTypeActivity) getActivity()).showProgressDialog();
    }

    private void dismissProgressDialog() {
        ((ProfilePaymentTypeActivity) getActivity()).dismissProgressDialog();
    }

    private void showMessageFragment(String message) {
        ((ProfilePaymentTypeActivity) getActivity()).showMessageFragment(message);
    }

    private void onCheckWsConnectionProblem(RestActionResult result) {
        ((ProfilePaymentTypeActivity) getActivity()).onCheckWsConnectionProblem(result);
    }

}
