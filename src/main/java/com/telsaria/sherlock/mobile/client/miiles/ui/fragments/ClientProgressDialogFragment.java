/*
 * Non-cancelable progress dialog whose spinner color depends on the customer type and which can
 * show an optional message. The factory methods store the type and message in the fragment
 * arguments, which persist when the fragment is recreated. createDialog reads them back to build a
 * titleless dialog from the progress layout.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ClientProgressDialogFragment extends BaseDialogFragment {

    public static ClientProgressDialogFragment newInstance(CustomerType customerType) {
        ClientProgressDialogFragment fragment = new ClientProgressDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("CUSTOMER_TYPE", customerType);
        fragment.setArguments(args);
        return fragment;
    }

    public static ClientProgressDialogFragment newInstance(CustomerType customerType, String message) {
        ClientProgressDialogFragment fragment = newInstance(customerType);
        // Adds the message to the Bundle that the first overload has just set, so getArguments()
        // is non-null here.
        fragment.getArguments().putString("DIALOG_MESSAGE", message);
        return fragment;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Dialog dialog = new Dialog(getActivity(), R.style.ProgressDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getContext(), R.layout.layout__progress, null);
        ProgressWheel progressWheel = (ProgressWheel) contentView.findViewById(R.id.progressDialog_progressBar);
        TextView textView = (TextView) contentView.findViewById(R.id.progressDialog_messageTextView);

        // Without arguments, the wheel keeps the color from the layout and the text view keeps its
        // layout visibility.
        if (args != null) {
            CustomerType customerType = (CustomerType) args.getSerializable("CUSTOMER_TYPE");
            int colorResId;
            // Only RETAIL gets the individual color; any other type, including a null one, gets
            // the corporate color.
            if (customerType == CustomerType.RETAIL) {
                colorResId = R.color.individual_progress_bar_color;
            } else {
                colorResId = R.color.corporate_progress_bar_color;
            }
            progressWheel.setBarColor(ContextCompat.getColor(MetaHelper.app(), colorResId));

            // Whether the key is present decides visibility, so a null message still shows an
            // empty text view.
            if (args.containsKey("DIALOG_MESSAGE")) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(args.getString("DIALOG_MESSAGE"));
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        dialog.setContentView(contentView);

        // Turns off dismissal by the back button or by touching outside through the dialog
        // fragment, so the owner must dismiss the dialog itself.
        setCancelable(false);
        return dialog;
    }


}
