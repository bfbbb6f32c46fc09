/*
 * Injects BaseLoginAction's dependencies from whichever scopes the given scope is assignable to.
 * The app-wide scope supplies the application and the event bus. The client app scope supplies the
 * factory as an anonymous MetaFactory that asks the scope's producer for a
 * LoadBookingSettingsAction built with the requested customer type. A scope that matches only one
 * check fills only that check's fields, and a scope matching neither leaves all three unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseLoginAction_Metacode implements Metacode<BaseLoginAction>, InjectMetacode<BaseLoginAction> {

    @Override
    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> _metaScope, BaseLoginAction self) {
        if (_metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope =
                    (ChinaAppScope_Metacode.MetaScopeImpl<?>) _metaScope;
            self.application = metaScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            self.bus = metaScope.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
        }
        if (_metaScope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl clientAppScope =
                    (ClientAppScope_Metacode.MetaScopeImpl) _metaScope;
            // The factory keeps the client scope reference and asks the producer on every call, so
            // each booking settings action is obtained when loadRequiredData runs, not at
            // injection time.
            self.factory = new BaseLoginAction.MetaFactory() {

                @Override
                public LoadBookingSettingsAction getLoadBookingSettingsAction(CustomerType customerType) {
                    return clientAppScope.com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer().getInstance(customerType);
                }
            };
        }
    }

    public Class<BaseLoginAction> getMasterClass() {
        return BaseLoginAction.class;
    }

    public void injectStatic(MetaScope<?> metaScope) {
    }

}
