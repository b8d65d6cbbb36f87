/*
 * Works as an event bus: post pushes any object into a shared subject, and toObservable returns
 * only the events of a given type. getDefault creates one process-wide instance lazily, using
 * double-checked locking on a volatile field.
 */
package cn.com.zenvifen.common.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

//RxJava 的 EventBus

public class RxBusUtil {
    private final Subject<Object, Object> bus;

    private static volatile RxBusUtil defaultInstance;

    public static RxBusUtil getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBusUtil.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBusUtil();
                }
            }
        }
        return defaultInstance;
    }

    public RxBusUtil() {
        // SerializedSubject lets post be called from several threads, and PublishSubject gives
        // subscribers only the events posted after they subscribe.
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

}
