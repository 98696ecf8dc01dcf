/*
 * Horizontal strip of author avatars followed by an optional show-more cell. setData stores the
 * list and footer, refreshes the adapter, then posts an AuthorLoadRunnable for authors with no
 * entry in lastUpdateTimes. When binding, the adapter compares that map with each author's
 * last_update_time to choose the avatar background. Item spacing is derived once from the screen's
 * short side and cached, then every bound cell gets edge or inner padding and a click listener for
 * its position.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.BackgroundThread;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.AuthorListBean;
import com.ss.android.globalcard.bean.ShowMoreBean;
import com.ss.android.globalcard.cache.author.AuthorUpdateTimeCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorListView extends RecyclerView {

    /**
     * May be null; a null list yields zero author cells.
     */
    List<AuthorListBean> authors;
    AuthorAdapter adapter;
    AuthorUpdateTimeCache imageLoader;
    SimpleRecyclerAdapter.ItemEventListener onItemClickListener;
    /**
     * Per-user time read during binding; ids already present here are left out of the load that
     * setData posts.
     */
    Map<String, Long> lastUpdateTimes = new HashMap<>();
    /**
     * Zero means not yet computed, so both are worked out on the first bind and reused for every
     * later cell.
     */
    private int itemSpacing = 0;
    private int edgePadding = 0;
    /**
     * Null means the list has no trailing show-more cell.
     */
    private ShowMoreBean showMore;

    public AuthorListView(Context context) {
        this(context, null);
    }

    public AuthorListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageLoader = new AuthorUpdateTimeCache(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager
                .HORIZONTAL, false);
        setLayoutManager(layoutManager);
        adapter = new AuthorAdapter();
        setAdapter(adapter);
    }

    public final void setData(List<AuthorListBean> list, ShowMoreBean showMore) {
        this.showMore = showMore;
        this.authors = list;
        // The adapter refreshes before the load is posted, so cells first bind with whatever times
        // are already stored.
        adapter.notifyDataSetChanged();
        if (!CollectionUtils.isEmpty(list)) {
            List<String> ids = new ArrayList<>(list.size());
            for (AuthorListBean bean : list) {
                // Null beans are skipped; a user listed twice with no stored time is queued twice.
                if (bean != null && !lastUpdateTimes.containsKey(bean.user_id)) {
                    ids.add(bean.user_id);
                }
            }
            if (!ids.isEmpty()) {
                BackgroundThread.post(new AuthorLoadRunnable(this, ids));
            }
        }
    }

    public void setOnItemClickListener(SimpleRecyclerAdapter.ItemEventListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    void postAuthorUpdate(AuthorListBean bean) {
        // Hands one author to BackgroundThread as an AuthorUpdateRunnable; this method does not
        // wait for it.
        BackgroundThread.post(new AuthorUpdateRunnable(this, bean));
    }


    /**
     * Positions below the author count are view type 0, author cells; the single position after
     * them, present only when showMore is set, is type 1, the footer.
     */
    final class AuthorAdapter extends RecyclerView.Adapter<ViewHolder> {
        final AuthorListView listView = AuthorListView.this;
        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.o5,
                        parent, false);
                return new AuthorViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.o6, parent, false);
                // The footer's text view is stored as the item view's tag so binding can fetch it
                // without another lookup.
                itemView.setTag(itemView.findViewById(R.id.yq));
                // This is the package-level AuthorViewHolder, not the private nested one, so it
                // fails the instanceof test in onBindViewHolder and takes the footer path.
                return new com.ss.android.globalcard.ui.view.AuthorViewHolder(this, itemView);
            }
        }

        @Override
        public final void onBindViewHolder(ViewHolder holder, final int position) {
            if (holder instanceof AuthorViewHolder) {
                AuthorViewHolder viewHolder = (AuthorViewHolder) holder;
                final AuthorListBean bean = authors.get(position);
                // A null entry shows a blank cell: no image, the br background, empty name and
                // hidden badge.
                if (bean == null) {
                    viewHolder.avatarView.setImageURI((String) null);
                    viewHolder.avatarView.setBackgroundResource(R.drawable.br);
                    viewHolder.nameView.setText("");
                    viewHolder.badgeView.setVisibility(GONE);
                } else {
                    // Forcing a static decode shows only the first frame of an animated avatar;
                    // passing the old controller lets Fresco reuse it for the new request.
                    com.facebook.imagepipeline.common.ImageDecodeOptions decodeOptions = new com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder().setForceStaticImage(true).build();
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.avatar_url))
                            .setImageDecodeOptions(decodeOptions)
                            .build();
                    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier().get()
                            .setOldController(viewHolder.avatarView.getController());
                    controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controller.setImageRequest(request);
                    viewHolder.avatarView.setController(controller.build());
                    viewHolder.nameView.setText(bean.name);
                    Long time = lastUpdateTimes.get(bean.user_id);
                    // bs is chosen only when a stored time exists and is older than the bean's,
                    // e.g. stored 100 and last_update_time 150; otherwise br.
                    if (time == null || time >= bean.last_update_time) {
                        viewHolder.avatarView.setBackgroundResource(R.drawable.br);
                    } else {
                        viewHolder.avatarView.setBackgroundResource(R.drawable.bs);
                    }
                    if (TextUtils.isEmpty(bean.decoration_icon)) {
                        viewHolder.badgeView.setVisibility(GONE);
                    } else {
                        viewHolder.badgeView.setVisibility(VISIBLE);
                        viewHolder.badgeView.setImageURI(bean.decoration_icon);
                    }
                }
            } else {
                // Reached only for the footer position, which getItemCount counts only when
                // showMore is non-null.
                TextView textView = (TextView) holder.itemView.getTag();
                textView.setText(showMore.title);
            }
            if (edgePadding == 0) {
                edgePadding = LayoutUtils.dpToPx(15f);
            }
            if (itemSpacing == 0) {
                // Fits as many columns as possible across the short side minus one edge padding,
                // each an avatar with 10dp either side, then sizes the spacing so the strip leaves
                // about two thirds of an avatar peeking at the end.
                int spacing = LayoutUtils.dpToPx(10f);
                int avatarSize = getResources().getDimensionPixelSize(R.dimen.c9);
                int suggestWidth = LayoutUtils.getShortSide() - edgePadding;
                int width = avatarSize + 2 * spacing;
                int count = suggestWidth / width;
                int remainingWidth = suggestWidth % width;
                // 期望更靠后，靠近2/3
                float expectWidth = avatarSize * 2 / 3.0f;
                // Example: suggestWidth 1035, avatar 150, spacing 30 give width 210, count 4 and
                // 195 left; 195 exceeds expectWidth 100 but by under 30 + 75, so count stays 4.
                if (remainingWidth > expectWidth) {
                    if (remainingWidth - expectWidth > spacing + avatarSize / 2.0f) {
                        count++;
                    }
                } else {
                    if (remainingWidth < (expectWidth - (spacing + avatarSize / 2.0f))) {
                        count--;
                    }
                }
                for (; count > 0; count--) {
                    // Shares the width left after the peek among count avatars; with the numbers
                    // above ((1035 - 100) / 4 - 150) / 2 = 41. Any count giving under 5px is
                    // dropped by one and retried.
                    itemSpacing = (int) (((suggestWidth - expectWidth) / count - avatarSize) / 2);
                    if (itemSpacing < 5) {
                        continue;
                    }
                    break;
                }
                // No count left at least 5px, so fall back to the plain 10dp spacing.
                if (count <= 0) {
                    itemSpacing = spacing;
                }
            }
            // First cell takes the edge padding on its left, the last on its right, inner sides
            // get itemSpacing; a lone cell takes the first branch.
            if (position == 0) {
                holder.itemView.setPadding(edgePadding, 0, itemSpacing, 0);
            } else if (position == getItemCount() - 1) {
                holder.itemView.setPadding(itemSpacing, 0, edgePadding, 0);
            } else {
                holder.itemView.setPadding(itemSpacing, 0, itemSpacing, 0);
            }
            // A new listener per bind captures this position and holder.
            holder.itemView.setOnClickListener(new AuthorItemClickListener(this, position, holder));
        }

        @Override
        public final int getItemCount() {
            // Author count plus one footer slot when showMore is set.
            return safeSize(authors) + (showMore == null ? 0 : 1);
        }

        @Override
        public final int getItemViewType(int position) {
            if (position < safeSize(authors)) {
                return 0;
            }
            return 1;
        }

        int safeSize(List list) {
            if (list == null) {
                return 0;
            }
            return list.size();
        }
    }

    /**
     * Avatar, badge and name views of an author cell, looked up once when the holder is created.
     */
    private final class AuthorViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatarView;
        SimpleDraweeView badgeView;
        TextView nameView;

        AuthorViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.yj);
            badgeView = (SimpleDraweeView) itemView.findViewById(R.id.aic);
            nameView = (TextView) itemView.findViewById(R.id.yq);
        }
    }
}
