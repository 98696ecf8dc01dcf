/*
 * Carries everything needed to start one video playback: the play mode, identifiers, tokens with
 * their expiry times, flags, and an optional preloader item of type a. Instances are made either
 * empty through the public constructor, or through the nested Builder, where callers set only the
 * fields they need, in any order, and call build, which copies every builder field into the
 * private constructor. The play mode decides which single field identifies the video.
 * createReleaseCacheFlag and getVideoUniqueFlag run the same mode switch; the first wraps the
 * chosen string in a ReleaseCacheFlagBean and the second returns it as is.
 */
package com.ss.android.auto.videosupport.model;

import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;
import com.ss.ttvideoengine.f.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * All fields are public and mutable, so a bean can also be filled or changed directly after
 * construction.
 */
public class PlayBean {
        /**
         * Holds one of the PLAY_MODE_ constants. The public no-arg constructor leaves it 0, which
         * matches no case in the mode switches, so both key methods return null for such a bean
         * until it is set.
         */
        public int playMode;
        public boolean inTransit;
        public boolean isMuteStatus;
        public int sp;
        public int playType;
        public long itemId;
        public long adId;

        /**
         * The class only stores and prints this expiry pair, and carries it alongside ptoken and
         * auth.
         */
        public long authTokenExpireAt;
        public long businessTokenExpireAt;
        public String category;
        public String logoType;
        public String videoID;
        public String directlyUrl;
        public String localUrl;
        public String ptoken;
        public String auth;
        public String tag;
        /**
         * Optional. In preload and get-info modes, when this item is non-null, its field a is used
         * as the video key instead of videoID.
         */
        public a ttavPreloaderItem;

        /**
         * Retained only in source, so it has no effect at run time; playMode takes the PLAY_MODE_
         * values below.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface PlayMode {
        }

        /**
         * The switches group 4 (get info) with 1 (preload). The value -1 matches no case and falls
         * to the default branch.
         */
        public static final int PLAY_MODE_PRELOAD = 1;
        public static final int PLAY_MODE_GET_INFO = 4;
        public static final int PLAY_MODE_DIRECTLY = 2;
        public static final int PLAY_MODE_LOCAL = 3;
        public static final int PLAY_MODE_INVALID = -1;

        /**
         * Mutable fluent builder: each setter stores one value and returns the same Builder so
         * calls chain. Unset fields keep Java defaults (0, false, null), except playMode.
         */
        public static class Builder {

                /**
                 * Defaults to PLAY_MODE_GET_INFO. A built bean without a playMode(...) call
                 * therefore resolves its key from the preloader item or videoID, unlike a bean
                 * from the no-arg constructor, whose mode is 0.
                 */
                private int playMode = 4;
                private boolean inTransit;
                private boolean isMuteStatus;
                private int sp;
                private int playType;
                private long itemId;
                private long adId;
                private String category;
                private String logoType;
                private String videoID;
                private String directlyUrl;
                private String localUrl;
                private String ptoken;
                private String auth;
                private String tag;
                private a ttavPreloaderItem;
                private long authTokenExpireAt;
                private long businessTokenExpireAt;

                public Builder inTransit(boolean inTransit) {
                        this.inTransit = inTransit;
                        return this;
                }

                public Builder isMuteStatus(boolean isMuteStatus) {
                        this.isMuteStatus = isMuteStatus;
                        return this;
                }

                public Builder sp(int sp) {
                        this.sp = sp;
                        return this;
                }

                public Builder playType(int playType) {
                        this.playType = playType;
                        return this;
                }

                public Builder playMode(int playMode) {
                        this.playMode = playMode;
                        return this;
                }

                public Builder itemId(long itemId) {
                        this.itemId = itemId;
                        return this;
                }

                public Builder adId(long adId) {
                        this.adId = adId;
                        return this;
                }

                public Builder category(String category) {
                        this.category = category;
                        return this;
                }

                public Builder logoType(String logoType) {
                        this.logoType = logoType;
                        return this;
                }

                public Builder videoID(String videoID) {
                        this.videoID = videoID;
                        return this;
                }

                public Builder directlyUrl(String directlyUrl) {
                        this.directlyUrl = directlyUrl;
                        return this;
                }

                public Builder localUrl(String localUrl) {
                        this.localUrl = localUrl;
                        return this;
                }

                public Builder ptoken(String ptoken) {
                        this.ptoken = ptoken;
                        return this;
                }

                public Builder auth(String auth) {
                        this.auth = auth;
                        return this;
                }

                public Builder authTokenExpireAt(long authTokenExpireAt) {
                        this.authTokenExpireAt = authTokenExpireAt;
                        return this;
                }

                public Builder businessTokenExpireAt(long businessTokenExpireAt) {
                        this.businessTokenExpireAt = businessTokenExpireAt;
                        return this;
                }

                /**
                 * Named differently from the field it sets. Passing null makes modes 1 and 4 fall
                 * back to videoID.
                 */
                public Builder ttPreloadItem(a ttavPreloaderItem) {
                        this.ttavPreloaderItem = ttavPreloaderItem;
                        return this;
                }

                public Builder tag(String tag) {
                        this.tag = tag;
                        return this;
                }

