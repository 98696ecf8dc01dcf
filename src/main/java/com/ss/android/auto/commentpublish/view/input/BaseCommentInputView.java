package com.ss.android.auto.commentpublish.view.input;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.commentpublish.view.PublishEmojiEditTextView;
import com.ss.android.emoji.view.EmojiBoard;

/**
 * Comment input bar: the text input, the attached picture, the reset, emoji, keyboard, picture and send buttons,
 * and the emoji board below it (hidden until asked for). The comment dialogs reach the parts
 * through these fields; a subclass names the layout the bar is built in.
 */
public abstract class BaseCommentInputView extends LinearLayout {
    public PublishEmojiEditTextView inputEditText;
    public View toolbarView;
    public TextView resetButton;
    public TextView emotionIcon;
    public TextView keyboardIcon;
    public TextView pictureIcon;
    public TextView sendButton;
    public EmojiBoard emojiBoard;
    public FrameLayout attachmentContainer;
    public SimpleDraweeView attachmentImage;

    public BaseCommentInputView(Context context) {
        this(context, null);
    }

    public BaseCommentInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommentInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        View root = LayoutInflater.from(context).inflate(getLayout(), this, false);
        ViewGroup container = root instanceof ViewGroup ? (ViewGroup) root : this;
        if (container != this) {
            addView(root);
        }
        buildViews(context, container);
    }

    /**
     * The layout the bar's parts are added to.
     */
    public abstract int getLayout();

    private void buildViews(Context context, ViewGroup container) {
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        inputEditText = new PublishEmojiEditTextView(context);
        inputEditText.setMaxLines(4);
        container.addView(inputEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The attached picture, shown with the reset button once one is picked.
        attachmentContainer = new FrameLayout(context);
        attachmentContainer.setVisibility(GONE);
        int imageSize = (int) (64 * context.getResources().getDisplayMetrics().density);
        attachmentImage = new SimpleDraweeView(context);
        attachmentContainer.addView(attachmentImage, new FrameLayout.LayoutParams(imageSize, imageSize));
        container.addView(attachmentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbarView = toolbar;
        emotionIcon = addButton(toolbar, "表情", padding);
        keyboardIcon = addButton(toolbar, "键盘", padding);
        keyboardIcon.setVisibility(GONE);
        pictureIcon = addButton(toolbar, "图片", padding);
        resetButton = addButton(toolbar, "清空图片", padding);
        resetButton.setVisibility(GONE);
        View space = new View(context);
        toolbar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        sendButton = addButton(toolbar, "发布", padding);
        sendButton.setEnabled(false);
        container.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emojiBoard = new EmojiBoard(context);
        emojiBoard.setVisibility(GONE);
        container.addView(emojiBoard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView addButton(LinearLayout toolbar, String text, int padding) {
        TextView button = new TextView(toolbar.getContext());
        button.setText(text);
        button.setPadding(padding, padding, padding, padding);
        toolbar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
