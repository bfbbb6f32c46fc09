/*
 * Shows a customer's active bookings as a vertically centred, swipe-to-remove list. When the list
 * is empty, it loops a placeholder animation of a pin, a route and a driver. Swiping an item asks
 * jobHistoryModel for the cancellation charge, and the task callbacks then either open
 * CancelBookingModalFragment or show an error. The modal's confirmation comes back through
 * onActivityResult, which reports the list to the activity under
 * C.results.ACTIVE_BOOKINGS_LIST_CHANGED. An UpdateActiveJobsEvent from the event bus replaces the
 * list contents on the UI thread, while the placeholder AnimatorSet is built lazily when the list
 * turns empty, paused and resumed with the fragment, and dropped when items appear.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.eventbus.Subscribe;

/**
 * Observer of jobHistoryModel: it is registered in onCreate, unregistered in onDestroy, and
 * receives task results keyed by C.tasks ids.
 */
public class ActiveBookingsListFragment
        extends BaseRecyclerFragment<ActiveBookingsListAdapter>
        implements ActiveModel.Observer
{
    /**
     * Durations and delays below are in milliseconds; the translation constants are converted from
     * dp to pixels once, when the class is loaded.
     */
    private static final int APPEAR_ANIMATION_DURATION = 500;

    private static final int DISAPPEAR_ANIMATION_DURATION = 300;

    private static final int DRIVER_ANIMATION_DURATION = 5000;

    private static final int RESTART_ANIMATION_DELAY = 500;

    /**
     * The top row starts 40 dp above its resting place and the bottom row 28 dp below; the appear
     * animations bring both to 0 and the disappear animations send them back out.
     */
    private static final int EMPTY_PLACEHOLDER_TOP_VIEW_TRANSLATION_Y = -AppUtils.dpToPx(40);

    private static final int EMPTY_PLACEHOLDER_BOTTOM_VIEW_TRANSLATION_Y = AppUtils.dpToPx(28);

    /**
     * Start point of the driver's path, 20 dp right and 62 dp down, which initEmptyPlaceholder
     * restores at the start of every cycle.
     */
    private static final int EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_X = AppUtils.dpToPx(20);

    private static final int EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_Y = AppUtils.dpToPx(62);

    /**
     * A single interpolator instance is shared by every appear animation.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();

    protected OnListItemSelectedListener<BookingListDto> listItemSelectedListener;

    /**
     * Saved and restored through the generated metacode, replaced wholesale by each
     * UpdateActiveJobsEvent, and sent back to the activity after a confirmed cancellation.
     */
    @Retain
    protected ArrayList<BookingListDto> activeBookings;

    @Retain
    protected CustomerType customerType;

    /**
     * Non-null only while the empty placeholder exists; the lifecycle and visibility methods test
     * it before touching the animation.
     */
    protected AnimatorSet emptyPlaceholderAnimatorSet;

    /**
     * Kept in a field so onEmptyViewVisibilityChanged can detach it before ending the set; it
     * restarts the set whenever a cycle ends.
     */
    protected AnimatorListenerAdapter emptyPlaceholderEndAnimationListener;

    /**
     * Runs the cancellation-charge task; onDestroy releases it only when the activity is
     * finishing.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    /**
     * Fields are assigned directly rather than through fragment arguments; after recreation,
     * activeBookings and customerType come back from the retained state.
     */
    public static ActiveBookingsListFragment newInstance(final ArrayList<BookingListDto> bookingList, final
    CustomerType customerType,
                                                         final OnListItemSelectedListener<BookingListDto>
                                                                 listItemSelectedListener) {
        final ActiveBookingsListFragment fragment = new ActiveBookingsListFragment();
        fragment.activeBookings = bookingList;
        fragment.customerType = customerType;
        fragment.listItemSelectedListener = listItemSelectedListener;
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel.registerObserver(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The base class may return no view, so the list adjustments are applied only when there
        // is one.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            final RecyclerView listView = (RecyclerView) view.findViewById(R.id.baseRecyclerFragment_list);

            // Wrapping the list height and centring it in the RelativeLayout keeps a short list in
            // the middle of the screen instead of at the top.
            final RelativeLayout.LayoutParams listLayoutParams = ((RelativeLayout.LayoutParams) listView
                    .getLayoutParams());
            listLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            listLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(listLayoutParams);

            // A transparent background and no overscroll effect let the container behind the list
            // show through.
            listView.setBackgroundColor(Color.TRANSPARENT);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the area around the list items acts as Back and closes this list.
        listContainer.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(final View v) {
                Logger.INSTANCE.d("List container click: back");
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public ActiveBookingsListAdapter initAdapter() {
        // With no connection, no adapter is created and null is returned; setEmptyView then shows
        // the connection-issue texts instead of the default empty message.
        if (AppUtils.checkInternetConnection()) {
            return new ActiveBookingsListAdapter(activeBookings, new SwipeToRemoveAdapter
                    .OnItemRemoveListener<BookingListDto>() {
                @Override
                public void onRemove(final BookingListDto booking) {
                    // A swipe does not remove the booking at once; it only starts the
                    // cancellation-charge request, whose result arrives in onTaskSucceeded or
                    // onTaskFailed.
                    jobHistoryModel.getCancellationCharge(booking.id, booking.customerType);
                }
            }, listItemSelectedListener);
        }
        return null;
    }

    @Override
    public void setEmptyView(final LayoutInflater inflater, final View view) {
        super.setEmptyView(inflater, view);

        // Set empty view depending on internet connection
        if (!AppUtils.checkInternetConnection()) {
            // These text views belong to the layout from getEmptyViewLayoutId, which
            // super.setEmptyView inflates into emptyView.
            final TextView messageTextView = (TextView) emptyView.findViewById(R.id
                    .activeBookingsListFragment_messageTextView);
            final TextView instructionTextView = (TextView) emptyView.findViewById(R.id
                    .activeBookingsListFragment_instructionTextView);

            messageTextView.setText(R.string.activeBookingsListFragment_connectionIssue_msg);
            instructionTextView.setText(R.string.activeBookingsListFragment_connectionIssue_instruction);
        }
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.layout__item_active_job_list_empty;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an animation that already exists is restarted here; the set is first built in
        // onEmptyViewVisibilityChanged.
        if (emptyPlaceholderAnimatorSet != null) {
            startEmptyPlaceholderAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing rather than ending keeps the cycle position, so onResume continues from the same
        // frame through resume().
        if (emptyPlaceholderAnimatorSet != null) {
            emptyPlaceholderAnimatorSet.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before release stops the model from calling back into a fragment that is
        // being destroyed.
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        // If the back stack is empty when this fragment is destroyed, it was the activity's last
        // screen, so the activity is closed with it.
        super.onDestroy();

        // Finish activity when we exit from the Job List fragment
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Only C.requests.CONFIRM_CANCEL_BOOKING with RESULT_OK and non-null data counts as a confirmed cancellation from the
        // modal set up below.
        if ((requestCode == C.requests.CONFIRM_CANCEL_BOOKING) && (resultCode == Activity.RESULT_OK) &&
                (result != null)) {
            // The first argument is true only here, after the modal has confirmed; the charge
            // callbacks pass false and true together with a follow-up Runnable.
            adapter.onItemRemoved(true, false, null);

            final Intent data = new Intent();
            // Hands the activity the current list under result code C.results.ACTIVE_BOOKINGS_LIST_CHANGED.
            data.putExtra("ACTIVE_BOOKINGS_LIST", activeBookings);
            getActivity().setResult(C.results.ACTIVE_BOOKINGS_LIST_CHANGED, data);
        }
    }

    @Override
    public void onTaskStarted(final int taskId) {
    }

    @Override
    public void onTaskSucceeded(final RestActionResult result, final int taskId) {
        // Only GET_CANCELLATION_CHARGE is handled; results for other task ids are ignored.
        switch (taskId) {
            case C.tasks.GET_CANCELLATION_CHARGE: {
                // Task C.tasks.GET_CANCELLATION_CHARGE carries a CancelBookingResponse.
                final CancelBookingResponse response = (CancelBookingResponse) result.value;
                // The dialog or error is not shown directly but wrapped in a Runnable that is
                // handed to the adapter's onItemRemoved.
                adapter.onItemRemoved(false, true, new Runnable() {
                    @Override
                    public void run() {
                        if (response.status == ResponseStatus.OK) {
                            String dialogMessage = getString(R.string.historyActionMenuFragment_cancelRideDialog_msg);
                            // For COA cancellations the server's errorMessage is placed above the
                            // standard text, so errorMessage "X" gives "X", a line break, and then
                            // the standard confirmation message.
                            if (response.type == CancellationType.COA) {
                                dialogMessage = response.errorMessage + "\n" + dialogMessage;
                            }
                            Logger.INSTANCE.i("On get cancellation charge result: show cancel booking dialog");
                            final FragmentManager fm = getFragmentManager();
                            final FragmentTransaction ft = fm.beginTransaction();
                            // The four animations are enter, exit, and the pop-enter and pop-exit
                            // used when Back returns to the list.
                            ft.setCustomAnimations(R.anim.animation__slide_in_up, R.anim
                                    .animation__slide_exit_rtl, R.anim.animation__slide_enter_ltr, R.anim
                                    .animation__slide_out_bottom);

                            final Fragment fragment = CancelBookingModalFragment.newInstance(response.bookingId,
                                    response.customerType, dialogMessage);
                            // Request code C.requests.CONFIRM_CANCEL_BOOKING routes the modal's result back to onActivityResult
                            // here.
                            fragment.setTargetFragment(ActiveBookingsListFragment.this, C.requests.CONFIRM_CANCEL_BOOKING);

                            ft.replace(R.id.baseActionActivity_fragmentContainer, fragment);
                            // The back-stack entry lets Back dismiss the modal and return to this
                            // list.
                            ft.addToBackStack(null);
                            // commitAllowingStateLoss avoids the IllegalStateException that a
                            // plain commit throws if this Runnable runs after the activity has
                            // saved its state.
                            ft.commitAllowingStateLoss();
                        }
                        else {
                            ((BaseFragmentActivity) getActivity()).showMessageFragment(response.errorMessage);
                        }
                    }
                });
            } break;
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult result, final int taskId) {
        switch (taskId) {
            case C.tasks.GET_CANCELLATION_CHARGE: {
                // A failed request still makes the same adapter call, and its follow-up passes the
                // result to the activity's connection-problem handling.
                adapter.onItemRemoved(false, true, new Runnable() {
                    @Override
                    public void run() {
                        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
                    }
                });
            } break;
        }
    }

    @Subscribe
    public void onUpdateActiveJobEvent(final BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent event) {
        // The event's bookings are copied into a new list, so later changes to the event's
        // collection do not reach this fragment's list. When no adapter exists yet, only this
        // field is updated, and initAdapter picks it up later.
        activeBookings = new ArrayList<>(event.getActiveBookings());
        if (adapter != null) {
            // The event may arrive off the main thread, so the adapter update is posted to the UI
            // thread, and it is skipped if the activity is gone or finishing by the time it runs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ((getActivity() != null) && !getActivity().isFinishing()) {
                        adapter.replaceData(activeBookings);
                    }
                }
            });
        }
    }

    /**
     * With true, the animation is built once and then started or resumed. With false, the set is
     * ended and discarded, so the next empty state builds a fresh one.
     */
    @Override
    public void onEmptyViewVisibilityChanged(final boolean isEmpty) {
        if (isEmpty) {
            if (emptyPlaceholderAnimatorSet == null) {
                prepareEmptyViewAnimation();
            }
            startEmptyPlaceholderAnimation();
        }
        else {
            if (emptyPlaceholderAnimatorSet != null) {
                // The restart listener is detached during end() because end() fires
                // onAnimationEnd, which would otherwise start the loop again at once.
                emptyPlaceholderAnimatorSet.removeListener(emptyPlaceholderEndAnimationListener);
                emptyPlaceholderAnimatorSet.end();
                emptyPlaceholderAnimatorSet.addListener(emptyPlaceholderEndAnimationListener);
                emptyPlaceholderAnimatorSet = null;
            }
        }
    }

    /**
     * Builds one cycle of the placeholder animation. After the 500 ms start delay, the top row
     * runs 0–500 and the bottom row 500–1000. The pin scales from 1000 and the driver from 1250 to
     * 1750, the route fades in 1750–2250, and the driver follows its path 2250–7250. The route
     * fade-out, pin shrink and bottom-row exit then follow in 300 ms steps to 8150, and the driver
     * shrink and top-row exit end at 8600.
     */
    public void prepareEmptyViewAnimation() {
        final View topView = emptyView.findViewById(R.id.activeBookingsListFragment_emptyPlaceholder_topView);
        final View bottomView = emptyView.findViewById(R.id.activeBookingsListFragment_emptyPlaceholder_bottomView);
        final ImageView positionPinImageView = (ImageView) emptyView.findViewById(R.id
                .activeBookingsListFragment_emptyPlaceholder_positionPinImageView);
        final View driverView =
                emptyView.findViewById(R.id.activeBookingsListFragment_emptyPlaceholder_driverView);
        final View routeImageView = emptyView.findViewById(R.id
                .activeBookingsListFragment_emptyPlaceholder_routeImageView);

        emptyPlaceholderAnimatorSet = new AnimatorSet();
        // The start delay also applies on each restart, which gives a 500 ms pause between cycles.
        emptyPlaceholderAnimatorSet.setStartDelay(RESTART_ANIMATION_DELAY);

        // Appear animation of the rows, position pin and driver
        final Animator topViewAnimation = ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y,
                EMPTY_PLACEHOLDER_TOP_VIEW_TRANSLATION_Y, 0).setDuration(APPEAR_ANIMATION_DURATION);
        topViewAnimation.setInterpolator(OVERSHOOT_INTERPOLATOR);
        final Animator bottomViewAnimation = ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y,
                EMPTY_PLACEHOLDER_BOTTOM_VIEW_TRANSLATION_Y, 0).setDuration(APPEAR_ANIMATION_DURATION);
        bottomViewAnimation.setInterpolator(OVERSHOOT_INTERPOLATOR);
        final Animator positionPinScaleXAnimation =
                ObjectAnimator.ofFloat(positionPinImageView, View.SCALE_X, 0, 1).setDuration
                        (APPEAR_ANIMATION_DURATION);
        positionPinScaleXAnimation.setInterpolator(OVERSHOOT_INTERPOLATOR);
        final Animator positionPinScaleYAnimation =
                ObjectAnimator.ofFloat(positionPinImageView, View.SCALE_Y, 0, 1).setDuration
                        (APPEAR_ANIMATION_DURATION);
        positionPinScaleYAnimation.setInterpolator(OVERSHOOT_INTERPOLATOR);
        final Animator driverScaleXAnimation =
                ObjectAnimator.ofFloat(driverView, View.SCALE_X, 0, 1).setDuration(APPEAR_ANIMATION_DURATION);
        // 5000 / 20 = 250 ms, so the driver pops in a quarter second after the pin.
        driverScaleXAnimation.setStartDelay(DRIVER_ANIMATION_DURATION / 20);
        driverScaleXAnimation.setInterpolator(OVERSHOOT_INTERPOLATOR);
        final Animator driverScaleYAnimation =
                ObjectAnimator.ofFloat(driverView, View.SCALE_Y, 0, 1).setDuration(APPEAR_ANIMATION_DURATION);
        driverScaleYAnimation.setStartDelay(DRIVER_ANIMATION_DURATION / 20);
        driverScaleYAnimation.setInterpolator(OVERSHOOT_INTERPOLATOR);

        // Route image show animation
        final ObjectAnimator routeImageFadeInAnimation =
                ObjectAnimator.ofFloat(routeImageView, View.ALPHA, 0, 1).setDuration(APPEAR_ANIMATION_DURATION);

        // Row animations play sequence
        emptyPlaceholderAnimatorSet.play(topViewAnimation).before(bottomViewAnimation);
        emptyPlaceholderAnimatorSet.play(positionPinScaleXAnimation).with(positionPinScaleYAnimation)
                .with(driverScaleXAnimation).with(driverScaleYAnimation).after(bottomViewAnimation);
        // Because this is keyed to driverScaleXAnimation, with its 250 ms delay, the route appears
        // only after the driver is fully scaled in.
        emptyPlaceholderAnimatorSet.play(routeImageFadeInAnimation).after(driverScaleXAnimation);

        // Move the driver along the route
        final ObjectAnimator driverTranslationXAnimation = ObjectAnimator.ofFloat(driverView,
                View.TRANSLATION_X, EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_X, AppUtils.dpToPx(42),
                AppUtils.dpToPx(16), AppUtils.dpToPx(10), -AppUtils.dpToPx(2)).setDuration
                (DRIVER_ANIMATION_DURATION);
        // With five values per axis, the 5000 ms path splits into four 1250 ms legs: X goes
        // 20→42→16→10→-2 dp and Y goes 62→-11→-16→7→9 dp.
        final ObjectAnimator driverTranslationYAnimation = ObjectAnimator.ofFloat
                (driverView, View.TRANSLATION_Y, EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_Y, -AppUtils
                        .dpToPx(11), -AppUtils.dpToPx(16), AppUtils.dpToPx(7), AppUtils.dpToPx(9))
                .setDuration(DRIVER_ANIMATION_DURATION);
        emptyPlaceholderAnimatorSet.play(driverTranslationXAnimation).with(driverTranslationYAnimation)
                .after(routeImageFadeInAnimation);

        // Disappear animation
        final ObjectAnimator routeImageFadeOutAnimation =
                ObjectAnimator.ofFloat(routeImageView, View.ALPHA, 1, 0).setDuration(DISAPPEAR_ANIMATION_DURATION);
        final Animator positionPinScaleXDisappearAnimation =
                ObjectAnimator.ofFloat(positionPinImageView, View.SCALE_X, 1, 0).setDuration
                        (DISAPPEAR_ANIMATION_DURATION);
        final Animator positionPinScaleYDisappearAnimation =
                ObjectAnimator.ofFloat(positionPinImageView, View.SCALE_Y, 1, 0).setDuration
                        (DISAPPEAR_ANIMATION_DURATION);
        final Animator bottomViewDisappearAnimation = ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y, 0,
                EMPTY_PLACEHOLDER_BOTTOM_VIEW_TRANSLATION_Y).setDuration(DISAPPEAR_ANIMATION_DURATION);
        final Animator driverScaleXDisappearAnimation =
                ObjectAnimator.ofFloat(driverView, View.SCALE_X, 1, 0).setDuration(DISAPPEAR_ANIMATION_DURATION);
        final Animator driverScaleYDisappearAnimation =
                ObjectAnimator.ofFloat(driverView, View.SCALE_Y, 1, 0).setDuration(DISAPPEAR_ANIMATION_DURATION);
        final Animator topViewDisappearAnimation = ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y, 0,
                EMPTY_PLACEHOLDER_TOP_VIEW_TRANSLATION_Y).setDuration(DISAPPEAR_ANIMATION_DURATION);
        // 300 / 2 = 150 ms, so the top row starts leaving halfway through the driver's shrink.
        topViewDisappearAnimation.setStartDelay(DISAPPEAR_ANIMATION_DURATION / 2);
        emptyPlaceholderAnimatorSet.play(routeImageFadeOutAnimation).after(driverTranslationXAnimation);
        emptyPlaceholderAnimatorSet.play(positionPinScaleXDisappearAnimation).with
                (positionPinScaleYDisappearAnimation).after(routeImageFadeOutAnimation);
        emptyPlaceholderAnimatorSet.play(bottomViewDisappearAnimation).after
                (positionPinScaleXDisappearAnimation);
        emptyPlaceholderAnimatorSet.play(driverScaleXDisappearAnimation).with(driverScaleYDisappearAnimation)
                .with(topViewDisappearAnimation).after(bottomViewDisappearAnimation);

        // Control repeatable animation cycle
        emptyPlaceholderEndAnimationListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // Restarting from the end callback makes the set loop until
                // onEmptyViewVisibilityChanged detaches this listener.
                emptyPlaceholderAnimatorSet.start();
            }
        };
        emptyPlaceholderAnimatorSet.addListener(emptyPlaceholderEndAnimationListener);
        // Each start resets every view to its start state, which hides the views during the start
        // delay and moves the driver from its path end (-2, 9 dp) back to (20, 62 dp).
        emptyPlaceholderAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                initEmptyPlaceholder(topView, bottomView, positionPinImageView, driverView, routeImageView);
            }
        });
    }

    /**
     * These values must match the from-values of the appear animations, so no view jumps when a
     * cycle begins.
     */
    private void initEmptyPlaceholder(final View topView, final View bottomView, final ImageView
            positionPinImageView, final View driverView, final View routeImageView) {
        topView.setTranslationY(EMPTY_PLACEHOLDER_TOP_VIEW_TRANSLATION_Y);
        bottomView.setTranslationY(EMPTY_PLACEHOLDER_BOTTOM_VIEW_TRANSLATION_Y);
        positionPinImageView.setScaleX(0);
        positionPinImageView.setScaleY(0);
        driverView.setScaleX(0);
        driverView.setScaleY(0);
        driverView.setTranslationX(EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_X);
        driverView.setTranslationY(EMPTY_PLACEHOLDER_DRIVER_VIEW_INITIAL_TRANSLATION_Y);
        routeImageView.setAlpha(0);
    }

    /**
     * isStarted stays true while the set is paused or waiting out its start delay, so those cases
     * resume instead of restarting; resume has no effect on a set that is not paused.
     */
    private void startEmptyPlaceholderAnimation() {
        if (!emptyPlaceholderAnimatorSet.isStarted()) {
            emptyPlaceholderAnimatorSet.start();
        }
        else {
            emptyPlaceholderAnimatorSet.resume();
        }
    }
}
