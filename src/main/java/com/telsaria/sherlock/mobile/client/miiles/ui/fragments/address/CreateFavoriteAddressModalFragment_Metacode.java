/*
 * Copies four retained fields of CreateFavoriteAddressModalFragment to and from a Bundle, and
 * binds its three views by resource id. Save and restore must use matching keys, each prefixed
 * with the class name. Both view-binding overloads end in the View variant, which casts each
 * lookup to the field's type.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class CreateFavoriteAddressModalFragment_Metacode implements Metacode<CreateFavoriteAddressModalFragment>, RetainMetacode<CreateFavoriteAddressModalFragment>, FindViewMetacode<CreateFavoriteAddressModalFragment> {
	@Override
	public void applySaveRetains(CreateFavoriteAddressModalFragment t, Bundle b) {
	  	b.putString("CreateFavoriteAddressModalFragment_existingFavouriteName", t.existingFavouriteName);
		// The Double values go in through putSerializable, so a null coordinate stays null instead
		// of turning into 0.
		b.putSerializable("CreateFavoriteAddressModalFragment_longitude", t.longitude);
		b.putSerializable("CreateFavoriteAddressModalFragment_favouriteAddress", t.favouriteAddress);
		b.putSerializable("CreateFavoriteAddressModalFragment_latitude", t.latitude);
	
	}
	
	@Override
	public void applyRestoreRetains(CreateFavoriteAddressModalFragment t, Bundle b) {
	 	t.existingFavouriteName = b.getString("CreateFavoriteAddressModalFragment_existingFavouriteName");
		// getSerializable returns null for absent keys, so nullable coordinates restore safely.
		// favouriteAddress comes back null if it was never saved.
		t.longitude = (java.lang.Double) b.getSerializable("CreateFavoriteAddressModalFragment_longitude");
		t.favouriteAddress = (FavouriteAddress) b.getSerializable("CreateFavoriteAddressModalFragment_favouriteAddress");
		t.latitude = (java.lang.Double) b.getSerializable("CreateFavoriteAddressModalFragment_latitude");
	
	}
	
	@Override
	public void applyFindViews(CreateFavoriteAddressModalFragment t, Activity host) {
		// For an Activity host, the search starts at the window's decor view, which covers the
		// whole window hierarchy.
		applyFindViews(t, host.getWindow().getDecorView());
	}
	
	@Override
	public void applyFindViews(CreateFavoriteAddressModalFragment t, View host) {
	  	// findViewById returns null for an id missing under host. The field then stays null until
	  	// first use.
	  	t.favoriteEditText = (CustomFontEditText) host.findViewById(R.id.createFavoriteAddressModalFragment_favoriteEditText);
		t.notesEditText = (CustomFontEditText) host.findViewById(R.id.createFavoriteAddressModalFragment_notesEditText);
		t.editLayout = (TextInputLayout) host.findViewById(R.id.createFavoriteAddressModalFragment_editLayout);
	
	}

	public Class<CreateFavoriteAddressModalFragment> getMasterClass() {
		return CreateFavoriteAddressModalFragment.class;
	}
	
}
