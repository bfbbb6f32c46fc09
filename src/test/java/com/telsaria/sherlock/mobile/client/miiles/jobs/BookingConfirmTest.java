package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.BookingSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.actions.credit_card.CompleteSaveCreditCardAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.credit_card.SaveCreditCardAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.PayPalRedirectActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Confirming the booking (cash, a card with 3-D Secure, PayPal), and a price that changed on confirm. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BookingConfirmTest {
    @Rule
    public Session session = new Session();

    @Test
    public void priceChangedOnConfirmIsShownAndRepricedThenTheBookingIsMade() throws Exception {
        session.signedInRetail("+447700900311");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        session.post("/stub/fail?path=/job/book&code=432&status=PRICE_HAS_CHANGED", "");
        tap(booking, "Request booking: Saloon");
        Intent message = started(booking);
        assertEquals("MESSAGE_DIALOG_FRAGMENT", message.getStringExtra("FRAGMENT_CONTENT_TAG"));
        assertEquals("HTTP 432 from the stand-in", message.getStringExtra("DIALOG_MESSAGE"));
        assertFalse(target(booking, "Request booking: Saloon").isEnabled());

        AppHost.waitFor(1000);
        tap(booking, "Request booking: Saloon");
        booked(booking);
    }

    /** The message that the price has changed still reads the same after the device is turned. */
    @Test
    public void priceChangedMessageStaysWhenTheDeviceIsTurned() throws Exception {
        session.signedInRetail("+447700900314");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        session.post("/stub/fail?path=/job/book&code=432&status=PRICE_HAS_CHANGED", "");
        tap(booking, "Request booking: Saloon");
        Intent intent = started(booking);
        ActivityController<BaseActionActivity> message = Robolectric.buildActivity(BaseActionActivity.class, intent).setup();
        until(() -> shows(message.get(), "HTTP 432 from the stand-in"));
        // turned: Android saves the screen's state, destroys it and creates it again from that state
        Bundle state = new Bundle();
        message.pause().saveInstanceState(state).stop().destroy();
        BaseActionActivity turned = Robolectric.buildActivity(BaseActionActivity.class, intent).setup(state).get();
        until(() -> shows(turned, "HTTP 432 from the stand-in"));
    }

    @Test
    public void cardPaymentGoesThroughThreeDSecure() throws Exception {
        session.signedInRetail("+447700900312");
        // a card saved earlier with 3-D Secure, the customer's default way to pay
        CreditCardDto card = new CreditCardDto();
        card.number = "4000000000000002"; card.holderName = "Test Rider"; card.expiryMonth = "12"; card.expiryYear = "2030";
        String page = Session.executor().execute(new SaveCreditCardAction(CustomerType.RETAIL, card, true)).value.redirectInfo.url;
        Session.executor().execute(new CompleteSaveCreditCardAction(CustomerType.RETAIL,
                Map.of("ref", page.substring(page.indexOf("ref=") + 4), "result", "AUTHORISED"), null));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ProfileUtils.getPrefsDefaultPaymentType(CustomerType.RETAIL), "CREDIT_CARD").apply();

        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        until(() -> shows(booking.findViewById(R.id.bookingDetailsActivity_paymentLayout), "* 0002"));
        tap(booking, "Request booking: Saloon");
        Activity cvc = next(booking);
        AppHost.waitFor(1000);
        find(cvc.getWindow().getDecorView(), EditText.class).setText("123");
        cvc.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
        back(booking, cvc);
        Activity bank = next(booking);
        assertEquals(RedirectActivity.class, bank.getClass());
        assertTrue(PaymentHost.browse(bank, "Confirm", Map.of("code", "123")).contains("AUTHORISED"));
        back(booking, bank);
        booked(booking);
    }

    @Test
    public void payPalPaymentIsApprovedOnPayPalsPage() throws Exception {
        session.signedInRetail("+447700900313");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        booking.findViewById(R.id.bookingDetailsActivity_paymentLayout).performClick();
        Activity payment = next(booking);
        tap(payment, "PayPal");
        back(booking, payment);
        Activity account = next(booking);
        PaymentHost.browse(account, "Agree and continue", Map.of());
        back(booking, account);
        until(() -> shows(booking.findViewById(R.id.bookingDetailsActivity_paymentLayout), "rider@example.com"));

        tap(booking, "Request booking: Saloon");
        Activity approval = next(booking);
        assertEquals(PayPalRedirectActivity.class, approval.getClass());
        PaymentHost.browse(approval, "Agree and continue", Map.of());
        back(booking, approval);
        booked(booking);
    }

    /** Confirm tapped right after another service is picked, before that service is priced: the booking waits for it. */
    @Test
    public void confirmRightAfterAServiceChangeWaitsForItsPrice() throws Exception {
        session.signedInRetail("+447700900314");
        BookingDetailsActivity booking = open(CustomerType.RETAIL, CENTRE, STATION);
        AppHost.waitFor(600);
        target(booking, "Estate").performClick();
        target(booking, "Request booking: Estate").performClick();
        View progress = booking.findViewById(R.id.bookingDetailsFragment_progressBar);
        until(() -> progress.getVisibility() == View.VISIBLE);
        priced(booking);

        AppHost.waitFor(1000);
        tap(booking, "Request booking: Estate");
        booked(booking);
    }

    /** The booking is made: the app goes back to the main screen with it, and the server has it. */
    private void booked(BookingDetailsActivity booking) throws Exception {
        Intent main = started(booking);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("B1001", main.getStringExtra("BOOKING_NUMBER"));
        assertTrue(session.post("/stub/state", "").contains("\"booking B1001\":0"));
    }
}
