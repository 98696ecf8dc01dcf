/*
 * Shows share panel entries as a RecyclerView of icon-and-label cells and passes taps on to a
 * ShareItemClickListener. The constructor copies the given items into the adapter's own list.
 * onBindViewHolder stores each view holder as its cell's tag, and onClick reads that tag to map
 * the tapped view back to its item. onClick reports a click event when the item's target is a
 * ShareAction with a non-empty share mode, then calls the listener. refreshLabels is guarded by
 * the needsLabelUpdate flag.
 */
package com.ss.android.article.share.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.adnroid.event.ClickEvent;
import com.ss.android.article.share.api.ShareItemClickListener;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.SharePanelItem;
import com.ss.android.autoprice.R;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.AvatarImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class ShareItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    
    private LayoutInflater inflater;
    /**
     * The adapter owns this copy, so later changes to the caller's list do not show here; a null
     * or empty constructor argument leaves it empty and yields zero cells.
     */
    private List<SharePanelItem> items = new ArrayList<>();
    /**
     * refreshLabels does nothing while this is false and sets it back to false after one pass.
     */
    private boolean needsLabelUpdate;
    private ShareItemClickListener listener;
    private AvatarImageLoader imageLoader;
    private Resources resources;
    /**
     * Only item 39's label choice reads this; the value 2 selects the alternative pair of strings.
     */
    private int style;

    public ShareItemAdapter(Context context,
                            List<SharePanelItem> items,
                            ShareItemClickListener listener,
                            AvatarImageLoader imageLoader) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        this.listener = listener;
        this.imageLoader = imageLoader;
    }
    
    public final void setStyle(int style) {
        this.style = style;
    }

    /**
     * Returns null for any position outside the list, so a stale position such as -1 gives null
     * instead of an IndexOutOfBoundsException.
     */
    private SharePanelItem getItem(int pos) {
        if (pos >= 0 && pos < items.size()) {
            return items.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.gl, parent, false);
        // Without a listener, cells get no click handler and taps do nothing.
        if (listener != null) {
            itemView.setOnClickListener(this);
        }
        return new ShareItemViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareItemViewHolder viewHolder = (ShareItemViewHolder) holder;
        SharePanelItem info = getItem(position);
        if (info != null) {
            // type holds a drawable resource id; 0 skips setting the icon, so a recycled holder
            // keeps the icon it showed before.
            if (info.type != 0) {
                viewHolder.icon.setImageDrawable(viewHolder.icon.getResources().getDrawable(info.type));
            }
            // flags holds a string resource id, and any positive id wins over the plain text
            // field; for example, flags 0 with text set shows text.
            if (info.flags > 0) {
                viewHolder.title.setText(info.flags);
            } else {
                viewHolder.title.setText(info.text);
            }
            // The default label color is set on every bind before the R.drawable.z9 override, so a
            // recycled cell never keeps the other color.
            viewHolder.title.setTextColor(resources.getColorStateList(R.color.xe));

            // The selected state mirrors enabled, so state-list drawables and colors in the cell
            // can react to it.
            viewHolder.itemView.setSelected(info.enabled);
            if (info.type == R.drawable.z9) {
                viewHolder.title.setTextColor(resources.getColorStateList(R.color.re));
            }

            // onClick and ShareDialog's SpacingDecoration both read this tag to find the adapter
            // position.
            viewHolder.itemView.setTag(viewHolder);
            // Items 12 and 39 load their icon from the URL in title and clear any tint. Item 39
            // also picks its label from a Boolean in extra, or in a nested SharePanelItem's extra,
            // with different strings when style is 2.
            if (info.position == 12 && imageLoader != null) {
                imageLoader.display(viewHolder.icon, info.title);
                viewHolder.icon.setColorFilter(null);
            } else if (info.position == 39 && imageLoader != null) {
                imageLoader.display(viewHolder.icon, info.title);
                viewHolder.icon.setColorFilter(null);
                if (info.extra instanceof Boolean) {
                    if ((Boolean) info.extra) {
                        viewHolder.title.setText(style == 2 ? R.string.ck : R.string.a2z);
                    } else {
                        viewHolder.title.setText(style == 2 ? R.string.c9 : R.string.zx);
                    }
                }
                // When extra is a nested SharePanelItem, its own Boolean extra picks the label the
                // same way; any non-Boolean value leaves the label taken from flags or text.
                if (info.extra instanceof SharePanelItem) {
                    if (((SharePanelItem) info.extra).extra instanceof Boolean) {
                        if ((Boolean) ((SharePanelItem) info.extra).extra) {
                            viewHolder.title.setText(style == 2 ? R.string.ck : R.string.a2z);
                        } else {
                            viewHolder.title.setText(style == 2 ? R.string.c9 : R.string.zx);
                        }
                    }
                }
            } else {
                // The filter is cleared on every branch, so a recycled cell carries no color
                // filter into its new item.
                viewHolder.icon.setColorFilter(null);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onClick(View v) {
        // Any tag other than the holder set in onBindViewHolder, or a null listener, makes the
        // click a no-op.
        Object tag = v.getTag();
        if (listener != null && tag instanceof ShareItemViewHolder) {
            ShareItemViewHolder sivh = (ShareItemViewHolder) tag;
            // getPosition can be -1 or stale for a cell that is being removed; getItem then
            // returns null and the click is dropped.
            SharePanelItem shareData = getItem(sivh.getPosition());
            if (shareData == null) {
                return;
            }
            // The empty default means no event is reported when the target is not a ShareAction or
            // its share mode is empty; the listener is still called in that case.
            String shareChannel = "";
            if (shareData.target instanceof ShareAction) {
                shareChannel = ((ShareAction) shareData.target).getShareMode();
            }
            if (!TextUtils.isEmpty(shareChannel)) {
                new ClickEvent().page_id(GlobalStatManager.getCurPageId())
                        .obj_id("share_to_platform")
                        .demand_id("100461")
                        .addExtraParamsMap("share_mode", shareChannel)
                        .report();
            }
            listener.onItemClick(shareData, v);
        }
    }

    /**
     * Gives every item with position 14 the R.string.cd label and rebinds all cells;
     * ShareDialog.applyTheme calls this on both lists.
     */
    public final void refreshLabels() {
        if (!needsLabelUpdate) {
            return;
        }
        needsLabelUpdate = false;
        for (SharePanelItem item : items) {
            if (item.position == 14) {
                item.flags = R.string.cd;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the icon and title views once for each inflated cell.
     */
    public static final class ShareItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public ShareItemViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.g1);
            title = (TextView) v.findViewById(R.id.bo);
        }
    }
}
