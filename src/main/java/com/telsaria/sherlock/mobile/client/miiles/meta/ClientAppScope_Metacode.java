/*
 * Maps entity classes to the Jeta producer objects that a ClientAppScope object hands out.
 * ClientAppScope_Metacode gives the runtime a MetaScopeImpl wrapped around a ClientAppScope. In
 * that wrapper, getMetaProducer tests the requested Class against a fixed chain of types and calls
 * the matching accessor. The accessor builds that type's producer on first use, stores it in its
 * own field, and returns the stored object from then on. Classes that no branch matches go to the
 * parent ChinaAppScope_Metacode implementation. Accessors carrying parent-scope names return the
 * client producers, and the nested interfaces fix each type's getInstance arguments.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateArrivalDelayAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateDelayAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.offer.MakeOfferAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadBookingSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap.CleverTapManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.gcm.enums.ClientGcmMessageType_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.SherlockJsonManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.ClientDbManagerProvider_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.ClientDbManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.prefs.SherlockClientSharedPreferencesInitializer_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientOkHttpClientInterceptor_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressOnMapActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchFavouriteAddressOnMapActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceContactsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountListActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileReferralProgramActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RecoveryPasswordActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RegisterIndividualActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.SubmitButtonsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BerthsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CruiseTerminalsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressByNameFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectDropOffAddressAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectSpecialAddressesFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TerminalsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TrainStationsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsActiveModelFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.DiscountsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LoyaltyCardListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.OptionsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectServiceModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileLoyaltyCardListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileVoucherListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryActionMenuFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map.HistoryItemMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.BookingItemPreviewMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CancelBookingModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.NavigationMenuFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceInfoCardFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.BaseLoginModelFragment_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeMetacode;

/**
 * Implements both Metacode and MetaScopeMetacode for ClientAppScope, so the Jeta runtime can ask
 * it for the master class and for a scope wrapper around a given ClientAppScope object. It holds
 * no fields of its own; all caching lives in the MetaScopeImpl objects it creates.
 */
public class ClientAppScope_Metacode implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {
    /**
     * Builds a new MetaScopeImpl on every call, so two calls with the same scope object yield two
     * wrappers whose producer fields fill independently. A caller that wants one producer per type
     * must keep the returned MetaScope and reuse it, because nothing here stores it.
     */
    public MetaScope<ClientAppScope> getMetaScope(ClientAppScope scope) {
        return new MetaScopeImpl<ClientAppScope>(scope);
    }

    /**
     * Reports ClientAppScope.class as the type this metacode serves; MetaScopeImpl.isAssignable
     * accepts that same Class directly before asking the parent.
     */
    public Class<ClientAppScope> getMasterClass() {
        return ClientAppScope.class;
    }

    /**
     * Extends the ChinaAppScope_Metacode scope implementation, so any entity class not listed in
     * getMetaProducer here is resolved by the parent. S is bounded by ClientAppScope, which lets
     * getScope pass producers a ClientAppScope-typed object. The subclass can still be
     * parameterised by a narrower scope type.
     */
    public static class MetaScopeImpl<S extends ClientAppScope> extends ChinaAppScope_Metacode.MetaScopeImpl<S> {

        /**
         * Receives the scope object that both this level and the parent level work with; the same
         * reference goes to both.
         */
        public MetaScopeImpl(S scope) {
            // Hands the scope to the parent first, as Java requires for a super call, so the
            // parent implementation is built before this class stores its own reference.
            super(scope);
            // Keeps a separate final reference typed as S; getScope reads this field rather than
            // anything the parent keeps, so every producer built below receives exactly the object
            // given to this constructor.
            this.scope = scope;
        }

