package com.telsaria.china;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.concurrent.atomic.AtomicReference;

import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.metasitory.MapMetasitory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The framework's rules that every screen rests on, seen through the welcome screen. */
@RunWith(HostTestRunner.class)
public class FrameworkTest {

    @Test
    public void doubleTapOpensOneScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View individual = welcome.findViewById(R.id.welcomeActivity_individualButton);
        individual.performClick();
        individual.performClick();
        assertNotNull(shadowOf(welcome).getNextStartedActivity());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void retainedChoiceSurvivesRecreation() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.get().findViewById(R.id.welcomeActivity_corporateButton).performClick();
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup(state).get();
        // the login screen's result comes to the recreated screen, as Android delivers it
        welcome.onActivityResult(C.requests.PROFILE_LOGIN_ACTIVITY, Activity.RESULT_OK, null);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(CustomerType.CORPORATE, main.getSerializableExtra("CUSTOMER_TYPE"));
    }

    /**
     * Work of an earlier run (a poll, an action) that asks for the app scope while a new application loads its metacode
     * waits, and gets the application's own scope once its containers are in, not one of the framework's alone.
     */
    @Test
    public void appScopeAskedWhileTheAppLoadsIsTheAppsOwn() throws Exception {
        SherlockClientApplication app = (SherlockClientApplication) RuntimeEnvironment.getApplication();
        MetaHelper.init(app);
        AtomicReference<MetaScope<?>> asked = new AtomicReference<>();
        Thread earlier = new Thread(() -> asked.set(MetaHelper.appMetaScope()));
        earlier.start();
        earlier.join(300);
        assertTrue(earlier.isAlive());
        app.addMetasitoryContainers((MapMetasitory) MetaHelper.metasitory());
        MetaScope<?> scope = MetaHelper.appMetaScope();
        earlier.join();
        assertTrue(scope instanceof ClientAppScope_Metacode.MetaScopeImpl);
        assertSame(scope, asked.get());
    }
}
