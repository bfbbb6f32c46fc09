/*
 * Shows a booking's options inside the base more-details layout. When the activity is created it
 * runs a fixed sequence of steps: it hides the back button, moves the trip section, sets the title
 * and bottom margin, draws the stops from jobContext, adds the add-stop and change-payment
 * buttons, and embeds an OptionsModalFragment as a child. The setters must supply jobContext and
 * customerType before that sequence runs. Later calls from the host update passengers, callers,
 * instructions and service, and are forwarded to the child fragment, so they only work once
 * onActivityCreated has finished. Button clicks and stop removals call back into
 * BookingDetailsActivity, so the host must be that activity class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.BaseBookingMoreDetailsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class BookingOptionsFragment extends BaseBookingMoreDetailsFragment {

    /**
     * Retained fields are written to and read from the saved-state Bundle by the companion
     * metacode, so they survive recreation; jobContext is read by updateStopList and
     * createOptionsLayout, so it must be non-null by onActivityCreated.
     */
    @Retain
    protected JobContext jobContext;
    @Retain
    protected CustomerType customerType;
    @Retain
    protected ArrayList<SpecialInstructionFieldDto> specialInstructions;

    /**
     * Views bound by id from the shared more-details layout; backButton and tripButtonsLayout come
     * from the base class instead.
     */
    @FindView(R.id.baseBookingMoreDetailsFragment_tripLayout)
    protected LinearLayout tripLayout;
    @FindView(R.id.baseBookingMoreDetailsFragment_paymentLayout)
    protected LinearLayout paymentLayout;
    @FindView(R.id.baseBookingMoreDetailsFragment_paymentButtonsLayout)
    protected LinearLayout paymentButtonsLayout;
    @FindView(R.id.baseBookingMoreDetailsFragment_optionsTitleTextView)
    protected CustomFontTextView optionsTitleTextView;
    @FindView(R.id.baseBookingMoreDetailsFragment_scrollView)
    protected ScrollView scrollView;

    /**
     * Contains selected passengers, caller contacts and special instructions
     */
    protected OptionsModalFragment optionsFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        backButton.setVisibility(View.GONE);
        moveTripLayoutUnderPaymentLayout();
        updateOptionsFragmentTitle();
        addBottomMarginToLayout();
        updateStopList();
        createAddStopButton();
        createChangePaymentTypeButton();
        createOptionsLayout();
    }

    /**
     * Re-order linearLayout children in main parent view
     */
    private void moveTripLayoutUnderPaymentLayout() {
        // The view is removed before it is re-added because a View may have only one parent, and
        // addView on an attached child throws; index 2 is counted after the removal.
        LinearLayout parentLayout =  (LinearLayout)tripLayout.getParent();
        parentLayout.removeView(tripLayout);
        parentLayout.addView(tripLayout , 2);
    }

    /**
     * Put stops information to stop list view
     */
    public void updateStopList(){
        Logger.INSTANCE.i("update stop list");
        // Stops and route info are read from the current jobContext on each call, so calling again
        // after the job changes redraws the list.
        updateStopListView(jobContext.stops , jobContext.routeInfo , true);
    }

    private void updateOptionsFragmentTitle(){
        optionsTitleTextView.setText(R.string.bookingDetailsOptionsFragment_optionsTitle);
    }

    /**
     * Add bottom margin to options layout
     */
    private void addBottomMarginToLayout(){
        // getView() is null before the view exists or after it is destroyed, in which case the
        // margin is skipped silently.
        if(getView() != null) {
             FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.baseBookingMoreDetailsFragment_optionsFragmentContainer);
             // The cast assumes the options container sits directly in a LinearLayout; any other
             // parent would throw ClassCastException here.
             LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
             params.bottomMargin = AppUtils.dpToPx(96);
             // Setting the params back is what makes the layout pick up the changed bottom margin.
             frameLayout.setLayoutParams(params);
        }
    }

    /**
     * Create add stop button
     */
    private void createAddStopButton(){
        // show layout
        tripButtonsLayout.setVisibility(View.VISIBLE);
        // The click handler casts the host to BookingDetailsActivity, so the button only works
        // inside that activity.
        addActionButton(tripButtonsLayout, R.color.individual_primary_color , R.string.historyMoreDetailFragment_addStopButton, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
            Logger.INSTANCE.i("on add stop button click");
                // getActivity() is null if the fragment is detached when the click arrives.
                BookingDetailsActivity activity = ((BookingDetailsActivity)getActivity());
                activity.onBookingOptionsAddStopClicked();
            }
        });
    }

    /**
     * Create change payment type button
     */
    private void createChangePaymentTypeButton(){
        // show layout
        paymentButtonsLayout.setVisibility(View.VISIBLE);
        addActionButton(paymentButtonsLayout, R.color.individual_primary_color , R.string.historyMoreDetailFragment_changePaymentButton, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.i("on change payment type click");
                BookingDetailsActivity activity = ((BookingDetailsActivity)getActivity());
                activity.onBookingOptionsChangePaymentTypeClicked();
            }
        });
    }

    private void createOptionsLayout(){
        // create options fragment
        optionsFragment = OptionsModalFragment.newInstance(customerType , jobContext);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.baseBookingMoreDetailsFragment_optionsFragmentContainer, optionsFragment)
                .commit();
    }

    /**
     * The wait-and-return row follows the service, which may allow it or not.
     */
    @Override
    public void updateServiceView(JobService service) {
        super.updateServiceView(service);
        // The base class redraws the service first, and then the child re-evaluates whether its
        // wait-and-return row should show for that service.
        optionsFragment.updateWaitAndReturnVisibility();
    }

    /**
     * Put selected caller contacts to caller contact list view
     */
    public void updateCallerContactViews(){
        Logger.INSTANCE.i("update caller contact layout");
        optionsFragment.updateCallerContactViews();
    }

    /**
     * Update PassengersLayout
     */
    public void updatePassengersLayout(){
        Logger.INSTANCE.i("update passengers layout");
        optionsFragment.updatePassengersLayout();
    }

    /**
     * Put special instruction to special instruction list view
     * @param specialInstructions - instructions
     */
    public void updateSpecialInstructionViews(ArrayList<SpecialInstructionFieldDto> specialInstructions){
        Logger.INSTANCE.i("update special instructions layout");
        // The list is passed through to the child; the retained specialInstructions field is not
        // changed here.
        optionsFragment.updateSpecialInstructions(specialInstructions);
    }

    /**
     * Scrolls scroll view to the top
     */
    public void  scrollToTop(){
        // Jumps to the origin at once, without animating the scroll.
        scrollView.scrollTo(0,0);
    }

    /**
     * When stop removed - notify parent booking details activity via activity.onStopRemoved();
     */
    @Override
    public void onStopRemoved() {
        BookingDetailsActivity activity = ((BookingDetailsActivity)getActivity());
        // The base class reports the removal, and this override hands it to the host activity so
        // the activity can react to the changed stop list.
        activity.onStopRemoved();
    }

    /**
     * Setters only store values; they must run before onActivityCreated, because the options child
     * and the stop list read them only at that point.
     */
    public void setCustomerType(CustomerType customerType) {
        this.customerType = customerType;
    }

    public void setSpecialInstructions(ArrayList<SpecialInstructionFieldDto> specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public void setJobContext(JobContext jobContext) {

        this.jobContext = jobContext;
    }
}
