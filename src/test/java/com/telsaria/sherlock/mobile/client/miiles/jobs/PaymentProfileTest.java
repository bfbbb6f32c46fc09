package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Payment methods in the profile (and the plain card mode, typed in, with its number checks). */
@RunWith(HostTestRunner.class)
public class PaymentProfileTest {
    @Rule
    public Session session = new Session();

    /** The drawer's "Payment" entry: the payment screen of the signed-in customer, once its card list has come. */
    static Activity openPayments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePaymentTypeActivity.class);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        Activity payments = Robolectric.buildActivity(ProfilePaymentTypeActivity.class, intent).setup().get();
        Steps.until(() -> Steps.find(payments.getWindow().getDecorView(), "Cash") != null);
        return payments;
    }

    /** Types a card into the add-card form and sends it. */
    static void typeCard(Activity form, String number) {
        ((EditText) form.findViewById(R.id.addCreditCardModalFragment_cardNumberEditText)).setText(number);
        ((EditText) form.findViewById(R.id.addCreditCardModalFragment_holderNameEditText)).setText("Test Rider");
        ((EditText) form.findViewById(R.id.addCreditCardModalFragment_expiryDateEditText)).setText("12/30");
        ((EditText) form.findViewById(R.id.addCreditCardModalFragment_securityCodeEditText)).setText("123");
        Steps.tap(form.findViewById(R.id.baseSubmitModalFragment_positiveButton));
    }

    /** The radio button of the row (a payment type or one of its cards or accounts) that shows that text. */
    private static RadioButton radioOf(Activity activity, String text) {
        View row = Steps.find(activity.getWindow().getDecorView(), text);
        while (true) {
            row = (View) row.getParent();
            for (int id : new int[]{R.id.profilePaymentItem_selectedRadioButton, R.id.paymentTypeItem_paymentRadioButton}) {
                if (row.findViewById(id) != null) {
                    return row.findViewById(id);
                }
            }
        }
    }

    /** Swipes the card's or account's row open and taps its remove button, then confirms. */
    private static void remove(Activity payments, String text) {
        View row = Steps.find(payments.getWindow().getDecorView(), text);
        while (row.findViewById(R.id.profilePaymentItem_removeButton) == null) {
            row = (View) row.getParent();
        }
        Steps.tap(row.findViewById(R.id.profilePaymentItem_removeButton));
        Activity confirm = Steps.next(payments);
        Steps.tap(confirm.findViewById(R.id.baseConfirmModalFragment_positiveButton));
        Steps.until(confirm::isFinishing);
        Steps.back(payments, confirm);
        Steps.until(() -> Steps.find(payments.getWindow().getDecorView(), text) == null);
    }

    /** Adds a Mastercard through the form; returns the masked number that the list shows. */
    private static String addCard(Activity payments) {
        Steps.tap(payments, "Add credit card");
        Activity form = Steps.next(payments);
        typeCard(form, "5555 5555 5555 4444");
        Steps.until(form::isFinishing);
        Steps.back(payments, form);
        String card = "****-****-****-4444";
        Steps.until(() -> Steps.find(payments.getWindow().getDecorView(), card) != null);
        return card;
    }

    /** Adds a PayPal account through its agreement page; returns the account that the list shows. */
    private static String addPayPal(Activity payments) throws Exception {
        Steps.tap(payments, "Add PayPal account");
        Activity payPal = Steps.next(payments);
        PaymentHost.browse(payPal, "Agree and continue", Map.of());
        Steps.back(payments, payPal);
        String account = "rider@example.com";
        Steps.until(() -> Steps.find(payments.getWindow().getDecorView(), account) != null);
        return account;
    }

    @Test
    public void cardsPayPalAndDefaultMethod() throws Exception {
        session.signedInRetail("+447700900201");
        Activity payments = openPayments();

        String card = addCard(payments);
        assertTrue(radioOf(payments, card).isChecked());

        Steps.tap(payments, "Cash");
        assertTrue(radioOf(payments, "Cash").isChecked());
        assertFalse(radioOf(payments, card).isChecked());

        Activity again = openPayments();
        Steps.until(() -> Steps.find(again.getWindow().getDecorView(), card) != null);
        assertTrue(radioOf(again, "Cash").isChecked());
        assertFalse(radioOf(again, card).isChecked());
        Steps.tap(again, card);
        assertTrue(radioOf(again, card).isChecked());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        String account = addPayPal(again);

        remove(again, card);
        remove(again, account);
        Activity last = openPayments();
        assertTrue(radioOf(last, "Cash").isChecked());
        assertNull(Steps.find(last.getWindow().getDecorView(), account));
    }

    @Test
    public void removingTheLastCardKeepsPayPalAsTheMethod() throws Exception {
        session.signedInRetail("+447700900203");
        Activity payments = openPayments();
        String card = addCard(payments);

        String account = addPayPal(payments);
        assertTrue(radioOf(payments, account).isChecked());

        remove(payments, card);
        Activity again = openPayments();
        Steps.until(() -> Steps.find(again.getWindow().getDecorView(), account) != null);
        assertTrue(radioOf(again, account).isChecked());
        assertFalse(radioOf(again, "Cash").isChecked());
    }

    @Test
    public void cardNumberOfWrongLength() throws Exception {
        session.signedInRetail("+447700900202");
        Activity payments = openPayments();
        Steps.tap(payments, "Add credit card");
        Activity form = Steps.next(payments);

        typeCard(form, "4111 1111");
        View numberField = form.findViewById(R.id.addCreditCardModalFragment_cardNumberLayout);
        AppHost.waitFor(100);
        assertNotEquals(0f, numberField.getTranslationX(), 0f);
        AppHost.waitFor(1000);
        assertFalse(form.isFinishing());

        typeCard(form, "4111 1111 1111 1111 1111");
        Steps.until(() -> Steps.find(form.getWindow().getDecorView(), "Please check the card number") != null);
        assertFalse(form.isFinishing());
    }

    @Test
    public void paymentTypesShownWhenTheCardListIsRefused() throws Exception {
        session.signedInRetail("+447700900204");
        session.post("/stub/fail?path=/creditCard/load&code=200&status=OPERATION_UNAVAILABLE", "");
        openPayments();
    }
}
