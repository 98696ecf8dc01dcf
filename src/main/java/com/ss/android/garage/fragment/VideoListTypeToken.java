/*
 * Captures the generic type List<CarDetailVideoListModel> so Gson can deserialize a page into that
 * list.
 */
package com.ss.android.garage.fragment;

import com.google.gson.reflect.TypeToken;
import com.ss.android.garage.model.CarDetailVideoListModel;

import java.util.List;

final class VideoListTypeToken extends TypeToken<List<CarDetailVideoListModel>> {
  final CarDetailVideoListFragment fragment;
  
  VideoListTypeToken(CarDetailVideoListFragment fragment) {
    this.fragment = fragment;
  }
}
