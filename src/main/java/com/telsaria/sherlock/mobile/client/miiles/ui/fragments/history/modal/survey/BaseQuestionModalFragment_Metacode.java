/*
 * Supplies the per-class hooks the annotations on BaseQuestionModalFragment rely on. It saves and
 * restores questionNum in a Bundle, binds the seven annotated view fields from a view by id, and
 * injects StorageBean from ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseQuestionModalFragment_Metacode implements Metacode<BaseQuestionModalFragment>, RetainMetacode<BaseQuestionModalFragment>, FindViewMetacode<BaseQuestionModalFragment>, InjectMetacode<BaseQuestionModalFragment> {

    public Class<BaseQuestionModalFragment> getMasterClass() {
        return BaseQuestionModalFragment.class;
    }

    /**
     * Save and restore must use the same key; if the key is absent, Bundle.getInt returns 0, so
     * the fragment would show the first question.
     */
    @Override
    public void applySaveRetains(BaseQuestionModalFragment object, Bundle toState) {
        toState.putInt("BaseQuestionModalFragment_questionNum", object.questionNum);
    }

    @Override
    public void applyRestoreRetains(BaseQuestionModalFragment object, Bundle fromState) {
        object.questionNum = fromState.getInt("BaseQuestionModalFragment_questionNum");
    }

    @Override
    public void applyFindViews(BaseQuestionModalFragment object, Activity activity) {
        // The activity form searches the whole window's decor view rather than one fragment view.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseQuestionModalFragment object, View view) {
        // Each cast must match the widget type declared in the layout for that id; an id missing
        // from the searched view leaves the field null.
        object.continueButton = (BottomButton) view.findViewById(R.id.baseQuestionModalFragment_continueButton);
        object.cancelButtonImageView = (ImageView) view.findViewById(R.id.baseQuestionModalFragment_cancelButtonImageView);
        object.backButton = (TextView) view.findViewById(R.id.baseQuestionModalFragment_backButton);
        object.questionTextView = (TextView) view.findViewById(R.id.baseQuestionModalFragment_questionTextView);
        object.nextButton = (TextView) view.findViewById(R.id.baseQuestionModalFragment_nextButton);
        object.questionContent = (FrameLayout) view.findViewById(R.id.baseQuestionModalFragment_questionContent);
        object.counterTextView = (TextView) view.findViewById(R.id.baseQuestionModalFragment_counterTextView);
    }

    /**
     * The fragment has no static injected members, so there is nothing to do here.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, BaseQuestionModalFragment object) {
        // storageBean is only set when the scope can be assigned to ClientAppScope; with any other
        // scope the field stays unset.
        if (scope.isAssignable(ClientAppScope.class)) {
            object.storageBean = ((ClientAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }
}
