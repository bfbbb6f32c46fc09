/*
 * Draws a floating address label for each booking stop over a map and keeps the labels beside
 * their map points as the map moves. recreateStopViewsOnMap must run first: it inflates one hidden
 * label per stop and records it in stopViews. updateStopViewPosition is then called for each stop
 * with its screen point. The first call for a stop reveals and centres its label; later calls
 * re-stack labels that are close together vertically and slide labels left or right near the
 * screen edges. updateAddressViews and updateDelayView rewrite label text, finding labels by their
 * stop index because stopViews is kept in screen y order rather than stop order.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views.map_overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapAddressesOverlay extends FrameLayout {

    /**
     * Once labels are placed, this list is in ascending screen y order, not stop order; each
     * StopViewObject's realIndex links it back to its stop.
     */
    protected ArrayList<StopViewObject> stopViews = new ArrayList<>();

    public MapAddressesOverlay(@NonNull Context context) {
        super(context);
    }

    /**
     * Discards any earlier labels and views, then adds one label per stop in stop order. Each
     * starts at point (0,0) with realIndex -1, so the next updateStopViewPosition call for it
     * takes the first-placement branch. An empty list leaves the overlay empty.
     */
    public void recreateStopViewsOnMap (List<Stop> bookingStops) {
        if (ArrayUtils.isNotEmpty(stopViews)) {
            stopViews.clear();
            removeAllViews();
        }

        for (int i = 0; i < bookingStops.size(); i++) {
            View singleStopView = createStopView(bookingStops.get(i));
            addView(singleStopView);
            stopViews.add(new StopViewObject(new Point(0, 0), singleStopView));
        }
    }

    private View createStopView (Stop stop) {
        // Inflated without a parent, so the 240 by 48 dp layout params set below are what size it
        // inside this FrameLayout. It starts GONE, so it stays hidden until its first position
        // update.
        RelativeLayout stopLayout = (RelativeLayout) View.inflate(getContext(), R.layout.layout__history_item_map_stop_view, null);
        stopLayout.setX(0);
        stopLayout.setY(0);
        stopLayout.setTranslationX(0f);
        stopLayout.setTranslationY(0f);
        stopLayout.setVisibility(View.GONE);
        LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dpToPx(240), AppUtils.dpToPx(48));
        stopLayout.setLayoutParams(params);
        CustomFontTextView stopViewText = stopLayout.findViewById(R.id.historyItemMapStopView_stopTitleTextView);
        // Measuring with 0, an unspecified spec, gives the text view a measured size before the
        // helper adjusts its text size for the font scale.
        stopViewText.measure(0, 0);
        UiHelper.updateTextSizeByAvailableHeight(stopViewText, getResources().getConfiguration().fontScale);
        stopViewText.setText(stop.address.getCaption());

        return stopLayout;
    }

    /**
     * Places the label for stop realStopPosition at a screen point, and realStopPosition must be
     * below stopViews.size(). The first branch runs when the list slot at that index still has
     * realIndex -1. Later calls search for the label by realIndex instead.
     */
    public void updateStopViewPosition (int realStopPosition, Point position, BookingDetails bookingDetails) {
        if (stopViews.get(realStopPosition).realIndex == -1) {
            StopViewObject stopViewObject = stopViews.get(realStopPosition);
            stopViewObject.realIndex = realStopPosition;
            stopViewObject.stopView.setVisibility(View.VISIBLE);

            stopViewObject.point = position;
            stopViewObject.xState = StopViewPositionState.MIDDLE;
            // Subtracting 120 dp, half the 240 dp label width, centres the label on the point's x.
            stopViewObject.stopView.setX(position.x - AppUtils.dpToPx(120));
            stopViewObject.stopView.setY(position.y);

            // Moves the new label up past earlier slots that have a larger y, one swap at a time,
            // so the list stays in y order. For example, slots with y 300 then 200 swap to 200,
            // 300.
            if (realStopPosition > 0) {
                int tempIndex = realStopPosition;
                while (tempIndex > 0) {
                    if (stopViews.get(tempIndex - 1).point.y > stopViews.get(tempIndex).point.y) {
                        Collections.swap(stopViews, tempIndex - 1, tempIndex);
                    } else {
                        break;
                    }
                    tempIndex--;
                }
            }
        }
        else {
            StopViewObject stopViewObject = null;
            for (int i = 0; i < stopViews.size(); i++) {
                if (stopViews.get(i).realIndex == realStopPosition) {
                    stopViewObject = stopViews.get(i);
                    break;
                }
            }

            if (stopViewObject != null) {
                stopViewObject.point = position;
                // Stacking runs only on the update for the last stop index, so it happens once per
                // round of calls, after every point has been refreshed.
                if (realStopPosition == stopViews.size() - 1) {
                    // Turning the map can change which point is higher, so the list is put in y
                    // order again before each label is compared with the one above it.
                    Collections.sort(stopViews, (first, second) -> Integer.compare(first.point.y, second.point.y));
                    for (int i = 0; i < stopViews.size(); i++) {
                        if (i == 0) {
                            stopViews.get(i).difference = 0;
                            stopViews.get(i).stopView.setY(stopViews.get(i).point.y);
                        } else {
                            // A label less than 44 dp below the previous one is pushed down. It
                            // takes the previous label's point and adds 44 dp to the previous
                            // offset, so a run of labels stacks up: points at y 100, 120 and 130
                            // (in dp) land at 100, 144 and 188.
                            if ((stopViews.get(i).point.y - stopViews.get(i - 1).point.y) < AppUtils.dpToPx(44)) {
                                stopViews.get(i).point = stopViews.get(i - 1).point;
                                stopViews.get(i).difference = stopViews.get(i - 1).difference + AppUtils.dpToPx(44);
                                stopViews.get(i).stopView.setY(stopViews.get(i).point.y + stopViews.get(i).difference);
                            } else {
                                stopViews.get(i).difference = 0;
                                stopViews.get(i).stopView.setY(stopViews.get(i).point.y);
                            }
                        }
                    }
                }

                // For a known booking in any status other than driver at pickup or passenger on
                // board, the label stays centred and its y goes back to the raw point, which
                // overrides the stacked y set above. Otherwise the edge handling below applies.
                if (bookingDetails != null && (bookingDetails.status != BookingStatus.DRIVER_AT_PICKUP &&
                        bookingDetails.status != BookingStatus.PASSENGER_ON_BOARD)) {
                    stopViewObject.xState = StopViewPositionState.MIDDLE;
                    stopViewObject.stopView.setX(position.x - AppUtils.dpToPx(120));
                    stopViewObject.stopView.setY(position.y);
                }
                else if (position.x - AppUtils.dpToPx(120) < 0 ) {
                    // Only a centred label animates; one already on the right side just follows
                    // the point. A label in the left-side state gets no x change in this branch.
                    if (stopViewObject.xState == StopViewPositionState.MIDDLE) {
                        StopViewObject currentStopViewObject = stopViewObject;
                        stopViewObject.stopView
                                .animate()
                                .translationX(position.x)
                                .setDuration(125)
                                .setInterpolator(new LinearInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Sets the final x and records the new side only when the
                                        // 125 ms slide ends, so until then the state still reads
                                        // MIDDLE.
                                        currentStopViewObject.stopView.setX(position.x);
                                        currentStopViewObject.xState = StopViewPositionState.TO_RIGHT_SIDE;
                                    }
                                })
                                .start();
                    }
                    else if (stopViewObject.xState == StopViewPositionState.TO_RIGHT_SIDE) {
                        stopViewObject.stopView.setX(position.x);
                    }
                }
                else if (position.x + AppUtils.dpToPx(120) > AppUtils.getScreenWidth()) {
                    if (stopViewObject.xState == StopViewPositionState.MIDDLE) {
                        StopViewObject currentStopViewObject = stopViewObject;
                        stopViewObject.stopView
                                .animate()
                                .translationX(position.x - AppUtils.dpToPx(240))
                                .setDuration(125)
                                .setInterpolator(new LinearInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        currentStopViewObject.stopView.setX(position.x - AppUtils.dpToPx(240));
                                        currentStopViewObject.xState = StopViewPositionState.TO_LEFT_SIDE;
                                    }
                                })
                                .start();
                    }
                    else if (stopViewObject.xState == StopViewPositionState.TO_LEFT_SIDE) {
                        stopViewObject.stopView.setX(position.x - AppUtils.dpToPx(240));
                    }
                }
                else {
                    // Back in the middle area, a label on either side slides back to centred,
                    // while a label that is already centred just follows the point.
                    if (stopViewObject.xState == StopViewPositionState.TO_LEFT_SIDE ||
                            stopViewObject.xState == StopViewPositionState.TO_RIGHT_SIDE) {
                        StopViewObject currentStopViewObject = stopViewObject;
                        stopViewObject.stopView
                                .animate()
                                .translationX(position.x - AppUtils.dpToPx(120))
                                .setDuration(125)
                                .setInterpolator(new LinearInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        currentStopViewObject.stopView.setX(position.x - AppUtils.dpToPx(120));
                                        currentStopViewObject.xState = StopViewPositionState.MIDDLE;
                                    }
                                })
                                .start();
                    }
                    else if (stopViewObject.xState == StopViewPositionState.MIDDLE) {
                        stopViewObject.stopView.setX(position.x - AppUtils.dpToPx(120));
                    }
                }
            }
        }
    }

    /**
     * Rewrites label captions from the booking's stops. For BOOKED, every placed label (realIndex
     * not -1) gets its stop's caption; for DRIVER_AT_PICKUP, only the pickup label with realIndex
     * 0 does. Other statuses change nothing. The stops list must have an entry for each realIndex
     * looked up.
     */
    public void updateAddressViews (BookingDetails bookingDetails) {
        switch (bookingDetails.status) {
            case BOOKED: {
                List<Stop> stops = bookingDetails.getStops();
                for (StopViewObject stopViewObject : stopViews) {
                    if (stopViewObject.realIndex != -1) {
                        String newAddress = stops.get(stopViewObject.realIndex).address.getCaption();
                        stopViewObject.setAddressText(newAddress);
                    }
                }
                break;
            }
            case DRIVER_AT_PICKUP: {
                List<Stop> stops = bookingDetails.getStops();
                Optional<StopViewObject> stopViewObject = Iterables.tryFind(stopViews,
                        object -> object.realIndex == 0);
                if (stopViewObject.isPresent()) {
                    String newAddress = stops.get(0).address.getCaption();
                    stopViewObject.get().setAddressText(newAddress);
                }
                break;
            }
        }
    }

    /**
     * While the driver is on the way, the pickup label shows a formatted arrival-time string in
     * place of its address, and other statuses leave it as is. Nothing happens if the pickup label
     * has not been placed yet.
     */
    public void updateDelayView (int arrivalTime, BookingStatus status) {
        if (status == BookingStatus.DRIVER_ON_WAY) {
            Optional<StopViewObject> stopViewObject = Iterables.tryFind(stopViews,
                    object -> object.realIndex == 0);
            if (stopViewObject.isPresent()) {
                final String delayText = getContext().getString(R.string.historyItemFragment_pickUpArrivalTime, arrivalTime);
                stopViewObject.get().setAddressText(delayText);
            }
        }
    }

    /**
     * One label and its placement state. realIndex is -1 until the first position update and then
     * holds the stop's index. point is the anchor that y comparisons use, and stacking may replace
     * it with the point of the label above.
     */
    public static class StopViewObject {
        public int realIndex = -1;
        public Point point;
        public View stopView;

        public StopViewPositionState xState;
        /**
         * Cumulative downward offset in pixels from stacking, 0 when the label is not stacked.
         */
        public int difference;

        public StopViewObject(Point point, View stopView) {
            this.point = point;
            this.stopView = stopView;
        }

        public void setAddressText (String text) {
            TextView stopTextView = stopView.findViewById(R.id.historyItemMapStopView_stopTitleTextView);
            stopTextView.setText(text);
        }
    }

    /**
     * Where a label sits horizontally relative to its point: centred on it, to the right of it, or
     * to the left of it.
     */
    public enum StopViewPositionState {
        MIDDLE,
        TO_RIGHT_SIDE,
        TO_LEFT_SIDE
    }
}
