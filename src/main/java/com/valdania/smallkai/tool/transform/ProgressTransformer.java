/*
 * Wraps an Observable so that a progress indicator for the given host is shown when the stream is
 * subscribed and closed once it ends.
 */
package com.valdania.smallkai.tool.transform;

import com.valdania.smallkai.core.Host;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class ProgressTransformer<T> implements ObservableTransformer<T, T> {
  Host host;

  public ProgressTransformer(Host host) {
    this.host = host;
  }

  @Override
  public ObservableSource<T> apply(Observable<T> upstream) {
    // Closing runs only after onComplete or onError has reached downstream; disposing the
    // subscription does not trigger it.
    return upstream.doOnSubscribe(d ->ProgressManager.showProgress(host))
        .doAfterTerminate(() -> ProgressManager.closeProgress(host));
  }
}
