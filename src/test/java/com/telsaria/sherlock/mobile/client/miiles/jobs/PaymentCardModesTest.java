package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsaria.stubs.host.HostTestRunner;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 28: a card typed in from the profile in each card mode the server's settings can give (PLAIN is in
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
