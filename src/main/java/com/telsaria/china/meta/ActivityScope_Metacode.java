/*
 * Connects ActivityScope to Jeta's observer and injection machinery. applyObservers subscribes the
 * scope's onActivityLifecycleEvent to the lifecycle subject of whichever activity class toClass
 * names. It returns a handler that holds that registration. A static weak map gives each
 * ActivityScope a single Observers list for its CloseEvent, and applyObservable stores that list
 * in the scope's observers field. getMetaScope wraps the scope in a MetaScopeImpl, which builds
 * each producer on first use and looks producers up by the requested type.
 */
package com.telsaria.china.meta;

import android.view.LayoutInflater;

import com.telsaria.china.ui.activities.ChinaActionBarActivity;
import com.telsaria.china.ui.activities.ChinaActionBarActivity_Metacode;
import com.telsaria.china.ui.activities.ChinaActivityDelegator;
import com.telsaria.china.ui.activities.ChinaActivityDelegator_Metacode;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.china.ui.activities.ChinaFragmentActivity_Metacode;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;
import com.telsaria.china.ui.base.ChinaActivity;
import com.telsaria.china.ui.base.ChinaActivity_Metacode;
import com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator;
import com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator_Metacode;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.DialogManager_Metacode;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator_Metacode;

import java.util.Map;
import java.util.WeakHashMap;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeMetacode;
import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.ObservableMetacode;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.ObserverMetacode;
import org.brooth.jeta.observer.Observers;

public class ActivityScope_Metacode implements Metacode<ActivityScope>, ObserverMetacode<ActivityScope>, ObservableMetacode<ActivityScope>, MetaScopeMetacode<ActivityScope> {

    @Override
    public ObserverHandler applyObservers(final ActivityScope master, Object object, Class toClass) {
        ObserverHandler observerHandler = new ObserverHandler();
        // The match is by exact class identity, so a subclass passed as toClass matches no branch
        // and the handler comes back empty. The three class objects are distinct, so at most one
        // branch runs.
        if (ChinaActionBarActivity.class == toClass) {
            final ChinaActionBarActivity _object = (ChinaActionBarActivity) object;
            EventObserver<ActivityLifecycleEvent> observer = new EventObserver<ActivityLifecycleEvent>() {
                @Override
                public void onEvent(ActivityLifecycleEvent event) {
                    master.onActivityLifecycleEvent(event);
                }
            };
            // register returns a handle, which the handler stores under the subject class and
            // event class. Calling unregisterAll on the handler later removes this observer from
            // the activity's lifecycle observers.
            observerHandler.add(ChinaActionBarActivity.class, ActivityLifecycleEvent.class, ChinaActionBarActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers(_object).register(observer));
        }
        if (ChinaActivity.class == toClass) {
            final ChinaActivity _object = (ChinaActivity) object;
            EventObserver<ActivityLifecycleEvent> observer = new EventObserver<ActivityLifecycleEvent>() {
                @Override
                public void onEvent(ActivityLifecycleEvent event) {
                    master.onActivityLifecycleEvent(event);
                }
            };
            observerHandler.add(ChinaActivity.class, ActivityLifecycleEvent.class, ChinaActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers(_object).register(observer));
        }
        if (ChinaFragmentActivity.class == toClass) {
            final ChinaFragmentActivity _object = (ChinaFragmentActivity) object;
            EventObserver<ActivityLifecycleEvent> observer = new EventObserver<ActivityLifecycleEvent>() {
                @Override
                public void onEvent(ActivityLifecycleEvent event) {
                    master.onActivityLifecycleEvent(event);
                }
            };
            observerHandler.add(ChinaFragmentActivity.class, ActivityLifecycleEvent.class, ChinaFragmentActivity_Metacode.getComTelsariaChinaUiBaseActivityLifecycleEventObservers(_object).register(observer));
        }
        return observerHandler;
    }

    /**
     * The WeakHashMap holds each scope weakly, so its CloseEvent list can be dropped once the
     * scope is no longer referenced elsewhere. The map is shared by all ActivityScope instances.
     */
    private static Map<ActivityScope, Observers<ActivityScope.CloseEvent>> observers = new WeakHashMap<ActivityScope, Observers<ActivityScope.CloseEvent>>();
    private static final Object observers_MONITOR = new Object();

    public static Observers<ActivityScope.CloseEvent> getComTelsariaChinaMetaActivityScopeCloseEventObservers(ActivityScope object) {
        // The first lookup runs without the lock. On a miss, the code locks and looks again before
        // creating a list. Example: threads A and B both miss for the same scope. A creates and
        // stores a list, and B's second lookup inside the lock finds A's list, so both get the
        // same Observers.
        Observers<ActivityScope.CloseEvent> result = observers.get(object);
        if (result == null) {
            synchronized (observers_MONITOR) {
                result = observers.get(object);
                if (result == null) {
                    result = new Observers<ActivityScope.CloseEvent>();
                    observers.put(object, result);
                }
            }
        }
        return result;
    }

