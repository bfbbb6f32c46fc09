/*
 * Activity that tells the user Play services are needed and offers two choices. The OK button
 * opens the store page for them and closes this screen if the device can handle that link;
 * otherwise it shows a toast and stays. The cancel button force-closes the app through the
 * delegator.
 */
package com.telsaria.china.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telsaria.china.R;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.UiUtils;

import org.brooth.androjeta.ui.FindView;
import org.brooth.androjeta.ui.OnClick;
import org.brooth.jeta.inject.Inject;

public class PlayServicesWarningActivity extends ChinaActivity {

    @Inject
    protected UiUtils uiUtils;
    @FindView protected Button okButton;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity__play_services_warning);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two checks guard the launch: the link as an action string and then the built
                // intent; either failure leaves the screen open with a toast.
                if (!delegator.isIntentActionHandleable("market://details?id=com.google.android.gms")) {
                    uiUtils.showToast(R.string.playServicesWarningFailMsg, Toast.LENGTH_LONG);
                    return;
                }

                Logger.INSTANCE.i("play services warning activity. 'install' button click");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.google.android.gms"));
                if (!delegator.isIntentHandleable(intent)) {
                    uiUtils.showToast("Can't open Google Play", Toast.LENGTH_SHORT);
                    return;
                }
                // The activity finishes before the store page is started, so returning from the
                // store does not show this warning again.
                finish();
                startActivity(intent);
            }
        });
    }

    @OnClick
    public void onClickCancelButton() {
        Logger.INSTANCE.i("play services warning activity. 'cancel' button click");
        delegator.forceCloseApp();
    }
}
