/*
 * Hub screen that lists the discount kinds a customer can open and optionally lets them type in an
 * invitation code. onCreate makes a DiscountActiveModel with this activity as its observer.
 * updateViews builds the toolbar, the code entry area and the discount rows, then starts loading
 * the referral code. The results come back through onTaskStarted, onTaskSucceeded and
 * onTaskFailed, told apart by C.tasks ids. A voucher or loyalty row opens
 * ProfileDiscountListActivity with that type. The referral row opens the referral screen, waiting
 * for the code to load first if needed. While the keyboard is open, the discount list is swapped
 * for the submit buttons fragment whose positive button applies the code.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.referral.ReferralCodeDto;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DiscountActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral.LoadReferralCodeResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral.ReferralCodeResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.SubmitButtonsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class ProfileDiscountsActivity extends BaseFragmentActivity
        implements ActiveModel.Observer,
        SubmitButtonsFragment.OnClickListener {

    @FindView
    protected ConstraintLayout baseLayout;
    @FindView
    protected GradientToolbarView toolbarView;
    @FindView
    protected LinearLayout discountListLayout;
    @FindView
    protected LinearLayout enterCodeLayout;
    @FindView
    protected CustomFontEditText enterCodeEditText;
    @FindView
    protected CustomFontTextView enterCodeDescTextView;
    @FindView
    protected View enterCodeEditTextDivider;
    @FindView
    protected FragmentContainerView submitButtonsFragmentContainer;

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected ActionExecutor actionExecutor;
    /**
     * The classes to launch come from injection rather than literals, so
     * startReferralProgramActivity and startDiscountListActivity start whatever subclass the scope
     * supplies.
     */
    @Inject
    protected Class<? extends ProfileReferralProgramActivity> profileReferralProgramActivityClass;
    @Inject
    protected Class<? extends ProfileDiscountListActivity> profileDiscountListActivityClass;

    private SubmitButtonsFragment submitButtonsFragment;

    private DiscountActiveModel discountActiveModel;

    private ReferralCodeDto referralCode;

    /**
     * When true, onNegativeButtonClick empties the code field. onPositiveButtonClick sets it to
     * false, so a code just sent survives the keyboard closing (onHideKeyboard calls
     * onNegativeButtonClick) and stays visible beside a not-found error. It becomes true again the
     * next time the keyboard opens while the list is visible.
     */
    private boolean isClearInvitationCode = true;
    /**
     * Set when the referral row is tapped before the code has loaded; a successful load (task C.tasks.LOAD_REFERRAL_CODE)
     * then opens the referral screen.
     */
    private boolean openReferralProgramActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        discountActiveModel = new DiscountActiveModel();
        // The observer registered here is removed in onDestroy; the two calls form a pair over the
        // activity's life.
        discountActiveModel.registerObserver(this);
    }

    @Override
    public void initViews() {
        Logger.INSTANCE.d("initViews()");
        setContentView(R.layout.activity__profile_discounts);
        super.initViews();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        // updateViews and the keyboard handlers use this fragment; findFragmentById gives null if
        // the layout has no R.id.submit_buttons_fragment.
        submitButtonsFragment =
                (SubmitButtonsFragment) getSupportFragmentManager().findFragmentById(R.id.submit_buttons_fragment);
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
                onBackPressed();
            }
        });

        // customerType is not declared in this class and comes from the base activity; it also
        // picks the settings and goes into every launched intent.
        enterCodeEditText.setCustomerType(customerType);
        updateEnterCodeLayout();
        addDiscountViews();

        submitButtonsFragment.setPositiveButtonText(getString(R.string.profileDiscountsActivity_applyButton));
        submitButtonsFragment.setVisibilityNegativeButtonImageView(false);
        submitButtonsFragment.setVisibilityPositiveButtonImageView(false);

        // The code is loaded ahead of any tap so the referral row can usually open at once;
        // onTaskSucceeded stores it in referralCode.
        discountActiveModel.loadReferralCode();
    }

    @Override
    public void onDestroy() {
        Logger.INSTANCE.d("onDestroy()");
        discountActiveModel.unregisterObserver(this);
        // The model is released only when the activity is really finishing; a destroy without
        // finishing just detaches the observer.
        if (isFinishing()) {
            discountActiveModel.release();
        }
        super.onDestroy();
    }

    private void updateEnterCodeLayout() {
        // The settings are fetched synchronously. Null settings, or canEnterReferralCode false,
        // hide the entry area and register none of the listeners below.
        BookingSettings bookingSettings = actionExecutor.execute(
                new GetBookingSettingsAction(customerType));
        if (bookingSettings != null && bookingSettings.canEnterReferralCode) {
            enterCodeLayout.setVisibility(View.VISIBLE);
            // The keyboard's Done key does the same thing as the apply button.
            enterCodeEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPositiveButtonClick();
                    return true;
                }
                return false;
            });
            enterCodeEditText.addTextChangedListener(new TextChangedAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    // Any edit restores the normal description text and divider color, removing an
                    // error shown by setEditTextErrorState or by an empty submit.
                    setEditTextDefaultState();
                }
            });
            // The keyboard state is guessed on every layout pass from the part of the root view's
            // height not covered by the visible frame. Example: a root 2000 px high with a visible
            // bottom of 1200 leaves 800 px, more than 300 (15%), so the keyboard counts as shown.
            // A bottom of 1950 leaves 50, so it counts as hidden. onHideKeyboard, and with it
            // onNegativeButtonClick, therefore runs on each layout pass while the keyboard is
            // closed.
            baseLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                baseLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = baseLayout.getRootView().getHeight();

                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight <= screenHeight * 0.15) {
                    onHideKeyboard();
                } else {
                    onShowKeyboard();
                }
            });
        } else {
            hideEnterCodeLayout();
        }
    }

    public void addDiscountViews() {
        BookingSettings bookingSettings = actionExecutor.execute(
                new GetBookingSettingsAction(customerType));

        // Without settings, no voucher or loyalty rows are added and only the referral row can
        // appear.
        DiscountSettings discountSettings = bookingSettings != null ? bookingSettings.discountSettings : null;

        ArrayList<DiscountType> discountTypes = new ArrayList<>();
        // The referral row needs a RETAIL customer and the "REFERRAL_PROGRAM_ENABLED" preference,
        // which counts as true when unset. Rows appear in this order: referral, vouchers, loyalty
        // cards.
        if (customerType == CustomerType.RETAIL
                && prefs.getBoolean("REFERRAL_PROGRAM_ENABLED", true)) {
            discountTypes.add(DiscountType.REFERRAL_PROGRAM);
        }
        if (discountSettings != null && discountSettings.vouchersUsed) {
            discountTypes.add(DiscountType.VOUCHER);
        }
        if (discountSettings != null && discountSettings.loyaltyCardsUsed) {
            discountTypes.add(DiscountType.LOYALTY_CARD);
        }

        // Clearing first keeps repeated calls from stacking duplicate rows.
        discountListLayout.removeAllViews();

        for (DiscountType discountType : discountTypes) {
            View childView = View.inflate(this, R.layout.layout__item_profile_discount, null);
            // The tag lets findViewWithTag find the referral row again, to hide its spinner when
            // the load finishes.
            childView.setTag(discountType);

            TextView textView = childView.findViewById(R.id.profileDiscountItemLayout_textView);
            // Only the three types handled by the switch are ever added above, so titleId is
            // always replaced before use.
            int titleId = 0;
            switch (discountType) {
                case REFERRAL_PROGRAM:
                    titleId = R.string.profileDiscountsActivity_inviteFriends;
                    break;
                case LOYALTY_CARD:
                    titleId = R.string.profileDiscountsActivity_loyaltyCards;
                    break;
                case VOUCHER:
                    titleId = R.string.profileDiscountsActivity_vouchers;
                    break;
            }
            textView.setText(titleId);

            childView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    if (discountType == DiscountType.REFERRAL_PROGRAM) {
                        // Without a loaded code, a spinner is shown on the row and a load is
                        // started; the screen opens when task C.tasks.LOAD_REFERRAL_CODE succeeds.
                        if (referralCode != null) {
                            startReferralProgramActivity();
                        } else {
                            openReferralProgramActivity = true;
                            // The row's arrow gives way to a spinner until onTaskSucceeded or
                            // cancelPendingReferralOpen resets it.
                            updateProgressBarVisibility(view, true);
                            discountActiveModel.loadReferralCode();
                        }
                    } else {
                        startDiscountListActivity(discountType);
                    }
                }
            });

            discountListLayout.addView(childView);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the row's size unchanged while the arrow and the spinner
     * trade places.
     */
    private void updateProgressBarVisibility(View view, boolean isShowed) {
        view.findViewById(R.id.profileDiscountItemLayout_arrowImageView)
                .setVisibility(isShowed ? View.INVISIBLE : View.VISIBLE);

        view.findViewById(R.id.profileDiscountItemLayout_progressBar)
                .setVisibility(isShowed ? View.VISIBLE : View.INVISIBLE);
    }

    private void startReferralProgramActivity() {
        Intent intent = new Intent();
        intent.setClass(this, profileReferralProgramActivityClass);
        // Both callers reach this only after referralCode has been set by a successful load.
        intent.putExtra("REFERRAL_CODE", referralCode);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivity(intent);
        ActivityAnimationUtils.startActivityInLeft(this);
    }

    private void startDiscountListActivity(DiscountType discountType) {
        Intent intent = new Intent();
        intent.setClass(this, profileDiscountListActivityClass);
        intent.putExtra("DISCOUNT_TYPE", discountType);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivity(intent);
        ActivityAnimationUtils.startActivityInLeft(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, a visible code entry area also gets the cancel behavior: the
        // field is cleared if isClearInvitationCode is set, and it loses focus.
        if (enterCodeLayout.getVisibility() == View.VISIBLE) {
            onNegativeButtonClick();
        }
    }

    // DISCOUNT LAYOUT
    private void onHideKeyboard() {
        discountListLayout.setVisibility(View.VISIBLE);
        submitButtonsFragmentContainer.setVisibility(View.GONE);

        // Closing the keyboard acts as a cancel, clearing the field unless a code was just
        // submitted.
        onNegativeButtonClick();
    }

    private void onShowKeyboard() {
        // Only the first pass with the keyboard open sees the list still visible; the passes after
        // that leave the flag alone.
        if (discountListLayout.getVisibility() == View.VISIBLE) {
            isClearInvitationCode = true;
        }
        discountListLayout.setVisibility(View.GONE);
        submitButtonsFragmentContainer.setVisibility(View.VISIBLE);
        submitButtonsFragment.onKeyboardShowEventHandled();
    }

    // SUBMIT BUTTONS FRAGMENT
    @Override
    public void onPositiveButtonClick() {
        String invitationCode = enterCodeEditText.getText().toString();
        // An empty field sends no request and only shows an error: the field animation, the error
        // divider color, and the description hidden.
        if (StringUtils.isNotEmpty(invitationCode)) {
            isClearInvitationCode = false;
            discountActiveModel.applyInvitationCode(invitationCode);
        } else {
            UiHelper.startErrorEditTextAnimation(enterCodeEditText, enterCodeEditText);
            enterCodeEditTextDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.error_color));
            enterCodeDescTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNegativeButtonClick() {
        if (isClearInvitationCode) {
            enterCodeEditText.getText().clear();
        }
        enterCodeEditText.clearFocus();
        submitButtonsFragment.onBackEventHandled();
    }

    // MODEL CALLBACKS
    @Override
    public void onTaskStarted(int taskId) {
        // C.tasks.APPLY_INVITATION_CODE: apply referral code
        if (taskId == C.tasks.APPLY_INVITATION_CODE) {
            // Only applying a code shows the blocking dialog; the background load shows nothing
            // except the row spinner after a tap.
            showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int taskId) {
        // C.tasks.LOAD_REFERRAL_CODE: load referral code, C.tasks.APPLY_INVITATION_CODE: apply referral code
        if (taskId == C.tasks.LOAD_REFERRAL_CODE) {
            LoadReferralCodeResponse response = (LoadReferralCodeResponse) actionResult.value;
            // Only an OK status replaces referralCode. A non-OK status keeps any earlier code and
            // only ends a pending tap.
            if (response.status == ResponseStatus.OK) {
                referralCode = response.referralCode;
                // A pending row tap is finished here: the spinner is hidden, the flag is reset,
                // and the referral screen opens.
                if (openReferralProgramActivity) {
                    openReferralProgramActivity = false;
                    updateProgressBarVisibility(
                            discountListLayout.findViewWithTag(DiscountType.REFERRAL_PROGRAM),
                            false);
                    startReferralProgramActivity();
                }
            } else {
                cancelPendingReferralOpen();
            }
        } else if (taskId == C.tasks.APPLY_INVITATION_CODE) {
            dismissProgressDialog();

            ReferralCodeResponse referralCodeResponse = (ReferralCodeResponse) actionResult.value;
            ResponseStatus status = referralCodeResponse.status;

            // OK hides the entry area and shows the server message as a success dialog.
            // REFERRAL_CODE_NOT_FOUND shows an inline error naming the code returned. Any other
            // status shows the server's error message.
            if (status == ResponseStatus.OK) {
                hideEnterCodeLayout();
                AppUtils.showMessageFragment(
                        this,
                        0,
                        getString(R.string.profileDiscountsActivity_promocode_successDialogTitle),
                        referralCodeResponse.message,
                        customerType);
            } else if (status == ResponseStatus.REFERRAL_CODE_NOT_FOUND) {
                setEditTextErrorState(
                        getString(R.string.profileDiscountsActivity_referralCodeNotFound,
                                referralCodeResponse.referralCode));
            } else {
                showMessageFragment(referralCodeResponse.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult actionResult, int taskId) {
        // A failed apply gets feedback here; a failed load only ends a pending row tap.
        if (taskId == C.tasks.APPLY_INVITATION_CODE) {
            dismissProgressDialog();
            // The connection problem is handled by AppUtils.onCheckWsConnectionProblem; the typed
            // code stays in the field because isClearInvitationCode is still false.
            AppUtils.onCheckWsConnectionProblem(this, actionResult, customerType);
        } else if (taskId == C.tasks.LOAD_REFERRAL_CODE) {
            cancelPendingReferralOpen();
        }
    }

    private void cancelPendingReferralOpen() {
        // This does nothing unless a referral row tap is waiting, so background load failures
        // leave the rows untouched.
        if (openReferralProgramActivity) {
            openReferralProgramActivity = false;
            updateProgressBarVisibility(
                    discountListLayout.findViewWithTag(DiscountType.REFERRAL_PROGRAM),
                    false);
        }
    }

    private void setEditTextErrorState(String message) {
        enterCodeDescTextView.setVisibility(View.VISIBLE);
        enterCodeDescTextView.setText(message);
        enterCodeDescTextView.setTextColor(ContextCompat.getColor(this, R.color.error_color));
        enterCodeEditTextDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.error_color));
    }

    private void setEditTextDefaultState() {
        enterCodeDescTextView.setVisibility(View.VISIBLE);
        enterCodeDescTextView.setText(R.string.profileDiscountsActivity_promocode_msg);
        enterCodeDescTextView.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
        enterCodeEditTextDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.divider));
    }

    private void hideEnterCodeLayout() {
        enterCodeLayout.setVisibility(View.GONE);

        // With the entry area gone, the list loses its bottom constraint and is pinned under the
        // toolbar so it moves up into the freed space. This applies both when entry is not allowed
        // and after a code is applied successfully.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(baseLayout);
        constraintSet.clear(R.id.profileDiscountsActivity_discountListLayout, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.profileDiscountsActivity_discountListLayout, ConstraintSet.TOP, R.id.toolbar,
                ConstraintSet.BOTTOM);
        constraintSet.applyTo(baseLayout);
    }
}
