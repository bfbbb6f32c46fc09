/*
 * Click listener that shows a short toast telling the user to press and hold instead of tapping.
 * All callers share one instance, which getInstance creates on first use; its private constructor
 * fills the UiUtils field through injection.
 */
package com.telsaria.china.ui;

import android.view.View;
import android.widget.Toast;

import com.telsaria.china.R;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.UiUtils;

import org.brooth.jeta.inject.Inject;

public class PressAndHoldToRunListener implements View.OnClickListener {

    private static PressAndHoldToRunListener instance;

    @Inject
    protected UiUtils uiUtils;

    /**
     * Double-checked creation under the class lock, so that two threads that both see null still
     * create only one listener.
     */
    public static PressAndHoldToRunListener getInstance() {
        if(instance == null) {
            synchronized (PressAndHoldToRunListener.class) {
                if(instance == null) {
                    instance = new PressAndHoldToRunListener();
                }
            }

        }
        return instance;
    }

    private PressAndHoldToRunListener() {
        // Fills uiUtils from the app scope, and onClick relies on it to show the toast.
        MetaHelper.inject(this);
    }

    @Override
    public void onClick(View v) {
        uiUtils.showToast(R.string.pressAndHoldToRunMsg, Toast.LENGTH_SHORT);
    }
}
