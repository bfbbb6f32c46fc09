/*
 * Shows the post-trip survey as a modal screen. It reads a SurveyContext that is shared through
 * the StorageBean under "SURVEY_CONTEXT" and fills in the driver photo, a trip summary, a star
 * rating, optional feedback text and tip choices, then submits them through JobHistoryModel. The
 * complaint, tip confirmation and survey confirmation run as model tasks, and their results come
 * back through the ActiveModel.Observer callbacks; a confirmed tip leads on to confirmSurvey,
 * which either hands the context to SurveyActivity or opens the first question screen. Side
 * screens replace this fragment in the activity container on the back stack, so its view is
 * rebuilt on return, and the shown flag stops the intro animation from playing twice. The rating
 * and the tip availability check decide whether the feedback or the tips section is visible and
 * where the left action button leads.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.OnOneEditorActionAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.PriceDetailType;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.TipsDto;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SurveyActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.BookingFeedbackModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.RoundedTransformation;
import com.telsaria.taxidroid.client.miiles.R;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Observes its own JobHistoryModel for task results. It listens to the fragment manager's back
 * stack only after confirmSurvey has opened the questionnaire.
 */
public class SurveyModalFragment extends BaseModalFragment implements ActiveModel.Observer, FragmentManager.OnBackStackChangedListener {

    /**
     * Start delays in milliseconds for the staggered intro played from onResume. Each view
     * animates for ANIMATION_DURATION, so with tips available the last views start at 1300 ms and
     * finish at 1600 ms.
     */
    private static final int ANIMATION_DELAY_INITIAL = 400;
    private static final int ANIMATION_DELAY_STEP_2 = 700;
    private static final int ANIMATION_DELAY_STEP_3 = 1000;
    private static final int ANIMATION_DELAY_STEP_4 = 1300;
    private static final int ANIMATION_DURATION = 300;
    private static final LinearOutSlowInInterpolator TEXT_TRANSLATION_INTERPOLATOR = new LinearOutSlowInInterpolator();

    /**
     * Back-stack name that onBackStackChanged treats as the signal to cancel the survey. Entries
     * that this fragment pushes itself carry no name.
     */
    public static final String BACK_STACK_ENTRY_NAME = "SURVEY";

    @FindView
    protected ImageView closeButtonImageView;

    @FindView
    protected TextView tripInfoTextView;

    @FindView
    protected TextView tipButton;

    @FindView
    protected LinearLayout feedbackLayout;

    @FindView
    protected LinearLayout tipsLayout;

    @FindView
    protected CustomerTypeButton positiveButton;

    @FindView
    protected ScrollView scrollLayout;

    @FindView
    protected TextView leftActionButton;

    @FindView
    protected TextView rightActionButton;

    @FindView
    protected ImageView driverImageView;

    @FindView
    protected TextView tipMessageTextView;

    @FindView
    protected LinearLayout actionButtonLayout;

    @FindView
    protected ScaleRatingBar journeyRateRatingBar;

    @FindView
    protected ScaleRatingBar journeyRateRatingBarFilled;

    @FindView
    protected CustomFontEditText feedbackEditText;

    @FindView
    protected CustomFontEditText enterTipValueEditText;

    @FindView
    protected LinearLayout tipAmountRangeLayout;

    /**
     * Hint animations played on the two stacked rating bars after the intro and when Submit is
     * pressed with no rating. They are loaded in prepareToAnimate on first display, or in
     * onViewCreated when the view is rebuilt, so they are set before either use.
     */
    protected Animation emptyRateBarAnimation;
    protected Animation filledRateBarAnimation;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected StorageBean storageBean;

    @Inject
    protected ActionExecutor executor;

