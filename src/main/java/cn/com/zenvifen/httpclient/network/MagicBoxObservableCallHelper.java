package cn.com.zenvifen.httpclient.network;

import cn.com.zenvifen.common.model.MagicBoxResponseException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.functions.Func1;

/**
 * Lets response bodies through unchanged (callers test their code) and turns every error into a
 * MagicBoxResponseException; HTTP 401/403 (no valid session) carries the result code "403".
 */
public class MagicBoxObservableCallHelper<T> {
    public Observable<T> map(Observable<T> observable) {
        // Only errors are changed; values pass through as emitted.
        return observable.onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                // Convert first, so the 403 replacement can keep the converted message.
                MagicBoxResponseException e = MagicBoxResponseException.convertApiThrowable(throwable);
                // 401 and 403 both become "403", so callers test a single code for a lost session.
                if (throwable instanceof HttpException
                        && (((HttpException) throwable).code() == 401 || ((HttpException) throwable).code() == 403)) {
                    e = new MagicBoxResponseException("403", e.getResultMessage());
                }
                return Observable.error(e);
            }
        });
    }
}
