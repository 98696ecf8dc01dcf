package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.model.RedDotInfo;

import io.reactivex.Maybe;

/**
 * Whether the followed feed channel has new items since the last refresh.
 */
public interface IFollowFeedRedDotService {

    // path not named in the tree
    @GET("/motor/stream/update_status/")
    Maybe<RedDotInfo> getUpdateStatus(@Query("last_refresh_time") long lastRefreshTime, @Query("category") String category);
}
