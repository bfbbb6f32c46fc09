/*
 * A fragment that owns its login and profile models and is created through a static provider
 * instead of a constructor. The static block injects that provider when the class is first loaded,
 * so newInstance works only if that injection set it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ProfileModel;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class BaseLoginModelFragment extends ChinaFragment {
    @Inject
    protected static Provider<BaseLoginModelFragment> provider;

    static {
        MetaHelper.injectStatic(BaseLoginModelFragment.class);
    }

    /**
     * Private, unlike profileModel, so subclasses reach it only through getLoginModel.
     */
    private LoginModel loginModel = new LoginModel();
    protected ProfileModel profileModel = new ProfileModel();

    public static BaseLoginModelFragment newInstance() {
        // Throws NullPointerException if static injection found no matching scope and left
        // provider null.
        return provider.get();
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }
}
