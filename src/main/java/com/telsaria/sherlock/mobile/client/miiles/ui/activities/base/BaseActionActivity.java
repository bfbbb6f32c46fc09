/*
 * Shows a single fragment chosen by a string tag in the launching Intent, reading that fragment's
 * arguments from further intent extras. onCreate picks a theme from the tag and inflates a
 * container. It then asks getFragmentByTag for the fragment; each case first sets animations and a
 * back-stack entry on the transaction it is handed, and onCreate adds the fragment and commits. A
 * stored blurred image is laid behind the container. onBackPressed reads the same tag again, so
 * some fragments can handle back themselves or block it. List selections hand their item back to
 * the caller as an activity result, and message and connection-error dialogs stack in the same
 * container above the content fragment.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.enums.CreditCardNumberType;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.LoginField;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.ContactType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.ProfileSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AirlinesFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AirportsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BerthsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CreateFavoriteAddressModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CruiseTerminalsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.MeetingPointListModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RemoveFavoriteAddressConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceTypesModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TerminalsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TrainStationsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AddDriverNotesModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AddPassengerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailablePassengersFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingPaymentMethodModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ConfirmBookingOfferModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.DiscountsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.EnterCvcModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.PriceInfoModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferencesModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.RemoveDiscountModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectCustomerTypeFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectServiceModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ServiceCapacityModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SpecialInstructionDateValueModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SpecialInstructionEnumValueModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SpecialInstructionPrimitiveValueModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.TimeNumberPickerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery.DeliveryDetailsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card.AddCreditCardModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryItemActionsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryOptionsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.BookingFeedbackModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CreateFavoriteBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.SuccessConfirmBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ActiveBookingsListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.AddManualAddressModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceInfoCarouselFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.ApplicationOutdatedModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.ApplicationRatingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.ApplicationTermsUpdatedModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.MessageModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.TermsAndConditionsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.ChangeIndividualPasswordModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.EditIndividualAccountModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.LogoutAccountConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.RemovePaymentConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.LoginCorporateOptionsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Base menu for all fragments with tags.
 */
@Producer
public class BaseActionActivity extends BaseFragmentActivity {

    /**
     * Intent extra key whose value names the content fragment. onCreate uses it to choose the
     * theme and the fragment, and onBackPressed reads it again to choose its back handling.
     */
    public static final String FRAGMENT_CONTENT_TAG = "FRAGMENT_CONTENT_TAG";

    @Retain
    protected String fragmentTag = null;

    /**
     * Tags whose screens get the no-title full-screen theme and pass false to
     * UiHelper.setSystemBarTheme. The list is only queried with contains, so an entry added more
     * than once does not change any result.
     */
    @Retain
    protected ArrayList<String> fullScreenThemeFragmentTags = new ArrayList<>();

    /**
     * Shared store that onCreate reads the blurred background bitmap from. It is dereferenced in
     * onCreate, so it must be injected before that point.
     */
    @Inject
    protected StorageBean storageBean;

    /**
     * Fills fullScreenThemeFragmentTags. It must run before the two contains checks in onCreate,
     * which is why onCreate calls it right after super.onCreate.
     */
    private void initFullScreenFragmentTagsList() {
        fullScreenThemeFragmentTags.add("SELECT_PAYMENT_FRAGMENT");
        fullScreenThemeFragmentTags.add("ADD_CREDIT_CARD_FRAGMENT");
        fullScreenThemeFragmentTags.add("DISCOUNTS_FRAGMENT");
        fullScreenThemeFragmentTags.add("ADD_DRIVER_NOTES_FRAGMENT");
        fullScreenThemeFragmentTags.add("ADD_PASSENGER_FRAGMENT");
        fullScreenThemeFragmentTags.add("CHANGE_PASSENGER_FRAGMENT");
        fullScreenThemeFragmentTags.add("SPECIAL_INSTRUCTION_ENUM_FRAGMENT");
        fullScreenThemeFragmentTags.add("SPECIAL_INSTRUCTION_PRIMITIVE_FRAGMENT");
    }

