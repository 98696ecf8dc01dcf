/*
 * DriversVideoItem is the shared base for driver video cards, with subclasses choosing only the
 * view type through getItemType. The constructor captures the cover size from the model.
 * createHolder uses that size to fix the holder's tag layout before any bind. A full bind sets the
 * binding model, then loads the cover, user name, avatar, activity label, counts and example icon.
 * A payload bind refreshes only the cover (type 0) or the counts and digg animation (type 101),
 * then returns.
 */
package com.ss.android.globalcard.holder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.binding.DriversVideoBinding;
import com.ss.android.globalcard.binding2.BindingViewHolder;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.globalcard.util.ImageLoader;
import com.ss.android.globalcard.util.SpanTextHelper;

import java.util.List;

public abstract class DriversVideoItem extends FeedItemAdapter<DriversVideoModel> {
    /**
     * Copied from the model at construction and used only for sizing the holder. Both stay 0 if
     * the model was null.
     */
    private int coverWidth;
    private int coverHeight;

    DriversVideoItem(DriversVideoModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        if(model != null){
            coverWidth = model.coverWidth;
            coverHeight = model.coverHeight;
        }
    }
    
    @Override
    protected RecyclerView.ViewHolder createHolder(View root) {
        return new DriversVideoViewHolder(root, coverWidth, coverHeight);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Missing model, a foreign holder type or a missing binding ends the bind without touching
        // any views.
        if (mModel == null || !(holder instanceof DriversVideoViewHolder)) {
            return;
        }
        DriversVideoViewHolder vh = (DriversVideoViewHolder) holder;

        if (vh.binding == null) {
            return;
        }

        // Only the first payload is read. A value other than 0 or 101 does nothing, yet still
        // skips the full bind below.
        if (payloads != null && !payloads.isEmpty()) {
            int type = (int) payloads.get(0);
            switch (type) {
                case 0:
                    // A payload refresh always animates the cover. A full bind animates it only
                    // when the list is not quick-scrolling.
                    bindCover(vh, true);
                    break;
                case 101: {
                    if (vh != null) {
                        bindCounts(vh);
                        // The animation flag is cleared after it plays, so a later rebind of the
                        // same model shows only the counts.
                        if (mModel.digg_animation) {
                            ClickCallbackKeys.playDiggAnimation(vh.diggIcon);
                            mModel.digg_animation = false;
                        }
                    }
                    break;
                }
            }
            return;
        }

        vh.itemView.setOnClickListener(getOnItemClickListener());
        vh.binding.setDriversVideo(mModel);
        if (mModel != null) {
            bindCover(vh, !mQuickScrolling);
        }
        bindActivityLabel(vh);

        // The view bound as timeText receives the user's name and the item click listener.
        if (mModel != null && mModel.user_info != null && vh.binding != null) {
            vh.binding.timeText.setText(mModel.user_info.name);
            vh.binding.timeText.setOnClickListener(getOnItemClickListener());
        }

        if (mModel != null && mModel.user_info != null && vh.binding != null) {
            // The avatar is loaded at a fixed 18 dp square.
            int width = LayoutUtils.dpToPx(18f);
            int height = width;
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(vh.avatarView, mModel.user_info.avatarUrl, width, height);
            vh.binding.avatar.setOnClickListener(getOnItemClickListener());
        }

        // bindCounts runs on every full bind, so the bottom bar is always made visible.
        bindActivityLabel(vh);
        bindCounts(vh);
        if(vh != null){
            // Any is_example value other than 1, or a null model, hides the example icon.
            if(mModel != null && mModel.is_example == 1){
                UiUtils.setVisibilityIfChanged(vh.exampleIcon, View.VISIBLE);
            }else{
                UiUtils.setVisibilityIfChanged(vh.exampleIcon, View.GONE);
            }

        }
    }

    private void bindCover(DriversVideoViewHolder vh, boolean needAnim) {
        // The video thumbnail takes priority, and the first image of image_list is the fallback.
        // If neither exists, the cover view is left unchanged.
        if (mModel.video_thumb_url != null) {
            int width = getCoverWidth();
            int height = calcCoverHeight(mModel.video_thumb_url.width, mModel.video_thumb_url.height);

            // Width is always the model's cover width, and height follows the source aspect ratio.
            // The cover view's own id is passed to the loader.
            ImageLoader.loadAnimatedImage(vh.coverView, mModel.video_thumb_url.url, width, height, R.id.ac_, needAnim);
        } else if (mModel.image_list != null && !mModel.image_list.isEmpty()) {
            ThreadCellImageBean imageBean = mModel.image_list.get(0);

            int width = getCoverWidth();
            int height = calcCoverHeight(imageBean.width, imageBean.height);

            ImageLoader.loadAnimatedImage(vh.coverView, imageBean.url, width, height, R.id.ac_, needAnim);
        }
    }

