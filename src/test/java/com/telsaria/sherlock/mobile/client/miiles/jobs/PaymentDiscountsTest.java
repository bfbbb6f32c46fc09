package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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

/** Discounts and the referral programme in the profile. */
@RunWith(HostTestRunner.class)
public class PaymentDiscountsTest {
    @Rule
    public Session session = new Session();

    /** The drawer's "Discounts" entry, once the referral code has come. */
    private static Activity openDiscounts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileDiscountsActivity.class);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        Activity discounts = Robolectric.buildActivity(ProfileDiscountsActivity.class, intent).setup().get();
        AppHost.waitFor(300);
        return discounts;
    }

    /** Types the invitation code and presses the keyboard's Done key. */
    private static void applyCode(Activity discounts, String code) {
        EditText field = discounts.findViewById(R.id.profileDiscountsActivity_enterCodeEditText);
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void referralCodeSharedAppliedAndRewarded() throws Exception {
        session.signedInRetail("+447700900451");
        Activity inviter = openDiscounts();
        Steps.tap(inviter, "Invite friends");
        Activity referral = Steps.next(inviter);
        String code = ((TextView) referral.findViewById(R.id.profileReferralProgramActivity_shareCodeTextView)).getText().toString();
        Steps.tap(referral.findViewById(R.id.profileReferralProgramActivity_shareButton));
        Intent share = shadowOf(referral).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        session.signedInRetail("+447700900452");
        Activity invitee = openDiscounts();
        applyCode(invitee, code);
        assertEquals("MESSAGE_DIALOG_FRAGMENT", Steps.started(invitee).getStringExtra("FRAGMENT_CONTENT_TAG"));
        assertEquals(View.GONE, invitee.findViewById(R.id.profileDiscountsActivity_enterCodeLayout).getVisibility());

        Steps.tap(invitee, "Vouchers");
        Activity vouchers = Steps.next(invitee);
        Steps.until(() -> Steps.find(vouchers.getWindow().getDecorView(), "20%") != null);
        Steps.tap(invitee, "Loyalty cards");
        Activity loyaltyCards = Steps.next(invitee);
        Steps.until(() -> Steps.find(loyaltyCards.getWindow().getDecorView(), "5%") != null);
    }

    @Test
    public void unknownReferralCode() throws Exception {
        session.signedInRetail("+447700900453");
        Activity discounts = openDiscounts();
        applyCode(discounts, "NOPE123");
        TextView message = discounts.findViewById(R.id.profileDiscountsActivity_enterCodeDescTextView);
        String expected = discounts.getString(R.string.profileDiscountsActivity_referralCodeNotFound, "NOPE123");
        Steps.until(() -> expected.contentEquals(message.getText()));
        assertEquals(View.VISIBLE, discounts.findViewById(R.id.profileDiscountsActivity_enterCodeLayout).getVisibility());
        assertNotNull(Steps.find(discounts.getWindow().getDecorView(), "NOPE123"));
    }
}
