package com.ss.android.globalcard.util;

import android.arch.lifecycle.LifecycleOwner;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.google.gson.Gson;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import org.json.JSONObject;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;

/**
 * Follows and unfollows users and loads the users recommended after a follow. Requests run on the
 * io pool, results arrive on the main thread, and a request ends when its owner is destroyed.
 */
public final class FollowApi {

    /** Follow endpoints; each answers with JSON text. */
    interface IFollowServices {
        @GET("/motor/user/follow/")
        Maybe<String> follow(@Query("user_id") String userId, @Query("media_id") String mediaId,
            @Query("server_source") String serverSource);

        @GET("/motor/user/unfollow/")
        Maybe<String> unfollow(@Query("user_id") String userId, @Query("media_id") String mediaId,
            @Query("server_source") String serverSource);

        @GET("/motor/user/recommend_users/")
        Maybe<String> recommendUsers(@Query("user_id") String userId);
    }

    private static final Gson GSON = new Gson();

    private FollowApi() {
    }

    private static IFollowServices services() {
        return RetrofitFactory.createService(IFollowServices.class);
    }

    public static void follow(String userId, String mediaId, String serverSource, LifecycleOwner owner,
        Consumer<? super FollowBean> onResult, Consumer<? super Throwable> onError) {
        services().follow(userId, mediaId, serverSource)
            .map(FollowApi::parseFollow)
            .compose(RxSchedulers.<FollowBean>applySchedulers())
            .as(RxSchedulers.<FollowBean>bindLifecycle(owner))
            .subscribe(new FollowCallback(onResult), new ThrowableCallback(onError));
    }

    public static void follow(String userId, LifecycleOwner owner, Consumer<? super FollowBean> onResult,
        Consumer<? super Throwable> onError) {
        follow(userId, null, null, owner, onResult, onError);
    }

    public static void unfollow(String userId, String mediaId, String serverSource, LifecycleOwner owner,
        Consumer<? super FollowBean> onResult, Consumer<? super Throwable> onError) {
        services().unfollow(userId, mediaId, serverSource)
            .map(FollowApi::parseFollow)
            .compose(RxSchedulers.<FollowBean>applySchedulers())
            .as(RxSchedulers.<FollowBean>bindLifecycle(owner))
            .subscribe(new FollowCallback(onResult), new ThrowableCallback(onError));
    }

    public static void unfollow(String userId, LifecycleOwner owner, Consumer<? super FollowBean> onResult,
        Consumer<? super Throwable> onError) {
        unfollow(userId, null, null, owner, onResult, onError);
    }

    /** Loads the users recommended for someone just followed; JSON errors go to onError too. */
    public static void fetchRecommendUsers(String userId, LifecycleOwner owner,
        Consumer<? super RecommendUsersBean> onResult, Consumer<? super Throwable> onError) {
        services().recommendUsers(userId)
            .map(FollowApi::parseRecommendUsers)
            .compose(RxSchedulers.<RecommendUsersBean>applySchedulers())
            .as(RxSchedulers.<RecommendUsersBean>bindLifecycle(owner))
            .subscribe(new RecommendUsersCallback(onResult), new JsonErrorCallback(onError));
    }

    /** Same request as {@link #fetchRecommendUsers}, for the list cards. */
    public static void loadRecommendUsers(String userId, LifecycleOwner owner,
        Consumer<? super RecommendUsersBean> onResult, Consumer<? super Throwable> onError) {
        services().recommendUsers(userId)
            .map(FollowApi::parseRecommendUsers)
            .compose(RxSchedulers.<RecommendUsersBean>applySchedulers())
            .as(RxSchedulers.<RecommendUsersBean>bindLifecycle(owner))
            .subscribe(new RecommendUsersListCallback(onResult), new ThrowableCallback(onError));
    }

    /** Loads the users recommended after following userId; failures are ignored. */
    public static void followUser(String userId, LifecycleOwner owner, Consumer<? super RecommendUsersBean> onResult) {
        services().recommendUsers(userId)
            .map(FollowApi::parseRecommendUsers)
            .compose(RxSchedulers.<RecommendUsersBean>applySchedulers())
            .as(RxSchedulers.<RecommendUsersBean>bindLifecycle(owner))
            .subscribe(new RecommendUsersCallback(onResult), NoOpConsumer.INSTANCE);
    }

    private static FollowBean parseFollow(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        JSONObject data = object.optJSONObject("data");
        FollowBean bean = GSON.fromJson(data != null ? data.toString() : response, FollowBean.class);
        if (bean.message == null) {
            bean.message = object.optString("message", object.optString("status"));
        }
        return bean;
    }

    private static RecommendUsersBean parseRecommendUsers(String response) throws Exception {
        JSONObject data = new JSONObject(response).optJSONObject("data");
        return GSON.fromJson(data != null ? data.toString() : response, RecommendUsersBean.class);
    }
}
