/*
 * Lists the user's stored cards through the collection base and lets the user pick, add or delete
 * one. A tap stores the card on context.currentJob, first asking for a numeric security code when
 * cvcRequiredForExistingCreditCard is set, and then finishes with RESULT_OK. The new button opens
 * CreditCardActivity for a result and passes an OK from it on the same way. A long press opens a
 * confirmation dialog; its event, matched by tag, starts a background delete that is followed by a
 * reload of the list. Item clicks and dialog events arrive through @Handler methods rather than
 * view listeners.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.ProgressDialogFragment;
import com.telsaria.china.ui.fragments.list.CollectionFragment;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.actions.booking.ReceiveCreditCardsAction;
import com.telsaria.taxi.mobile.client.actions.booking.SendDeleteCreditCardAction;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.CreditCard;
import com.telsaria.taxi.mobile.client.ui.activities.booking.CreditCardActivity;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientConfirmDialogFragment;
import com.telsaria.taxi.mobile.client.ui.dialogs.EnterPasswordDialogFragment;
import com.telsaria.taxi.mobile.client.ui.fragments.BaseClientCollectionFragment;
import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;

import java.io.Serializable;

import net.engio.mbassy.listener.Handler;

import roboguice.inject.InjectView;

public class CreditCardListFragment extends BaseClientCollectionFragment<CreditCard> {

    private static final String LOG_TAG = CreditCardListFragment.class.getSimpleName();

    @Inject
    private ActivityDelegator delegator;
    @Inject
    private DialogManager dialogManager;
    @Inject
    private ClientContext clientContext;

    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;
    @InjectView(tag = "creditCardList_new")
    private Button newButton;

    public CreditCardListFragment() {
        // Hands the collection base the action it uses to fetch the cards shown in the list.
        super(new ReceiveCreditCardsAction());
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.v(LOG_TAG, "onAttach()");
        super.onAttach(activity);

        // Either field may still be null on this call, so each is rebound only if present. Since
        // the instance is retained, a later attach after the activity is recreated points both at
        // the new activity.
        if (delegator != null){
            delegator.reattachActivity(activity);
        }
        if (dialogManager != null){
            dialogManager.reattachActivity(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        return inflater.inflate(R.layout.fragment__credit_card_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        // The listeners and the header are set before loadData. Because this runs on every view
        // creation, the list is fetched again after recreation too.
        initListeners();
        updateViews();
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the request code used by the new button. When a card was added, this screen also
        // closes with RESULT_OK, so its caller sees the same result as after a tap on an existing
        // card.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();

        }
    }

    protected void initListeners() {
        newButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivityForResult(new Intent(getActivity(), CreditCardActivity.class), 12);
            }
        });
    }

    protected void updateViews() {
        activityHeaderView.setText(R.string.creditCardList_header);
    }

    @Override
    public View getItemView(Serializable entity, View view, ViewGroup viewGroup) {
        // A recycled row is reused; only a missing one is inflated.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.layout__item_credit_card_list, null);
        }

        TextView number = (TextView) view.findViewById(R.id.creditCardListItem_number);
        number.setText(((CreditCard)entity).number);
        TextView type = (TextView) view.findViewById(R.id.creditCardListItem_type);
        type.setText(((CreditCard) entity).type);

        // With the custom font flag on, the typeface is created from the assets for both text
        // fields on every bind, recycled rows included.
        if (getResources().getBoolean(R.bool.useCustomFont)) {
            number.setTypeface(Typeface.createFromAsset(
                    getActivity().getAssets(), getString(R.string.font_path)));
            type.setTypeface(Typeface.createFromAsset(
                    getActivity().getAssets(), getString(R.string.font_path)));
        }

        return view;
    }

    @Handler
    protected void onCollectionItemLongClickEvent(CollectionFragment.OnCollectionItemLongClickEvent event){
        event.setHandled();
        final CreditCard creditCard = (CreditCard) event.getItem();

        Bundle data = new Bundle();
        // The card travels in the dialog's data bundle under CREDIT_CARD, and onDialogEvent reads
        // it back from the event. The dialog tag given below is the one onDialogEvent compares
        // against, so the two must stay equal.
        data.putSerializable("CREDIT_CARD", creditCard);

        ClientConfirmDialogFragment
                .newInstance(
                R.string.creditCardList_dialog_deleteConfirm_title,
                getString(R.string.creditCardList_dialog_deleteConfirm_msg, creditCard.number),
                R.string.creditCardList_dialog_deleteConfirm_button_delete,
                R.string.creditCardList_dialog_deleteConfirm_button_cancel,
                data)
                .show(getFragmentManager(), "DELETE_CREDIT_CARD_CONFIRM");

    }

    @Handler
    protected void onCollectionItemClickEvent (CollectionFragment.OnCollectionItemClickEvent event){
        final CreditCard creditCard = (CreditCard) event.getItem();

        // With the code required, nothing is stored until a numeric code is entered. Otherwise the
        // tapped card is taken at once.
        if (clientContext.settings.cvcRequiredForExistingCreditCard){
            final EnterPasswordDialogFragment enterPasswordDialogFragment = EnterPasswordDialogFragment.newInstance(
                    R.string.creditCardList_dialog_enterCode_title,
                    R.string.creditCardList_dialog_enterCode_button_ok,
                    R.string.creditCardList_dialog_enterCode_dialog_cancel);

            enterPasswordDialogFragment.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String code = enterPasswordDialogFragment.getPasswordText();
                    // A code that is empty or has any non-digit only shows a toast. No card is
                    // stored and no result is set.
                    if (!code.matches("\\d+")){
                        Toast.makeText(getActivity(), R.string.creditCardList_toast_incorrectSecurityCode_msg, Toast.LENGTH_LONG).show();
                    } else {
                        // The code is written onto the listed card object itself, which then
                        // becomes the job's card.
                        creditCard.securityNumber = code;
                        clientContext.currentJob.creditCard = creditCard;
                        dialog.dismiss();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            });
            dialogManager.post(enterPasswordDialogFragment, "ENTER_CREDIT_CARD_CODE");
        } else {
            clientContext.currentJob.creditCard = creditCard;
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Handler
    protected void onDialogEvent(BaseDialogFragment.DialogEvent event){
        String tag = event.getTag();
        DialogEventType eventType = event.getType();
        // Only the positive button of the delete confirmation acts here; other tags and other
        // buttons are ignored.
        if ("DELETE_CREDIT_CARD_CONFIRM".equals(tag) &&
                eventType == DialogEventType.POSITIVE_BUTTON){
            CreditCard creditCard = (CreditCard) event.getData().get("CREDIT_CARD");
            deleteCreditCard(creditCard);
        }
    }

    private void deleteCreditCard(CreditCard creditCard) {
        ProgressDialogFragment deleteCreditCardProgress = ProgressDialogFragment
                .newInstance(R.string.creditCardList_dialog_progress_delete_title, R.string.creditCardList_dialog_progress_delete_msg);
        // The user cannot cancel the progress dialog, so it stays until onPostExecute dismisses it
        // by the same tag.
        deleteCreditCardProgress.setCancelable(false);
        dialogManager.post(deleteCreditCardProgress, "DELETE_CREDIT_CARD_PROGRESS");

        new AsyncTask<CreditCard, Void, WsResponse<BaseResponse>>(){

            @Override
            protected WsResponse<BaseResponse> doInBackground(CreditCard... params) {
                // Runs off the main thread and sends only the card's id.
                SendDeleteCreditCardAction deleteCreditCardAction = new SendDeleteCreditCardAction(params[0].id);
                WsResponse<BaseResponse> response = delegator.executeAction(deleteCreditCardAction);

                return response;
            }

            @Override
            protected void onPostExecute(WsResponse<BaseResponse> result) {
                // The response is not read here. The list is reloaded in either case, so a removed
                // card drops out and a card that was kept stays.
                loadData();
                dialogManager.dismiss("DELETE_CREDIT_CARD_PROGRESS");
            }
        }.execute(creditCard);
    }
}
