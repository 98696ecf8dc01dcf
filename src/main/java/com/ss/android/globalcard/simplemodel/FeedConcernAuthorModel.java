/*
 * Card model for a row of recommended users to follow, showing at most SHOW_ITEM_COUNT (5) entries
 * of card_content.subscribe_list at a time. reflectPosition maps each visible slot to a list
 * index, and nextPos points at the next candidate. getSimpleDataBuilder, deleteConcernedModel and
 * findSubPos all read or move these two. The first build picks the starting users and logs one
 * recommend_users event with their ids. Later builds and deletions swap followed users for the
 * next unfollowed ones, with follow state read from GlobalCardModuleCallbacks' user action
 * callback.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ConcernAuthorBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.FeedConcernAuthorItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedConcernAuthorModel extends FeedBaseModel implements ImpressionItem, IFeedFollowModel {
    public static final int SHOW_ITEM_COUNT = 5;

    public int lastPosition;
    public int lastOffset;

    public String id;
    public String title;
    public CardContentBean card_content;
    public ShowMoreBean show_more;
    /**
     * Maps each slot to a list index. The first build sets unused slots to -1, and every reader
     * skips out-of-range entries.
     */
    public int[] reflectPosition = new int[SHOW_ITEM_COUNT];
    public transient boolean isShowed;
    /**
     * Static, so it is shared by every instance. Any card's first build clears all of it.
     */
    public static Map<String, Integer> recordSubpos = new HashMap<>(); //记录当前卡片所在的位置编号
    /**
     * Stays 0 until the first build, because that build always picks at least one user from a
     * non-empty list and moves nextPos past it.
     */
    private int nextPos; //记录当前卡片要展示的下一个位
    // 记录展示的用户id
    private StringBuilder showEventUserId = new StringBuilder();

    public static class CardContentBean {
        public String sub_title;
        public List<ConcernAuthorBean> subscribe_list;
    }

    public static class ShowMoreBean {
        public String title;
        public String url;
    }

    @Override
    public String getImpressionId() {
        return id;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extras = new JSONObject();
        try {
            // String.valueOf turns a null id into "null", which is not empty, so card_id is then
            // the text "null".
            if (!TextUtils.isEmpty(String.valueOf(id))) {
                extras.put("card_id", String.valueOf(id));
            }

            if (log_pb != null) {
                extras.put("req_id", log_pb.imprId);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return extras;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public int getImpressionType() {
        return IMP_TYPE_GROUP;
    }

    /**
     * Logs at most once per instance. Each id was appended with a trailing comma, so the last
     * comma is dropped; for example, "7,9," becomes "7,9". isShowed is set even when no event
     * callback exists, so this card never logs afterwards.
     */
    public void reportShowEvent() {
        if (!isShowed && !TextUtils.isEmpty(showEventUserId.toString())) {
            if (showEventUserId.charAt(showEventUserId.length() - 1) == ',') {
                showEventUserId.deleteCharAt(showEventUserId.length() - 1);
            }
            Map<String, String> params = new HashMap();
            params.put("users", showEventUserId.toString());
            if (GlobalCardModuleCallbacks.getEventCallback() != null) {
                GlobalCardModuleCallbacks.getEventCallback().logEvent("recommend_users", "", "", "101378", "", params);
            }
            isShowed = true;
        }
    }

    /**
     * Returns a new store on each call, and an empty store when the list is absent or empty. Every
     * user_id read must parse as a long, or Long.parseLong throws.
     */
    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore itemStore = new RecyclerItemStore();
        if (card_content == null || card_content.subscribe_list == null || card_content.subscribe_list.isEmpty()) {
            return itemStore;
        }
        List<EachConcernAuthorModel> list = new ArrayList<>();
        if (nextPos == 0) { // 最初进入时
            Arrays.fill(reflectPosition, -1);
            // A followed user is skipped only while the users after it can still fill the open
            // slots. With 6 users and none picked, a followed user at index 0 is skipped (5 <= 5),
            // but a followed user at index 1 is then shown (5 <= 4 fails).
            for (int i = 0, j = 0; i < card_content.subscribe_list.size() && j < 5; i++) {
                ConcernAuthorBean bean = card_content.subscribe_list.get(i);
                if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(bean.user_id)) && ((5 - j) <= (card_content.subscribe_list.size() - i - 1))) {//剩余一定数量的关注用户做展示
                    continue;
                }
                EachConcernAuthorModel eachConcernAuthorModel = new EachConcernAuthorModel(bean, 1002);
                list.add(eachConcernAuthorModel);
                // 记录showEvent中的用户信息，提交
                showEventUserId.append(bean.user_id).append(",");
                reflectPosition[j] = i;
                nextPos = i + 1;
                j++;
            }
            recordSubpos.clear();
            reportShowEvent();
        } else {
            for (int i = 0, j = 0; i < reflectPosition.length; i++) { // 获得用户原来下标索引，如果用户关注，则取之后未关注的用户继续展示
                int bindPos = reflectPosition[i];
                if (bindPos < 0 || bindPos >= card_content.subscribe_list.size()) {
                    // j moves in step with i, so the writes below land on the slot being read.
                    j++;
                    continue;
                }
                ConcernAuthorBean model = card_content.subscribe_list.get(bindPos);
                // A slot whose user is now followed takes the next unfollowed user from nextPos
                // on; if none remains, it takes the last list entry. Once nextPos reaches the end,
                // followed users stay in place. Example: slots {0,1,2,3,4}, nextPos 5, 8 users,
                // with users 1 and 5 followed, so slot 1 becomes 6 and nextPos becomes 7.
                if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(model.user_id)) && nextPos < card_content.subscribe_list.size()) {
                    for (; nextPos < card_content.subscribe_list.size(); nextPos++) {
                        model = card_content.subscribe_list.get(nextPos);
                        if (!GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(model.user_id))) {
                            break;
                        }
                    }
                    if (nextPos == card_content.subscribe_list.size()) {
                        reflectPosition[j] = nextPos - 1;
                    } else {
                        reflectPosition[j] = nextPos;
                        nextPos++;
                    }
                }
                EachConcernAuthorModel eachConcernAuthorModel = new EachConcernAuthorModel(model, 1002);
                list.add(eachConcernAuthorModel);
                j++;
            }
        }
        itemStore.addItems(list);
        return itemStore;
    }

    /**
     * Replaces the item at slot subPos with the next unfollowed user. It returns without touching
     * the store when a guard fails or no unfollowed user remains, though nextPos may already have
     * moved past followed users. Example: with nextPos 5 and user 5 unfollowed, slot 2 shows user
     * 5 and nextPos becomes 6.
     */
    public void deleteConcernedModel(int subPos, RecyclerItemStore mStore) {
        if (card_content == null || nextPos >= card_content.subscribe_list.size() || (mStore == null) || (mStore.getItems() == null) || mStore.getItems().isEmpty() || subPos >= mStore.getItemCount() || subPos >= SHOW_ITEM_COUNT || subPos < 0) {
            return;
        }

        ConcernAuthorBean model = null;

        while (nextPos < card_content.subscribe_list.size()) {
            model = card_content.subscribe_list.get(nextPos);
            if (!GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(model.user_id))) {
                break;
            }
            nextPos++;
        }

        if (nextPos >= card_content.subscribe_list.size()) {
            return;
        }

        mStore.removeItemAt(subPos);
        reflectPosition[subPos] = nextPos;
        List<EachConcernAuthorModel> list = new ArrayList<>();
        EachConcernAuthorModel eachConcernAuthorModel = new EachConcernAuthorModel(model, 1002);
        list.add(eachConcernAuthorModel);
        mStore.addItemsAt(subPos, list);
        nextPos++;
    }

    @Override
    public SimpleItem createItem(boolean isForHost) {
        return new FeedConcernAuthorItem(this, isForHost);
    }

    @Override
    public boolean isFollowChanged(String userId, String from, boolean isFollowed) {
        // True whenever the user is currently shown, regardless of from and isFollowed.
        return findSubPos(userId) >= 0;
    }

    /**
     * Returns the first slot (0 to 4) showing this user id, or -1 when no slot does or the list is
     * empty.
     */
    public int findSubPos(String userId) {
        if (card_content == null || CollectionUtils.isEmpty(card_content.subscribe_list)) {
            return -1;
        }

        for (int i = 0; i < reflectPosition.length; i++) {
            int position = reflectPosition[i];
            if (position < 0 || position >= card_content.subscribe_list.size()) {
                continue;
            }
            ConcernAuthorBean model = card_content.subscribe_list.get(position);
            if (!TextUtils.isEmpty(model.user_id) && model.user_id.equals(userId)) {
                return i;
            }
        }
        return -1;
    }
}
