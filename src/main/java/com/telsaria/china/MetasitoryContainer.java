/*
 * Builds the lookup table that maps application classes to a Context. Each Context holds the class
 * itself, a factory for that class's companion _Metacode object, and the annotation types recorded
 * for it. get() fills a fresh IdentityHashMap with one entry per class and returns it, so nothing
 * is shared between calls and each call allocates the whole table again. Each factory is an
 * anonymous Provider that constructs a new metacode instance every time it is asked, so metacode
 * objects appear only on demand. In every entry the key and the Context's first argument are the
 * same class literal, and no key is repeated, so no entry replaces another.
 */
package com.telsaria.china;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.ActionExecutor_Metacode;
import com.telsaria.china.actions.Action_Metacode;
import com.telsaria.china.actions.map.GetMapRouteAction;
import com.telsaria.china.actions.map.GetMapRouteAction_Metacode;
import com.telsaria.china.actions.rest.RestAction;
import com.telsaria.china.actions.rest.RestAction_Metacode;
import com.telsaria.china.actions.sys.ClearDataAction;
import com.telsaria.china.actions.sys.ClearDataAction_Metacode;
import com.telsaria.china.actions.sys.DropDatabaseAction;
import com.telsaria.china.actions.sys.DropDatabaseAction_Metacode;
import com.telsaria.china.actions.sys.GatherDeviceInfoAction;
import com.telsaria.china.actions.sys.GatherDeviceInfoAction_Metacode;
import com.telsaria.china.actions.sys.GatherTrafficStatsAction;
import com.telsaria.china.actions.sys.GatherTrafficStatsAction_Metacode;
import com.telsaria.china.app.BatteryLevelBroadcastReceiver;
import com.telsaria.china.app.BatteryLevelBroadcastReceiver_Metacode;
import com.telsaria.china.app.ChinaApplication;
import com.telsaria.china.app.ChinaApplication_Metacode;
import com.telsaria.china.app.ChinaExceptionHandler;
import com.telsaria.china.app.ChinaExceptionHandler_Metacode;
import com.telsaria.china.app.ShutdownBroadcastReceiver;
import com.telsaria.china.app.ShutdownBroadcastReceiver_Metacode;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.app.TimeProvider_Metacode;
import com.telsaria.china.gcm.FcmMessageService;
import com.telsaria.china.gcm.FcmMessageService_Metacode;
import com.telsaria.china.gcm.GcmMessageType;
import com.telsaria.china.gcm.GcmMessageType_Metacode;
import com.telsaria.china.gps.CurrentPositionProvider;
import com.telsaria.china.gps.CurrentPositionProvider_Metacode;
import com.telsaria.china.gps.PositionService;
import com.telsaria.china.gps.PositionService_Metacode;
import com.telsaria.china.json.GsonJsonManager;
import com.telsaria.china.json.GsonJsonManager_Metacode;
import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScopeProviders;
import com.telsaria.china.meta.ActivityScopeProviders_LayoutInflaterProvider_Metacode;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.meta.ActivityScope_Provider_Metacode;
import com.telsaria.china.meta.ChinaAppProviders;
import com.telsaria.china.meta.ChinaAppProviders_ClientProvider_Metacode;
import com.telsaria.china.meta.ChinaAppProviders_ConverterProvider_Metacode;
import com.telsaria.china.meta.ChinaAppProviders_DbManagerScheme_Metacode;
import com.telsaria.china.meta.ChinaAppProviders_ErrorHandlerProvider_Metacode;
import com.telsaria.china.meta.ChinaAppProviders_EventBusProvider_Metacode;
import com.telsaria.china.meta.ChinaAppProviders_RequestInterceptorProvider_Metacode;
import com.telsaria.china.meta.ChinaAppProviders_RestManagerScheme_Metacode;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.meta.ChinaAppScope_ProviderImpl_Metacode;
import com.telsaria.china.meta.ChinaModule;
import com.telsaria.china.meta.ChinaModule_Metacode;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.meta.MetaHelper_Metacode;
import com.telsaria.china.meta.ScreenScope;
import com.telsaria.china.meta.ScreenScope_Metacode;
import com.telsaria.china.meta.ScreenScope_Provider_Metacode;
import com.telsaria.china.meta.SystemProviders;
import com.telsaria.china.meta.SystemProviders_ActivityManagerProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_ApplicationProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_AudioManagerProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_ConnectivityManagerProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_ContextProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_LocationManagerProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_NotificationManagerProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_ResourcesProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_SharedPreferencesProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_TelephonyManagerProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_VibratorProvider_Metacode;
import com.telsaria.china.meta.SystemProviders_WindowManagerProvider_Metacode;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.orm.DbManager_Metacode;
import com.telsaria.china.orm.RawResDbManagerProvider;
import com.telsaria.china.orm.RawResDbManagerProvider_Metacode;
import com.telsaria.china.orm.VersionedEntityProvider;
import com.telsaria.china.orm.VersionedEntityProvider_Metacode;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider_Metacode;
import com.telsaria.china.prefs.SharedPreferencesInitializer;
import com.telsaria.china.prefs.SharedPreferencesInitializer_Metacode;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor_Metacode;
import com.telsaria.china.rest.JsonManagerConverter;
import com.telsaria.china.rest.JsonManagerConverter_Metacode;
import com.telsaria.china.rest.OkHttpRestClientProvider;
import com.telsaria.china.rest.OkHttpRestClientProvider_Metacode;
import com.telsaria.china.rest.PersistentHttpCookieStore;
import com.telsaria.china.rest.PersistentHttpCookieStore_Metacode;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestManager_Metacode;
import com.telsaria.china.services.BaseIntentService;
import com.telsaria.china.services.BaseIntentService_Metacode;
import com.telsaria.china.services.BaseService;
import com.telsaria.china.services.BaseService_Metacode;
import com.telsaria.china.services.VoiceControlService;
import com.telsaria.china.services.VoiceControlService_Metacode;
import com.telsaria.china.ui.AlertManager;
import com.telsaria.china.ui.AlertManager_Metacode;
import com.telsaria.china.ui.BaseUiDelegator;
import com.telsaria.china.ui.BaseUiDelegator_Metacode;
import com.telsaria.china.ui.PressAndHoldToRunListener;
import com.telsaria.china.ui.PressAndHoldToRunListener_Metacode;
import com.telsaria.china.ui.TtsManager;
import com.telsaria.china.ui.TtsManager_Metacode;
import com.telsaria.china.ui.activities.ChinaActionBarActivity;
import com.telsaria.china.ui.activities.ChinaActionBarActivity_Metacode;
import com.telsaria.china.ui.activities.ChinaActivityDelegator;
import com.telsaria.china.ui.activities.ChinaActivityDelegator_Metacode;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.china.ui.activities.ChinaFragmentActivity_Metacode;
import com.telsaria.china.ui.activities.ChinaPreferenceActivity;
import com.telsaria.china.ui.activities.ChinaPreferenceActivity_Metacode;
import com.telsaria.china.ui.activities.PlayServicesWarningActivity;
import com.telsaria.china.ui.activities.PlayServicesWarningActivity_Metacode;
import com.telsaria.china.ui.activities.RepairActivity;
import com.telsaria.china.ui.activities.RepairActivity_Metacode;
import com.telsaria.china.ui.base.ChinaActivity;
import com.telsaria.china.ui.base.ChinaActivity_Metacode;
import com.telsaria.china.ui.base.Screen;
import com.telsaria.china.ui.base.ScreenActivity;
import com.telsaria.china.ui.base.ScreenActivity_Metacode;
import com.telsaria.china.ui.base.ScreenManager;
import com.telsaria.china.ui.base.ScreenManager_Metacode;
import com.telsaria.china.ui.base.ScreenPresenter;
import com.telsaria.china.ui.base.ScreenPresenter_Metacode;
import com.telsaria.china.ui.base.Screen_Metacode;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.BaseDialogFragment_Metacode;
import com.telsaria.china.ui.dialogs.ChinaDialogFragment;
import com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator;
import com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator_Metacode;
import com.telsaria.china.ui.dialogs.ChinaDialogFragment_Metacode;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.DialogManager_Metacode;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator;
import com.telsaria.china.ui.fragments.ChinaFragmentDelegator_Metacode;
import com.telsaria.china.ui.fragments.ChinaFragment_Metacode;
import com.telsaria.china.ui.fragments.FatalErrorHandlerFragment;
import com.telsaria.china.ui.fragments.FatalErrorHandlerFragment_Metacode;
import com.telsaria.china.ui.fragments.list.CollectionFragment;
import com.telsaria.china.ui.fragments.list.CollectionFragment_Metacode;
import com.telsaria.china.ui.fragments.map.ChinaMapFragment;
import com.telsaria.china.ui.fragments.map.ChinaMapFragment_Metacode;
import com.telsaria.china.ui.fragments.map.SearchAddressMapFragment;
import com.telsaria.china.ui.fragments.map.SearchAddressMapFragment_Metacode;
import com.telsaria.china.ui.presenters.TelephonyManager;
import com.telsaria.china.ui.presenters.TelephonyManager_Metacode;
import com.telsaria.china.utils.LocationUtils;
import com.telsaria.china.utils.LocationUtils_Metacode;
import com.telsaria.china.utils.RouteUtils;
import com.telsaria.china.utils.RouteUtils_Metacode;
import com.telsaria.china.utils.SystemUtils;
import com.telsaria.china.utils.SystemUtils_Metacode;
import com.telsaria.china.utils.Toast;
import com.telsaria.china.utils.Toast_Metacode;
import com.telsaria.china.utils.UiUtils;
import com.telsaria.china.utils.UiUtils_Metacode;

