/*
 * Declares a single callback that asks the implementer to refresh its empty-state display.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.listeners;

public interface EmptyStateProvider {

	void updateEmptyStatus();
}
