/*
 * Backs the booking history list of a RecyclerView with swipeable, filterable rows, each bound
 * from a BookingDetails to date, status, stops, favourite marks, driver photo, rating bar, map
 * thumbnail and up to two swipe-revealed action buttons. A scroll listener asks
 * OnLoadMoreHistoryItemsListener for the next page; isLoading blocks repeat requests until
 * setLoaded is called, setFinishPaging ends paging, and a non-blank filter suspends it. Map
 * thumbnails are read from files named by booking id and version; when the file is missing,
 * MapSnapshotProvider renders one, which SaveMapImageAction stores. Row actions are forwarded to
 * JobItemActionsPerformer, and the public onItem methods patch the matching row in place.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.SaveMapImageAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.RoundedTransformation;
import com.telsaria.taxidroid.client.miiles.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

import rx.functions.Action2;

public class HistoryListAdapter extends BaseFilterSwipeAdapter<BookingDetails> {

    /**
     * Supplies the files and cache directories used to locate map and driver images, and the
     * context for animations, drawables and colours.
     */
    @Inject
    protected Application app;

    /**
     * Map image files are named prefix + booking id + delimiter + version, so a booking whose
     * version changes gets a new file name and its thumbnail is rendered again.
     */
    public static final String MAP_IMAGE_PREFIX = "history_item_";
    public static final String MAP_IMAGE_DELIMITER = "_";

    /**
     * Receives every row action; the adapter only passes the booking (and an operation type)
     * through.
     */
    protected JobItemActionsPerformer jobItemActionsPerformer;
    protected MapSnapshotProvider snapshotProvider;
    /**
     * Zero means no row has been measured yet. Both values are shared by all rows: the height is
     * applied to each map box and both are passed to the snapshot provider.
     */
    protected int mapImageViewHeight = 0;
    protected int mapImageViewWidth = 0;
    @Inject
    protected Resources resources;
    @Inject
    protected ActionExecutor executor;
    @Inject
    protected SharedPreferences prefs;

    /**
     * A page is requested once the last visible position is within this many items of the end. For
     * example, with 20 items and position 15 visible, 20 <= 15 + 5 triggers a request.
     */
    private static final int VISIBLE_ITEMS_THRESHOLD = 5;

    /**
     * Set when a page is requested and cleared only by setLoaded, so at most one request is
     * outstanding.
     */
    private boolean isLoading = false;
    /**
     * True while the filter query is not blank; paging is suspended so the filtered view does not
     * pull further pages.
     */
    private boolean isSearching = false;
    private boolean finishPaging = false;
    private String filterQuery;
    private OnLoadMoreHistoryItemsListener onLoadMoreHistoryItemsListener;

    public HistoryListAdapter(JobItemActionsPerformer jobItemActionsPerformer, MapSnapshotProvider snapShotProvider,
                              OnListItemSelectedListener<WrappedEntity<BookingDetails>> onListItemSelectedListener,
                              OnLoadMoreHistoryItemsListener onLoadMoreHistoryItemsListener) {
        super(false, false, onListItemSelectedListener);
        this.jobItemActionsPerformer = jobItemActionsPerformer;
        this.snapshotProvider = snapShotProvider;
        this.onLoadMoreHistoryItemsListener = onLoadMoreHistoryItemsListener;
    }


    /**
     * Assumes the RecyclerView uses a LinearLayoutManager; the cast fails for any other layout
     * manager.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!finishPaging) {
                    int itemsCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (onLoadMoreHistoryItemsListener != null && !isSearching && !isLoading) {
                        if (itemsCount <= (lastVisibleItem + VISIBLE_ITEMS_THRESHOLD)) {
                            // The offset counts only finished jobs in the unfiltered data, so
                            // unfinished bookings in the list do not move the paging position. For
                            // example, 18 finished and 2 upcoming bookings give offset 18.
                            int offset = Iterables.size(Iterables.filter(unfilteredData,
                                    input -> JobHelper.isJobFinished(input.entity)
                            ));
                            onLoadMoreHistoryItemsListener.onLoadMoreHistoryItems(offset);
                            // Set after the callback returns, so a setLoaded call made
                            // synchronously inside the callback is overwritten and the flag stays
                            // true.
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies only the favourite fields onto the stored instance and redraws that row.
     * areContentsTheSame does not compare these fields, so the explicit notify is what refreshes
     * the row.
     */
    public void onItemMarkedAsFavorite(final BookingDetails item) {
        onItemChanged(item, (oldItem, position) -> {
            oldItem.favourite = item.favourite;
            oldItem.favouriteName = item.favouriteName;
            notifyItemChanged(position);
        });
    }

    /**
     * Removes the stored row matching the given booking; nothing happens if no row matches.
     */
    public void onItemHidden(final BookingDetails item) {
        onItemChanged(item, (oldItem, position) -> removeData(Collections.singletonList(oldItem)));
    }

    /**
     * Copies the rating fields onto the stored instance and redraws the row, leaving the rest of
     * the stored booking untouched.
     */
    public void onItemRated(final BookingDetails item) {
        onItemChanged(item, (oldItem, position) -> {
            oldItem.rate = item.rate;
            oldItem.rateSkipped = item.rateSkipped;
            notifyItemChanged(position);
        });
    }

    /**
     * Replaces the stored entry with the new booking and its lowercased filter text, or removes it
     * when the booking is now hidden.
     */
    public void onItemChanged(final BookingDetails item) {
        onItemChanged(item, (oldItem, position) -> {
            if (item.hidden) {
                removeData(Collections.singletonList(oldItem));
            } else {
                final String dataToFilter = collectDataToFilter(item).toLowerCase();
                data.updateItemAt(position, new WrappedEntity<>(item, dataToFilter));
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Linear search using BookingDetails.equals. The action runs on the first match only and
     * receives the stored instance and its index; no match does nothing.
     */
    private void onItemChanged(final BookingDetails item, Action2<BookingDetails, Integer> action) {
        for (int i = 0; i < data.size(); i++) {
            final BookingDetails oldItem = data.get(i).entity;
            if (item.equals(oldItem)) {
                action.call(oldItem, i);
                break;
            }
        }
    }

    @Override
    public String collectDataToFilter(BookingDetails bookingDetails) {
        return HistoryViewHelper.collectDataToFilter(bookingDetails);
    }

    @Override
    public BaseSwipeAdapter.SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__history_list_item, parent, false);

        final View mapImageView = view.findViewById(R.id.viewHolder_mapImageBox);

        // The first row created measures its booking info box after layout, stores the size for
        // all rows and sizes its own map box to that height. Rows created once a height is known
        // apply it just before their first draw. Rows created before the first measurement
        // finishes register their own layout listeners too.
        if (mapImageViewHeight == 0) {
            final LinearLayout bookingInfoBox = (LinearLayout) view.findViewById(R.id.viewHolder_bookingInfoBox);
            bookingInfoBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the measurement runs once and not on every later layout
                    // pass.
                    bookingInfoBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mapImageViewHeight = bookingInfoBox.getHeight();
                    mapImageViewWidth = bookingInfoBox.getWidth();
                    setMapImageViewHeight(mapImageView);
                }
            });
        } else {
            mapImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mapImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    setMapImageViewHeight(mapImageView);
                    // Returning true lets the pending draw go ahead with the new height.
                    return true;
                }
            });
        }
        return new ViewHolder(view);
    }

    /**
     * Only the height is set; the stored width is used just for the snapshot size.
     */
    private void setMapImageViewHeight(View mapImageView) {
        ViewGroup.LayoutParams params = mapImageView.getLayoutParams();
        params.height = mapImageViewHeight;
        mapImageView.setLayoutParams(params);
    }

    @Override
    public void onBindItemViewHolder(BaseSwipeAdapter.SwipeItemViewHolder viewHolder, int position, int adapterPosition) {
        final ViewHolder itemViewHolder = (ViewHolder) viewHolder;
        // The entity is looked up by position, while adapterPosition is kept for the map image
        // callback.
        final BookingDetails bookingDetails = data.get(position).entity;
        itemViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // Rebuilds the swipe action buttons for this booking, since a recycled holder still
        // carries the previous booking's buttons.
        updateActionButtons(itemViewHolder.actionButtonLayout, bookingDetails);
        itemViewHolder.moreActionsButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Show more actions button click");
                jobItemActionsPerformer.onMoreActionsSelected(bookingDetails);
            }
        });
        // Text, status, stops and favourite markers are rendered by HistoryViewHelper; this
        // adapter only supplies the views and values.
        HistoryViewHelper.updateDateViews(itemViewHolder.timeTextView, itemViewHolder.dateTextView, bookingDetails.date);
        HistoryViewHelper.updateStatusView(itemViewHolder.statusTextView, bookingDetails.status);
        HistoryViewHelper.updateWaitAndReturnView(itemViewHolder.waitAndReturnLayout, itemViewHolder.waitAndReturnTextView, bookingDetails);
        HistoryViewHelper.updateStopListView(new HistoryViewHelper.StopsViewHolder(itemViewHolder.pickupTextView, itemViewHolder.dropoffTextView),
                bookingDetails.getStops(), bookingDetails.routeInfo, R.color.history_list_item_primary_text_color);
        HistoryViewHelper.updateFavoriteView(itemViewHolder.favouriteTriangleImageView, itemViewHolder.favouriteStarImageView, bookingDetails.favourite);
        updateDriverImageView(itemViewHolder, bookingDetails);
        updateRateView(itemViewHolder, bookingDetails);
        // Also run from onViewAttachedToWindow, so the thumbnail is loaded again whenever the row
        // reattaches.
        updateMapImageView(itemViewHolder, bookingDetails, adapterPosition);
    }

    @Override
    public <T extends BaseSwipeAdapter.SwipeItemViewHolder> void animateIntroduction(final T itemViewHolder) {
        final LinearLayout actionButtonLayout = ((ViewHolder) itemViewHolder).actionButtonLayout;
        // Counts how many times the introduction has been shown and stores the new count straight
        // away under the introduction key.
        int openedTimes = prefs.getInt(getIntroductionPrefsKey(), 0);
        openedTimes++;
        prefs.edit().putInt(getIntroductionPrefsKey(), openedTimes).apply();

        // Labels are hidden and the button strip narrowed to 75 percent of its width for the demo
        // swipe; for example, a width of 600 px becomes 450 px.
        changeActionButtonsVisibility(actionButtonLayout, View.GONE);
        actionButtonLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                actionButtonLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = actionButtonLayout.getLayoutParams();
                params.width = (int) (params.width * 0.75f);
                actionButtonLayout.setLayoutParams(params);
            }
        });

        // Timeline: at 300 ms the row swipes open, at 1000 ms it closes, and 500 ms later the
        // strip is set to 250 dp and the labels return. The restored width is always 250 dp,
        // whatever the width was before.
        itemViewHolder.swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemViewHolder.swipeLayout.open(true, true);
            }
        }, 300);

        itemViewHolder.swipeLayout.postDelayed((new Runnable() {
            @Override
            public void run() {
                itemViewHolder.swipeLayout.close(true, false);
                itemViewHolder.swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams params = actionButtonLayout.getLayoutParams();
                        params.width = AppUtils.dpToPx(250);
                        actionButtonLayout.setLayoutParams(params);
                        changeActionButtonsVisibility(actionButtonLayout, View.VISIBLE);
                    }
                }, 500);
            }
        }), 1000);
    }

    /**
     * Every child of the strip, including the fixed last child that added buttons are inserted
     * before, must contain the action button text view, or the call fails.
     */
    private void changeActionButtonsVisibility(LinearLayout actionButtonLayout, int visibility) {
        for (int i = 0; i < actionButtonLayout.getChildCount(); i++) {
            TextView actionButtonTextView = ((TextView) actionButtonLayout.getChildAt(i).findViewById(R.id.historyListItemActionButtonTextView));
            actionButtonTextView.setVisibility(visibility);
        }
    }

    /**
     * Hides the image and runs the carousel animation on the placeholder until an image is shown.
     * The cached file is tried first; on failure a snapshot is rendered, saved asynchronously and
     * shown if the holder still shows the same position.
     */
    private void updateMapImageView(final ViewHolder itemViewHolder, final BookingDetails bookingDetails, final int adapterPosition) {
        itemViewHolder.mapImageView.setVisibility(View.INVISIBLE);

        itemViewHolder.placeholderView.clearAnimation();
        final Animation carouselAnim = AnimationUtils.loadAnimation(app, R.anim.animation__carousel);
        itemViewHolder.placeholderView.startAnimation(carouselAnim);

        // For a booking whose id prints as 42 with version 3, the file is history_item_42_3 in the
        // app files directory.
        final File mapImageFile = new File(app.getFilesDir(), MAP_IMAGE_PREFIX + bookingDetails.getId().toString() + MAP_IMAGE_DELIMITER + bookingDetails.getVersion());
        Picasso.get().load(mapImageFile)
                .noPlaceholder()
                .into(itemViewHolder.mapImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        itemViewHolder.placeholderView.clearAnimation();
                        itemViewHolder.mapImageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // No cached image yet: render a map snapshot and store it for next time
                        snapshotProvider.getMapSnapshot(bookingDetails, mapImageViewWidth, mapImageViewHeight, new GoogleMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap bitmap) {
                                // The save is queued even when the row has moved on, so a later
                                // bind can read the image from the file.
                                executor.executeAsync(new SaveMapImageAction(mapImageFile, bitmap), C.tasks.SAVE_HISTORY_MAP_IMAGE);
                                // The holder may have been recycled for another booking while the
                                // snapshot was rendering. In that case the bitmap is not shown
                                // here, and the original position is rebound instead.
                                if (adapterPosition == itemViewHolder.getAdapterPosition()) {
                                    itemViewHolder.placeholderView.clearAnimation();
                                    itemViewHolder.mapImageView.setVisibility(View.VISIBLE);
                                    itemViewHolder.mapImageView.setImageBitmap(bitmap);
                                } else {
                                    notifyItemChanged(adapterPosition);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final ViewHolder itemViewHolder = (ViewHolder) holder;
        final int adapterPosition = itemViewHolder.getAdapterPosition();
        final BookingDetails bookingDetails = data.get(adapterPosition).entity;
        updateMapImageView(itemViewHolder, bookingDetails, adapterPosition);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops the carousel animation so it does not keep running on a row that is off screen.
        final ViewHolder itemViewHolder = (ViewHolder) holder;
        itemViewHolder.placeholderView.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void filter(String s) {
        filterQuery = s;
        isSearching = StringUtils.isNotBlank(filterQuery);
        super.filter(s);
    }

    @Override
    public void updateData(List<BookingDetails> newData) {
        super.updateData(newData);
        if (StringUtils.isNotEmpty(filterQuery)) {
            filter(filterQuery);
        }
    }

    /**
     * With SHOW_DRIVER_DETAILS off the bar is always hidden. A rated booking shows its rating in a
     * colour chosen by customer type. A DONE booking without a rating shows zero stars. Any other
     * booking hides the bar.
     */
    private void updateRateView(ViewHolder itemViewHolder, final BookingDetails bookingDetails) {
        if (!prefs.getBoolean("SHOW_DRIVER_DETAILS", true)) {
            itemViewHolder.rateBar.setVisibility(View.GONE);
            return;
        }
        if (bookingDetails.rate != null) {
            itemViewHolder.rateBar.setVisibility(View.VISIBLE);
            final LayerDrawable filledDrawable = (LayerDrawable) ContextCompat.getDrawable(app, R.drawable.journey_rate_rating_bar);
            int filledColor = ContextCompat.getColor(app, bookingDetails.customerType == CustomerType.RETAIL ?
                    R.color.individual_journey_rating_filled : R.color.corporate_journey_rating_filled);
            // Layer 2 takes the filled colour for retail or corporate customers, and layers 0 and
            // 1 take the empty colour.
            filledDrawable.getDrawable(2).setColorFilter(filledColor, PorterDuff.Mode.SRC_ATOP);
            filledDrawable.getDrawable(0).setColorFilter(ContextCompat.getColor(app, R.color.journey_rating_empty), PorterDuff.Mode.SRC_ATOP);
            filledDrawable.getDrawable(1).setColorFilter(ContextCompat.getColor(app, R.color.journey_rating_empty), PorterDuff.Mode.SRC_ATOP);
            itemViewHolder.rateBar.setFilledDrawable(filledDrawable);
            // intValue drops any fraction of the rate, so the bar shows whole stars only.
            itemViewHolder.rateBar.setRating(bookingDetails.rate.intValue());
        } else if (bookingDetails.status == BookingStatus.DONE) {
            itemViewHolder.rateBar.setVisibility(View.VISIBLE);
            itemViewHolder.rateBar.setRating(0);
        } else {
            itemViewHolder.rateBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden when there is no driver or SHOW_DRIVER_DETAILS is off. Without a photo id the default
     * icon is shown; otherwise the photo is read from a cache file named by the id.
     */
    private void updateDriverImageView(ViewHolder itemViewHolder, final BookingDetails bookingDetails) {
        if (bookingDetails.driver == null || !prefs.getBoolean("SHOW_DRIVER_DETAILS", true)) {
            itemViewHolder.driverImageBox.setVisibility(View.GONE);
            return;
        }
        itemViewHolder.driverImageBox.setVisibility(View.VISIBLE);
        final Driver driver = bookingDetails.driver;

        if (driver.photoId == null) {
            itemViewHolder.driverImageView.setImageResource(R.drawable.ic_driver_default);
        } else {
            int photoSize = (int) itemViewHolder.driverImageView.getContext().getResources()
                    .getDimension(R.dimen.history_list_adapter_driver_icon_size);
            // Resized to a square of the icon dimension, centre-cropped and rounded with a radius
            // of half that size, which makes it a circle. The default icon shows while the photo
            // loads.
            Picasso.get().load(new File(app.getCacheDir(), driver.photoId.toString()))
                    .resize(photoSize, photoSize)
                    .centerCrop()
                    .placeholder(R.drawable.ic_driver_default)
                    .transform(new RoundedTransformation(photoSize / 2))
                    .into(itemViewHolder.driverImageView);
        }
    }

    /**
     * Candidates are offered in a fixed priority order, and addActionButton stops adding once the
     * strip holds three children. After the fixed child, only the first two qualifying actions
     * appear. For example, a cancellable, shareable booking shows Cancel and Share, while a
     * booking with neither flag reaches Repeat first.
     */
    private void updateActionButtons(LinearLayout actionButtonLayout, final BookingDetails bookingDetails) {
        int backgroundResource = bookingDetails.customerType == CustomerType.RETAIL ?
                R.drawable.selector__history_item_individual_action_button :
                R.drawable.selector__history_item_corporate_action_button;

        // A full strip from a previous bind is cut back to its last child, so the buttons are
        // rebuilt for this booking.
        if (actionButtonLayout.getChildCount() == 3) {
            actionButtonLayout.removeViews(0, 2);
        }

        if (bookingDetails.cancellable) {
            addActionButton(actionButtonLayout, R.string.historyItemActivity_cancelAction,
                    R.drawable.selector__history_item_attention_action_button,
                    new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                        @Override
                        public void onOneClick(View view) {
                            Logger.INSTANCE.d("Action button click: Cancel booking");
                            jobItemActionsPerformer.getCancellationCharge(bookingDetails);
                        }
                    });
        }
        if (BooleanUtils.isTrue(bookingDetails.shareable)) {
            addActionButton(actionButtonLayout, R.string.historyItemActivity_shareAction,
                    backgroundResource,
                    new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                        @Override
                        public void onOneClick(View view) {
                            Logger.INSTANCE.d("Action button click: Share booking");
                            jobItemActionsPerformer.shareBooking(bookingDetails, bookingDetails.customerType);
                        }
                    });
        }
        if (bookingDetails.amendable) {
            addActionButton(actionButtonLayout, R.string.historyItemActivity_editAction,
                    backgroundResource,
                    new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                        @Override
                        public void onOneClick(View view) {
                            Logger.INSTANCE.d("Action button click: Edit booking");
                            jobItemActionsPerformer.quickBooking(bookingDetails, BookingOperationType.AMEND);
                        }
                    });
        }
        // Rate is offered only for completed bookings that have not been rated yet.
        if (bookingDetails.status == BookingStatus.DONE && bookingDetails.rate == null) {
            addActionButton(actionButtonLayout, R.string.historyItemActivity_rateAction,
                    backgroundResource,
                    new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                        @Override
                        public void onOneClick(View view) {
                            Logger.INSTANCE.d("Action button click: Rate booking");
                            jobItemActionsPerformer.rateBooking(bookingDetails);
                        }
                    });
        }
        // Repeat and Feedback are always offered, so starting from the single fixed child the
        // strip always ends with two buttons.
        addActionButton(actionButtonLayout, R.string.historyItemActivity_repeatAction,
                backgroundResource,
                new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                    @Override
                    public void onOneClick(View view) {
                        Logger.INSTANCE.d("Action button click: Repeat booking");
                        jobItemActionsPerformer.quickBooking(bookingDetails, BookingOperationType.REPEAT);
                    }
                });
        // Requires routeInfo to be non-null; Return is offered only when the destination is known
        // and the trip was not as-directed.
        if (!bookingDetails.routeInfo.destinationUnknown && !bookingDetails.routeInfo.asDirected) {
            addActionButton(actionButtonLayout, R.string.historyItemActivity_returnAction,
                    backgroundResource,
                    new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                        @Override
                        public void onOneClick(View view) {
                            Logger.INSTANCE.d("Action button click: Return booking");
                            jobItemActionsPerformer.quickBooking(bookingDetails, BookingOperationType.RETURN);
                        }
                    });
        }
        if (!bookingDetails.hidden && (bookingDetails.status == BookingStatus.DONE
                || bookingDetails.status == BookingStatus.CANCELLED)) {
            addActionButton(actionButtonLayout, R.string.historyItemActivity_hideAction,
                    backgroundResource,
                    new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                        @Override
                        public void onOneClick(View view) {
                            Logger.INSTANCE.d("Action button click: Hide booking");
                            jobItemActionsPerformer.hideBooking(bookingDetails);
                        }
                    });
        }
        addActionButton(actionButtonLayout, R.string.historyItemActivity_feedbackAction,
                backgroundResource,
                new OnOneClickAdapter(C.ONE_CLICK_THRESHOLD) {
                    @Override
                    public void onOneClick(View view) {
                        Logger.INSTANCE.d("Action button click: Feedback");
                        jobItemActionsPerformer.createFeedback(bookingDetails);
                    }
                });
    }

    /**
     * Inserts before the last child, so with one child the new button goes to index 0 and with two
     * children to index 1. Once the strip holds three children, calls are ignored.
     */
    private void addActionButton(LinearLayout actionButtonLayout, @StringRes int stringResource, @DrawableRes int backgroundResource, View.OnClickListener listener) {
        final Context context = actionButtonLayout.getContext();
        int actionButtonCount = actionButtonLayout.getChildCount();
        if (actionButtonCount < 3) {
            RelativeLayout actionButtonView = (RelativeLayout) View.inflate(context, R.layout.layout__history_list_item_action_button, null);
            ((TextView) actionButtonView.findViewById(R.id.historyListItemActionButtonTextView)).setText(stringResource);
            View actionButtonRoundedLayout = actionButtonView.findViewById(R.id.historyListItemActionButtonLayout);
            actionButtonRoundedLayout.setBackgroundResource(backgroundResource);
            TypedValue typedValue = new TypedValue();
            // The first inserted button (one existing child) takes the first alpha dimension, and
            // the second button takes the second.
            if (actionButtonCount == 1) {
                context.getResources().getValue(R.dimen.first_action_button_alpha, typedValue, true);
            }
            if (actionButtonCount == 2) {
                context.getResources().getValue(R.dimen.second_action_button_alpha, typedValue, true);
            }
            actionButtonRoundedLayout.setAlpha(typedValue.getFloat());

            actionButtonView.setOnClickListener(listener);
            actionButtonLayout.addView(actionButtonView, actionButtonCount - 1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Only version, status, rating and filter text decide whether a row needs redrawing; changes
     * to any other field go unnoticed here.
     */
    @Override
    public boolean areContentsTheSame(WrappedEntity<BookingDetails> oldEntity, WrappedEntity<BookingDetails> newEntity) {
        return oldEntity.entity.version == newEntity.entity.version
                && oldEntity.entity.status == newEntity.entity.status
                && Objects.equal(oldEntity.entity.rate, newEntity.entity.rate)
                && Objects.equal(oldEntity.dataToFilter, newEntity.dataToFilter);
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<BookingDetails> oldEntity, WrappedEntity<BookingDetails> newEntity) {
        return oldEntity.entity.equals(newEntity.entity);
    }

    /**
     * Arguments are reversed against their order, so later dates sort first and the list shows the
     * newest booking at the top.
     */
    @Override
    public int compare(WrappedEntity<BookingDetails> oldEntity, WrappedEntity<BookingDetails> newEntity) {
        return newEntity.entity.date.compareTo(oldEntity.entity.date);
    }

    @Override
    public String getIntroductionPrefsKey() {
        return "HISTORY_INTRODUCTION_OPENED";
    }

    @Override
    public int getIntroductionShowingCount() {
        return 3;
    }

    /**
     * True stops the scroll listener from requesting further pages.
     */
    public void setFinishPaging(boolean finishPaging) {
        this.finishPaging = finishPaging;
    }

    /**
     * Must be called once a requested page has been handled; until then isLoading stays true and
     * no further pages are requested.
     */
    public void setLoaded() {
        this.isLoading = false;
    }

    /**
     * Renders a map image for the booking and delivers the bitmap through the callback. The sizes
     * passed in are still zero if no row has been measured yet.
     */
    public interface MapSnapshotProvider {
        void getMapSnapshot(final BookingDetails bookingDetails, final int mapImageViewWidth, final int mapImageViewHeight,
                            final GoogleMap.SnapshotReadyCallback onSnapshotReadyCallback);
    }

    /**
     * Handlers for each row action, invoked from the swipe buttons and the more actions button.
     */
    public interface JobItemActionsPerformer {

        void shareBooking(BookingDetails bookingDetails, CustomerType customerType);

        void createFeedback(BookingDetails item);

        void hideBooking(BookingDetails item);

        void rateBooking(BookingDetails item);

        void quickBooking(BookingDetails item, BookingOperationType operationType);

        void getCancellationCharge(BookingDetails item);

        void onMoreActionsSelected(BookingDetails item);
    }

    /**
     * Row views filled by the FindView injection; the swipe layout comes from the base holder.
     */
    public class ViewHolder extends BaseSwipeAdapter.SwipeItemViewHolder {
        @FindView
        protected TextView timeTextView;
        @FindView
        protected TextView dateTextView;
        @FindView
        protected TextView statusTextView;
        @FindView
        protected TextView waitAndReturnTextView;
        @FindView
        protected LinearLayout waitAndReturnLayout;
        @FindView
        protected TextView pickupTextView;
        @FindView
        protected TextView dropoffTextView;
        @FindView
        protected ImageView driverImageView;
        @FindView
        protected LinearLayout driverImageBox;
        @FindView
        protected ScaleRatingBar rateBar;
        @FindView
        protected ImageView mapImageView;
        @FindView
        protected View placeholderView;
        @FindView
        protected ImageView favouriteTriangleImageView;
        @FindView
        protected ImageView favouriteStarImageView;
        @FindView
        protected View moreActionsButton;
        @FindView
        protected LinearLayout actionButtonLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the number of finished jobs already loaded as the offset of the next page.
     */
    public interface OnLoadMoreHistoryItemsListener {
        void onLoadMoreHistoryItems(int offset);
    }

}
