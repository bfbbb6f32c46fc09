package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.ui.activities.ChinaPreferenceActivity;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ChangeServerUrlAction;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.MapScreenshotActivity;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

/**
 * Developer preferences screen: welcome screen mode, server URI, and a link to the map screenshot
 * screen.
 */
public class SettingsActivity extends ChinaPreferenceActivity {

    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected EventBus bus;

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is created here because onPostCreate binds preferences to it right after.
        // Binding earlier would install and call a null listener.
        sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                String stringValue = value.toString();

                if (preference instanceof ListPreference) {
                    // For list preferences, look up the correct display value in
                    // the preference's 'entries' list.
                    ListPreference listPreference = (ListPreference) preference;
                    int index = listPreference.findIndexOfValue(stringValue);

                    // Set the summary to reflect the new value.
                    preference.setSummary(
                            index >= 0
                                    ? listPreference.getEntries()[index]
                                    : null);

                } else {
                    // For all other preferences, set the summary to the value's
                    // simple string representation.
                    preference.setSummary(stringValue);
                }

                boolean isServerUriSummary = preference.getKey()
                        .equals(preference.getContext().getString(R.string.pref_server_uri_key));

                // react only if the server uri was actually changed
                if (isServerUriSummary) {
                    String serverPref = preference.getContext().getString(R.string.pref_server_uri_key);
                    // Android calls the change listener before saving the new value, so this still
                    // reads the old URI, falling back to R.string.serverUri when unset. The first
                    // binding passes the stored value itself, so it matches and nothing fires on
                    // open.
                    String activeServerUri = preference.getSharedPreferences().getString(serverPref, preference.getContext().getString(R.string.serverUri));
                    if (StringUtils.isNotEmpty(stringValue) && !activeServerUri.equals(stringValue)) {
                        // This records that the server URI was chosen by hand, before switching
                        // servers and notifying subscribers.
                        preference.getSharedPreferences().edit().putBoolean("MANUAL_SERVER_URI_SET", true).apply();
                        actionExecutor.execute(new ChangeServerUrlAction());
                        bus.publish(new OnServerUriChangedEvent(stringValue));
                    }
                }

                // Returning true lets the new value be saved.
                return true;
            }
        };
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setupSimplePreferencesScreen();
    }

    /**
     * Loads the developer preferences and binds their summaries to their values.
     */
    @SuppressWarnings("deprecation")
    private void setupSimplePreferencesScreen() {

        addPreferencesFromResource(R.xml.preferences__developers);
        // Both preferences are read with getString, so their stored values must be strings, or
        // getString throws ClassCastException.
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_welcome_screen_mode_key)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.pref_server_uri_key)));
        Preference mapScreenshotPref = findPreference(getString(R.string.pref_map_screenshot_screen_key));
        mapScreenshotPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(SettingsActivity.this, MapScreenshotActivity.class));
                return true;
            }
        });
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    @SuppressWarnings("deprecation")
    private void bindPreferenceSummaryToValue(Preference preference) {
        // Use the stored value as the initial one.
        bindPreferenceSummaryToValue(preference, PreferenceManager
                .getDefaultSharedPreferences(preference.getContext())
                .getString(preference.getKey(), ""));
    }

    @SuppressWarnings("deprecation")
    private void bindPreferenceSummaryToValue(Preference preference, Object value) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, value);
    }

    /**
     * Bus message carrying the newly selected server URI to subscribers.
     */
    public static class OnServerUriChangedEvent extends BaseMessage {
        private String serverUri;

        public OnServerUriChangedEvent(String serverUri) {
            this.serverUri = serverUri;
        }

        public String getServerUri() {
            return serverUri;
        }
    }
}
