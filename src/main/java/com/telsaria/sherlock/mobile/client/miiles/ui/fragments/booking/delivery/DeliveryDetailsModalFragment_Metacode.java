/*
 * Connects DeliveryDetailsModalFragment to the meta framework. It saves and restores jobContext
 * and customerType in a Bundle. It binds seven view fields from the deliveryDetailsModalFragment_*
 * ids in the layout. It injects dialogManager, prefs and baseActionActivityClass from whichever
 * scope types the given scope is assignable to. The fragment reads all of these fields, so they
 * must be set before its onActivityCreated runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DeliveryDetailsModalFragment_Metacode implements Metacode<DeliveryDetailsModalFragment>, RetainMetacode<DeliveryDetailsModalFragment>, FindViewMetacode<DeliveryDetailsModalFragment>, InjectMetacode<DeliveryDetailsModalFragment> {

    public Class<DeliveryDetailsModalFragment> getMasterClass() {
        return DeliveryDetailsModalFragment.class;
    }

    /**
     * These keys must match the ones read in applyRestoreRetains, and both values must be
     * Serializable.
     */
    public void applySaveRetains(DeliveryDetailsModalFragment entity, Bundle state) {
        state.putSerializable("DeliveryDetailsModalFragment_jobContext", entity.jobContext);
        state.putSerializable("DeliveryDetailsModalFragment_customerType", entity.customerType);
    }

    public void applyRestoreRetains(DeliveryDetailsModalFragment entity, Bundle state) {
        entity.jobContext = (JobContext) state.getSerializable("DeliveryDetailsModalFragment_jobContext");
        entity.customerType = (CustomerType) state.getSerializable("DeliveryDetailsModalFragment_customerType");
    }

    /**
     * This overload searches the activity's whole decor view, so a matching id anywhere in the
     * window is bound.
     */
    public void applyFindViews(DeliveryDetailsModalFragment entity, Activity activity) {
        applyFindViews(entity, activity.getWindow().getDecorView());
    }

    /**
     * findViewById gives null for an id missing from the view, which leaves that field null; a
     * view of another type makes its cast throw ClassCastException.
     */
    public void applyFindViews(DeliveryDetailsModalFragment entity, View view) {
        entity.confirmButton = (RelativeLayout) view.findViewById(R.id.deliveryDetailsModalFragment_confirmButton);
        entity.contentLayout = (RelativeLayout) view.findViewById(R.id.deliveryDetailsModalFragment_contentLayout);
        entity.contactsRecycler = (RecyclerView) view.findViewById(R.id.deliveryDetailsModalFragment_contactsRecycler);
        entity.lockLayout = view.findViewById(R.id.deliveryDetailsModalFragment_lockLayout);
        entity.backButton = (ImageView) view.findViewById(R.id.deliveryDetailsModalFragment_backButton);
        entity.progressBar = (ProgressWheel) view.findViewById(R.id.deliveryDetailsModalFragment_progressBar);
        entity.positiveButtonTextView = (CustomFontTextView) view.findViewById(R.id.deliveryDetailsModalFragment_positiveButtonTextView);
    }

    /**
     * Each field is set only when the scope is assignable to its scope type. A scope matching
     * several types fills several fields, and any field whose scope type doesn't match keeps its
     * old value.
     */
    public void inject(MetaScope<?> scope, DeliveryDetailsModalFragment entity) {
        if (scope.isAssignable(ActivityScope.class)) {
            entity.dialogManager = ((ActivityScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ChinaAppScope.class)) {
            entity.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            // Only a class is injected here, through getEntityClass, not an instance; the fragment
            // uses it as the target activity for the permissions-screen Intent.
            entity.baseActionActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * There are no static members to inject for this fragment, so the method does nothing for any
     * scope.
     */
    public void injectStatic(MetaScope<?> scope) {
    }

}
