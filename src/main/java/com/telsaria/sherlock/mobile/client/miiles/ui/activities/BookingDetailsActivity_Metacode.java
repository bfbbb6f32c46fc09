/*
 * Connects a BookingDetailsActivity to the Jeta framework. It saves and restores two retained
 * fields through a Bundle, registers two event-bus observers that forward messages to the
 * activity, binds seventeen view fields by layout id, and injects dependencies from whichever app
 * scopes the given MetaScope can be assigned to. MetaProducerImpl lets ClientAppScope create the
 * activity or report its class. Restoring depends on the bundle keys written during saving, and
 * the view lookup searches the window's decor view, so it finds only views already attached to
 * that window.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.BookingDetailsSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.DoubleButtonView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.IdsFilter;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class BookingDetailsActivity_Metacode implements Metacode<BookingDetailsActivity>, RetainMetacode<BookingDetailsActivity>, SubscriberMetacode<BookingDetailsActivity>, FindViewMetacode<BookingDetailsActivity>, InjectMetacode<BookingDetailsActivity>{
  /**
   * Producer registered with ClientAppScope; it stores the scope it is given, but getInstance does
   * not use it, and isImplemented always reports true.
   */
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_MetaProducer {
    public ClientAppScope __scope__;
    public MetaProducerImpl(ClientAppScope scope){
      __scope__ = scope;
    }
    public BookingDetailsActivity getInstance()
    {
      // Every call builds a fresh activity through the no-argument constructor; nothing is cached
      // or reused.
      return new BookingDetailsActivity();
    }
    public boolean isImplemented()
    {
      return true;
    }
    public Class<? extends BookingDetailsActivity> getEntityClass()
    {
      return BookingDetailsActivity.class;
    }
  }
  /**
   * Both keys are prefixed with the class name so they stay apart from other entries in the same
   * bundle; the restore method below must read exactly these two keys.
   */
  public void applySaveRetains(BookingDetailsActivity master, Bundle outState){
    outState.putSerializable("BookingDetailsActivity_appStoppedTime", master.appStoppedTime) ;
    outState.putSerializable("BookingDetailsActivity_retainContext", master.retainContext) ;
  }
  /**
   * Bundle.getSerializable returns null for an absent key, so restoring from a bundle that lacks
   * these keys sets both fields to null instead of keeping their current values.
   */
  public void applyRestoreRetains(BookingDetailsActivity master, Bundle savedInstanceState){
    master.appStoppedTime = (java.util.Date) savedInstanceState.getSerializable("BookingDetailsActivity_appStoppedTime");
    master.retainContext = (BookingDetailsActivity.RetainContext) savedInstanceState.getSerializable("BookingDetailsActivity_retainContext");
  }
  /**
   * Each registration is stored in one SubscriptionHandler keyed by its message class, and that
   * handler is returned to the caller.
   */
  public SubscriptionHandler applySubscribers(EventBus eventBus, BookingDetailsActivity master)
  {
    SubscriptionHandler sh = new SubscriptionHandler();
    sh.add(ClientRestAction.ReloginFailedMessage.class, eventBus.register(ClientRestAction.ReloginFailedMessage.class, new EventObserver<ClientRestAction.ReloginFailedMessage>(){
      public void onEvent(ClientRestAction.ReloginFailedMessage event)
      {
        // A relogin-failed message reaches the activity only if an IdsFilter built with 900
        // accepts it; any other such message is dropped here.
        if(!new IdsFilter(900).accepts(null, null, event))
          return;
        master.onAccountOnHoldResponse(event);
      }
    }, 0));
    sh.add(BookingDetailsSubscriptionService.CheckJobOfferEvent.class, eventBus.register(BookingDetailsSubscriptionService.CheckJobOfferEvent.class, new EventObserver<BookingDetailsSubscriptionService.CheckJobOfferEvent>(){
      public void onEvent(BookingDetailsSubscriptionService.CheckJobOfferEvent event)
      {
        // This observer has no filter, so every CheckJobOfferEvent is handed to the activity.
        master.onCheckJobOfferEvent(event);
      }
    }, 0));
    return sh;
  }
  public void applyFindViews(BookingDetailsActivity master, Activity activity){
    // Starting from the decor view, the root of the window, makes the search cover the whole
    // window layout.
    applyFindViews(master, activity.getWindow().getDecorView());
  }
  /**
   * findViewById returns null for an id not found under the given view, leaving that field null; a
   * view of a different type than the cast would throw ClassCastException.
   */
  public void applyFindViews(BookingDetailsActivity master, View view){
    master.asDirectedTextView = (androidx.appcompat.widget.AppCompatTextView) view.findViewById(R.id.bookingDetailsActivity_asDirectedTextView);
    master.discountTextView = (androidx.appcompat.widget.AppCompatTextView) view.findViewById(R.id.bookingDetailsActivity_discountTextView);
    master.backButton = (androidx.appcompat.widget.AppCompatImageView) view.findViewById(R.id.bookingDetailsActivity_backButton);
    master.paymentLayout = (RelativeLayout) view.findViewById(R.id.bookingDetailsActivity_paymentLayout);
    master.paymentImageView = (androidx.appcompat.widget.AppCompatImageView) view.findViewById(R.id.bookingDetailsActivity_paymentImageView);
    master.confirmDoubleButtonView = (DoubleButtonView) view.findViewById(R.id.bookingDetailsActivity_confirmDoubleButtonView);
    master.slidingLayout = (LinearLayout) view.findViewById(R.id.bookingDetailsActivity_slidingLayout);
    master.paymentTextView = (androidx.appcompat.widget.AppCompatTextView) view.findViewById(R.id.bookingDetailsActivity_paymentTextView);
    master.slidingLayoutContainer = (CoordinatorLayout) view.findViewById(R.id.bookingDetailsActivity_slidingLayoutContainer);
    master.discountLayout = (LinearLayout) view.findViewById(R.id.bookingDetailsActivity_discountLayout);
    master.detailsLayout = (ConstraintLayout) view.findViewById(R.id.bookingDetailsActivity_detailsLayout);
    master.modifierTextView = (androidx.appcompat.widget.AppCompatTextView) view.findViewById(R.id.bookingDetailsActivity_modifierTextView);
    master.optionsLayout = (CustomFontTextView) view.findViewById(R.id.bookingDetailsActivity_optionsLayout);
    master.mapViewsMask = (FrameLayout) view.findViewById(R.id.bookingDetailsActivity_mapViewsMask);
    master.bookingOptionsFragmentContainer = (FrameLayout) view.findViewById(R.id.bookingDetailsActivity_bookingOptionsFragmentContainer);
    master.addCardLayout = (CustomFontTextView) view.findViewById(R.id.bookingDetailsActivity_addCardLayout);
    master.closeOptionFragmentImageView = (androidx.appcompat.widget.AppCompatImageView) view.findViewById(R.id.bookingDetailsActivity_closeOptionFragmentImageView);
  }
  /**
   * The activity has no static members to inject, so this does nothing.
   */
  public void injectStatic(MetaScope<?> metascope) {
  }
  /**
   * The two scope checks are separate ifs rather than else-if, so a scope assignable to both types
   * fills both groups of fields.
   */
  public void inject(MetaScope<?> metascope, BookingDetailsActivity master){
    if(metascope.isAssignable(ChinaAppScope.class)){
      ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)metascope;
      // Shared preferences, the time provider and the action executor all come from the
      // ChinaAppScope producers through getInstance.
      master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
      master.timeProvider = scope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
      master.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
    if(metascope.isAssignable(ClientAppScope.class)){
      ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl)metascope;
      // Only Class objects are taken for the screens the activity can navigate to, via
      // getEntityClass, so none of those activities is constructed here.
      master.trainStationDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.analyticsManager = scope.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
      master.searchAddressActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.flightDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.mainActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.shipTerminalDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.redirectActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_ClientAppScope_MetaProducer().getEntityClass();
      // The factory is an anonymous class that captures the scope; each call asks the scope's
      // producer for an InitBookingDataForCustomerAction built from the given job context and
      // customer type.
      master.factory = new BookingDetailsActivity.MetaFactory(){
        public InitBookingDataForCustomerAction getInitBookingDataForCustomerAction(JobContext customerJobContext, CustomerType customerType)
        {
          return scope.com_telsaria_sherlock_mobile_client_miiles_actions_context_InitBookingDataForCustomerAction_ClientAppScope_MetaProducer().getInstance(customerJobContext , customerType);
        }
      };
    }
  }
  /**
   * Names the class this metacode serves, matching the type parameter used on every interface it
   * implements.
   */
  public Class<BookingDetailsActivity> getMasterClass()
  {
    return BookingDetailsActivity.class;
  }
}
