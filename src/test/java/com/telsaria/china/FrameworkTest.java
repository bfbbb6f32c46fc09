package com.telsaria.china;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        welcome.onActivityResult(13, Activity.RESULT_OK, null);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(CustomerType.CORPORATE, main.getSerializableExtra("CUSTOMER_TYPE"));
    }
}
