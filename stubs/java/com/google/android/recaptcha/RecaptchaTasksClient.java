// Stand-in for reCAPTCHA Enterprise for Android's RecaptchaTasksClient (com.google.android.recaptcha, which no registry here serves).
package com.google.android.recaptcha;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/** Hands back a fresh token per action: a digest of the site key and action, then random bytes. */
public final class RecaptchaTasksClient {
    private final String siteKey;

    RecaptchaTasksClient(String siteKey) {
        this.siteKey = siteKey;
    }

    public Task<String> executeTask(RecaptchaAction action) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((siteKey + ":" + action.getAction()).getBytes(StandardCharsets.UTF_8));
            byte[] token = new byte[digest.length + 32];
            System.arraycopy(digest, 0, token, 0, digest.length);
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            System.arraycopy(random, 0, token, digest.length, random.length);
            return Tasks.forResult(Base64.encodeToString(token, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        } catch (NoSuchAlgorithmException e) {
            return Tasks.forException(e);
        }
    }
}
