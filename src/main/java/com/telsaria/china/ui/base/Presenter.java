/*
 * Sends commands to a single attached view on the Android main thread through an RxJava
 * observable. Only one view is active at a time: attach subscribes a ViewAction for the first
 * view, and later views wait in awaitViews until the active one detaches. ViewCommandsObservable
 * keeps its one subscriber and its pending commands in State. Plain commands posted while no
 * subscriber exists are buffered and replayed once. Sticky commands are kept and replayed on every
 * subscribe while alive() is true. The event-bus subscription made at construction lasts until
 * finish.
 */
package com.telsaria.china.ui.base;

import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.brooth.jeta.eventbus.SubscriptionHandler;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@SuppressWarnings("unchecked")
public class Presenter<V> {

    protected boolean isAttached;

    /**
     * Views that attached while another was active, in arrival order; the head of the list is
     * promoted on the next detach of the active view.
     */
    private List<V> awaitViews = Lists.newArrayList();
    protected final SubscriptionHandler subscriptionHandler;
    protected final ViewCommandsObservable<V> observable;

    public Presenter() {
        MetaHelper.inject(this);
        subscriptionHandler = MetaHelper.registerSubscriber(this);
        observable = ViewCommandsObservable.create();
    }

    public Observable<ViewCommand<V>> getObservable() {
        // Backpressure buffering holds commands that are emitted faster than the view consumes
        // them; both subscription and delivery run on the main thread.
        return observable.onBackpressureBuffer().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }


    public void attach(V view) {
        Logger.INSTANCE.d("attach (isAttached = %s)", isAttached);
        // A second attach does not replace the active view but queues it. Example: attach(A) then
        // attach(B) leaves A active and awaitViews = [B].
        if (isAttached) {
            awaitViews.add(view);
            return;
        }
        // This must come before subscribe: State.call drops the subscriber while unsubscribed is
        // still true from an earlier detach.
        observable.startSubscription();
        getObservable().subscribe(new ViewAction(view));
        isAttached = true;
    }

    public void detach(V v) {
        Logger.INSTANCE.d("detach");
        // Detaching a view that is still queued only removes it from the queue, and the active
        // subscription stays. Continuing the example, detach(B) leaves A active.
        if(awaitViews.remove(v)) {
            Logger.INSTANCE.d("removing await to attach view");
            return;
        }
        isAttached = false;
        // Clearing the subscriber makes later posts buffer instead of reaching the old view.
        observable.unsubscribe();

        // The first queued view takes over: with awaitViews = [B], detach(A) attaches B.
        if(!awaitViews.isEmpty()) {
            V view = awaitViews.get(0);
            awaitViews.remove(view);
            attach(view);
        }
    }

    public void finish() {
        subscriptionHandler.unregisterAll();
    }

    public static class ViewAction<V> implements Action1<ViewCommand<V>> {

        protected V view;

        public ViewAction(V view) {
            this.view = view;
        }

        @Override
        public void call(ViewCommand<V> viewCommand) {
            viewCommand.run(view);
        }
    }

    public static class ViewCommandsObservable<V> extends Observable<ViewCommand<V>> {

        protected final State<V> state;

        public static <V> ViewCommandsObservable<V> create() {
            State<V> state = new State();
            return new ViewCommandsObservable<>(state);
        }

        private ViewCommandsObservable(State<V> state) {
            super(state);
            this.state = state;
        }

        /**
         * Unlike post, a command sent with no subscriber is dropped, and the false result tells
         * the caller it was not delivered.
         */
        public boolean run(ViewCommand<V> viewCommand) {
            if (state.subscriber != null) {
                state.subscriber.onNext(viewCommand);
                return true;
            }
            return false;
        }

        public void post(final ViewCommand<V> viewCommand) {
            if (state.subscriber != null) {
                state.subscriber.onNext(viewCommand);
            } else {
                state.waitingCommands.add(viewCommand);
            }
        }

        /**
         * A sticky command is stored even when it is delivered at once, so each later subscriber
         * receives it again until alive() turns false.
         */
        public void post(final StickyViewCommand<V> viewCommand) {
            if (viewCommand.alive()) {
                if (state.subscriber != null) {
                    state.subscriber.onNext(viewCommand);
                }
                state.waitingCommands.add(viewCommand);
            }
        }

        public void startSubscription() {
            state.unsubscribed = false;
        }

        public void unsubscribe() {
            state.unsubscribed = true;
            state.subscriber = null;
        }

        @Nullable
        public Subscriber<? super ViewCommand<V>> getSubscriber() {
            return state.subscriber;
        }

        public static class State<V> implements OnSubscribe<ViewCommand<V>> {

            private Subscriber<? super ViewCommand<V>> subscriber;
            private boolean unsubscribed = false;
            private List<ViewCommand<V>> waitingCommands = new ArrayList<>();

            private State() {}

            @Override
            public void call(Subscriber<? super ViewCommand<V>> subscriber) {
                // Between unsubscribe and startSubscription a new subscriber is refused and
                // nothing is replayed.
                if (unsubscribed) {
                    this.subscriber = null;
                    return;
                }
                // Only one subscriber is kept. A second one replaces the first after an error is
                // logged, and the earlier one gets no further commands.
                if (this.subscriber != null) {
                    Logger.INSTANCE.e("Multiple subscribers are not allowed. Previous one would be overridden.");
                }
                this.subscriber = subscriber;
                Iterator<ViewCommand<V>> iterator = waitingCommands.iterator();
                while (iterator.hasNext()) {
                    ViewCommand<V> command = iterator.next();
                    // alive() is checked again after delivery, so a sticky command that ends
                    // itself while running is removed in the same pass.
                    if (command instanceof StickyViewCommand) {
                        StickyViewCommand<V> stickyViewCommand = (StickyViewCommand) command;
                        if (stickyViewCommand.alive()) {
                            subscriber.onNext(stickyViewCommand);
                        }
                        if (!stickyViewCommand.alive()) {
                            iterator.remove();
                        }
                    } else {
                        // A plain command is delivered once and then dropped from the buffer.
                        subscriber.onNext(command);
                        iterator.remove();
                    }
                }
            }
        }
    }

    public interface ViewCommand<V> {
        void run(V view);
    }

    public interface StickyViewCommand<V> extends ViewCommand<V> {
        boolean alive();
    }
}
