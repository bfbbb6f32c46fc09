package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.stubs.host.HostTestRunner;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * A card typed in from the profile in each card mode the server's settings can give (PLAIN is in
 * PaymentProfileTest): the server's own card page (EPP_NEW), the internal payment page with the app's session
 * (CUSTOM) and client-side encryption with the served Adyen library (CSE).
 */
@RunWith(HostTestRunner.class)
public class PaymentCardModesTest {
    @Rule
    public Session session = new Session();

    private static final Map<String, String> CARD = Map.of("number", "4111 1111 1111 1111", "holderName", "Test Rider",
            "expiryMonth", "12", "expiryYear", "30", "cvc", "123");

    private Activity addCard(String mode, String phone) throws Exception {
        session.post("/stub/card-mode?mode=" + mode, "");
        session.signedInRetail(phone);
        Activity payments = PaymentProfileTest.openPayments();
        Steps.tap(payments, "Add credit card");
        Steps.until(() -> shadowOf(payments).peekNextStartedActivity() != null);
        return payments;
    }

    private static void cardShown(Activity payments) {
        Steps.until(() -> Steps.find(payments.getWindow().getDecorView(), "****-****-****-1111") != null);
    }

    /** The card is typed on the page that the app's web view shows, and the page's answer goes back to the app. */
    private static void typeOnPage(Activity payments) throws Exception {
        Activity page = Steps.next(payments);
        PaymentHost.browse(page, "Save card", CARD);
        Steps.back(payments, page);
    }

    @Test
    public void serverCardPage() throws Exception {
        Activity payments = addCard("EPP_NEW", "+447700900281");
        typeOnPage(payments);
        cardShown(payments);
    }

    @Test
    public void internalPaymentPage() throws Exception {
        Activity payments = addCard("CUSTOM", "+447700900282");
        typeOnPage(payments);
        cardShown(payments);
    }

    /** After a registration the main screen offers to add a card, which may be skipped: the customer goes back at once. */
    @Test
    public void cardOfferedAfterRegistrationLeftAtOnce() throws Exception {
        Steps.signIn(session, "+447700900284");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        intent.putExtra("ALREADY_LOGIN", true);
        intent.putExtra("ADD_CREDIT_CARD", true);
        Activity main = Steps.open(MainActivity.class, intent);
        Activity form = Steps.next(main);
        form.onBackPressed();
        Steps.until(form::isFinishing);
        Steps.watch(3500);
    }

    @Test
    public void clientSideEncryption() throws Exception {
        Activity payments = addCard("CSE", "+447700900283");
        Activity form = Steps.next(payments);
        PaymentProfileTest.typeCard(form, "4111 1111 1111 1111");
        Steps.until(form::isFinishing);
        Steps.back(payments, form);
        cardShown(payments);
    }
}
