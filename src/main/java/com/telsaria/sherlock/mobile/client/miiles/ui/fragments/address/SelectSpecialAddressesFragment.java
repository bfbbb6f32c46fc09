/*
 * A header of tabs (All, Airports, Favourites) swaps the fragment in one child container, and a
 * scroll listener on the outer NestedScrollView pages more addresses while SelectAddressFragment
 * is shown. onViewCreated registers that listener, wires the tab clicks and shows
 * SelectAddressFragment first. onDestroyView unregisters the listener. Instances come from the
 * statically injected provider. The host activity must implement OnSpecialAddressesActionListener,
 * whose reference is shared with the show-more click and with AirportsFragment.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * This view contains actions and switches between {@link SelectAddressFragment}, {@link AirportsFragment}
 * and {@link SelectFavoriteAddressFragment}.
 * If {@link SelectAddressFragment} is shown, scrolling near the bottom loads its next page of addresses.
 */
@Producer
public class SelectSpecialAddressesFragment extends ChinaFragment {

    /**
     * Set by newInstance and passed down to every child fragment this class creates.
     */
    @Retain
    protected CustomerType customerType;
    @Retain
    protected AddressSearchType addressSearchType;

    /**
     * Taken from the host activity in onViewCreated. It stays null when there is no activity at
     * that moment.
     */
    protected OnSpecialAddressesActionListener onSpecialAddressesActionListener;

    @FindView
    protected NestedScrollView contentScrollView;
    @FindView
    protected LinearLayout mainSpecialActionsLayout;
    @FindView
    protected LinearLayout allImageLayout;
    @FindView
    protected LinearLayout airportsImageLayout;
    @FindView
    protected LinearLayout favouritesImageLayout;

    @FindView
    protected TextView showMoreOptionsTextView;

    /**
     * Kept so onDestroyView can remove exactly the instance that was registered.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * The class's static initializer runs before newInstance can be called, so injection has
     * already had its chance to set this.
     */
    @Inject
    protected static Provider<SelectSpecialAddressesFragment> provider;

    static {
        MetaHelper.injectStatic(SelectSpecialAddressesFragment.class);
    }

    public static SelectSpecialAddressesFragment newInstance(CustomerType customerType,
                                                             AddressSearchType addressSearchType) {
        SelectSpecialAddressesFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__select_special_addresses, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollChangedListener = () -> {
            // Distance in pixels between the bottom of the viewport and the bottom of the last
            // child. For example, with bottom 3000, height 1200 and scrollY 1500, diff is 300; if
            // AppUtils.dpToPx(400) returns 800, paging is considered.
            int diff = contentScrollView.getChildAt(contentScrollView.getChildCount() - 1).getBottom() - (contentScrollView.getHeight() + contentScrollView.getScrollY());
            FragmentManager fragmentManager = getChildFragmentManager();
            if (diff < AppUtils.dpToPx(400) && fragmentManager != null) {
                // With no child fragment attached yet, nothing is paged.
                Fragment fragment = fragmentManager.findFragmentById(R.id.selectSpecialAddressesFragment_fragmentContainer);
                if (fragment == null) {
                    return;
                }
                // Only SelectAddressFragment pages; Airports and Favourites content is ignored by
                // this listener.
                if (fragment.isAdded() && fragment instanceof SelectAddressFragment) {
                    SelectAddressFragment selectAddressFragment = (SelectAddressFragment) fragment;
                    // The listener fires on every scroll change inside the threshold, so this
                    // check stops loadNextAddressesPage from being called again while it cannot
                    // load.
                    if (!selectAddressFragment.canLoadRecentAddresses())
                        return;

                    // Scrolls to the current position before requesting the next page.
                    contentScrollView.smoothScrollTo(contentScrollView.getScrollX(), contentScrollView.getScrollY());
                    selectAddressFragment.loadNextAddressesPage();
                }
            }
        };
        // Registered on the scroll view's observer, which must be undone in onDestroyView.
        contentScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

        // Tab listeners are wired before the first child fragment is committed.
        updateActionLayout();

        //By default we show SelectAddressFragment
        getChildFragmentManager().beginTransaction()
                .replace(R.id.selectSpecialAddressesFragment_fragmentContainer,
                        SelectAddressFragment.newInstance(customerType, addressSearchType), "SELECT_ADDRESS_FRAGMENT")
                .commit();

        if (getActivity() != null) {
            // The cast requires the host activity to implement OnSpecialAddressesActionListener.
            onSpecialAddressesActionListener = (OnSpecialAddressesActionListener) getActivity();
        }
    }