    /**
     * Sets up the screen in a fixed order: theme, layout, system bar style, content fragment,
     * blurred background, and finally the container click listener for the customer-type screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list has to be filled here, before the theme decision below reads it.
        initFullScreenFragmentTagsList();

        String fragmentTagExtra = getIntent().getStringExtra(FRAGMENT_CONTENT_TAG);
        // ArrayList.contains(null) returns false, so an intent without the tag extra gets the
        // normal theme rather than an error at this step.
        if (fullScreenThemeFragmentTags.contains(fragmentTagExtra)) {
            // setTheme only affects views inflated afterwards, so this has to come before
            // setContentView; calling it later would leave the layout in the default theme.
            setTheme(R.style.AppTheme_NoTitleFullScreen);
        }
        setContentView(R.layout.activity__base_action_menu);
        // Same test as for the theme: full-screen tags pass false and every other tag passes true,
        // so the bar style always matches the chosen theme.
        if (fullScreenThemeFragmentTags.contains(fragmentTagExtra)) {
            UiHelper.setSystemBarTheme(this, false);
        } else {
            UiHelper.setSystemBarTheme(this, true);
        }
        // The retained tag is non-null only after a previous onCreate has already added the
        // content fragment. The fragment manager restores that fragment after recreation, so
        // adding it again would stack a second copy in the container. Only the fragment is skipped
        // then; the blurred background and the container click listener below are set on every
        // creation.
        boolean recreated = fragmentTag != null; // Prevent change fragment after activity recreation
        // Every later step needs this extra to be present: both the equals test further down and
        // the string switch in getFragmentByTag throw NullPointerException on a null tag. After
        // recreation the activity keeps the same intent, so the value here does not change.
        fragmentTag = getIntent().getStringExtra(FRAGMENT_CONTENT_TAG);
        Logger.INSTANCE.i("onCreate (fragmentTag = %s)", fragmentTag);

        // The transaction is begun even when no fragment will be added. If getFragmentByTag
        // returns null it is never committed, so any animation or back-stack settings made on it
        // have no effect.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment fragment = recreated ? null : getFragmentByTag(fragmentTag, transaction);
        if (fragment != null) {
            // The transaction already carries whatever custom animations and back-stack entry the
            // matching case set, because setCustomAnimations applies to operations added after it.
            // The fragment is added, not replaced, into the same container that message dialogs
            // later stack onto.
            transaction.add(R.id.baseActionActivity_fragmentContainer, fragment)
                    .commit();
        }

        // Set screen image to background (used for modal fragments)
        Bitmap image = (Bitmap) storageBean.retrieve("BLURRED_MAIN_SCREEN_IMAGE");
        // The container is looked up after the fragment transaction is committed. It gets the
        // background and the click listener whether or not a fragment was added.
        View fragmentContainer = findViewById(R.id.baseActionActivity_fragmentContainer);
        if (image != null) {
            // The bitmap is shown as the container background so a modal fragment appears over a
            // blurred copy of the previous screen. With no stored image, the background and alpha
            // are left unchanged.
            fragmentContainer.setBackground(new BitmapDrawable(getResources(), image));
            // Alpha starts at 0 and is animated to 1 over 300 ms, so the blurred background fades
            // in rather than appearing at once.
            fragmentContainer.setAlpha(0f);
            fragmentContainer.animate().alpha(1f).setDuration(300).start();
        }

        // Only for select customer type fragment: a click on the container goes back
        if (fragmentTag.equals("SELECT_CUSTOMER_TYPE_FRAGMENT")) {
            // Here a tap on the container itself, rather than on a view of the fragment that
            // handles the click, acts as back. Combined with the popExit animation set in
            // getFragmentByTag, this dismisses the customer-type sheet.
            fragmentContainer.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Fragment container click");
                    // Calls this activity's own onBackPressed, so the tag-based back rules below
                    // also apply to these taps.
                    BaseActionActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Maps a tag to a new fragment built from the current intent's extras, and configures the
     * given transaction for it. The caller adds and commits. A missing extra reaches the fragment
     * as null, or as the default value given for a primitive. A tag with no matching fragment
     * leaves the result null.
     */
    public Fragment getFragmentByTag(String tag, FragmentTransaction transaction) {
        Fragment fragment = null;
        // Grouped cases share their animation and back-stack setup in the outer switch. An inner
        // switch on the same tag then picks the fragment class.
        switch (tag) {
            /*
                Actions
             */
            case "ACTIVE_BOOKINGS_FRAGMENT": {
                // The raw ArrayList cast accepts whatever serializable list the caller put under
                // this key. A missing extra passes null to the fragment.
                ArrayList activeBookings = (ArrayList) getIntent()
                        .getSerializableExtra("ACTIVE_BOOKINGS_LIST");
                // Active bookings are returned without first checking the connection (false).
                // Favourite bookings, below, check it (true) before returning a selection.
                ActionListItemSelectedListener listener = getListItemSelectedListener("ACTIVE_BOOKING", false);
                // This fragment is put on the back stack but gets no custom animations. The
                // favourite-bookings case below uses neither.
                transaction.addToBackStack(null);
                fragment = ActiveBookingsListFragment
                        .newInstance(activeBookings, customerType, listener);
                break;
            }
            case "FAVORITE_BOOKINGS_FRAGMENT": {
                ActionListItemSelectedListener listener = getListItemSelectedListener("FAVOURITE_BOOKING", true);
                fragment = FavoriteBookingsListFragment.newInstance(customerType, listener);
                break;
            }
            case "SERVICE_INFO_CAROUSEL_FRAGMENT": {
                ArrayList carouselItems = (ArrayList) getIntent().getSerializableExtra("SERVICE_CAROUSEL_ITEMS");
                // Without the extra, the carousel opens at position 0, the first item.
                int position = getIntent().getIntExtra("SERVICE_CAROUSEL_POSITION", 0);
                // A standard open transition is used here instead of custom animation resources.
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null);
                fragment = ServiceInfoCarouselFragment.newInstance(carouselItems, position);
                break;
            }
            case "SELECT_CUSTOMER_TYPE_FRAGMENT": {
                // setCustomAnimations takes enter, exit, popEnter and popExit in that order.
                // popEnter is 0, so nothing animates in when back is pressed, and only this
                // fragment slides out with the customer-type exit animation.
                transaction.setCustomAnimations(R.anim.animation__select_customer_type_fragment_in,
                        R.anim.animation__select_customer_type_fragment_out, 0, R.anim.animation__select_customer_type_fragment_out);
                transaction.addToBackStack(null);
                fragment = SelectCustomerTypeFragment.newInstance(customerType);
                break;
            }

            /*
                Date/Time picker
             */
            case "JOB_TIME_FRAGMENT": {
                // The intent is cached in a local because eleven extras are read from it for this
                // one fragment.
                Intent intent = getIntent();
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);
                // Title and text arguments arrive as serialized StringArgument objects, not plain
                // strings. With no MAX_PREBOOK_MONTHS_AHEAD extra the limit is 1 month, and both
                // boolean flags default to false.
                fragment = JobDateTimePickerModalFragment.newInstance(customerType,
                        (JobDateTimePickerModalFragment.StringArgument) intent.getSerializableExtra("DIALOG_TITLE"),
                        (JobDateTimePickerModalFragment.StringArgument) intent.getSerializableExtra("DIALOG_ASAP_BUTTON_TEXT"),
                        (Date) intent.getSerializableExtra("DATE"),
                        (Date) intent.getSerializableExtra("MIN_DATE"),
                        (JobDateTimePickerModalFragment.StringArgument) intent.getSerializableExtra("ASAP_SUBTEXT"),
                        (JobDateTimePickerModalFragment.StringArgument) intent.getSerializableExtra("PREBOOK_TEXT"),
                        (JobDateTimePickerModalFragment.StringArgument) intent.getSerializableExtra("PREBOOK_SUBTEXT"),
                        intent.getIntExtra("MAX_PREBOOK_MONTHS_AHEAD", 1),
                        intent.getBooleanExtra("IS_PICKUP_CIRCUIT_LOCKED", false),
                        intent.getBooleanExtra("IS_DATE_TIME_INTERVAL_REQUIRED", false));
                break;
            }

