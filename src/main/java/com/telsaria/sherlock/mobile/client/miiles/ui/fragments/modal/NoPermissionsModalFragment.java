/*
 * Asks the user to grant permissions by opening the system's app-details settings screen for this
 * app. It then reports the outcome to whoever opened the modal: the target fragment when one is
 * set, otherwise the host activity's result. Coming back from settings reports RESULT_OK and then
 * sends a back press. The negative button reports RESULT_CANCELED and then defers to the
 * superclass.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;

import androidx.fragment.app.Fragment;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;
import org.brooth.jeta.log.Log;

public class NoPermissionsModalFragment extends BaseConfirmModalFragment {

    @Log
    protected Logger logger;

    public static NoPermissionsModalFragment newInstance(CustomerType customerType) {
        // Only customerType is set, and it feeds the inherited styling such as tinting and button
        // backgrounds.
        NoPermissionsModalFragment fragment = new NoPermissionsModalFragment();
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public String getTitleText() {
        // The app's name is inserted into the title string.
        return getString(R.string.noPermissionsModalFragment_title, getString(R.string.app_name));
    }

    @Override
    public CharSequence getMessageText() {
        // Html.fromHtml renders markup held in the string resource, with the localized "yes" label
        // inserted into it.
        return Html.fromHtml(getString(R.string.noPermissionsModalFragment_message, getString(R.string.common_yes)));
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Opening system settings click");

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI carrying this app's own package name points the settings screen at this
        // app's details page.
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        // Request code C.requests.APPLICATION_SYSTEM_SETTINGS must match the case in onActivityResult.
        startActivityForResult(intent, C.requests.APPLICATION_SYSTEM_SETTINGS);
    }

    @Override
    public void onNegativeButtonClick() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            Logger.INSTANCE.d("Back button: set activity result - cancelled");
            getActivity().setResult(Activity.RESULT_CANCELED);
        } else {
            Logger.INSTANCE.d("Back button: set fragment result - cancelled");
            // The target fragment receives the result directly, through its onActivityResult with
            // the target request code and null data.
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
        // The cancel result is reported before the superclass runs, because the superclass's
        // handling may close the modal.
        super.onNegativeButtonClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Only the settings request is handled, and all other request codes are ignored. The
        // settings screen's result code is not examined, so RESULT_OK here means only that the
        // user came back, not that a permission was granted.
        switch (requestCode) {
            case C.requests.APPLICATION_SYSTEM_SETTINGS:
                Fragment targetFragment = getTargetFragment();
                if (targetFragment == null) {
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                }
                Logger.INSTANCE.i("On application system settings result: back");
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public int getTitleIconImageResId() {
        // Overrides the title icon with the contacts-permission drawable.
        return R.drawable.ic_contacts_permission;
    }
}
