/*
 * Bridges a Fresco bitmap request to an RxJava AsyncSubject. A loaded bitmap is emitted paired
 * with the index given at construction, and then the subject completes; a failure is passed on as
 * the subject's error. Because an AsyncSubject emits only its last value, and only on completion,
 * each subscriber sees at most one tagged bitmap.
 */
package com.ss.android.article.common.share.utils;

import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import io.reactivex.subjects.AsyncSubject;

final class BitmapPairSubscriber extends BaseBitmapDataSubscriber {

  final AsyncSubject<Pair<Integer, Bitmap>> subject;
  /**
   * The tag placed first in each emitted Pair, so a downstream combiner can tell which load
   * produced the bitmap.
   */
  final int index;

  BitmapPairSubscriber(AsyncSubject<Pair<Integer, Bitmap>> subject, int index) {
    this.subject = subject;
    this.index = index;
  }

  @Override
  protected void onNewResultImpl(Bitmap bitmap) {
    subject.onNext(new Pair<>(index, bitmap));
    subject.onComplete();
  }

  @Override
  protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    subject.onError(dataSource.getFailureCause());
    // subject已终止时此调用会被忽略
    subject.onComplete();
  }
}
