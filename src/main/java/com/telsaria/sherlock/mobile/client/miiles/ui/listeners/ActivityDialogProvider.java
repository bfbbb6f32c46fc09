/*
 * Lets a host show or dismiss a progress dialog, show a message as text or as a string resource,
 * and react to REST connection problems.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.listeners;

import com.telsaria.china.actions.rest.RestActionResult;

public interface ActivityDialogProvider {

	void dismissProgressDialog();

	void showProgressDialog();

	void showMessageFragment(String message);

	void showMessageFragment(int resId);

	void onCheckWsConnectionProblem(RestActionResult result);
}
