/*
 * Lets the user pick, add or remove a saved credit card in a modal list, and reports the outcome
 * to the hosting activity as an OK result. Picking a card, or tapping add under some card
 * settings, finishes the activity with PAYMENT_METHOD and an optional CREDIT_CARD extra. Removal
 * starts with a swipe that opens a separate confirmation activity. Its result either drops a card
 * that has no serverEntityId at once, or asks CreditCardModel to delete it, and progress then
 * arrives through the ActiveModel.Observer callbacks. The card list, payment type, settings and
 * pending card survive recreation through the @Retain fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.DeleteCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BaseListWithAddButtonModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;

public class CreditCardListModalFragment extends BaseListWithAddButtonModalFragment implements ActiveModel.Observer {

    /**
     * Request code that ties the removal activity's result back to onActivityResult.
     */
    private static final int DELETE_CREDIT_CARD_REQUEST_CODE = C.requests.REMOVE_PAYMENT_ACTIVITY;
    // task id reported by the credit card model for card deletion
    private static final int DELETE_CREDIT_CARD_TASK_ID = C.tasks.DELETE_CREDIT_CARD;

    /**
     * paymentType is echoed back as PAYMENT_METHOD in every result intent this fragment sets.
     */
    @Retain
    protected PaymentType paymentType;

    /**
     * Activity class launched for removal confirmation; the metacode assigns it only when the
     * injection scope is a ClientAppScope.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Not retained: each fragment instance creates its own model and registers with it in
     * onCreate.
     */
    private CreditCardModel creditCardModel = new CreditCardModel();

    @Retain
    protected ArrayList<CreditCardDto> creditCards;
    /**
     * Card from the latest swipe-to-remove, kept until the removal activity or the delete task
     * decides its fate. On success it is removed from creditCards by equals.
     */
    @Retain
    protected CreditCardDto creditCardToDelete;
    @Retain
    protected CreditCardSettings creditCardSettings;

    public static CreditCardListModalFragment newInstance(CustomerType customerType,
                                                          PaymentType paymentType,
                                                          ArrayList<CreditCardDto> creditCards,
                                                          CreditCardSettings settings) {

        CreditCardListModalFragment fragment = new CreditCardListModalFragment();
        fragment.customerType = customerType;
        fragment.paymentType = paymentType;
        fragment.creditCards = creditCards;
        fragment.creditCardSettings = settings;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creditCardModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        creditCardModel.unregisterObserver(this);
        // The model is released only when the activity is finishing, not when the fragment is
        // destroyed for another reason such as a configuration change.
        if (getActivity().isFinishing()) {
            creditCardModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void performLoadData() {
        ((CreditCardListAdapter) adapter).replaceData(creditCards);
    }

    @Override
    public int getAddButtonTextResId() {
        return R.string.creditCardListFragment_addCreditCardButton;
    }

    @Override
    public void onAddButtonClick() {
        // For EPP_NEW or CUSTOM cards, or when internalPaymentPageUsed is set, the fragment
        // returns OK with no CREDIT_CARD extra. Otherwise it stacks AddCreditCardModalFragment
        // over this list with slide animations, and back navigation pops it.
        if (creditCardSettings.creditCardType == CreditCardType.EPP_NEW ||
                creditCardSettings.creditCardType == CreditCardType.CUSTOM ||
                creditCardSettings.internalPaymentPageUsed) {
            Logger.INSTANCE.d("Add credit card button click: back with result OK");
            selectCreditCard(null);
        } else {
            Logger.INSTANCE.d("Add credit card button click");
            getFragmentManager().beginTransaction()
                     .setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom,
                                             R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom)
                     .add(R.id.baseActionActivity_fragmentContainer,
                             AddCreditCardModalFragment.newInstance(
                                    customerType,
                                    paymentType,
                                    paymentType.cvcRequiredForNewCreditCards))
                     .addToBackStack(null)
                     .commit();
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.ProfilePaymentTypeActivity_creditCard;
    }

    @Override
    public CreditCardListAdapter initAdapter() {
        CreditCardListAdapter adapter = new CreditCardListAdapter(new OnListItemSelectedListener<CreditCardDto>() {
            @Override
            public void onItemSelected(CreditCardDto itemData) {
                Logger.INSTANCE.d("Credit card selected: back with result - OK");

                selectCreditCard(itemData);
            }
        });

        adapter.setOnItemRemoveListener(new SwipeToRemoveAdapter.OnItemRemoveListener<CreditCardDto>() {
            @Override
            public void onRemove(CreditCardDto creditCard) {
                // The swiped card is remembered here because the removal activity receives only a
                // ShortCreditCard built from it, and onActivityResult needs this entry to drop it
                // from the list.
                creditCardToDelete = creditCard;
                Intent intent = new Intent(getActivity(), baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "REMOVE_PAYMENT_METHOD_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                ShortCreditCard payment = new ShortCreditCard(creditCard);
                intent.putExtra("PAYMENT_METHOD", payment);
                startActivityForResult(intent, DELETE_CREDIT_CARD_REQUEST_CODE);
            }
        });

        return adapter;
    }

    /**
     * Sets RESULT_OK with PAYMENT_METHOD, and CREDIT_CARD when a card is given, then finishes with
     * the slide-out-bottom exit; a null card yields an intent without CREDIT_CARD.
     */
    private void selectCreditCard(@Nullable CreditCardDto creditCard) {
        Logger.INSTANCE.i("selectCreditCard: back with result - OK");

        Intent resultIntent = new Intent();
        resultIntent.putExtra("PAYMENT_METHOD", paymentType);
        if (creditCard != null) {
            resultIntent.putExtra("CREDIT_CARD", creditCard);
        }

        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
        ActivityAnimationUtils.finishActivityOutBottom(getActivity());
    }

    /**
     * Called after a card leaves creditCards. An empty list only triggers back navigation and sets
     * no result here. Otherwise the result carries the remaining list and its first card as
     * CREDIT_CARD, so deleting one of three cards returns two cards, with the first of them as
     * CREDIT_CARD.
     */
    private void updateDialogAfterCardDelete() {
        if (ArrayUtils.isEmpty(creditCards)) {
            getActivity().onBackPressed();
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("PAYMENT_METHOD", paymentType);
            returnIntent.putExtra("CREDIT_CARDS", creditCards);
            returnIntent.putExtra("CREDIT_CARD", creditCards.get(0));
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
            ActivityAnimationUtils.finishActivityOutBottom(getActivity());
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the delete task is handled; these callbacks cast the host to BaseActionActivity, so
        // the fragment must live in one.
        if (taskId == DELETE_CREDIT_CARD_TASK_ID) {
            ((BaseActionActivity) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == DELETE_CREDIT_CARD_TASK_ID) {
            ((BaseActionActivity) getActivity()).dismissProgressDialog();

            DeleteCreditCardResponse response = (DeleteCreditCardResponse) result.value;
            // Only an OK status confirms the removal and updates the list; any other status
            // reports the row as not removed through onItemRemoved with false.
            if (response.status == ResponseStatus.OK) {
                ((CreditCardListAdapter) adapter).onItemRemoved(true, true, null);
                creditCards.remove(creditCardToDelete);
                updateDialogAfterCardDelete();
            } else {
                ((CreditCardListAdapter) adapter).onItemRemoved(false, true, null);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // creditCards needs no restoring, since the card is removed from it only on success; the
        // result goes to the activity's connection-problem handling.
        if (taskId == DELETE_CREDIT_CARD_TASK_ID) {
            ((BaseActionActivity) getActivity()).dismissProgressDialog();
            ((CreditCardListAdapter) adapter).onItemRemoved(false, true, null);
            ((BaseActionActivity) getActivity()).onCheckWsConnectionProblem(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
       if (requestCode == DELETE_CREDIT_CARD_REQUEST_CODE) {
           if (resultCode == Activity.RESULT_OK) {
               ShortCreditCard shortCard = (ShortCreditCard) data.getSerializableExtra("PAYMENT_METHOD");
               // A card without serverEntityId is removed from the list immediately without
               // calling CreditCardModel. One with an id is deleted through the model, and the
               // list is updated later in onTaskSucceeded.
               if (shortCard.serverEntityId == null) {
                   ((CreditCardListAdapter) adapter).onItemRemoved(true, true, null);
                   creditCards.remove(creditCardToDelete);
                   updateDialogAfterCardDelete();
               } else {
                   creditCardModel.deleteCreditCard(customerType, shortCard);
               }
           } else {
               // A removal that is cancelled or declined clears the pending card and reports the
               // row as not removed.
               creditCardToDelete = null;
               ((CreditCardListAdapter) adapter).onItemRemoved(false, true, null);
           }
       }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
