/*
 * Item filter that matches a list item whose model is a WendaAnswerCommentModel with the same id
 * as the captured model.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.ss.android.article.base.autocomment.model.WendaAnswerCommentModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

final class ReplyModelFilter implements ItemFilter {
    final ReplyListFragment fragment;

    final WendaAnswerCommentModel model;

    ReplyModelFilter(ReplyListFragment replyListFragment, WendaAnswerCommentModel commentModel) {
        fragment = replyListFragment;
        model = commentModel;
    }

    @Override
    public final boolean matches(SimpleItem item) {
        // Null items, null models and other model types never match.
        if(item == null || item.getModel() == null) return false;
        SimpleModel model = item.getModel();
        if(!(model instanceof WendaAnswerCommentModel)) {
            return false;
        }
        // Ids are compared with equals starting from the list item's id, so a list model with a
        // null id throws NullPointerException.
        return ((WendaAnswerCommentModel)model).id.equals(this.model.id);
    }
}
