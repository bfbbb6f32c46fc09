package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.BookingSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A delivery service asks for the receiver at each drop-off; a partner-driver service books by offer. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookingServicesTest {
    @Rule
    public Session session = new Session();

    @Test
    public void deliveryDetailsGiveEachDropOffItsReceiver() throws Exception {
        session.signedInRetail("+447700900321");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        choose(booking, "Courier");
        tap(booking, "Request booking: Courier");
        Activity delivery = next(booking);
        until(() -> delivery.findViewById(R.id.deliveryStopContactItem_contactNameEditText) != null);
        assertTrue(shows(delivery, "Central Station"));
        ((EditText) delivery.findViewById(R.id.deliveryStopContactItem_contactNameEditText)).setText("Dana Receiver");
        PhoneNumberEditText phone = delivery.findViewById(R.id.deliveryDetailsModalFragment_contactPhoneEditText);
        phone.getPhoneEditText().setText("07700900777");
        tap(delivery, "Continue");
        back(booking, delivery);

        Contact receiver = booked(booking, CustomerType.RETAIL).getStops().get(1).contact;
        assertEquals("Dana Receiver", receiver.name);
        assertEquals("07700900777", receiver.phone);
    }

    @Test
    public void partnerDriverTakesTheOffer() throws Exception {
        session.signedInRetail("+447700900322");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        choose(booking, "Partner driver");
        tap(booking, "Request booking: Partner driver");
        // the stand-in's partner driver takes the offer after 10 s; the app polls every 3 s meanwhile
        assertEquals("Partner driver", booked(booking, CustomerType.RETAIL).service.caption);
    }

    /** A partner-driver service at a pickup that the fleet's own drivers don't serve: the partner's offer is priced, confirmed and booked. */
    @Test
    public void lockedPickupBooksThePricedPartnerOffer() throws Exception {
        session.signedInRetail("+447700900323");
        // the booking screen as the main screen opens it; an offer has no journey time, so `open` would wait in vain
        BookingDetailsActivity booking = Steps.open(BookingDetailsActivity.class,
                intent(CustomerType.RETAIL, new double[]{51.4950, -0.0800}, STATION));
        // the fleet's own service stays selected; its button goes on once the partner's offer has come with its delay
        until(() -> shows(booking, "Request booking: Saloon"));
        tap(booking, "Request booking: Saloon");
        Activity offer = next(booking);
        assertEquals("CONFIRM_FIND_PARTNERS_DRIVER_FRAGMENT", offer.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        String price = ((Price) offer.getIntent().getSerializableExtra("OFFER_PRICE")).gross.formattedValue;
        assertTrue(shows(offer, price));
        offer.findViewById(R.id.baseConfirmModalFragment_positiveButton).performClick();
        back(booking, offer);
        BookingDetails booked = booked(booking, CustomerType.RETAIL);
        assertEquals("Partner driver", booked.service.caption);
        assertEquals(price, booked.price.gross.formattedValue);
    }

    private static BookingDetails booked(Activity booking, CustomerType customerType) {
        UUID id = (UUID) started(booking).getSerializableExtra("JOB_CONFIRMED_ID");
        return Session.executor().execute(new LoadJobDetailsAction(customerType, id, false)).value.booking;
    }
}
