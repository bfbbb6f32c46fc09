/*
 * Screen that lets the user clear the app's data with a long press or force-close the app with a
 * click. An optional MESSAGE intent extra replaces the explanation text. The SOFT extra chooses
 * which kind of clear is run and is read only on a fresh start.
 */
package com.telsaria.china.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaria.china.R;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.sys.ClearDataAction;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.UiUtils;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class RepairActivity extends ChinaActivity {

    @Inject protected ActionExecutor actionExecutor;
    @Inject protected UiUtils uiUtils;
    @FindView protected Button clearDataButton;
    @FindView protected Button forceCloseButton;

    /**
     * Read once on a fresh start and marked for retention, so a recreated activity keeps the value
     * it had.
     */
    @Retain protected boolean softClearData;

    @Override
    public void initRetains() {
        super.initRetains();
        // A missing SOFT extra defaults to false.
        softClearData = getIntent().getBooleanExtra("SOFT", false);
    }

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity__repair);

        // Without the MESSAGE extra the layout's own text is kept.
        if (getIntent().hasExtra("MESSAGE")) {
            TextView clearDataMsgTextView = (TextView)findViewById(R.id.clearDataMsgTextView);
            clearDataMsgTextView.setText(getIntent().getStringExtra("MESSAGE"));
        }

        // Clearing needs a long press, so a short tap on the button does nothing.
        uiUtils.setOnLongClickListener(clearDataButton, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Logger.INSTANCE.w("clear data activity. 'clear data' button longClick");
                // Each long press runs a new ClearDataAction with the retained soft flag.
                actionExecutor.execute(new ClearDataAction(softClearData));
                return true;
            }
        });

        forceCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.INSTANCE.v("clear data activity. 'force close' button click");
                delegator.forceCloseApp();
            }
        });
    }
}
