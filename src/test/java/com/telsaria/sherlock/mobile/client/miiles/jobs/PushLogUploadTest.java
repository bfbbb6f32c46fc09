package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.stubs.host.HostTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A log request queued on the server is answered with the app's own log when the main screen resumes. */
@RunWith(HostTestRunner.class)
public class PushLogUploadTest {
    @Rule
    public Session session = new Session();

    @Test
    public void requestGetsTheLogOfItsTimeSpan() throws Exception {
        session.signedInRetail("+447700900152");
        Thread.sleep(1000); // the app's start is then a second before the span
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.getDefault());
        long now = System.currentTimeMillis();
        String log = upload(format.format(new Date(now)) + ";" + format.format(new Date(now + 600_000)));
        assertTrue(log, log.contains("Open splash screen"));
        assertFalse(log, log.contains("onCreate(UID"));
    }

    @Test
    public void requestWithoutTimeSpanGetsTheLastHour() throws Exception {
        session.signedInRetail("+447700900152");
        String log = upload(null);
        assertTrue(log, log.contains("onCreate(UID") && log.contains("Open splash screen"));
    }

    /** Queues the request, opens the app and returns the server's state once the app has answered it. */
    private String upload(String details) throws Exception {
        session.post("/stub/log-request?deviceId=" + URLEncoder.encode(AppUtils.getDeviceInfo().deviceId, StandardCharsets.UTF_8)
                + (details != null ? "&details=" + URLEncoder.encode(details, StandardCharsets.UTF_8) : ""), "");
        Steps.main();
        Steps.until(() -> !session.state().contains("\"logResults\":{}"));
        return session.state();
    }
}
