package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.RideSteps.until;

import android.app.Activity;

import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostTestRunner.class)
public class RideProbeTest {
    @Rule
    public Session session = new Session();

    @After
    public void closeScreens() {
        RideSteps.close();
    }

    @Test
    public void probe() throws Exception {
        RideSteps.signIn(session, "+447700900351");
        RideSteps.book();
        RideSteps.book();
        session.post("/stub/advance?seconds=130", "");
        Activity main = RideSteps.main();
        for (int i = 0; i < 100; i++) RideSteps.frame();
        main.findViewById(R.id.navigationMenuFragment_myOrdersTextView).performClick();
        Activity history = RideSteps.next(main);
        for (int i = 0; i < 300; i++) { RideSteps.frame(); Thread.sleep(5); }
        System.out.println(AppHost.describe(history));
        System.out.println("COUNT " + ((androidx.recyclerview.widget.RecyclerView) history.findViewById(R.id.baseRecyclerFragment_list)).getAdapter().getItemCount());
        AppHost.screenshot(history, new java.io.File("/tmp/j15/history.png"));
    }
}
