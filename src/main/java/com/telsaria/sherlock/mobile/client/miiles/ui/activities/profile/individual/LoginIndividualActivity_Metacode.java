/*
 * Binds LoginIndividualActivity to the annotation framework. It finds the three views declared by
 * the subclass by their ids and provides a producer that the client app scope uses to supply the
 * activity. The lookup from an Activity goes through the window's decor view, so it works only
 * after the content layout has been set.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class LoginIndividualActivity_Metacode implements Metacode<LoginIndividualActivity>, FindViewMetacode<LoginIndividualActivity> {
    @Override
    public Class<LoginIndividualActivity> getMasterClass() {
        return LoginIndividualActivity.class;
    }

    @Override
    public void applyFindViews(LoginIndividualActivity m$object, Activity m$activity) {
        applyFindViews(m$object, m$activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(LoginIndividualActivity m$object, View m$view) {
        // All three casts assume the matching view types in the layout; a missing id leaves that
        // field null.
        m$object.topLayout = (LinearLayout) m$view.findViewById(R.id.loginIndividualActivity_topLayout);
        m$object.subHeaderTextView = (TextView) m$view.findViewById(R.id.loginIndividualActivity_subHeaderTextView);
        // login_individual_fragment also serves as the fragment container id in the activity's
        // lookups.
        m$object.individualFragment = (FrameLayout) m$view.findViewById(R.id.login_individual_fragment);
    }

    /**
     * Producer registered with the client app scope. getInstance builds a new activity through its
     * constructor, while getEntityClass returns the class itself, which is what the base class's
     * injection reads for the recovery screen.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public LoginIndividualActivity getInstance() {
            return new LoginIndividualActivity();
        }

        @Override
        public Class<? extends LoginIndividualActivity> getEntityClass() {
            return LoginIndividualActivity.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
