/*
 * Serializable settings bundle: policy flags, the support phone, policy links, captcha
 * requirements and password length.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import java.io.Serializable;

public class InitialSettingsDto implements Serializable {
    public boolean passwordRecoveryCallbackEnabled;

    public boolean requirePolicyAgreement;

    public String customerServicePhone;

    public String termsAndConditionUrl;
    public String privacyPolicyUrl;
    public String pricingPolicyURL;

    /**
     * The nested type is also Serializable, because the enclosing object serializes its captcha
     * field with it.
     */
    public static class Captcha implements Serializable{
        public boolean required;
        public String type;
        public String siteKey;
    }

    public Captcha captcha;

    /**
     * A primitive int, so it reads 0 when not set.
     */
    public int passwordLength;

}
