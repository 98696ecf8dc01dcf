/*
 * Carries host app identity, channel, version, device and AB fields as a mutable bean that can
 * cross process or component boundaries as a Parcelable. Values are filled through the setters,
 * flattened by writeToParcel and rebuilt through CREATOR, which calls the Parcel constructor. Both
 * sides walk the fields in one fixed order, so that order is the wire format between writer and
 * reader.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostdata;

import android.os.Parcel;
import android.os.Parcelable;

public class HostAppContextAdapter implements Parcelable {
    private String stringAppName;//String_AppName,应用名
    private String appName;//appName,应用名
    private String feedbackAppKey;//反馈在线服务app_key
    private String channel;
    private String tweakedChannel;
    private int versionCode;
    private String deviceId;
    private int updateVersionCode;
    private int manifestVersionCode;
    private String manifestVersion;
    private int aid;
    private String abClient;
    private long abFlag;
    private String abVersion;
    private String abGroup;
    private String abFeature;
    private String version;//大版本号

    /**
     * Leaves every String null and every number 0 until the setters fill them.
     */
    public HostAppContextAdapter() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names. If one field is moved, added or removed on one side only, every later value shifts.
     * For example, reading deviceId before versionCode would take an int slot as a string and
     * misread everything after it.
     */
    protected HostAppContextAdapter(Parcel in) {
        stringAppName = in.readString();
        appName = in.readString();
        feedbackAppKey = in.readString();
        channel = in.readString();
        tweakedChannel = in.readString();
        versionCode = in.readInt();
        deviceId = in.readString();
        updateVersionCode = in.readInt();
        manifestVersionCode = in.readInt();
        manifestVersion = in.readString();
        aid = in.readInt();
        abClient = in.readString();
        // abFlag is the only long field, so it must use readLong to match writeLong. Reading it as
        // an int would consume half its bytes and corrupt the strings that follow.
        abFlag = in.readLong();
        abVersion = in.readString();
        abGroup = in.readString();
        abFeature = in.readString();
        // version is read last to match its write at the end of writeToParcel; any new field needs
        // the same tail position on both sides.
        version = in.readString();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStringAppName() {
        return stringAppName;
    }

    public void setStringAppName(String stringAppName) {
        this.stringAppName = stringAppName;
    }
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFeedbackAppKey() {
        return feedbackAppKey;
    }

    public void setFeedbackAppKey(String feedbackAppKey) {
        this.feedbackAppKey = feedbackAppKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTweakedChannel() {
        return tweakedChannel;
    }

    public void setTweakedChannel(String tweakedChannel) {
        this.tweakedChannel = tweakedChannel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getUpdateVersionCode() {
        return updateVersionCode;
    }

    public void setUpdateVersionCode(int updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public int getManifestVersionCode() {
        return manifestVersionCode;
    }

    public void setManifestVersionCode(int manifestVersionCode) {
        this.manifestVersionCode = manifestVersionCode;
    }

    public String getManifestVersion() {
        return manifestVersion;
    }

    public void setManifestVersion(String manifestVersion) {
        this.manifestVersion = manifestVersion;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getAbClient() {
        return abClient;
    }

    public void setAbClient(String abClient) {
        this.abClient = abClient;
    }

    public long getAbFlag() {
        return abFlag;
    }

    public void setAbFlag(long abFlag) {
        this.abFlag = abFlag;
    }

    public String getAbVersion() {
        return abVersion;
    }

    public void setAbVersion(String abVersion) {
        this.abVersion = abVersion;
    }

    public String getAbGroup() {
        return abGroup;
    }

    public void setAbGroup(String abGroup) {
        this.abGroup = abGroup;
    }

    public String getAbFeature() {
        return abFeature;
    }

    public void setAbFeature(String abFeature) {
        this.abFeature = abFeature;
    }

    /**
     * Returns 0 because only strings and numbers are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes each field in the same sequence the Parcel constructor reads. Null
     * strings are allowed, since writeString records them and readString returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stringAppName);
        dest.writeString(appName);
        dest.writeString(feedbackAppKey);
        dest.writeString(channel);
        dest.writeString(tweakedChannel);
        dest.writeInt(versionCode);
        dest.writeString(deviceId);
        dest.writeInt(updateVersionCode);
        dest.writeInt(manifestVersionCode);
        dest.writeString(manifestVersion);
        dest.writeInt(aid);
        dest.writeString(abClient);
        dest.writeLong(abFlag);
        dest.writeString(abVersion);
        dest.writeString(abGroup);
        dest.writeString(abFeature);
        dest.writeString(version);
    }

    /**
     * Android looks up this public static final field named CREATOR by reflection when
     * unparcelling, so it must keep that name and those modifiers.
     */
    public static final Creator<HostAppContextAdapter> CREATOR = new Creator<HostAppContextAdapter>() {
        @Override
        public HostAppContextAdapter createFromParcel(Parcel in) {
            return new HostAppContextAdapter(in);
        }

        @Override
        public HostAppContextAdapter[] newArray(int size) {
            return new HostAppContextAdapter[size];
        }
    };
}
