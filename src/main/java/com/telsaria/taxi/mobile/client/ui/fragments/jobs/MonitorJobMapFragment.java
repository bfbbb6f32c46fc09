/*
 * Shows the current job on a map: one marker per stop, a route line, and a marker for the driver's
 * car. It stays live by binding MonitorJobService for job updates and MonitorDriverPositionService
 * for driver coordinates, and it reacts to their bus events on the UI thread. All drawing reads
 * the shared context.currentJob: job updates replace it, and position events write into its driver
 * in place. Map setup and bindings happen only when Google Play services are available.
 * Auto-centering keeps the driver and pickup in view until the user taps the map.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.jobs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.services.SimpleServiceConnection;
import com.telsaria.china.ui.fragments.map.ChinaMapFragment;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.Driver;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.pojo.enums.JobStatus;
import com.telsaria.taxi.mobile.client.services.MonitorDriverPositionService;
import com.telsaria.taxi.mobile.client.services.MonitorJobService;
import com.telsaria.taxi.mobile.client.ui.activities.job.MonitorJobMapActivity;

import java.util.ArrayList;
import java.util.List;

import net.engio.mbassy.listener.Handler;

public class MonitorJobMapFragment extends ChinaMapFragment {

  private static final String LOG_TAG = MonitorJobMapFragment.class.getSimpleName();

  @Inject
  private ClientContext context;
  /**
   * Each connection is non-null only while bound, so a repeated start does not bind twice. The
   * driver connection is bound only while the job has a driver.
   */
  private SimpleServiceConnection monitorJobConnection = null;
  private SimpleServiceConnection monitorDriverConnection = null;

  /**
   * One marker per stop, in stop order; updateRoute removes and rebuilds all of them.
   */
  protected Marker[] currentRouteMarkers;
  /**
   * Created by the first route callback; later callbacks only replace its points.
   */
  private Polyline currentRoute;
  /**
   * Created at the first known driver coordinates and removed when the job loses its driver, so a
   * new driver gets a new title and snippet.
   */
  private Marker currentDriverPosition;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Logger.v(LOG_TAG, "onCreate()");
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps the bindings and map objects across activity recreation.
    setRetainInstance(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Logger.v(LOG_TAG, "onViewCreated()");
    super.onViewCreated(view, savedInstanceState);
    // Without Play services nothing is drawn or bound, and no map click listener is set.
    if (isGooglePlayServicesAvailable()) {
      updateRoute();
      updateDriverPosition();
      Job job = context.currentJob;
      if ((job.status != null) && (job.status != JobStatus.DONE) && (job.status != JobStatus.CANCELLED)) {
        if (monitorJobConnection == null) {
          monitorJobConnection = new SimpleServiceConnection();
          Intent serviceIntent = new Intent(getActivity(), MonitorJobService.class);
          // Unlike the job details screen, no job id or version is passed to the service here.
          getActivity().getApplicationContext().bindService(serviceIntent, monitorJobConnection, Context.BIND_AUTO_CREATE);
        }
        if (job.driver != null) {
          startListenDriverPosition();
        }
      }
      // Auto-centering is inherited state. The first map tap turns it off for good, and after that
      // driver moves no longer reframe the map.
      autoCentering = true;
      getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng point) {
          if (autoCentering) {
            autoCentering = false;
          }
        }
      });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Repeats on every resume while the job is still only BOOKED.
    if (context.currentJob.status == JobStatus.BOOKED) {
      Toast.makeText(getActivity(), R.string.monitorJob_toast_notAllocatedDriver_msg, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (monitorJobConnection != null) {
      getActivity().getApplicationContext().unbindService(monitorJobConnection);
      monitorJobConnection = null;
    }
    // Does nothing if the driver service was never bound.
    stopListenDriverPosition();
  }

  @Handler
  protected void onJobUpdatedEvent(final MonitorJobService.JobUpdatedEvent event) {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Everything, including replacing the shared job, runs on the UI thread. The host activity
        // must be a MonitorJobMapActivity or the casts fail. When a driver is present, listening
        // starts, and the null check makes repeated starts harmless.
        context.currentJob = event.getJob();
        ((MonitorJobMapActivity) getActivity()).updateViews();
        updateRoute();
        if (context.currentJob.driver != null) {
          ((MonitorJobMapActivity) getActivity()).initListeners();
          startListenDriverPosition();
        } else {
          stopListenDriverPosition();
          if (currentDriverPosition != null) {
            currentDriverPosition.remove();
            currentDriverPosition = null;
          }
        }
      }
    });
  }

  @Handler
  protected void onReceivedDriverPosition(final MonitorDriverPositionService.ReceivedDriverPositionEvent event) {
    // The position is stored in the shared job so later redraws use it; both the store and the
    // marker move happen on the UI thread.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Driver driver = context.currentJob.driver;
        if (driver != null) {
          driver.latitude = event.getLatitude();
          driver.longitude = event.getLongitude();
          updateDriverPosition();
        }
      }
    });
  }

  /**
   * Binds once per connection, passing the job id current at that moment.
   */
  private void startListenDriverPosition() {
    if (monitorDriverConnection == null) {
      monitorDriverConnection = new SimpleServiceConnection();
      Intent serviceIntent = new Intent(getActivity(), MonitorDriverPositionService.class);
      serviceIntent.putExtra("MONITOR_SERVICE_JOB_ID", context.currentJob.id);
      getActivity().getApplicationContext().bindService(serviceIntent, monitorDriverConnection, Context.BIND_AUTO_CREATE);
    }
  }

  private void stopListenDriverPosition() {
    if (monitorDriverConnection != null) {
      getActivity().getApplicationContext().unbindService(monitorDriverConnection);
      monitorDriverConnection = null;
    }
  }

  /**
   * Rebuilds the stop markers and then asks getRoute for the path between the stops. The callback
   * creates the polyline once, updates it afterwards, and then frames the whole route.
   */
  private void updateRoute() {
    Job job = context.currentJob;
    if (currentRouteMarkers != null) {
      for (Marker marker : currentRouteMarkers) {
        marker.remove();
      }
    }
    LatLng[] wayPoints = new LatLng[job.stops.size()];
    currentRouteMarkers = new Marker[job.stops.size()];
    for (int i = 0; i < job.stops.size(); i++) {
      Stop stop = job.stops.get(i);
      wayPoints[i] = new LatLng(stop.address.latitude, stop.address.longitude);
      MarkerOptions opts = new MarkerOptions();
      opts.position(wayPoints[i]);
      opts.icon(getStopDrawable(i));
      if (stop.address.formattedAddress != null) {
        opts.title(stop.address.formattedAddress);
      }

      currentRouteMarkers[i] = getMap().addMarker(opts);
    }

    getRoute(wayPoints, new GetRouteCallback() {
      @Override
      public void callback(List<LatLng> points) {
        if (currentRoute == null) {
          PolylineOptions options = new PolylineOptions();
          options.color(getResources().getColor(R.color.map_route))
              .zIndex(0.0f)
              .addAll(points);

          currentRoute = getMap().addPolyline(options);
        } else {
          currentRoute.setPoints(points);
        }

        showCurrentRoute();
      }
    });
  }

  private void updateDriverPosition() {
    Driver driver = context.currentJob.driver;
    // Both coordinates are needed. The title and snippet are set only when the marker is created;
    // later calls only move it.
    if ((driver != null) && (driver.latitude != null) && (driver.longitude != null)) {
      LatLng pos = new LatLng(driver.latitude, driver.longitude);
      if (currentDriverPosition == null) {
        MarkerOptions opts = new MarkerOptions();
        opts.position(pos);
        opts.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_pin));
        opts.title(driver.name);
        opts.snippet(driver.carVehicleManufacturer + " " + driver.carModel + " - " + driver.carRegNumber);

        currentDriverPosition = getMap().addMarker(opts);
      } else {
        currentDriverPosition.setPosition(pos);
      }

      if (autoCentering) {
        // The first stop is the pickup, so auto-centering frames the pickup and the driver
        // together. This needs at least one stop.
        ShortAddress from = context.currentJob.stops.iterator().next().address;
        List<LatLng> positions = new ArrayList<LatLng>();
        LatLng fromPos = new LatLng(from.latitude, from.longitude);
        LatLng toPos = new LatLng(driver.latitude, driver.longitude);
        positions.add(fromPos);
        positions.add(toPos);
        showRoute(positions);
      }
    }
  }

  /**
   * Index 0 always gets the pickup pin, even when it is also the last stop. For example, three
   * stops give pickup, stop and dropoff, and a single stop gets only the pickup pin.
   */
  protected BitmapDescriptor getStopDrawable(int i) {
    int drawable;
    if (i == 0) {
      drawable = R.drawable.pin_pickup;
    } else if (i == context.currentJob.stops.size() - 1) {
      drawable = R.drawable.pin_dropoff;
    } else {
      drawable = R.drawable.pin_stop;
    }
    return BitmapDescriptorFactory.fromResource(drawable);
  }

  public void showCurrentRoute() {
    // Needs currentRoute to exist; updateRoute calls this only after creating or updating it.
    showRoute(currentRoute.getPoints());
  }
}
