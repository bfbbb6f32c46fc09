/*
 * Lists favourite addresses in swipeable rows under an optional header, with hidden edit and
 * remove buttons that hand the address to an OnFavouriteAddressDeleteListener. A tap on either
 * button records the row's data index in selectedItemNumber. The owner later calls
 * editFavouriteAddress or closeFavouriteAddress, which act on that index plus one when a header is
 * present. Rows are ordered by compare, filtered on favourite name plus caption, and dimmed when
 * restricted for the given search type.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Application;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daimajia.swipe.SwipeLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class SelectFavoriteAddressAdapter extends BaseFilterSwipeAdapter<FavouriteAddress> {

    @Inject
    protected Application context;

    private AddressSearchType addressSearchType;
    private OnFavouriteAddressDeleteListener favouriteAddressDeleteListener;
    /**
     * Data index, not adapter position, of the row whose edit or remove button was last tapped.
     * editFavouriteAddress and closeFavouriteAddress rely on it, so they must follow such a tap.
     */
    private int selectedItemNumber;

    public SelectFavoriteAddressAdapter(AddressSearchType addressSearchType, OnListItemSelectedListener<WrappedEntity<FavouriteAddress>> listener, OnFavouriteAddressDeleteListener favouriteAddressDeleteListener, boolean isHeaderExists) {
        super(isHeaderExists, false, listener);
        this.addressSearchType = addressSearchType;
        this.favouriteAddressDeleteListener = favouriteAddressDeleteListener;
    }

    @Override
    public BaseSwipeAdapter.BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_select_address_header, parent, false);

        ((CustomFontTextView) contentView).setText(R.string.addressesFragment_favourites);

        return new BaseSwipeAdapter.BaseViewHolder(contentView);
    }

    @Override
    public BaseSwipeAdapter.SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__item_select_favourite_address, parent, false);
        return new FavouriteAddressItemViewHolder(contentView);
    }

    @Override
    public void onBindItemViewHolder(BaseSwipeAdapter.SwipeItemViewHolder tempHolder, int position, int adapterPosition) {
        final FavouriteAddressItemViewHolder holder = (FavouriteAddressItemViewHolder) tempHolder;
        // LayDown keeps the edit and remove buttons beneath the row content, uncovered as the
        // content slides aside.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        // position indexes data directly, and a wrapper without an entity leaves the row unbound.
        FavouriteAddress address = data.get(position).entity;
        if (address != null) {
            setAddressCaption(holder.nameTextView, address);
            if (StringUtils.isNotEmpty(address.note)) {
                holder.noteTextView.setVisibility(View.VISIBLE);
                holder.noteTextView.setText(address.note);
            } else {
                holder.noteTextView.setVisibility(View.GONE);
            }

            // The index is read again at click time through getDataPosition, not captured from
            // position, so it stays right after rows above are added or removed.
            holder.removeButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Item remove favorite address click");
                    favouriteAddressDeleteListener.onFavouriteAddressDelete(data.get(holder.getDataPosition(hasHeader)).entity);
                    selectedItemNumber = holder.getDataPosition(hasHeader);
                }
            });

            holder.editButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Item edit favorite address click");
                    favouriteAddressDeleteListener.onFavouriteAddressEdit(data.get(holder.getDataPosition(hasHeader)).entity);
                    selectedItemNumber = holder.getDataPosition(hasHeader);
                }
            });

            // Both branches set alpha because holders are reused; without the reset to 1, a row
            // that once showed a restricted address would stay dimmed. A null restrictions object
            // or null search type counts as unrestricted.
            if (address.restrictions != null && addressSearchType != null && address.restrictions.isRestricted(addressSearchType)) {
                holder.nameTextView.setAlpha(.3f);
                holder.noteTextView.setAlpha(.3f);
            } else {
                holder.nameTextView.setAlpha(1f);
                holder.noteTextView.setAlpha(1f);
            }
        }
    }

    /**
     * With a favourite name the text is the name, a newline, then the caption: the name is bold
     * and the rest is 70% size in the secondary colour. For "Home" and "Main St 1" the text has 14
     * characters, with bold over 0 to 4 and the smaller grey span over 4 to 14, newline included.
     */
    private void setAddressCaption(TextView textView, FavouriteAddress address) {
        if (StringUtils.isNotEmpty(address.favouriteName)) {
            String primaryCaption = address.favouriteName + "\n" + address.getCaption();
            SpannableStringBuilder resultCaption = new SpannableStringBuilder(primaryCaption);
            resultCaption.setSpan(new StyleSpan(Typeface.BOLD),
                    0,
                    address.favouriteName.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            resultCaption.setSpan(new RelativeSizeSpan(0.7f),
                    address.favouriteName.length(),
                    primaryCaption.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            resultCaption.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_text)),
                    address.favouriteName.length(),
                    primaryCaption.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(resultCaption);
        } else {
            textView.setText(address.getCaption());
        }
    }

    @Override
    public int compare(WrappedEntity<FavouriteAddress> o1, WrappedEntity<FavouriteAddress> o2) {
        // Addresses without an addressId sort before those with one, and within each group
        // captions use String.compareTo. A with a null id and caption "b" comes before B with id 5
        // and caption "a".
        if (o1.entity.addressId == null) return o2.entity.addressId == null ? o1.entity.getCaption().compareTo(o2.entity.getCaption()) : -1;
        if (o2.entity.addressId == null) return 1;
        return o1.entity.getCaption().compareTo(o2.entity.getCaption());
    }

    @Override
    public boolean areContentsTheSame(WrappedEntity<FavouriteAddress> item1, WrappedEntity<FavouriteAddress> item2) {
        // Always true, so list updates never rebind a row for content alone; editFavouriteAddress
        // calls notifyItemChanged itself for that reason.
        return true;
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<FavouriteAddress> item1, WrappedEntity<FavouriteAddress> item2) {
        return item1.entity.equals(item2.entity);
    }

    @Override
    public String getIntroductionPrefsKey() {
        return "SELECT_FAVORITE_ADDRESS_INTRODUCTION_OPENED";
    }

    @Override
    public String collectDataToFilter(FavouriteAddress address) {
        return address.favouriteName + address.getCaption();
    }

    public void removeFavouriteAddress(FavouriteAddress address) {
        WrappedEntity<FavouriteAddress> wrappedEntity = new WrappedEntity<>(address, null);
        data.remove(wrappedEntity);
        unfilteredData.remove(wrappedEntity);
    }

    public void editFavouriteAddress(FavouriteAddress address) {
        // Filter text is recomputed so the edited name and caption match searches. With a header
        // and selectedItemNumber 2, adapter position 3 is notified.
        WrappedEntity<FavouriteAddress> wrappedEntity = new WrappedEntity<>(address, collectDataToFilter(address));
        data.updateItemAt(selectedItemNumber, wrappedEntity);
        unfilteredData.set(selectedItemNumber, wrappedEntity);
        notifyItemChanged(hasHeader ? selectedItemNumber + 1 : selectedItemNumber);
    }

    public void updateFavouriteData(List<FavouriteAddress> addressList) {
        // notifyDataSetChanged redraws every row after the base setData replaces the list.
        setData(addressList);
        notifyDataSetChanged();
    }

    public void closeFavouriteAddress() {
        closeItem(hasHeader ? selectedItemNumber + 1 : selectedItemNumber);
    }

    public static class FavouriteAddressItemViewHolder extends BaseSwipeAdapter.SwipeItemViewHolder {
        @FindView
        public TextView nameTextView;
        @FindView
        CustomFontTextView noteTextView;
        @FindView
        public RelativeLayout removeButton;
        @FindView
        public RelativeLayout editButton;

        public FavouriteAddressItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for the two swipe buttons; each receives the entity of the tapped row.
     */
    public interface OnFavouriteAddressDeleteListener {
        void onFavouriteAddressDelete(FavouriteAddress favouriteAddress);

        void onFavouriteAddressEdit(FavouriteAddress favouriteAddress);
    }
}
