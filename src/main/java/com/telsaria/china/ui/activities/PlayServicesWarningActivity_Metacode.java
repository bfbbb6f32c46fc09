/*
 * Binds PlayServicesWarningActivity's view field, cancel click handler and injected utility. Each
 * Activity overload passes the window's decor view to the View overload, so lookups cover the
 * whole window. applyFindViews sets okButton by view id with no null check, so it is null if the
 * layout lacks that id. applyOnClicks attaches onClickCancelButton to the cancel button and does
 * nothing when that view is absent. inject sets uiUtils from the scope's producer only when the
 * scope is assignable to ChinaAppScope and leaves it unset otherwise.
 */
package com.telsaria.china.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.telsaria.china.R;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.androjeta.ui.OnClickMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class PlayServicesWarningActivity_Metacode implements Metacode<PlayServicesWarningActivity>, FindViewMetacode<PlayServicesWarningActivity>, OnClickMetacode<PlayServicesWarningActivity>, InjectMetacode<PlayServicesWarningActivity> {
    @Override
    public void applyFindViews(PlayServicesWarningActivity __entityInstance__, Activity __activity__) {
        applyFindViews(__entityInstance__, __activity__.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(PlayServicesWarningActivity __entityInstance__, View __containerView__) {
        // The cast to Button fails if the view with this id is another type.
        __entityInstance__.okButton = (Button) __containerView__.findViewById(R.id.playServicesWarningActivity_okButton);
    }

    @Override
    public void applyOnClicks(final PlayServicesWarningActivity __entityInstance__, Activity __activity__) {
        applyOnClicks(__entityInstance__, __activity__.getWindow().getDecorView());
    }

    @Override
    public void applyOnClicks(final PlayServicesWarningActivity __entityInstance__, View __containerView__) {
        View __view__;
        __view__ = __containerView__.findViewById(R.id.playServicesWarningActivity_cancelButton);
        // A layout without the cancel button gets no handler and raises no error.
        if (__view__ != null) {
            __view__.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View __v__) {
                    // The listener keeps a reference to the activity instance it was built for.
                    __entityInstance__.onClickCancelButton();
                }
            });
        }
    }

    @Override
    public void inject(MetaScope<?> __metaScope__, PlayServicesWarningActivity __entityInstance__) {
        // With any other scope uiUtils stays null.
        if (__metaScope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __metaScopeImpl__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) __metaScope__;
            __entityInstance__.uiUtils = __metaScopeImpl__.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> __scopeMetaObject__) {
        // do nothing
    }

    public Class<PlayServicesWarningActivity> getMasterClass() {
        return PlayServicesWarningActivity.class;
    }
}
