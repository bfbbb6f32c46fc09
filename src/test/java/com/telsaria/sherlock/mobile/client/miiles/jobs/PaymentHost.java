package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaria.stubs.host.AppHost;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowWebView;

/**
 * Test helper of the payment tests: the WebView's engine for the redirect pages (fetches the page with the WebView's
 * cookies, fills and sends its form or follows its link as the user would, then runs the page callbacks and the mirror
 * page's script bridge).
 */
final class PaymentHost {
    private PaymentHost() {
    }

    /**
     * Shows the page that the activity's WebView was told to load; with a button (or link) text, fills the page's form
     * with the typed values and sends it by that button (or follows that link) and shows where it leads.
     * Returns the text of the page shown last.
     */
    static String browse(Activity activity, String button, Map<String, String> typed) throws IOException {
        WebView view = Steps.find(activity.getWindow().getDecorView(), WebView.class);
        String[] page = show(view, shadowOf(view).getLastLoadedUrl());
        if (button == null) {
            return page[1];
        }
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(button) + "</a>").matcher(page[1]);
        if (link.find()) {
            return show(view, link.group(1))[1];
        }
        Matcher form = Pattern.compile("<form method=\"get\" action=\"([^\"]+)\">").matcher(page[1]);
        if (!form.find()) {
            throw new AssertionError("no form or link \"" + button + "\" on " + page[1]);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(page[1]);
        while (hidden.find()) {
            fields.put(hidden.group(1), hidden.group(2));
        }
        fields.putAll(typed);
        Matcher named = Pattern.compile("<button name=\"(\\w+)\" value=\"(\\w+)\">" + Pattern.quote(button) + "</button>").matcher(page[1]);
        if (named.find()) {
            fields.put(named.group(1), named.group(2));
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
        }
        return show(view, form.group(1) + query)[1];
    }

    /** Loads the URL as the WebView does (cookies, redirects), runs its client's callbacks and a bridge script it runs. */
    private static String[] show(WebView view, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        String html;
        try (InputStream in = connection.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String landed = connection.getURL().toString();
        ShadowWebView shadow = shadowOf(view);
        if (!landed.equals(shadow.getLastLoadedUrl())) {
            view.loadUrl(landed);
        }
        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(view, landed, null);
        client.onPageFinished(view, landed);
        AppHost.idle();
        String script = shadow.getLastLoadedUrl();
        if (script.startsWith("javascript:window.HtmlViewer.getResponseParameter(")) {
            Object bridge = shadow.getJavascriptInterface("HtmlViewer");
            Matcher body = Pattern.compile("<body>(.*)</body>", Pattern.DOTALL).matcher(html);
            try {
                bridge.getClass().getMethod("getResponseParameter", String.class).invoke(bridge, body.find() ? body.group(1) : "");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            AppHost.idle();
        }
        return new String[]{landed, html};
    }
}
