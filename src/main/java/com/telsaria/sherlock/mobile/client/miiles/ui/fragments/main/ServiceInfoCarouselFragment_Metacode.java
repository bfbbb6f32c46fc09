/*
 * Wires a ServiceInfoCarouselFragment to the event bus and to its layout views. applySubscribers
 * registers one observer for ServiceInfoCardClickEvent that hands each event to the fragment's
 * onServiceInfoCardClickEvent. It returns a SubscriptionHandler that records the registration
 * under that event class. applyFindViews looks up three views by id and writes them into the
 * fragment's fields, and the Activity overload searches the window's decor view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.observer.EventObserver;

public class ServiceInfoCarouselFragment_Metacode implements
        Metacode<ServiceInfoCarouselFragment>,
        SubscriberMetacode<ServiceInfoCarouselFragment>,
        FindViewMetacode<ServiceInfoCarouselFragment>
    {
      public SubscriptionHandler applySubscribers(final EventBus e, final ServiceInfoCarouselFragment master) {
      SubscriptionHandler handler = new SubscriptionHandler();
      handler.add(ServiceInfoCardFragment.ServiceInfoCardClickEvent.class, e.register(ServiceInfoCardFragment.ServiceInfoCardClickEvent.class, new EventObserver<ServiceInfoCardFragment.ServiceInfoCardClickEvent>() {
        public void onEvent(ServiceInfoCardFragment.ServiceInfoCardClickEvent event) {
          master.onServiceInfoCardClickEvent(event);
        }
      }, 0));
      return handler;
    }

        public void applyFindViews(ServiceInfoCarouselFragment master, Activity source) {
        applyFindViews(master, source.getWindow().getDecorView());
    }

        public void applyFindViews(ServiceInfoCarouselFragment master, View source) {
      // findViewById returns null for an id that is not in the inflated layout, which leaves the
      // field null. A view of another type under that id makes the cast throw ClassCastException.
      master.baseLayout = (RelativeLayout) source.findViewById(R.id.serviceInfoCarouselFragment_baseLayout);
      master.viewPager = (ViewPager) source.findViewById(R.id.serviceInfoCarouselFragment_viewPager);
      master.titleTextView = (TextView) source.findViewById(R.id.serviceInfoCarouselFragment_titleTextView);
    }

    @Override
    public Class<ServiceInfoCarouselFragment> getMasterClass() {
        return ServiceInfoCarouselFragment.class;
    }
}
