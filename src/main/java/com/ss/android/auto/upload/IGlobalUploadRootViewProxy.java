/*
 * Callbacks from the publishing flow into the global upload UI. In GraphicPublisher, onUploadStart
 * is called directly from publish, while showImage, showUploadProgress, onPublishSuccess and
 * showConfirmDialog arrive through tasks posted to its main-looper handler. For onPublishSuccess,
 * the shown callers pass a success text or null, then 1 or 0, then the group id.
 */
package com.ss.android.auto.upload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IGlobalUploadRootViewProxy {
    void showStage(@Gravity int stage);

    /**
     * 显示发布过程中的小图片
     */
    void showImage(String imagePath);

    /**
     * 成功回调
     *
     * @param message 成功消息
     */
    void onPublishSuccess(String message, int motorId, long motorTitle);

    /**
     * 重试回调
     */
    void showConfirmDialog(String message, String reason, Runnable onClickOK,
                           Runnable onCancel);

    /**
     * 发布回调
     */
    void onUploadStart();

    void updateProgress(int progress);

    /**
     * 隐藏发布过程中的进度条
     */
    void hideProgress(int reason);

    /**
     * 样式类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Gravity {
    }

    /**
     * Receives the progress number that PublishResultHandler parses from code-103 results, or 0 if
     * parsing fails.
     */
    void showUploadProgress(int progress);
}
