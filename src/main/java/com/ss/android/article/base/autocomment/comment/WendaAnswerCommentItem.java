/*
 * Binds a question-and-answer reply comment model to a RecyclerView row. createHolder wraps the
 * row in a WendaAnswerHolder, which looks up the child views once, and bindView fills those views
 * from mModel on each bind. A non-empty payload takes a short path that only refreshes the like
 * count and calls the like view's click handling. An empty or null payload runs the full bind:
 * avatar, labeled name, badge, first image, rich text, time, like state, author tag and identity
 * labels. Six child views share the item click listener that SimpleItem provides.
 */
package com.ss.android.article.base.autocomment.comment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.autocomment.model.WendaAnswerCommentModel;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.globalcard.util.ImageCardBinder;
import com.ss.android.globalcard.util.ImageUrlParser;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.newmedia.app.TimeFormatter;
import com.ss.android.richtext.PreLayoutTextView;
import com.ss.android.richtext.layout.RichTextLayouts;

import java.util.List;

/**
 * 问答回答的评论样式
 */
public final class WendaAnswerCommentItem extends SimpleItem<WendaAnswerCommentModel> {

    /**
     * Reassigned on every full bind to an indicator attached near the current holder's like
     * layout, so it refers only to the row bound last.
     */
    private FloatingIndicator diggAnimation;
    /**
     * Fetched again on each full bind, just before the logged-in user's id is compared with the
     * comment author's id.
     */
    private SpipeData spipeData;

