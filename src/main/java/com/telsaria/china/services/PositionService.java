/*
 * Bound service that gathers location fixes from GPS, optionally from the network provider, and
 * from a mock_gps test provider when mock locations are permitted. Binding registers the provider
 * listeners and a GPS status listener that tracks whether any satellite is used in the fix, and
 * unbinding removes them. Each fix passes through firePositionChangedEvent. That method stores the
 * fix, releases callbacks that getPosition queued before any fix existed, and then notifies
 * PositionChangedListeners with the fix's source.
 */
package com.telsaria.china.services;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.google.inject.Inject;
import com.telsaria.china.PositionSource;
import com.telsaria.china.app.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import roboguice.service.RoboService;

public class PositionService extends RoboService {
	private final static String LOG_TAG = PositionService.class.getSimpleName();
	private final static String ACCESS_MOCK_LOCATION_PERMISSION = "android.permission.ACCESS_MOCK_LOCATION";
	@Inject
	private LocationManager locationManager;
	@Inject
	private ConnectivityManager connectivityManager;
	@Inject
	private SharedPreferences prefs;
	
	/**
	 * Controls both setting up the mock_gps provider in initListeners and tearing it down in
	 * onUnbind.
	 */
	private boolean allowMockLocation;
	private GpsStatus.Listener gpsStatusListener;
	/**
	 * Kept so that onUnbind can remove each listener from LocationManager.
	 */
	private List<LocationListener> locationListeners;
	private Location currentPosition;
	private boolean gpsAvailable;
	private List<PositionChangedListener> listeners;
	/**
	 * Callers waiting for a first fix. The list is created lazily and swapped to null on each fix,
	 * always under the service's monitor.
	 */
	private List<WaitPositionCallback> waitPositionCallbacks;
	
	public PositionService() {
		locationListeners = Collections.synchronizedList(new ArrayList<LocationListener>());
		currentPosition = null;
		gpsAvailable = false;
		listeners = Collections.synchronizedList(new ArrayList<PositionChangedListener>());
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Logger.v(LOG_TAG, "onBind()");
		// The secure setting counts as 0 when absent, so mock locations need both the permission
		// and the setting turned on.
		allowMockLocation = checkCallingOrSelfPermission(ACCESS_MOCK_LOCATION_PERMISSION) == PackageManager.PERMISSION_GRANTED
				&& Settings.Secure.getInt(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 1;
		initListeners();
		return new LocalBinder(this);
	}
	
	private void initListeners() {
		requestLocationUpdates(LocationManager.GPS_PROVIDER);
		// GPS is requested unconditionally. The network provider is requested only when the
		// preference (true by default) allows it and the provider is enabled at bind time.
		if (prefs.getBoolean("USE_MOBILE_LOCATION_PROVIDER", true) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			requestLocationUpdates(LocationManager.NETWORK_PROVIDER);
		}

		if (allowMockLocation) {
			if (locationManager.getProvider("mock_gps") == null) {
				// Declares a provider that needs no network, satellite or cell and supports speed
				// and bearing but not altitude. This step is skipped if such a provider is already
				// registered.
				locationManager.addTestProvider("mock_gps", false, false, false, false, false, true, true, Criteria.POWER_MEDIUM, Criteria.ACCURACY_FINE);
			}
			locationManager.setTestProviderEnabled("mock_gps", true);
			requestLocationUpdates("mock_gps");
		}

		gpsStatusListener = new GpsStatus.Listener() {
			@Override
			public void onGpsStatusChanged(int event) {
				// Check gps is available
				if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
					
					GpsStatus gpsStatus = locationManager.getGpsStatus(null);
					Iterator <GpsSatellite> gpsSatellites = gpsStatus.getSatellites().iterator();
					boolean gpsAvailable = false;
					while (gpsSatellites.hasNext()) { // Check there is at least one satellite with used in fix = true
						GpsSatellite satellite = gpsSatellites.next();
						if (satellite.usedInFix()) {
							gpsAvailable = true;
							break;
						}
					}
					PositionService.this.gpsAvailable = gpsAvailable;
				}
			}
		};
		locationManager.addGpsStatusListener(gpsStatusListener);
	}
	
