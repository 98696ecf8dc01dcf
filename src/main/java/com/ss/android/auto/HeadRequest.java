/*
 * Runs the concern home head request and turns its raw entity into the UI model. execute sends a
 * GET through the IConcernApi from RetrofitFactory, and the success handler maps the body with
 * toResponse, which maps the embedded thread list with toPostList. Both mappers return null on
 * null input and otherwise copy the fields one by one, converting nested objects through
 * EntityMapper and EntityConverter. Results and failures go to the one RetrofitCallback given at
 * construction, always with a null call argument.
 */
package com.ss.android.auto;

import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;
import com.bytedance.retrofit2.af;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;
import com.ss.android.article.base.auto.entity.EntityMapper;
import com.ss.android.article.base.auto.entity.TTPostEntity;
import com.ss.android.article.base.auto.entity.Topic;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.model.EntityConverter;
import com.ss.android.auto.response.ConcernHomeHeadResponse;
import com.ss.android.auto.response.ConcernHomeHeadResponseEntity;
import com.ss.android.auto.response.ConcernPostListResponse;
import com.ss.android.auto.response.ConcernPostListResponseEntity;
import com.ss.android.auto.response.SeriesCompareEntity;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.Map;

/**
 * The concern page's header request: asks the head endpoint with the given parameters and hands
 * the answer to the callback as a ConcernHomeHeadResponse.
 */
public class HeadRequest {
    // path not named in the tree
    private static final String CONCERN_HOME_HEAD_URL = UrlUtils.buildUrl("/concern/v1/home/head/");

    /**
     * Stored as given and sent with every execute call.
     */
    private final Map<String, String> params;
    private final RetrofitCallback<ConcernHomeHeadResponse> callback;

    public HeadRequest(Map<String, String> params, RetrofitCallback<ConcernHomeHeadResponse> callback) {
        this.params = params;
        this.callback = callback;
    }

    /**
     * Each call builds the API and starts a new request; the answer arrives later in one of the
     * two handlers below.
     */
    public void execute() {
        IConcernApi api = RetrofitFactory.create(IConcernApi.class);
        api.concernHomeHead("GET", CONCERN_HOME_HEAD_URL, params, null).a(new e<ConcernHomeHeadResponseEntity>() {
            @Override
            public void a(b_2<ConcernHomeHeadResponseEntity> call, af<ConcernHomeHeadResponseEntity> response) {
                // Without a callback the answer is dropped before any mapping is done.
                if (callback == null) {
                    return;
                }
                // A null response gives a null head, and null is then also passed as the second
                // argument of af.a.
                ConcernHomeHeadResponse head = response != null ? toResponse(response.e()) : null;
                callback.onResponse(null, (RetrofitResponse<ConcernHomeHeadResponse>) af.a(head, response != null ? response.a() : null));
            }

            @Override
            public void a(b_2<ConcernHomeHeadResponseEntity> call, Throwable t) {
                // A failure reaches the callback unchanged, with no mapping and a null call.
                if (callback != null) {
                    callback.onFailure(null, t);
                }
            }
        });
    }

    /**
     * Copies the fields one by one. For example, an entity with err_no 0 and no
     * recommendedCompareSeriesList gives a response with mErrorCode 0 and mSeriesCompareEntity
     * null.
     */
    static ConcernHomeHeadResponse toResponse(ConcernHomeHeadResponseEntity entity) {
        if (entity == null) {
            return null;
        }
        ConcernHomeHeadResponse response = new ConcernHomeHeadResponse();
        response.mErrorCode = entity.err_no;
        response.mErrorTips = entity.err_tips;
        response.mConcern = EntityMapper.toConcern(entity.concern_obj);
        response.mShowEtStatus = entity.show_et_status;
        response.mPostContentHint = entity.post_content_hint;
        response.mTabs = entity.tabs;
        // A missing thread_list leaves mPostListResponse null, not an empty list.
        response.mPostListResponse = toPostList(entity.thread_list);
        // The forum is converted only when present, so the converter never receives null.
        response.mForum = entity.forum != null ? EntityConverter.convertForum(entity.forum) : null;
        response.mShowDescribe = entity.show_describe;
        response.mDescribeMaxLineNumber = entity.describe_max_line_number;
        response.mConcernAndDiscussNum = entity.concern_and_discuss_describe;
        response.mHashTagType = entity.hash_tag_type;
        // The compare entity exists only when the list exists; an empty list still creates it.
        if (entity.recommendedCompareSeriesList != null) {
            response.mSeriesCompareEntity = new SeriesCompareEntity();
            response.mSeriesCompareEntity.setSeriesBeanList(entity.recommendedCompareSeriesList);
        }
        return response;
    }

    static ConcernPostListResponse toPostList(ConcernPostListResponseEntity entity) {
        if (entity == null) {
            return null;
        }
        ConcernPostListResponse list = new ConcernPostListResponse();
        list.mErrorCode = entity.err_no;
        list.mErrorTips = entity.err_tips;
        // Any value above 0 counts as more: 1 gives true, and 0 or a negative value gives false.
        list.mHasMore = entity.has_more > 0;
        list.mMinCursor = entity.min_cursor;
        list.mMaxCursor = entity.max_cursor;
        list.mTips = entity.tips;
        // Always a new list, empty when threads is null, so a non-null entity always yields a
        // non-null mPostList.
        list.mPostList = new ArrayList<>();
        if (entity.threads != null) {
            for (TTPostEntity thread : entity.threads) {
                Topic topic = EntityMapper.toTopic(thread);
                // Threads for which EntityMapper.toTopic returns null are skipped, so the list can
                // be shorter than threads.
                if (topic == null) {
                    continue;
                }
                // Each topic is wrapped in a CellRef built with 32 and stored in its post field.
                CellRef cellRef = new CellRef(32);
                cellRef.post = topic;
                list.mPostList.add(cellRef);
            }
        }
        return list;
    }
}
