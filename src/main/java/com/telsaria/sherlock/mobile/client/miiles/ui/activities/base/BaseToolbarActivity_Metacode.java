/*
 * Connects BaseToolbarActivity to the jeta framework. It injects the dialog manager and the
 * action-activity class from whichever scope is supplied, registers the policy-agreement handler
 * on an event bus, and binds the two toolbar views by id. Each method writes straight into the
 * activity's fields or calls its public method, so those members must stay non-private and keep
 * their names and types.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

@SuppressWarnings("unchecked")
public class BaseToolbarActivity_Metacode
        implements
        Metacode<BaseToolbarActivity>,
        SubscriberMetacode<BaseToolbarActivity>,
        FindViewMetacode<BaseToolbarActivity>,
        InjectMetacode<BaseToolbarActivity> {

    @Override public Class<BaseToolbarActivity> getMasterClass() {
        return BaseToolbarActivity.class;
    }


    /**
     * BaseToolbarActivity has no static injected members, so nothing happens here.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public void inject(MetaScope<?> scope, final BaseToolbarActivity master) {
        // The two scope checks are independent. A scope that matches both fills both fields, and
        // one that matches neither leaves them unset.
        if(scope.isAssignable(ActivityScope.class)) {
            master.dialogManager = ((ActivityScope_Metacode.MetaScopeImpl)scope).com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer().getInstance();
        }
        if(scope.isAssignable(ClientAppScope.class)) {
            // The producer supplies a Class object, which the activity later uses as an Intent
            // target.
            master.baseActionActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus eventBus, final BaseToolbarActivity h) {
        // Collects the registration under its event type; the handler is returned to the caller.
        SubscriptionHandler handler = new SubscriptionHandler();

        handler.add(
                BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent.class,
                eventBus.register(
                        BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent.class,
                        new EventObserver<BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent>() {
                            @Override
                            public void onEvent(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent event) {
                                // Forwards to the activity, which does its own thread switch and
                                // resume check.
                                h.onCheckPolicyAgreementEvent(event);
                            }
                        }, 0));
        return handler;
    }

    @Override
    public void applyFindViews(final BaseToolbarActivity master, final Activity provider) {
        // Searching the window's decor view lets the ids sit anywhere in the activity's layout.
        applyFindViews(master, provider.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(final BaseToolbarActivity master, final View provider) {
        // findViewById returns null for an id the layout lacks; the casts assume the declared
        // widget types.
        master.toolbar = (Toolbar)provider.findViewById(R.id.toolbar);
        master.toolbarTitleTextView = (TextView)provider.findViewById(R.id.toolbar_titleTextView);
    }
}
