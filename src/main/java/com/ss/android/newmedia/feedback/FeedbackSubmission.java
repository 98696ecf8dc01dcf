/*
 * Mutable field bag with package access, filled by ImageUploadTask and read by
 * SubmitFeedbackActivity.handleMsg, which uses only imagePath.
 */
package com.ss.android.newmedia.feedback;

/**
 * What ImageUploadTask hands back to SubmitFeedbackActivity (message 10007) once the picked image
 * is re-encoded: the app key, the source and target paths, the extra parameters and the path of
 * the image to send.
 */
final class FeedbackSubmission {
    String appKey;
    String sourcePath;
    String targetPath;
    String extraParams;
    String imagePath;
}
