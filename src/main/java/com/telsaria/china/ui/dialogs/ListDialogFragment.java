package com.telsaria.china.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A single-choice list with positive and negative buttons. The checked index is kept in the
 * dialog's data under "CHECKED_ITEM_INDEX_LIST_DIALOG", so the POSITIVE_BUTTON DialogEvent carries
 * the user's choice.
 */
public class ListDialogFragment extends BaseDialogFragment {

    public static ListDialogFragment newInstance(int titleId, int checkedItem, String[] items, int positiveButtonId, int negativeButtonId) {
        ListDialogFragment fragment = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", titleId);
        args.putStringArray("DIALOG_LIST_ITEMS", items);
        args.putInt("DIALOG_POSITIVE_BUTTON_ID", positiveButtonId);
        args.putInt("DIALOG_NEGATIVE_BUTTON_ID", negativeButtonId);
        fragment.setArguments(args);
        fragment.getData().putInt("CHECKED_ITEM_INDEX_LIST_DIALOG", checkedItem);
        return fragment;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt("DIALOG_TITLE_ID"))
                .setSingleChoiceItems(args.getStringArray("DIALOG_LIST_ITEMS"), getData().getInt("CHECKED_ITEM_INDEX_LIST_DIALOG"), this)
                .setPositiveButton(args.getInt("DIALOG_POSITIVE_BUTTON_ID"), this)
                .setNegativeButton(args.getInt("DIALOG_NEGATIVE_BUTTON_ID"), this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A list row (index >= 0) only moves the check; the buttons report.
        if (which >= 0) {
            getData().putInt("CHECKED_ITEM_INDEX_LIST_DIALOG", which);
        } else {
            super.onClick(dialog, which);
        }
    }
}
