/*
 * Saves ServiceSelectionFragment's serviceCarouselItems into a Bundle and restores it, using the
 * same key on both sides. A null field is stored as null and comes back as null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.os.Bundle;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class ServiceSelectionFragment_Metacode implements
  Metacode<ServiceSelectionFragment>,
  RetainMetacode<ServiceSelectionFragment>
{
    public void applySaveRetains(ServiceSelectionFragment master, Bundle out) {
        out.putSerializable("ServiceSelectionFragment_serviceCarouselItems", master.serviceCarouselItems);
    }

    public void applyRestoreRetains(ServiceSelectionFragment master, Bundle in) {
        // getSerializable returns null when the key is missing, so restoring from a bundle that
        // applySaveRetains did not write sets the list to null.
        master.serviceCarouselItems = (ArrayList) in.getSerializable("ServiceSelectionFragment_serviceCarouselItems");
    }

    public Class<ServiceSelectionFragment> getMasterClass() {
        return ServiceSelectionFragment.class;
    }
}