    /**
     * Set on the first onResume so that the intro offsets and animations are applied only once. A
     * view rebuilt after returning from a side screen keeps its laid-out positions.
     */
    @Retain
    protected boolean shown = false;
    /**
     * Created with the fragment. It is observed from onCreate until onDestroy and released only
     * when the activity is finishing.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Stores the customer type on the inherited customerType field rather than in arguments. The
     * submit path passes that field to confirmTips.
     */
    public static SurveyModalFragment newInstance(CustomerType customerType) {
        SurveyModalFragment fragment = new SurveyModalFragment();
        fragment.customerType = customerType;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers before any view exists so that task callbacks started from the submit button
        // reach this fragment. onDestroy unregisters it.
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Makes the window resize for the soft keyboard so the scroll view can bring the tip entry
        // field into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_survey, container, false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Animates size changes of the root's children, such as the feedback and tips sections
        // appearing when the rating changes. The cast requires the layout root to be a
        // RelativeLayout.
        final LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        RelativeLayout items = (RelativeLayout) getView();
        items.setLayoutTransition(transition);

        // Shared, mutable survey state. The handlers below write selectedTip and rating into this
        // same object, and the tips check can replace its tipsRange.
        final SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
        final BookingDetails bookingDetails = surveyContext.bookingDetails;

        closeButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Close button click");
                SurveyActivity activity = (SurveyActivity) getActivity();
                activity.cancelSurvey();
            }
        });

        final DateFormat sdf = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
        final Driver driver = bookingDetails.driver;

        // The photo is loaded from the cache directory under the driver's photoId and shown only
        // when the "SHOW_DRIVER_DETAILS" preference is true, which is the default. Otherwise the
        // default driver icon is used.
        if (driver.photoId != null && prefs.getBoolean("SHOW_DRIVER_DETAILS", true)) {
            Picasso.get()
                    .load(new File(getContext().getCacheDir(), driver.photoId.toString()))
                    .resize(AppUtils.dpToPx(64), AppUtils.dpToPx(64))
                    .centerCrop()
                    .placeholder(R.drawable.ic_driver_default)
                    .transform(new RoundedTransformation(AppUtils.dpToPx(28)))
                    .into(driverImageView);
        } else {
            driverImageView.setImageResource(R.drawable.ic_driver_default);
        }

        // Builds the summary as "done on <date>", then " to <address>" of the last stop for a
        // simple route, then "with <driver>". The driver part uses the driver's name when details
        // are shown and the vehicle name when they are hidden.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.surveyModalFragment_tripInfoDoneOnDate, sdf.format(bookingDetails.date)));

        RouteInfo info = bookingDetails.routeInfo;
        if (info != null && info.isSimpleRoute()) {
            Stop stop = bookingDetails.getStops().get(bookingDetails.getStops().size() - 1);
            sb.append(" ").append(getString(R.string.surveyModalFragment_tripInfoToAddress, stop.address.caption));
        }

        sb.append(getString(R.string.surveyModalFragment_tripInfoWithDriver,
                prefs.getBoolean("SHOW_DRIVER_DETAILS", true)
                        ? driver.name
                        : driver.getVehicleName()));
        tripInfoTextView.setText(sb.toString());

        // When no usable positive tip exists, the tips section stays hidden and the rating
        // listener below does nothing. That leaves the feedback section as laid out.
        if (isTipsNotAvailable(surveyContext)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            tipMessageTextView.setText(getString(R.string.surveyModalFragment_tipMessage, driver.name));
            tipButton.setText(R.string.surveyModalFragment_tipAddButton);

            updateTipAmountRangeLayout(surveyContext);

            tipButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Tip button click");
                    // Pre-fills the formatted value of the current tip, or leaves the field empty,
                    // and fades the field in.
                    enterTipValueEditText.setText(surveyContext.selectedTip != null ? surveyContext.selectedTip.tips.formattedValue : "");
                    enterTipValueEditText.setVisibility(View.VISIBLE);
                    enterTipValueEditText.animate().alpha(1).setDuration(300);
                }
            });

            enterTipValueEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // On focus the field switches to the plain numeric value of the selected
                        // tip, so the user edits a number and not a formatted price.
                        enterTipValueEditText.setText(surveyContext.selectedTip != null ? surveyContext.selectedTip.tips.value.toString() : "");
                        scrollLayout.smoothScrollTo(0, enterTipValueEditText.getBottom());
                    }
                }
            });

            enterTipValueEditText.setOnEditorActionListener(new OnOneEditorActionAdapter() {
                @Override
                public boolean onOneEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Acts only on the Done action with non-empty text. Returning false in every
                    // branch leaves the editor's default Done handling in place.
                    if (actionId == EditorInfo.IME_ACTION_DONE && StringUtils.isNotEmpty(enterTipValueEditText.getText().toString())) {

                        String tipStringValue = enterTipValueEditText.getText().toString();
                        try {
                            // Text that BigDecimal cannot parse, for example "3,50", is ignored
                            // and the current selection is kept.
                            new BigDecimal(tipStringValue);
                        } catch (NumberFormatException e) {
                            return false;
                        }

                        // Takes the amount of the last TOTAL entry in the booking's price details
                        // as the base for the new total.
                        PriceField totalAmount = null;
                        for (PriceDetails item : surveyContext.bookingDetails.price.priceDetails) {
                            if (item.type == PriceDetailType.TOTAL) {
                                totalAmount = item.amount;
                            }
                        }

                        // total price including the entered tip
                        String totalStringValue = totalAmount.value.add(new BigDecimal(tipStringValue)).toString();

                        // Both the tip and the new total are formatted with the booking's
                        // currencyFormat when it has one, otherwise with the app's priceFormat
                        // string. For example, a total of 20.00 with a tip of "3" gives a total
                        // string of "23.00" and a tip string of "3".
                        if (totalAmount.currencyFormat != null) {
                            surveyContext.selectedTip = new TipsDto(
                                    new PriceField(new BigDecimal(tipStringValue), String.format(totalAmount.currencyFormat, tipStringValue)),
                                    new PriceField(new BigDecimal(totalStringValue),
                                            String.format(totalAmount.currencyFormat, totalStringValue)));
                        } else {
                            surveyContext.selectedTip = new TipsDto(
                                    new PriceField(new BigDecimal(tipStringValue), getString(R.string.priceFormat, tipStringValue)),
                                    new PriceField(new BigDecimal(totalStringValue), getString(R.string.priceFormat, totalStringValue)));
                        }
                        // Rebuilds the preset chips so that the highlight matches the new
                        // selectedTip.
                        updateTipAmountRangeLayout(surveyContext);
                    }
                    return false;
                }
            });
        }

        // Layer 2 of the rating-bar layer list is the filled star. It is tinted green-or-other per
        // customer type: RETAIL uses the individual colour and every other type uses the corporate
        // colour.
        LayerDrawable origRateRatingBar = (LayerDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.journey_rate_rating_bar);
        final int filledRateColor = ContextCompat.getColor(getContext(), bookingDetails.customerType == CustomerType.RETAIL
                        ? R.color.individual_journey_rating_filled
                        : R.color.corporate_journey_rating_filled);
        Drawable filledDrawable = origRateRatingBar.getDrawable(2);
        // Before Lollipop the star is baked into a tinted bitmap. From Lollipop on, a colour
        // filter is set on the drawable itself. Both rating bars then share this one drawable.
        if (!AppUtils.isAndroidLollipop()) {
            filledDrawable = recolorStarDrawable(filledDrawable, filledRateColor);
        } else {
            filledDrawable.setColorFilter(filledRateColor, PorterDuff.Mode.SRC_ATOP);
        }
        journeyRateRatingBar.setFilledDrawable(filledDrawable);
        journeyRateRatingBarFilled.setFilledDrawable(filledDrawable);

        journeyRateRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                if (!isTipsNotAvailable(surveyContext)) {
                    // Ratings above 3 hide and clear the feedback text and show tips, so the left
                    // button offers feedback. Ratings of 3 or less hide tips and the tip field and
                    // reveal the feedback box, so the left button offers a tip. Each section is
                    // first reset to its start offset and alpha so that its fade-in can be
                    // replayed.
                    if (ratingBar.getRating() > 3.0f) {
                        feedbackLayout.setVisibility(View.GONE);
                        feedbackEditText.setTranslationY(AppUtils.dpToPx(24));
                        feedbackEditText.setAlpha(0);
                        feedbackEditText.setText("");
                        tipsLayout.setVisibility(View.VISIBLE);
                        tipsLayout.animate().translationY(0).setDuration(ANIMATION_DURATION).alpha(1).start();
                        leftActionButton.setText(R.string.surveyFragment_feedback);
                    } else {
                        tipsLayout.setTranslationY(-AppUtils.dpToPx(24));
                        tipsLayout.setAlpha(0);
                        tipsLayout.setVisibility(View.GONE);
                        enterTipValueEditText.setVisibility(View.GONE);
                        feedbackLayout.setVisibility(View.VISIBLE);
                        feedbackEditText.animate().alpha(1).translationY(0).setDuration(ANIMATION_DURATION).start();
                        leftActionButton.setText(R.string.surveyFragment_addTip);
                    }
                }
            }
        });

        leftActionButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                // Opens the feedback screen for a rating above 3, for no rating, or when tips are
                // unavailable. Only ratings from 0.5 to 3 with tips available open the tips
                // screen, which matches the label set by the rating listener.
                if (journeyRateRatingBar.getRating() > 3.0f
                        || journeyRateRatingBar.getRating() == 0
                        || isTipsNotAvailable(surveyContext)) {
                    startModalFragment(BookingFeedbackModalFragment.newInstance(bookingDetails));
                } else {
                    startModalFragment(new TipsModalFragment());
                }
            }
        });

        rightActionButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                startModalFragment(LostPropertyModalFragment.newInstance(bookingDetails));
            }
        });

        positiveButton.setButtonTextColor(ContextCompat.getColor(getActivity(), R.color.primary_text));
        positiveButton.setProgressBarColor(R.color.individual_primary_color);
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Submit button click");
                SurveyContext survey = (SurveyContext) storageBean.get("SURVEY_CONTEXT");

                // Rounds half-star ratings: 2.5 becomes 3 and 0.4 becomes 0. A rounded 0 replays
                // the rating hint animations and stops the submission.
                int rating = Math.round(journeyRateRatingBar.getRating());

                if (rating > 0) {
                    survey.rating = rating;
                } else {
                    startEmptyRatingBarAnimation();
                    startFilledRatingBarAnimation();
                    return;
                }

                // A complaint is sent only for non-blank feedback, and this does not block the tip
                // or survey steps that follow.
                if (StringUtils.isNotBlank(feedbackEditText.getText().toString())) {
                    Logger.INSTANCE.d("Creating complaint");
                    jobHistoryModel.createComplaint(bookingDetails, feedbackEditText.getText().toString());
                }

                // With a selected tip, the survey is confirmed only after onTaskSucceeded receives
                // an OK response for CONFIRM_TIPS. Without a tip it is confirmed at once.
                if (survey.selectedTip != null) {
                    jobHistoryModel.confirmTips(customerType, survey.bookingDetails.id, survey.selectedTip.tips);
                } else {
                    confirmSurvey(survey);
                }
            }
        });

        // On first display the views are moved to their intro start positions, which onResume then
        // animates back.
        if (!shown) {
            prepareToAnimate(surveyContext);
        } else {
            emptyRateBarAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation__fade_out_rating_bar);
            filledRateBarAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation__fade_in_rating_bar);
        }

    }

    /**
     * Replaces this fragment in the activity container with slide-up and slide-down animations for
     * both push and pop. The entry is added to the back stack with no name, so Back returns here
     * and rebuilds this view.
     */
    private void startModalFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom,
                R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom);
        transaction.replace(R.id.surveyActivity_fragmentContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Draws the tinted drawable into a new ARGB_8888 bitmap at its intrinsic size and wraps it, so
     * the tint is part of the pixels rather than a filter on the drawable.
     */
    private Drawable recolorStarDrawable(Drawable drawable, int color) {
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888); // this creates a MUTABLE bitmap
        final Canvas canvas = new Canvas(bitmap);

        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return new BitmapDrawable(getActivity().getResources(), bitmap);
    }

    /**
     * Tips count as available only when the range is non-empty, the payment is not paid in the
     * car, and at least one tip is above zero. As a side effect it narrows tipsRange to the
     * positive tips; for example, [0, 2, 5] becomes [2, 5] and the method returns false. When
     * every tip is zero the range is left unchanged and the method returns true.
     */
    private boolean isTipsNotAvailable(final SurveyContext surveyContext) {
        if (!ArrayUtils.isEmpty(surveyContext.tipsRange)) {
            if (!surveyContext.bookingDetails.paymentType.payInCar) {
                ArrayList<TipsDto> oldList = Lists.newArrayList(Iterables.filter(surveyContext.tipsRange, new Predicate<TipsDto>() {
                    @Override
                    public boolean apply(TipsDto tipDto) {
                        return tipDto.tips.value.compareTo(BigDecimal.ZERO) > 0;
                    }
                }));
                if (oldList.size() > 0) {
                    surveyContext.tipsRange = oldList;
                    return false;
                }
            }
        }
        return true;
    }

    private float getTextSize(@DimenRes int rate) {
        // Converts a dimension resource from pixels to sp by dividing by the scaled density.
        return getResources().getDimension(rate) / getResources().getDisplayMetrics().scaledDensity;
    }

    private void startEmptyRatingBarAnimation() {
        journeyRateRatingBar.startAnimation(emptyRateBarAnimation);
    }

    private void startFilledRatingBarAnimation() {
        // The filled bar is visible only while its fade runs and becomes invisible again when the
        // fade ends, so it briefly overlays the empty bar as a hint.
        filledRateBarAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                journeyRateRatingBarFilled.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                journeyRateRatingBarFilled.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        journeyRateRatingBarFilled.startAnimation(filledRateBarAnimation);
    }

    // --- LIFECYCLE METHODS --- //

    @Override
    public void onResume() {
        // Starts the intro only once. The start positions set in prepareToAnimate assume this runs
        // after onViewCreated with shown still false.
        super.onResume();

        if (!shown) {
            shown = true;
            animate();
        }
    }

    @Override
    public void onDestroy() {
        // Stops pending rating-bar animations before teardown so that their listeners do not fire
        // into a finished fragment.
        clearAnimation();

        jobHistoryModel.unregisterObserver(this);
        // The model is released only when the whole activity is finishing. Otherwise the observer
        // is simply detached.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        getFragmentManager().removeOnBackStackChangedListener(this);

        super.onDestroy();

        // Runs after super.onDestroy. When nothing is left on the back stack, the activity is
        // finished together with this screen.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    // --- ACTIONS --- //

    @Override
    public void onTaskStarted(int taskId) {
        // Progress is shown for the complaint (C.tasks.CREATE_COMPLAINT), the survey (C.tasks.CONFIRM_SURVEY) and the tips (C.tasks.CONFIRM_TIPS).
        if (taskId == C.tasks.CREATE_COMPLAINT
                || taskId == C.tasks.CONFIRM_SURVEY
                || taskId == C.tasks.CONFIRM_TIPS) {
            positiveButton.startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // A successful complaint leaves the progress indicator running, for the later survey or
        // tips result to stop. A non-OK complaint status is shown as a message.
        switch (taskId) {

            // complaint sent
            case C.tasks.CREATE_COMPLAINT:
                final BaseResponse complaintResponse = (BaseResponse) result.value;
                if (complaintResponse.status != ResponseStatus.OK) {
                    ((SurveyActivity) getActivity()).showMessageFragment(complaintResponse.errorMessage);
                }
                break;
            // survey confirmed
            case C.tasks.CONFIRM_SURVEY:
                positiveButton.stopProgress();
                break;
            case C.tasks.CONFIRM_TIPS:
                BaseResponse rateAndFeedbackResponse = (BaseResponse) result.value;
                // Only an OK response for task C.tasks.CONFIRM_TIPS moves on to confirmSurvey. Any other status
                // stops progress and shows the server message.
                if (rateAndFeedbackResponse.status == ResponseStatus.OK) {
                    confirmSurvey((SurveyContext) storageBean.get("SURVEY_CONTEXT"));
                } else {
                    positiveButton.stopProgress();
                    ((SurveyActivity) getActivity()).showMessageFragment(rateAndFeedbackResponse.errorMessage);
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.CONFIRM_SURVEY:
                positiveButton.stopProgress();
                break;
            // For these tasks a failure also goes through the connection-problem check. Task C.tasks.CONFIRM_SURVEY
            // only stops the progress.
            case C.tasks.CREATE_COMPLAINT:
            case C.tasks.CONFIRM_TIPS:
                positiveButton.stopProgress();
                onCheckWsConnectionProblem(result);
                break;
        }
    }

    // --- PRIVATE METHODS --- //

    private void confirmSurvey(SurveyContext surveyContext) {
        // With no questions, the context goes straight to SurveyActivity.submitSurvey with false.
        // Otherwise the first question screen, index 0, is pushed with horizontal slides, and the
        // back-stack listener is attached so that reaching the "SURVEY" entry cancels the survey.
        if (ArrayUtils.isEmpty(surveyContext.survey.questions)) {
            ((SurveyActivity) getActivity()).submitSurvey(surveyContext, false);
        } else {
            Logger.INSTANCE.i("confirmSurvey: open questionnaire screen");
            getFragmentManager().addOnBackStackChangedListener(this);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                    R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
            transaction.replace(R.id.surveyActivity_fragmentContainer,
                    BaseQuestionModalFragment.newInstance(0));
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager manager = getFragmentManager();
        int backStackEntryCount = manager.getBackStackEntryCount();
        // Looks only at the top entry. When it carries BACK_STACK_ENTRY_NAME, the listener removes
        // itself before cancelling, so the cancel happens at most once per attachment.
        if (backStackEntryCount > 0
                && BACK_STACK_ENTRY_NAME.equals(manager.getBackStackEntryAt(backStackEntryCount - 1).getName())) {
            manager.removeOnBackStackChangedListener(this);
            ((SurveyActivity) getActivity()).cancelSurvey();
        }
    }

    private void updateTipAmountRangeLayout(final SurveyContext surveyContext) {
        // Clears the chips and adds one per tip in tipsRange. Each chip carries its TipsDto as a
        // tag, and the chip equal to selectedTip gets the highlighted style.
        tipAmountRangeLayout.removeAllViews();
        for (TipsDto tip : surveyContext.tipsRange) {
            CustomFontTextView customFontTextView = (CustomFontTextView) View.inflate(getContext(), R.layout.layout__item_tips, null);
            customFontTextView.setText(tip.tips.formattedValue);
            customFontTextView.setTag(tip);
            // 2 - highlighted style of the selected tip, 4 - regular style
            customFontTextView.setFontTextStyle((surveyContext.selectedTip != null && surveyContext.selectedTip.equals(tip))
                    ? 2
                    : 4);
            customFontTextView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    // Resets every chip to the regular style before highlighting the tapped one,
                    // so that only one chip is marked.
                    for (int i = 0; i < tipAmountRangeLayout.getChildCount(); i++) {
                        CustomFontTextView fontTextView = (CustomFontTextView) tipAmountRangeLayout.getChildAt(i);
                        fontTextView.setFontTextStyle(4);
                    }
                    CustomFontTextView currentFontTextView = (CustomFontTextView) view;
                    currentFontTextView.setFontTextStyle(2);
                    surveyContext.selectedTip = (TipsDto) view.getTag();
                    enterTipValueEditText.setText(surveyContext.selectedTip.tips.formattedValue);
                    // Makes the chip focusable for a moment so that it takes focus from the tip
                    // field, then hides the keyboard. Focusing the field again later triggers its
                    // listener, which shows the plain value.
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                    view.setFocusableInTouchMode(false);

                    UiHelper.hideKeyboard(enterTipValueEditText);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 on each chip spreads the layout's spare space evenly among them.
            layoutParams.weight = 1;

            tipAmountRangeLayout.addView(customFontTextView, layoutParams);
        }
    }

    // --- ANIMATION --- //

    private void prepareToAnimate(final SurveyContext surveyContext) {
        // Moves the driver image left by 78 dp in pixels and the trip text right by the screen
        // width less 48, 78 and 16 dp. AnimationContext slides both back to 0.
        float driverImageTranslatedX = -AppUtils.dpToPx(64 + 14);
        driverImageView.setTranslationX(driverImageTranslatedX);
        float tripInfoTranslatedX = AppUtils.getScreenWidth() - AppUtils.dpToPx(24 + 24) - AppUtils.dpToPx(64 + 14) - AppUtils.dpToPx(16);
        tripInfoTextView.setTranslationX(tripInfoTranslatedX);

        // The tip message and button start transparent only when the tips section is shown, which
        // matches the fade branch in animate().
        if (!isTipsNotAvailable(surveyContext)) {
            tipMessageTextView.setAlpha(0);
            tipButton.setAlpha(0);
        }

        actionButtonLayout.setAlpha(0);
        journeyRateRatingBar.setAlpha(0);
        // Moves the submit button down by 72 dp in pixels so that it can slide back up into place.
        positiveButton.setTranslationY(AppUtils.dpToPx(44 + 28));

        // The rating hint animations are loaded here, or in onViewCreated after recreation, and
        // reused by both the intro and an empty submit.
        emptyRateBarAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation__fade_out_rating_bar);
        filledRateBarAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation__fade_in_rating_bar);
    }

    private void animate() {
        // The order of the intro depends on tips. Without tips it goes rating bar and action
        // buttons, then submit, then trip text, then photo. With tips it goes tip texts, then trip
        // text, then photo and rating bar, then the buttons. A ViewPropertyAnimator starts on its
        // own once configured, so only one explicit start() is needed.
        final SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");

        AnimationContext anim = new AnimationContext();

        if (isTipsNotAvailable(surveyContext)) {
            anim.journeyRatingBarAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_INITIAL);
            anim.actionButtonLayoutAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_INITIAL);
            anim.positiveButtonAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2);
            anim.driverNameTextAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_3);
            anim.driverImageAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_4).start();
        } else {
            tipMessageTextView.animate().alpha(1).setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_INITIAL);
            tipButton.animate().alpha(1).setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_INITIAL);
            anim.driverNameTextAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_2);
            anim.driverImageAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_3);
            anim.journeyRatingBarAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_3);
            anim.actionButtonLayoutAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_4);
            anim.positiveButtonAnimator.setDuration(ANIMATION_DURATION).setStartDelay(ANIMATION_DELAY_STEP_4);
        }
    }

    /**
     * Built in animate() after the views are bound. Its field initializers fetch each view's
     * animator and set the target values, and the constructor body then runs on those configured
     * animators.
     */
    public class AnimationContext {
        private ViewPropertyAnimator driverNameTextAnimator = tripInfoTextView.animate()
                .translationX(0)
                .setInterpolator(TEXT_TRANSLATION_INTERPOLATOR);
        private ViewPropertyAnimator driverImageAnimator = driverImageView.animate()
                .translationX(0f);
        private ViewPropertyAnimator journeyRatingBarAnimator = journeyRateRatingBar.animate()
                .alpha(1);
        private ViewPropertyAnimator actionButtonLayoutAnimator = actionButtonLayout.animate()
                .alpha(1);
        private ViewPropertyAnimator positiveButtonAnimator = positiveButton.animate()
                .translationY(0);

        public AnimationContext() {
            // When the rating bar finishes fading in, the empty-fade and filled-flash hints play
            // to draw attention to the stars.
            journeyRatingBarAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    startEmptyRatingBarAnimation();
                    startFilledRatingBarAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    private void clearAnimation() {
        // The null check covers a view that was never bound. The view animator is cancelled and
        // both bars' view animations are cleared.
        if (this.journeyRateRatingBar != null) {
            this.journeyRateRatingBar.animate().cancel();
            this.journeyRateRatingBar.clearAnimation();
            this.journeyRateRatingBarFilled.clearAnimation();
        }
    }

}
