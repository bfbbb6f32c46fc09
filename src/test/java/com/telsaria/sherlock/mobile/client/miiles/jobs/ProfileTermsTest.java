package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.actions.policy.CheckAgreementPolicyAction;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The updated-terms screen that a retail login brings up until the customer agrees. */
@RunWith(HostTestRunner.class)
public class ProfileTermsTest {
    @Rule
    public Session session = new Session();

    @Test
    public void loginAsksForTheTermsUntilAgreed() throws Exception {
        session.signedInRetail("+447700900210");
        Activity terms = Steps.next(Steps.main());
        assertTrue(AppHost.describe(terms), AppHost.describe(terms).contains("Terms and conditions and the Privacy policy"));

        TextView message = terms.findViewById(R.id.applicationTermsUpdatedModalFragment_messageTextView);
        ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class)[0].onClick(message);
        assertEquals(session.server.getUrl() + "/stub/page/terms", shadowOf(terms).getNextStartedActivity().getDataString());

        terms.onBackPressed();
        assertFalse(terms.isFinishing());
        View agree = terms.findViewById(R.id.applicationTermsUpdatedModalFragment_positiveButton);
        assertFalse(agree.isEnabled());
        terms.findViewById(R.id.applicationTermsUpdatedModalFragment_agreeSwitcher).performClick();
        Steps.tap(terms, R.id.applicationTermsUpdatedModalFragment_positiveButton);
        Steps.until(terms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertTrue(Session.executor().execute(new CheckAgreementPolicyAction()).value.accepted);
    }

    @Test
    public void failedLoginStillPollsTheTerms() throws Exception {
        session.signedInRetail("+447700900211");
        session.post("/stub/fail?path=/login/retail&code=503", "");
        Activity terms = Steps.next(Steps.main());
        assertTrue(AppHost.describe(terms), AppHost.describe(terms).contains("Terms and conditions and the Privacy policy"));
    }
}
