/*
 * Queries the external MediaStore for images and videos and turns each row into a MediaInfo;
 * getBuckets and getBucketsFiltered count the results per album, while BucketType.getBucketData
 * returns the items that a chosen album or display mode shows. Both projections share one column
 * order, so readCommon reads the first seven columns by index, and video rows add duration and
 * size at 7 and 8. Nothing is kept between calls: each list comes from a fresh query, and a null
 * context or a failing query yields an empty list.
 */
package com.ss.android.mediachooser.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ss.android.media.image.MediaChooserConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images and videos from MediaStore, as albums (buckets) and as lists of
 * media. Display modes: 4096 all media, 4097 all videos, 4098 all images; any other value is a
 * bucket id.
 */
public class AlbumHelper {
    /**
     * Display mode ids share the id field with real bucket ids; getBucketData tests a value
     * against these before treating it as a bucket id.
     */
    public static final int ALL_MEDIA = 4096;
    public static final int ALL_VIDEO = 4097;
    public static final int ALL_IMAGE = 4098;

    /**
     * Column order matters: readCommon reads indexes 0 to 6, and query sorts on index 2, the date
     * taken.
     */
    private static final String[] IMAGE_COLUMNS = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    /**
     * The first seven columns match the image projection, then duration at 7 and size at 8, which
     * queryVideos reads.
     */
    private static final String[] VIDEO_COLUMNS = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};

    /**
     * Albums of images and videos, after an "all media" and an "all videos" entry.
     */
    public static List<BucketInfo> getBuckets(Context context) {
        // Counts come from full queries. With 3 images and 2 videos, the first entry shows 5 and
        // the second shows 2, and the album entries follow in the order their first item appears.
        List<BucketInfo> result = new ArrayList<>();
        List<MediaInfo> images = queryImages(context, null);
        List<MediaInfo> videos = queryVideos(context, null);
        result.add(new BucketInfo(ALL_MEDIA, "图片和视频", images.size() + videos.size()));
        result.add(new BucketInfo(ALL_VIDEO, "所有视频", videos.size()));
        // Images are added before videos, so an album that holds both takes its place from its
        // first image.
        List<MediaInfo> all = new ArrayList<>(images);
        all.addAll(videos);
        result.addAll(group(all));
        return result;
    }

    /**
     * With imageOnly, only image albums after an "all images" entry; otherwise as getBuckets.
     */
    public static List<BucketInfo> getBucketsFiltered(Context context, boolean imageOnly) {
        // The 4098 entry appears only in the image-only branch.
        if (!imageOnly) {
            return getBuckets(context);
        }
        List<BucketInfo> result = new ArrayList<>();
        List<MediaInfo> images = queryImages(context, null);
        result.add(new BucketInfo(ALL_IMAGE, "所有图片", images.size()));
        result.addAll(group(images));
        return result;
    }

    /**
     * Groups by bucket id in first-seen order, taking the name from the first item of each bucket;
     * each item adds one to the count. For example, ids 7, 9, 7 give bucket 7 with count 2, then
     * bucket 9 with count 1.
     */
    private static List<BucketInfo> group(List<MediaInfo> media) {
        Map<Integer, BucketInfo> buckets = new LinkedHashMap<>();
        for (MediaInfo info : media) {
            BucketInfo bucket = buckets.get(info.bucketId);
            if (bucket == null) {
                bucket = new BucketInfo(info.bucketId, info.bucketName, 0);
                buckets.put(info.bucketId, bucket);
            }
            bucket.count++;
        }
        return new ArrayList<>(buckets.values());
    }

    /**
     * Allowed when the duration lies within the config's limits and the file is not too large;
     * otherwise a toast tells why when showToast is set.
     */
    public static boolean isVideoAllowed(Context context, MediaChooserConfig config, VideoInfo info, boolean showToast) {
        // The rules are checked in order, so only the first failure is reported; a video that is
        // both too short and too large gets the duration message. The limits are shown after
        // integer division by 1000, so a limit of 3500 is displayed as 3.
        String message = null;
        if (info.getDuration() < config.getVideoMinDuration()) {
            message = "视频时长不能少于" + config.getVideoMinDuration() / 1000 + "秒";
        } else if (info.getDuration() > config.getVideoMaxDuration()) {
            message = "视频时长不能超过" + config.getVideoMaxDuration() / 1000 + "秒";
        } else if (info.getSize() > config.getVideoMaxLength()) {
            message = "视频文件过大";
        }
        // A null context or a false showToast skips the toast, but the result is still returned.
        if (message != null && showToast && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return message == null;
    }

    /**
     * Only an existing, non-empty file counts; a null path is rejected without touching the file
     * system.
     */
    public static boolean isVideoValid(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * A null bucketId lists every image; any other value limits the query to that bucket.
     */
    private static List<MediaInfo> queryImages(Context context, Integer bucketId) {
        List<MediaInfo> result = new ArrayList<>();
        Cursor cursor = query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_COLUMNS,
                MediaStore.Images.Media.BUCKET_ID, bucketId);
        if (cursor == null) {
            return result;
        }
        // The finally closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                ImageInfo info = new ImageInfo();
                readCommon(cursor, info);
                result.add(info);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static List<MediaInfo> queryVideos(Context context, Integer bucketId) {
        List<MediaInfo> result = new ArrayList<>();
        Cursor cursor = query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_COLUMNS,
                MediaStore.Video.Media.BUCKET_ID, bucketId);
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                VideoInfo info = new VideoInfo();
                readCommon(cursor, info);
                info.duration = cursor.getLong(7);
                info.size = cursor.getLong(8);
                result.add(info);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns null for a null context or when the resolver throws, and the callers turn that into
     * an empty list. The bucket id is passed as a selection argument. Rows are sorted by
     * columns[2], the date taken, descending, so each single query already comes back newest
     * first.
     */
    private static Cursor query(Context context, Uri uri, String[] columns, String bucketColumn, Integer bucketId) {
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String selection = bucketId != null ? bucketColumn + "=?" : null;
        String[] selectionArgs = bucketId != null ? new String[]{String.valueOf(bucketId)} : null;
        try {
            return resolver.query(uri, columns, selection, selectionArgs, columns[2] + " DESC");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Relies on both projections putting id, path, date, width, height, bucket id and bucket name
     * at indexes 0 to 6.
     */
    private static void readCommon(Cursor cursor, MediaInfo info) {
        info.id = cursor.getInt(0);
        info.path = cursor.getString(1);
        info.dateTaken = cursor.getLong(2);
        info.width = cursor.getInt(3);
        info.height = cursor.getInt(4);
        info.bucketId = cursor.getInt(5);
        info.bucketName = cursor.getString(6);
    }

    /**
     * Sorts in place by date taken, newest first. This is needed after an image list and a video
     * list are joined, because each one was sorted only on its own. Items with equal dates keep
     * their order, since the sort is stable.
     */
    private static List<MediaInfo> newestFirst(List<MediaInfo> media) {
        Collections.sort(media, new Comparator<MediaInfo>() {
            @Override
            public int compare(MediaInfo a, MediaInfo b) {
                return Long.compare(b.dateTaken, a.dateTaken);
            }
        });
        return media;
    }

    /**
     * What a display mode lists.
     */
    public enum BucketType {
        /**
         * Images and videos of every album.
         */
        MEDIA_ALL,
        /**
         * Images of every album.
         */
        IMAGE_ALL,
        /**
         * All videos for mode 4097, else images and videos of the album.
         */
        MEDIA,
        /**
         * Images of the album.
         */
        IMAGE;

        public List<MediaInfo> getBucketData(Context context, int displayType) {
            switch (this) {
                case MEDIA_ALL: {
                    List<MediaInfo> all = queryImages(context, null);
                    all.addAll(queryVideos(context, null));
                    return newestFirst(all);
                }
                case IMAGE_ALL:
                    return queryImages(context, null);
                // For example, displayType 4097 returns only videos, 4096 delegates to MEDIA_ALL,
                // and any other value such as 12345 returns that bucket's images and videos merged
                // newest first.
                case MEDIA: {
                    if (displayType == ALL_VIDEO) {
                        return queryVideos(context, null);
                    }
                    if (displayType == ALL_MEDIA) {
                        return MEDIA_ALL.getBucketData(context, displayType);
                    }
                    // Here the mode is a bucket id, so it becomes the selection argument of both
                    // queries.
                    List<MediaInfo> all = queryImages(context, displayType);
                    all.addAll(queryVideos(context, displayType));
                    return newestFirst(all);
                }
                // Only IMAGE reaches this branch; the two "all" modes list every image, and any
                // other value is taken as a bucket id.
                default:
                    if (displayType == ALL_IMAGE || displayType == ALL_MEDIA) {
                        return queryImages(context, null);
                    }
                    return queryImages(context, displayType);
            }
        }
    }

    /**
     * An album: its bucket id (or display mode), name and number of items.
     */
    public static class BucketInfo {
        private final int id;
        private final String name;
        /**
         * Package-private and mutable so that group can increment it while counting.
         */
        int count;

        BucketInfo(int id, String name, int count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * One image or video of the device, and whether the user selected it.
     */
    public static class MediaInfo {
        int id;
        String path;
        long dateTaken;
        int width;
        int height;
        int bucketId;
        String bucketName;
        /**
         * Selection state of the chooser; MediaStore never fills it.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        /**
         * The display path and the thumbnail path are both the file path itself.
         */
        public String getShowImagePath() {
            return path;
        }

        public String getThumbImagePath() {
            return path;
        }

        public int getImageWidth() {
            return width;
        }

        public int getImageHeight() {
            return height;
        }

        public void setDateTaken(long dateTaken) {
            this.dateTaken = dateTaken;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class ImageInfo extends MediaInfo {
        public void setImagePath(String path) {
            this.path = path;
        }
    }

    public static class VideoInfo extends MediaInfo {
        /**
         * Filled from the MediaStore duration and size columns, and compared directly with the
         * config limits by isVideoAllowed.
         */
        long duration;
        long size;

        public String getVideoPath() {
            return path;
        }

        public long getDuration() {
            return duration;
        }

        public long getSize() {
            return size;
        }
    }
}
