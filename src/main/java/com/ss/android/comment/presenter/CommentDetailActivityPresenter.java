/*
 * Keeps the extras handed to the page in onCreate and gives out copies of them for the tabs.
 */
package com.ss.android.comment.presenter;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.ss.android.comment.view.CommentDetailActivityView;

/**
 * Presenter of the comment detail page: keeps the page's extras, which its comment and like tabs
 * receive as their arguments.
 */
public class CommentDetailActivityPresenter extends AbsMvpPresenter<CommentDetailActivityView> {
    private Bundle arguments;

    public CommentDetailActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        // The extras may be null; getArguments then hands out an empty bundle.
        arguments = extras;
    }

    /**
     * A copy of the extras, so each tab gets its own bundle.
     */
    public Bundle getArguments() {
        // new Bundle(Bundle) copies the mappings shallowly, so the values inside them are still
        // shared.
        return arguments != null ? new Bundle(arguments) : new Bundle();
    }
}
