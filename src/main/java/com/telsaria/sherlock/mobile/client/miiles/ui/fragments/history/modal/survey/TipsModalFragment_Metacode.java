/*
 * Generated binder for the tips modal fragment, covering two separate steps. View lookup assigns
 * each annotated view field by id from a view tree, or from an activity's decor view. Injection
 * fills storageBean only when the scope is assignable to the client application scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class TipsModalFragment_Metacode implements Metacode<TipsModalFragment>, FindViewMetacode<TipsModalFragment>, InjectMetacode<TipsModalFragment> {

    @Override
    public Class<TipsModalFragment> getMasterClass() {
        return TipsModalFragment.class;
    }

    @Override
    public void applyFindViews(TipsModalFragment master, Activity source) {
        // Searching the whole window lets this overload find views that belong to the activity,
        // not just to the fragment.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(TipsModalFragment master, View source) {
        // Missing ids leave the field null, and a view of another class at an id throws
        // ClassCastException.
        master.tipButton = (android.widget.TextView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.tipsModalFragment_tipButton);
        master.enterTipValueEditText = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.tipsModalFragment_enterTipValueEditText);
        // This view comes from the base submit modal's layout, so it resolves only when the
        // searched tree contains that base layout.
        master.buttonsLayout = (android.widget.LinearLayout) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.baseSubmitModalFragment_buttonsLayout);
        master.tipMessageTextView = (android.widget.TextView) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.tipsModalFragment_tipMessageTextView);
        master.tipAmountRangeLayout = (android.widget.LinearLayout) source.findViewById(com.telsaria.taxidroid.client.miiles.R.id.tipsModalFragment_tipAmountRangeLayout);
    }

    /**
     * No static members are injected.
     */
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, TipsModalFragment master) {
        // For any other scope storageBean stays unset.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            master.storageBean = scope.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }
}
