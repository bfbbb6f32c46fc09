/*
 * Base for menu-style modals. The layout comes from an overridable resource, and the subclass
 * fills its item container in addMenuItems, calling addMenuItem to inflate one row per entry. Rows
 * are added while the view is being created, so the menu is complete when the view is returned.
 * Destroying the fragment with an empty back stack finishes the host activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public abstract class BaseMenuModalFragment extends ChinaFragment {

    @FindView
    protected ModalFragmentToolbarView toolbarView;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any overriding layout must have a LinearLayout root and contain
        // menuModalFragment_menuItemsLayout; otherwise the cast or the lookup fails.
        LinearLayout mainLayout = (LinearLayout) inflater.inflate(getFragmentLayoutResId(), container, false);

        LinearLayout menuItemsLayout = mainLayout.findViewById(R.id.menuModalFragment_menuItemsLayout);
        addMenuItems(menuItemsLayout);

        return mainLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishActivityIfBackStackEmpty();
    }

    /**
     * Override to use a different layout; it still needs the root and item container described in
     * onCreateView.
     */
    public int getFragmentLayoutResId() {
        return R.layout.fragment__modal_menu;
    }

    /**
     * Return false to hide the arrow on every row added afterwards.
     */
    public boolean isDisplayArrowImage() {
        return true;
    }

    public void finishActivityIfBackStackEmpty() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    public abstract void addMenuItems(LinearLayout menuItemsLayout);

    /**
     * Resource-string shortcut; items added this way are always marked available.
     */
    public void addMenuItem(LinearLayout menuItemsLayout, @StringRes int nameRes, View.OnClickListener onClickListener) {
        addMenuItem(menuItemsLayout, getString(nameRes), true, onClickListener);
    }

    public void addMenuItem(LinearLayout menuItemsLayout, String name, boolean isAvailable, View.OnClickListener onClickListener) {
        // The row is inflated without a parent, so its root layout_* attributes are dropped and
        // addView gives it the container's default layout params.
        LinearLayout menuItem = (LinearLayout) View.inflate(menuItemsLayout.getContext(), R.layout.layout__item_menu_modal, null);

        TextView menuModalItem_nameTextView = menuItem.findViewById(R.id.menuModalItem_nameTextView);
        ImageView menuModalItem_arrowImageView = menuItem.findViewById(R.id.menuModalItem_arrowImageView);

        if (!isDisplayArrowImage()) menuModalItem_arrowImageView.setVisibility(View.GONE);

        menuModalItem_nameTextView.setText(name);
        menuItem.setOnClickListener(onClickListener);
        // An unavailable row is only dimmed to 20% opacity. Its click listener is still attached,
        // so the listener has to check availability itself.
        if (!isAvailable) {
            menuModalItem_nameTextView.setAlpha(0.2f);
            menuModalItem_arrowImageView.setAlpha(0.2f);
        }

        menuItemsLayout.addView(menuItem);
    }
}
