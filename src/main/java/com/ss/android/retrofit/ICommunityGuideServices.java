package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.ss.android.model.CommunityGuideModel;

import io.reactivex.Maybe;

/**
 * The community guide shown once on the main page.
 */
public interface ICommunityGuideServices {

    // path not named in the tree
    @GET("/motor/community/guide/")
    Maybe<CommunityGuideModel> getCommunityGuideData();
}
