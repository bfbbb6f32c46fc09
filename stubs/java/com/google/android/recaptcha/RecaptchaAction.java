// Stand-in for reCAPTCHA Enterprise for Android's RecaptchaAction (com.google.android.recaptcha, which no registry here serves).
package com.google.android.recaptcha;

public final class RecaptchaAction {
    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String action) {
        return new RecaptchaAction(action);
    }

    public String getAction() {
        return action;
    }
}
