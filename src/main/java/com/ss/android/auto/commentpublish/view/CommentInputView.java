/*
 * Supplies R.layout.zv as the layout of a BaseCommentInputView subclass through getLayout; the
 * three constructors only forward their arguments to the base class and add no state of their own.
 */
package com.ss.android.auto.commentpublish.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ss.android.auto.commentpublish.view.input.BaseCommentInputView;
import com.ss.android.autoprice.R;

public class CommentInputView extends BaseCommentInputView {
    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommentInputView(Context context) {
        super(context);
    }

    public CommentInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.zv;
    }
}