import java.util.IdentityHashMap;
import java.util.Map;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.androjeta.ui.OnClick;
import org.brooth.jeta.Provider;
import org.brooth.jeta.collector.TypeCollector;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.metasitory.MapMetasitoryContainer;
import org.brooth.jeta.observer.Observe;
import org.brooth.jeta.observer.Subject;
import org.brooth.jeta.util.Implementation;

/**
 * Implements the jeta MapMetasitoryContainer contract by handing back the class-to-Context map;
 * the class has no fields, so any two instances produce equivalent maps.
 */
public class MetasitoryContainer implements MapMetasitoryContainer {

    /**
     * The return type spells out MapMetasitoryContainer.Context, while the body writes plain
     * Context; both name the same member type, which this class inherits from the interface. The
     * bare name therefore never means android.content.Context here. Every call performs 91 puts
     * and creates 91 providers, and nothing is cached, so a caller that wants to avoid that cost
     * must keep the returned map itself.
     */
    @Override
    public Map<Class<?>, MapMetasitoryContainer.Context> get() {
        // IdentityHashMap compares keys with == and System.identityHashCode. That suits Class
        // keys, because a loaded class has a single Class object per class loader and Class does
        // not override equals. Iteration order is not insertion order, so the order of the puts
        // below carries no meaning. Only a repeated key would matter, because a later put would
        // silently replace the earlier value.
        Map<Class<?>, Context> map = new IdentityHashMap<>();
        // Every entry has the same shape: the key, a Context built from the same class literal, a
        // Provider that makes that class's metacode, and the array of annotation types recorded
        // for it. BaseDialogFragment records Retain alone.
        map.put(BaseDialogFragment.class, new Context(BaseDialogFragment.class, new Provider<BaseDialogFragment_Metacode>() {
            // The anonymous Provider uses nothing from the enclosing call, so it keeps no
            // reference to the map being built.
            @Override
            public BaseDialogFragment_Metacode get() {
                // Construction happens here and nowhere earlier, so no metacode object exists
                // until a caller invokes the provider. Two invocations yield two distinct
                // instances.
                return new BaseDialogFragment_Metacode();
            }
        }, new Class[]{Retain.class}));
        // Screen records Subject only, and the ScreenPresenter entry that follows records Observe
        // only. The two classes are separate keys with separate metacode classes.
        map.put(Screen.class, new Context(Screen.class, new Provider<Screen_Metacode>() {
            @Override
            public Screen_Metacode get() {
                return new Screen_Metacode();
            }
        }, new Class[]{Subject.class}));
        // ScreenPresenter's only recorded annotation is Observe. The Observe set here is also
        // recorded by ActivityScope, ScreenScope and DialogManager, each in its own entry.
        map.put(ScreenPresenter.class, new Context(ScreenPresenter.class, new Provider<ScreenPresenter_Metacode>() {
            @Override
            public ScreenPresenter_Metacode get() {
                return new ScreenPresenter_Metacode();
            }
        }, new Class[]{Observe.class}));
        // A nested type is keyed by its own Class object, written Outer.Inner. Its metacode class
        // joins the two names with an underscore, as in ActivityScope_Provider_Metacode.
        // ActivityScope.Provider and ActivityScope are different Class objects, so this entry and
        // the ActivityScope entry further down both stay in the map.
        map.put(ActivityScope.Provider.class, new Context(ActivityScope.Provider.class, new Provider<ActivityScope_Provider_Metacode>() {
            @Override
            public ActivityScope_Provider_Metacode get() {
                return new ActivityScope_Provider_Metacode();
            }
        }, new Class[]{Implementation.class}));
        // ScreenScope.Provider follows the same nested-key pattern and, like the previous entry,
        // records Implementation alone, separate from ScreenScope's own entry.
        map.put(ScreenScope.Provider.class, new Context(ScreenScope.Provider.class, new Provider<ScreenScope_Provider_Metacode>() {
            @Override
            public ScreenScope_Provider_Metacode get() {
                return new ScreenScope_Provider_Metacode();
            }
        }, new Class[]{Implementation.class}));
        // This is the third and last entry recorded under Implementation. Its key is the nested
        // ProviderImpl, not a nested Provider as in the two scopes above, and its metacode name
        // follows the same underscore rule.
        map.put(ChinaAppScope.ProviderImpl.class, new Context(ChinaAppScope.ProviderImpl.class, new Provider<ChinaAppScope_ProviderImpl_Metacode>() {
            @Override
            public ChinaAppScope_ProviderImpl_Metacode get() {
                return new ChinaAppScope_ProviderImpl_Metacode();
            }
        }, new Class[]{Implementation.class}));
        // ChinaModule is the only entry recorded under jeta's inject Module annotation. That
        // annotation is written fully qualified because it is not among the imports.
        map.put(ChinaModule.class, new Context(ChinaModule.class, new Provider<ChinaModule_Metacode>() {
            @Override
            public ChinaModule_Metacode get() {
                return new ChinaModule_Metacode();
            }
        }, new Class[]{org.brooth.jeta.inject.Module.class}));
        // PlayServicesWarningActivity is the only entry that records OnClick. It shares Inject and
        // FindView with the two entries that follow.
        map.put(PlayServicesWarningActivity.class, new Context(PlayServicesWarningActivity.class, new Provider<PlayServicesWarningActivity_Metacode>() {
            @Override
            public PlayServicesWarningActivity_Metacode get() {
                return new PlayServicesWarningActivity_Metacode();
            }
        }, new Class[]{OnClick.class, Inject.class, FindView.class}));
        // RepairActivity records Retain, Inject and FindView, the same three types as the
        // CollectionFragment entry below.
        map.put(RepairActivity.class, new Context(RepairActivity.class, new Provider<RepairActivity_Metacode>() {
            @Override
            public RepairActivity_Metacode get() {
                return new RepairActivity_Metacode();
            }
        }, new Class[]{Retain.class, Inject.class, FindView.class}));
        // CollectionFragment lives in the ui.fragments.list package. It is keyed by that exact
        // class, so a lookup keyed on its ChinaFragment base type reaches a different entry.
        map.put(CollectionFragment.class, new Context(CollectionFragment.class, new Provider<CollectionFragment_Metacode>() {
            @Override
            public CollectionFragment_Metacode get() {
                return new CollectionFragment_Metacode();
            }
        }, new Class[]{Retain.class, Inject.class, FindView.class}));
        // SearchAddressMapFragment records Subscribe where its neighbours record FindView. It is
        // also a separate key from ChinaMapFragment, which records Inject alone further down.
        map.put(SearchAddressMapFragment.class, new Context(SearchAddressMapFragment.class, new Provider<SearchAddressMapFragment_Metacode>() {
            @Override
            public SearchAddressMapFragment_Metacode get() {
                return new SearchAddressMapFragment_Metacode();
            }
        }, new Class[]{Retain.class, Inject.class, Subscribe.class}));
        // ScreenActivity records Retain and Inject. Five entries in this table record Retain, and
        // this is the last of them.
        map.put(ScreenActivity.class, new Context(ScreenActivity.class, new Provider<ScreenActivity_Metacode>() {
            @Override
            public ScreenActivity_Metacode get() {
                return new ScreenActivity_Metacode();
            }
        }, new Class[]{Retain.class, Inject.class}));
        // ActivityScope and ScreenScope each record three types together: Subject, Scope and
        // Observe. The ChinaAppScope entry further down records only Scope.
        map.put(ActivityScope.class, new Context(ActivityScope.class, new Provider<ActivityScope_Metacode>() {
            @Override
            public ActivityScope_Metacode get() {
                return new ActivityScope_Metacode();
            }
        }, new Class[]{Subject.class, Scope.class, Observe.class}));
        // ScreenScope's entry mirrors ActivityScope's annotation set exactly, but it has its own
        // metacode class and provider.
        map.put(ScreenScope.class, new Context(ScreenScope.class, new Provider<ScreenScope_Metacode>() {
            @Override
            public ScreenScope_Metacode get() {
                return new ScreenScope_Metacode();
            }
        }, new Class[]{Subject.class, Scope.class, Observe.class}));
        // The three activity base classes that start here each record Inject and Subject.
        map.put(ChinaFragmentActivity.class, new Context(ChinaFragmentActivity.class, new Provider<ChinaFragmentActivity_Metacode>() {
            @Override
            public ChinaFragmentActivity_Metacode get() {
                return new ChinaFragmentActivity_Metacode();
            }
        }, new Class[]{Inject.class, Subject.class}));
        // ChinaActionBarActivity repeats the Inject and Subject pair of the previous entry. It is
        // keyed by its own class, so it does not borrow the ChinaFragmentActivity entry.
        map.put(ChinaActionBarActivity.class, new Context(ChinaActionBarActivity.class, new Provider<ChinaActionBarActivity_Metacode>() {
            @Override
            public ChinaActionBarActivity_Metacode get() {
                return new ChinaActionBarActivity_Metacode();
            }
        }, new Class[]{Inject.class, Subject.class}));
        // This ChinaActivity is the ui.base type named in the imports. It records Inject and
        // Subject, unlike the ui.activities type of the same simple name registered further down,
        // which records Inject only.
        map.put(ChinaActivity.class, new Context(ChinaActivity.class, new Provider<ChinaActivity_Metacode>() {
            @Override
            public ChinaActivity_Metacode get() {
                return new ChinaActivity_Metacode();
            }
        }, new Class[]{Inject.class, Subject.class}));
        // DialogManager is the only entry that combines Producer with both Subscribe and Observe.
        map.put(DialogManager.class, new Context(DialogManager.class, new Provider<DialogManager_Metacode>() {
            @Override
            public DialogManager_Metacode get() {
                return new DialogManager_Metacode();
            }
        }, new Class[]{Producer.class, Subscribe.class, Observe.class}));
        // ChinaApplication records Inject and Subscribe. Subscribe appears in four entries in all:
        // SearchAddressMapFragment, DialogManager, this one and FatalErrorHandlerFragment.
        map.put(ChinaApplication.class, new Context(ChinaApplication.class, new Provider<ChinaApplication_Metacode>() {
            @Override
            public ChinaApplication_Metacode get() {
                return new ChinaApplication_Metacode();
            }
        }, new Class[]{Inject.class, Subscribe.class}));
        // FatalErrorHandlerFragment records Inject and Subscribe, the same pair as
        // ChinaApplication above.
        map.put(FatalErrorHandlerFragment.class, new Context(FatalErrorHandlerFragment.class, new Provider<FatalErrorHandlerFragment_Metacode>() {
            @Override
            public FatalErrorHandlerFragment_Metacode get() {
                return new FatalErrorHandlerFragment_Metacode();
            }
        }, new Class[]{Inject.class, Subscribe.class}));
        // FcmMessageService is the only entry that records TypeCollector, alongside Inject and
        // Producer.
        map.put(FcmMessageService.class, new Context(FcmMessageService.class, new Provider<FcmMessageService_Metacode>() {
            @Override
            public FcmMessageService_Metacode get() {
                return new FcmMessageService_Metacode();
            }
        }, new Class[]{TypeCollector.class, Inject.class, Producer.class}));
        // ChinaAppScope records Scope alone, with no Subject or Observe, unlike the two other
        // scope classes above.
        map.put(ChinaAppScope.class, new Context(ChinaAppScope.class, new Provider<ChinaAppScope_Metacode>() {
            @Override
            public ChinaAppScope_Metacode get() {
                return new ChinaAppScope_Metacode();
            }
        }, new Class[]{Scope.class}));
        // RouteUtils begins a run of utility classes. Those with Producer in their array record it
        // next to Inject.
        map.put(RouteUtils.class, new Context(RouteUtils.class, new Provider<RouteUtils_Metacode>() {
            @Override
            public RouteUtils_Metacode get() {
                return new RouteUtils_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // UiUtils records Inject and Producer, the same pair as RouteUtils.
        map.put(UiUtils.class, new Context(UiUtils.class, new Provider<UiUtils_Metacode>() {
            @Override
            public UiUtils_Metacode get() {
                return new UiUtils_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // SystemUtils records Inject alone, without the Producer that its neighbouring utility
        // entries carry.
        map.put(SystemUtils.class, new Context(SystemUtils.class, new Provider<SystemUtils_Metacode>() {
            @Override
            public SystemUtils_Metacode get() {
                return new SystemUtils_Metacode();
            }
        }, new Class[]{Inject.class}));
        // The simple name Toast resolves to the imported com.telsaria.china.utils.Toast, so this
        // key is that class and not android.widget.Toast. Java rejects two single-type imports
        // with the same simple name, so importing the Android class as well would break
        // compilation.
        map.put(Toast.class, new Context(Toast.class, new Provider<Toast_Metacode>() {
            @Override
            public Toast_Metacode get() {
                return new Toast_Metacode();
            }
        }, new Class[]{Inject.class}));
        // LocationUtils records Inject and Producer. It is a different key from
        // CurrentPositionProvider further down, even though both sit near location code.
        map.put(LocationUtils.class, new Context(LocationUtils.class, new Provider<LocationUtils_Metacode>() {
            @Override
            public LocationUtils_Metacode get() {
                return new LocationUtils_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // ChinaOkHttpClientInterceptor records Inject and Producer. The
        // ChinaAppProviders.RequestInterceptorProvider entry further down is a separate key that
        // records Producer alone.
        map.put(ChinaOkHttpClientInterceptor.class, new Context(ChinaOkHttpClientInterceptor.class, new Provider<ChinaOkHttpClientInterceptor_Metacode>() {
            @Override
            public ChinaOkHttpClientInterceptor_Metacode get() {
                return new ChinaOkHttpClientInterceptor_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // OkHttpRestClientProvider records Inject only. It is distinct from the nested
        // ChinaAppProviders.ClientProvider key registered later.
        map.put(OkHttpRestClientProvider.class, new Context(OkHttpRestClientProvider.class, new Provider<OkHttpRestClientProvider_Metacode>() {
            @Override
            public OkHttpRestClientProvider_Metacode get() {
                return new OkHttpRestClientProvider_Metacode();
            }
        }, new Class[]{Inject.class}));
        // JsonManagerConverter records Inject only. It is not the same key as
        // ChinaAppProviders.ConverterProvider, which records Producer alone.
        map.put(JsonManagerConverter.class, new Context(JsonManagerConverter.class, new Provider<JsonManagerConverter_Metacode>() {
            @Override
            public JsonManagerConverter_Metacode get() {
                return new JsonManagerConverter_Metacode();
            }
        }, new Class[]{Inject.class}));
        // RestManager is keyed separately from ChinaAppProviders.RestManagerScheme. The two record
        // different annotation types, Inject here and Producer there.
        map.put(RestManager.class, new Context(RestManager.class, new Provider<RestManager_Metacode>() {
            @Override
            public RestManager_Metacode get() {
                return new RestManager_Metacode();
            }
        }, new Class[]{Inject.class}));
        // PersistentHttpCookieStore records Inject only and has its own metacode class like every
        // other entry.
        map.put(PersistentHttpCookieStore.class, new Context(PersistentHttpCookieStore.class, new Provider<PersistentHttpCookieStore_Metacode>() {
            @Override
            public PersistentHttpCookieStore_Metacode get() {
                return new PersistentHttpCookieStore_Metacode();
            }
        }, new Class[]{Inject.class}));
        // ShutdownBroadcastReceiver records Inject only, and so does the
        // BatteryLevelBroadcastReceiver entry that follows.
        map.put(ShutdownBroadcastReceiver.class, new Context(ShutdownBroadcastReceiver.class, new Provider<ShutdownBroadcastReceiver_Metacode>() {
            @Override
            public ShutdownBroadcastReceiver_Metacode get() {
                return new ShutdownBroadcastReceiver_Metacode();
            }
        }, new Class[]{Inject.class}));
        // Each receiver is keyed by its own class. A lookup keyed on one receiver never yields the
        // other's Context.
        map.put(BatteryLevelBroadcastReceiver.class, new Context(BatteryLevelBroadcastReceiver.class, new Provider<BatteryLevelBroadcastReceiver_Metacode>() {
            @Override
            public BatteryLevelBroadcastReceiver_Metacode get() {
                return new BatteryLevelBroadcastReceiver_Metacode();
            }
        }, new Class[]{Inject.class}));
        // TimeProvider records Inject and Producer.
        map.put(TimeProvider.class, new Context(TimeProvider.class, new Provider<TimeProvider_Metacode>() {
            @Override
            public TimeProvider_Metacode get() {
                return new TimeProvider_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // ChinaExceptionHandler records Inject only.
        map.put(ChinaExceptionHandler.class, new Context(ChinaExceptionHandler.class, new Provider<ChinaExceptionHandler_Metacode>() {
            @Override
            public ChinaExceptionHandler_Metacode get() {
                return new ChinaExceptionHandler_Metacode();
            }
        }, new Class[]{Inject.class}));
        // Lookup is by exact Class identity, so the entry for Action does not answer a lookup
        // keyed on RestAction or on any other action class. Each needs and has its own key.
        map.put(Action.class, new Context(Action.class, new Provider<Action_Metacode>() {
            @Override
            public Action_Metacode get() {
                return new Action_Metacode();
            }
        }, new Class[]{Inject.class}));
        // RestAction records Inject only, the same set as Action, but through a separate
        // RestAction_Metacode.
        map.put(RestAction.class, new Context(RestAction.class, new Provider<RestAction_Metacode>() {
            @Override
            public RestAction_Metacode get() {
                return new RestAction_Metacode();
            }
        }, new Class[]{Inject.class}));
        // ActionExecutor records Producer next to Inject, unlike the individual actions around it,
        // which record Inject alone.
        map.put(ActionExecutor.class, new Context(ActionExecutor.class, new Provider<ActionExecutor_Metacode>() {
            @Override
            public ActionExecutor_Metacode get() {
                return new ActionExecutor_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // The four sys actions that start here each record Inject only.
        map.put(GatherTrafficStatsAction.class, new Context(GatherTrafficStatsAction.class, new Provider<GatherTrafficStatsAction_Metacode>() {
            @Override
            public GatherTrafficStatsAction_Metacode get() {
                return new GatherTrafficStatsAction_Metacode();
            }
        }, new Class[]{Inject.class}));
        // GatherDeviceInfoAction records Inject only and has its own metacode class.
        map.put(GatherDeviceInfoAction.class, new Context(GatherDeviceInfoAction.class, new Provider<GatherDeviceInfoAction_Metacode>() {
            @Override
            public GatherDeviceInfoAction_Metacode get() {
                return new GatherDeviceInfoAction_Metacode();
            }
        }, new Class[]{Inject.class}));
        // ClearDataAction records Inject only.
        map.put(ClearDataAction.class, new Context(ClearDataAction.class, new Provider<ClearDataAction_Metacode>() {
            @Override
            public ClearDataAction_Metacode get() {
                return new ClearDataAction_Metacode();
            }
        }, new Class[]{Inject.class}));
        // DropDatabaseAction is keyed separately from DbManager further down, and both record
        // Inject only.
        map.put(DropDatabaseAction.class, new Context(DropDatabaseAction.class, new Provider<DropDatabaseAction_Metacode>() {
            @Override
            public DropDatabaseAction_Metacode get() {
                return new DropDatabaseAction_Metacode();
            }
        }, new Class[]{Inject.class}));
        // MetaHelper records Inject only, although it sits in the meta package beside the scope
        // and provider classes.
        map.put(MetaHelper.class, new Context(MetaHelper.class, new Provider<MetaHelper_Metacode>() {
            @Override
            public MetaHelper_Metacode get() {
                return new MetaHelper_Metacode();
            }
        }, new Class[]{Inject.class}));
        // BaseService and BaseIntentService are separate keys. A subclass such as
        // VoiceControlService therefore has its own entry and does not fall back to either base.
        map.put(BaseService.class, new Context(BaseService.class, new Provider<BaseService_Metacode>() {
            @Override
            public BaseService_Metacode get() {
                return new BaseService_Metacode();
            }
        }, new Class[]{Inject.class}));
        // BaseIntentService records Inject only.
        map.put(BaseIntentService.class, new Context(BaseIntentService.class, new Provider<BaseIntentService_Metacode>() {
            @Override
            public BaseIntentService_Metacode get() {
                return new BaseIntentService_Metacode();
            }
        }, new Class[]{Inject.class}));
        // VoiceControlService records Inject only.
        map.put(VoiceControlService.class, new Context(VoiceControlService.class, new Provider<VoiceControlService_Metacode>() {
            @Override
            public VoiceControlService_Metacode get() {
                return new VoiceControlService_Metacode();
            }
        }, new Class[]{Inject.class}));
        // PositionService records Inject only. It is a separate key from CurrentPositionProvider,
        // which records Producer alone further down.
        map.put(PositionService.class, new Context(PositionService.class, new Provider<PositionService_Metacode>() {
            @Override
            public PositionService_Metacode get() {
                return new PositionService_Metacode();
            }
        }, new Class[]{Inject.class}));
        // ChinaPreferenceActivity records Inject only. It is the last entry before the fully
        // qualified ui.activities ChinaActivity.
        map.put(ChinaPreferenceActivity.class, new Context(ChinaPreferenceActivity.class, new Provider<ChinaPreferenceActivity_Metacode>() {
            @Override
            public ChinaPreferenceActivity_Metacode get() {
                return new ChinaPreferenceActivity_Metacode();
            }
        }, new Class[]{Inject.class}));
        // Fully qualified because the simple name ChinaActivity already refers to the imported
        // com.telsaria.china.ui.base.ChinaActivity, which has its own entry above. These are two
        // different Class objects, so they are two separate keys with two separate metacode
        // classes. Any change to the imports has to keep both names resolving to the right class.
        // Otherwise one entry would overwrite the other.
        map.put(com.telsaria.china.ui.activities.ChinaActivity.class, new Context(com.telsaria.china.ui.activities.ChinaActivity.class, new Provider<com.telsaria.china.ui.activities.ChinaActivity_Metacode>() {
            @Override
            public com.telsaria.china.ui.activities.ChinaActivity_Metacode get() {
                // Both the provider's return type and the constructed class name the ui.activities
                // metacode. This entry's factory therefore never produces the ui.base
                // ChinaActivity_Metacode registered earlier.
                return new com.telsaria.china.ui.activities.ChinaActivity_Metacode();
            }
        }, new Class[]{Inject.class}));
        // ChinaFragment records Inject only. FatalErrorHandlerFragment, CollectionFragment and the
        // map fragments each have their own key instead of relying on this one.
        map.put(ChinaFragment.class, new Context(ChinaFragment.class, new Provider<ChinaFragment_Metacode>() {
            @Override
            public ChinaFragment_Metacode get() {
                return new ChinaFragment_Metacode();
            }
        }, new Class[]{Inject.class}));
        // ChinaMapFragment records Inject only, which is fewer types than SearchAddressMapFragment
        // records above.
        map.put(ChinaMapFragment.class, new Context(ChinaMapFragment.class, new Provider<ChinaMapFragment_Metacode>() {
            @Override
            public ChinaMapFragment_Metacode get() {
                return new ChinaMapFragment_Metacode();
            }
        }, new Class[]{Inject.class}));
        // The simple name TelephonyManager resolves to the imported
        // com.telsaria.china.ui.presenters.TelephonyManager, not
        // android.telephony.TelephonyManager. It is a different key from
        // SystemProviders.TelephonyManagerProvider further down and records Inject and Producer.
        map.put(TelephonyManager.class, new Context(TelephonyManager.class, new Provider<TelephonyManager_Metacode>() {
            @Override
            public TelephonyManager_Metacode get() {
                return new TelephonyManager_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // ChinaDialogFragment and ChinaDialogFragmentDelegator are distinct keys. This one records
        // Inject, while the delegator records Producer alone.
        map.put(ChinaDialogFragment.class, new Context(ChinaDialogFragment.class, new Provider<ChinaDialogFragment_Metacode>() {
            @Override
            public ChinaDialogFragment_Metacode get() {
                return new ChinaDialogFragment_Metacode();
            }
        }, new Class[]{Inject.class}));
        // PressAndHoldToRunListener records Inject only.
        map.put(PressAndHoldToRunListener.class, new Context(PressAndHoldToRunListener.class, new Provider<PressAndHoldToRunListener_Metacode>() {
            @Override
            public PressAndHoldToRunListener_Metacode get() {
                return new PressAndHoldToRunListener_Metacode();
            }
        }, new Class[]{Inject.class}));
        // AlertManager records Inject and Producer.
        map.put(AlertManager.class, new Context(AlertManager.class, new Provider<AlertManager_Metacode>() {
            @Override
            public AlertManager_Metacode get() {
                return new AlertManager_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // BaseUiDelegator records Inject only. The activity, fragment and dialog delegators
        // further down each record Producer alone.
        map.put(BaseUiDelegator.class, new Context(BaseUiDelegator.class, new Provider<BaseUiDelegator_Metacode>() {
            @Override
            public BaseUiDelegator_Metacode get() {
                return new BaseUiDelegator_Metacode();
            }
        }, new Class[]{Inject.class}));
        // TtsManager records Inject and Producer.
        map.put(TtsManager.class, new Context(TtsManager.class, new Provider<TtsManager_Metacode>() {
            @Override
            public TtsManager_Metacode get() {
                return new TtsManager_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // DbManager records Inject. ChinaAppProviders.DbManagerScheme is a separate key that
        // records Producer alone.
        map.put(DbManager.class, new Context(DbManager.class, new Provider<DbManager_Metacode>() {
            @Override
            public DbManager_Metacode get() {
                return new DbManager_Metacode();
            }
        }, new Class[]{Inject.class}));
        // RawResDbManagerProvider records Inject only.
        map.put(RawResDbManagerProvider.class, new Context(RawResDbManagerProvider.class, new Provider<RawResDbManagerProvider_Metacode>() {
            @Override
            public RawResDbManagerProvider_Metacode get() {
                return new RawResDbManagerProvider_Metacode();
            }
        }, new Class[]{Inject.class}));
        // VersionedEntityProvider records Inject only.
        map.put(VersionedEntityProvider.class, new Context(VersionedEntityProvider.class, new Provider<VersionedEntityProvider_Metacode>() {
            @Override
            public VersionedEntityProvider_Metacode get() {
                return new VersionedEntityProvider_Metacode();
            }
        }, new Class[]{Inject.class}));
        // EncryptedSharedPreferencesProvider records Inject and Producer. It is separate from
        // SystemProviders.SharedPreferencesProvider further down.
        map.put(EncryptedSharedPreferencesProvider.class, new Context(EncryptedSharedPreferencesProvider.class, new Provider<EncryptedSharedPreferencesProvider_Metacode>() {
            @Override
            public EncryptedSharedPreferencesProvider_Metacode get() {
                return new EncryptedSharedPreferencesProvider_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // SharedPreferencesInitializer records Inject and Producer.
        map.put(SharedPreferencesInitializer.class, new Context(SharedPreferencesInitializer.class, new Provider<SharedPreferencesInitializer_Metacode>() {
            @Override
            public SharedPreferencesInitializer_Metacode get() {
                return new SharedPreferencesInitializer_Metacode();
            }
        }, new Class[]{Inject.class, Producer.class}));
        // From this entry to the end of the map, every entry records Producer and nothing else.
        map.put(GetMapRouteAction.class, new Context(GetMapRouteAction.class, new Provider<GetMapRouteAction_Metacode>() {
            @Override
            public GetMapRouteAction_Metacode get() {
                return new GetMapRouteAction_Metacode();
            }
        }, new Class[]{Producer.class}));
        // GcmMessageType records Producer alone. It is a separate key from FcmMessageService,
        // which records three types.
        map.put(GcmMessageType.class, new Context(GcmMessageType.class, new Provider<GcmMessageType_Metacode>() {
            @Override
            public GcmMessageType_Metacode get() {
                return new GcmMessageType_Metacode();
            }
        }, new Class[]{Producer.class}));
        // The outer ActivityScopeProviders class is imported only so that this nested class can be
        // named. It has no entry of its own, so a lookup keyed on the outer class gets null from
        // the map.
        map.put(ActivityScopeProviders.LayoutInflaterProvider.class, new Context(ActivityScopeProviders.LayoutInflaterProvider.class, new Provider<ActivityScopeProviders_LayoutInflaterProvider_Metacode>() {
            @Override
            public ActivityScopeProviders_LayoutInflaterProvider_Metacode get() {
                return new ActivityScopeProviders_LayoutInflaterProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // The seven ChinaAppProviders entries that start here are all nested classes, each with
        // its own metacode named Outer_Inner_Metacode. The outer ChinaAppProviders is not a key.
        map.put(ChinaAppProviders.EventBusProvider.class, new Context(ChinaAppProviders.EventBusProvider.class, new Provider<ChinaAppProviders_EventBusProvider_Metacode>() {
            @Override
            public ChinaAppProviders_EventBusProvider_Metacode get() {
                return new ChinaAppProviders_EventBusProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // DbManagerScheme is the second of the seven nested ChinaAppProviders keys.
        map.put(ChinaAppProviders.DbManagerScheme.class, new Context(ChinaAppProviders.DbManagerScheme.class, new Provider<ChinaAppProviders_DbManagerScheme_Metacode>() {
            @Override
            public ChinaAppProviders_DbManagerScheme_Metacode get() {
                return new ChinaAppProviders_DbManagerScheme_Metacode();
            }
        }, new Class[]{Producer.class}));
        // RestManagerScheme is keyed apart from RestManager above, and each resolves to its own
        // metacode class.
        map.put(ChinaAppProviders.RestManagerScheme.class, new Context(ChinaAppProviders.RestManagerScheme.class, new Provider<ChinaAppProviders_RestManagerScheme_Metacode>() {
            @Override
            public ChinaAppProviders_RestManagerScheme_Metacode get() {
                return new ChinaAppProviders_RestManagerScheme_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ConverterProvider is the nested ChinaAppProviders key. The top-level
        // JsonManagerConverter keeps its own entry.
        map.put(ChinaAppProviders.ConverterProvider.class, new Context(ChinaAppProviders.ConverterProvider.class, new Provider<ChinaAppProviders_ConverterProvider_Metacode>() {
            @Override
            public ChinaAppProviders_ConverterProvider_Metacode get() {
                return new ChinaAppProviders_ConverterProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // RequestInterceptorProvider is a nested ChinaAppProviders key, separate from the
        // ChinaOkHttpClientInterceptor entry.
        map.put(ChinaAppProviders.RequestInterceptorProvider.class, new Context(ChinaAppProviders.RequestInterceptorProvider.class, new Provider<ChinaAppProviders_RequestInterceptorProvider_Metacode>() {
            @Override
            public ChinaAppProviders_RequestInterceptorProvider_Metacode get() {
                return new ChinaAppProviders_RequestInterceptorProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ClientProvider is the nested ChinaAppProviders key, distinct from
        // OkHttpRestClientProvider.
        map.put(ChinaAppProviders.ClientProvider.class, new Context(ChinaAppProviders.ClientProvider.class, new Provider<ChinaAppProviders_ClientProvider_Metacode>() {
            @Override
            public ChinaAppProviders_ClientProvider_Metacode get() {
                return new ChinaAppProviders_ClientProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ErrorHandlerProvider is the seventh and last nested ChinaAppProviders entry.
        map.put(ChinaAppProviders.ErrorHandlerProvider.class, new Context(ChinaAppProviders.ErrorHandlerProvider.class, new Provider<ChinaAppProviders_ErrorHandlerProvider_Metacode>() {
            @Override
            public ChinaAppProviders_ErrorHandlerProvider_Metacode get() {
                return new ChinaAppProviders_ErrorHandlerProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // The twelve SystemProviders entries that start here are nested classes, each recording
        // Producer alone. The outer SystemProviders has no key.
        map.put(SystemProviders.ApplicationProvider.class, new Context(SystemProviders.ApplicationProvider.class, new Provider<SystemProviders_ApplicationProvider_Metacode>() {
            @Override
            public SystemProviders_ApplicationProvider_Metacode get() {
                return new SystemProviders_ApplicationProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ContextProvider is a nested SystemProviders class. The Context constructed in every put
        // is the metasitory Context type, not what this provider deals with.
        map.put(SystemProviders.ContextProvider.class, new Context(SystemProviders.ContextProvider.class, new Provider<SystemProviders_ContextProvider_Metacode>() {
            @Override
            public SystemProviders_ContextProvider_Metacode get() {
                return new SystemProviders_ContextProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // SharedPreferencesProvider is the nested SystemProviders key, separate from
        // EncryptedSharedPreferencesProvider.
        map.put(SystemProviders.SharedPreferencesProvider.class, new Context(SystemProviders.SharedPreferencesProvider.class, new Provider<SystemProviders_SharedPreferencesProvider_Metacode>() {
            @Override
            public SystemProviders_SharedPreferencesProvider_Metacode get() {
                return new SystemProviders_SharedPreferencesProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ResourcesProvider is a nested SystemProviders key.
        map.put(SystemProviders.ResourcesProvider.class, new Context(SystemProviders.ResourcesProvider.class, new Provider<SystemProviders_ResourcesProvider_Metacode>() {
            @Override
            public SystemProviders_ResourcesProvider_Metacode get() {
                return new SystemProviders_ResourcesProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // AudioManagerProvider is a nested SystemProviders key.
        map.put(SystemProviders.AudioManagerProvider.class, new Context(SystemProviders.AudioManagerProvider.class, new Provider<SystemProviders_AudioManagerProvider_Metacode>() {
            @Override
            public SystemProviders_AudioManagerProvider_Metacode get() {
                return new SystemProviders_AudioManagerProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // LocationManagerProvider is a nested SystemProviders key.
        map.put(SystemProviders.LocationManagerProvider.class, new Context(SystemProviders.LocationManagerProvider.class, new Provider<SystemProviders_LocationManagerProvider_Metacode>() {
            @Override
            public SystemProviders_LocationManagerProvider_Metacode get() {
                return new SystemProviders_LocationManagerProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // VibratorProvider is a nested SystemProviders key.
        map.put(SystemProviders.VibratorProvider.class, new Context(SystemProviders.VibratorProvider.class, new Provider<SystemProviders_VibratorProvider_Metacode>() {
            @Override
            public SystemProviders_VibratorProvider_Metacode get() {
                return new SystemProviders_VibratorProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // TelephonyManagerProvider is a nested SystemProviders key, not the presenters
        // TelephonyManager registered above.
        map.put(SystemProviders.TelephonyManagerProvider.class, new Context(SystemProviders.TelephonyManagerProvider.class, new Provider<SystemProviders_TelephonyManagerProvider_Metacode>() {
            @Override
            public SystemProviders_TelephonyManagerProvider_Metacode get() {
                return new SystemProviders_TelephonyManagerProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ActivityManagerProvider is a nested SystemProviders key.
        map.put(SystemProviders.ActivityManagerProvider.class, new Context(SystemProviders.ActivityManagerProvider.class, new Provider<SystemProviders_ActivityManagerProvider_Metacode>() {
            @Override
            public SystemProviders_ActivityManagerProvider_Metacode get() {
                return new SystemProviders_ActivityManagerProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ConnectivityManagerProvider is a nested SystemProviders key.
        map.put(SystemProviders.ConnectivityManagerProvider.class, new Context(SystemProviders.ConnectivityManagerProvider.class, new Provider<SystemProviders_ConnectivityManagerProvider_Metacode>() {
            @Override
            public SystemProviders_ConnectivityManagerProvider_Metacode get() {
                return new SystemProviders_ConnectivityManagerProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // NotificationManagerProvider is a nested SystemProviders key.
        map.put(SystemProviders.NotificationManagerProvider.class, new Context(SystemProviders.NotificationManagerProvider.class, new Provider<SystemProviders_NotificationManagerProvider_Metacode>() {
            @Override
            public SystemProviders_NotificationManagerProvider_Metacode get() {
                return new SystemProviders_NotificationManagerProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // WindowManagerProvider is the twelfth and last SystemProviders entry.
        map.put(SystemProviders.WindowManagerProvider.class, new Context(SystemProviders.WindowManagerProvider.class, new Provider<SystemProviders_WindowManagerProvider_Metacode>() {
            @Override
            public SystemProviders_WindowManagerProvider_Metacode get() {
                return new SystemProviders_WindowManagerProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // CurrentPositionProvider records Producer alone.
        map.put(CurrentPositionProvider.class, new Context(CurrentPositionProvider.class, new Provider<CurrentPositionProvider_Metacode>() {
            @Override
            public CurrentPositionProvider_Metacode get() {
                return new CurrentPositionProvider_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ChinaActivityDelegator records Producer alone. The ChinaFragmentDelegator and
        // ChinaDialogFragmentDelegator entries below record the same.
        map.put(ChinaActivityDelegator.class, new Context(ChinaActivityDelegator.class, new Provider<ChinaActivityDelegator_Metacode>() {
            @Override
            public ChinaActivityDelegator_Metacode get() {
                return new ChinaActivityDelegator_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ChinaFragmentDelegator records Producer alone.
        map.put(ChinaFragmentDelegator.class, new Context(ChinaFragmentDelegator.class, new Provider<ChinaFragmentDelegator_Metacode>() {
            @Override
            public ChinaFragmentDelegator_Metacode get() {
                return new ChinaFragmentDelegator_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ScreenManager records Producer alone, unlike Screen, ScreenPresenter and ScreenActivity,
        // which record other types.
        map.put(ScreenManager.class, new Context(ScreenManager.class, new Provider<ScreenManager_Metacode>() {
            @Override
            public ScreenManager_Metacode get() {
                return new ScreenManager_Metacode();
            }
        }, new Class[]{Producer.class}));
        // ChinaDialogFragmentDelegator records Producer alone.
        map.put(ChinaDialogFragmentDelegator.class, new Context(ChinaDialogFragmentDelegator.class, new Provider<ChinaDialogFragmentDelegator_Metacode>() {
            @Override
            public ChinaDialogFragmentDelegator_Metacode get() {
                return new ChinaDialogFragmentDelegator_Metacode();
            }
        }, new Class[]{Producer.class}));
        // GsonJsonManager is the last put. A new entry can be added anywhere in this method,
        // because the map's iteration order does not follow the order of the puts.
        map.put(GsonJsonManager.class, new Context(GsonJsonManager.class, new Provider<GsonJsonManager_Metacode>() {
            @Override
            public GsonJsonManager_Metacode get() {
                return new GsonJsonManager_Metacode();
            }
        }, new Class[]{Producer.class}));
        // The caller receives a mutable map. Changing it has no effect on later calls, because
        // each call builds a new one.
        return map;
    }
}
