/*
 * Drives VideoCaptureActivity through one record, a pause and a double delete on a device
 * simulated with Robolectric shadows. The setup fakes mounted external storage with free space,
 * grants the camera, storage and audio permissions, and registers a back camera with a low-quality
 * camcorder profile. The test then brings up the preview surface by hand, advances the shadow
 * clock between the record and pause taps, and reads the duration text and the visibility of the
 * finish, delete and local upload buttons.
 */
package com.ss.android.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.config.SpManager;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.media.resources.MediaIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoCaptureFragmentTest {

    @Test
    public void aRecordedSegmentCountsTowardsTheVideoAndTwoDeleteTapsRemoveIt() {
        // The application field and SpManager are set before the activity is built, since nothing
        // else in this test sets them.
        BaseApplication.application = RuntimeEnvironment.getApplication(); // as the app's start does
        SpManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the device: mounted storage with room, the permissions, a back camera and its recording profile
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 50,000 free blocks of 4,096 bytes make 204,800,000 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000); // 4 KB blocks: ~200 MB free
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The profile is registered for the same camera id 0 at QUALITY_LOW: MPEG-4 with H.264 at
        // 640×480 and 30 fps, with AAC audio at 44,100 Hz on one channel.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1_000_000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64_000, 44_100, 1));

        // setup runs create, start and resume, and idling the main looper afterwards runs whatever
        // the activity posted during them.
        VideoCaptureActivity activity = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceView preview = activity.findViewById(MediaIds.video_surface_view);
        // The fake surface holder creates no surface by itself, so the test calls surfaceCreated
        // on every callback the activity registered.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder()); // the preview surface comes up
        }
        View control = activity.findViewById(MediaIds.control_btn);
        View delete = activity.findViewById(MediaIds.delete_btn);
        View finish = activity.findViewById(MediaIds.finish_btn);
        TextView duration = activity.findViewById(MediaIds.duration_tv);

        control.performClick(); // record
        // The idle after the record tap runs the posted work before the clock moves, so the 4,200
        // ms advance is the length of the segment.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofMillis(4200));
        control.performClick(); // pause
        // 4,200 ms shows as 00:04 followed by a fraction; the text itself serves as the failure
        // message.
        assertTrue(duration.getText().toString(), duration.getText().toString().startsWith("00:04."));
        assertEquals(View.VISIBLE, finish.getVisibility()); // 3 s or more may be finished

        // Deletion takes two taps: the first only selects the button and keeps the 4.2 s segment,
        // so finish stays visible.
        delete.performClick(); // first tap marks the last segment
        assertTrue(delete.isSelected());
        assertEquals(View.VISIBLE, finish.getVisibility());
        // After the second tap nothing is recorded, so finish and delete are hidden and the local
        // upload entry is shown.
        delete.performClick(); // second tap deletes it: nothing recorded any more
        assertFalse(delete.isSelected());
        assertEquals(View.GONE, finish.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(MediaIds.local_upload_btn).getVisibility());
    }
}
