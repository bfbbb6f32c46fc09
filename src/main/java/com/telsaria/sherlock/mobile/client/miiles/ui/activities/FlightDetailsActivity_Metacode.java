/*
 * Jeta metacode for FlightDetailsActivity: it binds the activity's two @FindView fields to views
 * by id and supplies the producer that creates instances for ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class FlightDetailsActivity_Metacode implements Metacode<FlightDetailsActivity>, FindViewMetacode<FlightDetailsActivity> {

    @Override
    public void applyFindViews(FlightDetailsActivity entity, Activity activity) {
        // The activity form looks views up under the window's decor view. setContentView must have
        // run first, or findViewById returns null.
        View decorView = activity.getWindow().getDecorView();
        applyFindViews(entity, decorView);
    }

    @Override
    public void applyFindViews(FlightDetailsActivity entity, View decorView) {
        entity.airlineTextView =
                (TextView) decorView.findViewById(R.id.flightDetailsActivity_airlineTextView);
        entity.airlineLayout =
                (LinearLayout) decorView.findViewById(R.id.flightDetailsActivity_airlineLayout);
    }

    @Override
    public Class<FlightDetailsActivity> getMasterClass() {
        return FlightDetailsActivity.class;
    }

    /**
     * Producer for ClientAppScope; each getInstance call builds a new activity object with the
     * no-argument constructor.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public FlightDetailsActivity getInstance() {
            return new FlightDetailsActivity();
        }

        @Override
        public Class<? extends FlightDetailsActivity> getEntityClass() {
            return FlightDetailsActivity.class;
        }

        @Override
        public boolean isImplemented() {
            // Reports that a producer exists for this class.
            return true;
        }

    }
}
