package com.telsaria.sherlock.mobile.client.miiles.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class PaymentScratchTest {
    @Rule
    public Session session = new Session();

    @Test
    public void scratch() throws Exception {
        session.post("/stub/card-mode?mode=" + System.getProperty("mode", "CSE"), "");
        System.out.println("MODE " + System.getProperty("mode", "CSE"));
        session.signedInRetail("+447700900123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePaymentTypeActivity.class);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        Activity payment = Robolectric.buildActivity(ProfilePaymentTypeActivity.class, intent).setup().get();
        AppHost.waitFor(2000);
        System.out.println("PAY: " + AppHost.describe(payment));
        PaymentHost.tap(payment, "Add credit card button");
        String mode = System.getProperty("mode", "CSE");
        if (mode.equals("EPP_NEW") || mode.equals("CUSTOM")) {
            PaymentHost.until(() -> org.robolectric.Shadows.shadowOf(payment).peekNextStartedActivity() != null);
            Activity page = PaymentHost.open(payment);
            System.out.println("PAGE: " + PaymentHost.browse(page, null, null));
            System.out.println("PAGE2: " + PaymentHost.browse(page, "Save card", java.util.Map.of("number", "4111 1111 1111 1112",
                    "holderName", "Test Rider", "expiryMonth", "12", "expiryYear", "30", "cvc", "123")));
            System.out.println("PAGE3: " + PaymentHost.browse(page, "Save card", java.util.Map.of("number", "4111 1111 1111 1111",
                    "holderName", "Test Rider", "expiryMonth", "12", "expiryYear", "30", "cvc", "123")));
            PaymentHost.back(payment, page);
        } else {
        Activity add = PaymentHost.open(payment);
            AppHost.waitFor(500);
            System.out.println("ADD: " + AppHost.describe(add));
            ((EditText) add.findViewById(R.id.addCreditCardModalFragment_cardNumberEditText)).setText("4111 1111 1111 1111");
            ((EditText) add.findViewById(R.id.addCreditCardModalFragment_holderNameEditText)).setText("Test Rider");
            ((EditText) add.findViewById(R.id.addCreditCardModalFragment_expiryDateEditText)).setText("12/30");
            ((EditText) add.findViewById(R.id.addCreditCardModalFragment_securityCodeEditText)).setText("123");
            System.out.println("ADD2: " + AppHost.describe(add));
            add.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
            PaymentHost.until(add::isFinishing);
            System.out.println("ADD3: " + AppHost.describe(add) + add.isFinishing());
            PaymentHost.back(payment, add);
}
        AppHost.waitFor(1000);
        System.out.println("PAY2: " + AppHost.describe(payment));
    }
}
