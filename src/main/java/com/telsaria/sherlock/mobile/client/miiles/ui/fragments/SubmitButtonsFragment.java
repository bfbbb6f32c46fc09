/*
 * Hosts a negative and a positive submit button in a bottom container and slides that container in
 * and out as the keyboard shows and hides. Instances come from a statically injected provider, and
 * the two view fields are bound by id through the metacode. Once the view is created,
 * onViewCreated colours the positive button by the customer type in the host activity's intent and
 * routes both clicks to the host activity. The host forwards back and keyboard events to the three
 * event-handler methods, which read isBottomButtonsShowed to decide whether to animate.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SubmitGroupButtonsContainer;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class SubmitButtonsFragment extends ChinaFragment {
    /**
     * Set by the static initializer below through the metacode; it stays null if the injection
     * scope is not a ClientAppScope.
     */
    @Inject
    protected static Provider<SubmitButtonsFragment> provider;

    static {
        MetaHelper.injectStatic(SubmitButtonsFragment.class);
    }

    @FindView
    protected LinearLayout submitButtonsContainer;
    @FindView
    protected SubmitGroupButtonsContainer submitGroupButtonsContainer;
    /**
     * Becomes true only when a show animation ends and false only when a hide ends, so while an
     * animation runs it keeps the previous state; for example, it still reads false during the 200
     * ms slide-in.
     */
    protected boolean isBottomButtonsShowed = false;

    /**
     * Each call yields a new fragment, because the producer behind the provider constructs one per
     * get().
     */
    public static SubmitButtonsFragment newInstance() {
        return provider.get();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__submit_buttons_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs the fragment to be attached to an activity; a missing extra gives null, which
        // prepareFragmentColors treats as corporate.
        Intent intent = getActivity().getIntent();
        CustomerType customerType = (CustomerType) intent.getSerializableExtra("CUSTOMER_TYPE");

        prepareFragmentColors(customerType);

        // Both handlers check the host activity at click time, not at attach, so a host without
        // OnClickListener fails with IllegalStateException only when a button is pressed.
        submitGroupButtonsContainer.setNegativeButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("onNegativeButtonClick()");
                if (getActivity() instanceof OnClickListener) {
                    ((OnClickListener) getActivity()).onNegativeButtonClick();
                } else {
                    throw new IllegalStateException("Activity does not implement SubmitButtonsFragment.OnClickListener");
                }
            }
        });

        submitGroupButtonsContainer.setPositiveButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("onPositiveButtonClick()");
                if (getActivity() instanceof OnClickListener) {
                    ((OnClickListener) getActivity()).onPositiveButtonClick();
                } else {
                    throw new IllegalStateException("Activity does not implement SubmitButtonsFragment.OnClickListener");
                }
            }
        });
    }

    /**
     * RETAIL picks the individual selector, and every other value, null included, picks the
     * corporate one; the int holds a drawable resource id, not a colour.
     */
    public void prepareFragmentColors(CustomerType customerType) {
        int positiveButtonColor;

        if (customerType == CustomerType.RETAIL)
            positiveButtonColor = R.drawable.selector__submit_modal_individual_positive_button;
        else
            positiveButtonColor = R.drawable.selector__submit_modal_corporate_positive_button;

        submitGroupButtonsContainer.setPositiveButtonBackgroundResource(positiveButtonColor);
    }

    /**
     * Hides without consulting isBottomButtonsShowed, and uses the container as the view for
     * dismissing the keyboard.
     */
    public void onBackEventHandled() {
        UiHelper.hideKeyboard(submitButtonsContainer);
        hideButtonsLayout();
    }

    /**
     * Skipped while the flag says the buttons are shown, so repeated keyboard-show events do not
     * restart the slide-in.
     */
    public void onKeyboardShowEventHandled() {
        if (!isBottomButtonsShowed) {
            showButtonsLayout();
        }
    }

    public void onKeyboardHideEventHandled() {
        if (isBottomButtonsShowed) {
            hideButtonsLayout();
        }
    }

    /**
     * This and the following pass-throughs dereference submitGroupButtonsContainer, so they need
     * the views to be bound already.
     */
    public void setNegativeButtonText(String text) {
        submitGroupButtonsContainer.setNegativeButtonText(text);
    }

    public void setVisibilityNegativeButtonImageView(boolean isVisibility) {
        submitGroupButtonsContainer.setVisibilityNegativeButtonImageView(isVisibility);
    }

    public void setVisibilityPositiveButtonImageView(boolean isVisibility) {
        submitGroupButtonsContainer.setVisibilityPositiveButtonImageView(isVisibility);
    }

    public void setPositiveButtonText(String text) {
        submitGroupButtonsContainer.setPositiveButtonText(text);
    }

    public void setPositiveButtonClickListener(OnOneClickAdapter listener) {
        submitGroupButtonsContainer.setPositiveButtonClickListener(listener);
    }

    public void setNegativeButtonClickListener(OnOneClickAdapter listener) {
        submitGroupButtonsContainer.setNegativeButtonClickListener(listener);
    }

    /**
     * Returns the container to its laid-out position over 200 ms; the flag turns true only in
     * onAnimationEnd.
     */
    private void showButtonsLayout() {
        submitButtonsContainer.animate()
                .translationY(0)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isBottomButtonsShowed = true;
                    }
                })
                .start();
    }

    /**
     * Shifts the container down by its own height over 100 ms, e.g. a 120 px tall container gets
     * translationY 120.
     */
    private void hideButtonsLayout() {
        submitButtonsContainer.animate()
                .translationY(submitButtonsContainer.getHeight())
                .setDuration(100)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isBottomButtonsShowed = false;
                    }
                })
                .start();
    }

    /**
     * Contract the host activity must implement to receive the two button clicks.
     */
    public interface OnClickListener {
        void onNegativeButtonClick();

        void onPositiveButtonClick();
    }
}
