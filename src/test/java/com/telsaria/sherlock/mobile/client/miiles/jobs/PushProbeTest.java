package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostTestRunner.class)
public class PushProbeTest {
    @Rule public Session session = new Session();

    void open(Class<? extends Activity> c, Intent i) {
        try {
            if (i == null) i = new Intent();
            i.setClass(RuntimeEnvironment.getApplication(), c);
            i.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            AppHost.waitFor(1500);
            System.out.println("SCREEN " + (i.getStringExtra("FRAGMENT_CONTENT_TAG")) + " " + AppHost.describe(a));
        } catch (Throwable t) {
            System.out.println("SCREEN FAIL " + c + " " + i.getStringExtra("FRAGMENT_CONTENT_TAG"));
            t.printStackTrace(System.out);
        }
    }
    Intent tag(String t) { return new Intent().putExtra("FRAGMENT_CONTENT_TAG", t); }

    static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
            + (v instanceof androidx.recyclerview.widget.RecyclerView ? " items=" + (((androidx.recyclerview.widget.RecyclerView) v).getAdapter() == null ? -1 : ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount()) : "")
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) dump(((android.view.ViewGroup) v).getChildAt(k), ind + "  ");
    }
    @Test
    public void probe() throws Exception {
        Activity a = Robolectric.buildActivity(com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceLicensesActivity.class).setup().get();
        for (int k = 0; k < 5; k++) { Thread.sleep(300); AppHost.waitFor(300); }
        dump(a.getWindow().getDecorView(), "");
    }
}