    public WendaAnswerCommentItem(WendaAnswerCommentModel model, boolean preLoad) {
        super(model, preLoad);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View rootView) {
        return new WendaAnswerHolder(rootView);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payload) {
        // Without a holder or a model the method returns at once, and the row keeps whatever an
        // earlier bind set.
        if (viewHolder == null || mModel == null) {
            return;
        }

        WendaAnswerHolder holder = (WendaAnswerHolder) viewHolder;

        // 局部刷新：101 只更新点赞状态
        if (payload != null && !payload.isEmpty()) {
            // Only the first payload entry is read. Any non-empty payload returns after this block
            // even when its value is not 101, so a partial update never runs the full bind.
            if (101 == (int) payload.get(0)) {
                // A zero or negative count shows the fallback string resource instead of a number.
                if (mModel.digg_count > 0) {
                    holder.diggLayout.setText(UiUtils.formatCount(mModel.digg_count));
                } else {
                    holder.diggLayout.setText(holder.itemView.getContext()
                            .getResources().getString(R.string.k2));
                }
                // Runs the like view's own click handling only after its count text has been
                // updated.
                holder.diggLayout.onDiggClick();
            }
            return;
        }

        if (isNextItemFooter()) {
            LayoutUtils.setPaddingKeepUnset(holder.itemView, -100, -100, 0);
        }

        // With no user, the avatar and name are left as they are, so a recycled holder still shows
        // the values from its last full bind.
        if (mModel.user != null) {
            holder.headView.setImageURI(Uri.parse(mModel.user.avatar_url));

            // The author and following booleans are passed to the label helper as 1 or 0.
            SpanTextHelper.setLabeledText(holder.nameView, holder.itemView.getContext(),
                    mModel.user.screen_name,
                    mModel.user.is_pgc_author ? 1 : 0,
                    mModel.user.is_following ? 1 : 0,
                    mModel.god_commentator);
        }

        //设置用户认证图标
        if (mModel.motor_auth_show_info != null && mModel.motor_auth_show_info.auth_v_type != 0) {
            // A non-zero auth_v_type picks a 14dp by 14dp badge icon on the avatar. Missing info
            // or type 0 turns the badge off.
            holder.headView.setVAble(true);
            holder.headView.setVIcon(SpanTextHelper.getRankIcon(mModel.motor_auth_show_info.auth_v_type), LayoutUtils.dpToPx(14.0F), LayoutUtils.dpToPx(14.0F));
        } else {
            holder.headView.setVAble(false);
        }

        //设置图片
        if (!TextUtils.isEmpty(mModel.content_rich_span)) {
            // Only the first parsed image is shown. An empty rich span, or a first entry with an
            // empty url, hides the picture frame. Image type 2 is passed to the binder as true.
            List<ImageUrlBean> imgList = ImageUrlParser.parseImageList(mModel.content_rich_span);
            if (!imgList.isEmpty() && !TextUtils.isEmpty(imgList.get(0).url)) {
                com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.pictureLayout, View.VISIBLE);
                ImageUrlBean bean = imgList.get(0);
                ImageCardBinder.bindImage(holder.pictureLayout, bean.url, bean.height, bean.width, bean.type == 2);
            } else {
                com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.pictureLayout, View.GONE);
            }
        } else {
            com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.pictureLayout, View.GONE);
        }


        //富文本显示问答内容
        int spanMaxWidth = LayoutUtils.getShortSide() -LayoutUtils.dpToPx(80.0F);
        // The text width is the screen's short side minus 80dp. For example, a 1080px short side
        // at 3x density gives 1080 - 240 = 840px. Empty reply content hides the text view instead
        // of building a layout.
        if(!TextUtils.isEmpty(mModel.getReplyContent())){
            com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.contentView, View.VISIBLE);
            holder.contentView.setRichItem(RichTextLayouts.buildRichText(mModel.getReplyContent(),spanMaxWidth,15,Integer.MAX_VALUE));
        }else {
            com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.contentView, View.GONE);
        }

        // create_time is multiplied by 1000L before relative formatting, so 90 becomes 90000. The
        // long literal keeps the product from overflowing an int.
        holder.timeView.setText(TimeFormatter.formatRelativeTime(holder.itemView.getContext(),
                mModel.create_time * 1000L));

        holder.diggLayout.setTextColor(R.color.r7);
        // The like colour and drawables are set again on each full bind because holders are
        // recycled across rows.
        holder.diggLayout.updateDrawables(R.drawable.v4, R.drawable.jd, false);

        holder.diggLayout.setDrawablePadding(LayoutUtils.dpToPx(2.0F));
        if (mModel.digg_count > 0) {
            holder.diggLayout.setText(UiUtils.formatCount(mModel.digg_count));
        } else {
            holder.diggLayout.setText(holder.itemView.getContext().getResources()
                    .getString(R.string.k2));
        }
        // The selected state mirrors whether the current user has already liked this comment.
        holder.diggLayout.setSelected(mModel.user_digg);
        diggAnimation = FloatingIndicator.attachNear(holder.diggLayout);
        holder.diggLayout.setDiggAnimationView(diggAnimation);

        try {
            spipeData = SpipeData.getInstance();
            // The author tag shows only when someone is logged in, the comment has a user, and the
            // logged-in id equals the user's id read as a long. The catch hides the tag when that
            // id fails to parse.
            if (spipeData.isLogin() && mModel.user != null && spipeData.getUserId() == Long.valueOf(mModel.user.user_id).longValue()) {
                holder.ownerTagView.setVisibility(View.VISIBLE);
            } else {
                holder.ownerTagView.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            holder.ownerTagView.setVisibility(View.GONE);
        }

        //用户身份认证信息显示
        if (mModel.motor_identity_info != null &&
                (!TextUtils.isEmpty(mModel.motor_identity_info.identity) ||
                        !TextUtils.isEmpty(mModel.motor_identity_info.identity_desc))) {
            // The identity layout shows when either text is non-empty. Each label is then hidden
            // on its own when its text is empty, so an empty identity with a non-empty description
            // shows only the description.
            com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.identityLayout,View.VISIBLE);
            if (TextUtils.isEmpty(mModel.motor_identity_info.identity)){
                com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.identityView,View.GONE);
            } else {
                com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.identityView,View.VISIBLE);
                holder.identityView.setText(mModel.motor_identity_info.identity);
            }

            if (TextUtils.isEmpty(mModel.motor_identity_info.identity_desc)){
                com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.identityDescView,View.GONE);
            } else {
                com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.identityDescView,View.VISIBLE);
                holder.identityDescView.setText(mModel.motor_identity_info.identity_desc);
            }
        } else {
            com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.identityLayout,View.GONE);
        }

        // The same item listener is attached on every full bind. A partial payload bind leaves the
        // listeners from the last full bind in place.
        holder.diggLayout.setOnClickListener(getOnItemClickListener());

        holder.replyView.setOnClickListener(getOnItemClickListener());

        //作者标识
        holder.ownerTagView.setOnClickListener(getOnItemClickListener());

        holder.headView.setOnClickListener(getOnItemClickListener());

        holder.nameView.setOnClickListener(getOnItemClickListener());

        holder.pictureLayout.setOnClickListener(getOnItemClickListener());

    }

    @Override
    public final int getViewType() {
        // This constant lets the adapter match rows to this item type and its holder.
        return AppConstants.TYPE_WENDA_ANSWER_COMMENT;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.pd;
    }

    /**
     * Holds the row's child views, found by id in the inflated root of the layout from getLayoutId
     * when the holder is created, so later binds don't search the view tree again.
     */
    public final static class WendaAnswerHolder extends RecyclerView.ViewHolder {

        public VHeadView headView;
        public TextView nameView;
        public com.ss.android.richtext.PreLayoutTextView contentView;
        public TextView timeView;
        public DiggLayout diggLayout;
        public TextView replyView;
        // 作者标识与用户身份标识
        public TextView ownerTagView;
        public LinearLayout identityLayout;
        public TextView identityView;
        public TextView identityDescView;
        public LinearLayout footerLayout;
        public LinearLayout avatarLayout;
        public FrameLayout pictureLayout;

        public WendaAnswerHolder(View rootView) {
            super(rootView);

            headView = rootView.findViewById(R.id.wb);
            nameView = rootView.findViewById(R.id.wd);
            contentView = rootView.findViewById(R.id.aih);
            timeView = rootView.findViewById(R.id.aii);
            // 作者标识与用户身份标识
            identityLayout = rootView.findViewById(R.id.am5);
            identityView = rootView.findViewById(R.id.am6);
            identityDescView = rootView.findViewById(R.id.am7);
            ownerTagView = rootView.findViewById(R.id.aig);
            diggLayout = rootView.findViewById(R.id.l);
            replyView = rootView.findViewById(R.id.aij);
            footerLayout = rootView.findViewById(R.id.wc);
            avatarLayout = rootView.findViewById(R.id.wa);
            pictureLayout = rootView.findViewById(R.id.aeq);
        }
    }
}
