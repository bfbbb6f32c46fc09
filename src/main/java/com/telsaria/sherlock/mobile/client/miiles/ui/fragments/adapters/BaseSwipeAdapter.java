package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * List adapter whose data rows are swipe layouts, with an optional header and footer row. At most
 * one row is open at a time. The first row shown opens and closes once by itself until the
 * introduction has run getIntroductionShowingCount() times (counted in prefs under
 * getIntroductionPrefsKey()).
 */
public abstract class BaseSwipeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    @Inject
    protected SharedPreferences prefs;

    public Logger logger;

    protected List<T> data;
    protected boolean hasHeader;
    protected boolean hasFooter;
    protected OnListItemSelectedListener<T> listItemSelectedListener;
    protected BaseViewHolder headerViewHolder;
    protected final SwipeItemManger mItemManger = new SwipeItemManger();

    private boolean introductionStarted;

    public BaseSwipeAdapter(List<T> data, boolean hasHeader, boolean hasFooter) {
        this(data, hasHeader, hasFooter, null);
    }

    public BaseSwipeAdapter(List<T> data, boolean hasHeader, boolean hasFooter, OnListItemSelectedListener<T> listener) {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
        this.data = data;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        this.listItemSelectedListener = listener;
    }

    public abstract SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * @param position        position in the data list
     * @param adapterPosition position of the row in the RecyclerView (header included)
     */
    public abstract void onBindItemViewHolder(SwipeItemViewHolder holder, int position, int adapterPosition);

    /**
     * The prefs key counting the introductions shown; null for none.
     */
    @Nullable
    public abstract String getIntroductionPrefsKey();

    public int getIntroductionShowingCount() {
        return 1;
    }

    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindHeaderViewHolder(BaseViewHolder holder) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = onCreateHeaderViewHolder(parent, viewType);
            headerViewHolder = holder;
            holder.itemView.setOnClickListener(createItemClickListener(holder));
        } else if (viewType == TYPE_FOOTER) {
            holder = onCreateFooterViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(createItemClickListener(holder));
        } else {
            holder = onCreateItemViewHolder(parent, viewType);
            ((SwipeItemViewHolder) holder).swipeLayout.getSurfaceView().setOnClickListener(createItemClickListener(holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((BaseViewHolder) holder);
                break;
            case TYPE_FOOTER:
                break;
            default:
                SwipeItemViewHolder itemViewHolder = (SwipeItemViewHolder) holder;
                mItemManger.bind(itemViewHolder.swipeLayout, position);
                int dataPosition = hasHeader ? position - 1 : position;
                onBindItemViewHolder(itemViewHolder, dataPosition, position);
                if (dataPosition == 0 && !introductionStarted && needIntroduction()) {
                    introductionStarted = true;
                    animateIntroduction(itemViewHolder);
                }
        }
    }

    private boolean needIntroduction() {
        String key = getIntroductionPrefsKey();
        return key != null && prefs.getInt(key, 0) < getIntroductionShowingCount();
    }

    /**
     * Counts one introduction, then opens the row for a moment and closes it again.
     */
    public <H extends SwipeItemViewHolder> void animateIntroduction(final H itemViewHolder) {
        prefs.edit().putInt(getIntroductionPrefsKey(), prefs.getInt(getIntroductionPrefsKey(), 0) + 1).apply();
        itemViewHolder.swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemViewHolder.swipeLayout.open(true, true);
            }
        }, 300);
        itemViewHolder.swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemViewHolder.swipeLayout.close(true, true);
            }
        }, 1000);
    }

    /**
     * Reports a click on the holder's row (header, footer or data row) to the selection listener.
     */
    public View.OnClickListener createItemClickListener(final BaseViewHolder holder) {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                int position = holder.getAdapterPosition();
                if (listItemSelectedListener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                switch (getItemViewType(position)) {
                    case TYPE_HEADER:
                        listItemSelectedListener.onHeaderSelected();
                        break;
                    case TYPE_FOOTER:
                        listItemSelectedListener.onFooterSelected();
                        break;
                    default:
                        listItemSelectedListener.onItemSelected(getDataItem(hasHeader ? position - 1 : position));
                }
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return getItemCount(data == null ? 0 : data.size());
    }

    public int getItemCount(int dataSize) {
        return dataSize + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    public T getDataItem(int position) {
        return data.get(position);
    }

    public void replaceData(List<T> data) {
        mItemManger.closeAllItems();
        this.data = data;
        notifyDataSetChanged();
    }

    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    /**
     * Keeps the row layouts on screen and the open row (by adapter position), so that opening a
     * row closes the others and a recycled layout shows the state of its new row.
     */
    public static class SwipeItemManger {

        private final Set<SwipeLayout> shownLayouts = new HashSet<>();
        private int openPosition = RecyclerView.NO_POSITION;

        void bind(SwipeLayout swipeLayout, int position) {
            if (!(swipeLayout.getTag() instanceof PositionListener)) {
                PositionListener listener = new PositionListener();
                swipeLayout.setTag(listener);
                swipeLayout.addSwipeListener(listener);
            }
            ((PositionListener) swipeLayout.getTag()).position = position;
            shownLayouts.add(swipeLayout);
            if (position == openPosition) {
                swipeLayout.open(false, false);
            } else {
                swipeLayout.close(false, false);
            }
        }

        public void closeItem(int position) {
            if (openPosition == position) {
                openPosition = RecyclerView.NO_POSITION;
            }
            for (SwipeLayout layout : shownLayouts) {
                if (((PositionListener) layout.getTag()).position == position) {
                    layout.close();
                }
            }
        }

        public void closeAllItems() {
            openPosition = RecyclerView.NO_POSITION;
            for (SwipeLayout layout : shownLayouts) {
                layout.close();
            }
        }

        public void removeShownLayouts(SwipeLayout swipeLayout) {
            shownLayouts.remove(swipeLayout);
        }

        private class PositionListener extends SimpleSwipeListener {
            int position;

            @Override
            public void onStartOpen(SwipeLayout layout) {
                for (SwipeLayout other : shownLayouts) {
                    if (other != layout) {
                        other.close();
                    }
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openPosition = position;
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (openPosition == position) {
                    openPosition = RecyclerView.NO_POSITION;
                }
            }
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            MetaHelper.findViews(this, itemView);
        }
    }

    public static class SwipeItemViewHolder extends BaseViewHolder {

        @FindView
        public SwipeLayout swipeLayout;

        public SwipeItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The data position of this row: its adapter position less the header row, if any.
         */
        public int getDataPosition(boolean hasHeader) {
            return hasHeader ? getAdapterPosition() - 1 : getAdapterPosition();
        }
    }
}
