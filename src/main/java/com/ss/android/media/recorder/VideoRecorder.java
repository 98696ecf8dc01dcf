/*
 * Drives segmented camera recording on top of BaseCamera. The expected order is: setSurfaceHolder
 * and prepare open the camera and tie the preview to the surface; prepareSegment names a session;
 * then each segment runs beginSegment, startRecording and stopRecording; release ends it all. A
 * non-null mediaRecorder is the recording state, currentPart is the target file between
 * beginSegment and stopRecording, and storage keeps only the segments that were actually written,
 * which delete taps trim from the end.
 */
package com.ss.android.media.recorder;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.bytedance.common.utility.Logger;
import com.ss.android.media.CameraManager;
import com.ss.android.media.model.VideoData;
import com.ss.android.media.model.VideoPart;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Records a video in segments with the camera: each beginSegment / startRecording /
 * stopRecording writes one file under the session's folder (VideoData keeps them, up to five
 * minutes in all). The last segment can be marked and then deleted.
 */
public class VideoRecorder extends BaseCamera {
    /**
     * Five minutes in milliseconds, given to each new VideoData as its maximum.
     */
    private static final int MAX_DURATION = 300000;
    /**
     * 100 MiB. This is below RecordStorage's 500 MB line, so between the two a recording is still
     * allowed but uses the low profile.
     */
    private static final long MIN_FREE_BYTES = 100L * 1024L * 1024L;

    /** Told when the recorder fails. */
    public interface RecordListener {
        void onRecordError(int what, int extra);
    }

    private final Activity activity;
    private SurfaceHolder surfaceHolder;
    private RecordListener recordListener;
    private int videoWidth = 480;
    private int videoHeight = 480;
    /**
     * The portrait preview size from setPreviewSize. configureAfterPreview compares it, swapped,
     * with the camera's landscape sizes.
     */
    private int previewWidth;
    private int previewHeight;
    private String sessionName;
    private String dir;
    private VideoData storage;
    private VideoPart currentPart;
    private MediaRecorder mediaRecorder;
    /**
     * The elapsedRealtime value when the current segment started. This clock ignores wall-clock
     * changes.
     */
    private long recordStart;
    private CameraType cameraType = CameraType.CAPTURE_VIDEO_BACK;

