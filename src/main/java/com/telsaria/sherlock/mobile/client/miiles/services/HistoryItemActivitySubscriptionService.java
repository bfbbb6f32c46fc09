/*
 * Runs two independent background polls for one booking and publishes their results on the event
 * bus. The job poll asks for the booking's version and reloads the full details only when the
 * version differs from the last one seen; it then reports a JobUpdatedEvent or a
 * JobUpdateFailedEvent. The driver poll fetches the driver's coordinates and publishes a
 * ReceivedDriverPositionEvent. For each poll, the matching init method must run before its start
 * method, and stop cancels it so start can be called again. Both polls use the injected
 * ActionExecutor and SharedPreferences, and the job poll also updates the shared jobVersion field.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetDriverPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetJobVersionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingVersionResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DriverPositionResponse;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HistoryItemActivitySubscriptionService {

    /**
     * Fallback job poll period in seconds, used when the system settings give no refresh period.
     */
    private final int JOB_VERSION_UPDATE_PERIOD = 3;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Built by initDriverPositionObservable; startDriverPositionSubscription needs it to be set.
     */
    private Observable<RestActionResult<DriverPositionResponse>> driverPositionObservable;
    private Subscription driverPositionSubscription;

    private Observable<RestActionResult<BookingDetailsResponse>> jobVersionObservable;
    private Subscription jobVersionSubscription;
    /**
     * Last job version seen. It starts at the value from the extras and is overwritten by the map
     * step on the polling thread whenever the server reports a different one.
     */
    private int jobVersion;

    public HistoryItemActivitySubscriptionService() {
        MetaHelper.inject(this);
    }

    /**
     * The customer type and job id are read once here and captured. The version is stored as the
     * baseline that the first poll is compared with.
     */
    public void initJobVersionObservable(Bundle extras){
        Logger.INSTANCE.v("initJobVersionObservable");
        final CustomerType customerType = (CustomerType) extras.getSerializable("CUSTOMER_TYPE");
        final UUID jobId = (UUID) extras.getSerializable("MONITOR_SERVICE_JOB_ID");
        jobVersion = extras.getInt("MONITOR_SERVICE_JOB_VERSION");
        jobVersionObservable =
            Observable.fromCallable(new Callable<RestActionResult<BookingVersionResponse>>() {
                @Override
                public RestActionResult<BookingVersionResponse> call() {
                    Logger.INSTANCE.v("initJobVersionObservable:fromCallable");
                    GetJobVersionAction getJobVersionAction = new GetJobVersionAction(customerType, jobId);
                    return actionExecutor.execute(getJobVersionAction);
                }
            })
            .repeatWhen(
                new Func1<Observable<? extends Void>, Observable<?>>() {
                // RxJava calls this once for each subscription, so the settings are read and the
                // period fixed once per start. For example, with no settings the period is 3
                // seconds; with jobDetailsRefreshPeriod 10 it is 10 seconds until the next
                // restart.
                @Override
                public Observable<?> call(Observable<? extends Void> observable) {
                    Logger.INSTANCE.v("initJobVersionObservable:repeatWhen");
                    SystemSettings settings = actionExecutor.execute(new GetSystemSettingsAction());

                    // the server-side refresh period overrides the default one
                    long period = JOB_VERSION_UPDATE_PERIOD;
                    if (settings != null && settings.jobDetailsRefreshPeriod != null){
                        period = settings.jobDetailsRefreshPeriod;
                    }

                    return observable.delay(period, TimeUnit.SECONDS);
                }
            })
            .map(
                new Func1<RestActionResult<BookingVersionResponse>, RestActionResult<BookingDetailsResponse>>() {
                // Turns a version result into a details result or null. For example, with
                // jobVersion 5, a reply of version 6 sets jobVersion to 6 and loads the details.
                // The next reply of 6 yields null, so nothing more is published.
                @Override
                public RestActionResult<BookingDetailsResponse> call(RestActionResult<BookingVersionResponse> restActionResult) {
                    // reload the job details only when the job version has changed
                    if (restActionResult.isSuccessful() &&
                            restActionResult.value != null &&
                            restActionResult.value.status == ResponseStatus.OK &&
                            restActionResult.value.version != jobVersion){
                        // The new version is recorded before the details request, so each version
                        // change triggers exactly one reload.
                        jobVersion = restActionResult.value.version;
                        final LoadJobDetailsAction loadJobDetailsAction = new LoadJobDetailsAction(customerType, jobId, false);
                        return actionExecutor.execute(loadJobDetailsAction);
                    }else {
                        // A successful call whose status is not OK is reported as a failure and
                        // still yields null downstream.
                        if (restActionResult.isSuccessful() && restActionResult.value != null &&
                                restActionResult.value.status != ResponseStatus.OK) {
                            MetaHelper.bus().publish(new JobUpdateFailedEvent(restActionResult.value.status, restActionResult.value.errorMessage));
                        }
                        return null;
                    }
                }
            })
            .subscribeOn(Schedulers.newThread())
            .doOnNext(
                new Action1<RestActionResult<BookingDetailsResponse>>() {
                @Override
                public void call(RestActionResult<BookingDetailsResponse> restActionResult) {
                    // Null results from the map step come through here and are skipped by this
                    // check.
                    if (restActionResult != null && restActionResult.isSuccessful()) {
                        BookingDetailsResponse response = restActionResult.value;

                        if (response != null && response.status == ResponseStatus.OK) {
                            JobUpdatedEvent jobUpdatedEvent = new JobUpdatedEvent(restActionResult.value.booking);
                            MetaHelper.bus().publish(jobUpdatedEvent);
                        }
                    }
                }
            });
    }

    /**
     * Does nothing if the job poll is already running or init has not been called.
     */
    public void startJobVersionSubscription(){
        if (jobVersionSubscription == null && jobVersionObservable != null) {
            jobVersionSubscription =
                    jobVersionObservable
                            .delaySubscription(0, TimeUnit.SECONDS)
                            .subscribe();
        }
    }

    /**
     * Clearing the field allows a later start to subscribe again; jobVersion keeps its last value.
     */
    public void stopJobVersionSubscription(){
        if (jobVersionSubscription != null) {
            jobVersionSubscription.unsubscribe();
            jobVersionSubscription = null;
        }
    }

    /**
     * The job id and customer type are read from the extras on every poll. The extras key for the
     * job id is the same one the job poll uses.
     */
    public void initDriverPositionObservable(Bundle extras){
        driverPositionObservable =
                Observable.fromCallable(new Callable<RestActionResult<DriverPositionResponse>>() {
                    @Override
                    public RestActionResult<DriverPositionResponse> call() {
                        UUID jobId = (UUID) extras.getSerializable("MONITOR_SERVICE_JOB_ID");
                        CustomerType customerType = (CustomerType) extras.getSerializable("CUSTOMER_TYPE");

                        GetDriverPositionAction getDriverPositionAction = new GetDriverPositionAction(customerType, jobId);
                        return actionExecutor.execute(getDriverPositionAction);
                    }
                })
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        // The period comes from preferences, defaults to 3 seconds, and is read
                        // once per subscription.
                        return observable.delay(prefs.getInt("DRIVER_POSITION_REFRESH_PERIOD", 3), TimeUnit.SECONDS);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<RestActionResult<DriverPositionResponse>>() {
                    @Override
                    public void call(RestActionResult<DriverPositionResponse> restActionResult) {
                        // Positions without both a latitude and a longitude are dropped without
                        // any event.
                        if (restActionResult.isSuccessful()) {
                            DriverPositionResponse response = restActionResult.value;

                            if (response != null && response.status == ResponseStatus.OK) {
                                if (response.latitude != null && response.longitude != null) {
                                    ReceivedDriverPositionEvent receivedDriverPositionEvent =
                                            new ReceivedDriverPositionEvent(response.latitude, response.longitude, response.bearing);
                                    MetaHelper.bus().publish(receivedDriverPositionEvent);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the job poll, this does not check that the observable exists, so
     * initDriverPositionObservable must be called first.
     */
    public void startDriverPositionSubscription(){
        if (driverPositionSubscription == null) {
            driverPositionSubscription =
                    driverPositionObservable
                            .delaySubscription(0, TimeUnit.SECONDS)
                            .subscribe();
        }
    }

    /**
     * Cancels the repeating driver position requests and clears the field so start can subscribe
     * again.
     */
    public void stopDriverPositionSubscription(){
        if (driverPositionSubscription != null) {
            driverPositionSubscription.unsubscribe();
            driverPositionSubscription = null;
        }
    }

    public Observable<RestActionResult<DriverPositionResponse>> getDriverPositionObservable() {
        return driverPositionObservable;
    }

    /**
     * Carries one driver position. The constructor is private, so only this service creates these
     * events.
     */
    public static class ReceivedDriverPositionEvent extends BaseMessage {
        private final double latitude;
        private final double longitude;
        private final double bearing;

        private ReceivedDriverPositionEvent(double latitude, double longitude, double bearing) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.bearing = bearing;
        }

        public double getBearing() {
            return bearing;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /**
     * Carries the non-OK status and error message from a version check.
     */
    public static class JobUpdateFailedEvent extends BaseMessage {
        private ResponseStatus responseStatus;
        private String errorMessage;

        private JobUpdateFailedEvent(ResponseStatus responseStatus, String errorMessage) {
            this.responseStatus = responseStatus;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Carries the booking from a details reply that had an OK status.
     */
    public static class JobUpdatedEvent extends BaseMessage {
        private BookingDetails bookingDetails;

        private JobUpdatedEvent(BookingDetails bookingDetails) {
            this.bookingDetails = bookingDetails;
        }

        public BookingDetails getBookingDetails() {
            return bookingDetails;
        }
    }
}
