/*
 * Holds reusable RxJava2 transformers for composing into Observables.
 */
package com.valdania.smallkai.tool.transform;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class Transformers {

    /**
     * Swallows any error: the stream just completes.
     */
    public static <T> ObservableTransformer<T, T> neverError() {
        // Subscribers get onComplete instead of onError, so the failure itself is never reported.
        return upstream -> upstream.onErrorResumeNext(Observable.<T>empty());
    }
}
