package com.telsaria.china.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A question with positive and negative buttons. A button goes to the listener set for it, or,
 * without one, is published as a DialogEvent with this dialog's tag and data.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    protected DialogInterface.OnClickListener positiveButtonListener;
    protected DialogInterface.OnClickListener negativeButtonListener;

    public static ConfirmDialogFragment newInstance(int titleId, int messageId, int positiveButtonId, int negativeButtonId) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", titleId);
        args.putInt("DIALOG_MESSAGE_ID", messageId);
        args.putInt("DIALOG_POSITIVE_BUTTON_ID", positiveButtonId);
        args.putInt("DIALOG_NEGATIVE_BUTTON_ID", negativeButtonId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPositiveOnClickListener(DialogInterface.OnClickListener listener) {
        this.positiveButtonListener = listener;
    }

    public void setNegativeOnClickListener(DialogInterface.OnClickListener listener) {
        this.negativeButtonListener = listener;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt("DIALOG_TITLE_ID"))
                .setMessage(args.getInt("DIALOG_MESSAGE_ID"))
                .setPositiveButton(args.getInt("DIALOG_POSITIVE_BUTTON_ID"), positiveButtonListener != null ? positiveButtonListener : this)
                .setNegativeButton(args.getInt("DIALOG_NEGATIVE_BUTTON_ID"), negativeButtonListener != null ? negativeButtonListener : this)
                .create();
    }
}
