/*
 * Builds confirmation dialogs whose title, message and two button labels come from the fragment
 * arguments, each as a string resource id or as text. The static factories store the values under
 * fixed keys. createDialog reads them back, taking the id form when its key is present and the
 * text form otherwise. The title and message are inflated from shared layouts and can use the
 * custom font. Each button uses a listener inherited from ConfirmDialogFragment when one is set,
 * and otherwise this fragment.
 */
package com.telsaria.taxi.mobile.client.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.ui.dialogs.ConfirmDialogFragment;
import com.telsaria.taxi.mobile.client.R;

public class ClientConfirmDialogFragment extends ConfirmDialogFragment {
    
    /**
     * Builds the same dialog as the text-message factory and then passes data to setData.
     */
    public static ConfirmDialogFragment newInstance(int titleId, String message, int positiveButtonTextId, int negativeButtonTextId, Bundle data) {
        ConfirmDialogFragment result = newInstance(titleId, message, positiveButtonTextId, negativeButtonTextId);
        result.setData(data);
        return result;
    }

    /**
     * The message is stored as text, while the title and buttons are stored as ids. createDialog
     * therefore takes the id branches for title and buttons and the text branch for the message.
     */
    public static ConfirmDialogFragment newInstance(int titleId, String message, int positiveButtonTextId, int negativeButtonTextId) {
        ConfirmDialogFragment frag = new ClientConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", titleId);
        args.putString("DIALOG_MESSAGE", message);
        args.putInt("DIALOG_POSITIVE_BUTTON_ID", positiveButtonTextId);
        args.putInt("DIALOG_NEGATIVE_BUTTON_ID", negativeButtonTextId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Every value is stored as an id, so createDialog takes the id branch for all three parts.
     */
    public static ConfirmDialogFragment newInstance(int titleId, int messageId, int positiveButtonTextId, int negativeButtonTextId) {
        ConfirmDialogFragment frag = new ClientConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", titleId);
        args.putInt("DIALOG_MESSAGE_ID", messageId);
        args.putInt("DIALOG_POSITIVE_BUTTON_ID", positiveButtonTextId);
        args.putInt("DIALOG_NEGATIVE_BUTTON_ID", negativeButtonTextId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog createDialog(Bundle bundle) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A title id takes precedence. Without DIALOG_TITLE_ID, the DIALOG_TITLE string is used,
        // and it is null if that key is absent too.
        if (args.containsKey("DIALOG_TITLE_ID"))
            setTitle(args.getInt("DIALOG_TITLE_ID"), builder);
        else
            setTitle(args.getString("DIALOG_TITLE"), builder);
        if (args.containsKey("DIALOG_MESSAGE_ID"))
            setMessage(args.getInt("DIALOG_MESSAGE_ID"), builder);
        else
            setMessage(args.getString("DIALOG_MESSAGE"), builder);
        // The positive key decides both buttons: when DIALOG_POSITIVE_BUTTON_ID is present, the
        // negative label is also read as an id, so both labels must be passed the same way. A
        // button with no listener set falls back to this fragment as its click listener.
        if (args.containsKey("DIALOG_POSITIVE_BUTTON_ID")) {
            builder.setPositiveButton(args.getInt("DIALOG_POSITIVE_BUTTON_ID"), positiveButtonListener != null ? positiveButtonListener : this)
                .setNegativeButton(args.getInt("DIALOG_NEGATIVE_BUTTON_ID"), negativeButtonListener != null ? negativeButtonListener : this);
        } else {
            builder.setPositiveButton(args.getString("DIALOG_POSITIVE_BUTTON"), positiveButtonListener != null ? positiveButtonListener : this)
                .setNegativeButton(args.getString("DIALOG_NEGATIVE_BUTTON"), negativeButtonListener != null ? negativeButtonListener : this);
        }
        return builder.create();
    }

    private void setTitle(int titleId, AlertDialog.Builder builder) {
        setTitle(getActivity().getText(titleId), builder);
    }

    private void setTitle(CharSequence title, AlertDialog.Builder builder) {
        // A fresh title view is inflated with no parent for each dialog. setCustomTitle then
        // replaces the builder's default title area.
        LinearLayout titleView = (LinearLayout) View.inflate(getActivity(), R.layout.layout__dialog_title, null);
        TextView textView = (TextView) titleView.findViewById(R.id.dialog_titleTextView);
        textView.setText(title);
        // The typeface is loaded from the asset each time a title or message is built.
        if (getResources().getBoolean(R.bool.useCustomFont))
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), 
                    getString(R.string.font_path)));
        builder.setCustomTitle(titleView);
    }
    
    private void setMessage(int messageId, AlertDialog.Builder builder) {
        setMessage(getActivity().getText(messageId), builder);
    }

    private void setMessage(CharSequence message, AlertDialog.Builder builder) {
        // The root of the message layout is cast directly, so it must be a TextView.
        TextView messageTextView = (TextView) View.inflate(getActivity(), R.layout.layout__dialog_message, null);
        messageTextView.setText(message);
        if (getResources().getBoolean(R.bool.useCustomFont))
            messageTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    getString(R.string.font_path)));
        builder.setView(messageTextView);
    }
}
