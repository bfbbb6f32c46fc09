/*
 * A map pin view that shows the address at the current map position and switches between an
 * address-found look, two search looks and two error looks, lifting up while the map is dragged.
 * Callers drive it through setSearchState, setAddressFoundState and setErrorState, and each of
 * these ends in setPinState, which records the state and restyles the child views. The shared
 * isPinUpped flag is set when the up animation starts and cleared when the down animation ends;
 * while it is true, most restyling is skipped. The linear search bar is grown and then finished by
 * ValueAnimators whose listeners recheck pinState and isPinUpped on every frame and cancel
 * themselves once those no longer match.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.taxidroid.client.miiles.R;

public class CurrentPositionPin extends LinearLayout {

    /**
     * The search states record whether the search began from an error look or a normal one:
     * SEARCH_ADDRESS_FROM_ERROR shows the circular spinner and SEARCH_ADDRESS_FROM_NORMAL shows
     * the growing linear bar.
     */
    public enum PinState {

        ADDRESS_FOUND,

        SEARCH_ADDRESS_FROM_ERROR,
        SEARCH_ADDRESS_FROM_NORMAL,

        ERROR_SERVICE_UNAVAILABLE,
        ERROR_NO_NETWORK_CONNECTION;

        /**
         * Only the two ERROR_ values count here; neither search state is an error, even one that
         * began from an error.
         */
        public boolean isErrorState() {
            return (this == ERROR_SERVICE_UNAVAILABLE ||
                    this == ERROR_NO_NETWORK_CONNECTION);
        }
    }

    protected LinearLayout addressPinLayout;
    protected LinearLayout addressBoardLayout;
    protected LinearLayout addressLayout;
    protected CustomFontTextView addressTextView;
    protected ImageView stateImageView;
    protected View stickView;

    protected ImageView pinShadowImageView;

    protected ProgressBar searchCircleProgressBar;
    protected View searchLinearProgressBar;
    protected ImageView searchImageView;

    /**
     * onFinishInflate applies this same initial state, so a fresh pin shows the
     * service-unavailable look until a search or an address arrives.
     */
    private PinState pinState = PinState.ERROR_SERVICE_UNAVAILABLE;
    /**
     * While this is true, setErrorState and the non-animated path of setAddressFoundState do
     * nothing, and setPinState only records the state without restyling most views.
     */
    private boolean isPinUpped = false;

    private boolean vibrationEnable = true;

    public CurrentPositionPin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentPositionPin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor preview nothing is inflated, so the pin has no children there.
        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr, 0);
        }
    }

    /**
     * Inflates the pin's layout into this view itself; this has to happen in the constructor,
     * before onFinishInflate, so the lookups there find the child views.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(getContext(), R.layout.view__current_position_pin, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        addressPinLayout = (LinearLayout) findViewById(R.id.myPositionPin_addressPinLayout);
        addressBoardLayout = (LinearLayout) findViewById(R.id.myPositionPin_addressBoardLayout);
        addressLayout = (LinearLayout) findViewById(R.id.myPositionPin_addressLayout);
        addressTextView = (CustomFontTextView) findViewById(R.id.myPositionPin_addressTextView);
        stateImageView = (ImageView) findViewById(R.id.myPositionPin_stateImageView);
        stickView = findViewById(R.id.myPositionPin_stickView);

        pinShadowImageView = (ImageView) findViewById(R.id.myPositionPin_pinShadowImageView);

        searchCircleProgressBar = (ProgressBar) findViewById(R.id.myPositionPin_searchCircleProgressBar);
        searchLinearProgressBar = findViewById(R.id.myPositionPin_searchLinearProgressBar);
        searchImageView = (ImageView) findViewById(R.id.myPositionPin_searchImageView);

        // Applies the field's initial value to the freshly found views so the field and the UI
        // agree from the start.
        setPinState(PinState.ERROR_SERVICE_UNAVAILABLE);

    }


    /**
     * Only the address board reacts to clicks, not the stick or the shadow.
     */
    public void setOnPinClickListener(View.OnClickListener listener) {
        addressBoardLayout.setOnClickListener(listener);
    }

    /**
     * When the linear search bar is running, the address is shown only after a 300 ms finish
     * animation; otherwise it is shown at once. While the pin is lifted, the direct path drops the
     * address and leaves the state unchanged.
     */
    public void setAddressFoundState(final Address address, final AddressSearchType addressSearchType) {
        if (pinState == PinState.SEARCH_ADDRESS_FROM_NORMAL && !isPinUpped) {

            // Switching the state first makes the running search animator see a non-search state
            // on its next frame and cancel itself.
            setPinState(PinState.ADDRESS_FOUND);
            endSearchFromNormalStateAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // If another state arrived during the finish animation, such as an error or a
                    // new search, this address is discarded.
                    if (pinState != PinState.ADDRESS_FOUND) {
                        return;
                    }
                    searchLinearProgressBar.setVisibility(INVISIBLE);
                    setViewWidth(searchLinearProgressBar, 0);

                    // ValueAnimator.cancel also triggers onAnimationEnd, so this callback still
                    // runs after the pin is lifted mid-animation; in that case the text is left
                    // unchanged.
                    if (!isPinUpped) {
                        setAddressText(address, addressSearchType);
                    }

                    // Width goes back to wrap_content so the board fits the new address text.
                    ViewGroup.LayoutParams layoutParams = addressTextView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    addressTextView.setLayoutParams(layoutParams);

                    setViewWidth(searchLinearProgressBar, 0);

                    // Re-applying the state restyles the board after the bar has been hidden, and
                    // the vibration signals that an address was found.
                    setPinState(PinState.ADDRESS_FOUND);
                    vibrate();
                }
            });
        } else {
            if (!isPinUpped) {
                setPinState(PinState.ADDRESS_FOUND);
                setAddressText(address, addressSearchType);
                vibrate();
            }
        }
    }

    private void vibrate() {
        // Turned off through setVibrationEnabled; the state change happens either way.
        if (vibrationEnable) {
            AppUtils.vibrate(40, 255);
        }
    }

    /**
     * Any PinState passed is applied as is through setPinState; while the pin is lifted, the call
     * is ignored and pinState keeps its old value.
     */
    public void setErrorState(PinState pinState) {
        if (!isPinUpped) {
            setPinState(pinState);
        }
    }

    /**
     * Picks the search look from the current state, for example ERROR_NO_NETWORK_CONNECTION gives
     * SEARCH_ADDRESS_FROM_ERROR and ADDRESS_FOUND gives SEARCH_ADDRESS_FROM_NORMAL. Unlike the
     * other setters, this one is not blocked while the pin is lifted.
     */
    public void setSearchState() {
        if (pinState.isErrorState() || (pinState == PinState.SEARCH_ADDRESS_FROM_ERROR))
            setPinState(PinState.SEARCH_ADDRESS_FROM_ERROR);
        else
            setPinState(PinState.SEARCH_ADDRESS_FROM_NORMAL);

    }

    public boolean isServiceUnavailableState() {
        return pinState == PinState.ERROR_SERVICE_UNAVAILABLE;
    }

    /**
     * Raises the pin by 24 dp in 150 ms while the shadow scales up to full size. The flag is set
     * when the animation actually starts, not at this call.
     */
    public void startPinUpAnimation() {
        addressPinLayout.animate()
                .translationY(AppUtils.dpToPx(-24))
                .setDuration(150)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isPinUpped = true;
                        pinShadowImageView.setVisibility(VISIBLE);
                    }
                })
                .start();
        pinShadowImageView.animate().scaleX(1).scaleY(1)
                .setDuration(150)
                .setInterpolator(new LinearInterpolator())
                .start();

    }

    /**
     * Drops the pin back with an overshoot bounce while the shadow shrinks to nothing. The flag
     * clears only at the end, so updates during the drop are still suppressed, and a state
     * recorded while the pin was lifted is not redrawn here.
     */
    public void startPinDownAnimation() {
        addressPinLayout.animate()
                .translationY(0)
                .setDuration(150)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        pinShadowImageView.setVisibility(GONE);
                        isPinUpped = false;
                    }
                })
                .start();
        pinShadowImageView.animate().scaleX(0).scaleY(0)
                .setDuration(150)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }


    /**
     * Writes the field before any check, so pinState always holds the last request even when the
     * views are left as they were. Errors get the error styling, their icon and a pulse;
     * ADDRESS_FOUND gets the normal styling; SEARCH_ADDRESS_FROM_NORMAL starts the bar;
     * SEARCH_ADDRESS_FROM_ERROR takes the last branch.
     */
    private void setPinState(PinState pinState) {
        this.pinState = pinState;

        if (pinState.isErrorState()) {
            if (!isPinUpped) {
                setUIErrorState();

                if (this.pinState == PinState.ERROR_SERVICE_UNAVAILABLE) {
                    stateImageView.setImageResource(R.drawable.ic_my_position_pin_error_state);
                } else if (this.pinState == PinState.ERROR_NO_NETWORK_CONNECTION) {
                    stateImageView.setImageResource(R.drawable.ic_network_problem);
                }
                // The pulse runs on every entry into an error state, including a repeat of the
                // same error.
                startErrorAnimation();

            }
        } else {
            if (this.pinState == PinState.ADDRESS_FOUND) {
                if (!isPinUpped) {
                    setUINormalState();
                }
            } else if (this.pinState == PinState.SEARCH_ADDRESS_FROM_NORMAL) {
                if (!isPinUpped) {
                    searchLinearProgressBar.setVisibility(VISIBLE);
                    startSearchFromNormalStateAnimation();
                } else {
                    // While the pin is lifted, a search only recolours the text and the icon;
                    // setAddressText restores the normal colours later.
                    addressTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.my_position_pin_upped_address_text_color));
                    searchImageView.setColorFilter(ContextCompat.getColor(getContext(),
                            R.color.my_position_pin_upped_search_icon_color));
                }
            } else {
                // Reached only by SEARCH_ADDRESS_FROM_ERROR, and it is applied even while the pin
                // is lifted: normal background, state icon hidden, circular spinner shown.
                addressBoardLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector__my_position_pin));
                stickView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.my_position_pin_default_state_color));

                stateImageView.setVisibility(GONE);
                searchLinearProgressBar.setVisibility(INVISIBLE);
                searchCircleProgressBar.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Leaves the linear bar's visibility to the caller, which setAddressFoundState hides
     * separately.
     */
    private void setUINormalState() {
        addressBoardLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector__my_position_pin));
        stickView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.my_position_pin_default_state_color));

        searchCircleProgressBar.setVisibility(GONE);
        pinShadowImageView.setVisibility(GONE);

        stateImageView.setVisibility(GONE);
        addressLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides both progress indicators and the address text, leaving only the state icon on the red
     * board.
     */
    private void setUIErrorState() {
        addressBoardLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector__my_position_pin_error));
        stickView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.my_position_pin_eror_state_color));

        searchCircleProgressBar.setVisibility(GONE);
        searchLinearProgressBar.setVisibility(INVISIBLE);
        pinShadowImageView.setVisibility(GONE);
        addressLayout.setVisibility(GONE);
        stateImageView.setVisibility(VISIBLE);
    }

    /**
     * Scales the state icon up to 1.5 and back to 1. AnimatorSet.setDuration applies 250 ms to
     * each child, so the pulse lasts about 500 ms.
     */
    private void startErrorAnimation() {
        AnimatorSet pulseUp = new AnimatorSet();
        AnimatorSet pulseDown = new AnimatorSet();

        pulseUp.playTogether(ObjectAnimator.ofFloat(stateImageView, "scaleX", 1.5f),
                ObjectAnimator.ofFloat(stateImageView, "scaleY", 1.5f));

        pulseDown.playTogether(ObjectAnimator.ofFloat(stateImageView, "scaleX", 1f),
                ObjectAnimator.ofFloat(stateImageView, "scaleY", 1f));

        AnimatorSet pulseSet = new AnimatorSet();
        pulseSet.playSequentially(pulseUp, pulseDown);
        pulseSet.setDuration(250);

        pulseSet.start();


    }


    /**
     * Grows the bar toward 80 percent of the board width over 60 s. DecelerateInterpolator(100)
     * puts nearly all of the growth at the start: the curve is 1-(1-t)^200, so with a 300 px board
     * (target 240 px) the bar reaches about 208 px after 0.6 s and then creeps. The width is read
     * now, so a board that has not been laid out gives a target of 0.
     */
    private void startSearchFromNormalStateAnimation() {
        int placeBoardWidth = (int) (addressBoardLayout.getWidth() * 0.8);
        ValueAnimator searchProgressAnimator = ValueAnimator.ofInt(placeBoardWidth);

        searchProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Each frame cancels the animator and collapses the bar once the state has changed
                // or the pin has been lifted.
                if (pinState == PinState.SEARCH_ADDRESS_FROM_NORMAL && !isPinUpped) {
                    setViewWidth(searchLinearProgressBar, (Integer) animation.getAnimatedValue());
                } else {
                    setViewWidth(searchLinearProgressBar, 0);
                    animation.cancel();
                }
            }
        });

        searchProgressAnimator.setInterpolator(new DecelerateInterpolator(100.0f));
        searchProgressAnimator.setDuration(60000);
        searchProgressAnimator.start();

    }

    /**
     * Runs the bar from its current width to the full board width in 300 ms, then calls the given
     * listener; lifting the pin cancels it and zeroes the bar.
     */
    private void endSearchFromNormalStateAnimation(AnimatorListenerAdapter listenerAdapter) {
        int currentSearchProgressBarWidth = searchLinearProgressBar.getWidth();
        int placeBoardWidth = addressBoardLayout.getWidth();
        ValueAnimator searchProgressAnimator = ValueAnimator.ofInt(currentSearchProgressBarWidth, placeBoardWidth);

        searchProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (!isPinUpped) {
                    setViewWidth(searchLinearProgressBar, (Integer) animation.getAnimatedValue());
                } else {
                    setViewWidth(searchLinearProgressBar, 0);
                    animation.cancel();
                }
            }
        });
        searchProgressAnimator.addListener(listenerAdapter);

        searchProgressAnimator.setDuration(300);
        searchProgressAnimator.start();


    }

    /**
     * Each call in this class passes searchLinearProgressBar, whose params are set again so that a
     * new layout pass picks up the width.
     */
    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        searchLinearProgressBar.setLayoutParams(params);
    }

    /**
     * Resets the text and icon colours, which undoes the lifted-pin colours. A MANUAL address
     * shows a generic label instead of its caption: the pickup label for PICKUP and the
     * destination label for every other search type.
     */
    private void setAddressText(Address address, AddressSearchType addressSearchType) {
        addressTextView.setTextColor(getResources().getColor(R.color.white_text));
        searchImageView.setColorFilter(getResources().getColor(R.color.my_position_pin_search_icon_color));
        if (address.source == AddressSource.MANUAL) {
            if (addressSearchType == AddressSearchType.PICKUP) {
                addressTextView.setText(R.string.mainActivity_fromPosition);
            } else {
                addressTextView.setText(R.string.mainActivity_toPosition);
            }
        } else {
            addressTextView.setText(address.getCaption());
        }

    }

    public boolean isPinUpped() {
        return isPinUpped;
    }

    public void setVibrationEnabled(boolean isEnabled) {
        this.vibrationEnable = isEnabled;
    }
}
