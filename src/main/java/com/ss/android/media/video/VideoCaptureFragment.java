/*
 * Drives segmented video recording through a VideoRecorder on a SurfaceView, and keeps the
 * buttons, timer text and progress view in step with the recorder's state. startRecord and
 * stopRecord lock and unlock the controls and start or stop a 100 ms tick that updateTotalDuration
 * uses to refresh the timer and enforce the length limits. The finish button shows a loading
 * dialog and starts a ConcatThread; handleMsg closes the dialog and opens the edit page when
 * MSG_CONCAT_FINISH arrives. A local import via MediaChooser comes back on request code 1, and the
 * edit page's result on request code 2. That result either finishes the activity or keeps the last
 * title and cover for the next attempt.
 */
package com.ss.android.media.video;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.MessageHandler;
import com.bytedance.router.SmartRouter;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.permission.PermissionManager;
import com.ss.android.common.util.MediaScanUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.DialogFactory;
import com.ss.android.media.MediaPaths;
import com.ss.android.media.CameraManager;
import com.ss.android.media.utils.FileUtils;
import com.ss.android.media.utils.ImagePathUtils;
import com.ss.android.media.utils.RedDotUtils;
import com.ss.android.media.resources.MediaDrawables;
import com.ss.android.media.resources.MediaIds;
import com.ss.android.media.resources.MediaLayouts;
import com.ss.android.media.resources.MediaStrings;
import com.ss.android.media.image.MediaChooser;
import com.ss.android.media.image.MediaChooserConfig;
import com.ss.android.media.model.MediaAttachment;
import com.ss.android.media.model.MediaAttachmentList;
import com.ss.android.media.model.VideoAttachment;
import com.ss.android.media.recorder.RecordStorage;
import com.ss.android.media.recorder.VideoRecorder;
import com.ss.android.media.video.widget.LoadingDialog;
import com.ss.android.media.video.widget.MediaVideoTitleBar;
import com.ss.android.media.video.widget.VideoRecodeProgressView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频录制核心功能层
 *
 */
public class VideoCaptureFragment extends BaseFragment implements MessageHandler.Callback {
    static final String TAG = VideoCaptureFragment.class.getSimpleName();
    /**
     * Tick message: each one schedules the next 100 ms later until stopRecord removes it.
     */
    static final int MSG_TIME_UPDATE = 1;
    /**
     * Handled in handleMsg. An obj that is a VideoAttachment means success; anything else is
     * treated as failure.
     */
    static final int MSG_CONCAT_FINISH = 100;

    /**
     * Formats elapsed milliseconds as minutes, seconds and milliseconds. The constructor sets it
     * to UTC so a Date built from a duration shows no time-zone offset.
     */
    private final SimpleDateFormat mDataFormat = new SimpleDateFormat("mm:ss.S");
    /**
     * Delivers posted messages back to handleMsg on this fragment.
     */
    MessageHandler mHandler = new MessageHandler(this);
    private MediaVideoTitleBar mTitleBar;
    private TextView mControlBtn;
    private View mRecordingRedDotView;
    private TextView mDurationTv;
    private TextView mDeleteBtn;
    private TextView mFinishBtn;
    private TextView mLocalUploadBtn;
    private VideoRecodeProgressView mProgressView;
    ViewGroup mVideoControlLayout;
    SurfaceView mVideoSurfaceView;

    int mPreviewWidth;
    /**
     * Target output size handed to the recorder in initVideoRecorder.
     */
    int mDestVideoWidth = 480;
    int mDestVideoHeight = 480;
    VideoRecorder mVideoRecorder;
    /**
     * Cover path returned by a cancelled edit page; startDestActivity reapplies it to the next
     * attachment.
     */
    String mLastCoverPath;


    private String mOwnerKey;
    private int mRefer = 0;
    private JSONObject mExtJsonObj = null;
    /**
     * True only between importing a local video and the next onStart. It keeps the surface hidden
     * on return and makes startDestActivity send profile -1.
     */
    private boolean isImportVideo = false;

