/*
 * Saves and restores the retained customerType of BaseModalFragment in the instance-state Bundle
 * as a Serializable.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.os.Bundle;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class BaseModalFragment_Metacode implements Metacode<BaseModalFragment>, RetainMetacode<BaseModalFragment> {

	@Override
	public void applySaveRetains(BaseModalFragment master, Bundle savedInstanceState) {
		// Saving and restoring share this key, so renaming it in one place breaks the other. A
		// null customerType round-trips as null.
		savedInstanceState.putSerializable("BaseModalFragment_customerType",master.customerType);
	}

	@Override
	public void applyRestoreRetains(BaseModalFragment master, Bundle savedInstanceState) {
		// Casts the value back to the enum; a bundle without the key yields null.
		master.customerType = (com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType) savedInstanceState.getSerializable("BaseModalFragment_customerType");
	}

	@Override
	public Class<BaseModalFragment> getMasterClass() {
		return BaseModalFragment.class;
	}
}
