/*
 * Shows the lost-property reports for one booking in a modal list, split by a two-button switcher
 * into in-progress items (status LOST or FOUND) and items with any other status. The full server
 * list is kept in properties, and each switch re-filters it locally through getFilterPredicate
 * into the adapter, so switching never reloads. performLoadData asks the active model for the
 * list; onTaskStarted disables the add button, and onTaskSucceeded or onTaskFailed rebuild the
 * adapter and choose the normal, empty or error layout. Add, edit and remove each open another
 * modal fragment on the back stack through performAction. bookingDetails must be set by
 * newInstance before the view is built, because the lifecycle methods read it without null checks.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LostPropertyStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.miiles.model.LostPropertyActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.LostPropertiesResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.BaseLoadingRecyclerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.FullscreenProgressLayout;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class LostPropertyModalFragment extends BaseLoadingRecyclerFragment<LostPropertyDto, LostPropertyActiveModel, LostPropertyAdapter> {

    /**
     * The three mutually exclusive layouts that setContainerState can show: the list with its
     * switcher, the empty message, or the error layout with its retry button.
     */
    public enum ContainerState {
        NORMAL, EMPTY, ERROR
    }

    /**
     * Booking whose lost property is listed; set in newInstance and restored from the saved bundle
     * after recreation.
     */
    @Retain
    protected BookingDetails bookingDetails;

    /**
     * True shows LOST and FOUND items, false shows all other statuses; starts true and may be
     * flipped to false on the first load when nothing is in progress.
     */
    @Retain
    protected boolean inProgressMode = true;

    /**
     * Unfiltered list from the last OK load, which the switcher filters locally; null until that
     * load, and switcherBox stays invisible until setContainerState shows NORMAL.
     */
    @Retain
    protected ArrayList<LostPropertyDto> properties;

    @FindView
    protected TextView dropoffTextView;

    @FindView
    protected TextView pickupTextView;

    @FindView
    protected TextView jobDateTextView;

    @FindView
    protected ProgressWheel listProgressBar;

    @FindView
    protected TextView inProgressButton;

    @FindView
    protected TextView finishedButton;

    @FindView
    protected ImageView backButtonImageView;

    @FindView
    protected CustomFontTextView addButtonTextView;

    @FindView
    protected View switcherBox;

    public static LostPropertyModalFragment newInstance(BookingDetails bookingDetails) {
        LostPropertyModalFragment fragment = new LostPropertyModalFragment();
        fragment.bookingDetails = bookingDetails;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The empty view set here holds both the empty-message box and the error layout that
        // setContainerState toggles.
        View view = inflater.inflate(R.layout.fragment__modal_lost_property, container, false);
        setEmptyView(inflater, view);

        // A color resource id, not a resolved color: retail customers get the individual color,
        // and every other customer type gets the corporate color.
        final int customerColor = bookingDetails.customerType == CustomerType.RETAIL
                                  ? R.color.individual_primary_color
                                  : R.color.corporate_primary_color;

        FullscreenProgressLayout errorLayout = (FullscreenProgressLayout) emptyView
            .findViewById(R.id.lostPropertyModalFragment_emptyContainerErrorLayout);
        errorLayout.setCustomerTypeColor(customerColor);
        errorLayout.disableBackButton();
        errorLayout.scaleErrorImageView(0.75f);
        // Retry starts the same request as a normal load, so the task callbacks below handle its
        // result.
        errorLayout.setOnRetryButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Error layout click: perform load data");
                performLoadData();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HistoryViewHelper.updateStopListView(
            new HistoryViewHelper.StopsViewHolder(pickupTextView, dropoffTextView),
            bookingDetails.getStops(), bookingDetails.routeInfo, R.color.primary_text);

        // Day/month/year and 24-hour time, formatted in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        jobDateTextView.setText(sdf.format(bookingDetails.date));

        // Unlike the resource id used in onCreateView, this is an already resolved color value,
        // applied to the progress wheel, back arrow and add button.
        int customerColor = UiHelper.getCustomerTypePrimaryColor(bookingDetails.customerType);
        listProgressBar.setBarColor(customerColor);
        backButtonImageView.setColorFilter(customerColor);
        addButtonTextView.setTextColor(customerColor);

        // switcherBox
        prepareSwitcherBox();

        // backButtonImageView
        backButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Back button click");
                getActivity().onBackPressed();
            }
        });

        // addButtonTextView
        addButtonTextView.setOnClickListener(createAddAction());

        // When the adapter already holds items the view is being rebuilt, for example after
        // returning from a fragment opened by performAction, so the list is reloaded to show any
        // add, edit or delete.
        if (adapter != null && adapter.getItemCount() > 0) {
            performLoadData(); // if contain already existed items
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no back-stack entries left this fragment was the activity's only screen, so the
        // host activity is finished along with it.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    /**
     * The box starts invisible and is shown only by setContainerState(NORMAL). The retained
     * inProgressMode restores the selected button, and each click listener acts only when the mode
     * actually changes, so tapping the already active button does nothing.
     */
    private void prepareSwitcherBox() {
        switcherBox.setVisibility(View.INVISIBLE);

        if (bookingDetails.customerType == CustomerType.RETAIL) {
            inProgressButton.setBackgroundResource(R.drawable.selector__lost_property_left_button_individual);
            finishedButton.setBackgroundResource(R.drawable.selector__lost_property_right_button_individual);
        } else {
            inProgressButton.setBackgroundResource(R.drawable.selector__lost_property_left_button_corporate);
            finishedButton.setBackgroundResource(R.drawable.selector__lost_property_right_button_corporate);
        }

        if (inProgressMode) {
            prepareInProgressMode();
        } else {
            prepareFinishedMode();
        }

        // Re-filters the stored full list for LOST/FOUND and hands a fresh copy to the existing
        // adapter, with no network call.
        inProgressButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                if (!inProgressMode) {
                    Logger.INSTANCE.d("Switch to in progress mode");
                    inProgressMode = true;
                    prepareInProgressMode();

                    // switch adapter
                    adapter.setData(
                        Lists.newArrayList(Iterables.filter(properties, getFilterPredicate(inProgressMode))),
                        inProgressMode);
                }
            }
        });

        // Same as the in-progress handler, but keeps every status other than LOST and FOUND.
        finishedButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                if (inProgressMode) {
                    Logger.INSTANCE.d("Switch to finished mode");
                    inProgressMode = false;
                    prepareFinishedMode();

                    // switch adapter
                    adapter.setData(
                        Lists.newArrayList(Iterables.filter(properties, getFilterPredicate(inProgressMode))),
                        inProgressMode);
                }
            }
        });

    }

    /**
     * Text colors and selected flags mirror prepareInProgressMode; the selected flag drives the
     * left and right selector backgrounds set in prepareSwitcherBox.
     */
    private void prepareFinishedMode() {
        inProgressButton.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
        finishedButton.setTextColor(ContextCompat.getColor(getContext(), com.telsaria.china.R.color.white));

        inProgressButton.setSelected(false);
        finishedButton.setSelected(true);
    }

    private void prepareInProgressMode() {
        inProgressButton.setTextColor(ContextCompat.getColor(getContext(), com.telsaria.china.R.color.white));
        finishedButton.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));

        inProgressButton.setSelected(true);
        finishedButton.setSelected(false);
    }

    @NonNull
    private OnOneClickAdapter createAddAction() {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Add button click");
                performAddOrEditAction(AddLostPropertyModalFragment.ActionType.ADD, null);
            }
        };
    }

    /**
     * ADD is sent with a null item, EDIT with the tapped item; the new fragment gets the customer
     * type and booking id it needs for its request.
     */
    private void performAddOrEditAction(AddLostPropertyModalFragment.ActionType type, @Nullable LostPropertyDto item) {
        Logger.INSTANCE.i("Show");
        Fragment f = AddLostPropertyModalFragment.newInstance(bookingDetails.customerType, bookingDetails.id,
                                                              item, type);
        performAction(f);
    }


    /**
     * Enter and pop-enter slide up, exit and pop-exit slide down. The container is the
     * BaseActionActivity one if the host is that type, otherwise the survey activity's. Adding to
     * the back stack lets Back return here and keeps the entry count checked in onDestroy above
     * zero.
     */
    private void performAction(Fragment f) {
        FragmentTransaction t = getFragmentManager().beginTransaction();
        t.setCustomAnimations(R.anim.animation__slide_in_up,
                              R.anim.animation__slide_out_bottom,
                              R.anim.animation__slide_in_up,
                              R.anim.animation__slide_out_bottom);
        final int containerId = (getActivity() instanceof BaseActionActivity)
                                ? R.id.baseActionActivity_fragmentContainer
                                : R.id.surveyActivity_fragmentContainer;
        t.replace(containerId, f);
        t.addToBackStack(null);
        t.commit();
    }

    @Override
    public LostPropertyActiveModel initActiveModel() {
        return new LostPropertyActiveModel();
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.layout__lost_property_empty;
    }

    @Override
    public void performLoadData() {
        // The result comes back through the onTask callbacks with task code LOAD_LOST_PROPERTIES.
        activeModel.loadLostProperties(bookingDetails.id, bookingDetails.customerType);
    }

    @Override
    public void onTaskStarted(int taskCode) {
        super.onTaskStarted(taskCode);
        switch (taskCode) {
            case C.tasks.LOAD_LOST_PROPERTIES: // load lost properties
                // The add button stays disabled while loading and is enabled again only in the OK
                // branch of onTaskSucceeded.
                addButtonTextView.setEnabled(false);
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskCode) {
        super.onTaskSucceeded(result, taskCode);
        switch (taskCode) {
            case C.tasks.LOAD_LOST_PROPERTIES: // load lost properties
                // For this task code the result value is taken to be a LostPropertiesResponse.
                LostPropertiesResponse response = (LostPropertiesResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    // process all properties
                    properties = Lists.newArrayList(response.properties);

                    // get filtered
                    List<LostPropertyDto> filteredProperties =
                        Lists.newArrayList(Iterables.filter(properties, getFilterPredicate(inProgressMode)));

                    // The adapter is null only before the first OK load, so the automatic switch
                    // runs once and later reloads keep the user's chosen mode. Example: two items,
                    // neither LOST nor FOUND; the in-progress filter gives 0 and the other filter
                    // gives 2, so the mode becomes finished and those 2 are shown. An empty
                    // response leaves both lists empty and the mode unchanged.
                    if (adapter == null) { // the first time loading

                        // switch to finished mode when there are only finished properties
                        final List<LostPropertyDto> noneInProgressNoneFinishedProperties =
                            Lists.newArrayList(Iterables.filter(properties, getFilterPredicate(false)));

                        if (!ArrayUtils.isEmpty(noneInProgressNoneFinishedProperties)) {
                            if (ArrayUtils.isEmpty(filteredProperties)) {
                                inProgressMode = false;
                                prepareFinishedMode();
                                filteredProperties = noneInProgressNoneFinishedProperties;
                            }
                        }
                    }

                    // Every OK load builds a new adapter; a tap on an item opens the edit
                    // fragment, and a remove request opens RemoveLostPropertyModalFragment for
                    // that item.
                    setListAdapter(
                        new LostPropertyAdapter(
                            filteredProperties,
                            inProgressMode,
                            new OnListItemSelectedListener<LostPropertyDto>() {
                                @Override
                                public void onItemSelected(LostPropertyDto item) {
                                    Logger.INSTANCE.d("Add or edit lost property selected");
                                    performAddOrEditAction(AddLostPropertyModalFragment.ActionType.EDIT, item);
                                }
                            },
                            new LostPropertyAdapter.OnItemRemovingListener() {
                                @Override
                                public void onItemRemoving(LostPropertyDto item) {
                                    Logger.INSTANCE.i("Show remove lost property screen");
                                    Fragment f =
                                        RemoveLostPropertyModalFragment.newInstance(bookingDetails.customerType,
                                                                                    bookingDetails.id, item);
                                    performAction(f);
                                }
                            })
                    );

                    // check for empty view
                    setContainerState(ArrayUtils.isEmpty(properties) ? ContainerState.EMPTY : ContainerState.NORMAL,
                                      result);
                    addButtonTextView.setEnabled(true); // blocked before task run
                }

                else {
                    // A response with a status other than OK shows the error layout with this
                    // result.
                    setContainerState(ContainerState.ERROR, result);
                }

                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskCode) {
        // Only a failed lost-property load changes the layout; other task codes are left to the
        // base class.
        super.onTaskFailed(result, taskCode);
        switch (taskCode) {
            case C.tasks.LOAD_LOST_PROPERTIES: // load lost properties
                setContainerState(ContainerState.ERROR, result);
                break;
        }
    }

    /**
     * Looks the switcher up through getView on each call, so it needs the view to exist. ERROR
     * passes the result so the error layout can show its message; NORMAL is the only state that
     * makes the switcher visible.
     */
    private void setContainerState(ContainerState state, @Nullable RestActionResult result) {
        View switcherBox = getView().findViewById(R.id.lostPropertyModalFragment_switcherBox);
        View contentBox = emptyView.findViewById(R.id.lostPropertyModalFragment_emptyContainerContentBox);
        FullscreenProgressLayout errorLayout = (FullscreenProgressLayout) emptyView
            .findViewById(R.id.lostPropertyModalFragment_emptyContainerErrorLayout);

        switch (state) {
            case NORMAL:
                switcherBox.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                contentBox.setVisibility(View.GONE);
                break;
            case EMPTY:
                switcherBox.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.GONE);
                contentBox.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                switcherBox.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                contentBox.setVisibility(View.GONE);
                errorLayout.showErrorMsgLayout(result);
                break;
        }
    }

    @NonNull
    private Predicate<LostPropertyDto> getFilterPredicate(final boolean inProgressMode) {
        return new Predicate<LostPropertyDto>() {
            @Override
            public boolean apply(LostPropertyDto input) {
                if (inProgressMode) {
                    return input.status == LostPropertyStatus.LOST
                           || input.status == LostPropertyStatus.FOUND;
                } else {
                    return input.status != LostPropertyStatus.LOST
                           && input.status != LostPropertyStatus.FOUND;
                }
            }
        };
    }
}
