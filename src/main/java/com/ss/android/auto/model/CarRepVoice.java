/*
 * List model for a voice review. Gson fills the public fields from a JSON array.
 * getCarRepVoiceFromJson then drops entries without any video_url, uses the first URL for
 * playback, turns the 0/1 digg and read flags into booleans, numbers the kept entries from 1 and
 * marks them paused. The prepared flag, state and other playback fields change only through direct
 * writes and the setters. createItem renders the model as a CarRepVoiceItem.
 */
package com.ss.android.auto.model;

import com.bytedance.article.bridge.json.JsonHelper;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.ss.android.auto.view.item.CarRepVoiceItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.Iterator;
import java.util.List;

public class CarRepVoice extends SimpleModel {

    public int motor_source;
    public int is_user_digg;
    public int comment_id;
    public String avatar;
    public List<String> video_url;
    public long user_id;
    public long media_id;
    public String user_name;
    public String vid;
    public int audio_duration;
    public int digg_count;
    public int creat_time;
    public int play_count;
    public boolean isDigg;
    public int weight;
    public int is_user_read;
    public boolean isRead;
    public int auth_v;

    /**
     * 1-based order among the entries kept by getCarRepVoiceFromJson; dropped entries leave no
     * gaps.
     */
    public int position;
    /**
     * Holds one of the STATE_ constants; set to STATE_PAUSE after parsing.
     */
    public int state;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_LOADING = 3;

    public long lastDuring;
    public int completeCount;
    public String errorMsg;
    private boolean mIsPrepared;
    private String mVoiceUrl;


    @Override
    public SimpleItem createItem(boolean b) {
        return new CarRepVoiceItem(this, b);
    }

    /**
     * Returns null for a null array. Example: three entries with video_url [a], [] and [b, c] give
     * two entries, at positions 1 and 2, with voice URLs a and b.
     */
    public static List<CarRepVoice> getCarRepVoiceFromJson(JsonArray arr) {
        if (arr == null) {
            return null;
        }
        List<CarRepVoice> list = JsonHelper.getInstance().fromJson(arr.toString(), new TypeToken<List<CarRepVoice>>() {
        }.getType());
        int idx = 0;
        Iterator<CarRepVoice> ite = list.iterator();
        while (ite.hasNext()) {
            CarRepVoice repVoice = ite.next();
            if (repVoice.video_url != null && repVoice.video_url.size() != 0) {
                repVoice.setVoiceUrl(repVoice.video_url.get(0));
                // Only the exact value 1 counts as true; any other number gives false.
                repVoice.isDigg = repVoice.is_user_digg == 1;
                repVoice.isRead = repVoice.is_user_read == 1;
                idx++;
                repVoice.position = idx;
                repVoice.state = CarRepVoice.STATE_PAUSE;
            } else {
                ite.remove();
            }
        }
        return list;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    public void setIsPrepare(boolean prepare) {
        this.mIsPrepared = prepare;
    }

    public String getVoiceUrl() {
        return mVoiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.mVoiceUrl = voiceUrl;
    }
}
