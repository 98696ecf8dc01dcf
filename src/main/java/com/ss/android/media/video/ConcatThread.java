/*
 * Joins the recorder's segments, off the main thread, into one MP4 named after the session in the
 * session folder, then reads its duration, width and height into a VideoAttachment. The result
 * always goes back through the fragment's handler as MSG_CONCAT_FINISH, and a null object means
 * there were no segments or the join failed.
 */
package com.ss.android.media.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.ss.android.media.model.VideoAttachment;
import com.ss.android.media.model.VideoPart;
import com.ss.android.media.recorder.VideoRecorder;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins the recorded segments into one MP4 (video and audio tracks one after the other) and
 * hands the fragment the result as message MSG_CONCAT_FINISH: a VideoAttachment, or nothing when
 * the join failed.
 */
final class ConcatThread extends Thread {
    private final VideoCaptureFragment fragment;

    ConcatThread(VideoCaptureFragment fragment) {
        super("VideoConcat");
        this.fragment = fragment;
        // The flag is raised on the constructing thread, so it is already true before start() is
        // called.
        fragment.isConcating = true;
    }

    @Override
    public void run() {
        VideoAttachment attachment = null;
        VideoRecorder recorder = fragment.mVideoRecorder;
        try {
            // Without a recorder, storage or parts, attachment stays null, and that null is still
            // sent.
            if (recorder != null && recorder.getStorage() != null && !recorder.getStorage().getParts().isEmpty()) {
                List<String> paths = new ArrayList<>();
                for (VideoPart part : recorder.getStorage().getParts()) {
                    paths.add(part.path);
                }
                // Segment files carry a _n suffix, so this name does not overwrite any of them.
                File out = new File(recorder.getDir(), recorder.getSessionName() + ".mp4");
                concat(paths, out.getPath());
                attachment = new VideoAttachment();
                attachment.setVideoPath(out.getPath());
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(out.getPath());
                    // Missing or non-numeric metadata becomes 0 through parse.
                    attachment.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                    attachment.setWidth((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                    attachment.setHeight((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                } finally {
                    retriever.release();
                }
            }
        } catch (Exception e) {
            Logger.d(VideoCaptureFragment.TAG, "concat fail " + e);
            // Any failure, including one while reading metadata after a good join, reports null.
            attachment = null;
        }
        // The message is sent in every case, so the fragment always learns that the join has
        // ended.
        Message msg = fragment.mHandler.obtainMessage(VideoCaptureFragment.MSG_CONCAT_FINISH, attachment);
        fragment.mHandler.sendMessage(msg);
    }

    private static long parse(String value) {
        try {
            // Null or non-numeric text gives 0 instead of an exception.
            return value != null ? Long.parseLong(value) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Copies every sample of each input, in order, into one muxer, shifting each segment's
     * timestamps past the previous segment's. inputs must not be empty, and the track formats come
     * from the first segment only.
     */
    private static void concat(List<String> inputs, String output) throws Exception {
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int videoTrack = -1;
        int audioTrack = -1;
        // The tracks are taken from the first segment; the others are written after it.
        MediaExtractor first = new MediaExtractor();
        first.setDataSource(inputs.get(0));
        for (int i = 0; i < first.getTrackCount(); i++) {
            MediaFormat format = first.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // Only the first video track and the first audio track are used; any others are
            // dropped.
            if (mime.startsWith("video/") && videoTrack < 0) {
                videoTrack = muxer.addTrack(format);
            } else if (mime.startsWith("audio/") && audioTrack < 0) {
                audioTrack = muxer.addTrack(format);
            }
        }
        first.release();
        // MediaMuxer requires every track to be added before start.
        muxer.start();
        // One 1 MiB buffer is reused for every sample; each sample is written before the next is
        // read.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long videoOffset = 0L;
        long audioOffset = 0L;
        for (String input : inputs) {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(input);
            long lastVideo = 0L;
            long lastAudio = 0L;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                boolean video = mime.startsWith("video/");
                // A track type the first segment lacked has no muxer track, so it is skipped.
                int target = video ? videoTrack : (mime.startsWith("audio/") ? audioTrack : -1);
                if (target < 0) {
                    continue;
                }
                extractor.selectTrack(i);
                // Each track is drained on its own, so all of a segment's video is written before
                // its audio.
                while (true) {
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    long time = extractor.getSampleTime();
                    info.offset = 0;
                    info.size = size;
                    // Sync samples are marked as key frames so the output keeps its seek points.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    // For example, with a video offset of 4,999,000 µs, a sample at time 0 is
                    // written at 4,999,000.
                    info.presentationTimeUs = time + (video ? videoOffset : audioOffset);
                    muxer.writeSampleData(target, buffer, info);
                    if (video) {
                        // The largest time is kept rather than the last one read, since samples
                        // need not arrive in time order.
                        lastVideo = Math.max(lastVideo, time);
                    } else {
                        lastAudio = Math.max(lastAudio, time);
                    }
                    extractor.advance();
                }
                extractor.unselectTrack(i);
            }
            extractor.release();
            // The next segment starts one frame (about 33 ms) after this one's last sample.
            videoOffset += lastVideo + 33000L;
            // Audio gets its own 23 ms gap. For example, a segment whose last video sample is at
            // 4,966,000 µs moves the video offset on by 4,999,000.
            audioOffset += lastAudio + 23000L;
        }
        muxer.stop();
        muxer.release();
    }
}
