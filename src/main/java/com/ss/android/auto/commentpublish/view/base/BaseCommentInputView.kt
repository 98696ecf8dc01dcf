/*
 * Serves as the base for comment input bars. Each constructor inflates the subclass's layout into
 * this LinearLayout, then finds the edit box, publish button, emoji boards, image preview and
 * send-post buttons by id and enlarges several of their touch areas. A RichContent made per view
 * is bound to the edit box, and the emoji controller ties that same edit box to both emoji boards.
 * Callers then set the hint, show or hide the selected-image preview and register a content
 * listener, which is only stored here.
 */
package com.ss.android.auto.commentpublish.view.base

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.auto.commentpublish.R
import com.ss.android.auto.commentpublish.listener.CommentContentListener
import com.ss.android.auto.commentpublish.view.PublishEmojiEditTextView
import com.ss.android.emoji.controller.EmojiBoardLayoutController
import com.ss.android.emoji.view.EmojiBoard
import com.ss.android.emoji.view.EmojiCommonBoard
import com.ss.android.image.ImageFileUtils
import com.ss.android.richtext.bean.RichContent
import com.ss.android.utils.touch.TouchDelegateHelper

abstract class BaseCommentInputView : LinearLayout {
    var inputLayout: View? = null
    var sendPostEmojiIcon: ImageView? = null
    var imeButton: ImageView? = null
    var sendPostEmojiImeLayout: View? = null
    var selectedImageBottom: SimpleDraweeView? = null
    var recommendLayout: RelativeLayout? = null
    var sendPostImageIcon: ImageView? = null
    var editPublish: PublishEmojiEditTextView? = null
    var emojiBoard: EmojiBoard? = null
    var emojiCommonBoard: EmojiCommonBoard? = null
    var headerCover: FrameLayout? = null
    var deleteSelectedImageBottom: ImageView? = null
    var res: Resources? = null
    var publishBtn: TextView? = null
    var maxLength = 0
    var selectedImageContainerBottom: FrameLayout? = null
    var contentListener: CommentContentListener? = null
    var richContent: RichContent? = null

    /**
     * Layout resource that init inflates into this view. It must contain edit_publish, because
     * init dereferences that view with !!.
     */
    abstract val layout: Int

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }


    fun setCommentHint(hint: String) {
        setHintWithSpan(hint)
    }


    private fun initEmojiBoards() {
        emojiCommonBoard = findViewById(R.id.board_emoji_common)
        emojiBoard = findViewById(R.id.board_emoji)
        // Both the main EmojiBoard and the common board are driven by the controller.
        EmojiBoardLayoutController.from(context)
            .bindInput(editPublish)//设置要被控制的输入框。
            .bindEmojiBoard(emojiBoard)//设置EmojiBoard。
            .bindCommonBoard(emojiCommonBoard)//设置EmojiCommonBoard。
        // A null board gives a count of 0, so the loop is skipped. Otherwise the touch area of
        // every child of the common board is expanded by 0, 10, 0, 12, delegated through the
        // parent that delegateParentOf resolves.
        if (emojiCommonBoard?.childCount ?: 0 > 0) {
            for (i in 0 until (emojiCommonBoard?.childCount ?: 0)) {
                TouchDelegateHelper.of(
                    emojiCommonBoard?.getChildAt(i),
                    TouchDelegateHelper.delegateParentOf(emojiCommonBoard)
                ).expand(0f, 10f, 0f, 12f)
            }
        }
    }

    private fun initSendPostViews(context: Context) {
        sendPostEmojiImeLayout = findViewById(R.id.send_post_emoji_ime_layout)
        sendPostEmojiIcon = findViewById(R.id.send_post_emoji_icon)
        imeButton = findViewById(R.id.ime_button)
        sendPostImageIcon = findViewById(R.id.send_post_image_icon)

        // Enlarge the touch areas of the emoji and keyboard buttons
        TouchDelegateHelper.of(sendPostEmojiIcon, recommendLayout).expand(10f, 10f, 10f, 10f)
        // recommendLayout serves as the delegate parent for both buttons, so init must find it
        // before it calls this method.
        TouchDelegateHelper.of(imeButton, recommendLayout).expand(10f, 10f, 10f, 10f)
    }


    private fun initSelectedImageViews(context: Context) {
        selectedImageContainerBottom =
            findViewById(R.id.comment_selected_image_container_bottom)
        deleteSelectedImageBottom = findViewById(R.id.delete_selected_image_bottom)
        selectedImageBottom = findViewById(R.id.comment_selected_image_bottom)
        // The delete icon's touch area grows inside the image container, so it is easier to hit
        // than its drawn size.
        TouchDelegateHelper.of(deleteSelectedImageBottom, selectedImageContainerBottom)
            .expand(5f, 5f, 5f, 5f)
    }

    private fun initPublishButton() {
        publishBtn = findViewById(R.id.publish_btn)
        TouchDelegateHelper.of(publishBtn, TouchDelegateHelper.parentOf(publishBtn))
            .expand(0f, 7f, 0f, 7f)
    }


    /**
     * Prefixes the hint with a space and sizes only that first character to 8dp. For example, "Say
     * something" becomes " Say something" with index 0 at 8dp and the rest at the edit box's own
     * size.
     */
    private fun setHintWithSpan(s: String) {
        val spannable: Spannable = SpannableString(" $s")
        spannable.setSpan(
            AbsoluteSizeSpan(
                UIUtils.dip2Px(context, 8f).toInt(),
            ), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        editPublish?.hint = spannable
    }

    /**
     * Makes the image, its delete icon and their container visible, then loads the picture at path
     * into the image view.
     */
    fun showSelectedImage(path: String?) {
        UIUtils.setViewVisibility(selectedImageBottom, VISIBLE)
        UIUtils.setViewVisibility(deleteSelectedImageBottom, VISIBLE)
        UIUtils.setViewVisibility(selectedImageContainerBottom, VISIBLE)
        ImageFileUtils.bindImage(selectedImageBottom, path)
    }

    /**
     * Hides the same three views that showSelectedImage shows. The bound image is not cleared
     * here.
     */
    fun hideSelectedImage() {
        UIUtils.setViewVisibility(selectedImageBottom, GONE)
        UIUtils.setViewVisibility(deleteSelectedImageBottom, GONE)
        UIUtils.setViewVisibility(selectedImageContainerBottom, GONE)
    }

    /**
     * Shared by all constructors. The layout is inflated first so that every findViewById below
     * can resolve. The rich content is bound to editPublish before initEmojiBoards hands that edit
     * box to the emoji controller. recommendLayout is found before initSendPostViews, which uses
     * it as a touch-delegate parent.
     */
    private fun init(context: Context) {
        res = getContext().resources
        richContent = RichContent()
        LayoutInflater.from(context).inflate(layout, this)
        maxLength = 2000
        inputLayout = findViewById(R.id.input_layout)
        editPublish = findViewById(R.id.edit_publish)
        headerCover = findViewById(R.id.ss_header_cover)
        editPublish!!.bindRichContent(richContent)
        recommendLayout = findViewById(R.id.layout_recommend)
        initPublishButton()
        initEmojiBoards()
        initSelectedImageViews(context)
        initSendPostViews(context)
    }

    /**
     * Only stores the listener. Nothing else in this class calls it.
     */
    fun setCommentContentListener(listener: CommentContentListener) {
        contentListener = listener
    }

}
