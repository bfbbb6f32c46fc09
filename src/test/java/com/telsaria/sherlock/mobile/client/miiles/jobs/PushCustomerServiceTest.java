package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceLicensesActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Customer service from the menu: contacts and links go to the system's apps, the licences are listed. */
@RunWith(HostTestRunner.class)
public class PushCustomerServiceTest {
    @Rule
    public Session session = new Session();

    @Test
    public void contactsLinksAndLicences() throws Exception {
        // the device has a dialer
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+12025550100"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(dial, dialer);

        Steps.signIn(session, "+447700900146"); // terms accepted: the main screen starts no terms screen of its own
        Activity main = Steps.main();
        main.findViewById(R.id.navigationMenuFragment_customerServiceTextView).performClick();
        Activity service = Steps.next(main);
        assertTrue(AppHost.describe(service).contains("Version: "));

        assertEquals(dial.getData(), clicked(service, R.id.customerServiceActivity_phoneLayout).getData());
        Intent email = clicked(service, R.id.customerServiceActivity_emailLayout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("https://example.com", clicked(service, R.id.customerServiceActivity_websiteLayout).getDataString());
        assertEquals(session.server.getUrl() + "/stub/page/terms",
                clicked(service, R.id.customerServiceActivity_termsAndConditionsLayout).getDataString());
        assertEquals(session.server.getUrl() + "/stub/page/privacy",
                clicked(service, R.id.customerServiceActivity_privacyPolicyLayout).getDataString());

        service.findViewById(R.id.customerServiceActivity_licenseLayout).performClick();
        Activity licences = Steps.next(service);
        assertEquals(CustomerServiceLicensesActivity.class, licences.getClass());
        Steps.until(() -> AppHost.describe(licences).contains("Apache Version 2.0"));
        assertTrue(AppHost.describe(licences).contains("AboutLibraries"));
    }

    private static Intent clicked(Activity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
