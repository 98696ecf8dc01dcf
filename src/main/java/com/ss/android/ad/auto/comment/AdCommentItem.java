/*
 * Base RecyclerView row that renders one ad comment model. createHolder asks the subclass for its
 * holder, then wires four listeners to it: visibility, avatar, whole row and dislike. Each
 * listener later looks up the model through the row view's tag. bindView fills the shared views
 * (ad label, comment text, user name, avatar and verification icon) and then calls bindExtra so
 * that a subclass can fill its own views. Subclasses supply the holder type, the layout and that
 * extra binding.
 */
package com.ss.android.ad.auto.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.auto.model.AdArticleCommentModel;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;
import com.ss.android.view.VisibilityDetectableView;

import java.util.List;

public abstract class AdCommentItem extends SimpleItem<AdArticleCommentModel> {
    public AdCommentItem(AdArticleCommentModel model, boolean showSepLine) {
        super(model, showSepLine);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        // The holder comes from the subclass so that it can carry extra views. The listeners below
        // touch only the fields declared on CommentViewHolder.
        CommentViewHolder holder = createViewHolder(view);
        holder.visibilityView.setOnVisibilityChangedListener(new AdVisibilityListener(holder));
        holder.avatarView.setOnClickListener(new AvatarClickListener(holder));
        // The whole-row and dislike listeners also receive this item, besides the holder.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        holder.dislikeView.setOnClickListener(new DislikeClickListener(this, holder));
        return holder;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Any exception while binding is caught and printed, so one malformed model leaves the row
        // partly bound instead of crashing the list.
        try {
            // With a null holder or a null model nothing is bound, and bindExtra is skipped too.
            if (viewHolder == null || mModel == null) {
                return;
            } else {
                // This cast relies on the holder having been built by createHolder, which always
                // returns a CommentViewHolder.
                CommentViewHolder holder = (CommentViewHolder) viewHolder;

                AdStats.bindLabel(mModel.raw_spread_data, holder.labelView);


                // Null or empty text hides the content view completely instead of showing a blank
                // line.
                if (TextUtils.isEmpty(mModel.text)) {
                    UiUtils.setVisibilityIfChanged(holder.contentView, View.GONE);
                } else {
                    UiUtils.setVisibilityIfChanged(holder.contentView, View.VISIBLE);
                    holder.contentView.setText(StringUtils2.nullToEmpty(mModel.text));
                }


                if (mModel.user_info != null) {
                    holder.nameView.setText(StringUtils2.nullToEmpty(mModel.user_info.user_name));
                    // The avatar is requested at 40dp square, converted to pixels for the current
                    // density.
                    FrescoUtils.loadImage(holder.avatarView,
                            mModel.user_info.avatar_url,
                            LayoutUtils.dpToPx(40.0F),
                            LayoutUtils.dpToPx(40.0F));

                    // auth_v_type values 1, 2 and 3 each pick a different drawable and show the
                    // icon. Any other value hides the icon.
                    if (mModel.user_info.auth_v_type == 1) {
                        holder.verifiedIcon.setImageResource(R.drawable.adw);
                        holder.verifiedIcon.setVisibility(View.VISIBLE);
                    } else if (mModel.user_info.auth_v_type == 2) {
                        holder.verifiedIcon.setImageResource(R.drawable.acj);
                        holder.verifiedIcon.setVisibility(View.VISIBLE);
                    } else if (mModel.user_info.auth_v_type == 3) {
                        holder.verifiedIcon.setImageResource(R.drawable.aef);
                        holder.verifiedIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.verifiedIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.verifiedIcon.setVisibility(View.GONE);
                }
                // bindExtra runs last, after the shared views are set, and only when both the
                // holder and the model are non-null.
                bindExtra(holder);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Must return a non-null holder. Its type decides which extra fields the subclass's bindExtra
     * can reach.
     */
    @NonNull
    protected abstract CommentViewHolder createViewHolder(View view);

    protected abstract void bindExtra(final CommentViewHolder viewHolder);

    /**
     * Looks up the shared child views once per holder, so binding does not search the view tree
     * each time.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        VisibilityDetectableView visibilityView;
        TextView labelView;
        SimpleDraweeView avatarView;
        ImageView verifiedIcon;
        TextView contentView;
        TextView nameView;
        View dislikeView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // A subclass layout must contain all seven of these ids; an id it lacks leaves the
            // matching field null.
            visibilityView = (VisibilityDetectableView) itemView.findViewById(R.id.aet);
            labelView = (TextView) itemView.findViewById(R.id.j3);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.apf);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.apg);
            contentView = (TextView) itemView.findViewById(R.id.q6);
            nameView = (TextView) itemView.findViewById(R.id.a8b);
            dislikeView = itemView.findViewById(R.id.a55);
        }
    }

}
