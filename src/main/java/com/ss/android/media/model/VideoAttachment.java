/*
 * Describes one video attachment: its original path, compressed path, cover image, duration, size,
 * upload fid, effect ID and cover timestamp. It can travel as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the same fields in the same order. createVideoAttachment builds
 * one from an album entry. The attachment type is 2, and lookups in the list classes match on the
 * original video path.
 */
package com.ss.android.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.mediachooser.album.AlbumHelper;

public class VideoAttachment extends MediaAttachment implements Parcelable {
    /**
     * Parcelable requires this CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Creator<VideoAttachment> CREATOR = new Creator<VideoAttachment>() {
        @Override
        public VideoAttachment createFromParcel(Parcel in) {
            return new VideoAttachment(in);
        }

        @Override
        public VideoAttachment[] newArray(int size) {
            return new VideoAttachment[size];
        }
    };
    public static final String TYPE = "video";
    private static final long serialVersionUID = -6114580037336615720L;
    private String draftId;
    private int id;
    private String videoPath; // 原视频地址
    private String compressedVideoPath; // 编辑完成后压缩视频地址
    private String coverPath;
    private long duration; // 时长
    private int width;
    private int height;
    private String byPass;
    private String uploadFid; //上传完成后返回的fid
    /**
     * -1 means no effect has been applied; isEdited tests for exactly this value.
     */
    private int effectID = -1; //使用的特效，未编辑时为-1
    private int coverTimeStamp; //封面的时间戳

    public VideoAttachment() {
    }

    protected VideoAttachment(Parcel in) {
        // The fields are read in the same order writeToParcel writes them, starting with the
        // inherited createType. A field added to one method must be added at the same position in
        // the other, or every later value is read into the wrong field.
        createType = in.readString();
        draftId = in.readString();
        id = in.readInt();
        effectID = in.readInt();
        videoPath = in.readString();
        compressedVideoPath = in.readString();
        coverPath = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        byPass = in.readString();
        uploadFid = in.readString();
        coverTimeStamp = in.readInt();
    }

    @Override
    public int getAttachmentType() {
        // Type code 2 is what MediaAttachmentList.removeLastVideoAttachment checks for.
        return 2;
    }


    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCompressedVideoPath() {
        return compressedVideoPath;
    }

    public void setCompressedVideoPath(String compressedVideoPath) {
        this.compressedVideoPath = compressedVideoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getByPass() {
        return byPass;
    }

    public void setByPass(String byPass) {
        this.byPass = byPass;
    }

    public String getUploadFid() {
        return uploadFid;
    }

    public void setUploadFid(String fid) {
        this.uploadFid = fid;
    }

    public int getEffectID() {
        return effectID;
    }

    public void setEffectID(int effectID) {
        this.effectID = effectID;
    }

    public boolean isEdited() {
        return effectID != -1;
    }

    public int getCoverTimeStamp() {
        return coverTimeStamp;
    }

    public void setCoverTimeStamp(int coverTimeStamp) {
        this.coverTimeStamp = coverTimeStamp;
    }

    @Override
    public String getCreateType() {
        // A createType of "other" is reported as "localfile"; any other value, including null,
        // comes from the superclass.
        if ("other".equals(createType)) {
            return "localfile";
        } else {
            return super.getCreateType();
        }
    }

    @Override
    public void clearCache() {

    }

    @Override
    public String getAttachmentPath() {
        // Returns the original video path, not the compressed one; VideoAttachmentList.indexOf
        // matches against this value.
        return getVideoPath();
    }

    public static VideoAttachment createVideoAttachment(AlbumHelper.VideoInfo videoInfo) {
        // Only id, path, duration and dimensions are copied from the album entry. Draft, cover,
        // compression and upload fields stay null or 0, and effectID stays -1, so isEdited() is
        // false.
        VideoAttachment videoAttachment = new VideoAttachment();
        videoAttachment.setId(videoInfo.getId());
        videoAttachment.setVideoPath(videoInfo.getVideoPath());
        videoAttachment.setDuration(videoInfo.getDuration());
        videoAttachment.setHeight(videoInfo.getImageHeight());
        videoAttachment.setWidth(videoInfo.getImageWidth());
        return videoAttachment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor exactly.
        dest.writeString(createType);
        dest.writeString(draftId);
        dest.writeInt(id);
        dest.writeInt(effectID);
        dest.writeString(videoPath);
        dest.writeString(compressedVideoPath);
        dest.writeString(coverPath);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(byPass);
        dest.writeString(uploadFid);
        dest.writeInt(coverTimeStamp);
    }
}
