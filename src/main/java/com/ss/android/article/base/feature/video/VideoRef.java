/*
 * Parses a video entry holding up to three VideoInfo variants under video_list, plus user id,
 * video id and name, and chooses which variant to play. getSelectedVideoInfo prefers a definition
 * label the user stored in VideoConfig. Without one it returns a variant set through
 * setSelectedVideoInfo, else the first 360p-labelled variant, else the clearest. extractFields
 * tolerates null input and a missing list, while extractFieldsWithException lets failures
 * propagate.
 */
package com.ss.android.article.base.feature.video;

import android.text.TextUtils;

import com.ss.android.auto.videosupport.common.VideoConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRef {
    private VideoInfo selectedVideoInfo;

    // json keys
    public final static String KEY_VIDEO_LIST   = "video_list";
    public final static String KEY_USER_ID      = "user_id";
    public final static String KEY_VIDEO_ID     = "video_id";
    public final static String KEY_VIDEO_NAME   = "video_name";
    public final static String KEY_VIDEO_1      = "video_1";
    public final static String KEY_VIDEO_2      = "video_2";
    public final static String KEY_VIDEO_3      = "video_3";

    public VideoInfo mVideo1;
    public VideoInfo mVideo2;
    public VideoInfo mVideo3;
    public String mUserId;
    public String mVideoId;
    public String mVideoName;

    public VideoRef() {
    }

    /**
     * This is only consulted when no user definition is stored; a stored preference bypasses it.
     */
    public void setSelectedVideoInfo(VideoInfo videoInfo) {
        selectedVideoInfo = videoInfo;
    }

    public VideoInfo getSelectedVideoInfo() {
        String definitionStr;

        // Read on each call, so a changed preference applies at once. It is compared with
        // mDefinitionStr, so it must hold a display label such as the one for 720p, not "720p"
        // itself.
        String selectedDefinition = VideoConfig.getString("video_definition_selected_by_user", "");
        if (!TextUtils.isEmpty(selectedDefinition)) {
            definitionStr = selectedDefinition;
        } else {
            definitionStr = null;
        }

        VideoInfo resInfo=null;

        if (TextUtils.isEmpty(definitionStr) && selectedVideoInfo != null) {
            return selectedVideoInfo;
        } else {
            VideoInfo[] videolist = {mVideo1, mVideo2, mVideo3};
            // Scans the slots in order, skipping empty slots and unlabelled variants; resInfo
            // keeps the first of equally clear variants, and an early return can happen before
            // later slots are seen. Example: with no preference and slots of 480p and 720p,
            // neither is 360p, so the 720p variant is returned.
            for (VideoInfo v : videolist) {
                if(v!=null  && v.mDefinitionStr!=null) {
                    //查看哪个更加清晰
                    if(resInfo == null || checkClearerClarity(resInfo.mDefinitionStr,v.mDefinitionStr)==-1){
                        resInfo = v;
                    }

                    if(TextUtils.isEmpty(definitionStr) && v!=null && v.mDefinitionStr.equals("极速"))
                        return v;
                    if(!TextUtils.isEmpty(definitionStr) && v!=null && v.mDefinitionStr.equals(definitionStr))
                        return v;

                }
            }
            return resInfo;
        }
    }

    /**
     * Returns 1 if s1 is clearer, -1 if s2 is clearer, else 0. The 720p label ranks highest, then
     * the 480p label; everything else ties below them, including the 360p label and the empty
     * label, and null ranks below all.
     */
    private int checkClearerClarity(String s1, String s2){
        boolean b1=false, b2=false;
        if(s1 == null)
            b1=true;
        if(s2 == null)
            b2=true;
        if(b1 && b2)
            return 0;
        if(b1 || b2) {
            if (b1)
                return -1;
            else if (b2)
                return 1;
        } else if(!s1.equals(s2)){
            if(s1.equals("高清"))
                return 1;
            else if(s2.equals("高清"))
                return -1;
            else if(s1.equals("流畅"))
                return 1;
            else if(s2.equals("流畅"))
                return -1;
        }
        return 0;
    }

    public void extractFields(JSONObject jsonObj) {
        if (jsonObj != null) {
            // optJSONObject gives null for a missing list; an empty object then stands in, so no
            // definition is read.
            JSONObject videoList = jsonObj.optJSONObject(KEY_VIDEO_LIST);
            if (videoList == null) {
                videoList = new JSONObject();
            }
            // A non-object value under a present key makes getJSONObject throw. That slot then
            // holds a fresh VideoInfo with a null mDefinitionStr, later slots are skipped, and the
            // id fields below are still read. Absent keys leave earlier values in place on
            // repeated calls.
            try{
                if (videoList.has(KEY_VIDEO_1)) {
                    mVideo1 = new VideoInfo();
                    mVideo1.extractFields(videoList.getJSONObject(KEY_VIDEO_1));
                }
                if (videoList.has(KEY_VIDEO_2)) {
                    mVideo2 = new VideoInfo();
                    mVideo2.extractFields(videoList.getJSONObject(KEY_VIDEO_2));
                }
                if (videoList.has(KEY_VIDEO_3)) {
                    mVideo3 = new VideoInfo();
                    mVideo3.extractFields(videoList.getJSONObject(KEY_VIDEO_3));
                }
            } catch (JSONException e) {
               e.printStackTrace();
            }
            mUserId = jsonObj.optString(KEY_USER_ID);
            mVideoId   = jsonObj.optString(KEY_VIDEO_ID);
            mVideoName = jsonObj.optString(KEY_VIDEO_NAME);
        }
    }

    /**
     * There are no fallbacks: null input or a missing video_list throws NullPointerException, and
     * a non-object variant throws JSONException, leaving earlier slots set and the id fields
     * unchanged.
     */
    public void extractFieldsWithException(JSONObject jsonObj) throws Exception {

        JSONObject videoList = jsonObj.optJSONObject(KEY_VIDEO_LIST);
        if (videoList.has(KEY_VIDEO_1)) {
            mVideo1 = new VideoInfo();
            mVideo1.extractFields(videoList.getJSONObject(KEY_VIDEO_1));
        }
        if (videoList.has(KEY_VIDEO_2)) {
            mVideo2 = new VideoInfo();
            mVideo2.extractFields(videoList.getJSONObject(KEY_VIDEO_2));
        }
        if (videoList.has(KEY_VIDEO_3)) {
            mVideo3 = new VideoInfo();
            mVideo3.extractFields(videoList.getJSONObject(KEY_VIDEO_3));
        }
        mUserId = jsonObj.optString(KEY_USER_ID);
        mVideoId   = jsonObj.optString(KEY_VIDEO_ID);
        mVideoName = jsonObj.optString(KEY_VIDEO_NAME);
    }
}
