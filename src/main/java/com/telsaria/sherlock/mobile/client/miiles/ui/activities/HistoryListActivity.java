/*
 * Hosts the booking history list with a search toolbar. List and menu actions are forwarded to a
 * headless HistoryActionMenuFragment, and their results are relayed back to HistoryListFragment.
 * It also renders map previews for list items. An offscreen BookingItemPreviewMapFragment is
 * created lazily while resumed, and requests wait in mapSnapshotQueue, running one at a time on
 * the handler. Each request draws its route, waits for the map to load, snapshots, removes itself
 * and calls checkSnapshotQueue for the next. isGettingSnapshot keeps a second chain from starting.
 * onPause drops the map fragment, and onDestroy clears the queue and pending posts.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.common.collect.Maps;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryActionMenuFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.BookingItemPreviewMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.HistoryListAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.HistoryListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.LinkedHashMap;

import org.brooth.androjeta.ui.FindView;

public class HistoryListActivity extends BaseFragmentActivity
        implements HistoryActionMenuFragment.HistoryActionMenuListener,
                   SearchToolbarView.OnQueryTextListener,
                   HistoryListAdapter.JobItemActionsPerformer,
                   HistoryListAdapter.MapSnapshotProvider {

    /**
     * Static fragment from the layout, found in initFragments; it receives search queries and
     * every item update.
     */
    private HistoryListFragment historyListFragment;

    /**
     * Bound to the looper of the thread that creates the activity; every snapshot runnable and
     * retry is posted here, and it is cleared in onMapReady and onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Offscreen map used only for snapshots; null until the first request while resumed, and again
     * after each pause.
     */
    private BookingItemPreviewMapFragment mapFragment;
    // pending snapshot requests, processed one at a time in insertion order
    private LinkedHashMap<BookingDetails, Runnable> mapSnapshotQueue = Maps.newLinkedHashMap();
    /**
     * True while a snapshot chain runs or waits for the map to become ready; getMapSnapshot starts
     * the queue only when this is false.
     */
    private boolean isGettingSnapshot = false;

    /**
     * Set in onResume and cleared in onPause, so a map fragment is only created while the activity
     * is resumed.
     */
    private boolean resumed = false;

    /**
     * Bound by id through HistoryListActivity_Metacode.
     */
    @FindView protected SearchToolbarView searchToolbarView;

    /**
     * Headless fragment, added by tag with no container, that carries out every booking action
     * forwarded below.
     */
    private HistoryActionMenuFragment actionMenuFragment;


    @Override
    public void initViews() {
        // The content view is set before the base initialisation and before searchToolbarView is
        // used below.
        setContentView(R.layout.activity__history_list);
        super.initViews();
        // customerType comes from the base activity.
        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setOnQueryTextListener(this);
        // The toolbar's back button closes the activity through the overridden finish, so the exit
        // animation also plays.
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Search toolbar back button click");
                HistoryListActivity.this.finish();
            }
        });
    }

    @Override
    public void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        historyListFragment = (HistoryListFragment) fragmentManager.findFragmentById(R.id.history_list_fragment);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looked up by tag first, so a fragment restored after recreation is reused instead of a
        // second one being added.
        actionMenuFragment = (HistoryActionMenuFragment)
                fragmentManager.findFragmentByTag("HISTORY_ACTION_MENU_FRAGMENT");
        if(actionMenuFragment == null) {
            actionMenuFragment = HistoryActionMenuFragment.newInstance();
            fragmentTransaction.add(actionMenuFragment, "HISTORY_ACTION_MENU_FRAGMENT");
        }
        // Commits even when nothing was added, in which case the transaction is empty.
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        // resumed is cleared before super.onPause, so no new map fragment is set up during the
        // pause.
        resumed = false;
        super.onPause();
        if (mapFragment != null) {
            Logger.INSTANCE.i("Remove map fragment");
            // commitNow removes the map synchronously. Runnables still queued then find
            // mapFragment null and retry every 200 ms through mapStateResumed until a later
            // resumed request recreates the map.
            getSupportFragmentManager().beginTransaction().remove(mapFragment).commitNow();
            mapFragment = null;
        }
    }

    /**
     * Called by the adapter for each item that needs a preview. Example: two items ask in a row.
     * The first call creates the map and sets isGettingSnapshot, so neither call starts the queue.
     * onMapReady then runs the first item, and its snapshot callback starts the second.
     */
    @Override
    public void getMapSnapshot(final BookingDetails bookingDetails,
                               final int snapshotWidth, final int snapshotHeight,
                               final GoogleMap.SnapshotReadyCallback callback)
    {
        // Requests arriving while paused are only queued; no map is created for them.
        if (mapFragment == null && resumed) {
            setupMapFragment(snapshotWidth, snapshotHeight);
        }

        // Keyed by booking, so a repeated request for the same booking replaces its runnable and
        // callback while keeping the original queue position.
        mapSnapshotQueue.put(bookingDetails, new Runnable() {
            // Guard used at each asynchronous step. If the map is gone or not resumed, it
            // schedules the head of the queue again in 200 ms and tells the caller to stop.
            private boolean mapStateResumed() {
                if (mapFragment == null || !mapFragment.isResumed()) {
                    checkSnapshotQueue(200);
                    return false;
                }
                return true;
            }

            /**
             * Updates the route first, then waits for the map to load and takes a snapshot.
             */
            @Override
            public void run() {
                if(!mapStateResumed())
                    return;
                // The route is drawn first; onFinish continues to the snapshot and onCancel
                // retries the same request.
                mapFragment.updateRoute(bookingDetails, snapshotWidth, snapshotHeight, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        if(!mapStateResumed())
                            return;
                        // The load callback is set only after the route update, so the snapshot
                        // waits until the map has rendered the new route.
                        mapFragment.getMap().setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                if(!mapStateResumed())
                                    return;
                                GoogleMap map = mapFragment.getMap();
                                if (map == null) {
                                    // this is unexpected situation, though let's get next snapshot
                                    checkSnapshotQueue(200);
                                    return;
                                }

                                // Cleared so a later load of the same map does not trigger a
                                // second snapshot for this request.
                                map.setOnMapLoadedCallback(null);
                                map.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                    @Override
                                    public void onSnapshotReady(Bitmap bitmap) {
                                        // The caller gets the bitmap before this request leaves
                                        // the queue and the next one is posted with no delay.
                                        callback.onSnapshotReady(bitmap);
                                        // remove finished one & check if there's another
                                        mapSnapshotQueue.remove(bookingDetails);
                                        checkSnapshotQueue(0);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled route update leaves the request at the head of the queue and
                        // tries it again after 200 ms.
                        checkSnapshotQueue(200);
                    }
                });
            }
        });

        // Starts the chain only if none is running; otherwise the running chain reaches this
        // request when it becomes the head.
        if (!isGettingSnapshot) {
            checkSnapshotQueue(0);
        }
    }

    /**
     * The container's size comes from the request that created the map. Later requests with other
     * sizes still use this layout size.
     */
    private void setupMapFragment(final int snapshotWidth, final int snapshotHeight) {
        Logger.INSTANCE.i("setupMapFragment");
        final View mapFragmentView = findViewById(R.id.historyListActivity_mapFragment);

        mapFragmentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // One-shot: the listener removes itself on the first layout pass.
                        mapFragmentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Shifted one screen width to the right, so the map draws off screen while
                        // still rendering for snapshots.
                        mapFragmentView.setTranslationX(AppUtils.getScreenWidth());
                        ViewGroup.LayoutParams layoutParams = mapFragmentView.getLayoutParams();
                        // The container takes the requested snapshot size, so the map image
                        // matches the preview dimensions.
                        layoutParams.height = snapshotHeight;
                        layoutParams.width = snapshotWidth;
                        mapFragmentView.setLayoutParams(layoutParams);
                    }
                });

        mapFragment = new BookingItemPreviewMapFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.historyListActivity_mapFragment, mapFragment)
                .commit();

        // wait till map ready before processing the queue
        isGettingSnapshot = true;
        // The queue is started from here once the map is ready. The flag set above stops
        // getMapSnapshot from starting it earlier. A retry still pending from a pause is dropped
        // first, so that only one chain runs.
        mapFragment.getMap(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                handler.removeCallbacksAndMessages(null);
                checkSnapshotQueue(0);
            }
        });
    }

    /**
     * Posts the head of the queue with the given delay without removing it; it is removed only
     * after its snapshot is delivered. Example: with one request queued, checkSnapshotQueue(200)
     * runs it 200 ms later. With an empty queue, the chain is marked finished.
     */
    private void checkSnapshotQueue(int delay) {
        if (mapSnapshotQueue.size() > 0) {
            isGettingSnapshot = true;
            // one snapshot is fetched at a time, take the first pending one
            Runnable nextSnapshotRunnable = mapSnapshotQueue.values().iterator().next();

            handler.postDelayed(nextSnapshotRunnable, delay);
        } else {
            isGettingSnapshot = false;
        }
    }

    @Override
    public void onDestroy() {
        // Pending runnables are dropped so none touches the activity after destruction; clearing
        // the queue releases the callbacks it holds.
        handler.removeCallbacksAndMessages(null);
        mapSnapshotQueue.clear();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // Only a refresh result from the history item screen is handled here; everything else goes
        // to the base class.
        if (requestCode == C.requests.HISTORY_ITEM_ACTIVITY && resultCode == C.results.REFRESH_DATA) {
            // With the changed booking in the extra, only that item updates; without data, the
            // whole list reloads.
            if (data != null) {
                BookingDetails bookingDetails = (BookingDetails) data.getSerializableExtra("BOOKING_HISTORY_ITEM");
                historyListFragment.onItemChanged(bookingDetails);
            } else {
                historyListFragment.refreshData();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBookingHidden(BookingDetails bookingDetails) {
        historyListFragment.onItemHidden(bookingDetails);
    }

    @Override
    public void onFavouriteBookingCreated(BookingDetails bookingDetails) {
        historyListFragment.onItemMarkAsFavoriteChanged(bookingDetails);
    }

    @Override
    public void onFavouriteBookingRemoved(BookingDetails bookingDetails) {
        historyListFragment.onItemMarkAsFavoriteChanged(bookingDetails);
    }

    @Override
    public void onBookingCancelled(BookingDetails bookingDetails) {
        // A cancellation reloads the whole list instead of updating a single item.
        historyListFragment.refreshData();
    }

    @Override
    public void onBookingRating(BookingDetails bookingDetails) {
        historyListFragment.onItemRated(bookingDetails);
    }

    @Override
    public void finish() {
        // Overriding finish routes every exit, including the toolbar back button, through
        // finishActivityOutRight.
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    public void onQueryTextSubmit(String query) {
        // Submitting and each text change run the same search, so results follow the text as it is
        // typed.
        historyListFragment.searchHistoryByText(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        historyListFragment.searchHistoryByText(newText);
    }

    /**
     * Search is disabled while the list is empty; the null check covers calls made before the
     * toolbar is bound.
     */
    public void setAdapterEmptyState(boolean isEmpty) {
        if(searchToolbarView != null) {
            searchToolbarView.enableSearch(!isEmpty);
        }
    }

    @Override
    public void onMoreActionsSelected(BookingDetails booking) {
        // This and the following action methods rely on actionMenuFragment having been set in
        // initFragments.
        actionMenuFragment.startActionMenuActivity(booking);
    }

    @Override
    public void getCancellationCharge(BookingDetails booking) {
        actionMenuFragment.getCancellationCharge(booking);
    }

    @Override
    public void rateBooking(BookingDetails bookingDetails){
        actionMenuFragment.rateBooking(bookingDetails);
    }

    @Override
    public void quickBooking(BookingDetails booking, BookingOperationType bookingOperationType){
        actionMenuFragment.quickBooking(booking,bookingOperationType);
    }

    @Override
    public void hideBooking(BookingDetails bookingDetails){
        actionMenuFragment.hideBooking(bookingDetails);
    }

    @Override
    public void createFeedback(BookingDetails bookingDetails){
        actionMenuFragment.createFeedback(bookingDetails);
    }

    @Override
    public void shareBooking(BookingDetails booking, CustomerType customerType){
        actionMenuFragment.shareBooking(booking,customerType);
    }

}
