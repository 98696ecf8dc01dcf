/*
 * Holds a red packet card's server fields and formats two display strings, the bonus text and the
 * time text, by filling a server template with its key word. Each formatted result is cached in a
 * public field and reused while that field is non-empty.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.simpleitem.old.RedPacketItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.Map;

public class FeedRedPacketModel extends FeedBaseModel {

    public static final String STATUS_CODE_NOT_BEGIN = "0";// 未开始
    public static final String STATUS_CODE_PROGRESS = "1";// 抽奖中

    public String start_time;
    public String img_url;
    public String redpacket_bonus;
    public String bonus_key_word;
    public String redpacket_time;
    public String time_key_word;
    public String status_code;
    public Map<String, String> status_text;
    public String open_url;
    public String title;

    public String redPacketBonusText;
    public String redPacketTimeText;

    public String getRedPacketBonusText() {
        // Returns a non-empty cache as is, so later changes to the template or key word are not
        // picked up.
        if (!TextUtils.isEmpty(redPacketBonusText)) return redPacketBonusText;
        // Seeds the cache with the raw template, so a failed format such as a null template or a
        // bad specifier still returns it; "%s yuan" with "8" gives "8 yuan".
        redPacketBonusText = redpacket_bonus;
        try {
            redPacketBonusText = String.format(redpacket_bonus, bonus_key_word);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return redPacketBonusText;
    }

    public String getRedPacketTimeText() {
        // Uses the same caching and fallback as the bonus text, with redpacket_time and
        // time_key_word.
        if (!TextUtils.isEmpty(redPacketTimeText)) return redPacketTimeText;
        redPacketTimeText = redpacket_time;
        try {
            redPacketTimeText = String.format(redpacket_time, time_key_word);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return redPacketTimeText;
    }

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new RedPacketItem(this, isNew);
    }
}
