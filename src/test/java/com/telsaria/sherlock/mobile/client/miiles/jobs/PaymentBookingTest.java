package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.actions.credit_card.SaveCreditCardAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.discount.LoadVoucherListAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The payment method and the discounts of a booking, on the booking screen. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PaymentBookingTest {
    @Rule
    public Session session = new Session();

    /**
     * The booking screen for a ride from the centre to the station, opened as the main screen opens it for a tapped
     * drop-off, once its confirm button can be pressed.
     */
    private static BookingDetailsActivity booking() {
        BookingDetailsActivity booking = Steps.open(BookingDetailsActivity.class,
                BookingSteps.intent(CustomerType.RETAIL, BookingSteps.CENTRE, BookingSteps.STATION));
        View confirm = booking.findViewById(R.id.bookingDetailsActivity_confirmDoubleButtonView);
        Steps.until(() -> Steps.shows(booking, "£")
                && Steps.shows(confirm, "Request booking: Saloon")
                && confirm.findViewById(R.id.doubleButtonView_mainButtonContentContainer).isEnabled());
        return booking;
    }

    private static String paymentShown(Activity booking) {
        return ((TextView) booking.findViewById(R.id.bookingDetailsActivity_paymentTextView)).getText().toString();
    }

    /** Taps the payment row and, on the list it opens, that method. */
    private static Activity choosePayment(Activity booking, String method) {
        Steps.tap(booking.findViewById(R.id.bookingDetailsActivity_paymentLayout));
        Activity select = Steps.next(booking);
        Steps.tap(select, method);
        return select;
    }

    @Test
    public void savedCardAsksForItsSecurityCode() throws Exception {
        session.signedInRetail("+447700900221");
        CreditCardDto card = new CreditCardDto();
        card.number = "4111111111111111"; card.holderName = "Test Rider"; card.expiryMonth = "12"; card.expiryYear = "30";
        Session.executor().execute(new SaveCreditCardAction(CustomerType.RETAIL, card, true));
        BookingDetailsActivity booking = booking();

        Activity select = choosePayment(booking, "Card");
        Steps.until(() -> Steps.find(select.getWindow().getDecorView(), "****-****-****-1111") != null);
        Steps.tap(select, "****-****-****-1111");
        Steps.until(select::isFinishing);
        Steps.back(booking, select);
        Steps.until(() -> paymentShown(booking).endsWith("1111"));

        Steps.tap(booking, "Request booking: Saloon");
        Activity cvc = Steps.next(booking);
        EditText code = cvc.findViewById(R.id.enterCvcModalFragment_cvcEditText);
        code.setText("123");
        AppHost.waitFor(1000);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Steps.until(cvc::isFinishing);
        Steps.back(booking, cvc);
        assertNotNull(Steps.started(booking).getSerializableExtra("JOB_CONFIRMED_ID"));
    }

    @Test
    public void payPalThenCash() throws Exception {
        session.signedInRetail("+447700900222");
        BookingDetailsActivity booking = booking();

        Activity select = choosePayment(booking, "PayPal");
        Steps.until(select::isFinishing);
        Steps.back(booking, select);
        Activity payPal = Steps.next(booking);
        PaymentHost.browse(payPal, "Agree and continue", Map.of());
        Steps.back(booking, payPal);
        Steps.until(() -> paymentShown(booking).equals("rider@example.com"));

        select = choosePayment(booking, "Cash");
        Steps.until(select::isFinishing);
        Steps.back(booking, select);
        Steps.until(() -> paymentShown(booking).equals("Cash"));
    }

    /** Taps the discount label: the discount screen, showing the code of the discount the booking holds. */
    private static Activity discounts(Activity booking) {
        Steps.tap(booking.findViewById(R.id.bookingDetailsActivity_discountTextView));
        return Steps.next(booking);
    }

    /** On the discount screen: removes the discount shown, types the code and presses the keyboard's Done key. */
    private static void enter(Activity screen, String typed) {
        Steps.tap(screen.findViewById(R.id.bookingDetailsDiscountFragment_removeButton));
        EditText code = screen.findViewById(R.id.bookingDetailsDiscountFragment_promoCodeEditText);
        code.setText(typed);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Enters the code, and once the screen closes checks the label the booking then shows. */
    private static void apply(Activity booking, String typed, int label, String discount) {
        Activity screen = discounts(booking);
        enter(screen, typed);
        Steps.until(screen::isFinishing);
        Steps.back(booking, screen);
        String expected = booking.getString(label, discount, typed);
        Steps.until(() -> expected.contentEquals(((TextView) booking.findViewById(R.id.bookingDetailsActivity_discountTextView)).getText()));
    }

    @Test
    public void voucherPromoCodeAndLoyaltyCard() throws Exception {
        session.signedInRetail("+447700900231");
        String voucher = Session.executor().execute(new LoadVoucherListAction(List.of(CustomerType.RETAIL), null))
                .value.vouchers.get(1).number;
        BookingDetailsActivity booking = booking();
        Activity screen = discounts(booking);
        String loyaltyCard = ((TextView) screen.findViewById(R.id.bookingDetailsDiscountFragment_promoCodeEditText)).getText().toString();
        screen.onBackPressed();

        apply(booking, voucher, R.string.bookingDetailsActivity_discountVoucher, "15%");
        apply(booking, "PROMO20", R.string.bookingDetailsActivity_discount, "20%");
        apply(booking, loyaltyCard, R.string.bookingDetailsActivity_discount, "5%");
    }

    @Test
    public void loyaltyCardKeptWhenItsReloadFails() throws Exception {
        session.signedInRetail("+447700900233");
        booking(); // the first booking screen stores the customer's loyalty card
        Session.closeScreens();
        session.post("/stub/fail?path=/discount/loyaltyCards&code=500", "");
        BookingDetailsActivity booking = booking();
        Steps.until(() -> Steps.shows(booking, "5% off with"));
    }

    @Test
    public void invalidPromoCode() throws Exception {
        session.signedInRetail("+447700900232");
        BookingDetailsActivity booking = booking();
        Activity screen = discounts(booking);
        enter(screen, "NOTACODE");
        TextView error = screen.findViewById(R.id.bookingDetailsDiscountFragment_errorTextView);
        Steps.until(() -> booking.getString(R.string.addDiscountFragment_invalidCode).contentEquals(error.getText()));
        AppHost.waitFor(600);
        assertEquals(1f, error.getAlpha(), 0f);
        assertFalse(screen.isFinishing());
    }
}
