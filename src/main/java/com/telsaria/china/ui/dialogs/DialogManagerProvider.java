/*
 * Guice provider that builds a new DialogManager around the injected Activity on each get, then
 * has RoboGuice fill the manager's injected members without touching views.
 */
package com.telsaria.china.ui.dialogs;

import android.app.Activity;

import com.google.inject.Inject;
import com.google.inject.Provider;

import roboguice.RoboGuice;

public class DialogManagerProvider implements Provider<DialogManager> {
    @Inject
    protected Activity activity;

    @Override
    public DialogManager get() {
        DialogManager manager = new DialogManager(activity);
        RoboGuice.getInjector(activity).injectMembersWithoutViews(manager);
        return manager;
    }
}
