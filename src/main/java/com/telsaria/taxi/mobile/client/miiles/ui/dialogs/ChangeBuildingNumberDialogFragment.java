/*
 * Shows an alert dialog with a single edit field where the user types a building number. The title
 * and button labels are string resource ids that newInstance stores in the fragment arguments and
 * createDialog reads back. On the positive button the typed text is added to the dialog's data
 * under "BUILDING_NUMBER" and a POSITIVE_BUTTON event is fired. Every other button is left to the
 * base class.
 */
package com.telsaria.taxi.mobile.client.miiles.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.taxidroid.client.miiles.R;

public class ChangeBuildingNumberDialogFragment extends BaseDialogFragment {

    private EditText buildingNumberEditText;

    /**
     * The caller's bundle goes to setData, the same data that onClick later extends with putData,
     * so anything passed in here travels together with the typed number.
     */
    public static ChangeBuildingNumberDialogFragment newInstance(int titleId, int positiveButtonTextId, int negativeButtonTextId, Bundle data) {
        ChangeBuildingNumberDialogFragment result = new ChangeBuildingNumberDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", titleId);
        args.putInt("DIALOG_POSITIVE_BUTTON_ID", positiveButtonTextId);
        args.putInt("DIALOG_NEGATIVE_BUTTON_ID", negativeButtonTextId);
        result.setArguments(args);
        result.setData(data);
        return result;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout__change_building_number, null);
        // The field is kept so that onClick can read the text later; it is assigned only here, so
        // onClick relies on createDialog having run first.
        buildingNumberEditText = (EditText) layout.findViewById(R.id.changeBuildingNumberEdit);

        Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getInt("DIALOG_TITLE_ID"));
        // This fragment is the listener for both buttons, so both clicks arrive in onClick below.
        builder.setView(layout).setPositiveButton(args.getInt("DIALOG_POSITIVE_BUTTON_ID"), this)
                .setNegativeButton(args.getInt("DIALOG_NEGATIVE_BUTTON_ID"), this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The text is stored as typed, which may be empty; checking for emptiness is left
                // to whoever handles the event.
                putData("BUILDING_NUMBER", buildingNumberEditText.getText().toString());
                fireEvent(DialogEventType.POSITIVE_BUTTON);
                break;
            default:
                // The negative button and any other button id are handled by the base class.
                super.onClick(dialogInterface, which);
        }
    }
}
