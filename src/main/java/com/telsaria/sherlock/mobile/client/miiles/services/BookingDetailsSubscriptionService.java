/*
 * Polls the status of one job offer, identified by customer type, offer id and service read from a
 * Bundle, and publishes every outcome as a CheckJobOfferEvent on the MetaHelper bus. The
 * constructor builds the polling observable and also starts a 300 s timer at once, whether or not
 * polling has begun. When the timer fires, it publishes DRIVER_NOT_FOUND. Polling runs only
 * between startJobOfferCheckSubscription and stopJobOfferCheckSubscription, and stop also cancels
 * the timer. A start after stop resumes polling but with no timeout.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import android.os.Bundle;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.actions.offer.CheckOfferAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.JobOfferState;
import com.telsaria.sherlock.mobile.client.miiles.dto.offer.JobOfferStatusDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.JobOfferSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferCheckResponse;

import java.util.Timer;
import java.util.TimerTask;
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

public class BookingDetailsSubscriptionService {

    /**
     * Fallback pause in seconds between offer checks, used when the booking settings supply no
     * refresh period.
     */
    private final int JOB_OFFER_UPDATE_PERIOD = 3;//sec

    /**
     * Seconds from construction until the timer fires; 300 * 1000L gives a 300000 ms delay.
     */
    private final int JOB_OFFER_UPDATE_TIMEOUT = 300;//sec

    @Inject
    protected ActionExecutor actionExecutor;

    private Observable<RestActionResult<JobOfferCheckResponse>> jobOfferCheckObservable;
    private Subscription jobOfferCheckSubscription;

    /**
     * Started in the constructor and cancelled and cleared only by stop, so check results never
     * reset it.
     */
    private Timer jobOfferTimeoutTimer;

    /**
     * extras must hold CUSTOMER_TYPE, JOB_OFFER_ID and SERVICE values of the cast types; a missing
     * key gives null and a wrong type a ClassCastException.
     */
    public BookingDetailsSubscriptionService(Bundle extras) {
        MetaHelper.inject(this);
        final CustomerType customerType = (CustomerType) extras.getSerializable("CUSTOMER_TYPE");
        final UUID offerId = (UUID) extras.getSerializable("JOB_OFFER_ID");
        jobOfferCheckObservable = Observable.fromCallable(new Callable<RestActionResult<JobOfferCheckResponse>>() {
            @Override
            public RestActionResult<JobOfferCheckResponse> call() {
                // SERVICE is read from the captured Bundle on each check, unlike customer type and
                // offer id, which are fixed at construction.
                JobService service = (JobService) extras.getSerializable("SERVICE");
                return actionExecutor.execute(new CheckOfferAction(customerType, offerId, service));
            }
        })
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        // This handler runs once per subscription, so the refresh period is looked
                        // up once per start, not per repeat; for example a stored period of 5
                        // means each check starts 5 s after the previous one ends.
                        BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
                        if (bookingSettings != null) {
                            JobOfferSettings jobOfferSettings = bookingSettings.jobOfferSettings;
                            if (jobOfferSettings != null) {
                                Integer jobOfferRefreshPeriod = jobOfferSettings.jobOfferRefreshPeriod;

                                if (jobOfferRefreshPeriod != null)
                                    return observable.delay(jobOfferRefreshPeriod, TimeUnit.SECONDS);
                            }
                        }
                        // Reached when the settings, their job offer part or the period is null,
                        // giving the 3 s default.
                        return observable.delay(JOB_OFFER_UPDATE_PERIOD, TimeUnit.SECONDS);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<RestActionResult<JobOfferCheckResponse>>() {
                    @Override
                    public void call(RestActionResult<JobOfferCheckResponse> result) {
                        // A failed call, or one without a value or status, is reported as
                        // DRIVER_NOT_FOUND with a null offer id and service.
                        if (!result.isSuccessful() || result.value == null || result.value.offerStatus == null) {
                            JobOfferStatusDto offerStatusDto = new JobOfferStatusDto();
                            offerStatusDto.state = JobOfferState.DRIVER_NOT_FOUND;

                            MetaHelper.bus().publish(new CheckJobOfferEvent(offerStatusDto, null, null));
                        } else {
                            JobOfferCheckResponse response = result.value;

                            // On success the server's status, offer id and service are forwarded
                            // unchanged, so listeners see every state, not only final ones.
                            MetaHelper.bus().publish(new CheckJobOfferEvent(response.offerStatus, response.offerId, response.offerService));
                        }
                    }
                });

        // The timeout counts from construction, not from the start of polling, and fires even
        // after a successful check unless stop runs first.
        jobOfferTimeoutTimer = new Timer();
        jobOfferTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                JobOfferStatusDto offerStatusDto = new JobOfferStatusDto();
                offerStatusDto.state = JobOfferState.DRIVER_NOT_FOUND;
                // Unlike the failure branch, the timeout event carries the offer id from extras,
                // though its service is still null.
                MetaHelper.bus().publish(new CheckJobOfferEvent(offerStatusDto, offerId, null));
            }
        }, JOB_OFFER_UPDATE_TIMEOUT * 1000L);
    }

    public void startJobOfferCheckSubscription() {
        if (jobOfferCheckSubscription == null && jobOfferCheckObservable != null) {
            // Subscribes with no added delay so the first check runs immediately; a stored
            // subscription makes repeated start calls no-ops.
            jobOfferCheckSubscription = jobOfferCheckObservable.delaySubscription(0, TimeUnit.SECONDS).subscribe();
        }
    }

    public void stopJobOfferCheckSubscription() {
        if (jobOfferCheckSubscription != null) {
            // Unsubscribing cancels the pending delay and any further checks; clearing the field
            // allows a later start.
            jobOfferCheckSubscription.unsubscribe();
            jobOfferCheckSubscription = null;
        }
        if (jobOfferTimeoutTimer != null) {
            // Cancelling stops the pending timeout, and nulling it means a restarted service has
            // no timeout.
            jobOfferTimeoutTimer.cancel();
            jobOfferTimeoutTimer = null;
        }
    }

    /**
     * Bus event for every check outcome; offerId and service may be null on failure or timeout.
     */
    public static class CheckJobOfferEvent extends BaseMessage {
        public JobOfferStatusDto offerStatus;
        public UUID offerId;
        public JobService service;

        public CheckJobOfferEvent(JobOfferStatusDto offerStatus, UUID offerId, JobService service) {
            this.offerStatus = offerStatus;
            this.offerId = offerId;
            this.service = service;
        }
    }
}