    /**
     * One listener is shared by the upload, delete, control and finish buttons.
     */
    private View.OnClickListener mBottomToolClickedListener = new BottomToolClickListener(this);
    private LoadingDialog dialog;
    /**
     * Title returned by a cancelled edit page. It is cleared for local imports so their edit page
     * starts empty.
     */
    private String mLastEditTitle;
    /**
     * Blocks repeated finish taps while set; handleMsg clears it when the concat result arrives.
     */
    boolean isConcating = false;

    public VideoCaptureFragment() {
        mDataFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MediaLayouts.fragment_video_capture, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedState) {
        super.onViewCreated(rootView, savedState);
        // Arguments are read first because later steps and startDestActivity use mOwnerKey, mRefer
        // and mExtJsonObj. The recorder is built last because it needs mVideoSurfaceView and
        // mProgressView from initViews.
        initArguments();
        initTitleBar(rootView);
        initViews(rootView);
        initVideoRecorder();
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a local import the surface stays hidden, because the edit page is opened next. The
        // flag is then reset so later starts show it again.
        if (!isImportVideo) {
            UIUtils.setViewVisibility(mVideoSurfaceView, View.VISIBLE);
        }
        isImportVideo = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends any running segment; stopRecord itself checks whether recording
        // is active.
        if (mVideoRecorder != null) {
            stopRecord();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hiding the surface while stopped pairs with onStart making it visible again.
        UIUtils.setViewVisibility(mVideoSurfaceView, View.INVISIBLE);
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOwnerKey = bundle.getString("task_owner_key");
            mRefer = bundle.getInt("video_tt_refer");
            String jsonStr = bundle.getString("video_ext_json");
            // Malformed or empty ext JSON is ignored and leaves mExtJsonObj null.
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    mExtJsonObj = new JSONObject(jsonStr);
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    private void initTitleBar(View view) {
        if (view == null) {
            return;
        }
        mTitleBar = view.findViewById(MediaIds.title_bar);
        mTitleBar.setItemVisibility(1, View.VISIBLE);
        mTitleBar.setItemVisibility(4, View.VISIBLE);
        mTitleBar.setItemVisibility(8, View.GONE);
        mTitleBar.setItemEnabled(2, false);
        mTitleBar.setItemTextAndIcon(1, getString(MediaStrings.cancel), null);
        mTitleBar.setItemTextAndIcon(4, "", getResources().getDrawable(MediaDrawables.ic_title_right_first));
        mTitleBar.setItemTextAndIcon(8, "", getResources().getDrawable(MediaDrawables.ic_title_right_second));
        mTitleBar.setOnTitleBarClickListener(new TitleBarClickListener(this));
    }

    private void initViews(final View rootView) {
        if (rootView != null) {
            mVideoSurfaceView = rootView.findViewById(MediaIds.video_surface_view);
            mVideoControlLayout = rootView.findViewById(MediaIds.video_control_layout);
            mLocalUploadBtn = rootView.findViewById(MediaIds.local_upload_btn);
            mDeleteBtn = rootView.findViewById(MediaIds.delete_btn);
            mControlBtn = rootView.findViewById(MediaIds.control_btn);
            mFinishBtn = rootView.findViewById(MediaIds.finish_btn);
            mProgressView = rootView.findViewById(MediaIds.progress_view);
            mRecordingRedDotView = rootView.findViewById(MediaIds.recording_red_dot);
            mDurationTv = rootView.findViewById(MediaIds.duration_tv);

            mLocalUploadBtn.setOnClickListener(mBottomToolClickedListener);
            mDeleteBtn.setOnClickListener(mBottomToolClickedListener);
            mControlBtn.setOnClickListener(mBottomToolClickedListener);
            mFinishBtn.setOnClickListener(mBottomToolClickedListener);

            UIUtils.setViewVisibility(mDeleteBtn, View.GONE);
            UIUtils.setViewVisibility(mFinishBtn, View.GONE);

            mVideoSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        }
    }

    private void initVideoRecorder() {
        try {
            mVideoRecorder = new VideoRecorder(getActivity());
            mVideoRecorder.setSurfaceHolder(mVideoSurfaceView.getHolder());
            mVideoRecorder.setRecordListener(new RecorderListener(this));
            mVideoRecorder.setVideoSize(mDestVideoWidth, mDestVideoHeight);
            int previewWidth = UIUtils.getScreenWidth(getActivity());
            // The preview uses the full screen width and the screen height minus 44 dp converted
            // to pixels.
            int previewHeight = UIUtils.getScreenHeight(getActivity()) - (int) (UIUtils.dip2Px(getActivity(), 44));
            mVideoRecorder.setPreviewSize(previewWidth, previewHeight);
            // Prepares a segment named by the current time in milliseconds inside
            // MediaPaths.CAMERA_DIR.
            mVideoRecorder.prepareSegment(String.valueOf(System.currentTimeMillis()), MediaPaths.CAMERA_DIR);
            if (mVideoRecorder.getStorage() != null) {
                mProgressView.setData(mVideoRecorder.getStorage());
            }
            mVideoRecorder.prepare();
        } catch (Throwable throwable) {
            if (Logger.isDebug()) {
                throwable.printStackTrace();
            }
            ToastUtils.showToastRes(getContext(), MediaStrings.recorder_init_fail);
            getActivity().finish();
        }
    }

    private void showPermissDenyDialog(int dialogText) {
        AlertDialog.Builder builder = DialogFactory.createAlertBuilder(this.getActivity());
        builder.setMessage(dialogText);
        builder.setPositiveButton(MediaStrings.permission_dialog_confirm, new PermissionDenyListener(this));
        builder.show();
    }

    public void onBackClicked() {
        onEvent("abandon");
        // The confirm dialog appears only when some duration has been recorded; with nothing
        // recorded the activity finishes at once.
        if (mVideoRecorder != null && mVideoRecorder.getTotalDuration() > 0) {//弹出提示框
            AlertDialog.Builder builder = DialogFactory.createAlertBuilder(this.getActivity());
            builder.setMessage(MediaStrings.abandon_record_tip);
            builder.setPositiveButton(MediaStrings.abandon_record_confirm, new BackConfirmListener(this));
            builder.setNegativeButton(MediaStrings.cancel, new BackCancelListener(this));
            builder.show();
            onEvent("abandon_alert");
        } else {
            getActivity().finish();
        }
    }

    final void onCameraSwitchClicked() {
        if (mVideoRecorder != null) {
            mVideoRecorder.switchCamera();
            onEvent("turn_camera");
        }
    }

    final void onControlBtnClicked() {
        if (mVideoRecorder != null) {
            // The same button toggles. While recording it pauses; otherwise it goes through the
            // permission and storage checks before starting.
            if (mVideoRecorder.isRecording()) {//pause
                stopRecord();
                onEvent("pause");
            } else {//start
                checkPermissionsToRecord();
                onEvent("shoot");
            }
        }
    }

    final void onLocalUploadBtnClicked() {
        // Opens a single-select video chooser. The 3000 minimum duration matches the 3000
        // threshold in updateTotalDuration, and the maximum length evaluates to 262,144,000 (50 ×
        // 1024 × 1024 × 5).
        MediaChooser.choose(this, 0, "publisher_video_shoot", null,
                1,
                MediaChooserConfig.Builder.create()
                        .setMediaChooserMode(2)
                        .setShowHeader(false)
                        .setMaxVideoSelectCount(1)
                        .setMultiSelect(false)
                        .setVideoMaxDuration(900000)
                        .setVideoMinDuration(3000)
                        .setVideoMaxLength(50 * 1024 * 1024 * 5)
                        .build(),
                3);
        onEvent("upload");
    }

    final void onDeleteBtnClicked() {
        if (mVideoRecorder != null) {//delete操作
            // When the recorder reports no selected segment, the timer is refreshed and the delete
            // button is deselected. If the total is then zero, the controls go back to the initial
            // layout with only the upload button showing. Otherwise the button is only marked
            // selected.
            if (mVideoRecorder.getSelectedSegmentCount() == 0) {
                updateTotalDuration();
                mDeleteBtn.setSelected(false);
                if (mVideoRecorder.getTotalDuration() <= 0) {
                    UIUtils.setViewVisibility(mDurationTv, View.GONE);
                    UIUtils.setViewVisibility(mDeleteBtn, View.GONE);
                    UIUtils.setViewVisibility(mFinishBtn, View.GONE);
                    UIUtils.setViewVisibility(mLocalUploadBtn, View.VISIBLE);
                }
                onEvent("delete_confirm");
            } else {
                mDeleteBtn.setSelected(true);
                onEvent("delete");
            }
        }
    }

    private void checkPermissionsToRecord() {
        // The checks run in order and stop at the first failure. A missing camera is reported as
        // denied camera permission, and only when every check passes are the runtime permissions
        // requested.
        if (!FileUtils.isSdcardAvailable()) {
            ToastUtils.showToastRes(getContext(), MediaStrings.sdcard_unavailable);
            return;
        }
        if (!ImagePathUtils.isAvailable()) {
            ToastUtils.showToastRes(getContext(), MediaStrings.storage_path_unavailable);
            return;
        }
        //检查Camera权限
        Camera camera = CameraManager.getInstance().getCameraIfOpened();
        if (camera == null) {
            showPermissDenyDialog(MediaStrings.camera_permission_deny);
            return;
        }
        //检查该机子是否有足够的空间
        if (mVideoRecorder.isStorageInsufficient()) {
            showPermissDenyDialog(MediaStrings.storage_insufficient);
            return;
        }
        if (!checkHasSdcardPermision()) {
            showPermissDenyDialog(MediaStrings.sdcard_permission_deny);
            return;
        }
        // The runtime permission request is made only when not already recording, with the camera,
        // storage write and audio permissions asked for together.
        if (!mVideoRecorder.isRecording()) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            PermissionManager.getInstance().requestPermissions(this.getActivity(), permissions, new PermissionRequestListener(this));
        }
    }

    final void startRecord() {
        if (Logger.isDebug()) {
            ToastUtils.showToastText(getContext(), "拍摄档位 " + RecordStorage.getInstance().getStorageInfo());
        }

        try {
            // Schedules the first tick 100 ms later; handleMsg keeps the loop going until
            // stopRecord removes it.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TIME_UPDATE), 100);
            mVideoRecorder.beginSegment();
            updateTotalDuration();
            mControlBtn.setBackgroundResource(MediaDrawables.bg_record_btn_recording);

            // While a segment records, the delete, finish and two title bar items are disabled;
            // stopRecord enables them again.
            mDeleteBtn.setEnabled(false);
            mDeleteBtn.setSelected(false);

            mFinishBtn.setEnabled(false);
            mTitleBar.setItemEnabled(4, false);
            mTitleBar.setItemEnabled(1, false);
            mProgressView.startAnimation();
            mVideoRecorder.startRecording();

            // Once recording starts the timer and delete button appear and the upload button
            // hides, so a local import can't mix with recorded segments.
            UIUtils.setViewVisibility(mDurationTv, View.VISIBLE);
            UIUtils.setViewVisibility(mDeleteBtn, View.VISIBLE);
            UIUtils.setViewVisibility(mLocalUploadBtn, View.GONE);

            showRecordingRedDot();
        } catch (Throwable throwable) {
            // Debug builds rethrow the failure as IllegalStateException; release builds swallow it
            // and leave the UI as far as it got.
            if (Logger.isDebug()) {
                Logger.info(TAG, "start recorder fail");
                throw new IllegalStateException(throwable);
            }
        }
    }

    private void stopRecord() {
        // A no-op unless recording, so onPause, updateTotalDuration and onFinishedBtnClicked can
        // all call it freely.
        if (mVideoRecorder.isRecording()) {
            try {
                // Removing pending ticks first stops handleMsg from rescheduling the timer after
                // the stop.
                mHandler.removeMessages(MSG_TIME_UPDATE);
                mVideoRecorder.stopRecording();
                updateTotalDuration();
                mControlBtn.setBackgroundResource(MediaDrawables.bg_record_btn_idle);
                mDeleteBtn.setEnabled(true);
                mDeleteBtn.setSelected(false);
                mFinishBtn.setEnabled(true);
                mTitleBar.setItemEnabled(4, true);
                mTitleBar.setItemEnabled(1, true);
                mProgressView.stopAnimation();

                hideRecordingRedDot();
            } catch (Throwable throwable) {
                if (Logger.isDebug()) {
                    Logger.info(TAG, "stop recorder fail");
                    throw new IllegalStateException(throwable);
                }
            }
        }
    }

    private void showRecordingRedDot() {
        UIUtils.setViewVisibility(mRecordingRedDotView, View.VISIBLE);
        RedDotUtils.show(mRecordingRedDotView);
    }

    private void hideRecordingRedDot() {
        RedDotUtils.hide(mRecordingRedDotView);
        UIUtils.setViewVisibility(mRecordingRedDotView, View.GONE);
    }

    final void onFinishedBtnClicked() {
        if (mVideoRecorder != null && !isConcating) {
            if (mVideoRecorder.getStorage() != null && mVideoRecorder.getStorage().getSegments() != null) {
                // Sends the segment count as the event size; onEvent stores it under "time" in
                // mExtJsonObj when that object exists.
                onEvent("finish", mVideoRecorder.getStorage().getSegments().size());
            }
            dialog = new LoadingDialog();
            dialog.setMessage(MediaStrings.video_concating);
            // The dialog can't be cancelled, so the user waits until handleMsg dismisses it on
            // MSG_CONCAT_FINISH.
            dialog.setCancelable(false);
            dialog.show(getActivity());
            mVideoRecorder.startRecording();
            stopRecord();
            ConcatThread thread = new ConcatThread(this);
            thread.start();
        }
    }

    private void updateTotalDuration() {
        if (mVideoRecorder != null) {
            int totalDuration = mVideoRecorder.getTotalDuration();
            // Clamps to 300000 ms. For example, 65432 ms formats as "01:05.432" and is cut to
            // seven characters, "01:05.4"; the clamped maximum shows "05:00.0".
            if (totalDuration > 300000) {
                totalDuration = 300000;
            }
            String time = mDataFormat.format(new Date(totalDuration));
            mDurationTv.setText(time.substring(0, Math.min(7, time.length())));
            // Under 3000 ms the finish button hides. From 3000 up to 299999 it shows and recording
            // stays allowed. At the clamped 300000 the control button is disabled and recording
            // stops.
            if (totalDuration < 3000) {
                UIUtils.setViewVisibility(mFinishBtn, View.GONE);
            } else if (totalDuration < 300000) {
                UIUtils.setViewVisibility(mFinishBtn, View.VISIBLE);
                mControlBtn.setEnabled(true);
            } else {
                mControlBtn.setEnabled(false);
                stopRecord();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the recorder along with the view, since the recorder is bound to this view's
        // surface holder.
        if (mVideoRecorder != null) {
            mVideoRecorder.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_TIME_UPDATE) {
            // The next tick is posted before the refresh, so the timer keeps running until
            // stopRecord removes pending ticks.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TIME_UPDATE), 100);
            updateTotalDuration();

        } else if (msg.what == MSG_CONCAT_FINISH) {
            if (msg.obj instanceof VideoAttachment) {
                VideoAttachment videoAttachment = (VideoAttachment) msg.obj;
                Logger.info("VideoCaptureFragment", "concat finished " + videoAttachment);
                // Runs a media scan on the finished file before moving on to the edit page.
                MediaScanUtils.scanFile(getContext(), videoAttachment.getVideoPath());
                ToastUtils.showToastResWithIcon(getContext(), MediaStrings.video_concat_success, MediaDrawables.ic_toast_success);
                startDestActivity(videoAttachment);
            } else {
                ToastUtils.showToastRes(getActivity(), MediaStrings.video_concat_fail);
            }
            // Cleared in both outcomes so another finish tap is possible, for example after a
            // concat failure.
            isConcating = false;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the value passed to MediaChooser.choose in
        // onLocalUploadBtnClicked.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            MediaAttachmentList mediaAttachmentList = (MediaAttachmentList) data.getSerializableExtra("media_attachment_list");
            VideoAttachment videoAttachment = findVideoAttachment(mediaAttachmentList);
            if (videoAttachment != null) {
                videoAttachment.setCreateType("localfile");//需要这个字段标记为外部导入
                mLastEditTitle = "";//本地导入，不需要上次数据
                isImportVideo = true;
                // Looks the attachment up again; findVideoAttachment returns the first match, so
                // it is the same object already marked as a local file.
                startDestActivity(findVideoAttachment(mediaAttachmentList));
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (StringUtils.areEqual(mOwnerKey, "answer_editor")) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                }
                getActivity().finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    mLastEditTitle = data.getStringExtra("video_last_edit_title");
                    mLastCoverPath = data.getStringExtra("video_last_cover_path");
                }
            }
        }
    }

    /**
     * Returns the first VideoAttachment in the list, or null for a null or empty list or one
     * without videos.
     */
    private VideoAttachment findVideoAttachment(MediaAttachmentList attachmentList) {
        VideoAttachment videoAttachment = null;
        if (attachmentList != null && attachmentList.size() > 0) {
            List<MediaAttachment> attachments = attachmentList.getMediaAttachments();
            for (MediaAttachment attachment : attachments) {
                if (attachment instanceof VideoAttachment) {
                    videoAttachment = (VideoAttachment) attachment;
                    break;
                }
            }
        }
        return videoAttachment;
    }

    /**
     * 跳转到视频编辑页面
     */
    private void startDestActivity(VideoAttachment videoAttachment) {
        // A null attachment does nothing. The bundle carries the owner key, refer, ext JSON and
        // profile, and the saved cover path is set on the attachment itself rather than in the
        // bundle.
        if (videoAttachment != null) {
            try {
                Intent limitIntent = SmartRouter.buildRoute(getContext(), "//ugc/videoedit").buildIntent();
                if (limitIntent != null) {
                    Bundle b = new Bundle();
                    b.putParcelable("video_attachment", videoAttachment);
                    b.putString("task_owner_key", mOwnerKey);
                    if (!StringUtils.isEmpty(mLastEditTitle)) {
                        b.putString("video_last_edit_title", mLastEditTitle);
                    }
                    if (!StringUtils.isEmpty(mLastCoverPath)) {
                        videoAttachment.setCoverPath(mLastCoverPath);
                    }
                    b.putInt("video_tt_refer", mRefer);
                    if (mExtJsonObj != null) {
                        b.putString("video_ext_json", mExtJsonObj.toString());
                    }
                    // Imported videos send profile -1; recorded ones send the recorder's profile
                    // type, or 0 if there is no recorder.
                    if (isImportVideo) {
                        b.putInt("video_tt_profile", -1);
                    } else {
                        b.putInt("video_tt_profile", mVideoRecorder != null ? mVideoRecorder.getProfileType() : 0);
                    }
                    limitIntent.putExtras(b);
                    startActivityForResult(limitIntent, 2);
                }
            } catch (Exception e) {
                // Debug builds turn a routing failure into IllegalStateException; release builds
                // ignore it and stay on this screen.
                if (Logger.isDebug()) {
                    throw new IllegalStateException("需要传入录制完成后跳转的Activity的全类名");
                }
            }
        }
    }

    private boolean checkHasSdcardPermision() {
        // Probes write access by writing a file named by the current time in CAMERA_DIR. The probe
        // file is deleted only when the write succeeded.
        File tempRecordFile = new File(MediaPaths.CAMERA_DIR, String.valueOf(System.currentTimeMillis()));
        boolean hasPermission = FileUtils.canWriteFile(tempRecordFile);
        if (hasPermission) {
            FileUtils.deleteFile(tempRecordFile);
        }
        return hasPermission;
    }

    final void onEvent(String tag) {

    }

    private void onEvent(String tag, int size) {
        try {
            // Uses mExtJsonObj itself when present, so the value written here also goes into the
            // ext JSON that startDestActivity passes to the edit page.
            JSONObject jsonObject = mExtJsonObj == null ? new JSONObject() : mExtJsonObj;
            jsonObject.put("time", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
