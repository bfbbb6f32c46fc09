package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.os.Bundle;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SurveyActivity_Metacode implements Metacode<SurveyActivity>, RetainMetacode<SurveyActivity>, InjectMetacode<SurveyActivity> {

    @Override
    public Class<SurveyActivity> getMasterClass() {
        return SurveyActivity.class;
    }

    @Override
    public void applySaveRetains(SurveyActivity master, Bundle outState) {
        outState.putBoolean("SurveyActivity_canceling", master.canceling);
    }

    @Override
    public void applyRestoreRetains(SurveyActivity master, Bundle savedState) {
        master.canceling = savedState.getBoolean("SurveyActivity_canceling");
    }

    @Override
    public void inject(MetaScope<?> scope, SurveyActivity master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.executor = chinaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            master.storageBean = clientScope.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
            master.analyticsManager = clientScope.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
