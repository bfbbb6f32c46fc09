/*
 * Lists recent addresses with a favourite check box and an optional note on each row. A tap on the
 * check box records that row in selectedHolder and asks the listener to add or remove the
 * favourite. The caller later calls startCreateFavouriteAddressAnimation or
 * startRemoveFavouriteAddressAnimation, which update that same remembered row. The displayed list
 * `data` can be filtered, while `unfilteredData` keeps every wrapper. updateFavouriteData, getData
 * and getDataSize work on the full list, skipping wrappers whose entity is null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.SelectAddressHelper;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CircleCheckBox;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;
import java.util.UUID;

import org.brooth.androjeta.ui.FindView;

public class RecentAddressAdapter extends AddressAdapter<RecentAddress> {

    /**
     * The row whose favourite box was tapped last; each animation method needs it set, otherwise
     * it does nothing.
     */
    private RecentItemViewHolder selectedHolder;

    private OnFavouriteAddressActionListener favouriteAddressListener;

    public RecentAddressAdapter(OnListItemSelectedListener<WrappedEntity<RecentAddress>> onListItemSelectedListener,
                                OnFavouriteAddressActionListener favouriteAddressListener) {
        super(onListItemSelectedListener);
        this.favouriteAddressListener = favouriteAddressListener;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout__item_recent_address, parent, false);

        return new RecentItemViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder baseHolder, final int pos, int adapterPosition) {
        super.onBindItemViewHolder(baseHolder, pos, adapterPosition);
        // A wrapper without an entity gets only the base binding, with no note or favourite box.
        final RecentAddress address = data.get(pos).entity;
        if (address == null) {
            return;
        }
        final RecentItemViewHolder holder = (RecentItemViewHolder) baseHolder;
        setNote(holder.noteTextView, address);
        holder.favouriteCheckBox.setChecked(address.isFavourite());
        holder.favouriteCheckBox.setOnClickListener(new OnOneClickAdapter() {

            @Override
            public void onOneClick(final View v) {
                if (favouriteAddressListener != null) {
                    selectedHolder = holder;
                    // The decision uses the box's current state: unchecked means add, checked
                    // means remove. The box itself animates only when an animation method is
                    // called later.
                    if (!holder.favouriteCheckBox.isChecked()) {
                        Logger.INSTANCE.d("Favorite checkbox click: add");
                        favouriteAddressListener.onAddFavouriteAddress(address);
                    } else {
                        Logger.INSTANCE.d("Favorite checkbox click: remove");
                        favouriteAddressListener.onRemoveFavouriteAddress(address);
                    }
                }
            }
        });
        // INVISIBLE keeps the box's space, so global or transport rows stay aligned with the other
        // rows.
        if (address.isGlobalOrTransport()) {
            holder.favouriteCheckBox.setVisibility(View.INVISIBLE);
        } else {
            holder.favouriteCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or missing note collapses the view with GONE instead of leaving a blank line.
     */
    public void setNote(TextView view, RecentAddress a) {
        if (StringUtils.isNotEmpty(a.note)) {
            view.setVisibility(View.VISIBLE);
            view.setText(a.note);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAddressCaption(TextView view, RecentAddress a) {
        view.setText(SelectAddressHelper.getFavouriteAddressCaption(context, a));
    }

    /**
     * Converts the remembered row's adapter position into a data index by skipping the header:
     * with a header, adapter position 5 is data index 4. It then copies the new favourite's id,
     * coordinates, source, type, name and note into that row's entity.
     */
    public void startCreateFavouriteAddressAnimation(FavouriteAddress address) {
        if (selectedHolder != null) {
            final boolean hasHeader = this.hasHeader;
            final int adapterPos = selectedHolder.getAdapterPosition();
            final int pos = hasHeader ? adapterPos - 1 : adapterPos;
            final WrappedEntity<RecentAddress> recentAddress = data.get(pos);
            recentAddress.entity.addressId = address.addressId;
            recentAddress.entity.latitude = address.latitude;
            recentAddress.entity.longitude = address.longitude;
            recentAddress.entity.source = address.source;
            recentAddress.entity.customerType = address.customerType;
            recentAddress.entity.favouriteName = address.favouriteName;
            recentAddress.entity.note = address.note;

            // The caption, note and check animation apply after 320 ms. selectedHolder is cleared
            // only when this runs, and only if it still points at this row.
            final RecentItemViewHolder holder = selectedHolder;
            holder.favouriteCheckBox.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAddressCaption(holder.nameTextView, recentAddress.entity);
                    setNote(holder.noteTextView, recentAddress.entity);
                    holder.favouriteCheckBox.startCheckAnimation();
                    if (selectedHolder == holder) {
                        selectedHolder = null;
                    }
                }
            }, 320);
        }
    }

    public void startRemoveFavouriteAddressAnimation(RecentAddress address) {
        if (selectedHolder != null) {
            // The bold span covers the whole caption, from 0 to its length.
            SpannableStringBuilder ssb = new SpannableStringBuilder(address.getCaption());
            StyleSpan iss = new StyleSpan(android.graphics.Typeface.BOLD);
            ssb.setSpan(iss, 0, address.getCaption().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            selectedHolder.nameTextView.setText(ssb);
            selectedHolder.favouriteCheckBox.startUncheckAnimation();
            // Cleared at once here, unlike the create path, which clears it only after the delay.
            selectedHolder = null;
        }
    }

    /**
     * Indexes favourites by addressId. Guava's uniqueIndex throws on two favourites with the same
     * id or on a null id.
     */
    public void updateFavouriteData(List<FavouriteAddress> data) {
        ImmutableMap<UUID, FavouriteAddress> favourites = Maps.uniqueIndex(data, new Function<FavouriteAddress, UUID>() {
            @Override
            public UUID apply(FavouriteAddress favourite) {
                return favourite.addressId;
            }
        });

        boolean shouldNotify = false;
        // Walks unfilteredData, so rows hidden by the current filter are also brought up to date.
        for (WrappedEntity<RecentAddress> wr : unfilteredData) {
            if (wr.entity != null) {
                RecentAddress entity = wr.entity;
                FavouriteAddress favourite = favourites.get(entity.addressId);
                if (favourite != null) {
                    // A matching favourite on a row not yet marked favourite forces a refresh even
                    // if its name and note already match.
                    if (!entity.isFavourite()) {
                        shouldNotify = true;
                    }
                    if (!Objects.equal(entity.favouriteName, favourite.favouriteName)) {
                        entity.favouriteName = favourite.favouriteName;
                        shouldNotify = true;
                    }
                    if (!Objects.equal(entity.note, favourite.note)) {
                        entity.note = favourite.note;
                        shouldNotify = true;
                    }
                } else if (entity.isFavourite()) {
                    shouldNotify = true;
                    entity.favouriteName = null;
                }
            }
        }
        // Notifies only once, and only if some row changed.
        if (shouldNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list of every non-null entity from the full data, regardless of the current
     * filter.
     */
    public List<RecentAddress> getData() {
        List<RecentAddress> result = Lists.newArrayList(
                Iterables.filter(
                        Iterables.transform(unfilteredData, new Function<WrappedEntity<RecentAddress>, RecentAddress>() {
                            @Override
                            public RecentAddress apply(WrappedEntity<RecentAddress> input) {
                                return input.entity;
                            }
                        }),
                        new Predicate<RecentAddress>() {
                            @Override
                            public boolean apply(RecentAddress input) {
                                return input != null;
                            }
                        }));
        return result;
    }

    /**
     * Looks at the displayed, possibly filtered list, while getDataSize counts non-null entities
     * in the full list.
     */
    public boolean hasData() {
        return data != null && data.size() > 0;
    }

    /**
     * Adds the wrapped items to both lists and reports the insert as starting at the new size
     * minus the input count: 10 rows plus 3 new ones gives a start of 10 and a count of 3.
     */
    public void appendData(List<RecentAddress> data) {
        List<WrappedEntity<RecentAddress>> wrappedData = wrapData(data);
        this.data.addAll(wrappedData);
        this.unfilteredData.addAll(wrappedData);
        notifyItemRangeInserted(this.data.size() - data.size(), data.size());
    }

    public int getDataSize() {
        return Iterables.size(Iterables.filter(unfilteredData, new Predicate<WrappedEntity<RecentAddress>>() {
            @Override
            public boolean apply(WrappedEntity<RecentAddress> input) {
                return input.entity != null;
            }
        }));
    }

    /**
     * Adds the favourite box and the note view to the base address row; both are bound by the
     * generated metacode.
     */
    public static class RecentItemViewHolder extends AddressAdapter.AddressItemViewHolder {

        @FindView
        CircleCheckBox favouriteCheckBox;

        @FindView
        CustomFontTextView noteTextView;

        public RecentItemViewHolder(View contentView) {
            super(contentView);
        }
    }
}
