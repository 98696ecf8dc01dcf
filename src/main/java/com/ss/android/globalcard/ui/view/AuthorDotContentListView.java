/*
 * Horizontal list that shows author content items as covers with a title, a type badge and a new
 * tag, followed by one trailing more item. The outer view owns the list, and the inner adapter
 * reads contentList directly; setContentList swaps the list and refreshes. Each bound row gets an
 * AuthorDotItemClickListener carrying its adapter, holder and position.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleAdapter;
import com.ss.android.globalcard.R;
import com.ss.android.globalcard.bean.AuthorDetailExposedBean;

import java.util.List;

public class AuthorDotContentListView extends RecyclerView {

    private List<AuthorDetailExposedBean> contentList;
    private AuthorDotContentAdapter adapter;
    //列表item点击
    SimpleAdapter.OnItemListener itemClickListener;

    /**
     * Caches the child views of a content row so binding doesn't search the view tree again.
     */
    private class AuthorDotContentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverView;
        TextView newTagView;
        LinearLayout videoTypeLayout;
        TextView videoDurationView;
        LinearLayout articleTypeLayout;
        TextView titleView;

        AuthorDotContentViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.sdv_cover);
            newTagView = itemView.findViewById(R.id.tv_new_tag);
            videoTypeLayout = itemView.findViewById(R.id.ll_type_video);
            videoDurationView = itemView.findViewById(R.id.tv_type_video);
            articleTypeLayout = itemView.findViewById(R.id.ll_type_article);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Clears the old list in place before swapping, so a list the caller still holds is emptied
     * too.
     */
    public void setContentList(List<AuthorDetailExposedBean> contentList) {
        // Removing the old rows and then calling notifyDataSetChanged refreshes everything.
        // Passing null or an empty list leaves the adapter with no rows.
        if (!CollectionUtils.isEmpty(this.contentList)) {
            int size = this.contentList.size();
            this.contentList.clear();
            this.adapter.notifyItemRangeRemoved(0, size);
        }
        this.contentList = contentList;
        this.adapter.notifyDataSetChanged();
        // Without this, a reused view would keep the previous list's scroll offset for the new
        // list.
        if (!CollectionUtils.isEmpty(this.contentList)) {
            this.scrollToPosition(0);
        }
    }

    public void setOnItemClickListener(SimpleAdapter.OnItemListener onItemInteractionListener) {
        this.itemClickListener = onItemInteractionListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public AuthorDotContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are laid out left to right in one row. The adapter is created here, so
        // setContentList can be called as soon as the view is built.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new AuthorDotContentAdapter();
        setAdapter(adapter);
    }

    public AuthorDotContentAdapter getAuthorDotContentAdapter() {
        return adapter;
    }

    public class AuthorDotContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 is a content row. Any other type inflates the more row, whose root view is
            // tagged with its title view.
            if (viewType == 0) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_author_dot_content, parent, false);
                return new AuthorDotContentViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_author_dot_cotnent_more, parent, false);
                v.setTag(v.findViewById(R.id.tv_title));
                return new AuthorDotMoreViewHolder(this, v);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AuthorDotContentViewHolder) {
                AuthorDotContentViewHolder viewHolder = (AuthorDotContentViewHolder) holder;
                AuthorDetailExposedBean item = contentList.get(position);
                if (item != null) {
                    // Rows are recycled, so both badges are hidden first and at most one is turned
                    // back on. Article takes priority over video, and video needs a positive
                    // duration.
                    UIUtils.setViewVisibility(viewHolder.articleTypeLayout, View.GONE);
                    UIUtils.setViewVisibility(viewHolder.videoTypeLayout, View.GONE);
                    if (item.is_article) {

                        UIUtils.setViewVisibility(viewHolder.articleTypeLayout, View.VISIBLE);

                    } else if (item.duration > 0) {
                        String videoTime = formatDuration(item.duration);
                        if (!TextUtils.isEmpty(videoTime)) {

                            UIUtils.setViewVisibility(viewHolder.videoTypeLayout, View.VISIBLE);
                            UIUtils.setViewText(viewHolder.videoDurationView, videoTime);
                        }
                    } else {
                        UIUtils.setViewVisibility(viewHolder.articleTypeLayout, View.GONE);
                        UIUtils.setViewVisibility(viewHolder.videoTypeLayout, View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.title)) {
                        UIUtils.setViewText(viewHolder.titleView, item.title);
                    }
                    if (!TextUtils.isEmpty(item.cover)) {
                        viewHolder.coverView.setImageURI(item.cover);
                    }
                    if (item.has_impr) {
                        UIUtils.setViewVisibility(viewHolder.newTagView, View.VISIBLE);
                    } else {
                        UIUtils.setViewVisibility(viewHolder.newTagView, View.GONE);
                    }
                }
                // Only the first row gets a 15 dp start gap and the others get 0; this is
                // reapplied on every bind because rows are recycled.
                if (position == 0) {
                    LayoutUtils.setMargins(viewHolder.itemView, LayoutUtils.dpToPx(15.0F), -100, -100, -100);

                } else {
                    LayoutUtils.setMargins(viewHolder.itemView, 0, -100, -100, -100);
                }
            }
            // Set for both row types, including the more row, with the position captured at bind
            // time; a rebind replaces the listener.
            holder.itemView.setOnClickListener(new AuthorDotItemClickListener(this, holder, position));
        }


        public AuthorDotContentAdapter() {
        }

        @Override
        public int getItemCount() {
            // Adds one slot for the more row, but only when there is content. With 3 items the
            // count is 4: positions 0 to 2 are content and 3 is the more row. An empty or null
            // list gives 0, so no lone more row appears.
            if (sizeOf(contentList) == 0) {
                return 0;
            } else {
                return sizeOf(contentList) + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the last content item map to type 1, the more row.
            return position < sizeOf(contentList) ? 0 : 1;
        }

        /**
         * Treats a null list as empty, so the counts work before setContentList has been called.
         */
        private int sizeOf(List list) {
            if (list == null) {
                return 0;
            }
            return list.size();
        }
    }

    /**
     * Turns seconds into mm:ss, padding each part to two digits, so 125 gives 02:05. Minutes are
     * not wrapped into hours, so 3725 gives 62:05. Zero or a negative value returns an empty
     * string.
     */
    private String formatDuration(int duration) {
        if (duration <= 0) {
            return "";
        }
        int min = duration / 60;
        int sec = duration % 60;
        String minStr;

        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = min + "";
        }
        String secStr;
        if (sec < 10) {
            secStr = "0" + sec;
        } else {
            secStr = sec + "";
        }
        return minStr + ":" + secStr;
    }

}
