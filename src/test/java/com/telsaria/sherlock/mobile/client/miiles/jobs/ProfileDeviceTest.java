package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;

import com.telsaria.china.app.ChinaExceptionHandler;
import com.telsaria.china.ui.activities.RepairActivity;

import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetFavouriteAddressesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** What the app does on the device's own events, a locale change and a crash. */
@RunWith(HostTestRunner.class)
public class ProfileDeviceTest {
    @Rule
    public Session session = new Session();

    private int favourites() {
        return Session.executor().execute(new GetFavouriteAddressesAction(CustomerType.RETAIL, null)).value.myAddresses.size();
    }

    @Test
    public void localeChangeSendsTheLanguageAndDropsLocalFavourites() throws Exception {
        String phone = session.signedInRetail("+447700900230");
        Address home = Session.executor().execute(new AddressSearchByPositionAction(AddressSearchType.PICKUP, 51.5074, -0.1278,
                CustomerType.RETAIL, false, null)).value.address;
        Session.executor().execute(new CreateFavouriteAddressAction("Home", null, home, CustomerType.RETAIL,
                FavouriteAddress.FavouriteAddressType.HOME, null, null));
        assertEquals(1, favourites());

        RuntimeEnvironment.setQualifiers("fr-rFR");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        AppHost.idle();
        assertEquals(0, favourites());
        Steps.until(() -> session.state().contains("\"language " + phone + "\":\"fr_FR\""));
    }

    @Test
    public void crashIsCapturedAndTheRepairScreenClosesTheApp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof ChinaExceptionHandler);
        installed.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(prefs.getString("FATAL_ERROR_FORCE_CLOSE_CAUSE", "").endsWith("java.lang.IllegalStateException: boom"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // the next crash: the app has turned repair mode on, so it opens the repair screen
        installed.uncaughtException(Thread.currentThread(), new IllegalStateException("again"));
        Intent repairIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RepairActivity.class.getName(), repairIntent.getComponent().getClassName());
        // with repair mode off (the framework's default) a later crash goes on to the previous handler
        List<Throwable> passedOn = new ArrayList<>();
        ChinaExceptionHandler handler = new ChinaExceptionHandler((thread, e) -> passedOn.add(e));
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("first"));
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("second"));
        assertEquals(1, passedOn.size());
        assertFalse(prefs.contains("FATAL_ERROR_FORCE_CLOSE_CAUSE"));

        Activity repair = Robolectric.buildActivity(RepairActivity.class, repairIntent).setup().get();
        assertTrue(AppHost.describe(repair).contains("Clear the app's data? You will need to sign in again."));
        ShadowProcess.clearKilledProcesses();
        repair.findViewById(com.telsaria.china.R.id.repairActivity_clearDataButton).performLongClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        repair.findViewById(com.telsaria.china.R.id.repairActivity_forceCloseButton).performClick();
        assertTrue(shadowOf(repair).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(repair.isFinishing());
    }
}
