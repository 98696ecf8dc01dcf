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
import com.ss.android.article.base.helper.CountUtils;
import com.ss.android.article.base.ui.PostTextView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.newmedia.app.TimeFormatter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;

import java.util.List;

/**
 * Self-contained comment row that binds every view inline rather than through CommentBinder.
 */
public final class OldStyleTabCommentTextItem extends SimpleItem<TabCommentsDataModel> {

    private static final int iconSize = LayoutUtils.dpToPx(14.0F);

    public OldStyleTabCommentTextItem(TabCommentsDataModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        VHeadView avatar;
        TextView userName;
        PostTextView content;
        TextView diggCount;
        FrameLayout badge;
        ImageView acceptIcon;
        RelativeLayout acceptButton;
        TextView animHint;
        ImageView animIcon;
        TextView authDesc;
        View authDivider;
        SimpleDraweeView medalImage;
        View placeholder;
        TextView createTime;

        public ItemHolder(View itemView) {
            super(itemView);
            // Every view is looked up once here; bindView dereferences most of them without null
            // checks, so the layout must contain all these ids.
            root = (RelativeLayout) itemView.findViewById(R.id.v0);
            avatar = (VHeadView) itemView.findViewById(R.id.abx);
            userName = (TextView) itemView.findViewById(R.id.a8b);
            content = (PostTextView) itemView.findViewById(R.id.ad_);
            diggCount = (TextView) itemView.findViewById(R.id.abk);
            badge = (FrameLayout) itemView.findViewById(R.id.and);
            acceptIcon = (ImageView) itemView.findViewById(R.id.ane);
            acceptButton = (RelativeLayout) itemView.findViewById(R.id.anf);
            animHint = (TextView) itemView.findViewById(R.id.ang);
            animIcon = (ImageView) itemView.findViewById(R.id.anh);
            authDesc = (TextView) itemView.findViewById(R.id.ac3);
            authDivider = itemView.findViewById(R.id.ani);
            medalImage = (SimpleDraweeView) itemView.findViewById(R.id.ac0);
            placeholder = itemView.findViewById(R.id.aby);
            createTime = (TextView) itemView.findViewById(R.id.ac2);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new ItemHolder(root);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.pt;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if(holder == null || mModel == null || mModel.comment == null) {
            return;
        }
        ItemHolder h = (ItemHolder)holder;

        if(payloads == null || payloads.isEmpty()) {
            h.itemView.setOnClickListener(getOnItemClickListener());
            h.animIcon.clearAnimation();
            UiUtils.setVisibilityIfChanged(h.animIcon, View.GONE);
            UiUtils.setVisibilityIfChanged(h.animHint, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(h.badge, View.VISIBLE);
            h.avatar.setOnClickListener(getOnItemClickListener());
            h.userName.setOnClickListener(getOnItemClickListener());
            h.acceptButton.setOnClickListener(getOnItemClickListener());
            h.content.setOnClickListener(getOnItemClickListener());
            if(!TextUtils.isEmpty(mModel.comment.user_profile_image_url)) {
                h.avatar.setImageURI(Uri.parse(mModel.comment.user_profile_image_url));
            } else {
                h.avatar.setImageURI((Uri) null);
            }
            h.userName.setText(mModel.comment.user_name);
            h.content.setMaxLines(8);
            h.content.setText(mModel.comment.text);
            // Unlike CommentBinder, a zero count still shows a formatted number followed by the
            // suffix.
            String text = CountUtils.formatCount(mModel.comment.digg_count) + "赞";
            h.diggCount.setText(text);
            // Same accept rules as CommentBinder.bindAccept: status 1 shows only the accepted
            // state, and otherwise the button appears only for the author viewing another user's
            // comment.
            if(mModel.status == 1) {
                UiUtils.setVisibilityIfChanged(h.acceptButton, View.GONE);
                UiUtils.setVisibilityIfChanged(h.acceptIcon, mModel.motor_is_accepted ? View.VISIBLE : View.GONE);
                h.acceptButton.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(mModel.authorUserId) && !TextUtils.isEmpty(mModel.curUserId) && mModel.authorUserId.equals(mModel.curUserId)) {
                if (String.valueOf(mModel.comment.user_id).equals(mModel.authorUserId)) {
                    //SUPPRESS CHECKSTYLE
                    UiUtils.setVisibilityIfChanged(h.acceptIcon, View.GONE);
                    //SUPPRESS CHECKSTYLE
                    UiUtils.setVisibilityIfChanged(h.acceptButton, View.GONE);
                    //SUPPRESS CHECKSTYLE
                    h.acceptButton.setOnClickListener(null);
                } else {
                    //SUPPRESS CHECKSTYLE
                    UiUtils.setVisibilityIfChanged(h.acceptIcon, View.GONE);
                    //SUPPRESS CHECKSTYLE
                    UiUtils.setVisibilityIfChanged(h.acceptButton, View.VISIBLE);
                    //SUPPRESS CHECKSTYLE
                    mModel.hasShowAcceptBestAnswer = true;
                    // Marks the model once the accept option has been offered.
                    h.acceptButton.setOnClickListener(getOnItemClickListener());
                }
            } else {
                UiUtils.setVisibilityIfChanged(h.acceptIcon, View.GONE);
                UiUtils.setVisibilityIfChanged(h.acceptButton, View.GONE);
                h.acceptButton.setOnClickListener(null);
            }
            // This check always passes, since the method returned earlier on a null model or
            // comment.
            if (mModel != null && mModel.comment != null) {
                h.createTime.setText(TimeFormatter.formatTimestampString("" + mModel.comment.create_time));
                UiUtils.setVisibilityIfChanged(h.createTime, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(h.createTime, View.GONE);
            }

            MotorAuthShowInfo info = mModel.motor_auth_show_info;
            if(info == null) {
                UiUtils.setVisibilityIfChanged(h.authDivider, View.GONE);
                UiUtils.setVisibilityIfChanged(h.authDesc, View.GONE);
                UiUtils.setVisibilityIfChanged(h.medalImage, View.GONE);
                h.avatar.setVAble(false);
            } else {
                // Only types 1 to 3 get a badge icon.
                if(info.auth_v_type == 1) {
                    h.avatar.setVIcon(R.drawable.adw, iconSize, iconSize);
                    h.avatar.setVAble(true);
                } else if(info.auth_v_type == 2) {
                    h.avatar.setVIcon(R.drawable.acj, iconSize, iconSize);
                    h.avatar.setVAble(true);
                } else if(info.auth_v_type == 3) {
                    h.avatar.setVIcon(R.drawable.aef, iconSize, iconSize);
                    h.avatar.setVAble(true);
                } else {
                    h.avatar.setVAble(false);
                }
                // auth_v_desc is preferred over car_identity_desc; the divider follows the
                // description's visibility.
                if (!TextUtils.isEmpty(info.auth_v_desc)) {
                    h.authDesc.setText(info.auth_v_desc);
                    UiUtils.setVisibilityIfChanged(h.authDesc, View.VISIBLE);
                    UiUtils.setVisibilityIfChanged(h.authDivider, View.VISIBLE);
                } else if (!TextUtils.isEmpty(info.car_identity_desc)) {
                    h.authDesc.setText(info.car_identity_desc);
                    UiUtils.setVisibilityIfChanged(h.authDesc, View.VISIBLE);
                    UiUtils.setVisibilityIfChanged(h.authDivider, View.VISIBLE);
                } else {
                    UiUtils.setVisibilityIfChanged(h.authDesc, View.GONE);
                    UiUtils.setVisibilityIfChanged(h.authDivider, View.GONE);
                }
                if (!TextUtils.isEmpty(info.answer_medal_url)) {
                    h.medalImage.setImageURI(Uri.parse(info.answer_medal_url));
                    UiUtils.setVisibilityIfChanged(h.medalImage, View.VISIBLE);
                } else {
                    UiUtils.setVisibilityIfChanged(h.medalImage, View.GONE);
                }
            }
        } else {
            // Payload codes match bindPartial's codes 1 to 4; code 5 has no effect here.
            switch ((int)payloads.get(0)) {
                case 4:
                    UiUtils.setVisibilityIfChanged(h.badge, View.GONE);
                    //SUPPRESS CHECKSTYLE
                    break;

                case 1:
                    UiUtils.setVisibilityIfChanged(h.animHint, View.GONE);
                    UiUtils.setVisibilityIfChanged(h.animIcon, View.VISIBLE);
                    h.animIcon.startAnimation(AnimationUtils.loadAnimation(h.animIcon.getContext(), R.anim.b3));
                    //SUPPRESS CHECKSTYLE
                    break;

                case 2:
                    UiUtils.setVisibilityIfChanged(h.animHint, View.VISIBLE);
                    h.animIcon.clearAnimation();
                    UiUtils.setVisibilityIfChanged(h.animIcon, View.GONE);
                    //SUPPRESS CHECKSTYLE
                    break;

                case 3:
                    h.animIcon.clearAnimation();
                    UiUtils.setVisibilityIfChanged(h.acceptButton, View.GONE);
                    UiUtils.setVisibilityIfChanged(h.acceptIcon, View.VISIBLE);
                    //SUPPRESS CHECKSTYLE
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.TYPE_TAB_COMMENT_ITEM;
    }

}
