/*
 * Shows a comment as a list row, binding every view by itself rather than through a shared binder.
 * A full bind resets the loading and footer state, then fills the avatar, name, text, digg count,
 * the accept controls, the creation time, the auth badge, description and medal, and the image
 * grid, setting each view's visibility every time because holders are reused. A non-empty payload
 * list instead applies a single integer code, from 1 to 4, that only switches the loading, accept
 * or footer views. The accept controls depend on the model's status and on whether the current
 * user id matches authorUserId. Showing the accept button also sets hasShowAcceptBestAnswer on the
 * model.
 */
package com.ss.android.article.base.autocomment.comment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.autocomment.model.TabCommentsDataModel;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.ui.PostTextView;
import com.ss.android.article.base.helper.CountUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.ui.view.ImageGridLayout;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.newmedia.app.TimeFormatter;

import java.util.List;

public final class TabCommentItem extends SimpleItem<TabCommentsDataModel> {

    public TabCommentItem(TabCommentsDataModel model, boolean showDivider) {
        super(model, showDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (viewHolder == null || mModel == null || mModel.comment == null){
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;

        //局部刷新，按payload类型处理
        if (payloads != null && !payloads.isEmpty()){
            // Only the first payload is read. It must be a non-null Integer, or the cast or the
            // unboxing throws. A code outside 1 to 4 matches no case, yet the method still returns
            // without a full bind.
            switch ((Integer) payloads.get(0)){
                case 1:
                    UiUtils.setVisibilityIfChanged(holder.loadingHint, View.GONE);
                    UiUtils.setVisibilityIfChanged(holder.loadingIcon, View.VISIBLE);
                    // Code 1 hides the hint and plays the loading animation on the icon; code 2 stops
                    // it and brings the hint back.
                    holder.loadingIcon.startAnimation(
                            AnimationUtils.loadAnimation(holder.loadingIcon.getContext(), R.anim.b3));
                    break;
                case 2:
                    UiUtils.setVisibilityIfChanged(holder.loadingHint, View.VISIBLE);
                    holder.loadingIcon.clearAnimation();
                    UiUtils.setVisibilityIfChanged(holder.loadingIcon, View.GONE);
                    break;
                // Code 3 shows the accepted mark in place of the button and stops any running
                // animation on the loading icon.
                case 3:
                    holder.loadingIcon.clearAnimation();
                    UiUtils.setVisibilityIfChanged(holder.acceptButton, View.GONE);
                    UiUtils.setVisibilityIfChanged(holder.acceptIcon, View.VISIBLE);
                    break;
                // Code 4 hides footerContainer until the next full bind makes it visible again.
                case 4:
                    UiUtils.setVisibilityIfChanged(holder.footerContainer, View.GONE);
                    break;
            }
            return;
        }
        // A full bind first undoes anything the payload codes may have left on this reused holder:
        // it stops the animation, hides the icon, and shows the hint and the footer again.
        holder.itemView.setOnClickListener(getOnItemClickListener());
        holder.loadingIcon.clearAnimation();
        UiUtils.setVisibilityIfChanged(holder.loadingIcon, View.GONE);
        UiUtils.setVisibilityIfChanged(holder.loadingHint, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(holder.footerContainer, View.VISIBLE);
        // Avatar, name, accept button and content all get the same listener as the row. The accept
        // button's listener is then replaced below, depending on the accept state.
        holder.avatar.setOnClickListener(getOnItemClickListener());
        holder.userName.setOnClickListener(getOnItemClickListener());
        holder.acceptButton.setOnClickListener(getOnItemClickListener());
        holder.content.setOnClickListener(getOnItemClickListener());

        // An empty or null URL clears the avatar with a null Uri, so a reused view doesn't keep
        // the previous user's picture.
        if (!TextUtils.isEmpty(mModel.comment.user_profile_image_url)){
            holder.avatar.setImageURI(Uri.parse(mModel.comment.user_profile_image_url));
        } else {
            holder.avatar.setImageURI((Uri) null);
        }
        holder.userName.setText(mModel.comment.user_name);
        // The eight-line cap is set on every full bind, so it holds no matter what the view showed
        // before.
        holder.content.setMaxLines(8);
        holder.content.setText(mModel.comment.text);

        String praise = CountUtils.formatCount(mModel.comment.digg_count) + "赞";
        holder.praiseCount.setText(praise);

        // Status 1 is checked before the author test. The button is always hidden and loses its
        // listener, and the accepted icon shows only when motor_is_accepted is true, so with
        // status 1 and motor_is_accepted false neither view shows.
        if (mModel.status == 1) {
            UiUtils.setVisibilityIfChanged(holder.acceptButton, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.acceptIcon, mModel.motor_is_accepted ? View.VISIBLE : View.GONE);
            holder.acceptButton.setOnClickListener(null);
        } else if(!TextUtils.isEmpty(mModel.authorUserId)
                && !TextUtils.isEmpty(mModel.curUserId)
                && mModel.authorUserId.equals(mModel.curUserId)) {
            //如果当前用户是问题作者
            if (String.valueOf(mModel.comment.user_id).equals(mModel.authorUserId)) {
                //如果这个回复是作者写的，不管怎样采纳状态都应该消失
                UiUtils.setVisibilityIfChanged(holder.acceptIcon, View.GONE);
                // The comment's numeric user_id is compared as a string through String.valueOf, so
                // an id of 42 matches an authorUserId of "42" but not " 42".
                UiUtils.setVisibilityIfChanged(holder.acceptButton, View.GONE);
                holder.acceptButton.setOnClickListener(null);
            } else {
                //如果这个回复不是作者写的
                UiUtils.setVisibilityIfChanged(holder.acceptIcon,View.GONE);
                //要显示采纳按钮
                UiUtils.setVisibilityIfChanged(holder.acceptButton,View.VISIBLE);
                // The flag is set only on this path and is never reset here, so it stays true on
                // the model even if a later bind takes another branch.
                mModel.hasShowAcceptBestAnswer = true;
                holder.acceptButton.setOnClickListener(getOnItemClickListener());
            }
        } else {
            //如果当前用户不是问题作者
            UiUtils.setVisibilityIfChanged(holder.acceptIcon, View.GONE);
            // This branch is also taken when either id is empty or null, since those fail the
            // checks above.
            UiUtils.setVisibilityIfChanged(holder.acceptButton, View.GONE);
            holder.acceptButton.setOnClickListener(null);
        }

        //时间
        if (mModel == null || mModel.comment == null) {
            UiUtils.setVisibilityIfChanged(holder.createTime, View.GONE);
        } else {
            // create_time is turned into a string by concatenating it with "" before it is
            // formatted, so a value of 12345 is passed on as "12345".
            holder.createTime.setText(TimeFormatter.formatTimestampString("" + mModel.comment.create_time));
            UiUtils.setVisibilityIfChanged(holder.createTime, View.VISIBLE);
        }

        //认证信息及标签
        MotorAuthShowInfo info = mModel.motor_auth_show_info;
        if (info != null) {
            // auth_v_type 1, 2 and 3 each pick a different badge drawable at iconSize for both
            // width and height. Any other value, such as 0, turns the badge off.
            if (info.auth_v_type == 1) {
                holder.avatar.setVIcon(R.drawable.adw, iconSize, iconSize);
                holder.avatar.setVAble(true);
            } else if (info.auth_v_type == 2) {
                holder.avatar.setVIcon(R.drawable.acj, iconSize, iconSize);
                holder.avatar.setVAble(true);
            } else if (info.auth_v_type == 3) {
                holder.avatar.setVIcon(R.drawable.aef, iconSize, iconSize);
                holder.avatar.setVAble(true);
            } else {
                holder.avatar.setVAble(false);
            }

            // auth_v_desc is used before car_identity_desc. When both are empty, the text and its
            // container are hidden together.
            if (!TextUtils.isEmpty(info.auth_v_desc)) {
                holder.authDesc.setText(info.auth_v_desc);
                UiUtils.setVisibilityIfChanged(holder.authDesc, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(holder.authDescContainer, View.VISIBLE);
            } else if (!TextUtils.isEmpty(info.car_identity_desc)) {
                holder.authDesc.setText(info.car_identity_desc);
                UiUtils.setVisibilityIfChanged(holder.authDesc, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(holder.authDescContainer, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.authDesc, View.GONE);
                UiUtils.setVisibilityIfChanged(holder.authDescContainer, View.GONE);
            }

            // The medal is loaded only from a non-empty URL; otherwise it is hidden, so a reused
            // row drops the previous medal.
            if (!TextUtils.isEmpty(info.answer_medal_url)) {
                holder.medalImage.setImageURI(Uri.parse(info.answer_medal_url));
                UiUtils.setVisibilityIfChanged(holder.medalImage, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.medalImage, View.GONE);
            }
        } else {
            // Without auth info, every badge-related view is hidden and the V badge is disabled,
            // so nothing carries over from the previous bind.
            UiUtils.setVisibilityIfChanged(holder.authDescContainer, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.authDesc, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.medalImage, View.GONE);
            holder.avatar.setVAble(false);
        }

        //图片处理
        holder.imageGrid.setImages(mModel.imageUrlBeanList);
        // Tapping the image grid reaches the same listener as tapping the row.
        holder.imageGrid.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.TAB_COMMENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pr;
    }

    /**
     * A plain RecyclerView.ViewHolder, so bindView reads these fields directly. Its ids match most
     * of those in TabCommentImageItem's holder.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        VHeadView avatar;
        TextView userName;
        PostTextView content;
        ImageGridLayout imageGrid;
        TextView praiseCount;
        FrameLayout footerContainer;
        ImageView acceptIcon;
        RelativeLayout acceptButton;
        TextView loadingHint;
        ImageView loadingIcon;
        TextView authDesc;
        View authDescContainer;
        SimpleDraweeView medalImage;
        View extraView;
        TextView createTime;

        public ViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.v0);
            avatar = (VHeadView) view.findViewById(R.id.abx);
            userName = (TextView) view.findViewById(R.id.a8b);
            content = (PostTextView) view.findViewById(R.id.ad_);
            imageGrid = (ImageGridLayout) view.findViewById(R.id.adb);
            praiseCount = (TextView) view.findViewById(R.id.abk);
            footerContainer = (FrameLayout) view.findViewById(R.id.and);
            acceptIcon = (ImageView) view.findViewById(R.id.ane);
            acceptButton = (RelativeLayout) view.findViewById(R.id.anf);
            loadingHint = (TextView) view.findViewById(R.id.ang);
            loadingIcon = (ImageView) view.findViewById(R.id.anh);
            authDesc = (TextView) view.findViewById(R.id.ac3);
            authDescContainer = view.findViewById(R.id.ani);
            medalImage = (SimpleDraweeView) view.findViewById(R.id.ac0);
            extraView = view.findViewById(R.id.aby);
            createTime = (TextView) view.findViewById(R.id.ac2);
        }
    }

    /**
     * Computed once, when the class loads, as 14 dp converted to pixels by LayoutUtils.dpToPx. It
     * is used for both sides of the V badge icon.
     */
    private static final int iconSize = LayoutUtils.dpToPx(14.0F);
}
