/*
 * Shows a dialog with a single password field, a title and two buttons, and lets the caller read
 * the trimmed text afterwards. The factories store title, optional hint and button label ids in
 * the arguments. createDialog inflates the field, applies the hint and optional custom font, and
 * wires the buttons to listeners supplied through the two setters. When the dialog is shown, the
 * field takes focus, the soft keyboard is requested and any text is selected. getPasswordText
 * depends on createDialog having assigned the field.
 */
package com.telsaria.taxi.mobile.client.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.taxi.mobile.client.R;

public class EnterPasswordDialogFragment extends BaseDialogFragment implements DialogInterface.OnShowListener {
    /**
     * The listeners are read inside createDialog, so the setters must be called before the dialog
     * is built. A null listener leaves the button only dismissing the dialog.
     */
    private DialogInterface.OnClickListener positiveButtonListener = null;
    private DialogInterface.OnClickListener negativeButtonListener = null;
    /**
     * Assigned in createDialog and null before then, so getPasswordText and onShow rely on the
     * dialog having been created.
     */
    private EditText enterPasswordEditText;

    public static EnterPasswordDialogFragment newInstance(int titleId, int positiveButtonTextId, int negativeButtonTextId) {
        EnterPasswordDialogFragment result = new EnterPasswordDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", titleId);
        args.putInt("DIALOG_POSITIVE_BUTTON_ID", positiveButtonTextId);
        args.putInt("DIALOG_NEGATIVE_BUTTON_ID", negativeButtonTextId);
        result.setArguments(args);
        return result;
    }

    public static EnterPasswordDialogFragment newInstance(int titleId, int hintId, int positiveButtonTextId, int negativeButtonTextId) {
        EnterPasswordDialogFragment result = newInstance(titleId, positiveButtonTextId, negativeButtonTextId);
        result.getArguments().putInt("DIALOG_HINT_ID", hintId);
        return result;
    }

    public static EnterPasswordDialogFragment newInstance(String title, int hintId, int positiveButtonTextId, int negativeButtonTextId) {
        // Title id 0 is stored, but createDialog checks DIALOG_TITLE first. That key is always
        // present here, so the 0 is never used as a resource.
        EnterPasswordDialogFragment result = newInstance(0, hintId, positiveButtonTextId, negativeButtonTextId);
        result.getArguments().putString("DIALOG_TITLE", title);
        return result;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.layout__enter_password, null);
        enterPasswordEditText = (EditText) layout.findViewById(R.id.main_cashUserLogin_enterPasswordEdit);
        if (getResources().getBoolean(R.bool.useCustomFont))
            enterPasswordEditText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), 
                    getString(R.string.font_path)));

        Bundle args = getArguments();
        // The hint is optional. Without DIALOG_HINT_ID, the field keeps whatever hint the layout
        // defines.
        if (args.containsKey("DIALOG_HINT_ID")) {
            enterPasswordEditText.setHint(args.getInt("DIALOG_HINT_ID"));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The text title wins when its key is present. Otherwise DIALOG_TITLE_ID is used, and
        // every factory sets that key.
        if (args.containsKey("DIALOG_TITLE"))
            builder.setTitle(args.getString("DIALOG_TITLE"));
        else
            builder.setTitle(args.getInt("DIALOG_TITLE_ID"));
        builder.setView(layout)
            .setPositiveButton(args.getInt("DIALOG_POSITIVE_BUTTON_ID"), positiveButtonListener)
            .setNegativeButton(args.getInt("DIALOG_NEGATIVE_BUTTON_ID"), negativeButtonListener);
        AlertDialog dialog = builder.create();
        // Registering for the show event defers focus and keyboard handling until the dialog
        // window is displayed.
        dialog.setOnShowListener(this);
        return dialog;
    }

    public void setPositiveOnClickListener(DialogInterface.OnClickListener listener) {
        this.positiveButtonListener = listener;
    }

    public void setNegativeOnClickListener(DialogInterface.OnClickListener listener) {
        this.negativeButtonListener = listener;
    }

    public String getPasswordText() {
        // Leading and trailing whitespace is removed, so "  abc1 " returns "abc1" and a blank
        // field returns "".
        return enterPasswordEditText.getText().toString().trim();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        enterPasswordEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as an implicit request, which the system may decline to honour.
        imm.showSoftInput(enterPasswordEditText, InputMethodManager.SHOW_IMPLICIT);
        // Selecting all existing text makes new typing replace it rather than append to it.
        enterPasswordEditText.selectAll();
    }
}
