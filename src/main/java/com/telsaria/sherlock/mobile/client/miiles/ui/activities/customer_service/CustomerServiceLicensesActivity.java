/*
 * Shows the third-party library list with license texts through the aboutlibraries fragment, under
 * a gradient toolbar with a back button. initViews sets the layout before calling the base
 * initViews, and toolbarView is used only after that call returns. initFragments adds the library
 * fragment only when its container is still empty. Every close goes through the overridden finish,
 * which adds an exit animation.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import com.mikepenz.aboutlibraries.LibsBuilder;

import org.brooth.androjeta.ui.FindView;

public class CustomerServiceLicensesActivity extends BaseFragmentActivity {


    @FindView
    protected GradientToolbarView toolbarView;

    @Override
    public void initViews() {
        // The content view must exist before the base initViews runs and before toolbarView is
        // touched, otherwise the toolbar is not there to be found.
        setContentView(R.layout.activity__licenses);
        super.initViews();

        UiHelper.setSystemBarTheme(this, false);

        toolbarView.setTitle(R.string.customerServiceActivity_license);
        // The back button calls the overridden finish, so the exit animation plays here too.
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar back click");
                CustomerServiceLicensesActivity.this.finish();
            }
        });
    }

    @Override
    public void initFragments() {
        super.initFragments();

        FragmentManager fragmentManager = getSupportFragmentManager();

        // After a configuration change the fragment manager restores the fragment that was already
        // in the container, and checking first keeps a second copy from being added on top.
        Fragment f = fragmentManager.findFragmentById(R.id.licensesActivity_fragmentContainer);
        if (f == null) {
            LibsBuilder builder = new LibsBuilder()
                    .withLicenseShown(true);

            Fragment fragment = builder.supportFragment();

            fragmentManager.beginTransaction().add(
                    R.id.licensesActivity_fragmentContainer, fragment).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the base finish, so it applies to this activity's closing transition.
        ActivityAnimationUtils.finishActivityOutRight(this);
    }
}
