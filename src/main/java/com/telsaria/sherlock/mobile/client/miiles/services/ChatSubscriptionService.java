/*
 * Polls the chat for one booking on a background thread and reports results over the event bus. A
 * caller first runs initLoadChatObservable with the screen's extras, which builds but does not
 * start the polling chain. Then startLoadChatSubscription subscribes it and
 * stopLoadChatSubscription cancels it. The injected ActionExecutor performs each server call, and
 * the two nested event types are what listeners receive after each poll.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import android.os.Bundle;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.LoadChatServerAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadChatResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ChatSubscriptionService {

    /**
     * Filled by MetaHelper.inject in the constructor, so it is ready before any observable built
     * here runs.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    private Subscription loadChatSubscription;

    /**
     * Held separately from the subscription so the same chain can be stopped and restarted without
     * calling init again.
     */
    private Observable loadChatObservable;

    public ChatSubscriptionService() {
        MetaHelper.inject(this);
    }

    /**
     * The extras are read inside the callable on every poll, not once here. Calling this again
     * replaces the chain but leaves any running subscription on the old one.
     */
    public void initLoadChatObservable(Bundle extras){
        loadChatObservable =
            Observable.fromCallable(() -> {
                UUID jobId = (UUID) extras.getSerializable("BOOKING_ID");
                CustomerType customerType = (CustomerType) extras.getSerializable("CUSTOMER_TYPE");

                // A false value is passed as the action's notify argument on every poll.
                boolean notify = false;
                LoadChatServerAction action = new LoadChatServerAction(notify ,jobId, customerType);
                return actionExecutor.execute(action);
            })
            // poll the chat every 10 seconds
            .repeatWhen(observable -> observable.delay(C.DRIVER_CHAT_UPDATE_INTERVAL, TimeUnit.SECONDS))
            .subscribeOn(Schedulers.newThread())
            .doOnNext((restActionResult) -> {
                // CheckBookingDetailsEvent goes out after every successful call, whatever the
                // response status. ChatLoadedEvent goes out only when the status is OK and the
                // chat list is not empty.
                if (restActionResult != null && restActionResult.isSuccessful()) {
                    LoadChatResponse response = restActionResult.value;

                    CheckBookingDetailsEvent checkBookingDetailsEvent = new CheckBookingDetailsEvent();
                    MetaHelper.bus().publish(checkBookingDetailsEvent);

                    if (response != null && response.status == ResponseStatus.OK) {
                        if (!ArrayUtils.isEmpty(response.chat)) {
                            ChatLoadedEvent chatLoadedEvent = new ChatLoadedEvent();
                            MetaHelper.bus().publish(chatLoadedEvent);
                        }
                    }
                }
            });
    }

    /**
     * Does nothing if polling is already running or init has not been called, so repeated calls
     * never stack subscriptions.
     */
    public void startLoadChatSubscription(){
        if (loadChatSubscription == null && loadChatObservable != null) {
            loadChatSubscription =
                    loadChatObservable
                            .delaySubscription(0, TimeUnit.SECONDS)
                            .subscribe();
        }
    }

    /**
     * Clearing the field is what lets a later start call subscribe again.
     */
    public void stopLoadChatSubscription(){
        if (loadChatSubscription != null) {
            loadChatSubscription.unsubscribe();
            loadChatSubscription = null;
        }
    }

    /**
     * Returns null while polling is stopped.
     */
    public Subscription getLoadChatSubscription() {
        return loadChatSubscription;
    }

    /**
     * Marker messages with no payload; listeners react to the type alone.
     */
    public static class ChatLoadedEvent extends BaseMessage{}

    public static class CheckBookingDetailsEvent extends BaseMessage{}
}
