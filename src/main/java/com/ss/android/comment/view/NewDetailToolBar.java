/*
 * A custom toolbar row that inflates its own layout, shows a comment hint and an emoji button, and
 * gives both views one shared click listener. Callers set a ToolBarClickCallback, a hint and the
 * emoji button's visibility after construction.
 */
package com.ss.android.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.utils.ThrottledClickListener;

public class NewDetailToolBar extends LinearLayout {

    private TextView commentHintView;
    private ImageView smilingFaceView;
    /**
     * Package-private, and null until setOnToolBarClickCallback is called.
     */
    ToolBarClickCallback clickCallback;
    /**
     * Field initializers run after the super constructor but before the constructor body, so this
     * listener already exists when it is attached to the views.
     */
    private ThrottledClickListener clickListener = new ToolBarClickListener(this);
        

    public NewDetailToolBar(Context context) {
        this(context,null);
    }

    public void setOnToolBarClickCallback(ToolBarClickCallback callback){
        clickCallback = callback;
    }

    public NewDetailToolBar (Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.t7, this);
        commentHintView = findViewById(R.id.arf);
        commentHintView.setOnClickListener(clickListener);
        smilingFaceView = findViewById(R.id.arg);
        smilingFaceView.setOnClickListener(clickListener);
    }

    public void setSmilingFaceVisible(boolean visible) {
        // The ban setting overrides the argument: with visible true and the ban on, the button is
        // still set to GONE.
        boolean banEmoji = AppSettings2.getInstance(getContext()).banEmojiComment.value.booleanValue();
        // The emoji button stays hidden while emoji comments are disabled by settings
        if (banEmoji){
            UiUtils.setVisibilityIfChanged(smilingFaceView, GONE);
        }else{
            UiUtils.setVisibilityIfChanged(smilingFaceView, visible ? VISIBLE : GONE);
        }
    }

    public void setCommentHint(String text){
        // Null or empty text is ignored, so the hint shown before stays in place.
        if(!TextUtils.isEmpty(text))
            commentHintView.setText(text);
    }

    public interface ToolBarClickCallback{
        void onCommentClick();
        void onSmilingFaceClick();
    }

}
