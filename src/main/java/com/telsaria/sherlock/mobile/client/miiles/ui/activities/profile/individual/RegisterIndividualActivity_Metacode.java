/*
 * Jeta metacode for RegisterIndividualActivity. MetaProducerImpl creates new instances for
 * ClientAppScope, and applyFindViews binds the name and email fields by layout id.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Metacode for RegisterIndividualActivity
 */
public class RegisterIndividualActivity_Metacode implements Metacode<RegisterIndividualActivity> , FindViewMetacode<RegisterIndividualActivity> {

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer{
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Returns a new activity object on each call; the stored scope plays no part in building
         * it.
         */
        public RegisterIndividualActivity getInstance() {
            return new RegisterIndividualActivity();
        }

        public Class<? extends RegisterIndividualActivity> getEntityClass() {
            return RegisterIndividualActivity.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }


    @Override
    public void applyFindViews(RegisterIndividualActivity entity, Activity fromView) {
        // The Activity overload passes the decor view to the View overload, so lookups cover the
        // full content view.
        applyFindViews(entity,fromView.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(RegisterIndividualActivity entity, View fromView) {
        // Both lookups return null unless activity__register_individual is already the content
        // view, so setContentView must come before binding.
        entity.emailEditText = (EditText) fromView.findViewById(R.id.registerIndividualActivity_emailEditText);
        entity.nameEditText = (EditText) fromView.findViewById(R.id.registerIndividualActivity_nameEditText);
    }


    public Class<RegisterIndividualActivity> getMasterClass() {
        return RegisterIndividualActivity.class;
    }

}
