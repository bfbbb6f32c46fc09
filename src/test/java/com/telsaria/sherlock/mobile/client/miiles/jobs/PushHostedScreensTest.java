package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.shows;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.started;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.tap;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.LostPropertyListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SettingsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.MapScreenshotActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceContactsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.SuccessRegistrationActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The screens and modal tags that nothing in the code opens, each opened by its intent. */
@RunWith(HostTestRunner.class)
public class PushHostedScreensTest {
    @Rule
    public Session session = new Session();

    @Test
    public void declaredActivities() throws Exception {
        session.signedInRetail("+447700900158");

        Activity success = open(SuccessRegistrationActivity.class);
        AppHost.waitFor(2100); // the phone animation, then the progress fill
        assertEquals(100, ((ProgressBar) success.findViewById(R.id.successRegistrationActivity_progressBar)).getProgress());
        success.findViewById(R.id.successRegistrationActivity_continueButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        assertTrue(success.isFinishing());

        // a finished ride is listed; choosing it opens its lost property report
        RideSteps.book();
        session.post("/stub/advance?seconds=130", "");
        Activity lost = open(LostPropertyListActivity.class);
        until(() -> shows(lost, "9 Other Road"));
        tap(lost, "9 Other Road");
        Intent report = started(lost);
        assertEquals("LOST_PROPERTY_MODAL_FRAGMENT", report.getStringExtra("FRAGMENT_CONTENT_TAG"));
        assertEquals("B1001", ((BookingDetails) report.getSerializableExtra("BOOKING_HISTORY_ITEM")).number);

        Activity contacts = open(CustomerServiceContactsActivity.class);
        tap(contacts, "https://example.com");
        assertEquals("https://example.com", started(contacts).getDataString());

        PreferenceActivity settings = (PreferenceActivity) open(SettingsActivity.class);
        Preference screenshot = settings.findPreference(settings.getString(R.string.pref_map_screenshot_screen_key));
        AppHost.waitFor(100); // the preferences are bound to the list
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == screenshot) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals(MapScreenshotActivity.class.getName(), started(settings).getComponent().getClassName());
    }

    @Test
    public void modalTags() throws Exception {
        session.signedInRetail("+447700900158");
        ActionExecutor executor = Session.executor();
        ArrayList<Stop> stops = new ArrayList<>();
        stops.add(new Stop(executor.execute(new AddressSearchByPositionAction(AddressSearchType.PICKUP, 51.5074, -0.1278,
                CustomerType.RETAIL, false, null)).value.address));
        stops.add(new Stop(executor.execute(new AddressSearchByPositionAction(AddressSearchType.DROPOFF, 51.5308, -0.1238,
                CustomerType.RETAIL, false, null)).value.address));
        JobContext job = executor.execute(new CreateNewJobAction(stops, null, null));
        List<JobService> services = executor.execute(new LoadAvailableServiceListAction(stops.get(0).address, null, null,
                List.of(CustomerType.RETAIL))).value.services;
        job.service = services.get(0);
        job.price = executor.execute(new CalculatePriceAction(job, CustomerType.RETAIL, job.service, true, null, true)).value.price;
        job.promoCode = new PromoCode();
        job.promoCode.number = "PROMO10";
        job.promoCode.discount = "10";

        Activity types = modal("SELECT_CUSTOMER_TYPE_FRAGMENT");
        tap(types, "Individual account");
        assertEquals(CustomerType.RETAIL, shadowOf(types).getResultIntent().getSerializableExtra("CUSTOMER_TYPE"));

        ArrayList<ServiceCarouselItem> cards = new ArrayList<>();
        for (JobService service : services) {
            ServiceCarouselItem card = new ServiceCarouselItem();
            card.serviceItem = new ServiceItem();
            card.serviceItem.service = service;
            cards.add(card);
        }
        Activity carousel = modal("SERVICE_INFO_CAROUSEL_FRAGMENT", "SERVICE_CAROUSEL_ITEMS", cards);
        assertTrue(AppHost.describe(carousel).contains(services.get(1).description));
        carousel.onBackPressed();
        AppHost.waitFor(300);
        assertTrue(carousel.isFinishing());

        Activity select = modal("SELECT_SERVICE_FRAGMENT", "JOB_CONTEXT", job);
        until(() -> AppHost.describe(select).matches("(?s).*\\d+ min.*")); // each service priced by the server
        tap(select, services.get(1).caption);
        AppHost.waitFor(300);
        assertEquals(services.get(1).caption, ((JobService) shadowOf(select).getResultIntent().getSerializableExtra("SERVICE")).caption);

        String fare = AppHost.describe(modal("PRICE_INFO_FRAGMENT", "JOB_CONTEXT", job));
        assertTrue(fare, fare.contains("Total\n  [CustomFontTextView] " + job.price.gross.formattedValue));

        Activity discount = modal("REMOVE_DISCOUNT_FRAGMENT", "JOB_CONTEXT", job, "DISCOUNT_TYPE", DiscountType.PROMO_CODE);
        assertTrue(AppHost.describe(discount).contains("Your promo code takes 10% off the fare."));
        tap(discount, "Remove promo code");
        assertNull(((JobContext) shadowOf(discount).getResultIntent().getSerializableExtra("JOB_CONTEXT")).promoCode);

        Activity confirmed = modal("SUCCESS_CONFIRM_BOOKING_FRAGMENT", "BOOKING_NUMBER", "B1001");
        assertTrue(AppHost.describe(confirmed).contains("B1001"));
        tap(confirmed, "Book again");
        assertEquals(C.results.REPEAT_BOOKING, shadowOf(confirmed).getResultCode());
    }

    private static Activity open(Class<? extends Activity> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity modal(String tag, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActionActivity.class)
                .putExtra("FRAGMENT_CONTENT_TAG", tag).putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        Activity activity = Robolectric.buildActivity(BaseActionActivity.class, intent).setup().get();
        AppHost.waitFor(1200); // the modal slides in
        return activity;
    }
}
