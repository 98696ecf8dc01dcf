/*
 * Extends the share dialog with a builder that carries share text, image and link into a
 * PosterShareItem, and an item listener that can turn a share click into a generated poster. The
 * builder's setters store each value and copy it into the item if one is attached; setItem copies
 * all stored values at once and registers the item as the dialog's listener, so setters and
 * setItem may be called in either order. On click the item either passes the model to
 * onShareModelSelected or builds a poster through SharePicCreateUtil, whose result returns through
 * PosterShareCallback.
 */
package com.ss.android.article.common.share.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.article.share.utils.ShareManager;
import com.ss.android.article.share.utils.ShareUtils;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog;
import com.ss.android.digg.RepostConfig;
import com.ss.android.globalcard.bean.ShareInfoBean;

import java.util.ArrayList;

public final class ShareDialogHelper extends ShareDialog {

    protected ShareDialogHelper() {
        super(null, false, null, null, null, null, null, null);
    }

    /**
     * builder
     */
    public static final class ShareDialogBuilder extends ShareDialog.ShareDialogBuilder {
        /**
         * Handed to the item in setItem; poster creation cannot start without it.
         */
        private Context context;

        private String title;
        private String description;
        private String imageUrl;
        private String shareUrl;
        private String shareSource;
        private PosterShareItem item;


        public ShareDialogBuilder(Context context) {
            this(context, null, null);
        }

        /**
         * With a null bean every share field stays null; otherwise the share schema becomes the
         * share url.
         */
        public ShareDialogBuilder(Context context, ShareInfoBean shareInfoBean, String extraSource) {
            super(context);
            this.context = context;
            if (shareInfoBean == null) {
                return;
            }
            setShareUrl(shareInfoBean.weixin_share_schema, extraSource);
            setTitle(shareInfoBean.title);
            setDescription(shareInfoBean.share_text);
            setImageUrl(shareInfoBean.share_image);
        }

        public ShareDialogBuilder setShareUrl(String url, String source) {
            shareUrl = url;
            shareSource = source;
            // Keeps an already attached item in step, so setters called after setItem still reach
            // it.
            if (item != null) {
                item.shareUrl = shareUrl;
                item.shareSource = shareSource;
            }
            return this;
        }

        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            if (item != null) {
                item.title = this.title;
            }
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            if (item != null) {
                item.description = this.description;
            }
            return this;
        }

        public ShareDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            if (item != null) {
                item.imageUrl = this.imageUrl;
            }
            return this;
        }

        /** The schema is the share url, as the ShareInfoBean constructor sets it. */
        public ShareDialogBuilder setWeixinSchema(String schema, String source) {
            return setShareUrl(schema, source);
        }

        public ShareDialogBuilder setContent(String content) {
            return setDescription(content);
        }

        @Override
        public ShareDialogBuilder setSourceId(String sourceId) {
            super.setSourceId(sourceId);
            return this;
        }

        /** Event params travel as the source id, which the dialog reports with each share. */
        public ShareDialogBuilder setEventExtra(String eventExtra) {
            return setSourceId(eventExtra);
        }

        /**
         * Event, log and JSON extras all end up as the source id, so whichever of these setters
         * runs last wins.
         */
        public ShareDialogBuilder setLogExtra(String logExtra) {
            return setSourceId(logExtra);
        }

        public ShareDialogBuilder setExtraJson(String extraJson) {
            return setSourceId(extraJson);
        }

        /** The share image is the id the dialog preloads. */
        public ShareDialogBuilder setShareImage(String imageUrl) {
            super.setShareId(imageUrl);
            return this;
        }

        public ShareDialogBuilder setThumbUrl(String thumbUrl) {
            return setShareImage(thumbUrl);
        }

        /**
         * Overwrites the item's fields with this builder's current values, nulls included, and
         * makes it the click listener; a null item throws.
         */
        public ShareDialogBuilder setItem(PosterShareItem item) {
            this.item = item;
            item.context = this.context;
            item.title = this.title;
            item.description = this.description;
            item.imageUrl = this.imageUrl;
            item.shareUrl = this.shareUrl;
            item.shareSource = this.shareSource;
            super.setListener(item);
            return this;
        }

        public ShareDialogBuilder setShareCallback(PosterShareItem item) {
            return setItem(item);
        }

        /**
         * Share targets; setDialogModels and setShareItems pass through here.
         */
        public ShareDialogBuilder setModels(ArrayList<DialogModel> models) {
            super.setItems(models);
            return this;
        }

        public ShareDialogBuilder setDialogModels(ArrayList<DialogModel> models) {
            return setModels(models);
        }

        public ShareDialogBuilder setShareItems(ArrayList<DialogModel> models) {
            return setModels(models);
        }

        @Override
        public ShareDialogBuilder setItems(ArrayList items) {
            super.setItems(items);
            return this;
        }

        /**
         * Extra action row passed to setExtraItems; setCustomItems is routed here.
         */
        public ShareDialogBuilder setActionModels(ArrayList<DialogModel> models) {
            super.setExtraItems(models);
            return this;
        }

        public ShareDialogBuilder setCustomItems(ArrayList<DialogModel> models) {
            return setActionModels(models);
        }

        @Override
        public ShareDialog build() {
            return super.build();
        }
    }

    /**
     * Share click listener that can replace a share with a generated poster; subclasses handle the
     * normal share in onShareModelSelected.
     */
    public abstract static class PosterShareItem extends ShareDialog.ShareItemListener {
        private Context context;

        private String title;
        private String description;
        private String imageUrl;
        private String shareUrl;
        private String shareSource;

        @Override
        public final void onShareItemClick(DialogModel model, int position, int subPosition) {
            super.onShareItemClick(model, position, subPosition);
            // The poster path needs micro-app sharing enabled, a context from setItem, a non-empty
            // share url and a model whose item type is 1; anything else shares normally.
            if (!(RepostConfig.getInstance().isMicroAppShareEnabled() && context != null && !TextUtils.isEmpty(shareUrl) && model.mItemType == 1)) {
                //不满足海报分享条件时走正常分享逻辑
                onShareModelSelected(model);
                return;
            }
            //海报分享开启后的逻辑
            ShareManager.setCurrentTargetType(ShareManager.ShareTargetType.POSTER);
            // The dialog stays up until PosterShareCallback dismisses it on success or failure.
            final LoadingDialog dialog = new LoadingDialog(context);
            dialog.show();
            // The tagged url keeps the share url's query, from which createSharePic reads group_id
            // and zt.
            final String farwardURL = ShareUtils.appendShareTrackingParam(shareUrl, shareSource, ShareManager.ShareTargetType.POSTER.getType());
            SharePicCreateUtil.createSharePic(context, title, description, imageUrl, farwardURL, new PosterShareCallback(this, position, subPosition, dialog, model));
        }

        /**
         * Hands the poster file at shareUrl to the picture share; subclasses may override this.
         */
        public void openShareUrl(String shareUrl, int position, int subPosition) {
            ShareBuilder.sharePicture(context, shareUrl);
        }

        public abstract void onShareModelSelected(DialogModel model);
    }
}
