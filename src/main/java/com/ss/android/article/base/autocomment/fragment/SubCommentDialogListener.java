/*
 * On confirm, starts a DeleteCommentThread for the tagged comment with the fragment's uiHandler,
 * converting the position back to a data index, and then reports the delete.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.content.DialogInterface;

import com.ss.android.article.base.autocomment.util.DeleteCommentThread;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;

final class SubCommentDialogListener implements DialogInterface.OnClickListener {
    final String tag;
    final int position;
    final RecyclerItemStore adapter;
    final DetailCommentFragment owner;

    SubCommentDialogListener(DetailCommentFragment fragment, String commentTag, int dataPosition, RecyclerItemStore itemStore) {
        this.owner = fragment;
        this.tag = commentTag;
        this.position = dataPosition;
        this.adapter = itemStore;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Subtracting the header count turns the adapter position into a data index; for example,
        // adapter row 3 with 1 header becomes index 2. CommentUpdateHandler adds the header count
        // back when the result arrives.
        new DeleteCommentThread(owner.getContext(), owner.uiHandler, tag, position - adapter.getHeaderCount()).start();
        DetailCommentFragment.reportCommentDelete(owner, tag);
    }
}
