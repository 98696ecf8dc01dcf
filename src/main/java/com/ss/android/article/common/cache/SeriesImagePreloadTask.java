/*
 * Request that fetches link data for a batch of series ids and stores each result in its owner
 * ImagePreloader's map, keyed by series id. Any failure, from the network call to JSON parsing, is
 * caught and printed, so the cache simply stays unfilled.
 */
package com.ss.android.article.common.cache;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.common.bean.SeriesLink;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SeriesImagePreloadTask extends ApiRequest {
  final ImagePreloader owner;
  /**
   * Raw list; each element is cast to String when the query is built.
   */
  final List seriesIds;

  SeriesImagePreloadTask(ImagePreloader owner , String name, List seriesIds) {
    super(name);
    this.owner = owner;
    this.seriesIds = seriesIds;
  }

  @Override
  public final void run() {
    try {
      StringBuilder param = new StringBuilder();
      Iterator iter = seriesIds.iterator();

      while(iter.hasNext()) {
        String id = (String)iter.next();
        param.append(id).append(",");
      }

      // Drops the trailing comma, so ["12", "34"] becomes "12,34"; an empty list would make the
      // substring throw, which the catch below absorbs, though ImagePreloader only starts this
      // with a non-empty list.
      int len = param.length();
      String ids = param.substring(0, len - 1);
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new NameValuePair("series_ids", ids));

      String response = NetworkUtils2.get(-1, Constants.carPageHeadPicPath, params);
      if (TextUtils.isEmpty(response)) {
        return;
      }

      JSONObject result = new JSONObject(response);
      // Anything other than a status of exactly "success" leaves the cache untouched.
      if (!("success").equals(result.optString("status"))) {
        return;
      }

      JSONArray data = result.optJSONArray("data");
      if (data != null && data.length() != 0) {
        int count = data.length();

        for(int i = 0; i < count; ++i) {
          JSONObject item = data.optJSONObject(i);
          SeriesLink link = new SeriesLink(item);
          if (!TextUtils.isEmpty(link.seriesId)) {
            // Writes straight into the map, so putEntry's url check does not apply to entries
            // loaded here.
            owner.entries.put(link.seriesId, link);
          }

        }

      }
    } catch (Throwable e) {
      ThrowableExtension.printStackTrace(e);
    }
  }
}
