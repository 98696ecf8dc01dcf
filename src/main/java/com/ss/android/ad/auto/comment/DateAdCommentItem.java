/*
 * Ad comment row variant that adds the current date and a large ad image. It returns its layout id
 * as the view type, so the adapter keeps its holders apart from rows that use another layout. Its
 * DateImageHolder adds the date view and the image view to the base holder.
 */
package com.ss.android.ad.auto.comment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.ad.auto.model.AdArticleCommentModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.bean.ImageUrlBean;

import java.util.Calendar;
import java.util.Locale;

public final class DateAdCommentItem extends AdCommentItem {

    @Override
    public int getViewType() {
        return this.getLayoutId();
    }

    @Override
    @NonNull
    protected CommentViewHolder createViewHolder(View view) {
        return new DateAdCommentItem.DateImageHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qj;
    }

    @Override
    protected void bindExtra(CommentViewHolder viewHolder) {
        // Holders of any other type are ignored, so a view-type mismatch leaves the extra views
        // unbound.
        if (mModel != null && viewHolder instanceof DateAdCommentItem.DateImageHolder) {
            DateImageHolder holder = (DateAdCommentItem.DateImageHolder) viewHolder;
            TextView dateView = holder.dateView;
            // The date shown is the device's date at bind time, not a date from the model.
            // Calendar.MONTH is zero-based, hence the +1, so 5 March is shown as 03-05.
            Calendar calendar = Calendar.getInstance();
            dateView.setText(String.format(Locale.getDefault(), "%02d-%02d",
                    Integer.valueOf(calendar.get(Calendar.MONTH) + 1),
                    Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH))));
            ImageUrlBean image = mModel.getAdImage();
            if (image != null && !TextUtils.isEmpty(image.url)) {
                UiUtils.setVisibilityIfChanged(holder.imageView, View.VISIBLE);
                // The image width is the short screen side minus 80dp, and its height is scaled to
                // keep the aspect ratio. For example, with a 1080px short side and 80dp equal to
                // 240px at density 3, a 600x400 image gives 840*400/600 = 560px. The 1.0F factor
                // makes the arithmetic floating point before the result is truncated to int.
                if (image.height > 0 && image.width > 0) {
                    int targetHeight = (int) (1.0F
                            * (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(80.0F))
                            * image.height / image.width);
                    // When either dimension is not positive, the layout height set by the layout
                    // file or an earlier bind stays as it is.
                    holder.imageView.getLayoutParams().height = targetHeight;
                }

                holder.imageView.setImageURI(image.url);
            } else {
                UiUtils.setVisibilityIfChanged(holder.imageView, View.GONE);
            }

        }
    }

    public DateAdCommentItem(AdArticleCommentModel model, boolean showSepLine) {
        super(model, showSepLine);
    }

    public static final class DateImageHolder extends CommentViewHolder {
        TextView dateView;
        SimpleDraweeView imageView;

        public DateImageHolder(View itemView) {
            super(itemView);
            this.dateView = (TextView) itemView.findViewById(R.id.api);
            this.imageView = (SimpleDraweeView) itemView.findViewById(R.id.aph);
        }
    }
}
