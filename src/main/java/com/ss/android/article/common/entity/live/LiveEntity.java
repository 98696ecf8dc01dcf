/*
 * Serializable model of one live-stream item: identity, title and status, a background whose shape
 * varies, participant counts, ad tracking data and source details.
 */
package com.ss.android.article.common.entity.live;

import com.ss.android.article.base.feature.feed.model.FilterWord;

import java.io.Serializable;
import java.util.List;

public class LiveEntity implements Serializable {

    public String log_extra;

    public String source;

    public String label;

    /**
     * Plain int codes; nothing in this class checks status against them.
     */
    public static final int STATUS_PRE = 1; //预告状态
    public static final int STATUS_ING = 2; //正在直播
    public static final int STATUS_POST = 3; //直播完毕

    public long id;
    public String title;
    public String url;
    public long live_id;
    public int status;
    public String status_display;
    /**
     * Nothing here ties this value to which LiveBackgroundEntity field is filled.
     */
    public int background_type;//多态
    public LiveBackgroundEntity background;
    public long participated; //参与总人数
    public String participated_suffix; //参与人数后缀

    public String ad_cover;
    public long ad_id;
    public int cell_type;
    public String[] click_track_url_list;
    public String[] track_url_list;

    public List<FilterWord> filter_words;

    /**
     * Type codes 1 to 3 here and 4 further down, one named for each field of LiveBackgroundEntity.
     */
    public static final int LIVE_TYPE_STAR = 1; //名人直播
    public static final int LIVE_TYPE_MATCH = 2; //赛事直播
    public static final int LIVE_TYPE_VIDEO = 3; //视频直播
    public int label_style;//直播标签类型
    public boolean updateFromLiveChat;

    public int show_followed;
    public int followed;
    public String source_open_url;
    public String source_avatar;

    public static final int LIVE_TYPE_SIMPLE = 4; //纯文字
}
