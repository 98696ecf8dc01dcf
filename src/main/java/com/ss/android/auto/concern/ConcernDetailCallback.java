/*
 * Callback contract for the concern detail screen: one method attaches a ConcernDetailFragment to
 * a container, and the other hands over series compare data for a Concern.
 */
package com.ss.android.auto.concern;

import android.view.ViewGroup;

import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.auto.activity.ConcernDetailFragment;
import com.ss.android.auto.response.SeriesCompareEntity;

public interface ConcernDetailCallback {
  void bindFragment(ConcernDetailFragment fragment, ViewGroup container);

  void bindCompareData(Concern mConcern, SeriesCompareEntity compareData);
}
