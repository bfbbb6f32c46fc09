/*
 * Swipeable list adapter for a booking's lost property items. setData sorts the items by status
 * order, refills the list and sets whether the list can be edited. Binding fills in the date, the
 * name and the status text, and turns on swipe and item clicks only when the list is editable. The
 * remove button passes the item at the holder's current data position to OnItemRemovingListener.
 * The adapter itself never takes the item out of the list.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;
import java.util.List;

import org.brooth.androjeta.ui.FindView;

public class LostPropertyAdapter extends BaseSwipeAdapter<LostPropertyDto> {
    private OnItemRemovingListener itemRemovingListener;
    private boolean editable;

    /**
     * The list is handed to the base class. Unlike setData, the constructor does not sort it.
     */
    public LostPropertyAdapter(List<LostPropertyDto> lostPropertyDtos, boolean isEditable, OnListItemSelectedListener<LostPropertyDto> onItemClickListener, OnItemRemovingListener lostPropertyRemovingListener) {
        super(lostPropertyDtos, false, false, onItemClickListener);
        editable = isEditable;
        itemRemovingListener = lostPropertyRemovingListener;
    }

    public void setData(List<LostPropertyDto> dataset, boolean isEditable) {
        // Sorts the caller's list in place by status ordinal, lowest first. Collections.sort is
        // stable, so items with equal statuses keep their order. For example, ordinals 2, 0, 2
        // become 0, 2, 2.
        Collections.sort(dataset, (lhs, rhs) -> {
            if (lhs.status.ordinal() > rhs.status.ordinal()) {
                return 1;
            } else if (lhs.status.ordinal() < rhs.status.ordinal()) {
                return -1;
            } else {
                return 0;
            }
        });

        // The data list is refilled in place rather than reassigned.
        data.clear();
        data.addAll(dataset);

        editable = isEditable;

        // A full refresh, so a change in editable reaches every visible row.
        notifyDataSetChanged();
    }

    @Override
    public SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_lost_property_list, parent, false);
        ViewHolder itemViewHolder = new ViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder holder, int position, int adapterPosition) {
        final ViewHolder itemViewHolder = (ViewHolder) holder;

        final LostPropertyDto lostPropertyDto = data.get(position);

        HistoryViewHelper.updateDateViews(itemViewHolder.timeTextView, itemViewHolder.dateTextView, lostPropertyDto.date);

        itemViewHolder.propertyNameTextView.setText(lostPropertyDto.property);

        switch (lostPropertyDto.status) {
            case LOST : itemViewHolder.statusTextView.setText(R.string.lostPropertyActivity_processingStatus); break;
            case FOUND: itemViewHolder.statusTextView.setText(R.string.lostPropertyActivity_foundStatus); break;
            case DISPOSED: itemViewHolder.statusTextView.setText(R.string.lostPropertyActivity_disposedStatus); break;
            case RETURNED: itemViewHolder.statusTextView.setText(R.string.lostPropertyActivity_returnedStatus); break;
            case NOT_FOUND: itemViewHolder.statusTextView.setText(R.string.lostPropertyActivity_notFoundStatus); break;
        }

        // Both branches set all three properties because rows are reused. Setting them in only one
        // branch would leave a reused row with the previous row's swipe and click state.
        if(editable) {
            itemViewHolder.swipeLayout.setRightSwipeEnabled(true);
            itemViewHolder.swipeLayout.getSurfaceView().setOnClickListener(createItemClickListener(holder));
            itemViewHolder.swipeLayout.getSurfaceView().setEnabled(true);
        } else {
            itemViewHolder.swipeLayout.setRightSwipeEnabled(false);
            itemViewHolder.swipeLayout.getSurfaceView().setOnClickListener(null);
            itemViewHolder.swipeLayout.getSurfaceView().setEnabled(false);
        }

        // The item is looked up at click time through getDataPosition, not through the position
        // captured at bind time. This way the reported item is the one the row currently shows.
        itemViewHolder.removeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Swipe item: remove button click");
                LostPropertyDto lostPropertyDto = data.get(itemViewHolder.getDataPosition(false));
                itemRemovingListener.onItemRemoving(lostPropertyDto);
            }
        });

        // The last row hides its divider. INVISIBLE keeps the divider's space, so all rows keep
        // the same height.
        if(position == data.size() - 1) {
            itemViewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getIntroductionPrefsKey() {
        return "LOST_PROPERTY_INTRODUCTION_OPENED";
    }

    /**
     * Receives the item whose remove button was tapped.
     */
    public interface OnItemRemovingListener {
        void onItemRemoving(LostPropertyDto lostProperty);
    }


    /**
     * The fields are package-private and are filled by LostPropertyAdapter_ViewHolder_Metacode.
     * swipeLayout comes from the base holder.
     */
    public static class ViewHolder extends SwipeItemViewHolder {
        @FindView
        View removeButton;

        @FindView
        TextView statusTextView;

        @FindView
        TextView timeTextView;

        @FindView
        TextView dateTextView;

        @FindView
        TextView propertyNameTextView;

        @FindView
        View divider;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
