package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider {

    static final String[] extColumns = {
            "e_int_value",
            "e_str_value",
            "e_time_value",
            "e_ext_json"
    };

    static final String[] entryColumns = {
            "id",
            "name",
            "description",
            "icon",
            "type",
            "tip_new",
            "subscribe_count",
            "is_subscribe",
            "wap_url",
            "group_id",
            "ext_json"
    };

    public static final String[] categoryColumns = {
            "category",
            "last_refresh_time",
            "last_loadmore_time",
            "top_time",
            "bottom_time",
    };

    static final String articleColumnList = TextUtils.join(",", concernColumns);
    static final String forumItemColumns2 = TextUtils.join(",", forumItemColumns);
    static final String forumItemQuery = "SELECT " + forumItemColumns2 + " FROM forum_item " +
            "ORDER BY forum_item.fresh_time DESC ";

    /**
     * Articles without a positive group id are ignored. The values are built in update mode, and
     * the identifying ids are added afterwards, so that the posted operation can locate the row.
     */
    public final void saveArticle(Article article){
        if(article == null || article.mGroupId <= 0){
            return;
        }
        ContentValues values = buildArticleValues(article, true, false);
        values.put("ss_op_key", 1);
        values.put("op_item_type", ItemType.ARTICLE.getValue());
        values.put("item_id", article.mGroupId);
        values.put("group_item_id", article.mItemId);
        postValues(values);
    }

    /**
     * Digg and bury are mutually exclusive here: when userDigg is set, userBury is not written
     * even if it is also true. A false flag writes nothing, so this call can never clear a digg or
     * bury. Counts below zero mean unknown and are skipped, as are empty strings.
     */
    public final void updateArticleStats(ArticleInfo info){
        if(info == null || info.itemId <= 0){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type", ItemType.ARTICLE.getValue());
        values.put("item_id", info.groupId);
        values.put("group_item_id", info.itemId);
        boolean hasValue = false;
        if(info.userDigg){
            values.put("user_digg", info.userDigg ? 1 : 0);
            hasValue = true;
        }else if(info.userBury){
            values.put("user_bury", info.userBury ? 1 : 0);
            hasValue = true;
        }
        if(info.diggCount >= 0){
            values.put("digg_count", info.diggCount);
            hasValue = true;
        }
        if(info.buryCount >= 0){
            values.put("bury_count", info.buryCount);
            hasValue = true;
        }
        if(!StringUtils.isEmpty(info.shareUrl)){
            values.put("share_url", info.shareUrl);
            hasValue = true;
        }
        if(!StringUtils.isEmpty(info.displayUrl)){
            values.put("display_url", info.displayUrl);
            hasValue = true;
        }
        if(!StringUtils.isEmpty(info.displayTitle)){
            values.put("display_title", info.displayTitle);
            hasValue = true;
        }
        // Nothing is posted, and stats_timestamp is not touched, unless at least one field was
        // set, so a call with no usable data leaves the row as it is.
        if(hasValue){
            values.put("stats_timestamp", System.currentTimeMillis());
            postValues(values);
        }
    }

    /**
     * itemId may be 0 here, unlike groupId, which must be positive. A negative comment count means
     * unknown, and the call is dropped.
     */
    public final void updateCommentCount(long groupId, long itemId, int commentCount){
        if(groupId <= 0 || itemId < 0 || commentCount < 0){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type", ItemType.ARTICLE.getValue());
        values.put("item_id", groupId);
        values.put("group_item_id",itemId);
        values.put("comment_count", commentCount);
        postValues(values);
    }

    public final void updateLoadTime(long groupId, long itemId, long loadTime, boolean isTc){
        if(groupId <= 0 || itemId < 0){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type",ItemType.ARTICLE.getValue());
        values.put("item_id", groupId);
        values.put("group_item_id", itemId);
        // isTc chooses which of the two load-time columns is written; the other keeps its stored
        // value.
        if(isTc){
            values.put("web_tc_loadtime", loadTime);
        }else{
            values.put("web_type_loadtime", loadTime);
        }
        postValues(values);
    }

    public final synchronized void saveSearchWord(int type, String searchWord){
        if(!ensureOpen()){
            return;
        }

        ContentValues values = new ContentValues();
        values.put("ss_op_key", 106);
        values.put("type", type);
        values.put("search_word", searchWord);
        this.postValues(values);
    }

    /**
     * Posts the same operation as saveSearchWord but with an empty word; the operation handler is
     * expected to treat that as clearing the type's words.
     */
    public final synchronized void clearSearchWords(int type){
        if(!ensureOpen()){
            return;
        }

        ContentValues values = new ContentValues();
        values.put("ss_op_key", 106);
        values.put("type", type);
        values.put("search_word", "");
        this.postValues(values);
    }

    /**
     * Returns at most limit words for the type, newest first, and returns an empty list when the
     * database cannot be opened or the query fails.
     */
    public final synchronized List<String> listSearchWords(int type, int limit){
        List<String> ret = new ArrayList<String>();
        if(!ensureOpen()){
            return ret;
        }
        Cursor cursor = null;
        try{
            try{
                String[] projections = {
                        "type",
                        "search_word",
                        "timestamp",
                };
                String[] whereArgs = {
                        String.valueOf(type),
                };
                cursor = database.query("search_word", projections, "type=?", whereArgs,
                        null, null, "timestamp DESC", String.valueOf(limit));
                String searchWord;
                while(cursor.moveToNext()){
                    searchWord = cursor.getString(cursor.getColumnIndex("search_word"));
                    ret.add(searchWord);
                    Logger.d("DBHelper", "search_word = "+searchWord);
                }
            }catch(Exception e){
                Logger.w("DBHelper", "get city list error:"+e);
            }
        }finally{
            closeCursor(cursor);
        }
        return ret;
    }

    /**
     * Returns the id of the newest row matching both type and word, or -1 when there is none, the
     * database is closed, or the query fails.
     */
    private synchronized long findSearchWordId(int type, String searchWord){
        if(!ensureOpen()){
            return -1;
        }
        Cursor cursor = null;
        try{
            try{
                String[] projections = {
                        "id",
                        "type",
                        "search_word",
                };
                String[] whereArgs = {
                        String.valueOf(type),
                        searchWord,
                };
                cursor = database.query("search_word", projections, "type=? and search_word=?",
                        whereArgs, null, null, "timestamp DESC");
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    return cursor.getLong(cursor.getColumnIndex("id"));
                }
            }catch(Exception e){
                Logger.w("DBHelper", "get search word list error:"+e);
            }
        }finally{
            closeCursor(cursor);
        }
        return -1;
    }


    /**
     * An empty word throws inside the try block and is only logged, so the call quietly does
     * nothing. The caller supplies the timestamp rather than the current time being used.
     */
    public final synchronized void saveSearchWordWithTime(int type, String searchWord, long timestamp) {
        if(!ensureOpen()){
            return;
        }
        try{
            ContentValues search_words_values = new ContentValues();
            search_words_values.put("ss_op_key", 105);
            search_words_values.put("type", type);
            if(!StringUtils.isEmpty(searchWord)){
                search_words_values.put("search_word", searchWord);
            }else{
                throw new IllegalArgumentException("searchword is empty");
            }
            search_words_values.put("timestamp", timestamp);
            this.postValues(search_words_values);
        }catch(Exception e){
            Logger.w("DBHelper", "insert detail exception: "+e);
        }
    }

    /**
     * Reads columns by position, so the cursor's projection must list the article columns in
     * exactly this order; inserting, dropping or reordering one shifts every later field. The
     * position after the hot column is read past without being stored, and removing that increment
     * would misalign everything after it.
     */
    protected static Article readArticle(final Cursor cursor) {
        int index = 0;
        long groupId = cursor.getLong(index++);
        long itemId = cursor.getLong(index++);
        int aggrType = cursor.getInt(index++);

        final Article article = new Article(groupId, itemId, aggrType);

        article.mTag = cursor.getString(index++);
        article.mLevel = cursor.getInt(index++);
        article.mBehotTime = cursor.getLong(index++);

        article.mShareUrl = cursor.getString(index++);

        article.mDiggCount = cursor.getInt(index++);
        article.mBuryCount = cursor.getInt(index++);
        article.mRepinCount = cursor.getInt(index++);
        article.mCommentCount = cursor.getInt(index++);

        article.mUserDigg = cursor.getLong(index++) > 0;
        article.mUserBury = cursor.getLong(index++) > 0;
        article.mUserRepin = cursor.getLong(index++) > 0;

        article.mUserRepinTime = cursor.getLong(index++);
        article.mSource = cursor.getString(index++);
        article.mTitle = cursor.getString(index++);
        article.mSrcUrl = cursor.getString(index++);
        article.mCity = cursor.getString(index++);
        article.mKeywords = cursor.getString(index++);
        article.mPublishTime = cursor.getLong(index++);
        article.mHot = cursor.getInt(index++);
        // column 22 is skipped
        index++;

        article.mHasImage = cursor.getInt(index++) > 0;

        article.mHasVideo = cursor.getInt(index++) > 0;

        article.mAbstract = cursor.getString(index++);
        final String imageList = cursor.getString(index++);
        final String comment = cursor.getString(index++);
        final String largeImage = cursor.getString(index++);
        final String middleImage = cursor.getString(index++);
        article.mGroupType = cursor.getInt(index++);
        article.mSubjectLabel = cursor.getString(index++);
        article.mItemVersion = cursor.getLong(index++);
        article.mSubjectGroupId = cursor.getLong(index++);
        article.mArticleType = cursor.getInt(index++);
        article.mArticleSubType = cursor.getInt(index++);
        article.mArticleUrl = cursor.getString(index++);
        article.mArticleAltUrl = cursor.getString(index++);
        article.mDisplayUrl = cursor.getString(index++);
        article.mDisplayTitle = cursor.getString(index++);
        article.mPreloadWeb = cursor.getInt(index++);
        article.mBanComment = cursor.getInt(index++) > 0;
        article.mNatantLevel = cursor.getInt(index++);
        article.mGroupFlags = cursor.getInt(index++);
        article.mTcHeadText = cursor.getString(index++);
        article.mOpenUrl = cursor.getString(index++);
        article.mReadTimestamp = cursor.getLong(index++);
        article.mWebTypeLoadTime = cursor.getLong(index++);
        article.mWebTcLoadTime = cursor.getLong(index++);
        article.mStatsTimestamp = cursor.getLong(index++);
        article.mUserDislike = cursor.getInt(index++) > 0;
        article.mExtJson = cursor.getString(index++);

        // Extra data is parsed from mExtJson before the JSON columns below are handled, so those
        // columns overwrite anything parsing set for the image list, comment or large and middle
        // images.
        article.parseExtraData();

        // The image list string and info list are reset before parsing, so an empty or malformed
        // image_list column leaves them as "" and null rather than keeping stale values.
        article.mImageList = "";
        article.mImageInfoList = null;
        if(!StringUtils.isEmpty(imageList)){
            try{
                final JSONArray imageListArray = new JSONArray(imageList);
                article.parseImageList(imageListArray);
            }catch(Exception e){
                Logger.v("DBHelper", "parse image_list exception: "+e);
            }
        }

        // mCommentJson is kept only when parsing produced a comment object; any parse failure is
        // swallowed and leaves it empty, so a bad stored value is not written back on the next
        // save.
        article.mCommentJson = "";
        if (!StringUtils.isEmpty(comment)) {
            try {
                final JSONObject commentJson = new JSONObject(comment);
                article.parseComment(commentJson);
                if (article.mComment != null) {
                    article.mCommentJson = comment;
                }
            } catch (Exception e) {
            }
        }

        // Only the first element of the stored array becomes mLargeImage; the raw JSON is kept
        // only if that element converted to a non-null ImageInfo.
        article.mLargeImageJson = "";
        if(!StringUtils.isEmpty(largeImage)){
            try{
                final JSONArray largeImageJson = new JSONArray(largeImage);
                if(largeImageJson.length() > 0){
                    article.mLargeImage = ImageInfo.fromJson(largeImageJson.getJSONObject(0), true);
                    if(article.mLargeImage != null){
                        article.mLargeImageJson = largeImage;
                    }
                }
            }catch(Exception e){}
        }

        // Unlike the large image, the middle image is stored as a single JSON object, not an
        // array.
        article.mMiddleImageJson = "";
        if(!StringUtils.isEmpty(middleImage)){
            try{
                article.mMiddleImage = ImageInfo.fromJson(new JSONObject(middleImage), false);
                if(article.mMiddleImage != null){
                    article.mMiddleImageJson = middleImage;
                }
            }catch(Exception e){}
        }

        return article;
    }

    /**
     * With isUpdate true the key columns (item_id, key, group_item_id, behot_time) are left out,
     * so an update cannot change a row's identity or its original behot_time, while max_behot_time
     * is always refreshed. from_stream is only ever set to 1 here, never cleared.
     */
    private static ContentValues buildArticleValues(Article article, boolean isUpdate, boolean inStream) {
        final ContentValues values = new ContentValues();
        if (!isUpdate) {
            values.put("item_id", article.mGroupId);
            values.put("key", article.getItemKey());
            values.put("group_item_id", article.mItemId);
            values.put("behot_time", article.mBehotTime);
        }

        values.put("aggr_type", article.mAggrType);

        if(inStream){
            values.put("from_stream", 1);
        }

        values.put("max_behot_time", article.mBehotTime);

        values.put("tag", article.mTag);
        values.put("level", article.mLevel);

        values.put("share_url", article.mShareUrl);

        values.put("digg_count", article.mDiggCount);
        values.put("bury_count", article.mBuryCount);
        values.put("repin_count", article.mRepinCount);
        values.put("comment_count", article.mCommentCount);

        values.put("user_digg", article.mUserDigg ? 1 : 0);
        values.put("user_bury", article.mUserBury ? 1 : 0);
        values.put("user_repin", article.mUserRepin);

        values.put("user_repin_time", article.mUserRepinTime);

        values.put("source", article.mSource);
        values.put("title", article.mTitle);
        values.put("url", article.mSrcUrl);

        values.put("city", article.mCity);
        values.put("keywords", article.mKeywords);
        values.put("publish_time", article.mPublishTime);
        values.put("hot", article.mHot);

        values.put("has_image", article.mHasImage ? 1 : 0);

        values.put("has_video", article.mHasVideo ? 1 : 0);

        values.put("abstract", article.mAbstract);
        values.put("image_list", article.mImageList);
        values.put("comment_json", article.mCommentJson);

        values.put("large_image_json", article.mLargeImageJson);
        values.put("middle_image_json", article.mMiddleImageJson);

        values.put("group_type", article.mGroupType);
        values.put("subject_label", article.mSubjectLabel);
        values.put("item_version", article.mItemVersion);
        values.put("subject_group_id", article.mSubjectGroupId);
        values.put("article_type", article.mArticleType);
        values.put("article_sub_type", article.mArticleSubType);
        values.put("article_url", article.mArticleUrl);
        values.put("article_alt_url", article.mArticleAltUrl);
        values.put("display_url", article.mDisplayUrl);
        values.put("display_title", article.mDisplayTitle);
        values.put("preload_web", article.mPreloadWeb);
        values.put("ban_comment", article.mBanComment ? 1 : 0);
        values.put("natant_level", article.mNatantLevel);
        values.put("group_flags", article.mGroupFlags);
        values.put("tc_head_text", article.mTcHeadText);

        values.put("open_url", article.mOpenUrl);
        values.put("stats_timestamp", article.mStatsTimestamp);
        
        // appendExtraData must run before ext_json is read so that the serialized extra fields
        // reflect the article's current state.
        article.appendExtraData();
        values.put("ext_json", article.mExtJson);

        return values;
    }

    /**
     * The feed item travels in msg.obj; a null item or message is dropped without posting.
     */
    public final void postUpdate(UpdateFeedItem feeditem, Message msg) {
        if(feeditem == null || msg == null){
            return;
        }
        msg.obj = feeditem;
        postOperation(109, msg);
    }

    /**
     * The item and its origin, when present, are posted as separate rows under the same user. If
     * toJson fails, the exception is swallowed, and any rows already posted stay posted.
     */
    public final void saveUpdateItems(long userId, UpdateFeedItem item) {
        if(item == null){
            return;
        }
        try{
            final JSONObject json = item.toJson();
            final String itemString = json.toString();

            ContentValues values = new ContentValues();
            values.put("ss_op_key", 103);
            values.put("user_id", userId);
            values.put("update_id", item.itemId);
            values.put("refresh_time", item.refreshTime);
            values.put("item_json", itemString);

            postValues(values);

            UpdateFeedItem origin = item.origin;
            if (origin != null) {
                final JSONObject originJson = origin.toJson();
                final String originItemString = originJson.toString();

                values = new ContentValues();
                values.put("ss_op_key", 103);
                values.put("user_id", userId);
                values.put("update_id", origin.itemId);
                values.put("refresh_time", origin.refreshTime);
                values.put("item_json", originItemString);

                postValues(values);
            }
        }catch(Exception e){}
    }

    /**
     * In update mode the id is left out so the row's key does not change. ext_json is never set
     * here.
     */
    private static ContentValues buildEntryValues(boolean isUpdate, EntryItem entry, boolean isSubscribe) {
        ContentValues values = new ContentValues();

        if (!isUpdate) {
            values.put("id", entry.mId);
        }

        values.put("type", entry.mType);
        values.put("name", entry.mName);
        values.put("description", entry.mDescription);
        values.put("icon", entry.mIconUrl);

        values.put("subscribe_count", entry.mSubscribeCount);
        values.put("tip_new", entry.mShowNewTip ? 1 : 0);
        values.put("wap_url", entry.mWapUrl);
        values.put("group_id", entry.mGroupId);
        values.put("is_subscribe", isSubscribe ? 1 : 0);

        return values;
    }

    /**
     * The three changes run in one transaction, so a failure in any of them rolls back all of
     * them. Entry groups with e_group_id -1 and the subscribe_list key are deleted, and every
     * entry is marked unsubscribed. The transaction is always ended in finally.
     */
    public final synchronized void clearSubscribe() {
        String tag = "DBHelper";
        try{
            if(!ensureOpen()){
                return;
            }
            Logger.v(tag, "clearSubscribe");

            database.beginTransaction();

            String[] whereArgs = new String[1];

            whereArgs[0] = "-1";
            database.delete("v27_entry_group", "e_group_id=?", whereArgs);

            whereArgs[0] = "subscribe_list";
            database.delete("misc_kv", "name=?", whereArgs);

            ContentValues values = new ContentValues();
            values.put("is_subscribe", 0);
            database.update("v27_entry", values, null, null);

            database.setTransactionSuccessful();
        }catch(Exception e){
            Logger.w(tag, "clearSubscribe exception: "+e);
        }finally{
            closeCursorAndEndTransaction(null, database);
        }
    }
}
