package com.telsaria.sherlock.mobile.client.miiles.jobs;

import android.preference.PreferenceManager;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.stubs.host.HostTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class ProfileExploreTest {
    private void show() {
        System.out.println("app=" + RuntimeEnvironment.getApplication() + " meta=" + MetaHelper.app()
                + " prefs=" + PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                + " scope=" + MetaHelper.appMetaScope()
                + " executor=" + Session.executor());
    }
    @Test public void a() { show(); }
    @Test public void b() { show(); }
}
