package com.telsaria.china.meta;

import com.telsaria.china.actions.ActionExecutor_Metacode;
import com.telsaria.china.actions.map.GetMapRouteAction_Metacode;
import com.telsaria.china.app.TimeProvider_Metacode;
import com.telsaria.china.gcm.GcmMessageType_Metacode;
import com.telsaria.china.gps.CurrentPositionProvider_Metacode;
import com.telsaria.china.json.GsonJsonManager_Metacode;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider_Metacode;
import com.telsaria.china.prefs.SharedPreferencesInitializer_Metacode;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor_Metacode;
import com.telsaria.china.ui.AlertManager_Metacode;
import com.telsaria.china.ui.TtsManager_Metacode;
import com.telsaria.china.ui.base.ScreenManager_Metacode;
import com.telsaria.china.ui.presenters.TelephonyManager_Metacode;
import com.telsaria.china.utils.LocationUtils_Metacode;
import com.telsaria.china.utils.RouteUtils_Metacode;
import com.telsaria.china.utils.UiUtils_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeMetacode;

/**
 * The application scope's producers. ClientAppScope_Metacode.MetaScopeImpl extends MetaScopeImpl and overrides
 * some accessors, so getMetaProducer goes through the accessors, never the fields.
 */
public class ChinaAppScope_Metacode implements Metacode<ChinaAppScope>, MetaScopeMetacode<ChinaAppScope> {

    @Override
    public MetaScope<ChinaAppScope> getMetaScope(ChinaAppScope scope) {
        return new MetaScopeImpl<ChinaAppScope>(scope);
    }

    @Override
    public Class<ChinaAppScope> getMasterClass() {
        return ChinaAppScope.class;
    }

    public static class MetaScopeImpl<S extends ChinaAppScope> implements MetaScope<S> {
        private final S scope;

        public MetaScopeImpl(S scope) {
            this.scope = scope;
        }

        private android_app_ActivityManager_MetaProducer entity0;

