/*
 * Wires AccountInfoActivity's annotated fields and supplies instances of it to the injection
 * scopes. applyFindViews resolves each @FindView field by id; its Activity overload passes the
 * window's decor view to the View overload, so the content view must already be set. inject fills
 * the @Inject fields from whichever scopes the given MetaScope is assignable to. MetaProducerImpl
 * creates new activity objects for ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AccountInfoActivity_Metacode implements
        Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity>,
        FindViewMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity>,
        InjectMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity> {

    @SuppressWarnings({"unchecked"})
    @Override
    public void applyFindViews(AccountInfoActivity object, Activity activity) {
        // The decor view holds the whole window, so views set through setContentView are reachable
        // from it by id.
        View container = activity.getWindow().getDecorView();
        applyFindViews(object, container);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void applyFindViews(AccountInfoActivity object, View container) {
        // Each field is assigned straight from findViewById with no check, so a layout lacking an
        // id leaves that field null. The toolbar uses the shared id toolbar; every other field
        // uses an id prefixed with accountInfoActivity_.
        object.changePasswordLayout = container.findViewById(R.id.accountInfoActivity_changePasswordLayout);
        object.accountNameProgressBar = container.findViewById(R.id.accountInfoActivity_accountNameProgressBar);
        object.nameTextView = container.findViewById(R.id.accountInfoActivity_nameTextView);
        object.profileLayout = container.findViewById(R.id.accountInfoActivity_profileLayout);
        object.toolbarView = container.findViewById(R.id.toolbar);
        object.editProfileTextView = container.findViewById(R.id.accountInfoActivity_editProfileTextView);
        object.activityHeader = container.findViewById(R.id.accountInfoActivity_activityHeader);
        object.emailTextView = container.findViewById(R.id.accountInfoActivity_emailTextView);
        object.activitySubHeader = container.findViewById(R.id.accountInfoActivity_activitySubHeader);
        object.logoutButton = container.findViewById(R.id.accountInfoActivity_logoutButton);
        object.destinationUnknownLayout = container.findViewById(R.id.accountInfoActivity_destinationUnknownLayout);
        object.phoneTextView = container.findViewById(R.id.accountInfoActivity_phoneTextView);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void inject(MetaScope<?> metaScope, AccountInfoActivity object) {
        // The two scope checks are independent. SharedPreferences and ActionExecutor come from
        // ChinaAppScope and AnalyticsManager from ClientAppScope, so a scope assignable to neither
        // leaves all three unset.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl ms = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            object.prefs = ms.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            object.actionExecutor = ms.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (metaScope.isAssignable(ClientAppScope.class)) {
            // This cast to the scope implementation relies on the isAssignable check just above
            // it.
            ClientAppScope_Metacode.MetaScopeImpl ms = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            object.analyticsManager = ms.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    public Class<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity> getMasterClass() {
        return com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity.class;
    }


    /**
     * Producer for ClientAppScope: it keeps the scope it was built with, and each getInstance call
     * returns a new AccountInfoActivity made with the no-argument constructor.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_AccountInfoActivity_MetaProducer {

        @SuppressWarnings({"unused"})
        public com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope metaScope) {
            this.__scope__ = metaScope;
        }

        @Override
        public AccountInfoActivity getInstance() {
            return new com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity();
        }

        @Override
        public Class<? extends AccountInfoActivity> getEntityClass() {
            return com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity.class;
        }

        @Override
        public boolean isImplemented() {
            // Reports this producer as available to the scope.
            return true;
        }

    }


}
