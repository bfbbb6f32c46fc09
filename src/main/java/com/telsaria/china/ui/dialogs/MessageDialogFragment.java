package com.telsaria.china.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.telsaria.china.R;

/**
 * A message with one OK button; OK is published as a POSITIVE_BUTTON DialogEvent.
 */
public class MessageDialogFragment extends BaseDialogFragment {

    public static MessageDialogFragment newInstance(int messageId) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_MESSAGE_ID", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads "DIALOG_TITLE_ID" (optional) and "DIALOG_MESSAGE_ID", or else the "DIALOG_MESSAGE"
     * string, from the arguments.
     */
    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (args.containsKey("DIALOG_TITLE_ID"))
            builder.setTitle(args.getInt("DIALOG_TITLE_ID"));
        if (args.containsKey("DIALOG_MESSAGE_ID"))
            builder.setMessage(args.getInt("DIALOG_MESSAGE_ID"));
        else
            builder.setMessage(args.getString("DIALOG_MESSAGE"));
        builder.setPositiveButton(R.string.dialogMessageOkButton, this);
        return builder.create();
    }
}
