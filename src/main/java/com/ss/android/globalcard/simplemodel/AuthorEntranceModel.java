/*
 * Feed card model holding author-entrance content and a show-more block, which AuthorEntranceItem
 * draws in the list. It logs a show event at most once per instance, and a slide event at most
 * once for each horizontal direction. The three flags that record this are transient, so
 * serialization leaves them out. Change detection rests on equals, which compares only
 * card_content and show_more.
 */
package com.ss.android.globalcard.simplemodel;

import java.util.Map;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.AuthorEntranceCardContentBean;
import com.ss.android.globalcard.bean.ShowMoreBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.AuthorEntranceItem;

public class AuthorEntranceModel extends FeedBaseModel {
    public AuthorEntranceCardContentBean card_content;
    public ShowMoreBean show_more;
    /**
     * Set after the first show log, so later calls return at once.
     */
    private transient boolean isShowed;
    private transient boolean isLeftScrolled;
    private transient boolean isRightScrolled;

    @Override
    public SimpleItem createItem(boolean lastItem) {
        return new AuthorEntranceItem(this, lastItem);
    }

    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        GlobalCardModuleCallbacks.getEventCallback().logEvent("top_author_card", null, "101490", (Map<String, String>) null);
        isShowed = true;
    }

    // Reports each scroll direction only once
    public void reportScrollEvent(int dx) {
        if (dx == 0) {
            return;
        }
        String direction;
        // The sign of dx picks the direction: negative is left, positive is right, and zero
        // returns above without setting any flag. For example, dx = -12 logs the left label once,
        // a later dx = -3 returns early, and dx = 5 still logs the right label.
        if (dx < 0) {
            if (isLeftScrolled) {
                return;
            }
            isLeftScrolled = true;
            direction = "左滑";
        } else {
            if (isRightScrolled) {
                return;
            }
            isRightScrolled = true;
            direction = "右滑";
        }
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("top_author_card_slide", direction, getSeriesId(), getSeriesName(), "101490", (Map<String, String>) null);
    }

    @Override
    public boolean isDataChanged(FeedBaseModel old) {
        return !this.equals(old);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthorEntranceModel that = (AuthorEntranceModel) o;

        if (card_content != null ? !card_content.equals(that.card_content) : that.card_content != null)
            return false;
        return show_more != null ? show_more.equals(that.show_more) : that.show_more == null;

    }

    @Override
    public int hashCode() {
        int result = card_content != null ? card_content.hashCode() : 0;
        result = 31 * result + (show_more != null ? show_more.hashCode() : 0);
        return result;
    }
}
