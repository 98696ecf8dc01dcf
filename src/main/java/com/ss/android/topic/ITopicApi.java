/*
 * Declares HTTP endpoints for thread, comment, forum and car-follow actions as a Retrofit-style
 * service interface, which TopicApiClient.createService can turn into a working implementation for
 * a base URL. All GET endpoints send their parameters as a query map and return an ActionResponse.
 * All POST endpoints send form or multipart bodies and return the raw String. Three methods take
 * the whole URL as a @Url argument instead of a fixed path.
 */
package com.ss.android.topic;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.ss.android.article.common.model.ActionResponse;

import java.util.Map;

public interface ITopicApi {
    @GET(a = "/motor/garage/relation/follow_car/")
    b_2<ActionResponse> careConcern(
            @QueryMap(a = true) Map<String, String> map);

    /**
     * Two deleteComment overloads exist. This one posts form fields to the group-comment path,
     * while the other issues a GET with query parameters, and the argument lists tell them apart.
     */
    @FormUrlEncoded
    @POST(a = "/dongtai/group_comment/delete/")
    b_2<String> deleteComment(
            @MaxLength int i, @FieldMap(a = true) Map<String, String> map);

    @GET(a = "/ttdiscuss/v1/commit/commentdelete/")
    b_2<ActionResponse> deleteComment(
            @QueryMap(a = true) Map<String, String> map);

    @FormUrlEncoded
    @POST(a = "/2/comment/v1/delete_comment/")
    b_2<String> deleteCommentV2(
            @MaxLength int i, @FieldMap(a = true) Map<String, String> map);

    @GET(a = "/ttdiscuss/v1/commit/threaddelete/")
    b_2<ActionResponse> deletePost(
            @QueryMap(a = true) Map<String, String> map);

    @GET(a = "/ttdiscuss/v1/commit/commentdigg/")
    b_2<ActionResponse> diggComment(
            @QueryMap(a = true) Map<String, String> map);

    @GET(a = "/ttdiscuss/v1/commit/threaddigg/")
    b_2<ActionResponse> diggPost(@QueryMap(a = true) Map<String, String> map);

    /**
     * Counterpart of careConcern, sent to the unfollow path with the same kind of query map.
     */
    @GET(a = "/motor/garage/relation/unfollow_car/")
    b_2<ActionResponse> discareConcern(
            @QueryMap(a = true) Map<String, String> map);

    @GET
    b_2<ActionResponse> favorPost(
            @Url String str, @QueryMap(a = true) Map<String, String> map);

    @GET(a = "/ttdiscuss/v1/commit/followforum/")
    b_2<ActionResponse> followForum(
            @QueryMap(a = true) Map<String, String> map);

    @GET(a = "/ttdiscuss/v1/commit/opthread/")
    b_2<ActionResponse> operatePost(
            @QueryMap(a = true) Map<String, String> map);

    @FormUrlEncoded
    @POST
    b_2<String> postFormUrl(@MaxLength int i,
                            @Url String str, @FieldMap(a = true) Map<String, String> map);

    @Multipart
    @POST
    b_2<String> postMultiPart(@MaxLength int i,
                              @Url String str,
                              @QueryMap(a = true) Map<String, String> map,
                              @PartMap Map<String, h> partMap,
                              @ExtraInfo Object obj);

    /**
     * Counterpart of followForum, using the same query map shape.
     */
    @GET(a = "/ttdiscuss/v1/commit/unfollowforum/")
    b_2<ActionResponse> unfollowForum(
            @QueryMap(a = true) Map<String, String> map);
}
