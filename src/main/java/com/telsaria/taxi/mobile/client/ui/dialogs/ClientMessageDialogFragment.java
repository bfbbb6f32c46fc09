/*
 * Builds one-button message dialogs from fragment arguments: a message given as text or as a
 * string id, an optional title, and an OK button handled by this fragment. Each factory that takes
 * a title first calls a single-argument factory and then adds DIALOG_TITLE_ID to the argument
 * Bundle that factory created. createDialog reads the keys back. Here a DIALOG_TITLE string takes
 * precedence over the id, and when neither key is present the dialog has no title.
 */
package com.telsaria.taxi.mobile.client.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.ui.dialogs.MessageDialogFragment;
import com.telsaria.taxi.mobile.client.R;

public class ClientMessageDialogFragment extends MessageDialogFragment {
    
    public static MessageDialogFragment newInstance(String message) {
        MessageDialogFragment frag = new ClientMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("DIALOG_MESSAGE", message);
        frag.setArguments(args);
        return frag;
    }

    public static MessageDialogFragment newInstance(int titleId, int messageId) {
        // newInstance(messageId) has already called setArguments, so getArguments() returns that
        // Bundle and the title id is added to it.
        MessageDialogFragment result = newInstance(messageId);
        result.getArguments().putInt("DIALOG_TITLE_ID", titleId);
        return result;
    }

    public static MessageDialogFragment newInstance(int messageId) {
        MessageDialogFragment frag = new ClientMessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_MESSAGE_ID", messageId);
        frag.setArguments(args);
        return frag;
    }

    public static MessageDialogFragment newInstance(int titleId, String message) {
        // Because message is a String, overload resolution calls the text factory, not the id one.
        MessageDialogFragment result = newInstance(message);
        result.getArguments().putInt("DIALOG_TITLE_ID", titleId);
        return result;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        AlertDialog dialog;
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The text title is checked first and the id second. When neither key exists, setTitle is
        // not called and the builder's title stays unset.
        if (args.containsKey("DIALOG_TITLE"))
            setTitle(args.getString("DIALOG_TITLE"), builder);
        else if (args.containsKey("DIALOG_TITLE_ID"))
            setTitle(args.getInt("DIALOG_TITLE_ID"), builder);
        // Without DIALOG_MESSAGE_ID the text message is used. Each factory shown sets one of the
        // two keys.
        if (args.containsKey("DIALOG_MESSAGE_ID"))
            setMessage(args.getInt("DIALOG_MESSAGE_ID"), builder);
        else
            setMessage(args.getString("DIALOG_MESSAGE"), builder);
        // The only button is OK. It is labelled by dialogMessageOkButton, and this fragment is
        // passed as its click listener.
        builder.setPositiveButton(R.string.dialogMessageOkButton, this);
        dialog = builder.create();
        return dialog;
    }

    private void setTitle(int titleId, AlertDialog.Builder builder) {
        setTitle(getActivity().getText(titleId), builder);
    }

    private void setTitle(CharSequence title, AlertDialog.Builder builder) {
        // Inflated fresh with no parent for each dialog. The custom title replaces the builder's
        // default title area.
        LinearLayout titleView = (LinearLayout) View.inflate(getActivity(), R.layout.layout__dialog_title, null);
        TextView textView = (TextView) titleView.findViewById(R.id.dialog_titleTextView);
        textView.setText(title);
        if (getResources().getBoolean(R.bool.useCustomFont))
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), 
                    getString(R.string.font_path)));
        builder.setCustomTitle(titleView);
    }

    private void setMessage(int messageId, AlertDialog.Builder builder) {
        setMessage(getActivity().getText(messageId), builder);
    }

    private void setMessage(CharSequence message, AlertDialog.Builder builder) {
        TextView messageTextView = (TextView) View.inflate(getActivity(), R.layout.layout__dialog_message, null);
        messageTextView.setText(message);
        if (getResources().getBoolean(R.bool.useCustomFont))
            messageTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    getString(R.string.font_path)));
        builder.setView(messageTextView);
    }
}