    private int getCoverWidth() {
        return mModel.coverWidth;
    }

    /**
     * Height keeps the source aspect ratio at the model's cover width, e.g. width 360 for a
     * 1280x720 image gives 360*720/1280 = 202. Integer division truncates, and an imageWidth of 0
     * falls back to the model's cover height.
     */
    private int calcCoverHeight(int imageWidth, int imageHeight) {
        if (imageWidth == 0) {
            return mModel.coverHeight;
        }
        return mModel.coverWidth * imageHeight / imageWidth ;
    }

    private void bindActivityLabel(DriversVideoViewHolder holder) {
        if (mModel != null &&
                mModel.activity_label != null &&
                !TextUtils.isEmpty(mModel.activity_label.name)) {
            UiUtils.setVisibilityIfChanged(holder.activityLabel, View.VISIBLE);
            holder.activityLabel.setText(mModel.activity_label.name);
            holder.activityLabel.setOnClickListener(getOnItemClickListener());
        } else {
            UiUtils.setVisibilityIfChanged(holder.activityLabel, View.GONE);
        }
    }

    private void bindCounts(DriversVideoViewHolder vh) {
        UiUtils.setVisibilityIfChanged(vh.bottomBar, View.VISIBLE);
        // Style 1 shows the read count with the read icon and sets no click listener on the bottom
        // bar. Any other style shows the digg count with the digg icon, makes the bar clickable
        // and marks the icon selected from user_digg.
        if (mModel.settingOpStyle == 1) {
            UiUtils.setVisibilityIfChanged(vh.diggIcon, View.GONE);
            UiUtils.setVisibilityIfChanged(vh.readIcon, View.VISIBLE);
            bindCountText(vh, mModel.read_count);
        } else {
            vh.bottomBar.setOnClickListener(getOnItemClickListener());
            bindCountText(vh, mModel.digg_count);
            UiUtils.setVisibilityIfChanged(vh.diggIcon, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(vh.readIcon, View.GONE);
            vh.diggIcon.setSelected(mModel.user_digg);
        }
    }

    private static void bindCountText(final DriversVideoViewHolder vh, int count) {
        // If the formatter returns an empty string, "0" is shown instead, so a zero count still
        // displays a number.
        String countStr = SpanTextHelper.formatCountOrEmptyAlt(count);
        if(TextUtils.isEmpty(countStr)){
            countStr = "0" ;
        }
        UiUtils.setVisibilityIfChanged(vh.countView, View.VISIBLE);
        // The number font is created from assets on every call and applied before the text is set.
        final Typeface typeFace=Typeface.createFromAsset(vh.countView.getResources().getAssets(), "numberfont.ttf");
        vh.countView.setTypeface(typeFace);
        vh.countView.setText(countStr);
    }

    @Override
    public int getViewType() {
        // Delegates to getItemType, so each subclass decides the view type without overriding this
        // method.
        return getItemType();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me;
    }

    public abstract int getItemType();

    public static final class DriversVideoViewHolder extends BindingViewHolder<DriversVideoBinding> {
        private SimpleDraweeView coverView;
        private TextView activityLabel;
        private SimpleDraweeView avatarView;
        private LinearLayout bottomBar;
        private TextView countView;
        private ImageView diggIcon;
        private ImageView readIcon;
        private ImageView exampleIcon;
        private TextView contentView;

        /**
         * The cover sizes come from the item, not from a bind, so the tag layout is sized once
         * when the holder is created.
         */
        public DriversVideoViewHolder(View view, int coverWidth, int coverHeight) {
            super(view);
            this.contentView = binding.contentText;
            activityLabel = view.findViewById(R.id.aee);
            coverView = view.findViewById(R.id.ac_);
            avatarView = view.findViewById(R.id.aaf);
            bottomBar = view.findViewById(R.id.abu);
            countView = view.findViewById(R.id.abk);
            diggIcon = view.findViewById(R.id.abw);
            readIcon = view.findViewById(R.id.aeg);
            exampleIcon = view.findViewById(R.id.ade);
            LayoutUtils.setLayoutSize(binding.tagLayout, coverWidth, coverHeight);
        }
    }
}
