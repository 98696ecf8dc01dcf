/*
 * Base message model that holds the ids, sender, action type, a status and a source tag, and
 * supplies impression data for tracking. The impression id is the group id as text, and the extras
 * carry only the action type. Subclasses override hasImage and getImageUrl when they have an
 * image; the defaults report none.
 */
package com.ss.android.mine.message.model;

import com.bytedance.article.common.impression.ImpressionItem;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageItem implements ImpressionItem {
    private long msgId;
    private MessageSender content;//消息内容包含主体信息等等
    private long groupId_;
    private long itemId_;
    private String actionType_;//消息类型
    /**
     * The constructor does not set status or sourceTag, so they stay 0 and null until their
     * setters run.
     */
    private int status;
    private String sourceTag;

    public final MessageSender getContent() {
        return content;
    }

    public final long getMsgId() {
        return msgId;
    }

    public final long getGroupId() {
        return groupId_;
    }

    public final String getActionType() {
        return actionType_;
    }

    public MessageItem(long msgId, long groupId, MessageSender sender, long itemId, String type) {
        this.msgId = msgId;
        this.content = sender;
        this.itemId_ = itemId;
        this.groupId_ = groupId;
        this.actionType_ = type;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getSourceTag() {
        return sourceTag;
    }

    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public final long getItemId() {
        return itemId_;
    }

    @Override
    public String getImpressionId() {
        // Example: a groupId of 42 gives the impression id "42", so items that share a group id
        // also share an impression id.
        return String.valueOf(groupId_);
    }

    @Override
    public JSONObject getImpressionExtras() {
        return buildImpressionExtras();
    }

    @Override
    public long getMinViewablityDuration() {
        // This method and the next two return zero as the thresholds for duration and viewable
        // share.
        return 0L;
    }

    @Override
    public long getMinValidDuration() {
        return 0L;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public int getImpressionType() {
        return 65;
    }

    private JSONObject buildImpressionExtras() {
        JSONObject extra = new JSONObject();
        try {
            // With org.json, putting a null actionType leaves the action_type key out.
            extra.put("action_type", actionType_);
        } catch (JSONException e) {
            // The exception is only logged, and the object is still returned.
            ThrowableExtension.printStackTrace(e);
        }
        return extra;
    }

    public boolean hasImage() {
        return false;
    }

    public String getImageUrl() {
        return "";
    }
}