	/**
	 * Maps the provider to a PositionSource: mock_gps counts as GPS and unknown names as UNKNOWN.
	 * The thresholds are read from preferences on each call.
	 */
	protected void requestLocationUpdates(String provider) {
		LocationListener listener;
		if (provider.equals(LocationManager.GPS_PROVIDER) || provider.equals("mock_gps")) {
			listener = PositionService.this.new LocationListener(provider, PositionSource.GPS);
		} else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
			listener = PositionService.this.new LocationListener(provider, PositionSource.MOBILE_NETWORK);
		} else {
			listener = PositionService.this.new LocationListener(provider, PositionSource.UNKNOWN);
		}
		// By default, updates come no more often than every 5000 ms and only after moving at least
		// 5 m; these values apply to every provider.
		int gpsMinTime = prefs.getInt("POSITION_SERVICE_MIN_TIME", 5000);
		int gpsMinDistance = prefs.getInt("POSITION_SERVICE_MIN_DISTANCE", 5);
		locationManager.requestLocationUpdates(provider, gpsMinTime, gpsMinDistance, listener);
		locationListeners.add(listener);
		Logger.i(LOG_TAG, String.format(Locale.ENGLISH, "request location updates from provider \"%s\", min time = %dms, min distance = %dm", provider, gpsMinTime, gpsMinDistance));
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Logger.v(LOG_TAG, "onUnbind()");
		super.onUnbind(intent);
		synchronized (locationListeners) {
			for (LocationListener listener : locationListeners) {
				locationManager.removeUpdates(listener);
				Logger.d(LOG_TAG, "Provider \"" + listener.provider + "\" removed");
			}
		}
		// Listeners are forgotten here, so clients must add themselves again after the next bind.
		listeners.clear();
		if (allowMockLocation) {
			locationManager.setTestProviderEnabled("mock_gps", false);
			locationManager.clearTestProviderEnabled("mock_gps");
			// The provider is disabled, its enabled override cleared, and then removed, so the
			// next bind adds it again.
			locationManager.removeTestProvider("mock_gps");
		}
		locationManager.removeGpsStatusListener(gpsStatusListener);
		// Returning true asks the system to call onRebind instead of onBind when clients bind
		// again.
		return true;
	}
	
	public Location getPosition() {
		return currentPosition;
	}
	
	/**
	 * If a fix exists, the callback runs at once on the caller's thread; otherwise it is queued
	 * and runs on the thread that delivers the next fix. Checking and queueing share the monitor
	 * with firePositionChangedEvent, so a concurrent fix cannot slip between them and strand the
	 * callback.
	 */
	public void getPosition(WaitPositionCallback callback) {
		Location position;
		synchronized (this) {
			position = currentPosition;
			if (position == null) {
				if (waitPositionCallbacks == null) {
					waitPositionCallbacks = new ArrayList<WaitPositionCallback>();
				}
				
				waitPositionCallbacks.add(callback);
				return;
			}
		}
		callback.received(position);
	}

	/**
	 * Reports only whether GPS is switched on; isGpsAvailable tells whether satellites are used in
	 * a fix.
	 */
	public boolean isGpsProviderEnabled() {
		return locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false;
	}

	public boolean isGpsAvailable() {
		return gpsAvailable;

	}

	/**
	 * A GPS fix passes only while a satellite is used in the fix. Otherwise only network fixes can
	 * pass, judged by their networkLocationType extra: cell needs a connected, non-roaming mobile
	 * network, and wifi needs a connected Wi-Fi network. Anything else returns false, including
	 * mock_gps fixes and a GPS fix without satellites.
	 */
	public boolean isLocationProviderAvailable(Location location) {
		if (!location.getProvider().equals(LocationManager.GPS_PROVIDER) || !isGpsAvailable()) {
			if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
				Bundle extras = location.getExtras();
				String networkLocationType = extras != null ? (String) extras.get("networkLocationType") : null;
				if (networkLocationType != null && networkLocationType.equals("cell")) {
					NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (networkInfo == null || !networkInfo.isConnected() || networkInfo.isRoaming()) {
						return false;
					}
				} else if (networkLocationType != null && networkLocationType.equals("wifi")) {
					NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (networkInfo == null || !networkInfo.isConnected()) {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Tags every fix with the source chosen in requestLocationUpdates.
	 */
	private class LocationListener implements android.location.LocationListener{
		private String provider;
		private PositionSource source;

		public LocationListener(String provider, PositionSource source) {
			this.provider = provider;
			this.source = source;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
		
		@Override
		public void onProviderEnabled(String provider) {
			Logger.d(LOG_TAG, "Provider \"" + provider + "\" is enabled");
		}
		
		@Override
		public void onProviderDisabled(String provider) {
			Logger.d(LOG_TAG, "Provider \"" + provider + "\" is disabled");
		}
		
		@Override
		public void onLocationChanged(Location location) {
			firePositionChangedEvent(location, source);
		}
	};

	/**
	 * Waiting callbacks are taken inside the lock but called outside it, so their code cannot hold
	 * up threads waiting on the service's monitor. Iterating the synchronized listener list
	 * requires holding that list's lock.
	 */
	private void firePositionChangedEvent(Location location, PositionSource source) {
		List<WaitPositionCallback> callbacks;
		synchronized (this) {
			this.currentPosition = location;
			callbacks = waitPositionCallbacks;
			// Callbacks are one-shot: the queue is dropped and delivered once.
			waitPositionCallbacks = null;
		}
		if (callbacks != null) {
			for (WaitPositionCallback callback : callbacks) {
				callback.received(location);
			}
		}
		
		synchronized (listeners) {
			for (PositionChangedListener listener : listeners) {
				listener.onPositionChanged(location, source);
			}
		}

		
	}
	
	public void addPositionChangedListener(PositionChangedListener listener) {
		listeners.add(listener);
	}
	
	public void removePositionChangedListener(PositionChangedListener listener) {
		listeners.remove(listener);
	}

	public static interface PositionChangedListener {
		void onPositionChanged(Location position, PositionSource source);
	}
	
	public static interface WaitPositionCallback {
		void received(Location position);
	}
}
