package com.telsaria.china.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * An indeterminate progress dialog with a title and a message; dismissed through the
 * DialogManager by its tag.
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogFragment newInstance(int titleId, int messageId) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", titleId);
        args.putInt("DIALOG_MESSAGE_ID", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(args.getInt("DIALOG_TITLE_ID"));
        dialog.setMessage(getString(args.getInt("DIALOG_MESSAGE_ID")));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
