/*
 * Connects BaseFragmentActivity to Jeta's event bus and injector. applySubscribers registers one
 * observer for CheckPolicyAgreementEvent that forwards each event to the activity's
 * onCheckPolicyAgreementEvent, and it returns a SubscriptionHandler holding that registration
 * under the event class. inject fills the DialogManager from ActivityScope and the
 * BaseActionActivity class from ClientAppScope, with each check independent of the other.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class BaseFragmentActivity_Metacode implements Metacode<BaseFragmentActivity>, SubscriberMetacode<BaseFragmentActivity>, InjectMetacode<BaseFragmentActivity> {


    @SuppressWarnings("unchecked")
    @Override
    public SubscriptionHandler applySubscribers(EventBus eventBus, final BaseFragmentActivity master) {
        // Collects every registration made here into one object, which is returned to the caller.
        SubscriptionHandler h = new SubscriptionHandler();
        // The registration returned by eventBus.register is stored under the same event class it
        // was registered for.
        h.add(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent.class,
                eventBus.register(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent.class,
                        new EventObserver<BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent>() {
                            @Override
                            public void onEvent(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent evt) {
                                // master is final so the anonymous observer can capture it, which
                                // means the observer holds a reference to the activity for as long
                                // as the registration exists.
                                master.onCheckPolicyAgreementEvent(evt);
                            }
                        }, 0));
        return h;
    }


    @Override
    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> s, BaseFragmentActivity t) {

        // A scope that matches only one of the two checks fills only the corresponding field and
        // leaves the other unchanged.
        if (s.isAssignable(ActivityScope.class)) {
            ActivityScope_Metacode.MetaScopeImpl<ActivityScope> scope = (ActivityScope_Metacode.MetaScopeImpl<ActivityScope>) s;
            t.dialogManager = scope.com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer().getInstance();
        }

        if (s.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<ClientAppScope> scope = (ClientAppScope_Metacode.MetaScopeImpl<ClientAppScope>) s;
            // The Class stored here is the one onCheckPolicyAgreementEvent uses to build its
            // intent.
            t.baseActionActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }


    /**
     * There are no static injections for BaseFragmentActivity, so this method is empty.
     */
    @Override
    public void injectStatic(MetaScope<?> s) {
    }


    @Override
    public Class<BaseFragmentActivity> getMasterClass() {
        return BaseFragmentActivity.class;
    }
}