    public VideoRecorder(Activity activity) {
        this.activity = activity;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // The preview follows the surface's lifetime: it starts when the surface is created and
        // stops when it is destroyed.
        attachSurface(holder);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                stopPreview();
            }
        });
    }

    public void setRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    /** Starts a session: its segments are named after name and written under dir. */
    public void prepareSegment(String name, String dir) {
        // Replaces storage with an empty VideoData. Parts of an earlier session drop out of the
        // list, though their files remain on disk.
        this.sessionName = name;
        this.dir = dir;
        new File(dir).mkdirs();
        this.storage = new VideoData(MAX_DURATION);
    }

    public VideoData getStorage() {
        return storage;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getDir() {
        return dir;
    }

    /** Opens the camera; the preview starts once the surface exists. */
    public void prepare() {
        CameraManager.getInstance().setCameraType(cameraType);
        open();
    }

    public int getTotalDuration() {
        // The total includes the live segment while recording. For example, stored parts of 4000
        // and 2500 ms plus 1200 ms into the current segment give 7700.
        int total = storage != null ? storage.getRecordedDuration() : 0;
        if (isRecording()) {
            total += (int) (SystemClock.elapsedRealtime() - recordStart);
        }
        return total;
    }

    public void switchCamera() {
        // During a recording the MediaRecorder holds the unlocked camera, so a switch is refused
        // then.
        if (isRecording()) {
            return;
        }
        switchCamera(cameraType);
        cameraType = cameraType.getNextCameraType();
    }

    public boolean isRecording() {
        return mediaRecorder != null;
    }

    /**
     * A delete tap: the last segment is marked first (1 is answered); a tap on a marked segment
     * deletes it (0 is answered).
     */
    public int getSelectedSegmentCount() {
        // With nothing to mark or delete the answer is 0. For example, with parts a and b: the
        // first tap marks b and gives 1, the second removes b, deletes its file and gives 0, and a
        // third marks a.
        if (storage == null || storage.getParts().isEmpty()) {
            return 0;
        }
        List<VideoPart> parts = storage.getParts();
        VideoPart last = parts.get(parts.size() - 1);
        if (!last.remove) {
            last.remove = true;
            return 1;
        }
        parts.remove(parts.size() - 1);
        new File(last.path).delete();
        return 0;
    }

    public boolean isStorageInsufficient() {
        return RecordStorage.getInstance().getFreeBytes() < MIN_FREE_BYTES;
    }

    /** Opens a new segment file; the next startRecording writes into it. */
    public void beginSegment() {
        if (storage == null) {
            prepareSegment(String.valueOf(System.currentTimeMillis()), dir);
        }
        for (VideoPart part : storage.getParts()) {
            // Starting a new segment cancels any pending delete mark.
            part.remove = false;
        }
        // The file index is the current part count. For example, session s with two parts writes
        // s_2.mp4, and after a delete the freed index is used again.
        currentPart = new VideoPart(new File(dir, sessionName + "_" + storage.getParts().size() + ".mp4").getPath());
    }

    /** Records into the segment opened by beginSegment; without one nothing starts. */
    public void startRecording() {
        // Nothing starts twice, and without beginSegment there is no file to write into.
        if (isRecording() || currentPart == null) {
            return;
        }
        Camera camera = CameraManager.getInstance().getOpenedCamera();
        // The camera must be unlocked before MediaRecorder can take it. It is locked again on
        // failure here, or in stopRecording.
        camera.unlock();
        MediaRecorder recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The profile is read from free space at each start, so segments of one session can differ
        // in quality.
        recorder.setProfile(CamcorderProfile.get(getProfileType() == 0
                ? CamcorderProfile.QUALITY_LOW : CamcorderProfile.QUALITY_HIGH));
        recorder.setOutputFile(currentPart.path);
        // The hint is 270 for the front camera and 90 for the back.
        recorder.setOrientationHint(cameraType == CameraType.CAPTURE_VIDEO_FRONT ? 270 : 90);
        if (surfaceHolder != null) {
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
        }
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                if (recordListener != null) {
                    recordListener.onRecordError(what, extra);
                }
            }
        });
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is freed and the camera locked back before rethrowing.
            // mediaRecorder stays null, so isRecording remains false and currentPart is kept for
            // another try.
            recorder.release();
            camera.lock();
            throw new IllegalStateException(e);
        }
        mediaRecorder = recorder;
        recordStart = SystemClock.elapsedRealtime();
    }

    public void stopRecording() {
        if (!isRecording()) {
            return;
        }
        // The duration is measured before stop, so the time stop itself takes is not counted.
        int duration = (int) (SystemClock.elapsedRealtime() - recordStart);
        boolean written = true;
        try {
            // MediaRecorder.stop throws when no valid data was recorded.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after starting: nothing was written.
            written = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        try {
            // Locking gives the camera back to this process for the preview. A failure is only
            // logged.
            CameraManager.getInstance().getOpenedCamera().lock();
        } catch (RuntimeException e) {
            Logger.debug(logTag, "camera lock fail");
        }
        // Only a written segment enters storage. Either way currentPart is cleared, so the next
        // recording needs beginSegment again.
        if (currentPart != null) {
            if (written) {
                currentPart.duration = duration;
                storage.getParts().add(currentPart);
            } else {
                new File(currentPart.path).delete();
            }
            currentPart = null;
        }
    }

    public void release() {
        // Stopping first saves the running segment before the camera closes.
        stopRecording();
        close();
    }

    public int getProfileType() {
        return RecordStorage.getInstance().getProfileType();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    protected void configureBeforePreview(Camera camera) {
        // Turns the preview to portrait.
        camera.setDisplayOrientation(90);
    }

    @Override
    protected void configureAfterPreview(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        Camera.Size best = null;
        // For example, with a 1080x1920 preview, 1920x1080 scores 0 and beats 1280x720, which
        // scores 640+360=1000. On a tie the earlier size is kept because the comparison is strict.
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            // Sizes are landscape; the preview is shown in portrait.
            if (best == null || Math.abs(size.width - previewHeight) + Math.abs(size.height - previewWidth)
                    < Math.abs(best.width - previewHeight) + Math.abs(best.height - previewWidth)) {
                best = size;
            }
        }
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
        }
        List<String> modes = params.getSupportedFocusModes();
        // getSupportedFocusModes may return null, so that is checked before contains.
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(params);
    }
}
