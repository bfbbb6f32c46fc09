/*
 * Opens a WebView that shows the redirect carried in the intent's REDIRECT_INFO extra. That
 * redirect is a GET or POST URL, or inline HTML when the URL is empty. When a page whose URL
 * contains job/payment/mirror finishes, the activity injects a script. The script sends the page
 * body back through the HtmlViewer JavaScript bridge, which parses it as JSON string pairs and
 * returns them as an OK result. The SHOW_INTERNAL_PAGE extra fixes the toolbar title and copies
 * the REST session cookie into the WebView before a GET. Back steps through the WebView history
 * before closing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.RedirectMethod;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseToolbarActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Marked as a producer so ClientAppScope can hand out this class as a redirect target.
 */
@Producer
public class RedirectActivity extends BaseToolbarActivity {

    @Inject
    protected ClientRestManager clientRestManager;

    @FindView
    protected WebView webView;

    /**
     * Volatile because the UI thread writes it and the JavaScript bridge reads it on another
     * thread. It is reset on each page start and set only in jobMirrorPageFinished.
     */
    private volatile boolean responsePageLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, since it needs webView bound and configured.
        initRedirectPage();
    }

    @Override
    public void initViews() {
        // The layout is set before the base views and the WebView setup, because both use views
        // from it.
        setContentView(R.layout.activty__redirect);
        super.initViews();
        initWebView();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        super.setToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_navigation_close);
        }
        // The toolbar's navigation button closes the screen without setting a result.
        toolbar.setNavigationOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar back button click");
                finish();
            }
        });
    }

    @Override
    public String getToolbarTitleText() {
        //If activity opened for showing external url then don't set initial text to toolbarTitleTextView
        if (getIntent().hasExtra("SHOW_INTERNAL_PAGE")) {
            // Internal pages get a fixed title. With null for external pages, onPageFinished later
            // shows the loaded page's own title.
            return getString(R.string.addCreditCardFragment_title);
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }

    public void initRedirectPage() {
        RedirectDto redirect = (RedirectDto) getIntent().getSerializableExtra("REDIRECT_INFO");
        // A non-empty URL is loaded as a redirect, whatever the HTML field holds. Otherwise the
        // HTML is rendered directly.
        if (StringUtils.isNotEmpty(redirect.url)) {
            loadRedirectPage(redirect);
        } else {
            showHtmlPage(redirect);
        }
    }

    public void loadRedirectPage(RedirectDto redirect) {
        // POST requires a non-empty params map and builds it into a form body. Both an empty and a
        // null map throw.
        if (redirect.method == RedirectMethod.POST) {
            if (redirect.params == null) {
                throw new IllegalStateException("params null");
            } else if (redirect.params.size() == 0) {
                throw new IllegalStateException("params size = 0");
            }

            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> pairs : redirect.params.entrySet()) {
                try {
                    String key = pairs.getKey();
                    String value = pairs.getValue();
                    builder.append(key);
                    builder.append("=");
                    // Only values are URL-encoded, and keys go in as given. For params {amount: "5
                    // USD"} the builder holds "amount=5+USD&".
                    builder.append(URLEncoder.encode(value, "UTF-8"));
                    builder.append("&");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
            String param = builder.toString();
            // Removes the trailing "&". This is always possible because the map held at least one
            // entry.
            param = param.substring(0, param.length() - 1);
            webView.postUrl(redirect.url, param.getBytes());
        } else {
            // The session cookie is copied only for internal pages, before the GET is issued.
            if (getIntent().hasExtra("SHOW_INTERNAL_PAGE")) {
                setHttpCookies();
            }
            webView.loadUrl(redirect.url);
        }
    }

    public void showHtmlPage(RedirectDto redirect) {
        // The empty base URL and history URL mean the inline HTML has no origin to resolve
        // relative links against.
        webView.loadDataWithBaseURL("", redirect.html, "text/html", "UTF-8", "");
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required, since the mirror-page result is read by a script calling the
        // bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // The name "HtmlViewer" must match window.HtmlViewer in the script that
        // jobMirrorPageFinished injects.
        webView.addJavascriptInterface(new RedirectJavaScriptInterface(), "HtmlViewer");
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.INSTANCE.i("onPageStarted() url: " + url);
                responsePageLoaded = false;
                // The mirror page is hidden so its raw response body is never shown. The progress
                // dialog covers it until the result is returned.
                if (url.contains("job/payment/mirror")) {
                    webView.setVisibility(View.GONE);
                }
                showProgressDialog();
            }

            public void onPageFinished(WebView view, String url) {
                Logger.INSTANCE.i("onPageFinished() url: " + url);
                dismissProgressDialog();
                // A finished mirror page starts result extraction. Any other page sets its title
                // in the toolbar unless the page is internal.
                if (url.contains("job/payment/mirror")) {
                    jobMirrorPageFinished();
                } else {
                    if (!getIntent().hasExtra("SHOW_INTERNAL_PAGE")) {
                        toolbarTitleTextView.setText(view.getTitle());
                    }

                }
            }

            @Override
            public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
                Logger.INSTANCE.i("onReceivedSslError()");
                // The debugMode boolean resource decides the outcome: SSL errors are let through
                // in debug builds and cancelled otherwise. Cancelling also dismisses the progress
                // dialog.
                if (getResources().getBoolean(R.bool.debugMode)) {
                    handler.proceed();
                } else {
                    handler.cancel();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The base handler runs first. receiveError then logs the failure and stops
                // loading.
                receiveError(errorCode, description, failingUrl);
            }
        });
    }

    public void receiveError(int errorCode, String description, String failingUrl) {
        Logger.INSTANCE.e(description + "(" + errorCode + "), url = " + failingUrl);

        webView.stopLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back one step in the WebView history and closes the screen only when no
        // history is left. The key is consumed either way.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                Logger.INSTANCE.i("onKeyDown: back");
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void jobMirrorPageFinished() {
        // The flag is set before the script is injected, so the bridge callback it triggers gets
        // through the check in getResponseParameter.
        responsePageLoaded = true;
        webView.loadUrl(
                "javascript:window.HtmlViewer.getResponseParameter(" +
                        "document.getElementsByTagName('body')[0].innerHTML);");
    }


    public HashMap<String, String> getResponseParamsFromHtml(String body) {
        Gson gson = new Gson();
        // The body must be a JSON object whose values are strings. For example, {"status":"ok"}
        // gives a one-entry map.
        return gson.fromJson(body, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    public class RedirectJavaScriptInterface {

        @JavascriptInterface
        public void getResponseParameter(String body) {
            // Calls are dropped unless the mirror page has loaded since the last page start. This
            // covers a page-start reset that lands before the callback.
            if (!responsePageLoaded) {
                Logger.INSTANCE.i("getResponseParameter: response page not loaded");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("REDIRECT_RESPONSE_PARAMS", getResponseParamsFromHtml(body));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * All WebView cookies are cleared first. Only REST-client cookies whose name contains
     * JSESSIONID are then copied, each written as "name=value; Domain=domain" against its own
     * domain.
     */
    private void setHttpCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();

        List<HttpCookie> cookies = clientRestManager.getCookies();
        if (ArrayUtils.isNotEmpty(cookies))
            for (HttpCookie cooki : cookies) {
                if (cooki.getName().contains("JSESSIONID")) {
                    String cookieString = cooki.getName() + "=" + cooki.getValue() + "; " + "Domain=" + cooki.getDomain();
                    cookieManager.setCookie(cooki.getDomain(), cookieString);
                }
            }
    }
}