                /**
                 * Each call creates a new PlayBean from the builder's current values. One builder
                 * can therefore produce several beans, and later setter calls do not change the
                 * fields of beans already built.
                 */
                public PlayBean build() {
                        // Arguments are positional, and several share a type (three ints, four
                        // longs, eight Strings). They must stay in the same order as the private
                        // constructor's parameters, or values land in the wrong fields without a
                        // compile error.
                        return new PlayBean(inTransit, isMuteStatus, sp, playType, playMode, itemId, adId, category, logoType, videoID, directlyUrl, localUrl, ptoken, auth, authTokenExpireAt, businessTokenExpireAt,
                            ttavPreloaderItem, tag);
                }

        }

        /**
         * Leaves every field at its default, including playMode 0. Callers who fill fields
         * directly must set playMode for the key methods to return anything.
         */
        public PlayBean() {
        }

        /**
         * Private, so it is reached only from inside PlayBean, which here means Builder.build.
         */
        private PlayBean(boolean inTransit, boolean isMuteStatus, int sp, int playType, int playMode, long itemId, long adId, String category, String logoType, String videoID, String directlyUrl, String localUrl,
            String ptoken, String auth, long authTokenExpireAt, long businessTokenExpireAt, a ttavPreloaderItem, String tag) {
                this.inTransit = inTransit;
                this.isMuteStatus = isMuteStatus;
                this.sp = sp;
                this.playType = playType;
                this.playMode = playMode;
                this.itemId = itemId;
                this.adId = adId;
                this.category = category;
                this.logoType = logoType;
                this.videoID = videoID;
                this.directlyUrl = directlyUrl;
                this.localUrl = localUrl;
                this.ptoken = ptoken;
                this.auth = auth;
                this.authTokenExpireAt = authTokenExpireAt;
                this.businessTokenExpireAt = businessTokenExpireAt;
                this.ttavPreloaderItem = ttavPreloaderItem;
                this.tag = tag;
        }

        /**
         * Builds the release-cache flag from the same key that getVideoUniqueFlag returns. The two
         * switches are separate copies, so a change to how one mode picks its key must be made in
         * both, or the two results will disagree.
         */
        public ReleaseCacheFlagBean createReleaseCacheFlag() {
                String videoId = null;
                switch (playMode) {
                        case PlayBean.PLAY_MODE_PRELOAD:
                        case PlayBean.PLAY_MODE_GET_INFO:
                                // For example, playMode 1 with a non-null preloader item uses the
                                // item's a even when videoID is also set; with a null item it uses
                                // videoID.
                                videoId = ttavPreloaderItem != null ? ttavPreloaderItem.a : videoID;
                                break;
                        case PlayBean.PLAY_MODE_DIRECTLY:
                                videoId = directlyUrl;
                                break;
                        case PlayBean.PLAY_MODE_LOCAL:
                                videoId = localUrl;
                                break;
                        // PLAY_MODE_INVALID and any other unmatched value leave videoId null, so
                        // the flag is built around null.
                        default:
                                break;
                }
                return new ReleaseCacheFlagBean(videoId);
        }

        /**
         * Returns the string that identifies this video for the current mode: the preloader item's
         * a or videoID for modes 1 and 4, directlyUrl for 2, localUrl for 3, and null otherwise.
         */
        public String getVideoUniqueFlag() {
                String videoId = null;
                switch (playMode) {
                        case PlayBean.PLAY_MODE_PRELOAD:
                        case PlayBean.PLAY_MODE_GET_INFO:
                                videoId = ttavPreloaderItem != null ? ttavPreloaderItem.a : videoID;
                                break;
                        case PlayBean.PLAY_MODE_DIRECTLY:
                                videoId = directlyUrl;
                                break;
                        case PlayBean.PLAY_MODE_LOCAL:
                                videoId = localUrl;
                                break;
                        default:
                                break;
                }
                return videoId;
        }

        /**
         * Prints every field, with the preloader item printed through its own toString. String
         * fields are wrapped in quotes, so a null string shows as 'null'.
         */
        @Override
        public String toString() {
                final StringBuilder sb = new StringBuilder("PlayBean{");
                sb.append("inTransit=").append(inTransit);
                sb.append(", isMuteStatus=").append(isMuteStatus);
                sb.append(", sp=").append(sp);
                sb.append(", playType=").append(playType);
                sb.append(", playMode=").append(playMode);
                sb.append(", itemId=").append(itemId);
                sb.append(", adId=").append(adId);
                sb.append(", authTokenExpireAt=").append(authTokenExpireAt);
                sb.append(", businessTokenExpireAt=").append(businessTokenExpireAt);
                sb.append(", category='").append(category).append('\'');
                sb.append(", logoType='").append(logoType).append('\'');
                sb.append(", videoID='").append(videoID).append('\'');
                sb.append(", directlyUrl='").append(directlyUrl).append('\'');
                sb.append(", localUrl='").append(localUrl).append('\'');
                sb.append(", ptoken='").append(ptoken).append('\'');
                sb.append(", auth='").append(auth).append('\'');
                sb.append(", tag='").append(tag).append('\'');
                sb.append(", ttavPreloaderItem=").append(ttavPreloaderItem);
                sb.append('}');
                return sb.toString();
        }

}
