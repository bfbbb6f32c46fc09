/*
 * Binds the six view fields of LostPropertyAdapter.ViewHolder by looking up ids in a container
 * view or an activity's window. Each lookup targets the viewHolder_ id that matches the field's
 * name.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class LostPropertyAdapter_ViewHolder_Metacode
        implements Metacode<LostPropertyAdapter.ViewHolder>,
        FindViewMetacode<LostPropertyAdapter.ViewHolder> {

    @Override
    public Class<LostPropertyAdapter.ViewHolder> getMasterClass() {
        return LostPropertyAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(LostPropertyAdapter.ViewHolder object, Activity activity) {
        // The activity variant searches the whole window decor view.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(LostPropertyAdapter.ViewHolder object, View container) {
        // removeButton and divider are stored as plain Views. The other four are cast to TextView,
        // so the layout must use TextView or a subclass for those ids or the cast throws.
        object.removeButton = container.findViewById(R.id.viewHolder_removeButton);
        object.statusTextView = (TextView)container.findViewById(R.id.viewHolder_statusTextView);
        object.timeTextView = (TextView)container.findViewById(R.id.viewHolder_timeTextView);
        object.dateTextView = (TextView)container.findViewById(R.id.viewHolder_dateTextView);
        object.propertyNameTextView = (TextView)container.findViewById(R.id.viewHolder_propertyNameTextView);
        object.divider = container.findViewById(R.id.viewHolder_divider);
    }
}
