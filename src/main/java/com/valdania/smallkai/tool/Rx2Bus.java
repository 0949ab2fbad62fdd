package com.valdania.smallkai.tool;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  RxJava2-RxBus
 */

public class Rx2Bus {

    private static final String TAG = "Rx2Bus";
    /**
     * Volatile plus double-checked locking so other threads never see a partly built instance.
     */
    private static volatile Rx2Bus  sInstance;
    /**
     * A PublishSubject gives subscribers only events posted after they subscribe. The sticky map
     * covers late subscribers. Serialized, so posts from several threads reach subscribers one at a
     * time.
     */
    private Subject<Object> mEventBus = PublishSubject.create().toSerialized();

    /**
     * Holds at most one sticky event per exact runtime class; a newer one replaces the older.
     */
    private final Map<Class<?>, Object> mStickyEventMap = new ConcurrentHashMap<>();

    public static Rx2Bus getInstance() {
        if (sInstance == null) {
            synchronized (Rx2Bus.class) {
                if (sInstance == null) {
                    sInstance = new Rx2Bus();
                }
            }
        }
        return sInstance;
    }

    /**
     * Posts an event.
     */
    public void post(Object event) {
        // Null events are dropped, since RxJava 2 subjects reject null.
        if (event != null) {
            mEventBus.onNext(event);
        }
    }

    /**
     * Return the Observable Object.
     */
    public Observable<Object> toObservable() {
        return mEventBus;
    }

    /**
     * Return the default observer.
     */
    public static DisposableObserver<Object> defaultSubscriber() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object object) {
                Logger.d("Rx2Bus" + "New event received: " + object);
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "Rx2BusWhat is this? Please solve this as soon as possible!");
            }

            @Override
            public void onComplete() {
                Logger.d("Rx2BusDuty off!!!");
            }
        };
    }

    /**
     * event must be non-null. It is stored under its runtime class, so asking with a supertype
     * finds nothing.
     */
    public void postSticky(Object event) {
        synchronized (mStickyEventMap) {
            mStickyEventMap.put(event.getClass(), event);
        }
        post(event);
    }

    /**
     * Live events of the type are merged with the stored one, which every new subscriber receives
     * until it is removed.
     */
    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        synchronized (mStickyEventMap) {
            Observable<T> observable = mEventBus.ofType(eventType);
            final Object event = mStickyEventMap.get(eventType);

            if (event != null) {
                return observable.mergeWith(Observable.just(eventType.cast(event)));
            } else {
                return observable;
            }
        }
    }

    /**
     * Remove the sticky event
     *
     * @param eventType The event type
     * @param <T>       The event type
     * @return The removed event.(can be null)
     */
    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (mStickyEventMap) {
            // Returns null when nothing was stored for this class.
            return eventType.cast(mStickyEventMap.remove(eventType));
        }
    }

    /**
     * Remove all the sticky events. It should be called if you want to clear the Rx2Bus.
     */
    public void removeAllStickyEvents() {
        synchronized (mStickyEventMap) {
            mStickyEventMap.clear();
        }
    }
}
