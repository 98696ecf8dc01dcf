/*
 * Connects an EmojiEditText to an emoji board. Board taps go through one shared EmojiBoardListener
 * that edits the text field, and a text watcher on the field compares emoji counts between edits.
 * The binding methods return the binder, so they can be chained after create.
 */
package com.ss.android.emoji.binder;

import android.content.Context;

import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.view.EmojiBoard;
import com.ss.android.emoji.view.EmojiCommonBoard;
import com.ss.android.emoji.view.EmojiEditText;

public final class EmojiBinder {
    /**
     * Static, so every binder shares it and the most recently created binder's value wins; create
     * always sets "comment".
     */
    public static String source;
    private EmojiBoard board;
    private EmojiCommonBoard commonBoard;
    Context context;
    private EmojiListener boardListener = new EmojiBoardListener(this);
    EmojiEditText editText;
    /**
     * Text as it was before the latest edit, written by the text watcher.
     */
    String lastText;

    private EmojiBinder(Context context, String source) {
        EmojiBinder.source = source;
        this.context = context;
    }

    public static EmojiBinder create(Context context) {
        return new EmojiBinder(context, "comment");
    }

    public final EmojiBinder bindEditText(EmojiEditText editText) {
        this.editText = editText;
        if (this.editText != null) {
            // Each call adds another watcher, so binding the same field twice handles each change
            // twice.
            this.editText.addTextChangedListener(new EmojiTextWatcher(this));
        }

        return this;
    }

    public final EmojiBinder bindBoard(EmojiBoard board) {
        this.board = board;
        if (this.board != null) {
            this.board.setOnEmojiItemClickListener(this.boardListener);
        }

        return this;
    }

    public final EmojiBinder clearCommonBoard() {
        this.commonBoard = null;
        if (this.commonBoard != null) {
            this.commonBoard.setOnEmojiItemClickListener(this.boardListener);
        }

        return this;
    }
}
