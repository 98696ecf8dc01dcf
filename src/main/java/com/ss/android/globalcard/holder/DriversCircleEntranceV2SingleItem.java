/*
 * Feed item that binds a FeedDriversCircleEntranceModelV2SingleModel into a
 * DriversCircleEntranceHolder. A full bind sets the left margin depending on whether the card is
 * first, fills the title and description, and loads the three thumbnails at a fixed decode size.
 * It also wires the follow button and the whole card to the item click listener, sets the join
 * state and rebuilds the avatar stack. A partial bind with an Integer payload changes only the
 * follow button: 1 means joined and 2 means join. The holder looks up its views by id once, and
 * every bind reuses them.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV2SingleModel;
import com.ss.android.globalcard.util.ImageLoader;

import java.util.List;

/**
 * Feed card for the single-circle entrance: a title, a description, three thumbnails, a row of
 * member avatars and a join button.
 */
public final class DriversCircleEntranceV2SingleItem extends FeedTextAdapter<FeedDriversCircleEntranceModelV2SingleModel> {
    /**
     * Thumbnail decode size in pixels, computed once per item with the adaptive dp conversion.
     */
    private int thumbWidth = LayoutUtils.dpToPxAdaptive(62.0f);
    /**
     * Together with the width above this gives 62 by 44 dp, and the same pair is sent with every
     * thumbnail load.
     */
    private int thumbHeight = LayoutUtils.dpToPxAdaptive(44.0f);

    @Override
    protected int getLayoutId() {
        // DriversCircleEntranceHolder looks up its views in this layout. An id missing from it
        // leaves that field null.
        return R.layout.ku;
    }

    /**
     * The model and showMargin are passed straight to FeedTextAdapter.
     */
    public DriversCircleEntranceV2SingleItem(FeedDriversCircleEntranceModelV2SingleModel feedDriversCircleEntranceModelV2SingleModel, boolean showMargin) {
        super(feedDriversCircleEntranceModelV2SingleModel, showMargin);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View v) {
        // bindView accepts only this holder type, so a holder created any other way is never
        // bound.
        return new DriversCircleEntranceHolder(v);
    }

