/*
 * Checks whether Google Play services are available. If they are not, it shows the platform's
 * resolution dialog and returns false, so the caller does not go on. Cancelling that dialog
 * finishes the activity. When the resolution flow returns with request code
 * UPDATE_GOOGLE_PLAY_SERVICE, subclasses are told through onCloseGooglePlayActivity. The dialog is
 * kept in a field so onStop can dismiss it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import org.brooth.jeta.log.Log;

public abstract class GooglePlayServiceActivity
        extends BaseFragmentActivity {

    @Log
    protected Logger logger;

    /**
     * Holds the last dialog shown and is overwritten on each failed check; it stays null while
     * services are available.
     */
    private Dialog updateServiceDialog;

    @Override
    public void onStop() {
        // Dismissing on stop keeps the dialog from staying attached to an activity that is no
        // longer visible.
        if (updateServiceDialog != null) {
            updateServiceDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // C.requests.UPDATE_GOOGLE_PLAY_SERVICE must match the request code passed to getErrorDialog. Change both together.
        if (requestCode == C.requests.UPDATE_GOOGLE_PLAY_SERVICE) {
            // Only this request code goes to the subclass hook; every other result goes through
            // the superclass's handling.
            onCloseGooglePlayActivity();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        }
        updateServiceDialog = GooglePlayServicesUtil.getErrorDialog(
                status, this, C.requests.UPDATE_GOOGLE_PLAY_SERVICE);
        // Back or an outside tap cancels the dialog and closes the screen; choosing the dialog's
        // action instead starts the flow whose result returns to onActivityResult.
        updateServiceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.INSTANCE.i("Update services dialog cancel: back");
                finish();
            }
        });
        updateServiceDialog.show();
        return false;
    }

    /**
     * Called after the user comes back from the Play services resolution flow, whatever the result
     * code.
     */
    public abstract void onCloseGooglePlayActivity();
}
