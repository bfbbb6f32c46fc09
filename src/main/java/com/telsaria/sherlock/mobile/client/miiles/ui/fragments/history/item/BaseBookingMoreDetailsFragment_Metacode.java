/*
 * Binds BaseBookingMoreDetailsFragment's annotated fields for the jeta framework. View fields are
 * looked up by id, either in a given view or in an activity's decor view, and the action executor
 * comes from the app scope's producer. The find-views step must run against a hierarchy that
 * contains the fragment's layout before any of the fragment's update methods touch those views.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseBookingMoreDetailsFragment_Metacode implements
        Metacode<BaseBookingMoreDetailsFragment>,
        FindViewMetacode<BaseBookingMoreDetailsFragment>,
        InjectMetacode<BaseBookingMoreDetailsFragment> {

    @Override
    public void applyFindViews(BaseBookingMoreDetailsFragment object,
                               Activity activity) {
        // Searches the whole window, so views are found only once the fragment's layout is
        // attached to it.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseBookingMoreDetailsFragment object, View parentView) {
        // Each field is cast from findViewById using its id. An id missing from the hierarchy
        // leaves that field null.
        object.serviceDescriptionTextView = (TextView) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_serviceDescriptionTextView);
        object.serviceImageView = (ImageView) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_serviceImageView);
        object.routeView = (View) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_routeView);
        object.shareImageView = (ImageView) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_shareImageView);
        object.paymentLayout = (LinearLayout) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_paymentLayout);
        object.extTotalPriceTextView = (TextView) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_extTotalPriceTextView);
        object.totalPriceTextView = (TextView) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_totalPriceTextView);
        object.priceInfoContainer = (LinearLayout) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_priceInfoContainer);
        object.serviceCaptionTextView = (TextView) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_serviceCaptionTextView);
        object.tripButtonsLayout = (LinearLayout) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_tripButtonsLayout);
        object.creditCardImageView = (ImageView) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_creditCardImageView);
        object.backButton = (ImageView) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_backButton);
        object.paymentTypeTextView = (TextView) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_paymentTypeTextView);
        object.stopListLayout = (LinearLayout) parentView.findViewById(R.id.baseBookingMoreDetailsFragment_stopListLayout);
    }

    @Override
    public void inject(MetaScope<?> scope, BaseBookingMoreDetailsFragment object) {
        // Injection happens only for scopes assignable to ChinaAppScope. Any other scope leaves
        // actionExecutor unset, and the fragment's price and service updates would then fail.
        if (scope.isAssignable(ChinaAppScope.class)) {
            object.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) scope)
                    .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer()
                    .getInstance();
        }
    }

    /**
     * The fragment has no static injected members, so this does nothing.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    /**
     * Names the class these bindings are applied to.
     */
    public Class<BaseBookingMoreDetailsFragment> getMasterClass() {
        return BaseBookingMoreDetailsFragment.class;
    }

}
