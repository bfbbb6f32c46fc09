package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telsaria.stubs.host.AppHost;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test helper of the payment jobs: the user's taps, the results handed back to the opener as Android does, and the
 * WebView's engine for the redirect pages (fetches the page with the WebView's cookies, fills and sends its form or
 * follows its link as the user would, then runs the page callbacks and the mirror page's script bridge).
 */
final class PaymentHost {
    private PaymentHost() {
    }

    /** Lets the app's background calls finish (real time) and their answers reach the screen, until the condition holds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            AppHost.waitFor(16);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps the shown view whose text is exactly that. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppHost.describe(activity));
        }
        tap(view);
    }

    /** Taps the view (the touch goes to it, or to its first clickable parent), a moment after the last tap. */
    static void tap(View view) {
        AppHost.waitFor(500);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the activity that this one started (its screen is built as Android would). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the finished activity's result to the activity that started it. */
    static void back(Activity opener, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish: " + AppHost.describe(finished));
        }
        shadowOf(opener).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppHost.idle();
    }

    /**
     * Shows the page that the activity's WebView was told to load; with a button (or link) text, fills the page's form
     * with the typed values and sends it by that button (or follows that link) and shows where it leads.
     * Returns the text of the page shown last.
     */
    static String browse(Activity activity, String button, Map<String, String> typed) throws IOException {
        WebView view = findWebView(activity.getWindow().getDecorView());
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

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
