/*
 * A Guice module binding the app-wide services. ExtendersProvider is bound to its single static
 * instance. Providers supply the activity delegator, dialog manager and per-activity event bus.
 * The shared EventBus and FontManager are built eagerly as singletons when the injector is
 * created.
 */
package com.telsaria.china.app;

import com.google.inject.AbstractModule;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.china.events.ActivityEventBusProvider;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.events.EventBusProvider;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.china.ui.activities.ActivityDelegatorProvider;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.DialogManagerProvider;

public class ChinaModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(ExtendersProvider.class).toInstance(ExtendersProvider.getExtendersProviderInstance());
        bind(ActivityDelegator.class).toProvider(ActivityDelegatorProvider.class);
        bind(DialogManager.class).toProvider(DialogManagerProvider.class);
        bind(EventBus.class).toProvider(EventBusProvider.class).asEagerSingleton();
        // Not scoped, so every injection asks ActivityEventBusProvider for a new instance.
        bind(ActivityEventBus.class).toProvider(ActivityEventBusProvider.class);
        bind(FontManager.class).asEagerSingleton();

    }
}