        /**
         * Returns the one producer this MetaScopeImpl keeps for WelcomeActivity, creating
         * WelcomeActivity_Metacode.MetaProducerImpl on the first call. The same sequence of check,
         * lock, recheck, create and return repeats in the accessors below. Each of them has its
         * own field and its own lock.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_WelcomeActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_WelcomeActivity_ClientAppScope_MetaProducer() {
            // Fast path: once entity0 holds a producer, later calls return it without entering the
            // synchronized block.
            if (entity0 == null) {
                // Locks on the Class object of the producer interface rather than on this scope.
                // That monitor is therefore shared by every MetaScopeImpl in the process, and by
                // any other code that synchronizes on the same Class. Accessors for different
                // types use different monitors, so building one producer never waits for another.
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_WelcomeActivity_MetaProducer.class) {
                    // Checked again under the lock: when two threads both saw null at the outer
                    // test, the one that enters second finds the producer the first one stored and
                    // skips creation, so one MetaScopeImpl builds at most one producer through
                    // this path.
                    if (entity0 == null) {
                        // The producer is constructed with getScope(), the ClientAppScope passed
                        // to this wrapper's constructor; what the producer does with that object
                        // is decided inside WelcomeActivity_Metacode.
                        entity0 =  new WelcomeActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            // If the MetaProducerImpl constructor throws, the exception propagates, entity0 stays
            // null, and the next call tries to build it again; after one successful build this
            // line always returns that same object.
            return entity0;
        }

        /**
         * Caches in entity1 the producer for ProfileLoyaltyCardListFragment, reached from
         * getMetaProducer only when the request is exactly ProfileLoyaltyCardListFragment.class.
         * Its interface declares a getInstance with no arguments, so the cached producer needs
         * nothing from callers.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileLoyaltyCardListFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileLoyaltyCardListFragment_ClientAppScope_MetaProducer() {
            if (entity1 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileLoyaltyCardListFragment_MetaProducer.class) {
                    if (entity1 == null) {
                        entity1 =  new ProfileLoyaltyCardListFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity1;
        }

        /**
         * Lazily builds ServiceInfoCardFragment_Metacode.MetaProducerImpl into entity2. The
         * monitor is the ServiceInfoCardFragment producer interface's Class, distinct from the
         * lock used for the fragment producers on either side.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_ServiceInfoCardFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_ServiceInfoCardFragment_ClientAppScope_MetaProducer() {
            if (entity2 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_ServiceInfoCardFragment_MetaProducer.class) {
                    if (entity2 == null) {
                        entity2 =  new ServiceInfoCardFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity2;
        }

        /**
         * Supplies the AnalyticsManager producer, kept in entity3. The analytics types each have
         * their own field and accessor here: AnalyticsManager, AnalyticsHelper, AFManager and the
         * manager in the analytics clevertap subpackage. Requesting one of these therefore never
         * builds the producers for the others.
         */
        public com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_MetaProducer com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer() {
            if (entity3 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_MetaProducer.class) {
                    if (entity3 == null) {
                        entity3 =  new AnalyticsManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity3;
        }

        /**
         * Lazily creates the TrainStationsFragment producer into entity4; the only other route to
         * this object in this class is the TrainStationsFragment branch of getMetaProducer.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TrainStationsFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TrainStationsFragment_ClientAppScope_MetaProducer() {
            if (entity4 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TrainStationsFragment_MetaProducer.class) {
                    if (entity4 == null) {
                        entity4 =  new TrainStationsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity4;
        }

        /**
         * For example, the first getMetaProducer(MainActivity.class) call fails five comparisons
         * and matches on the sixth. It lands here, finds entity5 null, builds
         * MainActivity_Metacode.MetaProducerImpl and stores it. A second call on the same wrapper
         * takes the outer fast path and returns the identical object.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_ClientAppScope_MetaProducer() {
            if (entity5 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_MetaProducer.class) {
                    if (entity5 == null) {
                        entity5 =  new MainActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity5;
        }

        /**
         * Caches the LoadBookingSettingsAction producer in entity6. Its interface's getInstance
         * takes a CustomerType, so the producer itself is shared, while every call site supplies
         * the customer type at the moment it asks for an action instance.
         */
        public com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_MetaProducer com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer() {
            if (entity6 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_MetaProducer.class) {
                    if (entity6 == null) {
                        entity6 =  new LoadBookingSettingsAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity6;
        }

        /**
         * Builds and caches the RedirectActivity producer in entity7; like the other activity
         * producers, it is created only when first requested, not when the scope wrapper is
         * constructed.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_ClientAppScope_MetaProducer() {
            if (entity7 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_MetaProducer.class) {
                    if (entity7 == null) {
                        entity7 =  new RedirectActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity7;
        }

        /**
         * Holds in entity8 the producer for the manager class in the analytics clevertap
         * subpackage, built from that class's own _Metacode.MetaProducerImpl. No parent-scope
         * bridge returns this accessor, so only this class's own lookup reaches it.
         */
        public com_telsaria_sherlock_mobile_client_miiles_app_analytics_clevertap_CleverTapManager_MetaProducer com_telsaria_sherlock_mobile_client_miiles_app_analytics_clevertap_CleverTapManager_ClientAppScope_MetaProducer() {
            if (entity8 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_app_analytics_clevertap_CleverTapManager_MetaProducer.class) {
                    if (entity8 == null) {
                        entity8 =  new CleverTapManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity8;
        }

        /**
         * Caches the CalculateDelayAction producer in entity9. The matching interface requires a
         * JobContext, a JobService and a CustomerType for every getInstance call, so one cached
         * producer serves calls with different jobs.
         */
        public com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateDelayAction_MetaProducer com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateDelayAction_ClientAppScope_MetaProducer() {
            if (entity9 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateDelayAction_MetaProducer.class) {
                    if (entity9 == null) {
                        entity9 =  new CalculateDelayAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity9;
        }

        /**
         * Lazily provides the ProfilePaymentTypeActivity producer from entity10, built with this
         * wrapper's scope object on the first request.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_ProfilePaymentTypeActivity_ClientAppScope_MetaProducer() {
            if (entity10 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer.class) {
                    if (entity10 == null) {
                        entity10 =  new ProfilePaymentTypeActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity10;
        }

        /**
         * Caches the ConfirmJobAction producer in entity11. Its getInstance takes a JobContext, a
         * CustomerType, a useDefaultRoutingParams flag and a validDate, so all per-job inputs come
         * from the caller, not from the cached producer.
         */
        public com_telsaria_sherlock_mobile_client_miiles_actions_job_ConfirmJobAction_MetaProducer com_telsaria_sherlock_mobile_client_miiles_actions_job_ConfirmJobAction_ClientAppScope_MetaProducer() {
            if (entity11 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_actions_job_ConfirmJobAction_MetaProducer.class) {
                    if (entity11 == null) {
                        entity11 =  new ConfirmJobAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity11;
        }

        /**
         * Answers retrofit.client.Client requests with
         * ClientAppProviders_ClientProvider_Metacode.MetaProducerImpl rather than with a _Metacode
         * class of the entity itself. That provider class is not imported, so Java resolves it
         * from this same package.
         */
        public retrofit_client_Client_MetaProducer retrofit_client_Client_ClientAppScope_MetaProducer() {
            if (entity12 == null) {
                synchronized (retrofit_client_Client_MetaProducer.class) {
                    if (entity12 == null) {
                        entity12 =  new ClientAppProviders_ClientProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity12;
        }

        /**
         * Carries the parent scope's accessor name for the Retrofit Client producer but returns
         * the client producer from entity12. The return type fits because this class's
         * retrofit_client_Client_MetaProducer extends the parent's interface. If the parent
         * declares a method with this signature, this one overrides it, so calls through the
         * parent's name share one cached object.
         */
        public ChinaAppScope_Metacode.retrofit_client_Client_MetaProducer retrofit_client_Client_ChinaAppScope_MetaProducer() {
            return retrofit_client_Client_ClientAppScope_MetaProducer();
        }

        /**
         * Keeps the BaseActionActivity producer in entity13. getMetaProducer compares Class
         * objects by identity, so an activity that extends BaseActionActivity never reaches this
         * accessor through its own class; it matches its own branch or goes to the parent.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer() {
            if (entity13 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_MetaProducer.class) {
                    if (entity13 == null) {
                        entity13 =  new BaseActionActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity13;
        }

        /**
         * Creates the CustomerServiceActivity producer on first use and keeps it in entity14;
         * CustomerServiceContactsActivity has a separate accessor and field further down.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceActivity_ClientAppScope_MetaProducer() {
            if (entity14 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceActivity_MetaProducer.class) {
                    if (entity14 == null) {
                        entity14 =  new CustomerServiceActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity14;
        }

        /**
         * Lazily builds the HistoryItemMapFragment producer into entity15, under the monitor of
         * that fragment's producer interface Class.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_item_map_HistoryItemMapFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_item_map_HistoryItemMapFragment_ClientAppScope_MetaProducer() {
            if (entity15 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_item_map_HistoryItemMapFragment_MetaProducer.class) {
                    if (entity15 == null) {
                        entity15 =  new HistoryItemMapFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity15;
        }

        /**
         * Caches the StorageBean producer in entity16. The interface gives it a no-argument
         * getInstance, so whether callers get a shared or a fresh StorageBean is decided by
         * StorageBean_Metacode, not here.
         */
        public com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_MetaProducer com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer() {
            if (entity16 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_MetaProducer.class) {
                    if (entity16 == null) {
                        entity16 =  new StorageBean_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity16;
        }

        /**
         * Keyed on the shared DbManager type from the ChinaAppScope side, but built by
         * ClientDbManagerProvider_Metacode, so asking for DbManager yields the client provider's
         * producer. The ClientDbManager accessor (entity55) keeps a different producer object of a
         * different implementation class. The two lookups therefore never share a cached producer.
         */
        public com_telsaria_china_orm_DbManager_MetaProducer com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer() {
            if (entity17 == null) {
                synchronized (com_telsaria_china_orm_DbManager_MetaProducer.class) {
                    if (entity17 == null) {
                        entity17 =  new ClientDbManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity17;
        }

        /**
         * Gives the parent-named DbManager accessor the client producer from entity17, which is
         * valid because this class's DbManager producer interface extends the parent's. If the
         * parent declares this signature, parent-level code calling it on this wrapper gets the
         * client provider.
         */
        public ChinaAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer() {
            return com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer();
        }

        /**
         * Caches the SherlockJsonManager producer in entity18; its interface extends the parent's
         * JsonManager producer interface, which is what lets the bridge below return it under the
         * parent type.
         */
        public com_telsaria_sherlock_mobile_client_miiles_json_SherlockJsonManager_MetaProducer com_telsaria_sherlock_mobile_client_miiles_json_SherlockJsonManager_ClientAppScope_MetaProducer() {
            if (entity18 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_json_SherlockJsonManager_MetaProducer.class) {
                    if (entity18 == null) {
                        entity18 =  new SherlockJsonManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity18;
        }

        /**
         * Returns the SherlockJsonManager producer under the parent's JsonManager accessor name.
         * This class has no JsonManager field of its own and no getMetaProducer branch for
         * JsonManager.class, so a direct class lookup for JsonManager falls through to the parent
         * implementation instead of landing here.
         */
        public ChinaAppScope_Metacode.com_telsaria_china_json_JsonManager_MetaProducer com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_miiles_json_SherlockJsonManager_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily creates the SherlockClientSharedPreferencesInitializer producer into entity19;
         * the bridge right below exposes the same object under the parent's
         * SharedPreferencesInitializer accessor.
         */
        public com_telsaria_sherlock_mobile_client_miiles_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer com_telsaria_sherlock_mobile_client_miiles_prefs_SherlockClientSharedPreferencesInitializer_ClientAppScope_MetaProducer() {
            if (entity19 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer.class) {
                    if (entity19 == null) {
                        entity19 =  new SherlockClientSharedPreferencesInitializer_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity19;
        }

        /**
         * Maps the parent's SharedPreferencesInitializer accessor to the client initializer
         * producer. getMetaProducer has a branch for the client class only, so a request for the
         * parent's initializer class itself is answered by the parent.
         */
        public ChinaAppScope_Metacode.com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer com_telsaria_china_prefs_SharedPreferencesInitializer_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_miiles_prefs_SherlockClientSharedPreferencesInitializer_ClientAppScope_MetaProducer();
        }

        /**
         * Caches the SelectServiceModalFragment producer in entity20; like each fragment producer
         * here, it is created only when first asked for, then kept for the life of this wrapper.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_SelectServiceModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_SelectServiceModalFragment_ClientAppScope_MetaProducer() {
            if (entity20 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_SelectServiceModalFragment_MetaProducer.class) {
                    if (entity20 == null) {
                        entity20 =  new SelectServiceModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity20;
        }

        /**
         * Builds the SelectAddressActivity producer into entity21 on first request.
         * SelectAddressFragment and the two address adapters have separate producers further down.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer() {
            if (entity21 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_MetaProducer.class) {
                    if (entity21 == null) {
                        entity21 =  new SelectAddressActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity21;
        }

        /**
         * Keeps the AccountInfoActivity producer in entity22. The lock object is that activity's
         * producer interface Class, shared with any other MetaScopeImpl that builds the same
         * producer.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_AccountInfoActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_AccountInfoActivity_ClientAppScope_MetaProducer() {
            if (entity22 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_AccountInfoActivity_MetaProducer.class) {
                    if (entity22 == null) {
                        entity22 =  new AccountInfoActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity22;
        }

        /**
         * Lazily supplies the ProfileDiscountListActivity producer from entity23;
         * ProfileDiscountsActivity and ProfileReferralProgramActivity have their own entries.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountListActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountListActivity_ClientAppScope_MetaProducer() {
            if (entity23 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountListActivity_MetaProducer.class) {
                    if (entity23 == null) {
                        entity23 =  new ProfileDiscountListActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity23;
        }

        /**
         * Caches the TerminalsFragment producer in entity24, separate from the
         * CruiseTerminalsFragment producer kept in entity57.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TerminalsFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TerminalsFragment_ClientAppScope_MetaProducer() {
            if (entity24 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TerminalsFragment_MetaProducer.class) {
                    if (entity24 == null) {
                        entity24 =  new TerminalsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity24;
        }

        /**
         * Creates the SearchFavouriteAddressOnMapActivity producer on first request and stores it
         * in entity25. The SearchAddressOnMapActivity producer is a different object in entity67.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchFavouriteAddressOnMapActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchFavouriteAddressOnMapActivity_ClientAppScope_MetaProducer() {
            if (entity25 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchFavouriteAddressOnMapActivity_MetaProducer.class) {
                    if (entity25 == null) {
                        entity25 =  new SearchFavouriteAddressOnMapActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity25;
        }

        /**
         * Builds the Gson producer from ClientAppProviders_PrefsGsonProvider_Metacode, resolved
         * from this package. Because Gson.class has exactly one branch in getMetaProducer, every
         * Gson lookup through this wrapper receives this same producer from entity26. Whether it
         * returns one Gson or many is decided by that provider.
         */
        public com_google_gson_Gson_MetaProducer com_google_gson_Gson_ClientAppScope_MetaProducer() {
            if (entity26 == null) {
                synchronized (com_google_gson_Gson_MetaProducer.class) {
                    if (entity26 == null) {
                        entity26 =  new ClientAppProviders_PrefsGsonProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity26;
        }

        /**
         * Caches the SelectDropOffAddressAdapter producer in entity27. Its getInstance needs an
         * item-selection listener and a favourite-address listener, so each adapter instance is
         * built with the listeners the caller passes at that time.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectDropOffAddressAdapter_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectDropOffAddressAdapter_ClientAppScope_MetaProducer() {
            if (entity27 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectDropOffAddressAdapter_MetaProducer.class) {
                    if (entity27 == null) {
                        entity27 =  new SelectDropOffAddressAdapter_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity27;
        }

        /**
         * Lazily builds the HistoryItemActivity producer into entity28; it is reached only through
         * this accessor or the HistoryItemActivity branch of getMetaProducer.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer() {
            if (entity28 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_MetaProducer.class) {
                    if (entity28 == null) {
                        entity28 =  new HistoryItemActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity28;
        }

        /**
         * Keeps the BookingDetailsActiveModelFragment producer in entity29, built with this
         * wrapper's scope on the first call.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsActiveModelFragment_ClientAppScope_MetaProducer() {
            if (entity29 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer.class) {
                    if (entity29 == null) {
                        entity29 =  new BookingDetailsActiveModelFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity29;
        }

        /**
         * Caches the OptionsModalFragment producer in entity30; like the other modal fragments, it
         * has a no-argument getInstance in its interface.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_OptionsModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_OptionsModalFragment_ClientAppScope_MetaProducer() {
            if (entity30 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_OptionsModalFragment_MetaProducer.class) {
                    if (entity30 == null) {
                        entity30 =  new OptionsModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity30;
        }

        /**
         * Supplies the SelectAddressAdapter producer from entity31. Its getInstance takes the same
         * two listener parameters as the drop-off adapter, but the two producers are separate
         * objects with separate locks.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressAdapter_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressAdapter_ClientAppScope_MetaProducer() {
            if (entity31 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressAdapter_MetaProducer.class) {
                    if (entity31 == null) {
                        entity31 =  new SelectAddressAdapter_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity31;
        }

        /**
         * Lazily creates the HistoryActionMenuFragment producer and stores it in entity32.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_HistoryActionMenuFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_HistoryActionMenuFragment_ClientAppScope_MetaProducer() {
            if (entity32 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_HistoryActionMenuFragment_MetaProducer.class) {
                    if (entity32 == null) {
                        entity32 =  new HistoryActionMenuFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity32;
        }

        /**
         * Caches the GetDirectionDataAction producer in entity33. Unlike the booking calculation
         * actions, its interface declares a getInstance without arguments, so callers pass no job
         * data through the producer.
         */
        public com_telsaria_sherlock_mobile_client_miiles_actions_map_GetDirectionDataAction_MetaProducer com_telsaria_sherlock_mobile_client_miiles_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer() {
            if (entity33 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_actions_map_GetDirectionDataAction_MetaProducer.class) {
                    if (entity33 == null) {
                        entity33 =  new GetDirectionDataAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity33;
        }

        /**
         * Builds the SubmitButtonsFragment producer into entity34 the first time it is requested.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_SubmitButtonsFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_SubmitButtonsFragment_ClientAppScope_MetaProducer() {
            if (entity34 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_SubmitButtonsFragment_MetaProducer.class) {
                    if (entity34 == null) {
                        entity34 =  new SubmitButtonsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity34;
        }

        /**
         * Keeps the RegisterIndividualActivity producer in entity35; the individual login and
         * password recovery activities use entity78 and entity58.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RegisterIndividualActivity_ClientAppScope_MetaProducer() {
            if (entity35 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer.class) {
                    if (entity35 == null) {
                        entity35 =  new RegisterIndividualActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity35;
        }

        /**
         * Lazily provides the LoginCorporateActivity producer from entity36, built with getScope()
         * like every producer in this wrapper.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_corporate_LoginCorporateActivity_ClientAppScope_MetaProducer() {
            if (entity36 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer.class) {
                    if (entity36 == null) {
                        entity36 =  new LoginCorporateActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity36;
        }

        /**
         * Caches the SelectSpecialAddressesFragment producer in entity37, created once per
         * MetaScopeImpl.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectSpecialAddressesFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectSpecialAddressesFragment_ClientAppScope_MetaProducer() {
            if (entity37 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectSpecialAddressesFragment_MetaProducer.class) {
                    if (entity37 == null) {
                        entity37 =  new SelectSpecialAddressesFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity37;
        }

        /**
         * Builds the ProfileVoucherListFragment producer into entity38. The voucher modal used in
         * booking has a distinct producer in entity69.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileVoucherListFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileVoucherListFragment_ClientAppScope_MetaProducer() {
            if (entity38 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileVoucherListFragment_MetaProducer.class) {
                    if (entity38 == null) {
                        entity38 =  new ProfileVoucherListFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity38;
        }

        /**
         * Lazily creates the BookingItemPreviewMapFragment producer and keeps it in entity39.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_list_BookingItemPreviewMapFragment_ClientAppScope_MetaProducer() {
            if (entity39 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer.class) {
                    if (entity39 == null) {
                        entity39 =  new BookingItemPreviewMapFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity39;
        }

        /**
         * Caches the CalculateArrivalDelayAction producer in entity40. Its getInstance takes the
         * same JobContext, JobService and CustomerType as CalculateDelayAction, yet the two use
         * different producer classes and fields.
         */
        public com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateArrivalDelayAction_ClientAppScope_MetaProducer() {
            if (entity40 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer.class) {
                    if (entity40 == null) {
                        entity40 =  new CalculateArrivalDelayAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity40;
        }

        /**
         * Supplies the TrainStationDetailsActivity producer from entity41, created on the first
         * request.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer() {
            if (entity41 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_MetaProducer.class) {
                    if (entity41 == null) {
                        entity41 =  new TrainStationDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity41;
        }

        /**
         * Answers retrofit.RequestInterceptor requests with
         * ClientAppProviders_RequestInterceptorProvider_Metacode.MetaProducerImpl, resolved from
         * this package because it is not imported.
         */
        public retrofit_RequestInterceptor_MetaProducer retrofit_RequestInterceptor_ClientAppScope_MetaProducer() {
            if (entity42 == null) {
                synchronized (retrofit_RequestInterceptor_MetaProducer.class) {
                    if (entity42 == null) {
                        entity42 =  new ClientAppProviders_RequestInterceptorProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity42;
        }

        /**
         * Routes the parent-named RequestInterceptor accessor to the client provider in entity42.
         * This class's interface for that producer extends the parent's, so the covariant return
         * compiles. A lookup by RequestInterceptor.class hits the branch in getMetaProducer first.
         */
        public ChinaAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer retrofit_RequestInterceptor_ChinaAppScope_MetaProducer() {
            return retrofit_RequestInterceptor_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily creates the BaseLoginModelFragment producer into entity43; as with
         * BaseActionActivity, only a request for exactly this class reaches it.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_profile_BaseLoginModelFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_profile_BaseLoginModelFragment_ClientAppScope_MetaProducer() {
            if (entity43 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_profile_BaseLoginModelFragment_MetaProducer.class) {
                    if (entity43 == null) {
                        entity43 =  new BaseLoginModelFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity43;
        }

        /**
         * Caches the BookingListDto producer in entity44; the interface gives it a no-argument
         * getInstance.
         */
        public com_telsaria_sherlock_mobile_client_miiles_dto_history_BookingListDto_MetaProducer com_telsaria_sherlock_mobile_client_miiles_dto_history_BookingListDto_ClientAppScope_MetaProducer() {
            if (entity44 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_dto_history_BookingListDto_MetaProducer.class) {
                    if (entity44 == null) {
                        entity44 =  new BookingListDto_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity44;
        }

        /**
         * Keeps the MakeOfferAction producer in entity45. Its interface takes six values per
         * instance: a JobContext, a JobService, a Price, a CustomerType, the
         * useDefaultRoutingParams flag and departAt. The cached producer carries none of them.
         */
        public com_telsaria_sherlock_mobile_client_miiles_actions_offer_MakeOfferAction_MetaProducer com_telsaria_sherlock_mobile_client_miiles_actions_offer_MakeOfferAction_ClientAppScope_MetaProducer() {
            if (entity45 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_actions_offer_MakeOfferAction_MetaProducer.class) {
                    if (entity45 == null) {
                        entity45 =  new MakeOfferAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity45;
        }

        /**
         * Builds the FlightDetailsActivity producer into entity46 on the first call.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer() {
            if (entity46 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_MetaProducer.class) {
                    if (entity46 == null) {
                        entity46 =  new FlightDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity46;
        }

        /**
         * Lazily provides the LoyaltyCardListModalFragment producer from entity47. The
         * profile-screen loyalty card list fragment uses entity1.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_LoyaltyCardListModalFragment_ClientAppScope_MetaProducer() {
            if (entity47 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer.class) {
                    if (entity47 == null) {
                        entity47 =  new LoyaltyCardListModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity47;
        }

        /**
         * Caches the ShipTerminalDetailsActivity producer in entity48, built once per wrapper.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer() {
            if (entity48 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_MetaProducer.class) {
                    if (entity48 == null) {
                        entity48 =  new ShipTerminalDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity48;
        }

        /**
         * Creates the BookingDetails producer on first use and stores it in entity49. One
         * JobContext getInstance overload takes a BookingDetails as an argument, but nothing here
         * links the two producers.
         */
        public com_telsaria_sherlock_mobile_client_miiles_orm_entity_BookingDetails_MetaProducer com_telsaria_sherlock_mobile_client_miiles_orm_entity_BookingDetails_ClientAppScope_MetaProducer() {
            if (entity49 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_orm_entity_BookingDetails_MetaProducer.class) {
                    if (entity49 == null) {
                        entity49 =  new BookingDetails_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity49;
        }

        /**
         * Builds the ClientRestManager producer from
         * ClientAppProviders_RestManagerProvider_Metacode into entity50; its interface extends the
         * parent's RestManager producer interface.
         */
        public com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_MetaProducer com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_ClientAppScope_MetaProducer() {
            if (entity50 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_MetaProducer.class) {
                    if (entity50 == null) {
                        entity50 =  new ClientAppProviders_RestManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity50;
        }

        /**
         * Exposes the ClientRestManager producer under the parent's RestManager accessor name.
         * getMetaProducer here has a branch for ClientRestManager.class only, so a request for
         * RestManager.class is resolved by the parent.
         */
        public ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_ClientAppScope_MetaProducer();
        }

        /**
         * Caches the LocationUtils producer in entity51, created the first time this accessor or
         * its getMetaProducer branch runs.
         */
        public com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_MetaProducer com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_ClientAppScope_MetaProducer() {
            if (entity51 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_MetaProducer.class) {
                    if (entity51 == null) {
                        entity51 =  new LocationUtils_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity51;
        }

        /**
         * Lazily creates the Address producer and stores it in entity52, with a no-argument
         * getInstance.
         */
        public com_telsaria_sherlock_mobile_client_miiles_orm_entity_Address_MetaProducer com_telsaria_sherlock_mobile_client_miiles_orm_entity_Address_ClientAppScope_MetaProducer() {
            if (entity52 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_orm_entity_Address_MetaProducer.class) {
                    if (entity52 == null) {
                        entity52 =  new Address_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity52;
        }

        /**
         * Keeps the BookingSettings producer in entity53. SystemSettings has its own producer in
         * entity75.
         */
        public com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_BookingSettings_MetaProducer com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_BookingSettings_ClientAppScope_MetaProducer() {
            if (entity53 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_BookingSettings_MetaProducer.class) {
                    if (entity53 == null) {
                        entity53 =  new BookingSettings_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity53;
        }

        /**
         * Caches the JobContext producer in entity54. It is the only interface here with two
         * getInstance overloads: one with no arguments, and one taking a BookingDetails and a
         * BookingOperationType. Callers choose which to use.
         */
        public com_telsaria_sherlock_mobile_client_miiles_app_JobContext_MetaProducer com_telsaria_sherlock_mobile_client_miiles_app_JobContext_ClientAppScope_MetaProducer() {
            if (entity54 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_app_JobContext_MetaProducer.class) {
                    if (entity54 == null) {
                        entity54 =  new JobContext_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity54;
        }

        /**
         * Builds the ClientDbManager producer into entity55. Its getInstance takes a database name
         * and version, so each call supplies them; this producer differs from the DbManager one in
         * entity17.
         */
        public com_telsaria_sherlock_mobile_client_miiles_orm_ClientDbManager_MetaProducer com_telsaria_sherlock_mobile_client_miiles_orm_ClientDbManager_ClientAppScope_MetaProducer() {
            if (entity55 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_orm_ClientDbManager_MetaProducer.class) {
                    if (entity55 == null) {
                        entity55 =  new ClientDbManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity55;
        }

        /**
         * Lazily creates the BerthsFragment producer and keeps it in entity56.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_BerthsFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_BerthsFragment_ClientAppScope_MetaProducer() {
            if (entity56 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_BerthsFragment_MetaProducer.class) {
                    if (entity56 == null) {
                        entity56 =  new BerthsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity56;
        }

        /**
         * Caches the CruiseTerminalsFragment producer in entity57, built with this wrapper's scope
         * object.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_CruiseTerminalsFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_CruiseTerminalsFragment_ClientAppScope_MetaProducer() {
            if (entity57 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_CruiseTerminalsFragment_MetaProducer.class) {
                    if (entity57 == null) {
                        entity57 =  new CruiseTerminalsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity57;
        }

        /**
         * Supplies the RecoveryPasswordActivity producer from entity58, created on the first
         * request.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RecoveryPasswordActivity_ClientAppScope_MetaProducer() {
            if (entity58 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer.class) {
                    if (entity58 == null) {
                        entity58 =  new RecoveryPasswordActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity58;
        }

        /**
         * Builds the CustomerServiceContactsActivity producer into entity59, separate from the
         * CustomerServiceActivity producer in entity14.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceContactsActivity_ClientAppScope_MetaProducer() {
            if (entity59 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer.class) {
                    if (entity59 == null) {
                        entity59 =  new CustomerServiceContactsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity59;
        }

        /**
         * Lazily provides the BookingDetailsActivity producer from entity60.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer() {
            if (entity60 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_MetaProducer.class) {
                    if (entity60 == null) {
                        entity60 =  new BookingDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity60;
        }

        /**
         * Caches the NavigationMenuFragment producer in entity61, locked on its own producer
         * interface Class.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_NavigationMenuFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_NavigationMenuFragment_ClientAppScope_MetaProducer() {
            if (entity61 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_NavigationMenuFragment_MetaProducer.class) {
                    if (entity61 == null) {
                        entity61 =  new NavigationMenuFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity61;
        }

        /**
         * Keeps the CalculatePriceAction producer in entity62. Each getInstance call supplies six
         * values: a JobContext, a CustomerType, a JobService, the useDefaultRoutingParams flag,
         * departAt and needDateValidation. The parameter order differs from MakeOfferAction, which
         * also lists JobContext first but takes JobService second.
         */
        public com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculatePriceAction_MetaProducer com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculatePriceAction_ClientAppScope_MetaProducer() {
            if (entity62 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculatePriceAction_MetaProducer.class) {
                    if (entity62 == null) {
                        entity62 =  new CalculatePriceAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity62;
        }

        /**
         * Lazily creates the DiscountsModalFragment producer and stores it in entity63.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_DiscountsModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_DiscountsModalFragment_ClientAppScope_MetaProducer() {
            if (entity63 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_DiscountsModalFragment_MetaProducer.class) {
                    if (entity63 == null) {
                        entity63 =  new DiscountsModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity63;
        }

        /**
         * Builds the ClientGcmMessageType producer into entity64. Its interface extends the
         * parent's GcmMessageType producer interface and declares no getInstance of its own, so
         * the instance method callers see comes from that parent interface.
         */
        public com_telsaria_sherlock_mobile_client_miiles_gcm_enums_ClientGcmMessageType_MetaProducer com_telsaria_sherlock_mobile_client_miiles_gcm_enums_ClientGcmMessageType_ClientAppScope_MetaProducer() {
            if (entity64 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_gcm_enums_ClientGcmMessageType_MetaProducer.class) {
                    if (entity64 == null) {
                        entity64 =  new ClientGcmMessageType_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity64;
        }

        /**
         * Returns the ClientGcmMessageType producer under the parent's GcmMessageType accessor
         * name. Only ClientGcmMessageType.class has a branch in getMetaProducer here; the parent
         * type's class goes to the parent.
         */
        public ChinaAppScope_Metacode.com_telsaria_china_gcm_GcmMessageType_MetaProducer com_telsaria_china_gcm_GcmMessageType_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_miiles_gcm_enums_ClientGcmMessageType_ClientAppScope_MetaProducer();
        }

        /**
         * Caches the DataLoadingModel producer in entity65, created on first use.
         */
        public com_telsaria_sherlock_mobile_client_miiles_model_DataLoadingModel_MetaProducer com_telsaria_sherlock_mobile_client_miiles_model_DataLoadingModel_ClientAppScope_MetaProducer() {
            if (entity65 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_model_DataLoadingModel_MetaProducer.class) {
                    if (entity65 == null) {
                        entity65 =  new DataLoadingModel_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity65;
        }

        /**
         * Lazily builds the SelectAddressFragment producer into entity66.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressFragment_ClientAppScope_MetaProducer() {
            if (entity66 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressFragment_MetaProducer.class) {
                    if (entity66 == null) {
                        entity66 =  new SelectAddressFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity66;
        }

        /**
         * Keeps the SearchAddressOnMapActivity producer in entity67; the favourites variant uses
         * entity25.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressOnMapActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressOnMapActivity_ClientAppScope_MetaProducer() {
            if (entity67 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressOnMapActivity_MetaProducer.class) {
                    if (entity67 == null) {
                        entity67 =  new SearchAddressOnMapActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity67;
        }

        /**
         * Creates the ProfileReferralProgramActivity producer on the first request and stores it
         * in entity68.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileReferralProgramActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileReferralProgramActivity_ClientAppScope_MetaProducer() {
            if (entity68 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileReferralProgramActivity_MetaProducer.class) {
                    if (entity68 == null) {
                        entity68 =  new ProfileReferralProgramActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity68;
        }

        /**
         * Caches the VoucherListModalFragment producer in entity69.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_VoucherListModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_VoucherListModalFragment_ClientAppScope_MetaProducer() {
            if (entity69 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_VoucherListModalFragment_MetaProducer.class) {
                    if (entity69 == null) {
                        entity69 =  new VoucherListModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity69;
        }

        /**
         * Builds the ClientOkHttpClientInterceptor producer into entity70; its interface extends
         * the parent's ChinaOkHttpClientInterceptor producer interface.
         */
        public com_telsaria_sherlock_mobile_client_miiles_rest_ClientOkHttpClientInterceptor_MetaProducer com_telsaria_sherlock_mobile_client_miiles_rest_ClientOkHttpClientInterceptor_ClientAppScope_MetaProducer() {
            if (entity70 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_rest_ClientOkHttpClientInterceptor_MetaProducer.class) {
                    if (entity70 == null) {
                        entity70 =  new ClientOkHttpClientInterceptor_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity70;
        }

        /**
         * Hands out the client interceptor producer under the parent's
         * ChinaOkHttpClientInterceptor accessor name. A getMetaProducer request for the parent
         * interceptor class finds no branch here and goes to the parent.
         */
        public ChinaAppScope_Metacode.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_miiles_rest_ClientOkHttpClientInterceptor_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily provides the ProfileDiscountsActivity producer from entity71.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountsActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountsActivity_ClientAppScope_MetaProducer() {
            if (entity71 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountsActivity_MetaProducer.class) {
                    if (entity71 == null) {
                        entity71 =  new ProfileDiscountsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity71;
        }

        /**
         * Caches the CancelBookingModalFragment producer in entity72, built with getScope().
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_modal_CancelBookingModalFragment_ClientAppScope_MetaProducer() {
            if (entity72 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer.class) {
                    if (entity72 == null) {
                        entity72 =  new CancelBookingModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity72;
        }

        /**
         * Creates the BookingDetailsMapFragment producer on first use and keeps it in entity73.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsMapFragment_ClientAppScope_MetaProducer() {
            if (entity73 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer.class) {
                    if (entity73 == null) {
                        entity73 =  new BookingDetailsMapFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity73;
        }

        /**
         * Keeps the InitBookingDataForCustomerAction producer in entity74. Its getInstance needs a
         * JobContext and a CustomerType from every caller.
         */
        public com_telsaria_sherlock_mobile_client_miiles_actions_context_InitBookingDataForCustomerAction_MetaProducer com_telsaria_sherlock_mobile_client_miiles_actions_context_InitBookingDataForCustomerAction_ClientAppScope_MetaProducer() {
            if (entity74 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_actions_context_InitBookingDataForCustomerAction_MetaProducer.class) {
                    if (entity74 == null) {
                        entity74 =  new InitBookingDataForCustomerAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity74;
        }

        /**
         * Lazily builds the SystemSettings producer into entity75.
         */
        public com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_SystemSettings_MetaProducer com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_SystemSettings_ClientAppScope_MetaProducer() {
            if (entity75 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_SystemSettings_MetaProducer.class) {
                    if (entity75 == null) {
                        entity75 =  new SystemSettings_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity75;
        }

        /**
         * Caches the SearchAddressByNameFragment producer in entity76.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SearchAddressByNameFragment_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SearchAddressByNameFragment_ClientAppScope_MetaProducer() {
            if (entity76 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SearchAddressByNameFragment_MetaProducer.class) {
                    if (entity76 == null) {
                        entity76 =  new SearchAddressByNameFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity76;
        }

        /**
         * Supplies the SearchAddressActivity producer from entity77, created the first time it is
         * asked for.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressActivity_ClientAppScope_MetaProducer() {
            if (entity77 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressActivity_MetaProducer.class) {
                    if (entity77 == null) {
                        entity77 =  new SearchAddressActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity77;
        }

        /**
         * Builds the LoginIndividualActivity producer into entity78.
         */
        public com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer() {
            if (entity78 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer.class) {
                    if (entity78 == null) {
                        entity78 =  new LoginIndividualActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity78;
        }

        /**
         * Builds the Logger producer from ClientAppProviders_LoggerProvider_Metacode. Unlike the
         * other provider-built types, Logger has no parent-named bridge accessor in this class,
         * and its interface extends MetaProducer directly rather than a parent interface.
         */
        public com_telsaria_china_log_Logger_MetaProducer com_telsaria_china_log_Logger_ClientAppScope_MetaProducer() {
            if (entity79 == null) {
                synchronized (com_telsaria_china_log_Logger_MetaProducer.class) {
                    if (entity79 == null) {
                        entity79 =  new ClientAppProviders_LoggerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity79;
        }

        /**
         * Lazily creates the AnalyticsHelper producer and keeps it in entity80.
         */
        public com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsHelper_MetaProducer com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsHelper_ClientAppScope_MetaProducer() {
            if (entity80 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsHelper_MetaProducer.class) {
                    if (entity80 == null) {
                        entity80 =  new AnalyticsHelper_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity80;
        }

        /**
         * Caches the AFManager producer in entity81; this is the last accessor, and its type is
         * also the last one getMetaProducer tests before deferring to the parent.
         */
        public com_telsaria_sherlock_mobile_client_miiles_app_analytics_appsflyer_AFManager_MetaProducer com_telsaria_sherlock_mobile_client_miiles_app_analytics_appsflyer_AFManager_ClientAppScope_MetaProducer() {
            if (entity81 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_miiles_app_analytics_appsflyer_AFManager_MetaProducer.class) {
                    if (entity81 == null) {
                        entity81 =  new AFManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity81;
        }

        /**
         * Producer fields, numbered in the same order as the accessors above. Each starts null and
         * is written only inside its accessor's synchronized block. None of them is read anywhere
         * else, so clearing one here would simply make the next call build a new producer.
         */
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_WelcomeActivity_MetaProducer entity0;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileLoyaltyCardListFragment_MetaProducer entity1;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_ServiceInfoCardFragment_MetaProducer entity2;
        private com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_MetaProducer entity3;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TrainStationsFragment_MetaProducer entity4;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_MetaProducer entity5;
        private com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_MetaProducer entity6;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_MetaProducer entity7;
        private com_telsaria_sherlock_mobile_client_miiles_app_analytics_clevertap_CleverTapManager_MetaProducer entity8;
        private com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateDelayAction_MetaProducer entity9;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer entity10;
        private com_telsaria_sherlock_mobile_client_miiles_actions_job_ConfirmJobAction_MetaProducer entity11;
        /**
         * Typed by this class's Client producer interface, which extends the parent's, so the
         * bridge accessor can return this value as the parent type without a cast.
         */
        private retrofit_client_Client_MetaProducer entity12;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_MetaProducer entity13;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceActivity_MetaProducer entity14;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_item_map_HistoryItemMapFragment_MetaProducer entity15;
        private com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_MetaProducer entity16;
        /**
         * Declared with the DbManager producer interface but filled with
         * ClientDbManagerProvider_Metacode.MetaProducerImpl, so the field type alone does not show
         * which implementation it holds.
         */
        private com_telsaria_china_orm_DbManager_MetaProducer entity17;
        /**
         * Holds the SherlockJsonManager producer, also returned by the JsonManager bridge, so both
         * names share one object per wrapper.
         */
        private com_telsaria_sherlock_mobile_client_miiles_json_SherlockJsonManager_MetaProducer entity18;
        private com_telsaria_sherlock_mobile_client_miiles_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer entity19;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_SelectServiceModalFragment_MetaProducer entity20;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_MetaProducer entity21;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_AccountInfoActivity_MetaProducer entity22;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountListActivity_MetaProducer entity23;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TerminalsFragment_MetaProducer entity24;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchFavouriteAddressOnMapActivity_MetaProducer entity25;
        /**
         * Holds the only Gson producer in this wrapper, filled by the prefs Gson provider.
         */
        private com_google_gson_Gson_MetaProducer entity26;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectDropOffAddressAdapter_MetaProducer entity27;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_MetaProducer entity28;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer entity29;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_OptionsModalFragment_MetaProducer entity30;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressAdapter_MetaProducer entity31;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_HistoryActionMenuFragment_MetaProducer entity32;
        private com_telsaria_sherlock_mobile_client_miiles_actions_map_GetDirectionDataAction_MetaProducer entity33;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_SubmitButtonsFragment_MetaProducer entity34;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer entity35;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer entity36;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectSpecialAddressesFragment_MetaProducer entity37;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileVoucherListFragment_MetaProducer entity38;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer entity39;
        private com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer entity40;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_MetaProducer entity41;
        /**
         * Holds the RequestInterceptor producer built by the client provider; it is returned by
         * both the ClientAppScope-named and the parent-named accessor.
         */
        private retrofit_RequestInterceptor_MetaProducer entity42;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_profile_BaseLoginModelFragment_MetaProducer entity43;
        private com_telsaria_sherlock_mobile_client_miiles_dto_history_BookingListDto_MetaProducer entity44;
        private com_telsaria_sherlock_mobile_client_miiles_actions_offer_MakeOfferAction_MetaProducer entity45;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_MetaProducer entity46;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer entity47;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_MetaProducer entity48;
        private com_telsaria_sherlock_mobile_client_miiles_orm_entity_BookingDetails_MetaProducer entity49;
        /**
         * Typed by the ClientRestManager producer interface; the parent RestManager bridge returns
         * this same field's value.
         */
        private com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_MetaProducer entity50;
        private com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_MetaProducer entity51;
        private com_telsaria_sherlock_mobile_client_miiles_orm_entity_Address_MetaProducer entity52;
        private com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_BookingSettings_MetaProducer entity53;
        private com_telsaria_sherlock_mobile_client_miiles_app_JobContext_MetaProducer entity54;
        /**
         * Kept apart from entity17: the ClientDbManager producer and the DbManager producer are
         * different objects even though both sit on the database side.
         */
        private com_telsaria_sherlock_mobile_client_miiles_orm_ClientDbManager_MetaProducer entity55;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_BerthsFragment_MetaProducer entity56;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_CruiseTerminalsFragment_MetaProducer entity57;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer entity58;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer entity59;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_MetaProducer entity60;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_NavigationMenuFragment_MetaProducer entity61;
        private com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculatePriceAction_MetaProducer entity62;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_DiscountsModalFragment_MetaProducer entity63;
        /**
         * Holds the ClientGcmMessageType producer, which is also what the parent GcmMessageType
         * bridge returns.
         */
        private com_telsaria_sherlock_mobile_client_miiles_gcm_enums_ClientGcmMessageType_MetaProducer entity64;
        private com_telsaria_sherlock_mobile_client_miiles_model_DataLoadingModel_MetaProducer entity65;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressFragment_MetaProducer entity66;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressOnMapActivity_MetaProducer entity67;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileReferralProgramActivity_MetaProducer entity68;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_VoucherListModalFragment_MetaProducer entity69;
        /**
         * Holds the client interceptor producer shared by its own accessor and the parent
         * ChinaOkHttpClientInterceptor bridge.
         */
        private com_telsaria_sherlock_mobile_client_miiles_rest_ClientOkHttpClientInterceptor_MetaProducer entity70;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountsActivity_MetaProducer entity71;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer entity72;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer entity73;
        private com_telsaria_sherlock_mobile_client_miiles_actions_context_InitBookingDataForCustomerAction_MetaProducer entity74;
        private com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_SystemSettings_MetaProducer entity75;
        private com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SearchAddressByNameFragment_MetaProducer entity76;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressActivity_MetaProducer entity77;
        private com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer entity78;
        /**
         * Holds the Logger producer from the Logger provider; only the Logger accessor writes it.
         */
        private com_telsaria_china_log_Logger_MetaProducer entity79;
        private com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsHelper_MetaProducer entity80;
        /**
         * Last cache slot; entity0 through entity81 make 82 fields, one per getMetaProducer
         * branch.
         */
        private com_telsaria_sherlock_mobile_client_miiles_app_analytics_appsflyer_AFManager_MetaProducer entity81;

        /**
         * Maps a requested entity class to its producer by comparing Class objects with ==, top to
         * bottom, and calling the matching accessor, so each result is this wrapper's cached
         * producer. Matching is exact: a subclass, superclass or interface of a listed type does
         * not match and goes to the parent. The cast is unchecked and is not verified at run time.
         */
        public <E> MetaProducer<? extends E> getMetaProducer(Class<E> entityClass) {
            // With 82 branches before the fallback, a request for AFManager fails 81 comparisons
            // and matches on the 82nd, and a class listed nowhere here fails all 82 before
            // reaching the parent.
            if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_WelcomeActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileLoyaltyCardListFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileLoyaltyCardListFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceInfoCardFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_ServiceInfoCardFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TrainStationsFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TrainStationsFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadBookingSettingsAction.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap.CleverTapManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_app_analytics_clevertap_CleverTapManager_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateDelayAction.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateDelayAction_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_ProfilePaymentTypeActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_actions_job_ConfirmJobAction_ClientAppScope_MetaProducer();
            } else if (entityClass == retrofit.client.Client.class) {
                return (MetaProducer<? extends E>) retrofit_client_Client_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map.HistoryItemMapFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_item_map_HistoryItemMapFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.china.orm.DbManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.json.SherlockJsonManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_json_SherlockJsonManager_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.prefs.SherlockClientSharedPreferencesInitializer.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_prefs_SherlockClientSharedPreferencesInitializer_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectServiceModalFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_SelectServiceModalFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_AccountInfoActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountListActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountListActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TerminalsFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TerminalsFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchFavouriteAddressOnMapActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchFavouriteAddressOnMapActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.google.gson.Gson.class) {
                return (MetaProducer<? extends E>) com_google_gson_Gson_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectDropOffAddressAdapter.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectDropOffAddressAdapter_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsActiveModelFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsActiveModelFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.OptionsModalFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_OptionsModalFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressAdapter.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressAdapter_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryActionMenuFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_HistoryActionMenuFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.SubmitButtonsFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_SubmitButtonsFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RegisterIndividualActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RegisterIndividualActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_corporate_LoginCorporateActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectSpecialAddressesFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectSpecialAddressesFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileVoucherListFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileVoucherListFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.BookingItemPreviewMapFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_list_BookingItemPreviewMapFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateArrivalDelayAction.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateArrivalDelayAction_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == retrofit.RequestInterceptor.class) {
                return (MetaProducer<? extends E>) retrofit_RequestInterceptor_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.BaseLoginModelFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_profile_BaseLoginModelFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_dto_history_BookingListDto_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.actions.offer.MakeOfferAction.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_actions_offer_MakeOfferAction_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LoyaltyCardListModalFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_LoyaltyCardListModalFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_orm_entity_BookingDetails_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_orm_entity_Address_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_BookingSettings_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.app.JobContext.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_app_JobContext_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.orm.ClientDbManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_orm_ClientDbManager_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BerthsFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_BerthsFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CruiseTerminalsFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_CruiseTerminalsFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RecoveryPasswordActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RecoveryPasswordActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceContactsActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceContactsActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.NavigationMenuFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_NavigationMenuFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculatePriceAction_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.DiscountsModalFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_DiscountsModalFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.gcm.enums.ClientGcmMessageType.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_gcm_enums_ClientGcmMessageType_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_model_DataLoadingModel_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressOnMapActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressOnMapActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileReferralProgramActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileReferralProgramActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherListModalFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_VoucherListModalFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.rest.ClientOkHttpClientInterceptor.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_rest_ClientOkHttpClientInterceptor_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountsActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountsActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CancelBookingModalFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_modal_CancelBookingModalFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsMapFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsMapFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_actions_context_InitBookingDataForCustomerAction_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_SystemSettings_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressByNameFragment.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SearchAddressByNameFragment_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.china.log.Logger.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_log_Logger_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsHelper_ClientAppScope_MetaProducer();
            } else if (entityClass == com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_miiles_app_analytics_appsflyer_AFManager_ClientAppScope_MetaProducer();
            } else {
                // Unmatched classes, including JsonManager, RestManager and the other parent-level
                // types that have only bridge accessors here, are resolved by
                // ChinaAppScope_Metacode.MetaScopeImpl. What happens for a class no level handles
                // is decided there.
                return super.getMetaProducer(entityClass);
            }
        }

        /**
         * Answers whether this scope can serve where the given scope class is expected: true for
         * exactly ClientAppScope.class, otherwise the parent's answer. A subclass of
         * ClientAppScope is not matched by this test, since it compares with ==. The raw Class
         * parameter accepts any class without a compile-time check.
         */
        public boolean isAssignable(Class assignableClass) {
            if (assignableClass == ClientAppScope.class) {
                return true;
            } else {
                // Defers to the parent so that scope classes higher in the chain are accepted when
                // the parent accepts them.
                return super.isAssignable(assignableClass);
            }
        }

        /**
         * Returns the object stored by the constructor; the cast to S is unchecked and has no
         * effect at run time because the field is already typed S. Every producer built in this
         * class receives this value.
         */
        public S getScope() {
            return (S)scope;
        }

        /**
         * Final and set once in the constructor, so all producers of one MetaScopeImpl share the
         * same scope object for the wrapper's whole life.
         */
        private final S scope;
    }

    /**
     * Narrows MetaProducer to WelcomeActivity and redeclares getEntityClass, isImplemented and a
     * typed getInstance. The interfaces below share this form; what differs is the getInstance
     * parameter list, which names the values a caller must pass for that type. No code in this
     * class calls getInstance, since the scope only hands producers out.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_WelcomeActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity> {
        /**
         * Returns a raw Class, so callers get no compile-time link between the producer and its
         * entity type from this method.
         */
        public Class getEntityClass();

        /**
         * Its meaning is defined by each MetaProducerImpl; nothing in this class calls it before
         * handing a producer out.
         */
        public boolean isImplemented();

        /**
         * Takes no arguments, so everything needed to build the entity must come from the producer
         * itself or the scope it was built with.
         */
        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity getInstance();

    }

    /**
     * Producer contract for ProfileLoyaltyCardListFragment, with a no-argument getInstance;
     * compare the loyalty card modal's interface further down, which has the same shape.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileLoyaltyCardListFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileLoyaltyCardListFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileLoyaltyCardListFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_ServiceInfoCardFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceInfoCardFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceInfoCardFragment getInstance();

    }

    /**
     * Contract for the AnalyticsManager producer; the return type of getInstance is the exact
     * AnalyticsManager class, not a supertype.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TrainStationsFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TrainStationsFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TrainStationsFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity getInstance();

    }

    /**
     * Contract for the LoadBookingSettingsAction producer, whose getInstance needs one value from
     * the caller.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadBookingSettingsAction> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * CustomerType is passed per call, so one cached producer can build actions for different
         * customer types.
         */
        public com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadBookingSettingsAction getInstance(CustomerType customerType);

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_app_analytics_clevertap_CleverTapManager_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap.CleverTapManager> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap.CleverTapManager getInstance();

    }

    /**
     * Contract for the CalculateDelayAction producer; its getInstance takes three caller-supplied
     * values.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateDelayAction_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateDelayAction> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Takes a JobContext, a JobService and a CustomerType in that order;
         * CalculateArrivalDelayAction's interface uses the same order.
         */
        public com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateDelayAction getInstance(com.telsaria.sherlock.mobile.client.miiles.app.JobContext jobContext, com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService jobService, CustomerType customerType);

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity getInstance();

    }

    /**
     * Contract for the ConfirmJobAction producer.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_actions_job_ConfirmJobAction_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Needs a JobContext, a CustomerType, the useDefaultRoutingParams flag and a validDate;
         * the producer is shared across calls, so none of these are remembered between calls by
         * anything in this class.
         */
        public com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction getInstance(com.telsaria.sherlock.mobile.client.miiles.app.JobContext jobContext, CustomerType customerType, boolean useDefaultRoutingParams, java.util.Date validDate);

    }

    /**
     * Extends the parent's Client producer interface instead of MetaProducer directly, which is
     * what allows the Client accessor's result to be returned from the parent-named bridge.
     */
    public interface retrofit_client_Client_MetaProducer extends ChinaAppScope_Metacode.retrofit_client_Client_MetaProducer {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Return type is retrofit.client.Client, the same type the parent interface names, so no
         * narrowing happens for this producer.
         */
        public retrofit.client.Client getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_item_map_HistoryItemMapFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map.HistoryItemMapFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map.HistoryItemMapFragment getInstance();

    }

    /**
     * Contract for the StorageBean producer with a no-argument getInstance.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean getInstance();

    }

    /**
     * Extends the parent's DbManager producer interface; getInstance here returns the shared
     * DbManager type, while the separate ClientDbManager interface returns the client type.
     */
    public interface com_telsaria_china_orm_DbManager_MetaProducer extends ChinaAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.china.orm.DbManager getInstance();

    }

    /**
     * Extends the parent's JsonManager producer interface while narrowing getInstance to
     * SherlockJsonManager, a covariant return that Java permits when SherlockJsonManager is a
     * subtype of what the parent method returns.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_json_SherlockJsonManager_MetaProducer extends ChinaAppScope_Metacode.com_telsaria_china_json_JsonManager_MetaProducer {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.json.SherlockJsonManager getInstance();

    }

    /**
     * Extends the parent's SharedPreferencesInitializer producer interface and narrows getInstance
     * to the client initializer type.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer extends ChinaAppScope_Metacode.com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.prefs.SherlockClientSharedPreferencesInitializer getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_SelectServiceModalFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectServiceModalFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectServiceModalFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_AccountInfoActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountListActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountListActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountListActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_TerminalsFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TerminalsFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TerminalsFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchFavouriteAddressOnMapActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchFavouriteAddressOnMapActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchFavouriteAddressOnMapActivity getInstance();

    }

    /**
     * Contract for the Gson producer; the entity type is the library's Gson class, and the value
     * it returns is decided by the prefs Gson provider.
     */
    public interface com_google_gson_Gson_MetaProducer extends MetaProducer<com.google.gson.Gson> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.google.gson.Gson getInstance();

    }

    /**
     * Contract for the SelectDropOffAddressAdapter producer.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectDropOffAddressAdapter_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectDropOffAddressAdapter> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Needs a selection listener over WrappedEntity of RecentAddress and a favourite-address
         * listener; both come from the caller on each call, not from the scope.
         */
        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectDropOffAddressAdapter getInstance(com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity<com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress>> onListItemSelectedListener, com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener onFavouriteAddressActionListener);

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsActiveModelFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsActiveModelFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_OptionsModalFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.OptionsModalFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.OptionsModalFragment getInstance();

    }

    /**
     * Contract for the SelectAddressAdapter producer, with the same two listener parameters as the
     * drop-off adapter's contract.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressAdapter_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressAdapter> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Same argument types and order as the drop-off adapter's getInstance, so the two
         * adapters' contracts differ only in their return type.
         */
        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressAdapter getInstance(com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity<com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress>> onListItemSelectedListener, com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener onFavouriteAddressActionListener);

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_HistoryActionMenuFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryActionMenuFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryActionMenuFragment getInstance();

    }

    /**
     * Contract for the GetDirectionDataAction producer; unlike the booking calculation actions,
     * getInstance takes nothing.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_actions_map_GetDirectionDataAction_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_SubmitButtonsFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.SubmitButtonsFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.SubmitButtonsFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RegisterIndividualActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RegisterIndividualActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectSpecialAddressesFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectSpecialAddressesFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectSpecialAddressesFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_discounts_ProfileVoucherListFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileVoucherListFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileVoucherListFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.BookingItemPreviewMapFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.BookingItemPreviewMapFragment getInstance();

    }

    /**
     * Contract for the CalculateArrivalDelayAction producer.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateArrivalDelayAction> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Argument list matches CalculateDelayAction's: JobContext, then JobService, then
         * CustomerType.
         */
        public com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateArrivalDelayAction getInstance(com.telsaria.sherlock.mobile.client.miiles.app.JobContext jobContext, com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService jobService, CustomerType customerType);

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity getInstance();

    }

    /**
     * Extends the parent's RequestInterceptor producer interface, mirroring the Client interface,
     * so the bridge accessor can return the client provider's producer.
     */
    public interface retrofit_RequestInterceptor_MetaProducer extends ChinaAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer {
        public Class getEntityClass();

        public boolean isImplemented();

        public retrofit.RequestInterceptor getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_profile_BaseLoginModelFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.BaseLoginModelFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.BaseLoginModelFragment getInstance();

    }

    /**
     * Contract for the BookingListDto producer with a no-argument getInstance.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_dto_history_BookingListDto_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto getInstance();

    }

    /**
     * Contract for the MakeOfferAction producer, the widest getInstance in this class together
     * with CalculatePriceAction.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_actions_offer_MakeOfferAction_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.actions.offer.MakeOfferAction> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Takes JobContext, JobService, Price, CustomerType, useDefaultRoutingParams and departAt
         * in that order; Price appears in no other getInstance here.
         */
        public com.telsaria.sherlock.mobile.client.miiles.actions.offer.MakeOfferAction getInstance(com.telsaria.sherlock.mobile.client.miiles.app.JobContext jobContext, com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService jobService, com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price price, CustomerType customerType, boolean useDefaultRoutingParams, java.util.Date departAt);

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LoyaltyCardListModalFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LoyaltyCardListModalFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity getInstance();

    }

    /**
     * Contract for the BookingDetails producer; its entity is also an argument to one JobContext
     * getInstance overload.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_orm_entity_BookingDetails_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails getInstance();

    }

    /**
     * Extends the parent's RestManager producer interface and narrows getInstance to
     * ClientRestManager.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_MetaProducer extends ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_orm_entity_Address_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address getInstance();

    }

    /**
     * Contract for the BookingSettings producer.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_BookingSettings_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings getInstance();

    }

    /**
     * Contract for the JobContext producer, the only one here that declares two getInstance
     * overloads.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_app_JobContext_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.app.JobContext> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Builds a JobContext from a BookingDetails and a BookingOperationType supplied by the
         * caller.
         */
        public com.telsaria.sherlock.mobile.client.miiles.app.JobContext getInstance(com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails bookingDetails, BookingOperationType bookingOperationType);

        /**
         * Overload with no arguments; which overload fits a given screen is the caller's choice,
         * and both go through the same cached producer.
         */
        public com.telsaria.sherlock.mobile.client.miiles.app.JobContext getInstance();

    }

    /**
     * Contract for the ClientDbManager producer; it extends MetaProducer directly, not the
     * parent's DbManager producer interface.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_orm_ClientDbManager_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.orm.ClientDbManager> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Takes a database name and an int version, so the same producer can be asked for managers
         * over different names or versions.
         */
        public com.telsaria.sherlock.mobile.client.miiles.orm.ClientDbManager getInstance(java.lang.String databaseName, int databaseVersion);

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_BerthsFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BerthsFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BerthsFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_CruiseTerminalsFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CruiseTerminalsFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CruiseTerminalsFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RecoveryPasswordActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RecoveryPasswordActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceContactsActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceContactsActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_NavigationMenuFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.NavigationMenuFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.NavigationMenuFragment getInstance();

    }

    /**
     * Contract for the CalculatePriceAction producer.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculatePriceAction_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Takes JobContext, CustomerType, JobService, useDefaultRoutingParams, departAt and
         * needDateValidation; the order puts CustomerType second, unlike the delay actions, where
         * it comes last.
         */
        public com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction getInstance(com.telsaria.sherlock.mobile.client.miiles.app.JobContext jobContext, CustomerType customerType, com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService jobService, boolean useDefaultRoutingParams, java.util.Date departAt, boolean needDateValidation);

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_DiscountsModalFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.DiscountsModalFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.DiscountsModalFragment getInstance();

    }

    /**
     * Extends the parent's GcmMessageType producer interface and declares only getEntityClass and
     * isImplemented; any getInstance callers use is the one the parent interface declares.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_gcm_enums_ClientGcmMessageType_MetaProducer extends ChinaAppScope_Metacode.com_telsaria_china_gcm_GcmMessageType_MetaProducer {
        public Class getEntityClass();

        public boolean isImplemented();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_model_DataLoadingModel_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectAddressFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressOnMapActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressOnMapActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressOnMapActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileReferralProgramActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileReferralProgramActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileReferralProgramActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_VoucherListModalFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherListModalFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherListModalFragment getInstance();

    }

    /**
     * Extends the parent's ChinaOkHttpClientInterceptor producer interface and narrows getInstance
     * to ClientOkHttpClientInterceptor.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_rest_ClientOkHttpClientInterceptor_MetaProducer extends ChinaAppScope_Metacode.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.rest.ClientOkHttpClientInterceptor getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountsActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountsActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountsActivity getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CancelBookingModalFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CancelBookingModalFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsMapFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsMapFragment getInstance();

    }

    /**
     * Contract for the InitBookingDataForCustomerAction producer.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_actions_context_InitBookingDataForCustomerAction_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Needs a JobContext and a CustomerType; it shares the JobContext-first order with the
         * booking calculation actions.
         */
        public com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction getInstance(com.telsaria.sherlock.mobile.client.miiles.app.JobContext jobContext, CustomerType customerType);

    }

    /**
     * Contract for the SystemSettings producer, separate from the BookingSettings contract.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_orm_entity_settings_SystemSettings_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SearchAddressByNameFragment_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressByNameFragment> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressByNameFragment getInstance();

    }

    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressActivity getInstance();

    }

    /**
     * Contract for the LoginIndividualActivity producer with a no-argument getInstance.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity getInstance();

    }
    /**
     * Extends MetaProducer directly for the Logger type, so unlike the other provider-built types
     * it is not tied to a parent-scope producer interface.
     */
    public interface com_telsaria_china_log_Logger_MetaProducer extends MetaProducer<com.telsaria.china.log.Logger> {
        public Class getEntityClass();

        public boolean isImplemented();

        /**
         * Returns the Logger type named by the interface; the concrete logger is chosen by the
         * Logger provider's producer.
         */
        public com.telsaria.china.log.Logger getInstance();

    }

    /**
     * Contract for the AnalyticsHelper producer.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsHelper_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper getInstance();

    }

    /**
     * Contract for the AFManager producer, the last type served by this scope; getInstance takes
     * no arguments.
     */
    public interface com_telsaria_sherlock_mobile_client_miiles_app_analytics_appsflyer_AFManager_MetaProducer extends MetaProducer<com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager> {
        public Class getEntityClass();

        public boolean isImplemented();

        public com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager getInstance();

    }
}
