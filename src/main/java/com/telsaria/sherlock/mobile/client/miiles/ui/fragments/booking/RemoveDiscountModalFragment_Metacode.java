/*
 * Provides the annotation-driven plumbing for RemoveDiscountModalFragment. It writes discountType
 * and job into a saved-state Bundle and reads them back under the same class-prefixed keys. It
 * binds the seven view fields by id, starting from either a view or an activity's decor view. It
 * also sets actionExecutor from the app scope. Restore casts each value back to its field's type,
 * so keys and types must match between save and restore, field by field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RemoveDiscountModalFragment_Metacode implements Metacode<RemoveDiscountModalFragment>,
        RetainMetacode<RemoveDiscountModalFragment>, FindViewMetacode<RemoveDiscountModalFragment>,
        InjectMetacode<RemoveDiscountModalFragment> {

    @Override
    public void applySaveRetains(RemoveDiscountModalFragment component, Bundle outState) {
        outState.putSerializable("RemoveDiscountModalFragment_discountType", component.discountType);
        // Storing with putSerializable requires JobContext, and every object it references, to be
        // Serializable.
        outState.putSerializable("RemoveDiscountModalFragment_job", component.job);
    }

    @Override
    public void applyRestoreRetains(RemoveDiscountModalFragment component, Bundle savedInstanceState) {
        // A key missing from the bundle yields null, and the field stays null after restore.
        component.discountType = (DiscountType) savedInstanceState.getSerializable("RemoveDiscountModalFragment_discountType");
        component.job = (JobContext) savedInstanceState.getSerializable("RemoveDiscountModalFragment_job");
    }

    @Override
    public void applyFindViews(RemoveDiscountModalFragment component, Activity activity) {
        // Delegates to the View form, starting from the window's decor view so the search covers
        // the activity's whole view hierarchy.
        applyFindViews(component, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(RemoveDiscountModalFragment component, View source) {
        // Every id must exist in fragment__modal_remove_discount. findViewById returns null for an
        // id it does not find.
        component.messageTextView = (TextView) source.findViewById(R.id.removeDiscountModalFragment_messageTextView);
        component.discountTextView = (TextView) source.findViewById(R.id.removeDiscountModalFragment_discountTextView);
        component.removeButtonLayout = (RelativeLayout) source.findViewById(R.id.removeDiscountModalFragment_removeButtonLayout);
        component.baseLayout = (RelativeLayout) source.findViewById(R.id.removeDiscountModalFragment_baseLayout);
        component.toolbarView = (ModalFragmentToolbarView) source.findViewById(R.id.removeDiscountModalFragment_toolbarView);
        component.percentImageView = (ImageView) source.findViewById(R.id.removeDiscountModalFragment_percentImageView);
        component.removeButtonTextView = (TextView) source.findViewById(R.id.removeDiscountModalFragment_removeButtonTextView);
    }

    @Override
    public void inject(MetaScope<?> metaScope, RemoveDiscountModalFragment target) {
        // The executor is set only when metaScope.isAssignable(ChinaAppScope.class) holds.
        // Otherwise actionExecutor is left as it was.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // Casting to the scope implementation exposes the ActionExecutor producer, and the
            // result of its getInstance is assigned to the field.
            target.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public Class<RemoveDiscountModalFragment> getMasterClass() {
        return RemoveDiscountModalFragment.class;
    }
}