    @Override
    public void onDestroyView() {
        if (contentScrollView != null && scrollChangedListener != null) {
            ViewTreeObserver observer = contentScrollView.getViewTreeObserver();
            // Removing a listener from a ViewTreeObserver that is no longer alive throws
            // IllegalStateException, so removal happens only while it is alive.
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollChangedListener);
            }
        }
        // Cleared so a later onViewCreated registers a fresh listener bound to the new view.
        scrollChangedListener = null;
        super.onDestroyView();
    }

    private void updateActionLayout() {
        showMoreOptionsTextView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Header view: show more options click");
                onSpecialAddressesActionListener.onShowMoreOptionsClicked();
            }
        });

        allImageLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Header view: all click");
                updateMainSpecialActionsLayout(v, "SELECT_ADDRESS_FRAGMENT");
            }
        });

        airportsImageLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Header view: airports click");
                updateMainSpecialActionsLayout(v, "AIRPORTS_FRAGMENT");
            }
        });
        favouritesImageLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Header view: favourites click");
                updateMainSpecialActionsLayout(v, "SELECT_FAVOURITE_ADDRESSES_FRAGMENT");
            }
        });
    }

    private void updateMainSpecialActionsLayout(View v, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Tapping the tab whose fragment is already shown does nothing. The initial child is
        // tagged SELECT_ADDRESS_FRAGMENT, so tapping All first has no effect.
        if (!(fragmentManager.findFragmentById(R.id.selectSpecialAddressesFragment_fragmentContainer)).getTag().equals(tag)) {

            // Every child of mainSpecialActionsLayout is dimmed to 0.5, then the tapped view is
            // restored to full opacity to mark the active tab.
            for (int i = 0; i < mainSpecialActionsLayout.getChildCount(); i++) {
                mainSpecialActionsLayout.getChildAt(i).setAlpha(0.5f);
            }
            v.setAlpha(1f);

            // A tag matching no case would change the alpha but replace nothing; the three click
            // handlers pass only these three tags.
            switch (tag) {
                case "SELECT_ADDRESS_FRAGMENT": {
                    fragmentManager.beginTransaction()
                            .replace(R.id.selectSpecialAddressesFragment_fragmentContainer,
                                    SelectAddressFragment.newInstance(customerType, addressSearchType), tag)
                            .commit();
                    break;
                }
                case "AIRPORTS_FRAGMENT": {
                    fragmentManager.beginTransaction()
                            .replace(R.id.selectSpecialAddressesFragment_fragmentContainer,
                                    AirportsFragment.newInstance(customerType, addressSearchType, onSpecialAddressesActionListener), tag)
                            .commit();
                    break;
                }
                case "SELECT_FAVOURITE_ADDRESSES_FRAGMENT": {
                    fragmentManager.beginTransaction()
                            .replace(R.id.selectSpecialAddressesFragment_fragmentContainer,
                                    SelectFavoriteAddressFragment.newInstance(customerType, addressSearchType), tag)
                            .commit();
                    break;
                }
            }
        }
    }

    /**
     * Implemented by the host activity.
     */
    public interface OnSpecialAddressesActionListener {
        void onShowMoreOptionsClicked();

        void onAirportClicked(Address address);

        void onFavouriteAddressClicked(Address address);
    }
}
