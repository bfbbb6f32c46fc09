/*
 * Runs two independent polling loops, one loading active bookings and one checking the policy
 * agreement, and publishes each successful OK result as an event on the MetaHelper bus. The
 * constructor injects the ActionExecutor and builds both Rx observables, but nothing runs until a
 * start method subscribes. Each loop executes its action on a new thread, then waits a fixed pause
 * after the call finishes before running it again, until the matching stop method unsubscribes.
 * Start is ignored while a loop already runs, and stop clears the subscription so a later start
 * begins again with an immediate call.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadActiveBookingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.policy.CheckAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.policy.PolicyAgreementResponse;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseSearchAddressOnMapSubscriptionService {

    /**
     * Pause in seconds after one active-bookings call finishes before the next starts; with a 2 s
     * call, calls start about 62 s apart.
     */
    private final static int ACTIVE_JOBS_PERIOD = 60;//sec
    /**
     * Same kind of pause for the policy check, so with a 1 s call the checks start about 31 s
     * apart.
     */
    private final static int POLICY_AGREEMENT_PERIOD = 30;//sec

    /**
     * Set by MetaHelper.inject in the constructor; the callables read it only when a loop runs,
     * not when the observables are built.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    private Observable<RestActionResult<BookingsResponse>> activeJobsObservable;
    /**
     * Non-null exactly while active-bookings polling runs; start and stop use it as the running
     * flag.
     */
    private Subscription activeJobsSubscription;

    private Observable<RestActionResult<PolicyAgreementResponse>> agreementPolicyObservable;
    private Subscription agreementPolicySubscription;

    /**
     * Injection comes first so actionExecutor is in place before any start method can subscribe
     * and run an action.
     */
    public BaseSearchAddressOnMapSubscriptionService() {
        MetaHelper.inject(this);
        initMonitorActiveJobsObservable();
        initMonitorAgreementPolicyObservable();
    }

    private void initMonitorActiveJobsObservable() {
        // fromCallable runs the action once per subscription, emits its result and completes,
        // which is what lets repeatWhen rerun it.
        activeJobsObservable = Observable.fromCallable(new Callable<RestActionResult<BookingsResponse>>() {
            @Override
            public RestActionResult<BookingsResponse> call() {
                return actionExecutor.execute(new LoadActiveBookingsAction());
            }
        })
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        // repeatWhen passes one notification per completion; delaying it 60 s
                        // makes the chain resubscribe after that pause, so polling repeats until
                        // unsubscribed.
                        return observable.delay(ACTIVE_JOBS_PERIOD, TimeUnit.SECONDS);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<RestActionResult<BookingsResponse>>() {
                    @Override
                    public void call(RestActionResult<BookingsResponse> result) {
                        // Failed results and empty or non-OK responses publish nothing for that
                        // round, but the loop still repeats.
                        if (result.isSuccessful()) {
                            BookingsResponse value = result.value;
                            if (value != null && value.status == ResponseStatus.OK)
                                MetaHelper.bus()
                                        .publish(new UpdateActiveJobsEvent(value.bookings));
                        }
                    }
                });
    }

    public void startMonitorActiveJobsSubscription() {
        if (activeJobsSubscription == null && activeJobsObservable != null) {
            // Subscribes with no added delay, so the first call runs at once; storing the
            // subscription makes further start calls no-ops until stop.
            activeJobsSubscription = activeJobsObservable.delaySubscription(0, TimeUnit.SECONDS).subscribe();
        }
    }

    public void stopMonitorActiveJobsSubscription() {
        if (activeJobsSubscription != null) {
            // Unsubscribing cancels the pending delay, so no further calls are made; clearing the
            // field lets a later start subscribe afresh.
            activeJobsSubscription.unsubscribe();
            activeJobsSubscription = null;
        }
    }

    private void initMonitorAgreementPolicyObservable() {
        agreementPolicyObservable = Observable.fromCallable(new Callable<RestActionResult<PolicyAgreementResponse>>() {
            @Override
            public RestActionResult<PolicyAgreementResponse> call() {
                return actionExecutor.execute(new CheckAgreementPolicyAction());
            }
        })
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        // Waits 30 s after each policy check completes before resubscribing, using
                        // the same repeat pattern as active bookings.
                        return observable.delay(POLICY_AGREEMENT_PERIOD, TimeUnit.SECONDS);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<RestActionResult<PolicyAgreementResponse>>() {
                    @Override
                    public void call(RestActionResult<PolicyAgreementResponse> result) {
                        // Only a successful result with an OK response publishes; the whole
                        // response object is handed to the event.
                        if (result.isSuccessful()) {
                            PolicyAgreementResponse value = result.value;
                            if (value != null && value.status == ResponseStatus.OK)
                                MetaHelper.bus()
                                        .publish(new CheckPolicyAgreementEvent(value));
                        }
                    }
                });
    }

    public void startMonitorAgreementPolicyObservable() {
        if (agreementPolicySubscription == null && agreementPolicyObservable != null) {
            // Subscribes with no added delay and remembers the subscription, so repeated start
            // calls are ignored while policy polling runs.
            agreementPolicySubscription = agreementPolicyObservable.delaySubscription(0, TimeUnit.SECONDS).subscribe();
        }
    }

    public void stopMonitorAgreementPolicyObservable() {
        if (agreementPolicySubscription != null) {
            // Stops the policy loop and clears the field so a later start can subscribe again and
            // check immediately.
            agreementPolicySubscription.unsubscribe();
            agreementPolicySubscription = null;
        }
    }

    /**
     * Bus event carrying the bookings list taken straight from a successful OK response.
     */
    public static class UpdateActiveJobsEvent extends BaseMessage {
        private List<BookingListDto> activeBookings;

        public UpdateActiveJobsEvent(List<BookingListDto> activeBookings) {
            this.activeBookings = activeBookings;
        }

        public List<BookingListDto> getActiveBookings() {
            return activeBookings;
        }
    }

    /**
     * Bus event carrying the entire policy agreement response, so listeners read whatever fields
     * they need from it.
     */
    public static class CheckPolicyAgreementEvent extends BaseMessage {
        public PolicyAgreementResponse policyAgreementResponse;

        public CheckPolicyAgreementEvent(PolicyAgreementResponse policyAgreementResponse) {
            this.policyAgreementResponse = policyAgreementResponse;
        }
    }
}
