/*
 * Shows a modal that tells the user a booking was confirmed or amended and styles it by customer
 * type. The four retained fields are filled by newInstance and carried through state saves, and
 * the view fields are bound before onViewCreated reads them. onViewCreated sets texts,
 * backgrounds, colours, visibility and click handlers, then starts a staggered entry animation.
 * Repeat and return each set an activity result and go back, and confirm goes back without a
 * result. onDestroy closes the host activity once no back-stack entries remain.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class SuccessConfirmBookingModalFragment extends BaseModalFragment {

    /**
     * Shared by the header, title, message, positive button and action row animations; the icon
     * uses its own 700 ms instead.
     */
    private static final int VIEW_ANIMATION_DURATION = 600; // in ms
    /**
     * 600 - 100 = 500 ms, so the positive button and action row start just before the header fade,
     * which runs 0–600 ms, ends.
     */
    private static final int VIEW_ANIMATION_START_DELAY = VIEW_ANIMATION_DURATION - 100; // in ms

    /**
     * Set directly by newInstance rather than through fragment arguments, so they reach a
     * recreated fragment only through the retain save and restore.
     */
    @Retain protected CustomerType customerType;
    @Retain protected String number;
    @Retain protected BookingOperationType operationType;
    /**
     * When true, the return action and its divider are hidden, and repeat stands alone as a single
     * narrower button.
     */
    @Retain protected boolean specialRoute;

    @FindView protected TextView messageTextView;
    @FindView protected TextView titleTextView;
    @FindView protected TextView headerTextView;
    @FindView protected LinearLayout bookingActionLayout;
    @FindView protected TextView returnTextView;
    @FindView protected TextView repeatTextView;
    @FindView protected View bookingActionButtonsDividerView;
    @FindView protected ImageView titleIconImageView;
    @FindView protected CustomerTypeButton positiveButton;

    /**
     * Use this instead of the constructor, or every retained field stays at its default. A null
     * customerType then gets the corporate drawables, and a null operationType is treated as a
     * confirmation.
     */
    public static SuccessConfirmBookingModalFragment newInstance(CustomerType customerType, String number,
                                                                 BookingOperationType operationType, boolean specialRoute) {
        SuccessConfirmBookingModalFragment fragment = new SuccessConfirmBookingModalFragment();
        fragment.customerType = customerType;
        fragment.number = number;
        fragment.operationType = operationType;
        fragment.specialRoute = specialRoute;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_confirm_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The booking number is formatted into the header string resource.
        headerTextView.setText(getString(R.string.historyItemActivity_jobConfirmedDialog_header, number));
        // Any value other than RETAIL, null included, picks the corporate background; the same
        // test chooses every drawable below.
        headerTextView.setBackgroundResource(customerType == CustomerType.RETAIL ?
                R.drawable.shape__dialog_header_individual_bg : R.drawable.shape__dialog_header_corporate_bg);
        titleIconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));

        // Only AMEND gets the amended message; every other value gets the confirmed one.
        messageTextView.setText(operationType == BookingOperationType.AMEND ?
                R.string.historyItemActivity_jobAmendedDialog_msg :
                R.string.historyItemActivity_jobConfirmedDialog_msg);

        // Repeat and return are offered only after a confirmation, never after an amendment.
        bookingActionLayout.setVisibility(operationType == BookingOperationType.AMEND ? View.GONE : View.VISIBLE);
        bookingActionLayout.setBackgroundResource(customerType == CustomerType.RETAIL ?
                R.drawable.shape__success_booking_confirm_action_button_layout_individual_bg :
                R.drawable.shape__success_booking_confirm_action_button_layout_corporate_bg);
        repeatTextView.setBackgroundResource(customerType == CustomerType.RETAIL ?
                R.drawable.selector__success_booking_confirm_repeat_individual_button :
                R.drawable.selector__success_booking_confirm_repeat_corporate_button);
        repeatTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        // The result is set before the back press because that press removes this modal, onDestroy
        // may then finish the activity, and setResult has to be called before finish to reach the
        // caller.
        repeatTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Repeat button click: back with result - REPEAT_BOOKING");
                // result code for REPEAT_BOOKING
                getActivity().setResult(C.results.REPEAT_BOOKING);
                getActivity().onBackPressed();
            }
        });
        returnTextView.setBackgroundResource(customerType == CustomerType.RETAIL ?
                R.drawable.selector__success_booking_confirm_return_individual_button :
                R.drawable.selector__success_booking_confirm_return_corporate_button);
        returnTextView.setTextColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        returnTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Return button click: back with result - RETURN_BOOKING");
                // result code for RETURN_BOOKING
                getActivity().setResult(C.results.RETURN_BOOKING);
                getActivity().onBackPressed();
            }
        });
        // Hides return and its divider, narrows the row with 56 dp side margins and a 16 dp top
        // margin, and overrides the repeat background set above with the single-button selector.
        if (specialRoute) {
            returnTextView.setVisibility(View.GONE);
            bookingActionButtonsDividerView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) bookingActionLayout.getLayoutParams();
            layoutParams.setMargins(AppUtils.dpToPx(56), AppUtils.dpToPx(16), AppUtils.dpToPx(56), 0);
            // Setting the params again makes the changed margins take effect in the next layout
            // pass.
            bookingActionLayout.setLayoutParams(layoutParams);
            repeatTextView.setBackgroundResource(customerType == CustomerType.RETAIL ?
                    R.drawable.selector__success_booking_confirm_single_individual_button :
                    R.drawable.selector__success_booking_confirm_single_corporate_button);
        }

        positiveButton.setCustomerType(customerType);
        positiveButton.setBackgroundResource(customerType == CustomerType.RETAIL
                ? R.drawable.selector__confirm_success_booking_button_individual
                : R.drawable.selector__confirm_success_booking_button_corporate);
        // Confirm only goes back and sets no result code.
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Confirm button click");
                getActivity().onBackPressed();
            }
        });

        // Runs last so the visibility already chosen from operationType and specialRoute matches
        // the views it animates.
        startEnterViewAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When no back-stack entries remain, the host activity is finished too.
        if(getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    /**
     * Each view is first put at a hidden or offset start state and then animated to rest. The
     * timeline is: icon 0–700 ms, header 0–600 ms, title and message 200–800 ms, positive button
     * and action row 500–1100 ms.
     */
    private void startEnterViewAnimation() {
        titleIconImageView.setScaleX(0.0f);
        titleIconImageView.setScaleY(0.0f);
        titleIconImageView.setAlpha(0.0f);
        titleIconImageView.setTranslationY(150);
        titleIconImageView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(700);
        // animate() returns the same animator for this view, so this call adds the slide to the
        // scale and fade set just above, all over 700 ms.
        titleIconImageView.animate().translationY(0.0f).setDuration(700);

        headerTextView.setAlpha(0.0f);
        headerTextView.animate().alpha(1.0f).setDuration(VIEW_ANIMATION_DURATION);

        titleTextView.setAlpha(0.0f);
        titleTextView.setTranslationY(50);
        titleTextView.animate().translationY(0.0f).alpha(1.0f)
                .setDuration(VIEW_ANIMATION_DURATION)
                .setStartDelay(200);

        messageTextView.setAlpha(0.0f);
        messageTextView.setTranslationY(50);
        messageTextView.animate().translationY(0.0f).alpha(1.0f)
                .setDuration(VIEW_ANIMATION_DURATION)
                .setStartDelay(200);

        positiveButton.setAlpha(0.0f);
        positiveButton.setTranslationY(150);
        positiveButton.animate().translationY(0.0f).alpha(1.0f)
                .setDuration(VIEW_ANIMATION_DURATION)
                .setStartDelay(VIEW_ANIMATION_START_DELAY);

        // Animates the action row only when it is visible. The opposite-side slide runs only when
        // both repeat and return are shown.
        if(operationType != BookingOperationType.AMEND) {
            bookingActionLayout.setAlpha(0.0f);
            bookingActionLayout.animate().alpha(1.0f).setDuration(VIEW_ANIMATION_DURATION).setStartDelay(VIEW_ANIMATION_START_DELAY);

            if (!specialRoute) {
                repeatTextView.setTranslationX(-50);
                returnTextView.setTranslationX(50);
                repeatTextView.animate().translationX(0).setDuration(VIEW_ANIMATION_DURATION).setStartDelay(VIEW_ANIMATION_START_DELAY);
                returnTextView.animate().translationX(0).setDuration(VIEW_ANIMATION_DURATION).setStartDelay(VIEW_ANIMATION_START_DELAY);
            }
        }

    }
}
