/*
 * An RxJava operator that turns an API response with a failure code into a stream error. Each
 * response passes through onNext, where isSuccess decides whether it goes downstream. A failure
 * disposes the upstream and signals an ApiException built from the response's code and msg. The
 * done flag makes that error terminal, so any event arriving after it (another item, an error or
 * completion) is dropped. This keeps the downstream from receiving more than one terminal event.
 */
package com.valdania.smallkai.tool.net;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes successful responses on; a response whose code is not a success ends the stream with an
 * ApiException carrying the server's msg as its message. A null data is not an error.
 */
public class ApiErrorOperator<T extends BaseResponse> implements ObservableOperator<T, T> {

    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    @Override
    public Observer<? super T> apply(final Observer<? super T> down) {
        return new Observer<T>() {
            // Held so that a failed response can cancel the source.
            private Disposable upstream;
            // Once set, every later event is dropped; it is only ever set on the way to a terminal
            // event.
            private boolean done;

            @Override
            public void onSubscribe(Disposable d) {
                upstream = d;
                down.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                // An item that arrives after the stream has ended is dropped.
                if (done) {
                    return;
                }
                if (t.isSuccess()) {
                    down.onNext(t);
                } else {
                    // done is set before disposing, so an event that is already in flight when the
                    // upstream is cancelled is ignored.
                    done = true;
                    upstream.dispose();
                    // The message comes from the response's msg, and the code is kept as a field,
                    // so subscribers can branch on the server's code.
                    down.onError(new ApiException(t.code, t.msg));
                }
            }

            @Override
            public void onError(Throwable e) {
                // An upstream error is dropped if a failure response has already ended the stream.
                if (!done) {
                    done = true;
                    down.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (!done) {
                    done = true;
                    down.onComplete();
                }
            }
        };
    }
}
