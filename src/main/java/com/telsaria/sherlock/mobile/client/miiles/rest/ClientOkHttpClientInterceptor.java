/*
 * Rewrites each request before passing it to the base interceptor. It swaps a stale retail token
 * header for the stored one and signs registration calls with an X-API-Key HMAC header plus an
 * optional captcha token. It then moves the request to a realm host picked from cached realm lists
 * and adds a JSON content type. process runs these steps in that order on one builder, with
 * getRealmsHost and getAPIKeyHeaderValue supplying the host and signature. Preferences are read on
 * every call, so changes apply to the next request.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.common.collect.FluentIterable;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.RestHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class ClientOkHttpClientInterceptor extends ChinaOkHttpClientInterceptor {

    private static final String API_KEY_HEADER_NAME = "X-API-Key";
    private static final String CAPTCHA_TOKEN_HEADER_NAME = "X-Captcha-Token";
    /**
     * Matched as substrings of the full URL, so "/registration/password" also matches
     * "/registration/password/callback"; two of these paths are also in RETAIL_LOGIN_URLS.
     */
    private static final FluentIterable<String> HMAC_SIGNED_REQUEST_URLS = FluentIterable.of(
            "/registration/new",
            "/registration/password",
            "/registration/password/callback");

    private static final FluentIterable<String> RETAIL_LOGIN_URLS = FluentIterable.of(
            "/registration/new",
            "/settings/initial",
            "/credentials/retail",
            "/registration/password",
            "/login/retail");

    private static final FluentIterable<String> CORPORATE_LOGIN_URLS = FluentIterable.of(
            "/credentials/corporate",
            "/login/corporate");

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    public ClientOkHttpClientInterceptor() {
        MetaHelper.inject(this);
    }

    @Override
    public Response process(Interceptor.Chain chain, Request request) throws IOException {
        Request.Builder builder = request.newBuilder();
        builder.tag(Thread.currentThread().getName());
        if (prefs.contains("LOGGED_IN_RETAIL")) {
            String prefToken = prefs.getString("LOGGED_IN_RETAIL", "");
            String headerToken = request.headers().get("token");
            // Only a token already on the request is replaced, and only when it differs from the
            // stored one; a request without a token header gets none. Both values must parse as
            // UUIDs or UUID.fromString throws IllegalArgumentException, and comparing them as
            // UUIDs ignores letter case.
            if (headerToken != null && !UUID.fromString(headerToken).equals(UUID.fromString(prefToken))) {
                builder.removeHeader("token");
                builder.addHeader("token", prefToken);
            }
        }

        //HMAC Authorization filtering
        if (HMAC_SIGNED_REQUEST_URLS.anyMatch(request.urlString()::contains)) {
            builder.addHeader(API_KEY_HEADER_NAME, getAPIKeyHeaderValue(request));
            if (prefs.getBoolean("CAPTCHA_REQUIRED", false)) {
                builder.addHeader(CAPTCHA_TOKEN_HEADER_NAME, getCaptchaTokenValue());
            }
        }

        //Host changing
        HttpUrl httpUrl = request.httpUrl();
        // A MalformedURLException from a cached realm entry is an IOException and propagates out
        // of process; a null host, or one equal to the current host, leaves the URL untouched.
        String host = getRealmsHost(request.urlString());
        if (host != null && !httpUrl.host().equals(host)) {
            HttpUrl newUrl = httpUrl.newBuilder()
                    .host(host)
                    .build();

            Logger.INSTANCE.d("#", "Request host changed: %s to %s", httpUrl.host(), newUrl.host());
            builder.url(newUrl);
        }

        builder.addHeader("Content-Type", "application/json");

        return super.process(chain, builder.build());
    }

    /**
     * Chooses a host in order: retail realms for retail login paths, corporate realms for
     * corporate login paths, then realms of the customer type saved under
     * CURRENT_REALMS_CUSTOMER_TYPE. A missing or empty cache for a matched login list falls
     * through to the next check instead of returning null, so null results only when no step
     * yields a realm.
     */
    @Nullable
    private String getRealmsHost(String url) throws MalformedURLException {
        //Login/registration
        if (RETAIL_LOGIN_URLS.anyMatch(url::contains)) {
            List<String> realms = RestHelper.getRealmsCacheByCustomerType(CustomerType.RETAIL);
            if (realms != null && !realms.isEmpty()) {
                return new URL(realms.get(getServerIndex(realms.size()))).getHost();
            }
        }

        if (CORPORATE_LOGIN_URLS.anyMatch(s -> url.contains(s))) {
            List<String> realms = RestHelper.getRealmsCacheByCustomerType(CustomerType.CORPORATE);
            if (realms != null && !realms.isEmpty()) {
                return new URL(realms.get(getServerIndex(realms.size()))).getHost();
            }
        }

        //Non login/registration
        String customerTypeId = prefs.getString("CURRENT_REALMS_CUSTOMER_TYPE", null);
        if (customerTypeId == null) {
            return null;
        }

        CustomerType customerType = CustomerType.getById(customerTypeId);
        if (customerType == null) {
            return null;
        }

        List<String> realms = RestHelper.getRealmsCacheByCustomerType(customerType);
        if (realms != null && !realms.isEmpty()) {
            return new URL(realms.get(getServerIndex(realms.size()))).getHost();
        }

        return null;
    }

    private int getServerIndex(int count) {
        // Rotates through realms as connection problems accumulate: with a count of 5 and 3
        // realms, 5 % 3 picks index 2; with no stored count it picks index 0. count must be above
        // zero, which each caller ensures by checking isEmpty first.
        return prefs.getInt("CONNECTION_PROBLEM_COUNT", 0) % count;
    }

    /**
     * Produces "publicKey:signature", where the signature is the Base64 HMAC-SHA256 of
     * "METHOD:md5hex(body)" keyed with the decoded authentication token. trim drops the trailing
     * newline that Base64.DEFAULT appends, and any crypto or decode failure is logged and yields
     * an empty header value.
     */
    private String getAPIKeyHeaderValue(Request request) {
        String bodyContent = bodyToString(request);
        String method = request.method();

        String key = encryptedPrefsProvider.getPrefs().getString("SHERBOOK_PUBLIC_KEY", "");
        String token = encryptedPrefsProvider.getPrefs().getString("SHERBOOK_AUTHENTICATION_TOKEN", "");

        try {
            String data = String.format("%s:%s", method, MD5(bodyContent));
            return String.format("%s:%s", key, HMACSHA256(data, token)).trim();
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalArgumentException e) {
            Logger.INSTANCE.e(e.toString());
        }
        return "";
    }

    private String getCaptchaTokenValue() {
        return encryptedPrefsProvider.getPrefs().getString("CAPTCHA_TOKEN", "");
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; an IOException is logged and
     * gives an empty string, which is then hashed like any body.
     */
    private String bodyToString(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            Logger.INSTANCE.e(e.toString());
        }
        return "";
    }

    public String MD5(String value) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] array = md.digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();

        for (byte b : array) {
            // OR-ing 0x100 forces three hex digits so substring keeps two with a leading zero:
            // byte 0x0A becomes 0x10A, "10a", then "0a".
            sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }

        return sb.toString();
    }

    public String HMACSHA256(String data, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec secretKey = new SecretKeySpec(
                Base64.decode(key, Base64.DEFAULT),
                "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(secretKey);
        // data.getBytes() uses the platform default charset, whereas MD5 fixes UTF-8.
        byte[] hmac = mac.doFinal(data.getBytes());
        return Base64.encodeToString(hmac, Base64.DEFAULT);
    }
}
