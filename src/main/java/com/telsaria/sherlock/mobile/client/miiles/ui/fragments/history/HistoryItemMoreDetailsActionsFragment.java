/*
 * Builds a vertical menu of actions for one booking in the history screen, choosing which rows
 * appear from the booking's route, favourite flag, hidden flag, status and rating. Each row either
 * hands an action id plus the booking back to the hosting HistoryItemActivity, or opens the
 * injected action activity with a fragment tag and the booking. Most of those launches go through
 * the host activity for a result; passenger information is launched without one. The booking must
 * be supplied through newInstance before the view is created, and it is carried across recreation
 * by the Retain annotation, while the activity class comes from injection.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;

public class HistoryItemMoreDetailsActionsFragment extends ChinaFragment {

    /**
     * The booking the whole menu is built from; onViewCreated reads its fields without null
     * checks, so it must be set before the view is created.
     */
    @Retain
    protected BookingDetails bookingDetails;

    /**
     * Target activity for every fragment-tag action; filled by injection, never assigned in this
     * class.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * The booking is put in a field rather than fragment arguments; the field's Retain annotation
     * is what carries it through state saving.
     */
    public static HistoryItemMoreDetailsActionsFragment newInstance(BookingDetails bookingDetails) {
        HistoryItemMoreDetailsActionsFragment fragment = new HistoryItemMoreDetailsActionsFragment();
        fragment.bookingDetails = bookingDetails;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; addMenuItem later casts this root view to
        // LinearLayout, so the layout's root element must be a LinearLayout.
        return inflater.inflate(R.layout.fragment__history_item_more_details_actions_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Rows are added only here, after the view exists, because addMenuItem reads getView();
        // rows appear in the order of these calls.
        super.onViewCreated(view, savedInstanceState);

        //repeat booking
        addMenuItem(R.string.historyItemActivity_repeatAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Menu item click: Repeat booking");
                // Repeat is not handled here; the action id goes back to the host activity.
                onActionButtonClick(C.results.REPEAT_BOOKING);
            }
        });

        //return booking
        if (!bookingDetails.routeInfo.destinationUnknown && !bookingDetails.routeInfo.asDirected) {
            // Shown only when the destination is known and the route is not as-directed.
            addMenuItem(R.string.historyItemActivity_returnAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Return booking");
                    onActionButtonClick(C.results.RETURN_BOOKING);
                }
            });
        }

        //remove favourite
        if (bookingDetails.favourite) {
            // Remove and create favourite are exclusive: exactly one of the two rows appears,
            // chosen by the favourite flag.
            addMenuItem(R.string.historyItemActivity_removeFavouriteBookingAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Remove favorite");
                    startBaseActionActivityForResult("REMOVE_FAVOURITE_BOOKING_FRAGMENT");
                }
            });
        }
        //create favourite
        else {
            addMenuItem(R.string.historyItemActivity_createFavouriteBookingAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Create favorite");
                    startBaseActionActivityForResult("CREATE_FAVOURITE_BOOKING_FRAGMENT");
                }
            });
        }

        //hide ride
        if (!bookingDetails.hidden && (bookingDetails.status == BookingStatus.DONE || bookingDetails.status == BookingStatus.CANCELLED)) {
            // Hide appears only for a booking not yet hidden whose status is DONE or CANCELLED; a
            // BOOKED ride, for example, never gets it.
            addMenuItem(R.string.historyItemActivity_hideAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Hide booking");
                    startBaseActionActivityForResult("HISTORY_ITEM_HIDE_FRAGMENT");
                }
            });
        }

        //rate
        if (bookingDetails.status == BookingStatus.DONE && bookingDetails.rate == null) {
            // Rate appears only for a DONE booking with no rating yet, i.e. rate is null.
            addMenuItem(R.string.historyItemActivity_rateAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Rate booking");
                    onActionButtonClick(C.results.RATE_BOOKING);
                }
            });
        }

        //feedback
        addMenuItem(R.string.historyItemActivity_feedbackAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
            // Feedback, like repeat and passenger information, is added for every booking.
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Menu item click: Feedback");
                startBaseActionActivityForResult("HISTORY_ITEM_FEEDBACK_FRAGMENT");
            }
        });

        //lost property
        if (bookingDetails.status == BookingStatus.DONE) {
            // Lost property requires DONE; a CANCELLED ride does not get this row.
            addMenuItem(R.string.historyItemActivity_lostPropertyAction, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Menu item click: Lost property");
                    startBaseActionActivityForResult("LOST_PROPERTY_MODAL_FRAGMENT");
                }
            });
        }

        //passenger information, started without waiting for a result
        addMenuItem(R.string.historyItemActivity_passengerInformation, new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Menu item click: Passenger information");
                // Uses the fragment's own startActivity with no request code, so nothing comes
                // back; it also adds CUSTOMER_TYPE, which the shared launcher below does not send.
                Intent intent = new Intent(getActivity(), baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "HISTORY_ITEM_OPTIONS_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", bookingDetails.customerType);
                intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                startActivity(intent);
            }
        });
    }


    /**
     * Sends actionId and the booking under BOOKING_HISTORY_ITEM to the host; the cast requires
     * this fragment to be hosted by HistoryItemActivity, otherwise it throws ClassCastException.
     */
    public void onActionButtonClick(int actionId) {
        Logger.INSTANCE.i("onActionButtonClick: back with result - %d", actionId);
        Intent data = new Intent();
        data.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        ((HistoryItemActivity) getActivity()).setOnActivityResult(actionId, data);
    }

    /**
     * Opens the injected action activity showing the fragment named by fragmentTag. It is started
     * from the activity with request code C.requests.HISTORY_ACTION_MENU_ACTIVITY, so the result goes to the activity's
     * onActivityResult, not to this fragment.
     */
    private void startBaseActionActivityForResult(String fragmentTag) {
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", fragmentTag);
        intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        getActivity().startActivityForResult(intent, C.requests.HISTORY_ACTION_MENU_ACTIVITY);
    }

    /**
     * Inflates one row, sets its caption, puts the listener on the whole row rather than the text,
     * and appends it to the root; getView() must be non-null, so this only works after
     * onCreateView.
     */
    private void addMenuItem(@StringRes int captionRes, View.OnClickListener onClickListener) {
        LinearLayout root = (LinearLayout) getView();
        // Inflated with a null parent, so the row gets the root's default layout params when
        // addView is called without params.
        LinearLayout itemLayout = (LinearLayout) View.inflate(root.getContext(), R.layout.layout__item_menu_modal, null);
        TextView menuItemTextView = itemLayout.findViewById(R.id.menuModalItem_nameTextView);
        menuItemTextView.setText(getString(captionRes));
        itemLayout.setOnClickListener(onClickListener);
        root.addView(itemLayout);
    }
}