            case "TIME_NUMBER_PICKER_FRAGMENT": {
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);
                // Unlike the date picker, these texts are plain string extras. Current, minimum
                // and maximum all default to 0 when absent, so a caller that sends none of them
                // gets a 0..0 range.
                fragment = TimeNumberPickerModalFragment.newInstance(
                        customerType,
                        getIntent().getStringExtra("DIALOG_TITLE"),
                        getIntent().getStringExtra("DIALOG_ASAP_BUTTON_TEXT"),
                        getIntent().getIntExtra("DIALOG_NUMBER_CURRENT_VALUE", 0),
                        getIntent().getIntExtra("DIALOG_NUMBER_MIN_VALUE", 0),
                        getIntent().getIntExtra("DIALOG_NUMBER_MAX_VALUE", 0),
                        getIntent().getStringExtra("ASAP_SUBTEXT"),
                        getIntent().getStringExtra("PREBOOK_TEXT"));
                break;
            }

            /*
                Reusable Booking Screen dialogs
             */
            case "SELECT_PAYMENT_FRAGMENT": {
                // Like every slide-up modal here, it enters with slide-in-up and, on back, exits
                // with slide-out-bottom. popEnter 0 means nothing animates when it is uncovered
                // again.
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);
                // The payment types and credit cards come in as untyped serializable lists. An
                // optional error message is passed through unchanged.
                fragment = BookingPaymentMethodModalFragment.newInstance(
                        customerType,
                        (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT"),
                        (ArrayList) getIntent().getSerializableExtra("PAYMENT_TYPES"),
                        (ArrayList) getIntent().getSerializableExtra("CREDIT_CARDS"),
                        getIntent().getStringExtra("PAYMENT_ERROR_MESSAGE"));
                break;
            }

            case "CONFIRM_FIND_PARTNERS_DRIVER_FRAGMENT": {
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);
                // Both offer prices are read from serialized Price extras. The price is shown
                // unless the caller sends SHOW_PRICE false.
                fragment = ConfirmBookingOfferModalFragment.newInstance(
                        customerType,
                        (Price) getIntent().getSerializableExtra("OFFER_PRICE"),
                        (Price) getIntent().getSerializableExtra("OFFER_EXT_PRICE"),
                        getIntent().getBooleanExtra("SHOW_PRICE", true));
                break;
            }

            case "MEETING_POINTS_FRAGMENT": {
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);
                // MEETING_POINT_REQUIRED defaults to false, so a caller that omits it gets the
                // optional behaviour of the fragment.
                fragment = MeetingPointListModalFragment.newInstance(
                        customerType,
                        (Address) getIntent().getSerializableExtra("ADDRESS"),
                        (ArrayList) getIntent().getSerializableExtra("MEETING_POINTS"),
                        getIntent().getBooleanExtra("MEETING_POINT_REQUIRED", false));
                break;
            }

            // These booking-screen modals all get the same slide animations and an unnamed
            // back-stack entry. Most of them build only from customerType and the serialized
            // JobContext extra.
            case "AS_DIRECTED_FRAGMENT":
            case "PRICE_INFO_FRAGMENT":
            case "SERVICE_CAPACITY_FRAGMENT":
            case "SELECT_SERVICE_FRAGMENT":
            case "REFERENCES_FRAGMENT":
            case "DISCOUNTS_FRAGMENT":
            case "ADD_DISCOUNT_FRAGMENT":
            case "REMOVE_DISCOUNT_FRAGMENT":
            case "ADD_DRIVER_NOTES_FRAGMENT": {
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);
                // The second switch on the same tag only chooses the fragment class; the
                // transaction setup above is already done for every tag in this group.
                switch (tag) {
                    case "DISCOUNTS_FRAGMENT": {
                        fragment = DiscountsModalFragment
                                .newInstance(customerType, (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT"));
                        break;
                    }

                    case "REMOVE_DISCOUNT_FRAGMENT": {
                        fragment = RemoveDiscountModalFragment
                                .newInstance(customerType,
                                        (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT"),
                                        (DiscountType) getIntent().getSerializableExtra("DISCOUNT_TYPE"));
                        break;
                    }

                    case "AS_DIRECTED_FRAGMENT": {
                        // Reuses the number extras of the time number picker, each defaulting to 0
                        // when absent.
                        fragment = AsDirectedModalFragment
                                .newInstance(customerType,
                                        getIntent().getIntExtra("DIALOG_NUMBER_CURRENT_VALUE", 0),
                                        getIntent().getIntExtra("DIALOG_NUMBER_MIN_VALUE", 0),
                                        getIntent().getIntExtra("DIALOG_NUMBER_MAX_VALUE", 0));
                        break;
                    }

                    case "PRICE_INFO_FRAGMENT": {
                        fragment = PriceInfoModalFragment
                                .newInstance(customerType, (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT"));
                        break;
                    }

                    case "SERVICE_CAPACITY_FRAGMENT": {
                        fragment = ServiceCapacityModalFragment
                                .newInstance(customerType, (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT"));
                        break;
                    }

                    case "SELECT_SERVICE_FRAGMENT": {
                        fragment = SelectServiceModalFragment
                                .newInstance(customerType, (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT"));
                        break;
                    }

                    case "REFERENCES_FRAGMENT": {
                        // This modal receives a raw serializable list of references instead of a
                        // JobContext.
                        fragment = ReferencesModalFragment
                                .newInstance(customerType, (ArrayList) getIntent().getSerializableExtra("REFERENCES"));
                        break;
                    }

                    case "ADD_DRIVER_NOTES_FRAGMENT": {
                        fragment = AddDriverNotesModalFragment
                                .newInstance(customerType, (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT"));
                        break;
                    }
                }
                break;
            }

            // Three special-instruction editors share one transaction setup. Only the date editor
            // also reads a DATE extra, as its starting value.
            case "SPECIAL_INSTRUCTION_DATE_FRAGMENT":
            case "SPECIAL_INSTRUCTION_ENUM_FRAGMENT":
            case "SPECIAL_INSTRUCTION_PRIMITIVE_FRAGMENT": {
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);

                switch (tag) {
                    case "SPECIAL_INSTRUCTION_DATE_FRAGMENT": {
                        fragment = SpecialInstructionDateValueModalFragment.newInstance(
                                customerType,
                                (SpecialInstruction) getIntent().getSerializableExtra("SPECIAL_INSTRUCTION"),
                                (Date) getIntent().getSerializableExtra("DATE"));
                        break;
                    }
                    case "SPECIAL_INSTRUCTION_PRIMITIVE_FRAGMENT": {
                        fragment = SpecialInstructionPrimitiveValueModalFragment.newInstance(
                                customerType,
                                (SpecialInstruction) getIntent().getSerializableExtra("SPECIAL_INSTRUCTION"));
                        break;
                    }
                    case "SPECIAL_INSTRUCTION_ENUM_FRAGMENT": {
                        fragment = SpecialInstructionEnumValueModalFragment.newInstance(
                                customerType,
                                (SpecialInstruction) getIntent().getSerializableExtra("SPECIAL_INSTRUCTION"));
                        break;
                    }
                }
                break;
            }

            case "DELIVERY_DETAILS_MODAL_FRAGMENT": {
                // The exit animation is 0 here, unlike the slide-up group above. popExit still
                // slides the fragment down when back removes it.
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, 0, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);
                Intent intent = getIntent();
                // Reads the customer type from the CUSTOMER_TYPE extra instead of the customerType
                // field that the other cases pass.
                fragment = DeliveryDetailsModalFragment
                        .newInstance((JobContext) intent.getSerializableExtra("JOB_CONTEXT"),
                                (CustomerType) intent.getSerializableExtra("CUSTOMER_TYPE"));
                break;
            }

            case "CREATE_FAVOURITE_BOOKING_FRAGMENT":
            case "REMOVE_FAVOURITE_BOOKING_FRAGMENT":
            case "HISTORY_ITEM_ACTIONS_FRAGMENT":
            case "HISTORY_ITEM_HIDE_FRAGMENT":
            case "HISTORY_ITEM_FEEDBACK_FRAGMENT":
            case "LOST_PROPERTY_MODAL_FRAGMENT":
            case "HISTORY_ITEM_CANCEL_RIDE_FRAGMENT": {
                // Booking-history modals use the same reduced animation set as the delivery
                // details case: slide in up, no exit animation, slide out on back.
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, 0, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);

                // Read once for every history tag in this group. Each inner case passes it on, and
                // it is null when the caller sent no BOOKING_HISTORY_ITEM extra.
                BookingDetails bookingDetails =
                        (BookingDetails) getIntent().getSerializableExtra("BOOKING_HISTORY_ITEM");
                switch (tag) {
                    case "HISTORY_ITEM_FEEDBACK_FRAGMENT": {
                        fragment = BookingFeedbackModalFragment.newInstance(bookingDetails);
                        break;
                    }

                    case "LOST_PROPERTY_MODAL_FRAGMENT": {
                        fragment = LostPropertyModalFragment.newInstance(bookingDetails);
                        break;
                    }

                    case "HISTORY_ITEM_CANCEL_RIDE_FRAGMENT": {
                        // The message is read with getSerializableExtra and cast. This works for a
                        // plain String extra because String implements Serializable.
                        fragment = CancelBookingModalFragment.newInstance(bookingDetails,
                                (String) getIntent().getSerializableExtra("MESSAGE"));
                        break;
                    }

                    case "CREATE_FAVOURITE_BOOKING_FRAGMENT": {
                        fragment = CreateFavoriteBookingModalFragment.newInstance(bookingDetails);
                        break;
                    }

                    case "REMOVE_FAVOURITE_BOOKING_FRAGMENT": {
                        fragment = RemoveFavoriteBookingModalFragment.newInstance(bookingDetails);
                        break;
                    }

                    case "HISTORY_ITEM_ACTIONS_FRAGMENT": {
                        fragment = HistoryItemActionsFragment.newInstance(bookingDetails);
                        break;
                    }

                    case "HISTORY_ITEM_HIDE_FRAGMENT": {
                        fragment = HideBookingModalFragment.newInstance(bookingDetails);
                        break;
                    }
                }
                break;
            }

            /*
                Other modal dialogs
             */
            case "APPLICATION_RATING_FRAGMENT":
            // Remaining modals share one slide-up setup and an unnamed back-stack entry. The inner
            // switch reads each one's extras.
            case "APPLICATION_OUTDATED_FRAGMENT":
            case "APPLICATION_TERMS_UPDATED_FRAGMENT":
            case "ADD_MANUAL_ADDRESS_FRAGMENT":
            case "CHANGE_PASSWORD_FRAGMENT":
            case "NO_PERMISSIONS_FRAGMENT":
            case "EDIT_INDIVIDUAL_ACCOUNT_FRAGMENT":
            case "ADD_PASSENGER_FRAGMENT":
            case "CHANGE_PASSENGER_FRAGMENT":
            case "LOGIN_CORPORATE_OPTIONS_FRAGMENT":
            case "LOGOUT_FRAGMENT":
            case "OPTIONS_FRAGMENT":
            case "CREATE_FAVOURITE_ADDRESS_FRAGMENT":
            case "EDIT_FAVOURITE_ADDRESS_FRAGMENT":
            case "REMOVE_FAVOURITE_ADDRESS_FRAGMENT":
            case "CRUISE_TERMINALS_FRAGMENT":
            case "AIRLINES_FRAGMENT":
            case "ADDRESS_CONTACT_BOOK_FRAGMENT":
            case "BERTHS_FRAGMENT":
            case "TERMINALS_FRAGMENT":
            case "SELECT_FAVOURITE_ADDRESSES_FRAGMENT":
            case "SPECIAL_PLACE_TYPES_FRAGMENT":
            case "AIRPORTS_FRAGMENT":
            case "TRAIN_STATIONS_FRAGMENT":
            case "ADD_CREDIT_CARD_FRAGMENT":
            case "REMOVE_PAYMENT_METHOD_FRAGMENT":
            case "ENTER_CVC_FRAGMENT":
            case "TERMS_AND_CONDITIONS_FRAGMENT":
            case "HISTORY_ITEM_OPTIONS_FRAGMENT":
            case "SUCCESS_CONFIRM_BOOKING_FRAGMENT":
            case "PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE_DIALOG_FRAGMENT":
            case "MESSAGE_DIALOG_FRAGMENT": {
                transaction.setCustomAnimations(R.anim.animation__slide_in_up, R.anim.animation__slide_out_bottom, 0, R.anim.animation__slide_out_bottom);
                transaction.addToBackStack(null);

                switch (tag) {
                    case "APPLICATION_TERMS_UPDATED_FRAGMENT": {
                        fragment = ApplicationTermsUpdatedModalFragment
                                .newInstance((InitialSettingsDto) getIntent().getSerializableExtra("INITIAL_SETTINGS"));
                        break;
                    }
                    case "APPLICATION_RATING_FRAGMENT": {
                        fragment = ApplicationRatingModalFragment.newInstance(customerType);
                        break;
                    }
                    case "APPLICATION_OUTDATED_FRAGMENT": {
                        fragment = ApplicationOutdatedModalFragment.newInstance(customerType,
                                getIntent().getStringExtra("APP_GOOGLE_PLAY_URL"));
                        break;
                    }

                    case "PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE_DIALOG_FRAGMENT": {
                        // Uses only the message text with the customer type, so this dialog gets
                        // no icon and no title.
                        fragment = MessageModalFragment.newInstance(getIntent().getStringExtra("DIALOG_MESSAGE"), customerType);
                        break;
                    }

                    case "MESSAGE_DIALOG_FRAGMENT": {
                        // With no DIALOG_ICON_RES_ID extra the icon id is 0, the same value the
                        // showMessageFragment overloads pass when they have no icon.
                        fragment = MessageModalFragment.newInstance(getIntent().getIntExtra("DIALOG_ICON_RES_ID", 0),
                                getIntent().getStringExtra("DIALOG_TITLE"), getIntent().getStringExtra("DIALOG_MESSAGE"),
                                customerType);
                        break;
                    }

                    case "EDIT_INDIVIDUAL_ACCOUNT_FRAGMENT": {
                        fragment = EditIndividualAccountModalFragment.newInstance(customerType);
                        break;
                    }

                    case "CHANGE_PASSWORD_FRAGMENT": {
                        // A second addToBackStack call on the same transaction replaces the
                        // unnamed entry set above with one named CHANGE_PASSWORD_FRAGMENT.
                        transaction.addToBackStack("CHANGE_PASSWORD_FRAGMENT");
                        fragment = ChangeIndividualPasswordModalFragment.newInstance(customerType);
                        break;
                    }

                    case "ADD_PASSENGER_FRAGMENT": {
                        // Contact and contact type are optional extras here; missing ones arrive
                        // as null.
                        fragment = AddPassengerModalFragment.newInstance(customerType,
                                (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT"),
                                (Contact) getIntent().getSerializableExtra("CONTACT"),
                                (ProfileSettings) getIntent().getSerializableExtra("PROFILE_SETTINGS"),
                                (ContactType) getIntent().getSerializableExtra("CONTACT_TYPE"));
                        break;
                    }

                    case "CHANGE_PASSENGER_FRAGMENT": {
                        fragment = AvailablePassengersFragment.newInstance(customerType, (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT"));
                        break;
                    }

                    case "LOGIN_CORPORATE_OPTIONS_FRAGMENT": {
                        fragment = LoginCorporateOptionsModalFragment.newInstance(
                                (LoginField) getIntent().getSerializableExtra("LOGIN_FIELD"));
                        break;
                    }

                    case "AIRPORTS_FRAGMENT": {
                        fragment = AirportsModalFragment
                                .newInstance(customerType, (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE"));
                        break;
                    }

                    case "AIRLINES_FRAGMENT": {
                        fragment = AirlinesFragment.newInstance(customerType);
                        break;
                    }

                    case "TERMINALS_FRAGMENT": {
                        // Terminals and berths take identical extras: the address search type, a
                        // raw list under the TERMINALS key, and the name of the parent address.
                        fragment = TerminalsFragment.newInstance(customerType,
                                (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE"),
                                (List) getIntent().getSerializableExtra("TERMINALS"),
                                getIntent().getStringExtra("PARENT_ADDRESS_NAME"));
                        break;
                    }
                    case "BERTHS_FRAGMENT": {
                        fragment = BerthsFragment.newInstance(customerType,
                                (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE"),
                                (List) getIntent().getSerializableExtra("TERMINALS"),
                                getIntent().getStringExtra("PARENT_ADDRESS_NAME"));
                        break;
                    }

                    case "SPECIAL_PLACE_TYPES_FRAGMENT": {
                        fragment = SpecialPlaceTypesModalFragment.newInstance(customerType,
                                (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE"));
                        break;
                    }

                    case "TRAIN_STATIONS_FRAGMENT": {
                        fragment = TrainStationsFragment
                                .newInstance(customerType, (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE"));
                        break;
                    }

                    case "CRUISE_TERMINALS_FRAGMENT": {
                        fragment = CruiseTerminalsFragment.newInstance(customerType, (AddressSearchType) getIntent()
                                .getSerializableExtra("ADDRESS_TYPE"));
                        break;
                    }

                    case "SELECT_FAVOURITE_ADDRESSES_FRAGMENT": {
                        fragment = SelectFavoriteAddressModalFragment.newInstance(customerType,
                                (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE"));
                        break;
                    }
                    case "CREATE_FAVOURITE_ADDRESS_FRAGMENT": {
                        // hasExtra is checked first because getDoubleExtra cannot tell a missing
                        // value from a stored one. A missing extra gives null, while a stored 0.0
                        // stays 0.0. Without the check, both would give 0.0.
                        Double currentLatitude = getIntent().hasExtra("CURRENT_LATITUDE") ?
                                getIntent().getDoubleExtra("CURRENT_LATITUDE", 0) : null;
                        Double currentLongitude = getIntent().hasExtra("CURRENT_LONGITUDE") ?
                                getIntent().getDoubleExtra("CURRENT_LONGITUDE", 0) : null;
                        RecentAddress address = (RecentAddress) getIntent().getSerializableExtra("ADDRESS");
                        // A new favourite starts from a RecentAddress with no name, so null is
                        // passed in the name slot.
                        fragment = CreateFavoriteAddressModalFragment.newInstance(customerType, address, null, currentLatitude, currentLongitude);
                        break;
                    }
                    case "EDIT_FAVOURITE_ADDRESS_FRAGMENT": {
                        Double currentLatitude = getIntent().hasExtra("CURRENT_LATITUDE")
                                ? getIntent().getDoubleExtra("CURRENT_LATITUDE", 0)
                                : null;
                        Double currentLongitude = getIntent().hasExtra("CURRENT_LONGITUDE")
                                ? getIntent().getDoubleExtra("CURRENT_LONGITUDE", 0)
                                : null;
                        // Editing reuses the create fragment but passes a FavouriteAddress. The
                        // ADDRESS extra must be a non-null FavouriteAddress here, because the next
                        // statement reads its favouriteName to prefill the name.
                        FavouriteAddress address = (FavouriteAddress) getIntent().getSerializableExtra("ADDRESS");
                        fragment = CreateFavoriteAddressModalFragment
                                .newInstance(customerType, address, address.favouriteName, currentLatitude, currentLongitude);
                        break;
                    }
                    case "REMOVE_FAVOURITE_ADDRESS_FRAGMENT": {
                        Double currentLatitude = getIntent().hasExtra("CURRENT_LATITUDE")
                                ? getIntent().getDoubleExtra("CURRENT_LATITUDE", 0) : null;
                        Double currentLongitude = getIntent().hasExtra("CURRENT_LONGITUDE")
                                ? getIntent().getDoubleExtra("CURRENT_LONGITUDE", 0) : null;
                        // Removal takes the same optional coordinates as create and edit, again
                        // null when the caller sent none.
                        fragment = RemoveFavoriteAddressConfirmModalFragment.newInstance(customerType,
                                (FavouriteAddress) getIntent().getSerializableExtra("ADDRESS"),
                                currentLatitude,
                                currentLongitude);
                        break;
                    }
                    case "ADDRESS_CONTACT_BOOK_FRAGMENT": {
                        fragment = AddressContactBookModalFragment.newInstance(customerType);
                        break;
                    }

                    case "NO_PERMISSIONS_FRAGMENT": {
                        fragment = NoPermissionsModalFragment.newInstance(customerType);
                        break;
                    }

                    case "ADD_MANUAL_ADDRESS_FRAGMENT": {
                        // The whole Bundle under the "data" key is handed to the fragment as is.
                        fragment = AddManualAddressModalFragment.newInstance(
                                customerType,
                                (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE"),
                                getIntent().getBundleExtra("data"));
                        break;
                    }

                    case "LOGOUT_FRAGMENT": {
                        fragment = LogoutAccountConfirmModalFragment.newInstance(customerType);
                        break;
                    }
                    case "ADD_CREDIT_CARD_FRAGMENT": {
                        // CVC entry is required unless the caller sends CVC_REQUIRED false.
                        fragment = AddCreditCardModalFragment.newInstance(customerType,
                                (PaymentType) getIntent().getSerializableExtra("PAYMENT_METHOD"),
                                getIntent().getBooleanExtra("CVC_REQUIRED", true));
                        break;
                    }
                    case "HISTORY_ITEM_OPTIONS_FRAGMENT": {
                        fragment = HistoryOptionsModalFragment.newInstance(customerType,
                                (BookingDetails) getIntent().getSerializableExtra("BOOKING_HISTORY_ITEM"));
                        break;
                    }
                    case "SUCCESS_CONFIRM_BOOKING_FRAGMENT": {
                        // SPECIAL_ROUTE defaults to false when the caller does not set it.
                        fragment = SuccessConfirmBookingModalFragment.newInstance(
                                customerType,
                                getIntent().getStringExtra("BOOKING_NUMBER"),
                                (BookingOperationType) getIntent().getSerializableExtra("JOB_OPERATION_TYPE"),
                                getIntent().getBooleanExtra("SPECIAL_ROUTE", false));
                        break;
                    }
                    case "REMOVE_PAYMENT_METHOD_FRAGMENT": {
                        fragment = RemovePaymentConfirmModalFragment.newInstance(customerType);
                        break;
                    }
                    case "ENTER_CVC_FRAGMENT": {
                        fragment = EnterCvcModalFragment.newInstance(customerType, (CreditCardNumberType) getIntent()
                                .getSerializableExtra("CREDIT_CARD_TYPE"));
                        break;
                    }
                    case "TERMS_AND_CONDITIONS_FRAGMENT": {
                        fragment = TermsAndConditionsModalFragment
                                .newInstance((InitialSettingsDto) getIntent().getSerializableExtra("INITIAL_SETTINGS"));
                        break;
                    }
                }
                break;
            }
        }
        // Null for any tag that no case assigns. onCreate then adds nothing and discards the
        // transaction.
        return fragment;
    }

    /**
     * Back handling depends on the tag this screen was opened with. A case that returns early
     * either hands back to the fragment or ignores the key. Otherwise control reaches
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        // This local hides the retained field and re-reads the intent. The intent must still carry
        // the tag, because a switch on a null String throws NullPointerException.
        String fragmentTag = getIntent().getStringExtra(FRAGMENT_CONTENT_TAG);
        switch (fragmentTag) {
            case "SERVICE_INFO_CAROUSEL_FRAGMENT": {
                Fragment fragment = getSupportFragmentManager()
                        .findFragmentById(R.id.baseActionActivity_fragmentContainer);
                // RESULT_OK is set before handing back to the carousel, so the caller receives it
                // however the fragment closes. The cast assumes the container holds the carousel
                // fragment. The return skips super.onBackPressed.
                setResult(Activity.RESULT_OK);
                ((ServiceInfoCarouselFragment) fragment).onBackPressed();
                return;
            }
            case "CHANGE_PASSWORD_FRAGMENT": {
                Fragment fragment = getSupportFragmentManager()
                        .findFragmentById(R.id.baseActionActivity_fragmentContainer);
                if (fragment instanceof ChangeIndividualPasswordModalFragment) {
                    // While the fragment reports its request-password-method layout as displayed,
                    // back is swallowed. Otherwise the break leads to super.onBackPressed.
                    if (((ChangeIndividualPasswordModalFragment) fragment).isRequestPasswordMethodLayoutDisplay()) {
                        Logger.INSTANCE.i("Ignore onBackPressed");
                        return;
                    }
                }
                break;
            }
            case "SELECT_PAYMENT_FRAGMENT": {
                // A back-stack count of 1 means only the content fragment, added with
                // addToBackStack in onCreate, is on the stack. In that case the payment fragment
                // handles back itself. With a message dialog stacked on top the count is 2, and
                // back goes to super.onBackPressed instead.
                if (getSupportFragmentManager().getBackStackEntryCount() == 1
                        && getSupportFragmentManager().findFragmentById(
                        R.id.baseActionActivity_fragmentContainer) instanceof BookingPaymentMethodModalFragment) {
                    ((BookingPaymentMethodModalFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.baseActionActivity_fragmentContainer)).onBackPressed();
                    return;
                }
            }
            // With no break, a failed payment check falls into this case. There the top fragment
            // is tested for DiscountsModalFragment; when that test also fails, the break leads to
            // super.onBackPressed.
            case "DISCOUNTS_FRAGMENT": {
                if (getSupportFragmentManager().getBackStackEntryCount() == 1
                        && getSupportFragmentManager().findFragmentById(
                        R.id.baseActionActivity_fragmentContainer) instanceof DiscountsModalFragment) {
                    ((DiscountsModalFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.baseActionActivity_fragmentContainer)).onBackPressed();
                    return;
                }
                break;
            }
            // Back is ignored entirely for these two screens, so they can only be left through
            // their own controls.
            case "APPLICATION_OUTDATED_FRAGMENT":
            case "APPLICATION_TERMS_UPDATED_FRAGMENT":{
                return; // not allowed
            }

        }
        super.onBackPressed();
    }

    /**
     * Closes the activity with no window exit transition; the modal's own fragment animations
     * provide the visual exit.
     */
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition(0, 0) right after finish replaces the default activity close
        // animation with none.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the listener handed to the booking list fragments. A selected item is stored as a
     * Serializable extra under extraTag in a RESULT_OK intent, and then this screen goes back.
     * When checkWsConnection is true and there is no internet connection, the connection-problem
     * handler is called and nothing is returned.
     */
    public <T extends Serializable> ActionListItemSelectedListener<T> getListItemSelectedListener(final String extraTag,
                                                                                                  final boolean checkWsConnection) {
        // The activity passed here is the one the header and footer handlers call onBackPressed
        // on, and the one the connection-problem call receives.
        return new ActionListItemSelectedListener<T>(this) {
            @Override
            public void onItemSelected(T item) {
                // The connection test is only made when checkWsConnection is true. Otherwise
                // selections always go straight to the result branch.
                if (checkWsConnection && !AppUtils.checkInternetConnection()) {
                    Logger.INSTANCE.d("Item selected: no internet connection");
                    AppUtils.onCheckWsConnectionProblem(activity, null, customerType);
                } else {
                    Logger.INSTANCE.d("Item selected: back with result - OK");
                    Intent data = new Intent();
                    // T is bounded by Serializable, so this resolves to the putExtra overload for
                    // Serializable values. The caller reads the item back under the same extraTag,
                    // such as ACTIVE_BOOKING.
                    data.putExtra(extraTag, item);
                    // The result is set before going back, so it is in place when the screen
                    // closes.
                    setResult(RESULT_OK, data);
                    onBackPressed();
                }
            }
        };
    }

    /**
     * Resolves the string resource and goes through the text overload. A message resource
     * therefore ends in the three-argument method with no icon and no title.
     */
    @Override
    public void showMessageFragment(@StringRes int messageId) {
        showMessageFragment(getString(messageId));
    }

    /**
     * Uses icon id 0 and a null title, so only the message is shown.
     */
    @Override
    public void showMessageFragment(String message) {
        showMessageFragment(0, null, message);
    }

    /**
     * Titled variant that still passes icon id 0.
     */
    public void showMessageFragment(String title, String message) {
        showMessageFragment(0, title, message);
    }

    /**
     * Stacks a MessageModalFragment on top of whatever is in the container, on the back stack, so
     * back removes the dialog and leaves the content fragment underneath.
     */
    public void showMessageFragment(int iconResId, String title, String message) {
        // Only messages that StringUtils.isNotBlank accepts are shown; for any other message this
        // method does nothing and adds no back-stack entry.
        if (StringUtils.isNotBlank(message)) {
            Logger.INSTANCE.i("Show message dialog (message = \"%s\"", message);
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            int transit = R.anim.animation__slide_in_up;
            int exit = R.anim.animation__slide_out_bottom;
            // Unlike the content fragment, popEnter is set here too, so the fragment underneath
            // slides back in when the message is dismissed.
            transaction.setCustomAnimations(transit, exit, transit, exit);
            transaction.add(R.id.baseActionActivity_fragmentContainer,
                    MessageModalFragment.newInstance(iconResId, title, message, customerType));
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets this run after the activity state has been saved
            // without throwing IllegalStateException. The dialog may then be lost if the activity
            // is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows a network or server error dialog for a failed request. Null or a network error gives
     * networkProblems, and any other failure gives serverError. A successful result shows nothing.
     */
    @Override
    public void onCheckWsConnectionProblem(@Nullable RestActionResult result) {
        // A finishing activity gets no dialog, so nothing is added to a fragment manager that is
        // being torn down.
        if (isFinishing()) {
            return;
        }

        if (result == null || !result.isSuccessful()) {
            // For example, null gives networkProblems, and an unsuccessful result with
            // networkError set also gives networkProblems. An unsuccessful result whose
            // networkError is null gives serverError.
            @StringRes int message = (result == null || result.networkError != null)
                    ? R.string.networkProblems
                    : R.string.serverError;
            // The network-problem drawable is used as the icon for both messages, with no title.
            showMessageFragment(R.drawable.ic_network_problem_modal, null, getString(message));
        }
    }

    /**
     * List listener whose header and footer both act as back on the given activity.
     * getListItemSelectedListener subclasses it to handle item selections.
     */
    public static class ActionListItemSelectedListener<T> extends OnListItemSelectedListener<T> {
        public Activity activity;
        public Logger logger;

        /**
         * The activity is kept so header, footer and the subclasses built in
         * getListItemSelectedListener can reach it.
         */
        public ActionListItemSelectedListener(Activity activity) {
            this.activity = activity;
        }

        /**
         * Header taps go back through the activity, so its tag-based back rules apply.
         */
        @Override
        public void onHeaderSelected() {
            Logger.INSTANCE.d("Header selected: back");
            activity.onBackPressed();
        }

        /**
         * Footer taps behave the same as header taps and go back through the activity.
         */
        @Override
        public void onFooterSelected() {
            Logger.INSTANCE.d("Footer selected: back");
            activity.onBackPressed();
        }
    }
}
