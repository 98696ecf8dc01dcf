/*
 * Binds one related article to a row made of a title and an image, and handles taps on that row.
 * bindViews must run before bindData, because bindData writes to the views it looks up. The click
 * listener it installs reads the article and fromGroupId that bindData stores. Type 2 shows only
 * the plain title. Type 1 adds tag highlighting and read-state enabling. Every type but 2 also
 * applies the font-size setting, read colours and the night-mode image filter.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.util.HighlightUtils;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ImagePreloader;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.autoprice.R;
import com.ss.android.impression.ImpressionItem;

public final class RelatedArticlePresenter extends ImpressionItem {
   public Article article;
   public View contentView;
   private final View.OnClickListener clickListener;
   public Context context;
   public int displayType;
   public NightModeAsyncImageView imageView;
   /**
    * Group id handed in by bindData. When positive, the click listener sends it as from_gid and as
    * the event value.
    */
   long fromGroupId;
   public AppData appConfig;
   /**
    * Night-mode state last applied to the image. bindData compares it with AppData to decide
    * whether to repaint.
    */
   public boolean nightMode;
   public final Resources resources;
   public TextView titleView;


   public RelatedArticlePresenter(Context context, int displayType) {
      this.nightMode = false;
      this.displayType = 1;
      this.clickListener = new ItemClickListener(this);
      this.context = context;
      this.appConfig = AppData.getInstance();
      this.resources = context.getResources();
      this.displayType = displayType;
   }

   public final void bindViews(View view) {
      this.contentView = view.findViewById(R.id.k4);
      this.titleView = (TextView)view.findViewById(R.id.aif);
      this.imageView = (NightModeAsyncImageView)view.findViewById(R.id.b0u);
      this.contentView.setOnClickListener(this.clickListener);
   }

   public final void bindData(Article item, long fromGroupId) {
      // Items without a positive group id are ignored, which leaves the previous binding in place.
      if(item != null && item.mGroupId > 0L) {
         this.article = item;
         this.fromGroupId = fromGroupId;
         if(this.article != null) {
            if(this.displayType == 2) {
               this.titleView.setText(this.article.mTitle);
            } else if(this.displayType == 1) {
               String displayTitle = this.article.mTitle;
               // A title containing a space gets one trailing space: "A B" is shown as "A B ",
               // while "AB" stays as it is.
               if(!TextUtils.isEmpty(this.article.mTitle) && this.article.mTitle.contains(" ")) {
                  StringBuilder builder = new StringBuilder();
                  builder.append(this.article.mTitle);
                  builder.append(" ");
                  displayTitle = builder.toString();
               }

               if(this.article.mTagList != null && !this.article.mTagList.isEmpty()) {
                  int color = this.resources.getColor(R.color.s2);
                  this.titleView.setText(HighlightUtils.highlightAll(displayTitle, this.article.mTagList, color));
               } else {
                  this.titleView.setText(displayTitle);
               }

               TextView textView = this.titleView;
               boolean read;
               // An article counts as read once mReadTimestamp is positive. Its title is then
               // disabled, and an unread one is re-enabled, since views can be rebound.
               if(this.article.mReadTimestamp > 0L) {
                  read = true;
               } else {
                  read = false;
               }

               textView.setEnabled(read ^ true);
            }
         }

         if(this.imageView != null && item != null && item.mMiddleImage != null) {
            ImagePreloader.showImage(this.imageView, item.mMiddleImage);
         }

         if(this.displayType != 2) {
            CloudUploadSettings settings = CloudUploadSettings.getInstance(MainProcessApp.getAppContext());
            // The setting indexes TextSizes.textSizes. Index 2 gives 16, and any value outside 0
            // to 3, such as 5, gives 15.
            int fontSizeIndex = settings.fontSize.getValue().intValue();
            // unknown settings fall back to the first size
            if(fontSizeIndex < 0 || fontSizeIndex > 3) {
               fontSizeIndex = 0;
            }

            this.titleView.setTextSize((float)TextSizes.textSizes[fontSizeIndex]);
         }

         // The title colour follows the read state on every bind. Image colours are reapplied only
         // when the night-mode flag changes. The field starts false, so in day mode the first bind
         // skips that block.
         if(this.displayType != 2) {
            if(this.article.mReadTimestamp > 0L) {
               this.titleView.setTextColor(this.resources.getColor(R.color.rm));
            } else {
               this.titleView.setTextColor(this.resources.getColor(R.color.ri));
            }
         }

         if(this.displayType != 2 && this.nightMode != AppData.isNightMode()) {
            boolean nightMode = AppData.isNightMode();
            this.nightMode = nightMode;

            // The image background and the colour filter are reset together. In day mode the
            // filter is cleared with null.
            ViewUtils.applyBackgroundColor(this.imageView, R.color.mp);
            Object filter;
            if(nightMode) {
               filter = TTUtils.getNightColorFilter();
            } else {
               filter = null;
            }

            this.imageView.setColorFilter((ColorFilter)filter);
         }
      }

   }
}
