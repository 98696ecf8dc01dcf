/*
 * Handles taps on the comment dialog's four toolbar controls, throttled by its base class, by
 * comparing the tapped view against the owner dialog's getters. Keyboard and emotion taps switch
 * the owner's panel, send hands off to the owner's send, and the picture tap opens the media
 * chooser. Those three taps, but not send, log a click event carrying the owner's group, page and
 * content type.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.content.Intent;
import android.view.View;

import com.ss.adnroid.event.ClickEvent;
import com.ss.android.mediachooser.MediaChooserActivity;
import com.ss.android.utils.ThrottledClickListener;

final class ActionClickListener extends ThrottledClickListener {
    final BaseCommentDialog owner;

    ActionClickListener(BaseCommentDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // Views are matched by identity, so the getters must return the same instances that the
        // owner's onCreate wired to this listener; a view matching none of them is ignored.
        if (v == owner.getKeyboardIcon()) {
            owner.showKeyboard();
            new ClickEvent().obj_id("keyboard_keyboard_icon")
                    .demand_id("102238")
                    .group_id(owner.groupId)
                    .page_id(owner.pageId)
                    .addSingleParam("content_type", owner.contentType)
                    .report();
        } else if (v == owner.getEmotionIcon()) {
            // 切换到表情面板
            owner.switchPanel(2);
            new ClickEvent().obj_id("keyboard_emotion_icon")
                    .demand_id("102238")
                    .group_id(owner.groupId)
                    .page_id(owner.pageId)
                    .addSingleParam("content_type", owner.contentType)
                    .report();
        } else if (v == owner.getSendButton()) {
            owner.send();
        } else if (v == owner.getPictureIcon()) {
            // If the host activity is missing or finishing, the chooser is not started and the
            // click event is not logged either.
            if (owner.activity == null || owner.activity.isFinishing()) {
                return;
            }
            Intent intent = new Intent(owner.activity, MediaChooserActivity.class);
            // Only one image may be picked. The two numbers that follow are the values the owner's
            // album-selection handler compares against incoming selection events.
            intent.putExtra("max_image_count", 1);
            intent.putExtra("select_image_from", owner.selectImageFrom);
            intent.putExtra("from_unique_id", owner.fromUniqueId);
            owner.activity.startActivity(intent);

            new ClickEvent().obj_id("keyboard_picture_icon")
                    .demand_id("102238")
                    .group_id(owner.groupId)
                    .page_id(owner.pageId)
                    .addSingleParam("content_type", owner.contentType)
                    .report();
        }
    }
}
