/*
 * Wires AddDriverNotesModalFragment's annotated fields for the jeta framework. It saves and
 * restores job through a Bundle across recreation, looks up editText by its view id, and injects
 * actionExecutor from the application scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AddDriverNotesModalFragment_Metacode
        implements Metacode<AddDriverNotesModalFragment>, RetainMetacode<AddDriverNotesModalFragment>,
        FindViewMetacode<AddDriverNotesModalFragment>, InjectMetacode<AddDriverNotesModalFragment>
{
    @Override
    public void applySaveRetains(AddDriverNotesModalFragment bean, Bundle outState) {
        // The key ties save to restore; both methods must use the same string. putSerializable
        // requires JobContext to be Serializable.
        outState.putSerializable("AddDriverNotesModalFragment_job", bean.job);
    }

    @Override
    public void applyRestoreRetains(AddDriverNotesModalFragment bean, Bundle savedInstanceState) {
        // The restored value is cast back to JobContext; if the key is absent, job becomes null.
        bean.job = (JobContext) savedInstanceState.getSerializable("AddDriverNotesModalFragment_job");
    }

    @Override
    public void applyFindViews(AddDriverNotesModalFragment bean, Activity activity) {
        // When given an activity, it searches the whole window's decor view for the edit text.
        applyFindViews(bean, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AddDriverNotesModalFragment bean, View view) {
        bean.editText = (CustomFontEditText) view.findViewById(R.id.addDriverNotesModalFragment_editText);
    }

    @Override
    public void inject(MetaScope<?> metaScope, AddDriverNotesModalFragment bean) {
        // Injection happens only for a ChinaAppScope scope; any other scope leaves actionExecutor
        // null.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            bean.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    public Class<AddDriverNotesModalFragment> getMasterClass() {
        return AddDriverNotesModalFragment.class;
    }
}
