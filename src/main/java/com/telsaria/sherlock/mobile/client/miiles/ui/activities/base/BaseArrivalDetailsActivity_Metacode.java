/*
 * Connects BaseArrivalDetailsActivity to Jeta. Its whole RetainContext object is saved to and
 * restored from a Bundle under a single key, fourteen views are looked up by id, and a time
 * provider, preferences, an action executor and two activity classes are injected from
 * ChinaAppScope and ClientAppScope. The view lookup succeeds only after the activity layout is
 * inflated, since findViewById cannot see views that don't exist yet. Save and restore must keep
 * the same key string.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseArrivalDetailsActivity_Metacode implements Metacode<BaseArrivalDetailsActivity>, RetainMetacode<BaseArrivalDetailsActivity>, FindViewMetacode<BaseArrivalDetailsActivity>, InjectMetacode<BaseArrivalDetailsActivity> {


    @Override
    public void applySaveRetains(BaseArrivalDetailsActivity t, Bundle out) {
        // All retained state lives in one RetainContext object, so a new retained value belongs in
        // that type rather than under a new key here; putSerializable requires RetainContext to be
        // Serializable.
        out.putSerializable("BaseArrivalDetailsActivity_retainContext", t.retainContext);
    }


    @Override
    public void applyRestoreRetains(BaseArrivalDetailsActivity t, Bundle in) {
        // A missing key yields null, so retainContext is null after a restore from a Bundle that
        // was never saved into.
        t.retainContext = (BaseArrivalDetailsActivity.RetainContext) in.getSerializable("BaseArrivalDetailsActivity_retainContext");
    }


    @Override
    public void applyFindViews(BaseArrivalDetailsActivity t, Activity master) {
        // Delegates with the window's decor view so the search covers the whole view hierarchy of
        // the activity.
        applyFindViews(t, master.getWindow().getDecorView());
    }


    @Override
    public void applyFindViews(BaseArrivalDetailsActivity t, View master) {
        // Each lookup is independent: an id absent from the inflated layout leaves only that field
        // null, while an id on a view of a different type throws ClassCastException.
        t.delayTextView = (TextView) master.findViewById(R.id.arrivalDetailsActivity_delayTextView);
        // The toolbar uses the generic id toolbar rather than one prefixed with
        // arrivalDetailsActivity_, so the layout must contain a GradientToolbarView under that id.
        t.toolbarView = (GradientToolbarView) master.findViewById(R.id.toolbar);
        t.dateTextView = (TextView) master.findViewById(R.id.arrivalDetailsActivity_dateTextView);
        t.dateArrowImageView = (ImageView) master.findViewById(R.id.arrivalDetailsActivity_dateArrowImageView);
        t.dateInfoLayout = (LinearLayout) master.findViewById(R.id.arrivalDetailsActivity_dateInfoLayout);
        t.arrivalFromLayout = (LinearLayout) master.findViewById(R.id.arrivalDetailsActivity_arrivalFromLayout);
        t.arrivalFromEditText = (CustomFontEditText) master.findViewById(R.id.arrivalDetailsActivity_arrivalFromEditText);
        // ProgressWheel comes from an external library, so the layout must declare that exact view
        // class for this cast to succeed.
        t.numberProgressBar = (ProgressWheel) master.findViewById(R.id.arrivalDetailsActivity_numberProgressBar);
        t.numberLayout = (LinearLayout) master.findViewById(R.id.arrivalDetailsActivity_numberLayout);
        t.confirmButton = (BottomButton) master.findViewById(R.id.arrivalDetailsActivity_confirmButton);
        t.prebookAdditionalInfoLayout = (LinearLayout) master.findViewById(R.id.arrivalDetailsActivity_prebookAdditionalInfoLayout);
        t.numberEditText = (CustomFontEditText) master.findViewById(R.id.arrivalDetailsActivity_numberEditText);
        t.dateLayout = (LinearLayout) master.findViewById(R.id.arrivalDetailsActivity_dateLayout);
        t.delayLayout = (LinearLayout) master.findViewById(R.id.arrivalDetailsActivity_delayLayout);
    }


    @Override
    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> s, BaseArrivalDetailsActivity t) {

        // Both branches can run for the same scope: ChinaAppScope supplies the shared services and
        // ClientAppScope supplies the navigation targets.
        if (s.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<ChinaAppScope> scope = (ChinaAppScope_Metacode.MetaScopeImpl<ChinaAppScope>) s;
            t.timeProvider = scope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
            t.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            t.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }

        if (s.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<ClientAppScope> scope = (ClientAppScope_Metacode.MetaScopeImpl<ClientAppScope>) s;
            // Both targets are Class objects for building intents; searchAddressActivityClass is
            // filled from the SelectAddressActivity producer.
            t.bookingDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            t.searchAddressActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }


    /**
     * There are no static injections for this class, so this method is empty.
     */
    @Override
    public void injectStatic(MetaScope<?> s) {
    }


    @Override
    public Class<BaseArrivalDetailsActivity> getMasterClass() {
        return BaseArrivalDetailsActivity.class;
    }
}
