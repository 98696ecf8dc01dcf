/*
 * Feeds a GraphicInfo post into BaseUploadTask by answering its getter hooks from the info's
 * fields, with defaults where fields are empty. Results come back through GraphicResultAdapter to
 * the ResultListener given at construction. Callers construct the task and then call start.
 */
package com.ss.android.auto.upload.graphic;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.upload.BaseUploadTask;
import com.ss.android.model.GraphicInfo;

import java.util.List;

public final class GraphicUploadTask extends BaseUploadTask {

    /**
     * 发帖结果回调
     */
    public interface ResultListener {

        void onResult(int error, String status, String msg);
    }

    private GraphicInfo graphicInfo;

    public GraphicUploadTask(GraphicInfo info, ResultListener listener) {
        // The adapter must reach super before any other statement, so the null check on info runs
        // only afterwards. A null info then throws RuntimeException.
        super(new GraphicResultAdapter(listener));
        graphicInfo = info;
        if (graphicInfo == null) {
            throw new RuntimeException("graphicInfo must not be null");
        }
    }

    public final void start() {
        startSubmit();
    }

    @Override
    protected final String getMotorType() {
        // Returns "0" when localImageList has no entries and "2" otherwise.
        if (CollectionUtils.isEmpty(graphicInfo.localImageList)) {
            return "0";
        } else {
            return "2";
        }
    }


    @Override
    protected final String getMotorId() {
        // An empty or null motor_id is sent as "0".
        return TextUtils.isEmpty(graphicInfo.motor_id) ? "0" : graphicInfo.motor_id;
    }

    @Override
    protected final String getContent() {
        return graphicInfo.content;
    }

    @Override
    protected final String getSeriesId() {
        return graphicInfo.series_id;
    }

    @Override
    protected final String getSourceFrom() {
        return graphicInfo.source_from;
    }

    @Override
    protected final String getSourceV2() {
        return graphicInfo.source_v2;
    }

    @Override
    protected final String getActId() {
        return graphicInfo != null && graphicInfo.activity_id != null ? graphicInfo.activity_id : "";
    }

    @Override
    protected final List<String> getImageUrls() {
        return graphicInfo.localImageList;
    }

    @Override
    protected final String getSyncToToutiao() {
        // Maps the sync flag to "1" or "0".
        return String.valueOf(graphicInfo.isSyncToWeitoutiao() ? 1 : 0);
    }
}
