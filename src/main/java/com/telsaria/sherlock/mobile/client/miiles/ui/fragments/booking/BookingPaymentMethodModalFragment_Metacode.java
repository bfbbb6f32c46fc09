/*
 * Moves state, views and dependencies into a BookingPaymentMethodModalFragment. applySaveRetains
 * writes five fields into a Bundle under keys prefixed with the class name, and
 * applyRestoreRetains reads them back with the same keys, so the two lists must stay in step.
 * applyFindViews looks up two views by resource id, and the Activity overload searches the
 * window's decor view. inject sets actionExecutor and baseActionActivityClass only when the given
 * scope is assignable to the matching scope class; otherwise those fields are left as they were.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BookingPaymentMethodModalFragment_Metacode
    implements Metacode<BookingPaymentMethodModalFragment>, RetainMetacode<BookingPaymentMethodModalFragment>, FindViewMetacode<BookingPaymentMethodModalFragment>, InjectMetacode<BookingPaymentMethodModalFragment> {
  @Override
  public Class<BookingPaymentMethodModalFragment> getMasterClass() {
    return BookingPaymentMethodModalFragment.class;
  }

  @Override
  public void applySaveRetains(BookingPaymentMethodModalFragment master, Bundle bundle) {
    // Each key here must match its key in applyRestoreRetains exactly, or the field comes back
    // null after a restore.
    bundle.putSerializable("BookingPaymentMethodModalFragment_job", master.job);
    bundle.putSerializable("BookingPaymentMethodModalFragment_paymentTypes", master.paymentTypes);
    bundle.putSerializable("BookingPaymentMethodModalFragment_customerType", master.customerType);
    bundle.putSerializable("BookingPaymentMethodModalFragment_creditCards", master.creditCards);
    // errorMessage is a String, so it uses the plain string accessor rather than serialization.
    bundle.putString("BookingPaymentMethodModalFragment_errorMessage", master.errorMessage);
  }

  @Override
  public void applyRestoreRetains(BookingPaymentMethodModalFragment master, Bundle bundle) {
    // getSerializable returns Object, so each value is cast back to its field type; a key absent
    // from the bundle yields null.
    master.job = (JobContext)bundle.getSerializable("BookingPaymentMethodModalFragment_job");
    // This is a raw ArrayList cast, so the element type of the list is not checked at runtime.
    master.paymentTypes = (ArrayList)bundle.getSerializable("BookingPaymentMethodModalFragment_paymentTypes");
    master.customerType = (CustomerType)bundle.getSerializable("BookingPaymentMethodModalFragment_customerType");
    master.creditCards = (ArrayList)bundle.getSerializable("BookingPaymentMethodModalFragment_creditCards");
    master.errorMessage = bundle.getString("BookingPaymentMethodModalFragment_errorMessage");
  }

  @Override
  public void applyFindViews(BookingPaymentMethodModalFragment master, Activity source) {
    // Searching the decor view covers the whole window hierarchy of the activity.
    applyFindViews(master, source.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(BookingPaymentMethodModalFragment master, View source) {
    // findViewById returns null if the id is not in the inflated layout; the cast fails if the
    // layout uses an incompatible view type.
    master.addDiscountButton = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView)source.findViewById(R.id.paymentsListModalFragment_addDiscountButton);
    master.closeButtonImageView = (androidx.appcompat.widget.AppCompatImageView)source.findViewById(R.id.paymentsListModalFragment_closeButtonImageView);
  }

  /**
   * Left empty because there are no static fields to inject.
   */
  @Override
  public void injectStatic(MetaScope<?> metaScope) {
  }

  @Override
  public void inject(MetaScope<?> metaScope, BookingPaymentMethodModalFragment master) {
    // The two scope checks are independent, so a scope may fill both fields, one of them, or
    // neither.
    if(metaScope.isAssignable(ChinaAppScope.class)) {
      // The cast relies on a scope assignable to ChinaAppScope being that scope's MetaScopeImpl.
      master.actionExecutor = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl)metaScope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
    if(metaScope.isAssignable(ClientAppScope.class)) {
      master.baseActionActivityClass = ((com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode.MetaScopeImpl)metaScope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
    }
  }
}
