/*
 * Ends the payment web flow when the mirror page loads and returns a PayPalFeedbackDto, parsed
 * from the final URL's query, as an OK result.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.net.UrlQuerySanitizer;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.dto.paypal.PayPalFeedbackDto;

import java.util.UUID;
import org.brooth.jeta.log.Log;

public class PayPalRedirectActivity extends RedirectActivity {

    @Log
    protected Logger logger;

    /**
     * Replaces the base class's JavaScript body extraction: the result comes from the URL of the
     * page that just finished.
     */
    @Override
    public void jobMirrorPageFinished() {
        Logger.INSTANCE.i("jobMirrorPageFinished: back with result - OK");
        Intent intent = new Intent();
        intent.putExtra("PAYPAL_FEEDBACK", getFeedBackFromUrlParams(webView.getUrl()));
        setResult(RESULT_OK, intent);
        finish();
    }

    private PayPalFeedbackDto getFeedBackFromUrlParams(String url) {
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true); //Allow parsing unknown parameters
        sanitizer.parseUrl(url);
        PayPalFeedbackDto feedback = new PayPalFeedbackDto();
        // UUID.fromString throws if "id" is missing or is not in UUID form. parseBoolean gives
        // false for anything but "true", ignoring case.
        feedback.transactionId = UUID.fromString(sanitizer.getValue("id"));
        feedback.success = Boolean.parseBoolean(sanitizer.getValue("success"));
        feedback.token = sanitizer.getValue("token");
        return feedback;
    }
}
