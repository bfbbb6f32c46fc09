/*
 * A base fragment that creates one login, profile, credit card and PayPal model when it is
 * constructed and exposes each through a getter. Subclasses use the protected fields directly, and
 * the getters return those same instances, so every caller shares them for the fragment's
 * lifetime.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.model.PayPalActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ProfileModel;

public class AccountInfoActiveModelFragment extends ChinaFragment {
    protected LoginModel loginModel = new LoginModel();
    protected ProfileModel profileModel = new ProfileModel();
    protected CreditCardModel creditCardModel = new CreditCardModel();
    protected PayPalActiveModel payPalActiveModel = new PayPalActiveModel();

    public CreditCardModel getCreditCardModel() {
        return creditCardModel;
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }

    public PayPalActiveModel getPayPalActiveModel() {
        return payPalActiveModel;
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }
}
