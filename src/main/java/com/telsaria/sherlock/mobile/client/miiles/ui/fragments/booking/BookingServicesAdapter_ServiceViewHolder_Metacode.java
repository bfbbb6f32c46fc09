/*
 * Fills the nine view fields of BookingServicesAdapter.ServiceViewHolder by looking up fixed
 * resource ids in the row view. The Activity overload searches the window's decor view, and the
 * View overload searches only the given subtree. An id missing from the layout leaves its field
 * null, and an incompatible view type makes the cast throw.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class BookingServicesAdapter_ServiceViewHolder_Metacode
    implements Metacode<BookingServicesAdapter.ServiceViewHolder>, FindViewMetacode<BookingServicesAdapter.ServiceViewHolder> {
  @Override
  public Class<BookingServicesAdapter.ServiceViewHolder> getMasterClass() {
    return BookingServicesAdapter.ServiceViewHolder.class;
  }

  @Override
  public void applyFindViews(BookingServicesAdapter.ServiceViewHolder master, Activity source) {
    applyFindViews(master, source.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(BookingServicesAdapter.ServiceViewHolder master, View source) {
    // Assignment order does not matter because each field is set independently from its own id.
    master.priceTextView = (androidx.appcompat.widget.AppCompatTextView)source.findViewById(R.id.serviceBookingDetailsItem_priceTextView);
    master.basePriceLayout = (android.view.ViewGroup)source.findViewById(R.id.serviceBookingDetailsItem_basePriceLayout);
    // This layout is the row's click target and carries the selection background in the adapter.
    master.layout = (android.widget.RelativeLayout)source.findViewById(R.id.serviceBookingDetailsItem_layout);
    master.basePriceTextView = (androidx.appcompat.widget.AppCompatTextView)source.findViewById(R.id.serviceBookingDetailsItem_basePriceTextView);
    master.serviceImageView = (androidx.appcompat.widget.AppCompatImageView)source.findViewById(R.id.serviceBookingDetailsItem_serviceImageView);
    master.pricePrefixTextView = (androidx.appcompat.widget.AppCompatTextView)source.findViewById(R.id.serviceBookingDetailsItem_pricePrefixTextView);
    master.extPriceTextView = (androidx.appcompat.widget.AppCompatTextView)source.findViewById(R.id.serviceBookingDetailsItem_extPriceTextView);
    master.delayTextView = (androidx.appcompat.widget.AppCompatTextView)source.findViewById(R.id.serviceBookingDetailsItem_delayTextView);
    master.serviceTextView = (androidx.appcompat.widget.AppCompatTextView)source.findViewById(R.id.serviceBookingDetailsItem_serviceTextView);
  }
}
