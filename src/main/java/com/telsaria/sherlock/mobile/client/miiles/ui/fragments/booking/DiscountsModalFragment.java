/*
 * Hosts a full-height modal where the user types one discount code or removes the discount the job
 * already holds. onCreate works out which discount the job carries, onViewCreated shows it with a
 * remove button or leaves the field open, and submitting (button or keyboard Done) hands the code
 * to a DiscountActiveModel whose task callbacks drive every later step. The job, customer type,
 * chosen discount type and settings survive recreation through the retained fields, while loyalty
 * cards are reloaded on each start. The outcome reaches the host activity only through its result
 * intent, which carries the edited job.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddLoyaltyCardAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddPromoCodeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddVoucherAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetDiscountSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DiscountActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateDiscountResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidatePromoCodeResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateVoucherResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Modal fragment for entering a discount code. One code runs through a chain of checks: promo code
 * (task C.tasks.VALIDATE_PROMO_CODE), then voucher (task C.tasks.VALIDATE_VOUCHER), then a local loyalty card match, then a check of all
 * discounts (task C.tasks.VALIDATE_DISCOUNTS). The activity finishes with RESULT_OK only when that last check succeeds.
 */
@Producer
public class DiscountsModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    /**
     * Filled by the static injection in the static block below; newInstance relies on it being set
     * before the first call.
     */
    @Inject
    protected static Provider<DiscountsModalFragment> provider;

    /**
     * Injected per instance; its execute calls return their result synchronously, as onCreate and
     * onStart use them.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Booking context that the Add*Action calls change in place and that saveAndCloseFragment
     * returns to the activity.
     */
    @Retain
    protected JobContext job;
    @Retain
    protected CustomerType customerType;
    /**
     * Kind of discount currently held or last stored on the job, or null when there is none; it
     * decides which discount a remove click or a failed combined check clears.
     */
    @Retain
    protected DiscountType discountType;
    @Retain
    protected DiscountSettings discountSettings;

    protected CustomFontEditText promoCodeEditText;
    protected CustomFontTextView discountDescriptionTextView;
    protected AppCompatTextView removeButton;
    protected CustomFontTextView errorTextView;

    /**
     * Runs the validation tasks and reports start, success and failure back through the
     * ActiveModel.Observer methods of this fragment.
     */
    private DiscountActiveModel discountActiveModel = new DiscountActiveModel();

    /**
     * Used only as a local fallback, when both the promo-code and the voucher checks reject the
     * entered code.
     */
    protected List<LoyaltyCard> loyaltyCards;

    static {
        // Runs when the class loads, so the provider is assigned before any caller reaches
        // newInstance.
        MetaHelper.injectStatic(DiscountsModalFragment.class);
    }

    /**
     * Builds the fragment through the injected provider rather than a constructor; job must not be
     * null, since onCreate reads its discount fields straight away.
     */
    public static DiscountsModalFragment newInstance(CustomerType customerType, JobContext job) {
        DiscountsModalFragment fragment = provider.get();

        fragment.customerType = customerType;
        fragment.job = job;

        return fragment;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.layout__booking_details_add_discount;
    }

    @Override
    public String getTitleText() {
        // Empty here because onViewCreated sets the title text and style directly on the title
        // view.
        return "";
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Continue button click");
        // Every submission starts as a promo-code check; the voucher and loyalty-card attempts
        // happen only as fallbacks in onTaskSucceeded.
        validateDiscount(
                DiscountType.PROMO_CODE,
                promoCodeEditText.getText().toString()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        discountSettings = actionExecutor.execute(new GetDiscountSettingsAction(customerType));

        // If the job holds several discounts, the order of these checks makes promo code win over
        // voucher, and voucher over loyalty card.
        if (job.promoCode != null) {
            discountType = DiscountType.PROMO_CODE;

        } else if (job.voucher != null) {
            discountType = DiscountType.VOUCHER;

        } else if (job.loyaltyCard != null) {
            discountType = DiscountType.LOYALTY_CARD;

        } else {
            discountType = null;
        }

        // Paired with the unregister call in onDestroy so the model stops reporting to a destroyed
        // fragment.
        discountActiveModel.registerObserver(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Re-read on every start, so the local card match in onTaskSucceeded sees the cards
        // available at that moment.
        loyaltyCards = actionExecutor.execute(new GetAvailableLoyaltyCardsAction(customerType));
    }

    @Override
    public void onDestroy() {
        discountActiveModel.unregisterObserver(this);
        // The model is released only when the activity itself is finishing, not when the fragment
        // is destroyed during a recreation.
        if (getActivity().isFinishing()) {
            discountActiveModel.release();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stretches the fragment and its content to full height with no margins, and makes both
        // clickable so touches are consumed here instead of reaching views underneath.
        FrameLayout.LayoutParams fragmentParams = (FrameLayout.LayoutParams) fragmentLayout.getLayoutParams();
        fragmentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fragmentLayout.setLayoutParams(fragmentParams);

        fragmentLayout.setClickable(true);

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentParams.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(contentParams);

        contentLayout.setClickable(true);

        titleTextView.setText(R.string.addDiscountFragment_promoCodeTitle);
        titleTextView.setTextSize(24);
        titleTextView.setFontTextStyle(TypefaceUtils.LIGHT);

        promoCodeEditText = (CustomFontEditText) view.findViewById(R.id.bookingDetailsDiscountFragment_promoCodeEditText);
        discountDescriptionTextView = (CustomFontTextView) view.findViewById(R.id.bookingDetailsDiscountFragment_discountDescriptionTextView);
        removeButton = (AppCompatTextView) view.findViewById(R.id.bookingDetailsDiscountFragment_removeButton);
        errorTextView = (CustomFontTextView) view.findViewById(R.id.bookingDetailsDiscountFragment_errorTextView);

        // With a discount already on the job, the field is locked and the description and remove
        // button are shown; each branch also checks the job field so a stale discountType shows
        // nothing.
        if (discountType != null) {
            updateRemoveViewsVisibility(true);

            if (discountType == DiscountType.VOUCHER && job.voucher != null) {
                promoCodeEditText.setText(job.voucher.number);

                discountDescriptionTextView.setText(getString(R.string.removeDiscountFragment_messageVoucher, job.voucher.discount));
                removeButton.setText(R.string.removeDiscountFragment_removeVoucher);

            } else if (discountType == DiscountType.PROMO_CODE && job.promoCode != null) {
                promoCodeEditText.setText(job.promoCode.number);

                discountDescriptionTextView.setText(getString(R.string.removeDiscountFragment_messagePromoCode, job.promoCode.discount));
                removeButton.setText(R.string.removeDiscountFragment_removePromoCode);

            } else if (discountType == DiscountType.LOYALTY_CARD && job.loyaltyCard != null) {
                promoCodeEditText.setText(job.loyaltyCard.number);

                discountDescriptionTextView.setText(getString(R.string.removeDiscountFragment_messageLoyaltyCard, job.loyaltyCard.discount));
                removeButton.setText(R.string.removeDiscountFragment_removeLoyaltyCard);
            }

            // The remove listener is attached only in this branch, because the remove button is
            // shown only when a discount exists.
            removeButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    onRemoveDiscountClick();
                }
            });

        }

        promoCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Keyboard Done submits exactly like the positive button; returning true consumes
                // the action so the keyboard does not handle it further.
                if (id == EditorInfo.IME_ACTION_DONE) {

                    validateDiscount(
                            DiscountType.PROMO_CODE,
                            promoCodeEditText.getText().toString()
                    );

                    return true;
                }
                return false;
            }
        });

        promoCodeEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field fades out any earlier invalid-code message over 500 ms.
                if (StringUtils.isBlank(promoCodeEditText.getText().toString())) {
                    errorTextView.animate().alpha(0f).setDuration(500).start();
                }
            }
        });

        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Toolbar close button click");

                // The keyboard is hidden first so it does not stay open while the screen closes.
                UiHelper.hideKeyboard(promoCodeEditText);
                DiscountsModalFragment.this.onBackPressed();
            }
        });

        setToolbarLeftButtonFilter(UiHelper.getCustomerTypePrimaryColor(customerType));

    }

    /**
     * When this fragment is the only back-stack entry, closing goes through saveAndCloseFragment,
     * so a removal made here still reaches the activity as RESULT_OK; otherwise the activity
     * handles back. Nothing happens while the fragment is detached.
     */
    public void onBackPressed() {
        if (getActivity() != null) {

            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 1) {
                saveAndCloseFragment();

            } else {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Passing null to the Add action matching discountType clears that discount from the job; the
     * change reaches the activity only once the screen closes.
     */
    private void onRemoveDiscountClick() {
        Logger.INSTANCE.d("Remove button click: back with result - OK; (discount type = %s)", discountType);

        if (discountType == DiscountType.PROMO_CODE) {
            actionExecutor.execute(new AddPromoCodeAction(job, null));

        } else if (discountType == DiscountType.VOUCHER) {
            actionExecutor.execute(new AddVoucherAction(job, null));

        } else if (discountType == DiscountType.LOYALTY_CARD) {
            actionExecutor.execute(new AddLoyaltyCardAction(job, null));
        }

        // Empties and re-enables the field so a new code can be typed straight away.
        promoCodeEditText.setText("");
        updateRemoveViewsVisibility(false);
    }

    /**
     * True locks the field, shows the description and remove button, and pushes the positive
     * button down by its own height; false re-enables the field, fades those views out over 500 ms
     * and slides the button back.
     */
    private void updateRemoveViewsVisibility(boolean needRemove) {
        if (needRemove) {
            promoCodeEditText.setEnabled(false);
            discountDescriptionTextView.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);

            // moves the positive button out of sight once it has been laid out
            positiveButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    positiveButton.setTranslationY(positiveButton.getHeight());
                    // Removing the listener after its first call applies the offset once, instead
                    // of on every later layout pass.
                    positiveButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        } else {
            promoCodeEditText.setEnabled(true);
            // Views are set to GONE only when the fade ends, so they disappear visibly instead of
            // vanishing at once.
            discountDescriptionTextView.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    discountDescriptionTextView.setVisibility(View.GONE);
                }
            });
            removeButton.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeButton.setVisibility(View.GONE);
                }
            });
            positiveButton.animate().translationY(0).setDuration(500).start();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resizing the window for the soft keyboard keeps the field and buttons above the
        // keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard opens only when no discount exists; posting to the view delays the focus
        // request until the view is ready to take it.
        if (discountType == null) {
            promoCodeEditText.post(new Runnable() {
                @Override
                public void run() {
                    promoCodeEditText.requestFocus();
                    UiHelper.showKeyboard(promoCodeEditText);
                }
            });
        }
    }

    /**
     * Blank input only animates the field as an error and starts no task; VOUCHER goes to the
     * voucher check, and every other type, LOYALTY_CARD included, goes to the promo-code check
     * with the job date.
     */
    private void validateDiscount(DiscountType discountType, String discountCode) {
        if (StringUtils.isBlank(discountCode)) {
            UiHelper.startErrorEditTextAnimation(promoCodeEditText, promoCodeEditText);

        } else if (discountType == DiscountType.VOUCHER) {
            discountActiveModel.validateVoucher(customerType, discountCode);

        } else {
            discountActiveModel.validatePromoCode(customerType, discountCode, job.date);
        }
    }

    // task ids: C.tasks.VALIDATE_PROMO_CODE - validate promo code, C.tasks.VALIDATE_VOUCHER - validate voucher, C.tasks.VALIDATE_DISCOUNTS - validate discounts
    @Override
    public void onTaskStarted(int taskId) {
        // Progress starts only for the first two checks; the combined check runs while that
        // progress is still showing, and stale error text is hidden at once.
        if (taskId == C.tasks.VALIDATE_PROMO_CODE || taskId == C.tasks.VALIDATE_VOUCHER) {
            startProgress();
            errorTextView.setAlpha(0f);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.VALIDATE_PROMO_CODE || taskId == C.tasks.VALIDATE_VOUCHER) {
            // Both validation responses are read through the shared status first; the subtype cast
            // happens only on OK.
            final BaseResponse response = (BaseResponse) result.value;

            if (response.status == ResponseStatus.OK) {

                // A valid code is first stored on the job, then all of the job's discounts are
                // checked together (task C.tasks.VALIDATE_DISCOUNTS).
                if (taskId == C.tasks.VALIDATE_PROMO_CODE) {
                    Logger.INSTANCE.i("On validate promo code result: add promo code");
                    ValidatePromoCodeResponse promoCodeResponse = (ValidatePromoCodeResponse) response;
                    actionExecutor.execute(new AddPromoCodeAction(job, promoCodeResponse.promoCode));
                    discountType = DiscountType.PROMO_CODE;

                } else {
                    Logger.INSTANCE.i("On validate voucher result: add voucher");
                    ValidateVoucherResponse voucherResponse = (ValidateVoucherResponse) response;
                    actionExecutor.execute(new AddVoucherAction(job, voucherResponse.voucher));
                    discountType = DiscountType.VOUCHER;
                }
                Logger.INSTANCE.i("Validate discounts");
                // The combined check's result comes back through this method under the
                // validate-discounts task id.
                discountActiveModel.validateDiscounts(job, customerType);

            } else {
                if (taskId == C.tasks.VALIDATE_PROMO_CODE) {
                    // not a promo code: try the same code as a voucher
                    validateDiscount(DiscountType.VOUCHER, promoCodeEditText.getText().toString());

                }else {
                    // not a voucher either: look for a matching loyalty card
                    if(ArrayUtils.isNotEmpty(loyaltyCards)) {
                        for (LoyaltyCard loyaltyCard : loyaltyCards) {
                            // Exact, case-sensitive match; the first matching card is stored and
                            // the return skips the error display below.
                            if (loyaltyCard.number.equals(promoCodeEditText.getText().toString())) {
                                Logger.INSTANCE.i("On validate loyalty card result: add loyalty card");
                                actionExecutor.execute(new AddLoyaltyCardAction(job, loyaltyCard));
                                discountType = DiscountType.LOYALTY_CARD;
                                Logger.INSTANCE.i("Validate discounts");
                                discountActiveModel.validateDiscounts(job, customerType);
                                return;
                            }
                        }
                    }
                    // Reached when there are no cards or none matches, so all three attempts have
                    // failed and the generic error is shown.
                    stopValidationProgressViews(response);
                }
            }

        } else if (taskId == C.tasks.VALIDATE_DISCOUNTS) {
            // Task C.tasks.VALIDATE_DISCOUNTS ends the chain, so progress stops whatever the status.
            stopProgress();
            final ValidateDiscountResponse validateDiscountResponse = (ValidateDiscountResponse) result.value;

            if (validateDiscountResponse.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On validate discounts result: save and close");
                // Success closes the activity with the job, which now holds the stored discount.
                saveAndCloseFragment();

            } else {
                // The discount cleared here is chosen by the discountType field, set when the code was stored.
                if (discountType == DiscountType.VOUCHER) {
                    Logger.INSTANCE.i("On validate voucher error: add voucher (errorMessage: \"%s\")", validateDiscountResponse.errorMessage);
                    actionExecutor.execute(new AddVoucherAction(job, null));

                } else if (discountType == DiscountType.PROMO_CODE) {
                    Logger.INSTANCE.i("On validate promo code error: add promo code (errorMessage: \"%s\")", validateDiscountResponse.errorMessage);
                    actionExecutor.execute(new AddPromoCodeAction(job, null));
                } else if (discountType == DiscountType.LOYALTY_CARD) {
                    Logger.INSTANCE.i("On validate loyalty card error: add loyalty card (errorMessage: \"%s\")", validateDiscountResponse.errorMessage);
                    actionExecutor.execute(new AddLoyaltyCardAction(job, null));
                }

                ((ActivityDialogProvider) getActivity()).showMessageFragment(validateDiscountResponse.errorMessage);
            }
        }
    }

    /**
     * Logs the server's message but shows the user only the generic invalid-code text, fading it
     * in over 500 ms.
     */
    public void stopValidationProgressViews(BaseResponse response) {
        Logger.INSTANCE.i("On validate error (errorMessage: \"%s\")", response.errorMessage);
        stopProgress();

        errorTextView.setText(getString(R.string.addDiscountFragment_invalidCode));
        errorTextView.animate().alpha(1f).setDuration(500).start();
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Any failed task stops progress and passes the result to the connection-problem check.
        stopProgress();
        onCheckWsConnectionProblem(result);

        // A failed combined check clears all three discounts regardless of discountType; for
        // example, a just-stored voucher is removed together with any promo code and loyalty card
        // on the job.
        if (taskId == C.tasks.VALIDATE_DISCOUNTS) {
            actionExecutor.execute(new AddVoucherAction(job, null));
            actionExecutor.execute(new AddPromoCodeAction(job, null));
            actionExecutor.execute(new AddLoyaltyCardAction(job, null));
        }
    }

    /**
     * Used both after a successful combined check and on back from the last back-stack entry; the
     * job goes into the result under the "JOB_CONTEXT" key before finishing and running the exit
     * animation.
     */
    public void saveAndCloseFragment() {
        Logger.INSTANCE.i("Close dialog with result - OK");

        Intent resultIntent = new Intent();
        resultIntent.putExtra("JOB_CONTEXT", job);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
        ActivityAnimationUtils.finishActivityOutBottom(getActivity());
    }
}
