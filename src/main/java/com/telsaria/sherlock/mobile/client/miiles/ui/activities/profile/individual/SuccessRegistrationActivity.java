/*
 * Success screen showing a circular profile avatar and a continue button that closes with
 * RESULT_OK. Each time the screen resumes, the progress bar resets to 0. After 500 ms the phone
 * placeholder animates, and after another 1,000 ms the bar climbs by one every PROGRESS_DELAY ms
 * until it reaches 100. onPause removes every pending callback, so the sequence stops and starts
 * again from zero on the next resume.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CirclePhonePlaceholder;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public class SuccessRegistrationActivity extends BaseFragmentActivity {

    /**
     * Milliseconds between progress steps. 100 steps of 5 ms give a fill time of at least half a
     * second.
     */
    protected static final int PROGRESS_DELAY = 5;

    @FindView
    protected BottomButton continueButton;

    @FindView
    protected CirclePhonePlaceholder placeholderImageView;
    @FindView
    protected ProgressBar progressBar;
    @FindView
    protected ImageView avatarImageView;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, and
     * every posted step runs on that thread.
     */
    protected Handler handler = new Handler();

    @Override
    public void initViews() {
        setContentView(R.layout.activity__success_registration);
        super.initViews();

        avatarImageView.setImageBitmap(UiHelper.getCircleBitmap(R.drawable.ic_profile_individual));
        continueButton.setBackgroundResource(R.drawable.selector__success_registration_button);

        continueButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Continue button click: back with result - OK");
                setResult(RESULT_OK);
                finish();
            }
        });
        continueButton.setCustomerType(CustomerType.RETAIL);
    }

    @Override
    public void onResume() {
        super.onResume();
        progressBar.setProgress(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                placeholderImageView.animatePhone();
                handler.postDelayed(animationRunnable, 1000);
            }
        }, 500);
    }

    @Override
    public void onPause() {
        // A null token removes every pending callback and message, so both the delayed start and
        // the progress loop stop.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    protected Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            int progress = progressBar.getProgress();
            // At 100 the chain ends by returning without posting again; the removeCallbacks call
            // also drops any copy of this runnable that is still queued.
            if (progress >= 100) {
                handler.removeCallbacks(animationRunnable);
                return;
            }
            progressBar.setProgress(++progress);
            handler.postDelayed(animationRunnable, PROGRESS_DELAY);
        }
    };
}
