/*
 * Builds the list of address-source rows on an address search screen hosted by
 * SelectAddressActivity. Which rows appear, and whether they are dimmed, depends on the search
 * type, the host intent's extras, system settings from GetSystemSettingsAction, address
 * restrictions for the customer type and a stored contact permission flag. Each row's click calls
 * a method on the activity. initViews builds the list once, and updateActions clears and rebuilds
 * it. Both need prefs and actionExecutor injected and the views bound first.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class SpecialAddressesFragment extends ChinaFragment {

    static {
        // Runs static injection once, when the class is loaded, before any instance exists.
        MetaHelper.injectStatic(SpecialAddressesFragment.class);
    }

    /**
     * The search type is kept in this field and in the fragment arguments. Null is not PICKUP, so
     * it shows the map item but no dropoff items.
     */
    public static SpecialAddressesFragment newInstance(AddressSearchType addressSearchType) {
        SpecialAddressesFragment fragment = new SpecialAddressesFragment();
        fragment.addressSearchType = addressSearchType;
        Bundle args = new Bundle();
        // The framework rebuilds a fragment with its no-argument constructor, which leaves the
        // field empty, but it restores the arguments. onCreateView reads the type back from them.
        args.putSerializable("ADDRESS_SEARCH_TYPE", addressSearchType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read only for the contact permission flag. Filled in by
     * SpecialAddressesFragment_Metacode.inject when the scope is a ChinaAppScope.
     */
    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected ActionExecutor actionExecutor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The type is restored from the arguments only when the field is empty. On the newInstance
        // path it is already set, so the arguments are not read.
        if (addressSearchType == null && getArguments() != null) {
            addressSearchType = (AddressSearchType) getArguments().getSerializable("ADDRESS_SEARCH_TYPE");
        }
        return inflater.inflate(R.layout.fragment__special_addresses, container, false);
    }

    @FindView
    protected GradientToolbarView toolbarView;

    @FindView
    protected LinearLayout specialActionsLayout;

    private AddressSearchType addressSearchType;

    @Override
    public void initViews() {
        super.initViews();
        UiHelper.setSystemBarTheme(getActivity(), true);
        UiHelper.setStatusBarColor(getActivity(), R.color.individual_primary_color);

        // The back arrow hands control to the activity's own back handling rather than popping
        // this fragment directly.
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar: back");
                SpecialAddressesFragment.this.getActivity().onBackPressed();
            }
        });
        toolbarView.setLeftButtonColorFilter(R.color.customer_service_activity_back_button_color);
        toolbarView.setTitleTextColor(R.color.customer_service_title_text_color);
        toolbarView.setFontTextSize(R.dimen.view_miilesTextBigSize);

        // Rows are added in the order addSpecialAddressTypeItems calls them, which is their order
        // on screen.
        addSpecialAddressTypeItems();
    }

    public void addSpecialAddressTypeItems() {
        // The settings may be null. Every use below checks for that, and without settings the
        // airport, train and cruise rows are skipped.
        SystemSettings systemSettings = actionExecutor.execute(new GetSystemSettingsAction());
        Intent intent = getActivity().getIntent();
        // A SERVICE extra takes priority. Otherwise the service comes from the JOB_CONTEXT extra's
        // job context. service stays null when the intent has neither extra.
        boolean isServiceExist = intent.hasExtra("SERVICE") || intent.hasExtra("JOB_CONTEXT");
        JobService service = null;
        if (isServiceExist) {
            if (intent.hasExtra("SERVICE")) {
                service = (JobService) intent.getSerializableExtra("SERVICE");
            } else {
                JobContext jobContext = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
                service = jobContext.service;
            }
        }

        // The host must be a SelectAddressActivity, or this cast throws ClassCastException.
        SelectAddressActivity activity = (SelectAddressActivity) getActivity();

        // Both dropoff rows are always added, but they are dimmed when the service is null or its
        // route setting is false. A dimmed row can still be clicked, and its availability flag is
        // passed along for the activity to act on. Tell-driver calls onBackPressed before its
        // selection callback; as-directed does not.
        if (addressSearchType == AddressSearchType.DROPOFF) {
            // service is reassigned above, so it is not effectively final. This copy lets the
            // click listeners capture it.
            final JobService finalService = service;
            final boolean tellDriverFunctionAvailable = service != null && service.routeSettings.destinationUnknownAvailable;
            addSpecialAddressTypeItem(R.string.addressesFragment_tellToDriver, tellDriverFunctionAvailable, new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Header view: tell driver click");
                    activity.onBackPressed();
                    activity.onDestinationUnknownSelect(finalService, tellDriverFunctionAvailable);
                }
            });
            final boolean asDirectedFunctionAvailable = service != null && service.routeSettings.asDirectedAvailable;
            addSpecialAddressTypeItem(R.string.addressesFragment_asDirected, asDirectedFunctionAvailable, new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Header view: as directed click");
                    activity.onAsDirectedSelect(finalService, asDirectedFunctionAvailable);
                }
            });
        }
        // Reduces to: show the map row unless the type is PICKUP and the intent has no JOB_CONTEXT
        // extra. For example, PICKUP with only SERVICE hides it, while DROPOFF or a null type
        // shows it.
        if (addressSearchType != AddressSearchType.PICKUP ||
                (addressSearchType == AddressSearchType.PICKUP &&
                        intent.hasExtra("JOB_CONTEXT"))) {
            addSpecialAddressTypeItem(R.string.addressesFragment_showOnMap, new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Header view: choose from map click");
                    activity.onSearchAddressOnMapSelect();
                }
            });
        }
        // Each stop row needs the settings object, its sub-settings object and the matching flag.
        // A null at any level hides that row.
        if (systemSettings != null) {
            if (systemSettings.airportStopSettings != null && systemSettings.airportStopSettings.airportsUsed) {
                addSpecialAddressTypeItem(R.string.addressesFragment_airports, new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        Logger.INSTANCE.d("Header view: airports click");
                        activity.onAirportsSelect();
                    }
                });
            }
            if (systemSettings.trainStopSettings != null && systemSettings.trainStopSettings.trainStationsUsed) {
                addSpecialAddressTypeItem(R.string.addressesFragment_trainStations, new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        Logger.INSTANCE.d("Header view: train stations click");
                        activity.onTrainStationsSelect();
                    }
                });
            }
        }
        // CUSTOMER_TYPE may be absent, in which case null goes to the helper. When no restrictions
        // are returned, places count as unrestricted and the row is shown.
        CustomerType customerType = (CustomerType) intent.getSerializableExtra("CUSTOMER_TYPE");
        AddressesRestrictions restrictions = AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);
        boolean isPlacesRestricted = restrictions != null && AddressesRestrictionsHelper.isAddressesRestricted(restrictions, addressSearchType);
        if (!isPlacesRestricted) {
            addSpecialAddressTypeItem(R.string.addressesFragment_places, new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Header view: places click");
                    activity.onSpecialPlacesSelect();
                }
            });
        }
        // Cruise terminals depend on the places restriction too: a restriction hides them even
        // when the settings enable ship terminals.
        if (systemSettings != null && systemSettings.shipTerminalStopSettings != null &&
                systemSettings.shipTerminalStopSettings.shipTerminalsUsed && !isPlacesRestricted) {
            addSpecialAddressTypeItem(R.string.addressesFragment_cruiseTerminals, new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Header view: ship terminals click");
                    activity.onCruiseTerminalsSelect();
                }
            });
        }

        // The favourites row has no condition and is always enabled.
        addSpecialAddressTypeItem(R.string.addressesFragment_favourites, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Header view: favorites click");
                activity.onFavouriteAddressesSelect();
            }
        });

        // The flag defaults to false when the key was never stored. When true, the contacts row is
        // dimmed but stays clickable.
        boolean isContactsPermissionDeniedForever = prefs.getBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", false);
        addSpecialAddressTypeItem(R.string.addressesFragment_contactBook, !isContactsPermissionDeniedForever, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Header view: contacts book click");
                activity.onSearchContactAddressSelect();
            }
        });
    }

    public void addSpecialAddressTypeItem(@StringRes int stringResId, View.OnClickListener clickListener) {
        addSpecialAddressTypeItem(stringResId, true, clickListener);
    }

    /**
     * Each call inflates a fresh row with no parent and appends it to specialActionsLayout. A
     * disabled row is only drawn at 0.3 alpha; its click listener is still attached, so callers
     * must handle clicks on unavailable rows.
     */
    public void addSpecialAddressTypeItem(@StringRes int stringResId, boolean enabled, View.OnClickListener clickListener) {
        LinearLayout view = (LinearLayout) View.inflate(getActivity(), R.layout.layout__select_address_special_type, null);
        TextView typeTextView = (TextView) view.findViewById(R.id.selectAddressSpecialType_typeTextView);
        ImageView arrowImageView = (ImageView) view.findViewById(R.id.selectAddressSpecialType_arrowImageView);
        typeTextView.setText(stringResId);
        view.setOnClickListener(clickListener);
        if (!enabled) {
            typeTextView.setAlpha(0.3f);
            arrowImageView.setAlpha(0.3f);
        }
        specialActionsLayout.addView(view);
    }

    /**
     * Removing every child first stops a rebuild from duplicating rows. It requires
     * specialActionsLayout to be bound already.
     */
    public void updateActions() {
        specialActionsLayout.removeAllViews();
        addSpecialAddressTypeItems();
    }
}