        public android_app_ActivityManager_MetaProducer android_app_ActivityManager_ChinaAppScope_MetaProducer() {
            if (entity0 == null) {
                synchronized (android_app_ActivityManager_MetaProducer.class) {
                    if (entity0 == null) {
                        entity0 = new SystemProviders_ActivityManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity0;
        }

        private android_app_Application_MetaProducer entity1;

        public android_app_Application_MetaProducer android_app_Application_ChinaAppScope_MetaProducer() {
            if (entity1 == null) {
                synchronized (android_app_Application_MetaProducer.class) {
                    if (entity1 == null) {
                        entity1 = new SystemProviders_ApplicationProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity1;
        }

        private android_app_NotificationManager_MetaProducer entity2;

        public android_app_NotificationManager_MetaProducer android_app_NotificationManager_ChinaAppScope_MetaProducer() {
            if (entity2 == null) {
                synchronized (android_app_NotificationManager_MetaProducer.class) {
                    if (entity2 == null) {
                        entity2 = new SystemProviders_NotificationManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity2;
        }

        private android_content_Context_MetaProducer entity3;

        public android_content_Context_MetaProducer android_content_Context_ChinaAppScope_MetaProducer() {
            if (entity3 == null) {
                synchronized (android_content_Context_MetaProducer.class) {
                    if (entity3 == null) {
                        entity3 = new SystemProviders_ContextProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity3;
        }

        private android_content_SharedPreferences_MetaProducer entity4;

        public android_content_SharedPreferences_MetaProducer android_content_SharedPreferences_ChinaAppScope_MetaProducer() {
            if (entity4 == null) {
                synchronized (android_content_SharedPreferences_MetaProducer.class) {
                    if (entity4 == null) {
                        entity4 = new SystemProviders_SharedPreferencesProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity4;
        }

        private android_content_res_Resources_MetaProducer entity5;

        public android_content_res_Resources_MetaProducer android_content_res_Resources_ChinaAppScope_MetaProducer() {
            if (entity5 == null) {
                synchronized (android_content_res_Resources_MetaProducer.class) {
                    if (entity5 == null) {
                        entity5 = new SystemProviders_ResourcesProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity5;
        }

        private android_location_LocationManager_MetaProducer entity6;

        public android_location_LocationManager_MetaProducer android_location_LocationManager_ChinaAppScope_MetaProducer() {
            if (entity6 == null) {
                synchronized (android_location_LocationManager_MetaProducer.class) {
                    if (entity6 == null) {
                        entity6 = new SystemProviders_LocationManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity6;
        }

        private android_media_AudioManager_MetaProducer entity7;

        public android_media_AudioManager_MetaProducer android_media_AudioManager_ChinaAppScope_MetaProducer() {
            if (entity7 == null) {
                synchronized (android_media_AudioManager_MetaProducer.class) {
                    if (entity7 == null) {
                        entity7 = new SystemProviders_AudioManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity7;
        }

        private android_net_ConnectivityManager_MetaProducer entity8;

        public android_net_ConnectivityManager_MetaProducer android_net_ConnectivityManager_ChinaAppScope_MetaProducer() {
            if (entity8 == null) {
                synchronized (android_net_ConnectivityManager_MetaProducer.class) {
                    if (entity8 == null) {
                        entity8 = new SystemProviders_ConnectivityManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity8;
        }

        private android_os_Vibrator_MetaProducer entity9;

        public android_os_Vibrator_MetaProducer android_os_Vibrator_ChinaAppScope_MetaProducer() {
            if (entity9 == null) {
                synchronized (android_os_Vibrator_MetaProducer.class) {
                    if (entity9 == null) {
                        entity9 = new SystemProviders_VibratorProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity9;
        }

        private android_telephony_TelephonyManager_MetaProducer entity10;

        public android_telephony_TelephonyManager_MetaProducer android_telephony_TelephonyManager_ChinaAppScope_MetaProducer() {
            if (entity10 == null) {
                synchronized (android_telephony_TelephonyManager_MetaProducer.class) {
                    if (entity10 == null) {
                        entity10 = new SystemProviders_TelephonyManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity10;
        }

        private android_view_WindowManager_MetaProducer entity11;

        public android_view_WindowManager_MetaProducer android_view_WindowManager_ChinaAppScope_MetaProducer() {
            if (entity11 == null) {
                synchronized (android_view_WindowManager_MetaProducer.class) {
                    if (entity11 == null) {
                        entity11 = new SystemProviders_WindowManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity11;
        }

        private com_telsaria_china_actions_ActionExecutor_MetaProducer entity12;

        public com_telsaria_china_actions_ActionExecutor_MetaProducer com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer() {
            if (entity12 == null) {
                synchronized (com_telsaria_china_actions_ActionExecutor_MetaProducer.class) {
                    if (entity12 == null) {
                        entity12 = new ActionExecutor_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity12;
        }

        private com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer entity13;

        public com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer com_telsaria_china_actions_map_GetMapRouteAction_ChinaAppScope_MetaProducer() {
            if (entity13 == null) {
                synchronized (com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer.class) {
                    if (entity13 == null) {
                        entity13 = new GetMapRouteAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity13;
        }

        private com_telsaria_china_app_TimeProvider_MetaProducer entity14;

        public com_telsaria_china_app_TimeProvider_MetaProducer com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer() {
            if (entity14 == null) {
                synchronized (com_telsaria_china_app_TimeProvider_MetaProducer.class) {
                    if (entity14 == null) {
                        entity14 = new TimeProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity14;
        }

        private com_telsaria_china_events_EventBus_MetaProducer entity15;

        public com_telsaria_china_events_EventBus_MetaProducer com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer() {
            if (entity15 == null) {
                synchronized (com_telsaria_china_events_EventBus_MetaProducer.class) {
                    if (entity15 == null) {
                        entity15 = new ChinaAppProviders_EventBusProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity15;
        }

        private com_telsaria_china_gcm_GcmMessageType_MetaProducer entity16;

        public com_telsaria_china_gcm_GcmMessageType_MetaProducer com_telsaria_china_gcm_GcmMessageType_ChinaAppScope_MetaProducer() {
            if (entity16 == null) {
                synchronized (com_telsaria_china_gcm_GcmMessageType_MetaProducer.class) {
                    if (entity16 == null) {
                        entity16 = new GcmMessageType_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity16;
        }

        private com_telsaria_china_gps_CurrentPositionProvider_MetaProducer entity17;

        public com_telsaria_china_gps_CurrentPositionProvider_MetaProducer com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer() {
            if (entity17 == null) {
                synchronized (com_telsaria_china_gps_CurrentPositionProvider_MetaProducer.class) {
                    if (entity17 == null) {
                        entity17 = new CurrentPositionProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity17;
        }

        private com_telsaria_china_json_JsonManager_MetaProducer entity18;

        public com_telsaria_china_json_JsonManager_MetaProducer com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer() {
            if (entity18 == null) {
                synchronized (com_telsaria_china_json_JsonManager_MetaProducer.class) {
                    if (entity18 == null) {
                        entity18 = new GsonJsonManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity18;
        }

        private com_telsaria_china_orm_DbManager_MetaProducer entity19;

        public com_telsaria_china_orm_DbManager_MetaProducer com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer() {
            if (entity19 == null) {
                synchronized (com_telsaria_china_orm_DbManager_MetaProducer.class) {
                    if (entity19 == null) {
                        entity19 = new ChinaAppProviders_DbManagerScheme_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity19;
        }

        private com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer entity20;

        public com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer() {
            if (entity20 == null) {
                synchronized (com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer.class) {
                    if (entity20 == null) {
                        entity20 = new EncryptedSharedPreferencesProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity20;
        }

        private com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer entity21;

        public com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer com_telsaria_china_prefs_SharedPreferencesInitializer_ChinaAppScope_MetaProducer() {
            if (entity21 == null) {
                synchronized (com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer.class) {
                    if (entity21 == null) {
                        entity21 = new SharedPreferencesInitializer_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity21;
        }

        private com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer entity22;

        public com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer() {
            if (entity22 == null) {
                synchronized (com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer.class) {
                    if (entity22 == null) {
                        entity22 = new ChinaOkHttpClientInterceptor_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity22;
        }

        private com_telsaria_china_rest_RestManager_MetaProducer entity23;

        public com_telsaria_china_rest_RestManager_MetaProducer com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer() {
            if (entity23 == null) {
                synchronized (com_telsaria_china_rest_RestManager_MetaProducer.class) {
                    if (entity23 == null) {
                        entity23 = new ChinaAppProviders_RestManagerScheme_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity23;
        }

        private com_telsaria_china_ui_AlertManager_MetaProducer entity24;

        public com_telsaria_china_ui_AlertManager_MetaProducer com_telsaria_china_ui_AlertManager_ChinaAppScope_MetaProducer() {
            if (entity24 == null) {
                synchronized (com_telsaria_china_ui_AlertManager_MetaProducer.class) {
                    if (entity24 == null) {
                        entity24 = new AlertManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity24;
        }

        private com_telsaria_china_ui_TtsManager_MetaProducer entity25;

        public com_telsaria_china_ui_TtsManager_MetaProducer com_telsaria_china_ui_TtsManager_ChinaAppScope_MetaProducer() {
            if (entity25 == null) {
                synchronized (com_telsaria_china_ui_TtsManager_MetaProducer.class) {
                    if (entity25 == null) {
                        entity25 = new TtsManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity25;
        }

        private com_telsaria_china_ui_base_ScreenManager_MetaProducer entity26;

        public com_telsaria_china_ui_base_ScreenManager_MetaProducer com_telsaria_china_ui_base_ScreenManager_ChinaAppScope_MetaProducer() {
            if (entity26 == null) {
                synchronized (com_telsaria_china_ui_base_ScreenManager_MetaProducer.class) {
                    if (entity26 == null) {
                        entity26 = new ScreenManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity26;
        }

        private com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer entity27;

        public com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer com_telsaria_china_ui_presenters_TelephonyManager_ChinaAppScope_MetaProducer() {
            if (entity27 == null) {
                synchronized (com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer.class) {
                    if (entity27 == null) {
                        entity27 = new TelephonyManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity27;
        }

        private com_telsaria_china_utils_LocationUtils_MetaProducer entity28;

        public com_telsaria_china_utils_LocationUtils_MetaProducer com_telsaria_china_utils_LocationUtils_ChinaAppScope_MetaProducer() {
            if (entity28 == null) {
                synchronized (com_telsaria_china_utils_LocationUtils_MetaProducer.class) {
                    if (entity28 == null) {
                        entity28 = new LocationUtils_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity28;
        }

        private com_telsaria_china_utils_RouteUtils_MetaProducer entity29;

        public com_telsaria_china_utils_RouteUtils_MetaProducer com_telsaria_china_utils_RouteUtils_ChinaAppScope_MetaProducer() {
            if (entity29 == null) {
                synchronized (com_telsaria_china_utils_RouteUtils_MetaProducer.class) {
                    if (entity29 == null) {
                        entity29 = new RouteUtils_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity29;
        }

        private com_telsaria_china_utils_UiUtils_MetaProducer entity30;

        public com_telsaria_china_utils_UiUtils_MetaProducer com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer() {
            if (entity30 == null) {
                synchronized (com_telsaria_china_utils_UiUtils_MetaProducer.class) {
                    if (entity30 == null) {
                        entity30 = new UiUtils_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity30;
        }

        private retrofit_ErrorHandler_MetaProducer entity31;

        public retrofit_ErrorHandler_MetaProducer retrofit_ErrorHandler_ChinaAppScope_MetaProducer() {
            if (entity31 == null) {
                synchronized (retrofit_ErrorHandler_MetaProducer.class) {
                    if (entity31 == null) {
                        entity31 = new ChinaAppProviders_ErrorHandlerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity31;
        }

        private retrofit_RequestInterceptor_MetaProducer entity32;

        public retrofit_RequestInterceptor_MetaProducer retrofit_RequestInterceptor_ChinaAppScope_MetaProducer() {
            if (entity32 == null) {
                synchronized (retrofit_RequestInterceptor_MetaProducer.class) {
                    if (entity32 == null) {
                        entity32 = new ChinaAppProviders_RequestInterceptorProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity32;
        }

        private retrofit_client_Client_MetaProducer entity33;

        public retrofit_client_Client_MetaProducer retrofit_client_Client_ChinaAppScope_MetaProducer() {
            if (entity33 == null) {
                synchronized (retrofit_client_Client_MetaProducer.class) {
                    if (entity33 == null) {
                        entity33 = new ChinaAppProviders_ClientProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity33;
        }

        private retrofit_converter_Converter_MetaProducer entity34;

        public retrofit_converter_Converter_MetaProducer retrofit_converter_Converter_ChinaAppScope_MetaProducer() {
            if (entity34 == null) {
                synchronized (retrofit_converter_Converter_MetaProducer.class) {
                    if (entity34 == null) {
                        entity34 = new ChinaAppProviders_ConverterProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity34;
        }

        /**
         * Exact classes only; an unknown class gives null.
         */
        @SuppressWarnings("unchecked")
        @Override
        public <E> MetaProducer<? extends E> getMetaProducer(Class<E> clazz) {
            if (clazz == android.app.ActivityManager.class) {
                return (MetaProducer<? extends E>) android_app_ActivityManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.app.Application.class) {
                return (MetaProducer<? extends E>) android_app_Application_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.app.NotificationManager.class) {
                return (MetaProducer<? extends E>) android_app_NotificationManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.content.Context.class) {
                return (MetaProducer<? extends E>) android_content_Context_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.content.SharedPreferences.class) {
                return (MetaProducer<? extends E>) android_content_SharedPreferences_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.content.res.Resources.class) {
                return (MetaProducer<? extends E>) android_content_res_Resources_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.location.LocationManager.class) {
                return (MetaProducer<? extends E>) android_location_LocationManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.media.AudioManager.class) {
                return (MetaProducer<? extends E>) android_media_AudioManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.net.ConnectivityManager.class) {
                return (MetaProducer<? extends E>) android_net_ConnectivityManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.os.Vibrator.class) {
                return (MetaProducer<? extends E>) android_os_Vibrator_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.telephony.TelephonyManager.class) {
                return (MetaProducer<? extends E>) android_telephony_TelephonyManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == android.view.WindowManager.class) {
                return (MetaProducer<? extends E>) android_view_WindowManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.actions.ActionExecutor.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.actions.map.GetMapRouteAction.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_actions_map_GetMapRouteAction_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.app.TimeProvider.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.events.EventBus.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.gcm.GcmMessageType.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_gcm_GcmMessageType_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.gps.CurrentPositionProvider.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.json.JsonManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.orm.DbManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.prefs.EncryptedSharedPreferencesProvider.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.prefs.SharedPreferencesInitializer.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_prefs_SharedPreferencesInitializer_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.rest.ChinaOkHttpClientInterceptor.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.rest.RestManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.ui.AlertManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_AlertManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.ui.TtsManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_TtsManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.ui.base.ScreenManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_base_ScreenManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.ui.presenters.TelephonyManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_presenters_TelephonyManager_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.utils.LocationUtils.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_utils_LocationUtils_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.utils.RouteUtils.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_utils_RouteUtils_ChinaAppScope_MetaProducer();
            }
            if (clazz == com.telsaria.china.utils.UiUtils.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer();
            }
            if (clazz == retrofit.ErrorHandler.class) {
                return (MetaProducer<? extends E>) retrofit_ErrorHandler_ChinaAppScope_MetaProducer();
            }
            if (clazz == retrofit.RequestInterceptor.class) {
                return (MetaProducer<? extends E>) retrofit_RequestInterceptor_ChinaAppScope_MetaProducer();
            }
            if (clazz == retrofit.client.Client.class) {
                return (MetaProducer<? extends E>) retrofit_client_Client_ChinaAppScope_MetaProducer();
            }
            if (clazz == retrofit.converter.Converter.class) {
                return (MetaProducer<? extends E>) retrofit_converter_Converter_ChinaAppScope_MetaProducer();
            }
            return null;
        }

        @Override
        public S getScope() {
            return scope;
        }

        /**
         * The root of the scope chain: a child scope's MetaScopeImpl answers its own class and asks this one for the rest.
         */
        @Override
        public boolean isAssignable(Class clazz) {
            return clazz == ChinaAppScope.class;
        }
    }

    public interface android_app_ActivityManager_MetaProducer extends MetaProducer<android.app.ActivityManager> {
        Class getEntityClass();

        boolean isImplemented();

        android.app.ActivityManager getInstance();

    }

    public interface android_app_Application_MetaProducer extends MetaProducer<android.app.Application> {
        Class getEntityClass();

        boolean isImplemented();

        android.app.Application getInstance();

    }

    public interface android_app_NotificationManager_MetaProducer extends MetaProducer<android.app.NotificationManager> {
        Class getEntityClass();

        boolean isImplemented();

        android.app.NotificationManager getInstance();

    }

    public interface android_content_Context_MetaProducer extends MetaProducer<android.content.Context> {
        Class getEntityClass();

        boolean isImplemented();

        android.content.Context getInstance();

    }

    public interface android_content_SharedPreferences_MetaProducer extends MetaProducer<android.content.SharedPreferences> {
        Class getEntityClass();

        boolean isImplemented();

        android.content.SharedPreferences getInstance();

    }

    public interface android_content_res_Resources_MetaProducer extends MetaProducer<android.content.res.Resources> {
        Class getEntityClass();

        boolean isImplemented();

        android.content.res.Resources getInstance();

    }

    public interface android_location_LocationManager_MetaProducer extends MetaProducer<android.location.LocationManager> {
        Class getEntityClass();

        boolean isImplemented();

        android.location.LocationManager getInstance();

    }

    public interface android_media_AudioManager_MetaProducer extends MetaProducer<android.media.AudioManager> {
        Class getEntityClass();

        boolean isImplemented();

        android.media.AudioManager getInstance();

    }

    public interface android_net_ConnectivityManager_MetaProducer extends MetaProducer<android.net.ConnectivityManager> {
        Class getEntityClass();

        boolean isImplemented();

        android.net.ConnectivityManager getInstance();

    }

    public interface android_os_Vibrator_MetaProducer extends MetaProducer<android.os.Vibrator> {
        Class getEntityClass();

        boolean isImplemented();

        android.os.Vibrator getInstance();

    }

    public interface android_telephony_TelephonyManager_MetaProducer extends MetaProducer<android.telephony.TelephonyManager> {
        Class getEntityClass();

        boolean isImplemented();

        android.telephony.TelephonyManager getInstance();

    }

    public interface android_view_WindowManager_MetaProducer extends MetaProducer<android.view.WindowManager> {
        Class getEntityClass();

        boolean isImplemented();

        android.view.WindowManager getInstance();

    }

    public interface com_telsaria_china_actions_ActionExecutor_MetaProducer extends MetaProducer<com.telsaria.china.actions.ActionExecutor> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.actions.ActionExecutor getInstance();

    }

    public interface com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer extends MetaProducer<com.telsaria.china.actions.map.GetMapRouteAction> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.actions.map.GetMapRouteAction getInstance(com.google.android.gms.maps.model.LatLng startLocation, com.google.android.gms.maps.model.LatLng endLocation);

    }

    public interface com_telsaria_china_app_TimeProvider_MetaProducer extends MetaProducer<com.telsaria.china.app.TimeProvider> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.app.TimeProvider getInstance();

    }

    public interface com_telsaria_china_events_EventBus_MetaProducer extends MetaProducer<com.telsaria.china.events.EventBus> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.events.EventBus getInstance();

    }

    public interface com_telsaria_china_gcm_GcmMessageType_MetaProducer extends MetaProducer<com.telsaria.china.gcm.GcmMessageType> {
        Class getEntityClass();

        boolean isImplemented();

    }

    public interface com_telsaria_china_gps_CurrentPositionProvider_MetaProducer extends MetaProducer<com.telsaria.china.gps.CurrentPositionProvider> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.gps.CurrentPositionProvider getInstance();

    }

    public interface com_telsaria_china_json_JsonManager_MetaProducer extends MetaProducer<com.telsaria.china.json.JsonManager> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.json.JsonManager getInstance();

    }

    public interface com_telsaria_china_orm_DbManager_MetaProducer extends MetaProducer<com.telsaria.china.orm.DbManager> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.orm.DbManager getInstance();

    }

    public interface com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer extends MetaProducer<com.telsaria.china.prefs.EncryptedSharedPreferencesProvider> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.prefs.EncryptedSharedPreferencesProvider getInstance();

    }

    public interface com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer extends MetaProducer<com.telsaria.china.prefs.SharedPreferencesInitializer> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.prefs.SharedPreferencesInitializer getInstance();

    }

    public interface com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer extends MetaProducer<com.telsaria.china.rest.ChinaOkHttpClientInterceptor> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.rest.ChinaOkHttpClientInterceptor getInstance();

    }

    public interface com_telsaria_china_rest_RestManager_MetaProducer extends MetaProducer<com.telsaria.china.rest.RestManager> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.rest.RestManager getInstance();

    }

    public interface com_telsaria_china_ui_AlertManager_MetaProducer extends MetaProducer<com.telsaria.china.ui.AlertManager> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.ui.AlertManager getInstance();

    }

    public interface com_telsaria_china_ui_TtsManager_MetaProducer extends MetaProducer<com.telsaria.china.ui.TtsManager> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.ui.TtsManager getInstance();

    }

    public interface com_telsaria_china_ui_base_ScreenManager_MetaProducer extends MetaProducer<com.telsaria.china.ui.base.ScreenManager> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.ui.base.ScreenManager getInstance();

    }

    public interface com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer extends MetaProducer<com.telsaria.china.ui.presenters.TelephonyManager> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.ui.presenters.TelephonyManager getInstance();

    }

    public interface com_telsaria_china_utils_LocationUtils_MetaProducer extends MetaProducer<com.telsaria.china.utils.LocationUtils> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.utils.LocationUtils getInstance();

    }

    public interface com_telsaria_china_utils_RouteUtils_MetaProducer extends MetaProducer<com.telsaria.china.utils.RouteUtils> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.utils.RouteUtils getInstance();

    }

    public interface com_telsaria_china_utils_UiUtils_MetaProducer extends MetaProducer<com.telsaria.china.utils.UiUtils> {
        Class getEntityClass();

        boolean isImplemented();

        com.telsaria.china.utils.UiUtils getInstance();

    }

    public interface retrofit_ErrorHandler_MetaProducer extends MetaProducer<retrofit.ErrorHandler> {
        Class getEntityClass();

        boolean isImplemented();

        retrofit.ErrorHandler getInstance();

    }

    public interface retrofit_RequestInterceptor_MetaProducer extends MetaProducer<retrofit.RequestInterceptor> {
        Class getEntityClass();

        boolean isImplemented();

        retrofit.RequestInterceptor getInstance();

    }

    public interface retrofit_client_Client_MetaProducer extends MetaProducer<retrofit.client.Client> {
        Class getEntityClass();

        boolean isImplemented();

        retrofit.client.Client getInstance();

    }

    public interface retrofit_converter_Converter_MetaProducer extends MetaProducer<retrofit.converter.Converter> {
        Class getEntityClass();

        boolean isImplemented();

        retrofit.converter.Converter getInstance();

    }

}
