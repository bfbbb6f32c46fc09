package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountsActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class PaymentScratch2Test {
    @Rule
    public Session session = new Session();

    @Test
    public void scratch() throws Exception {
        session.signedInRetail("+447700900999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileDiscountsActivity.class);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        Activity discounts = Robolectric.buildActivity(ProfileDiscountsActivity.class, intent).setup().get();
        PaymentHost.until(() -> true);
        AppHost.waitFor(500);
        PaymentHost.tap(discounts, "Invite friends");
        PaymentHost.until(() -> shadowOf(discounts).peekNextStartedActivity() != null);
        Activity referral = PaymentHost.open(discounts);
        System.out.println("REF: " + AppHost.describe(referral));
        String myCode = ((android.widget.TextView) referral.findViewById(R.id.profileReferralProgramActivity_shareCodeTextView)).getText().toString();
        referral.findViewById(R.id.profileReferralProgramActivity_shareButton).performClick();
        Intent share = shadowOf(referral).getNextStartedActivity();
        System.out.println("SHARE: " + share + " " + share.getExtras() + " " + ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getExtras());

        session.signedInRetail("+447700900123");
        Activity discounts2 = Robolectric.buildActivity(ProfileDiscountsActivity.class, intent).setup().get();
        AppHost.waitFor(500);
        EditText code = discounts2.findViewById(R.id.profileDiscountsActivity_enterCodeEditText);
        code.setText(myCode);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        PaymentHost.until(() -> shadowOf(discounts2).peekNextStartedActivity() != null);
        Intent message = shadowOf(discounts2).peekNextStartedActivity();
        System.out.println("MSG: " + message.getExtras());
        Activity dialog = PaymentHost.open(discounts2);
        System.out.println("DLG: " + AppHost.describe(dialog));
        System.out.println("DISC2: " + AppHost.describe(discounts2));
        PaymentHost.tap(discounts2, "Vouchers");
        Activity vouchers = PaymentHost.open(discounts2);
        PaymentHost.until(() -> true);
        AppHost.waitFor(1000);
        System.out.println("VOU: " + AppHost.describe(vouchers));
    }
}
