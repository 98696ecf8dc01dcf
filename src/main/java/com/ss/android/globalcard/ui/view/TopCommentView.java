/*
 * Shows the first few comments of a feed item in a vertical RecyclerView and reports comment
 * events. Each constructor calls initView, which wires a RecyclerItemStore into a
 * SimpleRecyclerAdapter. bindComments later clears that same store, fills it with TopCommentModel
 * entries and hands it back to the adapter, while refreshItems re-notifies the rows already bound.
 * sendCommentEvent is a static helper that builds a string map from a CommentBean and logs it
 * through the global event callback.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.emoji.util.EmojiSpanUtil;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.simplemodel.TopCommentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopCommentView extends FrameLayout {
    private RecyclerView recyclerView;
    private SimpleRecyclerAdapter adapter;
    private RecyclerItemStore itemSource;
    private List<CommentBean> comments;
    private Context context;

    public TopCommentView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TopCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor, so itemSource and adapter are set once construction returns;
     * bindComments relies on that and dereferences them without null checks.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lj, this, true);
        recyclerView = (RecyclerView) view.findViewById(R.id.abs);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        itemSource = new RecyclerItemStore();
        adapter = new SimpleRecyclerAdapter(recyclerView, itemSource);
        recyclerView.setAdapter(adapter);
        this.context = context;
    }

    /**
     * with_emotion and with_picture are sent as "1" or "0": emotion when the text holds at least
     * one emoji, picture only when the first image in the list has a non-empty url.
     */
    public static void sendCommentEvent(Context context , CommentBean commentBean , String contentType , String ugcId) {
        int emojiCount = EmojiSpanUtil.countEmojis(context, commentBean.text);
        String withEmotion = emojiCount > 0 ? "1" : "0";
        boolean withPicture = false;
        if (commentBean.image_list != null && !commentBean.image_list.isEmpty()) {
            withPicture = !TextUtils.isEmpty(commentBean.image_list.get(0).url);
        }
        String withPicString = withPicture ? "1" : "0";

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("obj_text", commentBean.high_quality_comment? "神评" : "一般");
        paramsMap.put("comment_tag", (commentBean.high_quality_comment ? "expressive" : ""));
        paramsMap.put("comment_id", commentBean.comment_id) ;
        paramsMap.put("with_emotion", withEmotion);
        paramsMap.put("group_id", ugcId);
        paramsMap.put("with_picture", withPicString);
        paramsMap.put("content_type", contentType);
        // 0 + label_flag is integer addition, so the flag is sent as its plain number (3 becomes
        // "3"), and a zero flag is sent as an empty string.
        paramsMap.put("comment_user_tag", commentBean.label_flag == 0 ? "" : (0 + commentBean.label_flag + ""));
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_main_comment" , "104317" ,paramsMap);
    }

    public void setOnItemListener(SimpleRecyclerAdapter.ItemEventListener listener) {
        if (adapter != null) {
            adapter.setItemListener(listener);
        }
    }

    /**
     * Calls notifyItemChanged with a payload for every bound position, which lets RecyclerView
     * deliver a partial update instead of a full rebind; does nothing when the adapter holds no
     * items.
     */
    public final void refreshItems() {
        if (adapter == null || adapter.getDataSource() == null || adapter.getDataSource().getItems() == null || adapter.getDataSource().getItems().isEmpty()) {
            return;
        }
        for (int i = 0; i < adapter.getDataSource().getItems().size(); i++) {
            adapter.notifyItemChanged(i, 111);
        }
    }

    public final void bindComments(List<CommentBean> cmtList,String contentType ,String ugcId) {
        if (context == null) {
            return;
        }
        comments = cmtList;
        itemSource.clearItems();
        // A null or empty list still pushes the cleared store, so rows from an earlier bind
        // disappear.
        if (cmtList == null || cmtList.size() == 0) {
            adapter.updateDataSource(itemSource);
            return;
        }
        List modelList = new ArrayList<>();
        // The number of rows defaults to 1, is replaced by the remote setting when that setting is
        // present, and is then capped at the list size.
        int cnt = 1;
        if (AppSettings2.getInstance(context)!= null && AppSettings2.getInstance(context).feedTopCommentShowCommentCount != null) {
            cnt = AppSettings2.getInstance(context).feedTopCommentShowCommentCount.value;
        }
        cnt = Math.min(cnt, cmtList.size());
        // Mock entries within the first cnt are skipped here, so a trailing mock is never added
        // twice. Example: four comments with the last one mock and cnt 2 give rows for comments 0
        // and 1, then the mock appended below, three rows in all; a list holding a single mock
        // comment gives one row.
        for (int i = 0; i < cnt; i++) {
            if (!cmtList.get(i).isMock) {
                TopCommentModel model = new TopCommentModel();
                model.commentBean = cmtList.get(i);
                model.contentType = contentType;
                model.groupId = ugcId;
                modelList.add(model);
            }
        }
        // 列表末尾的mock评论始终追加
        if (cmtList.get(cmtList.size() - 1).isMock) {
            TopCommentModel model = new TopCommentModel();
            model.commentBean = cmtList.get(cmtList.size() - 1);
            model.contentType = contentType;
            model.groupId = ugcId;
            modelList.add(model);
        }
        itemSource.addItems(modelList);
        adapter.updateDataSource(itemSource);
    }
}
