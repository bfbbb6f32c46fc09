/*
 * Jeta metacode for RecoveryPasswordActivity. MetaProducerImpl builds new instances of the
 * activity for ClientAppScope, and applyFindViews fills the four @FindView fields by looking up
 * their layout ids.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PasswordView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Metacode for RecoveryPasswordActivity
 */
public class RecoveryPasswordActivity_Metacode implements Metacode<RecoveryPasswordActivity> , FindViewMetacode<RecoveryPasswordActivity> {

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer{
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Each call creates a new activity object; the stored scope is not used in making it.
         */
        public RecoveryPasswordActivity getInstance() {
            return new RecoveryPasswordActivity();
        }

        public Class<? extends RecoveryPasswordActivity> getEntityClass() {
            return RecoveryPasswordActivity.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }


    @Override
    public void applyFindViews(RecoveryPasswordActivity entity, Activity fromView) {
        // The Activity overload looks up views from the window's decor view, so it sees the whole
        // content set by setContentView.
        applyFindViews(entity,fromView.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(RecoveryPasswordActivity entity, View fromView) {
        // findViewById returns null for an id missing from the current layout, so binding only
        // works after setContentView, which is why initViews sets the layout before calling
        // super.initViews.
        entity.phoneTextView = (TextView) fromView.findViewById(R.id.recoveryPasswordActivity_phoneTextView);
        entity.resendAfterSecondsTextView = (TextView) fromView.findViewById(R.id.recoveryPasswordActivity_resendAfterSecondsTextView);
        entity.passwordView = (PasswordView) fromView.findViewById(R.id.recoveryPasswordActivity_passwordView);
        entity.resendTextView = (TextView) fromView.findViewById(R.id.recoveryPasswordActivity_resendTextView);
    }


    public Class<RecoveryPasswordActivity> getMasterClass() {
        return RecoveryPasswordActivity.class;
    }

}
