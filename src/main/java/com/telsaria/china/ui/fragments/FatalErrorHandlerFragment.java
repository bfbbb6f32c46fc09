package com.telsaria.china.ui.fragments;

import com.telsaria.china.app.ChinaExceptionHandler;

import org.brooth.jeta.eventbus.Subscribe;

/**
 * Headless fragment: while its activity is in front, a fatal error opens the repair screen with
 * the error's text instead of leaving the user on a dead screen.
 */
public class FatalErrorHandlerFragment extends ChinaFragment {

    @Subscribe
    public void onFatalErrorEvent(ChinaExceptionHandler.FatalErrorEvent event) {
        delegator.startRepairActivity(true, String.valueOf(event.getThrowable()));
    }
}
