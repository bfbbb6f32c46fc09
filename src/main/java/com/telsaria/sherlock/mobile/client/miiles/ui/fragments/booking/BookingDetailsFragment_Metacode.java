/*
 * Fills BookingDetailsFragment's view fields and its injected dependencies. applyFindViews looks
 * up five views by id under the given root and assigns them to the fragment; the Activity overload
 * searches the window's decor view instead. inject takes ActionExecutor and SharedPreferences from
 * a ChinaAppScope, and injectStatic does nothing. The fragment's onViewCreated and slide handlers
 * dereference these view fields, so the lookup has to happen before those handlers run.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("unchecked")
public class BookingDetailsFragment_Metacode
    implements Metacode<BookingDetailsFragment>, FindViewMetacode<BookingDetailsFragment>, InjectMetacode<BookingDetailsFragment> {

    @Override
    public void applyFindViews(BookingDetailsFragment target, Activity source) {
        applyFindViews(target, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BookingDetailsFragment target, View source) {
        {
            // findViewById returns null when the id is absent under the root, and the field is
            // then set to null; a view of a different type makes the cast throw.
            View view = source.findViewById(R.id.bookingDetailsFragment_headerLayout);
            target.headerLayout = (LinearLayout) view;
        }
        {
            View view = source.findViewById(R.id.bookingDetailsFragment_selectServiceTextView);
            target.selectServiceTextView = (TextView) view;
        }
        {
            View view = source.findViewById(R.id.bookingDetailsFragment_closeButton);
            target.closeButton = (AppCompatImageView) view;
        }
        {
            View view = source.findViewById(R.id.fragment__base_recycler);
            // Kept as a plain View because the fragment only changes its layout params.
            target.fragment__base_recycler = view;
        }
        {
            View view = source.findViewById(R.id.bookingDetailsFragment_progressBar);
            target.progressBar = (ProgressBar) view;
        }
    }

    @Override
    public void inject(MetaScope<?> scope, BookingDetailsFragment master) {
        // For any scope that is not a ChinaAppScope, both fields are left unset.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    public Class<BookingDetailsFragment> getMasterClass() {
        return BookingDetailsFragment.class;
    }

}
