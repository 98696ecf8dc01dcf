/*
 * Turns parsed message envelopes into display model items, choosing the model class by style and
 * dropping any envelope it cannot map. Each kept item also gets its style as its status and the
 * content's task id as its source tag. Output order follows input order.
 */
package com.ss.android.mine.message.format;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.mine.message.data.MessageContent;
import com.ss.android.mine.message.data.MessageItem;
import com.ss.android.mine.message.data.MessageUser;
import com.ss.android.mine.message.model.ActionMessageItem;
import com.ss.android.mine.message.model.ArticleMessageItem;
import com.ss.android.mine.message.model.LinkMessageItem;
import com.ss.android.mine.message.model.MessageSender;
import com.ss.android.mine.message.model.RichMessageItem;
import com.ss.android.mine.message.model.TextMessageItem;
import com.ss.android.mine.message.model.UserMessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MessageConverter {
    private static final Set<String> KNOWN_TYPES = new HashSet<>();

    static {
        KNOWN_TYPES.add("relation");
        KNOWN_TYPES.add("comment_detail");
    }

    /**
     * A null or empty input returns Collections.emptyList(), which cannot be added to.
     */
    public static List<com.ss.android.mine.message.model.MessageItem> convertMessages(List<MessageItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return Collections.emptyList();
        }
        List<com.ss.android.mine.message.model.MessageItem> list = new ArrayList<>();
        for (MessageItem item : items) {
            com.ss.android.mine.message.model.MessageItem msgItem = null;
            // An envelope is skipped when it is null, lacks a user or content, or has a style
            // outside 1 to 9; msgItem then stays null and nothing is added.
            if (item != null && item.user != null && item.content != null &&
                    item.style > 0 && item.style <= 9) {
                MessageUser messageUser = item.user;
                MessageSender user = messageUser == null ? null :
                        new MessageSender(
                                messageUser.userId,
                                messageUser.screenName,
                                messageUser.avatarUrl,
                                messageUser.contactInfo,
                                messageUser.userAuthInfo,
                                messageUser.relationInfo);

                if (user != null) {
                    MessageContent content = item.content;
                    // Styles come in pairs that share a model class: 3 and 4, 5 and 6, and 7 and 8
                    // differ only in whether the multi text and url are passed or replaced by
                    // empty strings.
                    if (item.style == 1) {
                        msgItem = new TextMessageItem(user, item.messageId, item.cursor, item.createTime, item.type, content.bodyUrl, content.bodyText);
                    } else if (item.style == 2) {
                        msgItem = new LinkMessageItem(user, item.messageId, item.cursor, item.createTime, item.type, content.bodyText, content.gotoText, content.gotoThumbUrl, content.gotoUrl);
                    } else if (item.style == 3) {
                        // Rich items (styles 3 and 4) carry the body text, which article items
                        // (styles 5 and 6) omit.
                        msgItem = new RichMessageItem(user, item.messageId, item.cursor, item.createTime, item.type, content.bodyUrl, content.bodyText, content.refText, content.refThumbUrl, content.refImageType, "", "");
                    } else if (item.style == 4) {
                        msgItem = new RichMessageItem(user, item.messageId, item.cursor, item.createTime, item.type, content.bodyUrl, content.bodyText, content.refText, content.refThumbUrl, content.refImageType, content.multiText, content.multiUrl);
                    } else if (item.style == 5) {
                        // For example, style 6 yields an ArticleMessageItem with multiText and
                        // multiUrl, while style 5 gets empty strings for both.
                        msgItem = new ArticleMessageItem(user, item.messageId, item.cursor, item.createTime, item.type, content.bodyUrl, content.refText, content.refThumbUrl, content.refImageType, "", "");
                    } else if (item.style == 6) {
                        msgItem = new ArticleMessageItem(user, item.messageId, item.cursor, item.createTime, item.type, content.bodyUrl, content.refText, content.refThumbUrl, content.refImageType, content.multiText, content.multiUrl);
                    } else if (item.style == 7) {
                        msgItem = new UserMessageItem(user, item.messageId, item.cursor, item.createTime, item.type, content.bodyUrl, content.actionText, content.refText, "", "");
                    } else if (item.style == 8) {
                        msgItem = new UserMessageItem(user, item.messageId, item.cursor, item.createTime, item.type, content.bodyUrl, content.actionText, content.refText, content.multiText, content.multiUrl);
                    } else if (item.style == 9) {
                        // Style 9 alone reads extra, and only styles 2 and 9 read the goto fields.
                        msgItem = new ActionMessageItem(user, item.messageId, item.cursor, item.createTime, item.type, content.bodyUrl, content.bodyText, content.actionText, content.extra, content.gotoText, content.gotoUrl);
                    }
                }
            }
            // The status is the raw style number, so styles 3 and 4 stay distinguishable even
            // though both map to RichMessageItem.
            if (msgItem != null) {
                // item.content is non-null here, because msgItem is set only after the content
                // check has passed.
                msgItem.setStatus(item.style);
                msgItem.setSourceTag(item.content.taskId);
                list.add(msgItem);
            }
        }
        return list;
    }
}
