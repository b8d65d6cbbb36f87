package com.lib.jiabao_w.base.presenter;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the presenter's requests so that the screen can drop them all when it goes away.
 */
public class BasePresenter {
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Unsubscribes every request added so far; the presenter can still add new ones afterwards.
     */
    public void unSubscribe() {
        // clear() leaves the composite usable. After unsubscribe(), any later add would be
        // cancelled at once.
        mSubscriptions.clear();
    }
}