    @Override
    public int getViewType() {
        // View type constant the adapter uses to match this item with holders made by
        // createHolder.
        return ViewTypes.DRIVERS_CIRCLE_ENTRANCE_V2_SINGLE;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder rawHolder, int position, List list) {
        // Binding happens only when the thumb list has exactly three entries. With any other count
        // the holder is left as it was, and that includes whatever a previous item bound into it.
        if (rawHolder != null && this.mModel != null && this.mModel.thumb_list != null && !this.mModel.thumb_list.isEmpty() && this.mModel.thumb_list.size() == 3 && (rawHolder instanceof DriversCircleEntranceHolder)) {
            // The superclass bind runs before any of this card's own views are touched.
            super.bindView(rawHolder, position, list);
            final DriversCircleEntranceHolder holder = (DriversCircleEntranceHolder) rawHolder;
            // A holder with no root view or context is skipped, because the margin, avatar and dp
            // conversions all need the context.
            if (holder.itemView != null && holder.itemView.getContext() != null) {
                // A null or empty payload list means a full bind. A non-empty list is a partial
                // update keyed by its first element.
                if (list == null || list.isEmpty()) {
                    if (isFirst()) {
                        // Margin values of -100 leave those sides unchanged, so only the left
                        // margin is set. The first card gets a 5dp inset and later cards overlap
                        // the previous one by 10dp.
                        LayoutUtils.setMargins(holder.itemView, (int) ViewUtils.dipToPx(holder.itemView.getContext(), 5.0f), -100, -100, -100);
                    } else {
                        // The dp value is negative, so at density 3 the left margin becomes -30 px
                        // and pulls the card over its neighbour.
                        LayoutUtils.setMargins(holder.itemView, (int) ViewUtils.dipToPx(holder.itemView.getContext(), -10.0f), -100, -100, -100);
                    }
                    // Empty title or description strings skip setText. A recycled holder can
                    // therefore keep text from an earlier item.
                    if (!TextUtils.isEmpty(this.mModel.title)) {
                        holder.titleView.setText(this.mModel.title);
                    }
                    if (!TextUtils.isEmpty(this.mModel.user_related_desc)) {
                        holder.descView.setText(this.mModel.user_related_desc);
                    }
                    // This repeats a guard already done above, so at this point it always passes.
                    if (!(this.mModel.thumb_list == null || this.mModel.thumb_list.size() < 3)) {
                        // The last loadImage argument is each thumbnail view's own id.
                        if (!TextUtils.isEmpty(this.mModel.thumb_list.get(0).thumb_url)) {
                            // Every thumbnail is requested at the same 62 by 44 dp size. An empty
                            // url skips the load, and that view keeps whatever it showed before.
                            ImageLoader.loadImage(holder.thumb1View, this.mModel.thumb_list.get(0).thumb_url, this.thumbWidth, this.thumbHeight, true, R.id.aa4);
                        }
                        if (!TextUtils.isEmpty(this.mModel.thumb_list.get(1).thumb_url)) {
                            ImageLoader.loadImage(holder.thumb2View, this.mModel.thumb_list.get(1).thumb_url, this.thumbWidth, this.thumbHeight, true, R.id.aa5);
                        }
                        if (!TextUtils.isEmpty(this.mModel.thumb_list.get(2).thumb_url)) {
                            ImageLoader.loadImage(holder.thumb3View, this.mModel.thumb_list.get(2).thumb_url, this.thumbWidth, this.thumbHeight, true, R.id.aa6);
                        }
                    }
                    // The button and the whole card share the one listener from
                    // getOnItemClickListener. The view passed to onClick is what tells them apart.
                    holder.followButton.setOnClickListener(getOnItemClickListener());
                    holder.itemView.setOnClickListener(getOnItemClickListener());
                    // Only the value 1 counts as joined. Any other value shows an enabled join
                    // button.
                    if (this.mModel.is_followed == 1) {
                        // Same text and state as payload 1 in the partial bind below, so both
                        // paths show a joined card in the same way.
                        holder.followButton.setText("已加入");
                        holder.followButton.setEnabled(false);
                        holder.followButton.setClickable(false);
                    } else {
                        // Matches payload 2 below, so a full bind and a partial bind show an
                        // unjoined card identically.
                        holder.followButton.setText("加入");
                        holder.followButton.setEnabled(true);
                        holder.followButton.setClickable(true);
                    }
                    // If the layout lacks the avatar container, no badge or avatars are built and
                    // the full bind still ends normally.
                    if (holder != null && holder.avatarLayout != null) {
                        // Avatar views are added at bind time, so the layout is cleared first to
                        // keep them from piling up on recycled holders.
                        holder.avatarLayout.removeAllViews();
                        // A null or empty avatar list leaves the container cleared, with no badge
                        // shown.
                        if (!(this.mModel.user_avatar_list == null || this.mModel.user_avatar_list.isEmpty())) {
                            // The width reserves one 14.5dp slot per avatar, plus one slot for the
                            // vip badge, plus 3.5 px. For example, 3 avatars at density 2 gives 4
                            // * 29 + 3.5 = 119 px. The width uses the full list size, not the
                            // capped count of 3.
                            holder.avatarLayout.getLayoutParams().width = (int) ((((float) (this.mModel.user_avatar_list.size() + 1)) * ViewUtils.dipToPx(holder.avatarLayout.getContext(), 14.5f)) + 3.5f);
                            // The badge is 18dp and the avatars are 18.5dp. All of them use
                            // ALIGN_PARENT_RIGHT, so the stack grows leftwards from the same edge.
                            ImageView ivVipAvatar = new ImageView(holder.avatarLayout.getContext());
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(18.0f), LayoutUtils.dpToPx(18.0f));
                            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                            ivVipAvatar.setLayoutParams(param);
                            ivVipAvatar.setImageResource(R.drawable.af5);
                            // The badge is added first, so the avatars drawn after it sit on top
                            // of it.
                            holder.avatarLayout.addView(ivVipAvatar);
                            // At most three avatars, stacked leftwards from the right edge
                            int avatarCount = this.mModel.user_avatar_list.size() <= 3 ? this.mModel.user_avatar_list.size() : 3;
                            // step counts the avatars added so far and sets each one's offset. It
                            // runs from 1 to avatarCount while avatarOffset counts down.
                            int step = 0;
                            // The loop walks from the last shown avatar to the first. The first
                            // avatar is therefore added last and drawn on top, furthest left.
                            for (int avatarOffset = avatarCount - 1; avatarOffset >= 0; avatarOffset--) {
                                step++;
                                // Inflated with attachToRoot false, so its layout params can be
                                // replaced before it is added by hand.
                                SimpleDraweeView avatar = (SimpleDraweeView) LayoutInflater.from(holder.avatarLayout.getContext()).inflate(R.layout.zx, holder.avatarLayout, false);
                                RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(18.5f), LayoutUtils.dpToPx(18.5f));
                                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                avatarParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                                // Each avatar steps 14dp further left, so 18.5dp avatars overlap.
                                // With step = 1..3 the right margins are 14, 28 and 42dp.
                                avatarParams.rightMargin = LayoutUtils.dpToPx(step * 14);
                                avatar.setLayoutParams(avatarParams);
                                holder.avatarLayout.addView(avatar);
                                // An avatar whose entry or url is null still stays in the stack as
                                // an empty view, so the spacing of the others does not change.
                                if (!(this.mModel == null || this.mModel.user_avatar_list == null || this.mModel.user_avatar_list.get(avatarOffset) == null || this.mModel.user_avatar_list.get(avatarOffset).avatar_url == null)) {
                                    // The decode size is an adaptive 18dp, slightly smaller than
                                    // the 18.5dp view it fills.
                                    GlobalCardModuleCallbacks.getDisplayCallback().displayImageAnimated(avatar, this.mModel.user_avatar_list.get(avatarOffset).avatar_url, LayoutUtils.dpToPxAdaptive(18.0f), LayoutUtils.dpToPxAdaptive(18.0f), false);
                                }
                            }
                        }
                        // The full bind ends here whether or not any avatars were built.
                        return;
                    }
                    return;
                } else if (!(list.get(0) instanceof Integer)) {
                    // A payload whose first element is not an Integer changes nothing. Only the
                    // first element of the list is ever examined.
                    return;
                } else {
                    // Payload updates only refresh the follow button state
                    switch (((Integer) list.get(0)).intValue()) {
                        // Payload 1 switches the button to joined without rebinding the text,
                        // thumbnails or avatars.
                        case 1:
                            holder.followButton.setText("已加入");
                            holder.followButton.setEnabled(false);
                            holder.followButton.setClickable(false);
                            return;
                        case 2:
                            holder.followButton.setText("加入");
                            holder.followButton.setEnabled(true);
                            holder.followButton.setClickable(true);
                            return;
                        // Any other Integer leaves the card exactly as it was.
                        default:
                            return;
                    }
                }
            }
        }
    }

    /**
     * Caches the card's views, found once by id. The fields are public and not final, and bindView
     * reads them directly.
     */
    public static final class DriversCircleEntranceHolder extends RecyclerView.ViewHolder {
        public RelativeLayout avatarLayout;
        public TextView descView;
        public TextView followButton;
        public SimpleDraweeView thumb1View;
        public SimpleDraweeView thumb2View;
        public SimpleDraweeView thumb3View;
        public TextView titleView;

        public DriversCircleEntranceHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.aa3);
            // The three thumbnail ids found here are the same ids bindView passes as the last
            // argument to ImageLoader.loadImage.
            this.thumb1View = (SimpleDraweeView) view.findViewById(R.id.aa4);
            this.thumb2View = (SimpleDraweeView) view.findViewById(R.id.aa5);
            this.thumb3View = (SimpleDraweeView) view.findViewById(R.id.aa6);
            // The avatar container is a RelativeLayout because bindView positions the badge and
            // avatars with RelativeLayout rules.
            this.avatarLayout = (RelativeLayout) view.findViewById(R.id.aa7);
            this.followButton = (TextView) view.findViewById(R.id.aa9);
            this.descView = (TextView) view.findViewById(R.id.aa8);
        }
    }
}
