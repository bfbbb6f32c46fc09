/*
 * Static helpers that fill history list and detail views from a booking: time and date text,
 * status label colours, the wait-and-return note, pickup and dropoff addresses, the favourite
 * badge animation, and a single search string built from the booking's fields. They keep no state
 * and write only to the views passed in; StopsViewHolder just pairs the two address views for
 * updateStopListView. All formatting uses the device's default locale.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryViewHelper {
    /**
     * Day without leading zero, abbreviated month name, four-digit year.
     */
    public static final String DATE_FORMAT = "d MMM yyyy";
    /**
     * 12-hour clock with minutes and AM/PM marker, e.g. "2:05 PM" in an English locale.
     */
    public static final String TIME_FORMAT = "h:mm a";

    /**
     * Creates new SimpleDateFormat instances on each call, so no formatter is shared between
     * callers.
     */
    public static void updateDateViews(TextView timeView, TextView dateView, Date bookingDate) {
        SimpleDateFormat timeSdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        timeView.setText(timeSdf.format(bookingDate));
        SimpleDateFormat dateSdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        dateView.setText(dateSdf.format(bookingDate));
    }

    /**
     * The label text comes from JobHelper; the background and text colour pair is chosen from four
     * known statuses, and any other value, null included, gets the in-progress style.
     */
    public static void updateStatusView(TextView statusTextView, BookingStatus status) {
        statusTextView.setText(JobHelper.getBookingStatusDescription(status));
        if (BookingStatus.BOOKED == status) {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_booked_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.job_item_status_booked_text_color));
        } else if (BookingStatus.CANCELLED == status) {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_cancelled_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.job_item_status_cancelled_text_color));
        } else if (BookingStatus.DONE == status) {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_done_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.job_item_status_done_text_color));
        } else if (BookingStatus.WAITING_FOR_CONFIRMATION == status) {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_pending_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.job_item_status_pending_text_color));
        } else {
            statusTextView.setBackgroundResource(R.drawable.shape__job_status_in_progress_bg);
            statusTextView.setTextColor(ContextCompat.getColor(statusTextView.getContext(), R.color.job_item_status_in_progress_text_color));
        }
    }

    /**
     * Visible when routeInfo exists and either wait-and-return is set or the destination is
     * unknown with more than one stop; with one stop and an unknown destination the layout is
     * GONE, and wait-and-return text wins when both hold.
     */
    public static void updateWaitAndReturnView(View waitAndReturnLayout, TextView waitAndReturnTextVeiw, BookingDetails bookingDetails) {
        if (bookingDetails.routeInfo != null && (bookingDetails.routeInfo.waitAndReturn || (bookingDetails.routeInfo.destinationUnknown && bookingDetails.stops.size() > 1))) {
            waitAndReturnLayout.setVisibility(View.VISIBLE);
            if (bookingDetails.routeInfo.waitAndReturn) {
                waitAndReturnTextVeiw.setText(R.string.historyItemDetailsActivity_waitAndReturn);
            } else {
                waitAndReturnTextVeiw.setText(R.string.historyActivity_historyItem_destinationUnknown);
            }
        } else {
            waitAndReturnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pickup is the first stop and dropoff the last, e.g. three stops give the third stop's
     * caption; one stop or an as-directed route falls back to the special text, which reads
     * routeInfo, so routeInfo must be non-null whenever the list has stops. If isNotEmpty rejects
     * the list, neither view is changed, so earlier text stays.
     */
    public static void updateStopListView(HistoryViewHelper.StopsViewHolder holder, List<Stop> stopList, RouteInfo routeInfo, @ColorRes int secondaryAddressTextColor) {
        if (ArrayUtils.isNotEmpty(stopList)) {
            holder.pickupTextView.setText(stopList.get(0).address.getCaption());
            if (stopList.size() > 1 && !routeInfo.asDirected) {
                holder.dropoffTextView.setText(stopList.get(stopList.size() - 1).address.getCaption());
                holder.dropoffTextView.setTextColor(ContextCompat.getColor(holder.dropoffTextView.getContext(), secondaryAddressTextColor));
            } else {
                setSpecialRouteAddressViews(routeInfo, holder.dropoffTextView);
            }
        }
    }

    /**
     * Strings come from the application context via MetaHelper.app(), the colour from the view's
     * own context.
     */
    public static void setSpecialRouteAddressViews(RouteInfo routeInfo, TextView dropoffTextView) {
        Context context = MetaHelper.app();
        String routeDescription;
        if (routeInfo.asDirected) {
            // Up to 59 minutes uses the minutes string, e.g. 45; from 60 the hour string gets
            // whole hours and the remainder, so 135 becomes 2 and 15, and 60 becomes 1 and 0.
            if (routeInfo.asDirectedMinutes <= 59) {
                routeDescription = context.getString(R.string.historyActivity_historyItem_asDirected, routeInfo.asDirectedMinutes);
            } else {
                routeDescription = context.getString(R.string.historyActivity_historyItem_asDirected_hour, (routeInfo.asDirectedMinutes / 60), routeInfo.asDirectedMinutes % 60);
            }
        } else {
            routeDescription = context.getString(R.string.historyActivity_historyItem_destinationUnknown);
        }
        dropoffTextView.setTextColor(ContextCompat.getColor(dropoffTextView.getContext(), R.color.secondary_text));
        dropoffTextView.setText(routeDescription);
    }

    /**
     * Both animations check the triangle's current state first, so calling this repeatedly with
     * the same flag does not replay the badge.
     */
    public static void updateFavoriteView(ImageView favouriteTriangleImageView, ImageView favouriteStarImageView, boolean favourite) {
        if (favourite) {
            animateCreateFavouriteBooking(favouriteTriangleImageView, favouriteStarImageView);
        } else {
            animateRemoveFavouriteBooking(favouriteTriangleImageView, favouriteStarImageView);
        }
    }

    /**
     * Fades the triangle in over 500 ms, then after a 500 ms delay pops the star in with an
     * overshoot, about 1000 ms in all; each view is made VISIBLE when its animation starts.
     */
    public static void animateCreateFavouriteBooking(final ImageView favouriteTriangleImageView, final ImageView favouriteStarImageView) {
        // The triangle's visibility and full alpha serve as the state flag, so calls once the
        // triangle is fully shown do not restart the animation, while a running remove fade is
        // replaced.
        if (favouriteTriangleImageView.getVisibility() == View.VISIBLE && favouriteTriangleImageView.getAlpha() == 1f) { return; }
        favouriteTriangleImageView.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        favouriteTriangleImageView.setVisibility(View.VISIBLE);
                    }
                });
        favouriteStarImageView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .setStartDelay(500)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        favouriteStarImageView.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * Returns at once if the triangle is already GONE; otherwise the triangle fades out and the
     * star shrinks in parallel, each set to GONE when its animation ends.
     */
    public static void animateRemoveFavouriteBooking(final ImageView favouriteTriangleImageView, final ImageView favouriteStarImageView) {
        if (favouriteTriangleImageView.getVisibility() == View.GONE) { return; }
        favouriteTriangleImageView.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        favouriteTriangleImageView.setVisibility(View.GONE);
                    }
                });
        favouriteStarImageView.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(500)
                .setStartDelay(0)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        favouriteStarImageView.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Joins the fields with no separators, so a search term can match across a field boundary.
     * Order: stop captions, driver name with car model and registration when present, payment name
     * when non-empty, status text, service caption, booking number, then time and date. service
     * and date are read unguarded and must be non-null.
     */
    public static String collectDataToFilter(BookingDetails bookingDetails) {
        StringBuilder sb = new StringBuilder();
        for (Stop stop : bookingDetails.getStops()) {
            sb.append(stop.address.getCaption());
        }
        if (bookingDetails.driver != null) {
            sb.append(bookingDetails.driver.name);
            if (bookingDetails.driver.carModel != null) {
                sb.append(bookingDetails.driver.carModel);
            }
            if (bookingDetails.driver.carRegNumber != null) {
                sb.append(bookingDetails.driver.carRegNumber);
            }
        }
        if (bookingDetails.paymentType != null && StringUtils.isNotEmpty(bookingDetails.paymentType.name)) {
            sb.append(bookingDetails.paymentType.name);
        }
        sb.append(JobHelper.getBookingStatusDescription(bookingDetails.status));
        sb.append(bookingDetails.service.caption);
        sb.append(bookingDetails.number);
        // TIME_FORMAT and DATE_FORMAT joined by a space, so a typed time or date matches in the
        // displayed form.
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a d MMM yyyy", Locale.getDefault());
        sb.append(sdf.format(bookingDetails.date));
        return sb.toString();
    }

    /**
     * Pairs the pickup and dropoff views; its fields are final and package-private, read only by
     * updateStopListView.
     */
    public static class StopsViewHolder {
        final TextView pickupTextView;
        final TextView dropoffTextView;

        public StopsViewHolder(TextView pickupTextView, TextView dropoffTextView) {
            this.pickupTextView = pickupTextView;
            this.dropoffTextView = dropoffTextView;
        }
    }
}
