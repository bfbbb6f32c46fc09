/*
 * Saves and restores the three retained fields of AddLostPropertyModalFragment in a Bundle, and
 * binds its editText field by id. Saving and restoring use the same class-prefixed keys, and each
 * restored value is cast back to its field's type. View binding works from either an activity's
 * window or a given container view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class AddLostPropertyModalFragment_Metacode
        implements Metacode<AddLostPropertyModalFragment>,
        RetainMetacode<AddLostPropertyModalFragment>,
        FindViewMetacode<AddLostPropertyModalFragment> {

    @Override
    public Class<AddLostPropertyModalFragment> getMasterClass() {
        return AddLostPropertyModalFragment.class;
    }

    @Override
    public void applySaveRetains(AddLostPropertyModalFragment object, Bundle bundle) {
        // Each value goes through putSerializable, so UUID, the enum and LostPropertyDto must be
        // Serializable. These keys must match the ones read in applyRestoreRetains exactly.
        bundle.putSerializable("AddLostPropertyModalFragment_bookingId",object.bookingId);
        bundle.putSerializable("AddLostPropertyModalFragment_actionType",object.actionType);
        bundle.putSerializable("AddLostPropertyModalFragment_lostProperty",object.lostProperty);
    }

    @Override
    public void applyRestoreRetains(AddLostPropertyModalFragment object, Bundle bundle) {
        // A missing key gives null. A null actionType or, in EDIT mode, a null lostProperty then
        // fails later in the fragment's switch statements and field reads.
        object.bookingId = (UUID)bundle.getSerializable("AddLostPropertyModalFragment_bookingId");
        object.actionType = (AddLostPropertyModalFragment.ActionType)bundle.getSerializable("AddLostPropertyModalFragment_actionType");
        object.lostProperty = (LostPropertyDto)bundle.getSerializable("AddLostPropertyModalFragment_lostProperty");
    }

    @Override
    public void applyFindViews(AddLostPropertyModalFragment object, Activity activity) {
        // The activity variant searches the whole window decor view.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AddLostPropertyModalFragment object, View container) {
        // findViewById gives null if the container lacks this id, which leaves editText null for
        // onViewCreated.
        object.editText = (CustomFontEditText)container.findViewById(R.id.addLostPropertyModalFragment_editText);
    }
}
