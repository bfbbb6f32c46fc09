/*
 * Shows the user's referral code, taken from the launching intent, and lets them share it through
 * the system chooser. If the code's status does not allow sharing, a message explains why. When a
 * preference flag is on and the code has been used at least once, two tabs appear and a statistics
 * fragment is added once. Switching tabs slides the fragment container by changing constraints and
 * fades the share panel in or out. updateViews relies on the injected prefs and the looked-up
 * views being set before it runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.tabs.TabLayout;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.referral.ReferralCodeDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.referral.ReferralCodeStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ReferralProgramStatisticsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class ProfileReferralProgramActivity extends BaseFragmentActivity {
    /**
     * Filled from ChinaAppScope by the companion injection class.
     */
    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected SharedPreferences prefs;

    @FindView
    protected GradientToolbarView toolbarView;
    @FindView
    protected CustomFontTextView inviteFriendDescTextView;
    @FindView
    protected CustomFontTextView shareCodeTextView;
    @FindView
    protected ConstraintLayout shareLayout;
    @FindView
    protected AppCompatImageView shareButton;
    @FindView
    protected TabLayout tabLayout;
    @FindView
    protected FrameLayout fragmentContainer;

    /**
     * Null when the intent has no "REFERRAL_CODE" extra. updateViews then sets up only the
     * toolbar.
     */
    protected ReferralCodeDto referralCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so the field is set before any base-class work
        // that runs during creation. A missing extra gives null, and an extra of another type
        // throws ClassCastException.
        referralCode = (ReferralCodeDto) getIntent().getSerializableExtra("REFERRAL_CODE");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        Logger.INSTANCE.d("initViews()");
        // The layout is set before super.initViews, so any lookup that runs after this point finds
        // this screen's ids.
        setContentView(R.layout.activity__profile_referral_program);
        super.initViews();
    }

    @Override
    public void finish() {
        Logger.INSTANCE.d("finish");
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    public void updateViews() {
        super.updateViews();
        Logger.INSTANCE.d("updateViews()");
        UiHelper.setSystemBarTheme(this, false);
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("toolbar: back");
                // Going through onBackPressed makes the toolbar button behave like the system back
                // key.
                onBackPressed();
            }
        });
        if (referralCode != null) {
            // Statistics need both the preference flag and a usage count above zero.
            if (isStatisticsAvailable()) {
                initTabLayout();
                // After the activity is recreated, the fragment manager restores the fragment
                // already in the container, and this check stops a second copy from being added.
                // commitAllowingStateLoss avoids the IllegalStateException that commit throws once
                // state has been saved.
                if (getSupportFragmentManager().findFragmentById(R.id.profileReferralProgramActivity_fragmentContainer) == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.profileReferralProgramActivity_fragmentContainer, ReferralProgramStatisticsFragment.newInstance(referralCode))
                            .commitAllowingStateLoss();
                }
            }

            shareCodeTextView.setText(referralCode.code);
            // Tapping the code forwards to the share button only while that button is enabled. The
            // button is disabled when the statistics tab finishes fading the share panel out, so
            // taps on the code do nothing then.
            shareCodeTextView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    if (shareButton.isEnabled()) {
                        shareButton.callOnClick();
                    }
                }
            });
            shareButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    // The status is read at click time from the current referralCode object.
                    ReferralCodeStatus status = referralCode.status;
                    // Only an ACTIVE code opens the chooser, with the subject and message taken
                    // from the DTO.
                    if (status == ReferralCodeStatus.ACTIVE) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, referralCode.subject);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, referralCode.message);
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.profileReferralProgram_inviteFriends_shareTitle)));
                    } else {
                        String message;
                        if (status == ReferralCodeStatus.BANNED) {
                            message = getString(R.string.profileReferralProgram_codeBanned, referralCode.code);
                        } else if (status == ReferralCodeStatus.EXPIRED) {
                            message = getString(R.string.profileReferralProgram_codeExpired, referralCode.code);
                        } else {
                            message = getString(R.string.profileReferralProgram_codeUsed, referralCode.code);
                        }
                        showMessageFragment(message);
                    }
                }
            });
        }
    }

    private void initTabLayout() {
        tabLayout.setVisibility(View.VISIBLE);
        // The share tab goes in at position 0 and is selected as it is added. The statistics tab
        // is at position 1.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.profileReferralProgram_shareTab), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.profileReferralProgram_statisticsTab));
        // The listener is attached after the tabs are added, so the first selection does not run
        // the animation. Selecting position 1 shows statistics, and any other position hides them.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                animateStatisticsLayout(tab.getPosition() == 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private boolean isStatisticsAvailable() {
        // The default is false, so an unset flag hides the tabs. For example, the flag on and
        // usageCount 0 still gives false.
        return prefs.getBoolean("SHOW_REFERRAL_CODE_USAGE_COUNT", false) && referralCode.usageCount > 0;
    }

    private void animateStatisticsLayout(boolean show) {
        // This assumes the toolbar's direct parent is the root ConstraintLayout that also holds
        // the fragment container and the tabs. Otherwise the cast throws ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) toolbarView.getParent();
        ConstraintSet moveStartConstraintSet = new ConstraintSet();
        // First, the edge that will move is freed and applied at once, before the transition
        // starts.
        moveStartConstraintSet.clone(rootLayout);
        if (show) {
            moveStartConstraintSet.clear(R.id.profileReferralProgramActivity_fragmentContainer, ConstraintSet.BOTTOM);
        } else {
            moveStartConstraintSet.clear(R.id.profileReferralProgramActivity_fragmentContainer, ConstraintSet.TOP);
        }
        moveStartConstraintSet.applyTo(rootLayout);
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new OvershootInterpolator(1.0f));
        long animationDuration = 800;
        changeBounds.setDuration(animationDuration);
        // Constraint changes applied after this call are animated over 800 ms with an overshoot
        // interpolator of tension 1.0.
        TransitionManager.beginDelayedTransition(rootLayout, changeBounds);

        ConstraintSet moveEndConstraintSet = new ConstraintSet();
        moveEndConstraintSet.clone(rootLayout);
        if (show) {
            // Showing ties the container's top to the tabs' bottom, so it sits below the tabs.
            // Hiding ties the container's bottom to the tabs' bottom instead.
            moveEndConstraintSet.connect(R.id.profileReferralProgramActivity_fragmentContainer, ConstraintSet.TOP, R.id.profileReferralProgramActivity_tabLayout, ConstraintSet.BOTTOM);
        } else {
            moveEndConstraintSet.connect(R.id.profileReferralProgramActivity_fragmentContainer, ConstraintSet.BOTTOM, R.id.profileReferralProgramActivity_tabLayout, ConstraintSet.BOTTOM);
        }
        moveEndConstraintSet.applyTo(rootLayout);

        float alpha = show ? 0 : 1;
        // The share panel fades out in 250 ms when statistics appear, and fades back in over the
        // full 800 ms when they are hidden.
        long duration = show ? 250 : animationDuration;
        shareLayout.animate().alpha(alpha).setInterpolator(new LinearInterpolator()).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The button changes state only when the fade ends. When returning to the share
                // tab, it stays disabled until the 800 ms fade-in completes.
                shareButton.setEnabled(!show);
            }
        }).start();
    }
}
