/*
 * Bottom menu of actions for one booking from the history list. addMenuItems decides from the
 * booking's fields which items to show. An item does one of three things: closes the menu with a
 * result code for the calling activity, opens a modal fragment in the activity's container, or
 * starts a request on jobHistoryModel. Request outcomes come back through the ActiveModel.Observer
 * callbacks, which show or dismiss the activity's progress dialog and then act on the response.
 * bookingDetails must be set through newInstance before the menu is built, and it survives state
 * saving through the generated retain code.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingLinkResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.BookingFeedbackModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CreateFavoriteBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseMenuModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;

public class HistoryItemActionsFragment extends BaseMenuModalFragment implements ActiveModel.Observer {
    /**
     * Restored after recreation by HistoryItemActionsFragment_Metacode; addMenuItems reads it
     * without a null check, so it must be set before the menu is built.
     */
    @Retain
    protected BookingDetails bookingDetails;

    @Inject
    protected AnalyticsManager analyticsManager;
    @Inject
    protected StorageBean storageBean;
    /**
     * Each fragment instance owns its own model; it only reports back here after onCreate
     * registers this fragment as observer.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    public static HistoryItemActionsFragment newInstance(BookingDetails bookingDetails) {
        HistoryItemActionsFragment fragment = new HistoryItemActionsFragment();
        fragment.bookingDetails = bookingDetails;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means the request callbacks (onTaskStarted, onTaskSucceeded,
        // onTaskFailed) reach this fragment for any request started from a menu click.
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        // Unregister before anything else so no callback touches a destroyed fragment; the model
        // is released only when the host activity is finishing.
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens instead of the
        // keyboard covering the content.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Items appear in the order they are added; Repeat and Feedback are always present, the rest
     * depend on booking fields.
     */
    @Override
    public void addMenuItems(LinearLayout v) {
        addMenuItem(v, R.string.historyItemActivity_repeatAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Menu item click: Repeat booking");
                onActionButtonClick(C.results.REPEAT_BOOKING);
            }
        });
        RouteInfo routeInfo = bookingDetails.routeInfo;
        // Return is offered only for a fixed destination: with destinationUnknown=false and
        // asDirected=false it shows; if either is true it is left out.
        if (!routeInfo.destinationUnknown && !routeInfo.asDirected) {
            addMenuItem(v, R.string.historyItemActivity_returnAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Return booking");
                    onActionButtonClick(C.results.RETURN_BOOKING);
                }
            });
        }
        // Edit appears only when the booking is marked amendable.
        if (bookingDetails.amendable) {
            addMenuItem(v, R.string.historyItemActivity_editAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Edit booking");
                    onActionButtonClick(C.results.EDIT_BOOKING);
                }
            });
        }
        // Exactly one of Remove favourite and Create favourite is shown, chosen by the favourite
        // flag.
        if (bookingDetails.favourite) {
            addMenuItem(v, R.string.historyItemActivity_removeFavouriteBookingAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Remove favorite");
                    onActionButtonClick(RemoveFavoriteBookingModalFragment.newInstance(bookingDetails));
                }
            });
        } else {
            addMenuItem(v, R.string.historyItemActivity_createFavouriteBookingAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Create favorite");
                    onActionButtonClick(CreateFavoriteBookingModalFragment.newInstance(bookingDetails));
                }
            });
        }
        // Hide needs a visible booking in a finished state: status DONE or CANCELLED and
        // hidden=false.
        if (!bookingDetails.hidden && (bookingDetails.status == BookingStatus.DONE || bookingDetails.status == BookingStatus.CANCELLED)) {
            addMenuItem(v, R.string.historyItemActivity_hideAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Hide booking");
                    onActionButtonClick(HideBookingModalFragment.newInstance(bookingDetails));
                }
            });
        }
        // Rating is offered once: only for DONE bookings whose rate is still null.
        if (bookingDetails.status == BookingStatus.DONE && bookingDetails.rate == null) {
            addMenuItem(v, R.string.historyItemActivity_rateAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Rate booking");
                    onActionButtonClick(C.results.RATE_BOOKING);
                }
            });
        }
        addMenuItem(v, R.string.historyItemActivity_feedbackAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Menu item click: Feedback");
                onActionButtonClick(BookingFeedbackModalFragment.newInstance(bookingDetails));
            }
        });
        if (bookingDetails.cancellable) {
            addMenuItem(v, R.string.historyItemActivity_cancelAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Cancel booking");
                    // No dialog opens yet. The cancellation charge is requested first, and the
                    // confirmation modal opens from onTaskSucceeded, task C.tasks.GET_CANCELLATION_CHARGE.
                    jobHistoryModel.getCancellationCharge(bookingDetails);
                }
            });
        }
        if (BooleanUtils.isTrue(bookingDetails.shareable)) {
            addMenuItem(v, R.string.historyItemActivity_shareActionFull, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Share booking");
                    // The link is shared from onTaskSucceeded, task C.tasks.LOAD_BOOKING_LINK, once the request returns.
                    jobHistoryModel.loadBookingLink(bookingDetails.id, bookingDetails.customerType);
                }
            });
        }

        // Lost property is offered only for completed (DONE) bookings.
        if (bookingDetails.status == BookingStatus.DONE) {
            addMenuItem(v, R.string.historyItemActivity_lostPropertyAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Lost property");
                    onActionButtonClick(LostPropertyModalFragment.newInstance(bookingDetails));
                }
            });
        }
    }

    // Returns the booking to the calling activity with the given result code
    public void onActionButtonClick(int result) {
        // The booking travels back under the extra "BOOKING_HISTORY_ITEM"; onBackPressed then
        // closes the menu so the caller receives the result.
        Logger.INSTANCE.i("onActionButtonClick: back with result - %d", result);

        Intent data = new Intent();
        data.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        getActivity().setResult(result, data);
        getActivity().onBackPressed();
    }

    /**
     * Same as the two-argument form with a null back stack name.
     */
    public void onActionButtonClick(Fragment fragment) {
        onActionButtonClick(fragment, null);
    }

    public void onActionButtonClick(Fragment fragment, @Nullable String backStackName) {
        // The modal replaces this menu in baseActionActivity_fragmentContainer and is added to the
        // back stack, so Back pops the modal and brings the menu back; the four animations are
        // enter, exit, pop-enter and pop-exit.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_out_bottom);

        transaction.replace(R.id.baseActionActivity_fragmentContainer, fragment);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    @Override
    public void onTaskStarted(int task) {
        // The progress dialog appears only for the two request tasks: C.tasks.GET_CANCELLATION_CHARGE (cancellation charge) and
        // C.tasks.LOAD_BOOKING_LINK (booking link). Their success branches dismiss it.
        if (task == C.tasks.GET_CANCELLATION_CHARGE || task == C.tasks.LOAD_BOOKING_LINK) {
            ((ActivityDialogProvider) getActivity()).showProgressDialog();
        }
    }

    /**
     * The task id decides how actionResult.value is cast; task ids other than the two handled here
     * are ignored.
     */
    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int task) {
        switch (task) {
            case C.tasks.GET_CANCELLATION_CHARGE: {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                CancelBookingResponse response = (CancelBookingResponse) actionResult.value;
                // A non-OK status shows the server's errorMessage instead of opening the cancel
                // dialog.
                if (response.status == ResponseStatus.OK) {
                    String message = getString(R.string.historyActionMenuFragment_cancelRideDialog_msg);
                    // For a COA cancellation the server's errorMessage is put on its own line
                    // above the standard text, for example "X" becomes "X\n" followed by the
                    // dialog message.
                    if (response.type == CancellationType.COA) {
                        message = response.errorMessage + "\n" + message;
                    }
                    Logger.INSTANCE.i("On get cancellation chard result: show cancel booking dialog");
                    // The dialog gets the booking from the response, not the bookingDetails field.
                    onActionButtonClick(CancelBookingModalFragment.newInstance(response.bookingDetails, message));
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
            }
            case C.tasks.LOAD_BOOKING_LINK: {
                ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
                BookingLinkResponse response = (BookingLinkResponse) actionResult.value;
                // On OK the text is sent through the system share chooser; any other status only
                // shows errorMessage.
                if (response.status == ResponseStatus.OK) {
                    // The share is counted in analytics before the chooser opens.
                    analyticsManager.shareApp();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, response.text);
                    getActivity().startActivity(Intent.createChooser(sharingIntent, getString(R.string.historyItemActivity_shareActionFull)));
                    Logger.INSTANCE.i("On get cancellation chard result: show cancel booking dialog");
                    // Closes the menu with result C.results.SHARE_BOOKING right after the share chooser is launched.
                    onActionButtonClick(C.results.SHARE_BOOKING);
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
            }
        }
    }

    /**
     * Any failure, whatever the task, dismisses the progress dialog and hands the result to the
     * activity's connection-problem check; the host activity must implement ActivityDialogProvider
     * or the cast throws.
     */
    @Override
    public void onTaskFailed(RestActionResult actionResult, int task) {
        ActivityDialogProvider activity = (ActivityDialogProvider) getActivity();
        activity.dismissProgressDialog();
        activity.onCheckWsConnectionProblem(actionResult);
    }
}
