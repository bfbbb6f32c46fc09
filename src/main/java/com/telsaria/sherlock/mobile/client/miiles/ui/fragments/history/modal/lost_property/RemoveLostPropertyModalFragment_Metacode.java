/*
 * Saves the booking id and the lost-property item of RemoveLostPropertyModalFragment as
 * serializable bundle entries and reads them back under the same keys. The customer type is not
 * written here.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;

import java.util.UUID;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class RemoveLostPropertyModalFragment_Metacode implements Metacode<RemoveLostPropertyModalFragment>,
                                                                 RetainMetacode<RemoveLostPropertyModalFragment> {

    protected static final String RETAIN_KEY__BOOKING_ID = "RemoveLostPropertyModalFragment_bookingId";
    protected static final String RETAIN_KEY__LOST_PROPERTY = "RemoveLostPropertyModalFragment_lostProperty";

    @Override
    public Class<RemoveLostPropertyModalFragment> getMasterClass() {
        return RemoveLostPropertyModalFragment.class;
    }

    @Override
    public void applySaveRetains(RemoveLostPropertyModalFragment master, Bundle bundle) {
        bundle.putSerializable(RETAIN_KEY__BOOKING_ID, master.bookingId);
        bundle.putSerializable(RETAIN_KEY__LOST_PROPERTY, master.lostProperty);
    }

    @Override
    public void applyRestoreRetains(RemoveLostPropertyModalFragment master, Bundle bundle) {
        // A key missing from the bundle restores as null for that field.
        master.bookingId = (UUID) bundle.getSerializable(RETAIN_KEY__BOOKING_ID);
        master.lostProperty = (LostPropertyDto) bundle.getSerializable(RETAIN_KEY__LOST_PROPERTY);
    }
}
