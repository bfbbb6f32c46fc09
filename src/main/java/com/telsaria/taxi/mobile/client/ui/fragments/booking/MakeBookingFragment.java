/*
 * Builds and edits the booking form for the shared context.currentJob: pickup, extra stops,
 * dropoff, time, service, passenger, special instructions, voucher and loyalty card. onCreate
 * decides whether this fragment owns the job, and creates it through initJob when the context
 * offers no references. onViewCreated wires the click listeners and then calls updateViews, which
 * redraws every field from the job and writes default service, voucher and loyalty card choices
 * back into it. List dialogs report the user's choice through onDialogEvent on the bus, which
 * updates the job and redraws; other screens are requested by publishing the nested event classes.
 * The stop list is read as pickup at index 0, dropoff at the last index and extra stops between,
 * so it must not be empty; with one entry, pickup and dropoff show the same stop.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.NString;
import com.telsaria.china.app.Logger;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.china.ui.dialogs.ListDialogFragment;
import com.telsaria.china.ui.dialogs.MenuDialogFragment;
import com.telsaria.china.ui.dialogs.MessageDialogFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.JobService;
import com.telsaria.taxi.mobile.client.pojo.LoyaltyCard;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstruction;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.pojo.Voucher;
import com.telsaria.taxi.mobile.client.ui.dialogs.SetTimeDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.engio.mbassy.listener.Handler;

import roboguice.inject.InjectView;

public class MakeBookingFragment extends BaseMakeBookingFragment {

    private static final String LOG_TAG = MakeBookingFragment.class.getSimpleName();

    /**
     * Injected inflater used for the special-instruction rows in updateViews, separate from the
     * inflater passed to onCreateView.
     */
    @Inject
    protected LayoutInflater inflater;

    @InjectView(tag = "bookingDetails_additionalInformation")
    private TextView additionalInformationTextView;
    @InjectView(tag = "bookingDetails_additionalInformationBox")
    private LinearLayout additionalInformationBox;

    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    @InjectView(tag = "bookingDetails_addStopButton")
    protected ImageButton addStopButton;

    @InjectView(tag = "bookingDetails_serviceBox")
    private LinearLayout serviceBox;
    @InjectView(tag = "bookingDetails_serviceEdit")
    private TextView serviceEdit;
    @InjectView(tag = "bookingDetails_service")
    private TextView serviceTextView;

    //region Pickup
    @InjectView(tag = "bookingDetails_pickupBox")
    private RelativeLayout pickupBox;
    @InjectView(tag = "bookingDetails_pickupView")
    private TextView pickupView;
    @InjectView(tag = "bookingDetails_pickupEdit")
    private TextView pickupEdit;
    //endregion

    //region Stop
    @InjectView(tag = "bookingDetails_stopsLayout")
    private LinearLayout stopsLayout;
    //endregion

    //region Dropoff
    @InjectView(tag = "bookingDetails_dropoffBox")
    private RelativeLayout dropoffBox;
    @InjectView(tag = "bookingDetails_dropoffView")
    private TextView dropoffView;
    @InjectView(tag = "bookingDetails_dropoffEdit")
    private TextView dropoffEdit;
    //endregion

    @InjectView(tag = "bookingDetails_timeBox")
    private LinearLayout timeBox;
    @InjectView(tag = "bookingDetails_timeBoxImage")
    private ImageView timeBoxImage;

    @InjectView(tag = "bookingDetails_timeEdit")
    private TextView timeEdit;

    @InjectView(tag = "bookingDetails_time")
    private TextView timeTextView;

    @InjectView(tag = "bookingDetails_passengerBox")
    private LinearLayout passengerBox;

    @InjectView(tag = "bookingDetails_passengerEdit")
    private TextView passengerEdit;

    @InjectView(tag = "bookingDetails_passenger")
    private TextView passengerTextView;

    @InjectView(tag = "bookingDetails_instructionsBox")
    private LinearLayout instructionsBox;

    @InjectView(tag = "bookingDetails_instructionsListBox")
    private LinearLayout instructionsListBox;

    @InjectView(tag = "bookingDetails_instructions")
    private TextView instructionsTextView;

    @InjectView(tag = "bookingDetails_voucherBox")
    private LinearLayout voucherBox;

    @InjectView(tag = "bookingDetails_voucherEdit")
    private TextView voucherEdit;

    @InjectView(tag = "bookingDetails_voucher")
    private TextView voucherTextView;

    @InjectView(tag = "bookingDetails_loyaltyCardBox")
    private LinearLayout loyaltyCardBox;

    @InjectView(tag = "bookingDetails_loyaltyCardEdit")
    private TextView loyaltyCardEdit;

    @InjectView(tag = "bookingDetails_loyaltyCard")
    private TextView loyaltyCardTextView;

    @InjectView(tag = "bookingDetails_continueButton")
    private Button continueButton;

    /**
     * True when the context had no available references at creation; such a fragment built the job
     * itself and clears context.currentJob in onDestroy.
     */
    private boolean jobCreator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // A retained instance is not recreated on configuration changes, so onCreate and initJob
        // do not run again and the job under edit survives rotation.
        setRetainInstance(true);
        // A null or zero-length references array both count as "no references", making this
        // fragment the job creator.
        jobCreator = context.availableReferences == null ||
                context.availableReferences.length <= 0;
        if (jobCreator) {
            initJob();
        }
        // Resets the voucher opt-out on every creation, so updateViews again picks the first
        // voucher until the user cancels the voucher dialog.
        prefs.edit().putBoolean("NOT_USE_VOUCHER", false).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        View rootView = inflater.inflate(R.layout.fragment__make_booking, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        // The lines below use the @InjectView fields, so they run only after super.onViewCreated.
        super.onViewCreated(view, savedInstanceState);
        activityHeaderView.setText(R.string.bookingDetails_header);
        initListeners();
        // Listeners are wired before the first redraw, so rows and boxes are clickable as soon as
        // they show.
        updateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the creating fragment drops the job; one opened with existing references leaves
        // context.currentJob for the code that supplied it.
        if (jobCreator) {
            context.currentJob = null;
        }
    }

    /**
     * Redraws the whole form from context.currentJob and is called again after every edit, so it
     * must be safe to repeat: stop rows are removed and rebuilt each time, and defaults are
     * written into the job only when its field is still null.
     */
    public void updateViews() {
        Job job = context.currentJob;
        List<Stop> stops = context.currentJob.stops;
        Stop pickupStop = stops.get(0);
        if (pickupStop.address != null) {
            pickupEdit.setText(getFormattedAddress(pickupStop.address));
        }
        stopsLayout.removeAllViews();
        // Builds one row for each stop between pickup and dropoff, indices 1 to size-2; for four
        // stops that gives rows labelled 1 and 2, and for two stops no rows at all.
        for (int i = 1; i < stops.size() - 1; i++) {
            // With extra stops present the dropoff field starts from the gray hint, and the block
            // after the loop sets the address and dark colour again when the dropoff has one.
            dropoffEdit.setText(R.string.bookingDetails_dropoffHint);
            dropoffEdit.setTextColor(getResources().getColor(R.color.gray));
            final Stop stop = stops.get(i);
            // Final copy of the loop index for the click listener; since rows are rebuilt after
            // every change, the index stays in step with the list.
            final int stopIndex = i;
            View view = View.inflate(getActivity(), R.layout.layout__make_booking_stop, null);
            TextView stopView = (TextView) view.findViewById(R.id.bookingDetails_stopView);
            stopView.setText(String.format(getString(R.string.bookingDetails_stop), i));
            TextView stopEdit = (TextView) view.findViewById(R.id.bookingDetails_stopEdit);
            if (stop.address != null) {
                stopEdit.setText(getFormattedAddress(stop.address));
            }
            // Each row is inflated fresh, so the custom font from assets has to be applied again
            // on each redraw.
            if (getResources().getBoolean(R.bool.useCustomFont)) {
                Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                        getString(R.string.font_path));
                stopView.setTypeface(font);
                stopEdit.setTypeface(font);
            }

            ((View) view.findViewById(R.id.bookingDetails_deleteStopButton))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes this exact Stop object and redraws, which renumbers the
                            // remaining rows.
                            context.currentJob.stops.remove(stop);
                            updateViews();
                        }
                    });

            view.findViewById(R.id.bookingDetails_stopBox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddressMethodPopup(stopIndex, false);
                }
            });

            stopsLayout.addView(view);
        }
        // The last entry is always shown as the dropoff, so appending or removing stops changes
        // which stop fills this field.
        Stop dropoffStop = stops.get(stops.size() - 1);
        if (dropoffStop.address != null) {
            dropoffEdit.setText(getFormattedAddress(dropoffStop.address));
            dropoffEdit.setTextColor(getResources().getColor(R.color.make_booking_dropoff_text));
        }

        // An airport pickup disables time selection and shows the flight-details text instead;
        // continueJobBooking later sends such jobs to flight details.
        if (pickupStop.address != null && BooleanUtils.isTrue(pickupStop.address.airport)) {
            timeBox.setEnabled(false);
            timeEdit.setEnabled(false);
            timeBoxImage.setVisibility(View.INVISIBLE);
            timeEdit.setText(R.string.bookingDetails_timeFlightDetails);
        } else {
            timeBox.setEnabled(true);
            timeEdit.setEnabled(true);
            timeBoxImage.setVisibility(View.VISIBLE);
            if (BooleanUtils.isTrue(job.asap)) {
                timeEdit.setText(R.string.bookingDetails_timeAsap);
            } else {
                // Non-ASAP jobs are expected to carry a date; the time dialog only leaves asap
                // false after storing one.
                SimpleDateFormat format = new SimpleDateFormat(getString(R.string.bookingDetails_timeFormat));
                timeEdit.setText(format.format(job.date));
            }
        }

        // Every redraw needs at least one service, because the default and the instruction lookup
        // below both rely on it.
        if (ArrayUtils.isEmpty(context.availableServices)) {
            throw new IllegalStateException("there is no available service. can't work like this");
        }
        // A job with no service gets the first available one, written into the job so that
        // job.service.id can be read safely below.
        if (job.service == null) {
            serviceEdit.setText(context.availableServices[0].description);
            context.currentJob.service = context.availableServices[0];
        } else {
            serviceEdit.setText(job.service.description);
        }

        passengerEdit.setText(job.contact.name);

        // The instructions box appears only when availableInstructions holds an entry for the
        // chosen service id; switching to a service with no entry hides it.
        if (context.availableInstructions != null && context.availableInstructions.containsKey(job.service.id)) {
            instructionsBox.setVisibility(View.VISIBLE);
            if (ArrayUtils.isNotEmpty(job.instructions)) {
                instructionsListBox.setVisibility(View.VISIBLE);
                instructionsListBox.removeAllViews();
                for (SpecialInstruction instruction : job.instructions) {
                    TextView view = (TextView) inflater.inflate(R.layout.layout__special_instruction, null);
                    // An instruction without a value shows just its field name; otherwise the
                    // format string combines the field name and the value.
                    view.setText(instruction.value == null ?
                            instruction.field.name :
                            getString(
                                    R.string.bookingDetails_instructionFormat,
                                    instruction.field.name,
                                    instruction.value
                            )
                    );
                    if (getResources().getBoolean(R.bool.useCustomFont)) {
                        view.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                getString(R.string.font_path)));
                    }
                    instructionsListBox.addView(view);
                }
            } else {
                instructionsListBox.setVisibility(View.GONE);
            }
        } else {
            instructionsBox.setVisibility(View.GONE);
        }

        // A chosen voucher is kept; when none is chosen, the first available one is selected
        // unless the user opted out by cancelling the voucher dialog. The box is hidden when no
        // vouchers exist.
        if (ArrayUtils.isNotEmpty(context.availableVouchers)) {
            if (job.voucher != null) {
                voucherEdit.setText(job.voucher.toString());
            } else if (!prefs.getBoolean("NOT_USE_VOUCHER", false)) {
                job.voucher = context.availableVouchers[0];
                voucherEdit.setText(job.voucher.toString());
            }
        } else {
            voucherBox.setVisibility(View.GONE);
        }

        if (ArrayUtils.isNotEmpty(context.availableLoyaltyCards)) {
            // Picks the first card flagged defaultCard; if none is flagged, job.loyaltyCard stays
            // null and the field text is left unchanged.
            if (job.loyaltyCard == null) {
                for (LoyaltyCard loyaltyCard : context.availableLoyaltyCards) {
                    if (loyaltyCard.defaultCard) {
                        job.loyaltyCard = loyaltyCard;
                        loyaltyCardEdit.setText(job.loyaltyCard.toString());
                        break;
                    }
                }
            } else {
                loyaltyCardEdit.setText(job.loyaltyCard.toString());
            }
        } else {
            loyaltyCardBox.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches click handlers to every box. job and stops are captured once here, while the time
     * dialog handlers read context.currentJob when they are clicked.
     */
    protected void initListeners() {
        final Job job = context.currentJob;
        final List<Stop> stops = context.currentJob.stops;
        pickupBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pickup always edits index 0 and is marked as pickup so the address screen
                // can treat it differently.
                openAddressMethodPopup(0, true);
            }
        });
        dropoffBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dropoff index is computed at click time, so it follows stops added or
                // removed since wiring.
                openAddressMethodPopup(job.stops.size() - 1, false);
            }
        });
        timeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is seeded with the job's current date, which is null after ASAP was
                // chosen.
                final SetTimeDialogFragment setTimeDialogFragment = SetTimeDialogFragment.newInstance(
                        R.string.setTime_header,
                        R.string.setTime_asapButton,
                        R.string.setTime_set,
                        context.currentJob.date
                );
                // The positive button means ASAP: the date is cleared so no stale time is
                // formatted later.
                setTimeDialogFragment.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.currentJob.asap = true;
                        context.currentJob.date = null;
                        updateViews();
                    }
                });
                setTimeDialogFragment.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.currentJob.asap = false;
                        // Starts from the picker's date and overwrites hour and minute with the
                        // picked values to build the booking time.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(setTimeDialogFragment.getTimePicker().getDate());
                        calendar.set(Calendar.MINUTE, setTimeDialogFragment.getTimePicker().getMinutes());
                        calendar.set(Calendar.HOUR_OF_DAY, setTimeDialogFragment.getTimePicker().getHour());
                        context.currentJob.date = calendar.getTime();
                        // Times less than five minutes ahead fall back to ASAP. Date normalises
                        // minute overflow, so at 10:58 the limit becomes 11:03; picking 11:01 then
                        // turns into ASAP, while 11:04 is kept.
                        Date before5Min = TimeProvider.getDate();
                        before5Min.setMinutes(before5Min.getMinutes() + 5);
                        if (context.currentJob.date.before(before5Min)) {
                            context.currentJob.date = null;
                            context.currentJob.asap = true;
                        }
                        updateViews();
                    }
                });

                setTimeDialogFragment.show(getFragmentManager(), "SET_TIME");
            }
        });

        addStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The limit from resources counts every stop, pickup and dropoff included; at the
                // limit a message dialog is shown and the list is left as it is.
                if (stops.size() < getResources().getInteger(R.integer.stopsLimit)) {
                    Stop stop = new Stop();
                    job.stops.add(stop);
                    updateViews();
                } else {
                    MessageDialogFragment.newInstance(R.string.makeBooking_toast_stopsLimitReached_msg)
                            .show(getFragmentManager(), "MESSAGE_DIALOG");
                }
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Continuing is blocked until every stop has an address.
                if (checkRequiredFields()) {
                    continueJobBooking();
                }
            }
        });
        serviceBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobService[] services = context.availableServices;
                String[] serviceDescription = new String[services.length];
                // Stays -1 when the job has no service or none of the ids matches; it is passed to
                // the dialog as the checked item.
                int index = -1;
                for (int i = 0; i < serviceDescription.length; i++) {
                    serviceDescription[i] = services[i].description;
                    if (job.service != null && services[i].id.equals(job.service.id)) {
                        index = i;
                    }
                }
                // The chosen index comes back through onDialogEvent under the tag SELECT_SERVICE.
                ListDialogFragment.newInstance(R.string.makeBooking_dialog_serviceSpinner_title,
                        index,
                        NString.getArray(serviceDescription),
                        R.string.makeBooking_dialog_serviceSpinner_button_ok)
                        .show(getFragmentManager(), "SELECT_SERVICE");
            }
        });
        passengerBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bus.publish(new OpenPassengerDetailsEvent());
            }
        });
        instructionsBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus.publish(new OpenSpecialInstructionEvent(false));
            }
        });
        additionalInformationBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bus.publish(new OpenAdditionalInfoEvent());
            }
        });
        voucherBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Voucher[] vouchers = context.availableVouchers;
                String[] voucherDescription = new String[vouchers.length];
                // Starts at 0, unlike the service list, so the first voucher is passed as checked
                // when no id matches.
                int index = 0;
                for (int i = 0; i < voucherDescription.length; i++) {
                    voucherDescription[i] = vouchers[i].toString();
                    if (job.voucher != null && vouchers[i].id.equals(job.voucher.id)) {
                        index = i;
                    }
                }
                // This dialog also has a cancel button, whose negative event clears the voucher
                // and sets the opt-out flag in onDialogEvent.
                ListDialogFragment.newInstance(R.string.makeBooking_dialog_voucherSpinner_title,
                        index,
                        NString.getArray(voucherDescription),
                        R.string.makeBooking_dialog_voucherSpinner_button_ok,
                        R.string.makeBooking_dialog_voucherSpinner_button_cancel)
                        .show(getFragmentManager(), "SELECT_VOUCHER");
            }
        });
        loyaltyCardBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LoyaltyCard[] loyaltyCards = context.availableLoyaltyCards;
                String[] loyaltyCardDescription = new String[loyaltyCards.length];
                // Also starts at 0 when the job has no card or no id matches.
                int index = 0;
                for (int i = 0; i < loyaltyCardDescription.length; i++) {
                    loyaltyCardDescription[i] = loyaltyCards[i].toString();
                    if (job.loyaltyCard != null && loyaltyCards[i].id.equals(job.loyaltyCard.id)) {
                        index = i;
                    }
                }
                // Only an OK button is offered, so a card can be changed but not cleared here.
                ListDialogFragment.newInstance(R.string.makeBooking_dialog_loyaltyCardSpinner_title,
                        index,
                        NString.getArray(loyaltyCardDescription),
                        R.string.makeBooking_dialog_loyaltyCardSpinner_button_ok)
                        .show(getFragmentManager(), "SELECT_LOYALTY_CARD");
            }
        });
    }

    /**
     * Runs only after checkRequiredFields passed. Airport pickups go to the flight-details screen
     * first; all other jobs go straight to calculateJobBooking.
     */
    private void continueJobBooking() {
        Stop pickupStop = context.currentJob.stops.get(0);
        if (pickupStop.address != null && BooleanUtils.isTrue(pickupStop.address.airport)) {
            bus.publish(new OpenFlightDetailsEvent());
        } else {
            calculateJobBooking(true);
        }
    }

    /**
     * Stops at the first stop without an address and shows one toast, so the user is not shown a
     * toast for each empty stop.
     */
    private boolean checkRequiredFields() {
        boolean result = true;
        Job job = context.currentJob;
        for (Stop stop : job.stops) {
            if (stop.address == null) {
                Toast.makeText(getActivity(), R.string.makeBooking_dialog_selectStopAddresses_msg, Toast.LENGTH_LONG).show();
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Protected so subclasses can change how an address is shown in the pickup, stop and dropoff
     * fields.
     */
    protected String getFormattedAddress(ShortAddress address) {
        return address.getAddress();
    }

    /**
     * Handles list-dialog results from the bus, matching on dialog tag and button. The chosen
     * position is read from CHECKED_ITEM_INDEX_LIST_DIALOG in the event data and used to index the
     * same array the dialog was built from. Any other tag or button is ignored.
     */
    @Handler
    protected void onDialogEvent(BaseDialogFragment.DialogEvent event) {
        String tag = event.getTag();
        DialogEventType eventType = event.getType();
        if (tag != null && tag.equals("SELECT_SERVICE") && eventType == DialogEventType.POSITIVE_BUTTON) {
            context.currentJob.service = context.availableServices[event.getData()
                    .getInt("CHECKED_ITEM_INDEX_LIST_DIALOG")];
            serviceEdit.setText(context.currentJob.service.description);
            // Instructions depend on the service id, so the old ones are dropped when the service
            // changes.
            context.currentJob.instructions = null;
            updateViews();
        } else if (tag != null && tag.equals("SELECT_VOUCHER") && eventType == DialogEventType.POSITIVE_BUTTON) {
            // Choosing a voucher does not reset the opt-out flag; it only matters while
            // job.voucher is null.
            context.currentJob.voucher = context.availableVouchers[event.getData()
                    .getInt("CHECKED_ITEM_INDEX_LIST_DIALOG")];
            voucherEdit.setText(context.currentJob.voucher.toString());
            updateViews();
        } else if (tag != null && tag.equals("SELECT_VOUCHER") && eventType == DialogEventType.NEGATIVE_BUTTON) {
            context.currentJob.voucher = null;
            voucherEdit.setText("");
            // Stores the opt-out so updateViews does not pick the first voucher again; onCreate
            // clears it for the next booking.
            prefs.edit().putBoolean("NOT_USE_VOUCHER", true).commit();
            updateViews();
        } else if (tag != null && tag.equals("SELECT_LOYALTY_CARD") && eventType == DialogEventType.POSITIVE_BUTTON) {
            context.currentJob.loyaltyCard = context.availableLoyaltyCards[event.getData()
                    .getInt("CHECKED_ITEM_INDEX_LIST_DIALOG")];
            loyaltyCardEdit.setText(context.currentJob.loyaltyCard.toString());
            updateViews();
        }
    }

    /**
     * Shows a menu of three address methods: address list, map and airport list, with ids 0 to 2.
     * The stop index and pickup flag travel in the bundle so the handler of ADDRESS_METHOD_MENU
     * knows which stop to fill; onDialogEvent here does not handle that tag.
     */
    protected void openAddressMethodPopup(int stopIndex, boolean pickupType) {
        MenuDialogFragment.MenuItem[] items = new MenuDialogFragment.MenuItem[]{
                new MenuDialogFragment.MenuItem(0, R.string.makeBooking_addressMethod_addressList),
                new MenuDialogFragment.MenuItem(1, R.string.makeBooking_addressMethod_selectOnMap),
                new MenuDialogFragment.MenuItem(2, R.string.makeBooking_addressMethod_airportList)
        };
        Bundle data = new Bundle();
        data.putInt("STOP_INDEX", stopIndex);
        data.putBoolean("PICKUP_TYPE", pickupType);
        MenuDialogFragment.newInstance(R.string.makeBooking_addressMethodPopup_title, items, data)
                .show(getFragmentManager(), "ADDRESS_METHOD_MENU");
    }



    //region Interop events
    public static class OpenPassengerDetailsEvent {
    }

    /**
     * Asks for the special-instructions screen; showToast is passed to that screen, and this class
     * always publishes false.
     */
    public static class OpenSpecialInstructionEvent {
        public boolean showToast;

        public OpenSpecialInstructionEvent(boolean showToast) {
            this.showToast = showToast;
        }
    }

    /**
     * Published when the additional-information box is tapped; it carries no data.
     */
    public static class OpenAdditionalInfoEvent {
    }

    /**
     * Published by continueJobBooking for airport pickups instead of calculating the booking.
     */
    public static class OpenFlightDetailsEvent {
    }

    //endregion
}