    @Override
    public void applyObservable(ActivityScope master) {
        // After this call, anything the scope notifies through its observers field reaches the
        // same list that other code gets from the static getter for this scope.
        master.observers = getComTelsariaChinaMetaActivityScopeCloseEventObservers(master);
    }

    @Override
    public MetaScope<ActivityScope> getMetaScope(ActivityScope masterScope) {
        return new MetaScopeImpl<ActivityScope>(masterScope);
    }

    public Class<ActivityScope> getMasterClass() {
        return ActivityScope.class;
    }

    /**
     * Holds one ActivityScope. Each accessor creates its producer the first time it is called and
     * returns that same producer afterwards for this MetaScopeImpl. Each producer is built with
     * getScope(), so it is bound to this scope.
     */
    public static class MetaScopeImpl<S extends ActivityScope> implements MetaScope<S> {
        private final S scope;

        public MetaScopeImpl(S scope) {
            this.scope = scope;
        }
        /**
         * Stays null until the first accessor call. After that it holds the LayoutInflater
         * producer for the lifetime of this MetaScopeImpl.
         */
        private android_view_LayoutInflater_MetaProducer entity0;

        public android_view_LayoutInflater_MetaProducer android_view_LayoutInflater_ActivityScope_MetaProducer() {
            if (entity0 == null) {
                // The lock is the producer interface's class object, so creation of this producer
                // type is serialised across every MetaScopeImpl instance, not just this one.
                synchronized (android_view_LayoutInflater_MetaProducer.class) {
                    if (entity0 == null) {
                        // Unlike the other four producers, this one comes from a provider class's
                        // metacode rather than from the metacode of the injected type.
                        entity0 = new ActivityScopeProviders_LayoutInflaterProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity0;
        }

        private com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer entity1;

        public com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer() {
            if (entity1 == null) {
                synchronized (com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer.class) {
                    if (entity1 == null) {
                        entity1 = new ChinaFragmentDelegator_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity1;
        }

        private com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer entity2;

        public com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer() {
            if (entity2 == null) {
                synchronized (com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer.class) {
                    if (entity2 == null) {
                        entity2 = new ChinaActivityDelegator_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity2;
        }

        private com_telsaria_china_ui_dialogs_DialogManager_MetaProducer entity3;

        public com_telsaria_china_ui_dialogs_DialogManager_MetaProducer com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer() {
            if (entity3 == null) {
                synchronized (com_telsaria_china_ui_dialogs_DialogManager_MetaProducer.class) {
                    if (entity3 == null) {
                        entity3 = new DialogManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity3;
        }

        private com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer entity4;

        public com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_ActivityScope_MetaProducer() {
            if (entity4 == null) {
                synchronized (com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer.class) {
                    if (entity4 == null) {
                        entity4 = new ChinaDialogFragmentDelegator_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity4;
        }

        /**
         * Maps an exact class to its accessor. Each unchecked cast is sound because every branch
         * returns the producer for exactly the class it tested.
         */
        @SuppressWarnings("unchecked")
        @Override
        public <E> MetaProducer<? extends E> getMetaProducer(Class<E> clazz) {
            if (clazz == LayoutInflater.class) {
                return (MetaProducer<? extends E>) android_view_LayoutInflater_ActivityScope_MetaProducer();
            }
            if (clazz == ChinaFragmentDelegator.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer();
            }
            if (clazz == ChinaActivityDelegator.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer();
            }
            if (clazz == DialogManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer();
            }
            if (clazz == ChinaDialogFragmentDelegator.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_ActivityScope_MetaProducer();
            }
            // Any other class, including a subclass of one of the five types, gets null.
            return null;
        }

        @Override
        public S getScope() {
            return scope;
        }

        @Override
        public boolean isAssignable(Class clazz) {
            // Only ActivityScope itself matches. A request for ChinaAppScope therefore returns
            // false, and injectors that check for that scope skip this one.
            return clazz == ActivityScope.class;
        }
    }

    /**
     * Five producer interfaces follow, one per injectable type, each narrowing getInstance to that
     * type. Their implementations come from the MetaProducerImpl classes created above.
     */
    public interface android_view_LayoutInflater_MetaProducer extends MetaProducer<LayoutInflater> {

        LayoutInflater getInstance();
        Class getEntityClass();

        boolean isImplemented();

    }

    public interface com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer extends MetaProducer<ChinaFragmentDelegator> {

        ChinaFragmentDelegator getInstance();
        Class getEntityClass();

        boolean isImplemented();

    }

    public interface com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer extends MetaProducer<ChinaActivityDelegator> {

        ChinaActivityDelegator getInstance();
        Class getEntityClass();

        boolean isImplemented();

    }

    public interface com_telsaria_china_ui_dialogs_DialogManager_MetaProducer extends MetaProducer<DialogManager> {

        DialogManager getInstance();
        Class getEntityClass();

        boolean isImplemented();

    }

    public interface com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer extends MetaProducer<ChinaDialogFragmentDelegator> {

        ChinaDialogFragmentDelegator getInstance();
        Class getEntityClass();

        boolean isImplemented();

    }

}
