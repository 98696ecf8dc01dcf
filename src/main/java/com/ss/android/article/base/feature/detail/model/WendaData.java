/*
 * Flattens one answer's JSON into counts, flags, permissions and the author's info. The raw text
 * is kept alongside the parsed fields. Integer flags become booleans by testing for values above
 * zero.
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

public class WendaData {
    public String next_answer_schema;
    public String next_answer_text;
    public String all_answer_text;
    public boolean has_next;
    public String mAnswerId;

    public int mAnsCount;
    public int mDiggCount;
    public int mBrowCount;

    public boolean isBanComment;
    public boolean isConcernUser;
    public boolean isDigg;

    public boolean isCanBanComment;
    public boolean isCanDeleteAnswer;
    public boolean isCanDeleteComment;
    public boolean isCanPostAnswer;
    public boolean isCanCommentAnswer;
    public boolean isCanDiggAnswer;

    public boolean isAnswerDelete;
    public boolean isQuestionDelete;
    public WenDaAnsUserInfo mAnsUserInfo;

    /**
     * The untouched JSON text of the answer, set by extract.
     */
    public String mWendaDataStr;

    public static WendaData extract(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        WendaData item = new WendaData();

        // Stores the full input as text before any field is read, so the original data survives
        // even for keys not parsed here.
        item.mWendaDataStr = jsonObj.toString();

        item.next_answer_schema = jsonObj.optString("next_answer_schema");
        item.all_answer_text = jsonObj.optString("all_answer_text");
        item.next_answer_text = jsonObj.optString("next_answer_text");
        // optBoolean gives false when the key is absent or its value is not a boolean.
        item.has_next = jsonObj.optBoolean("has_next");

        item.mAnswerId = jsonObj.optString("ansid");

        item.mAnsCount = jsonObj.optInt("ans_count");
        item.mDiggCount = jsonObj.optInt("digg_count");
        item.mBrowCount = jsonObj.optInt("brow_count");

        // Any value above zero counts as true, so 0, negatives, a missing key or text that is not
        // a number give false; for example is_ban_comment 1 gives true.
        item.isBanComment = jsonObj.optInt("is_ban_comment") > 0;
        item.isConcernUser = jsonObj.optInt("is_concern_user") > 0;
        item.isDigg = jsonObj.optInt("is_digg") > 0;

        item.isAnswerDelete = jsonObj.optInt("is_answer_delete") > 0;
        item.isQuestionDelete = jsonObj.optInt("is_question_delete") > 0;

        // optString on a nested object yields its JSON text, which extract parses again; a missing
        // key gives "" and so a null user info.
        item.mAnsUserInfo = WenDaAnsUserInfo.extract(jsonObj.optString("motor_user_info"));

        // "perm" may be absent or not an object, in which case the permission flags stay false.
        JSONObject pemrObj = jsonObj.optJSONObject("perm");
        if (pemrObj != null) {
            item.isCanBanComment = pemrObj.optInt("can_ban_comment") > 0;
            item.isCanDeleteAnswer = pemrObj.optInt("can_delete_answer") > 0;
            item.isCanDeleteComment = pemrObj.optInt("can_delete_comment") > 0;
            item.isCanPostAnswer = pemrObj.optInt("can_post_answer") > 0;
            item.isCanCommentAnswer = pemrObj.optInt("can_comment_answer") > 0;
            item.isCanDiggAnswer = pemrObj.optInt("can_digg_answer") > 0;
        }
        return item;
    }
}
