/*
 * Saves and restores the meeting-point list fragment's three @Retain fields to and from a Bundle,
 * and binds its three @FindView fields by view id. Each field uses a key made of the class name
 * and the field name. Restore reads the same keys back, so a key renamed in one method alone loses
 * that field. Binding from an Activity falls back to its window's decor view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class MeetingPointListModalFragment_Metacode
        implements
        Metacode<MeetingPointListModalFragment>,
        RetainMetacode<MeetingPointListModalFragment>,
        FindViewMetacode<MeetingPointListModalFragment> {

    public Class<MeetingPointListModalFragment> getMasterClass() {
        return MeetingPointListModalFragment.class;
    }

    /**
     * Each value is stored with putSerializable, so the customer type, the list and the parent
     * address must be Serializable at runtime.
     */
    public void applySaveRetains(MeetingPointListModalFragment target, Bundle bundle) {
        bundle.putSerializable("MeetingPointListModalFragment_customerType", target.customerType);
        bundle.putSerializable("MeetingPointListModalFragment_meetingPoints", target.meetingPoints);
        bundle.putSerializable("MeetingPointListModalFragment_parentAddress", target.parentAddress);
    }

    public void applyRestoreRetains(MeetingPointListModalFragment target, Bundle bundle) {
        target.customerType = (CustomerType) bundle.getSerializable("MeetingPointListModalFragment_customerType");
        // The raw ArrayList cast is unchecked, so the element types are not verified when the list
        // is restored.
        target.meetingPoints = (ArrayList) bundle.getSerializable("MeetingPointListModalFragment_meetingPoints");
        target.parentAddress = (Address) bundle.getSerializable("MeetingPointListModalFragment_parentAddress");
    }

    /**
     * Binds from the whole window content by passing the decor view to the View overload.
     */
    public void applyFindViews(MeetingPointListModalFragment target, Activity source) {
        applyFindViews(target, source.getWindow().getDecorView());
    }

    /**
     * findViewById returns null for an id that is not under source, so any of these fields stays
     * null if the layout lacks that view.
     */
    public void applyFindViews(MeetingPointListModalFragment target, View source) {
        target.noMeetingPointTextView = (TextView) source.findViewById(R.id.meetingPointListModalFragment_noMeetingPointTextView);
        target.noMeetingPointLayout = (LinearLayout) source.findViewById(R.id.meetingPointListModalFragment_noMeetingPointLayout);
        target.searchToolbarView = (SearchToolbarView) source.findViewById(R.id.search_toolbar);
    }

}
