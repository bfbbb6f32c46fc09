/*
 * Sets ConfirmSurveyAction's dbManager from the app meta scope and names ConfirmSurveyAction as
 * the class it serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.rate;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ConfirmSurveyAction_Metacode implements Metacode<ConfirmSurveyAction>, InjectMetacode<ConfirmSurveyAction> {
    public void inject(MetaScope<?> metaScope, ConfirmSurveyAction object) {
        // Any other scope leaves dbManager unset; the cast below relies on this check passing.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            object.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * ConfirmSurveyAction has no static fields to inject.
     */
    public void injectStatic(MetaScope<?> metaScope) {
    }

    public Class<ConfirmSurveyAction> getMasterClass() {
        return ConfirmSurveyAction.class;
    }

}
