/*
 * Draws one liker row from a DiggDataBean: the holder looks up the avatar, name and auth views
 * once, and bindView fills them from the model each time the row is shown. Because holders are
 * reused, each branch in bindView sets both the shown and the cleared state of a view.
 */
package com.ss.android.comment.diggitem;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.comment.bean.DiggDataBean;
import com.ss.android.image.FrescoUtils;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class DiggDataItem extends SimpleItem<DiggDataBean> {

    public DiggDataItem(DiggDataBean diggDataBean, boolean showNegativeFeedback) {
        super(diggDataBean, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new DiggDataHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        DiggDataHolder dataHolder = (DiggDataHolder) holder;
        // The avatar is requested as a 40dp square, converted to pixels for the screen's density.
        FrescoUtils.loadImage(dataHolder.avatar, mModel.avatar_url, LayoutUtils.dpToPx(40.0F), LayoutUtils.dpToPx(40.0F));
        dataHolder.screenName.setText(mModel.screen_name);
        if (mModel.is_pgc_author == 1) {
            Drawable drawable = dataHolder.itemView.getResources().getDrawable(R.drawable.xl);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set
            // first; here they come from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dataHolder.screenName.setCompoundDrawablePadding(LayoutUtils.dpToPx(20.0F));
            dataHolder.screenName.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing matters because a reused holder may still carry the icon of an author row
            // bound earlier.
            dataHolder.screenName.setCompoundDrawables(null, null, null, null);
        }

        // With no auth_info the whole container is GONE, so it takes no space and no stale text
        // from a reused holder shows.
        if (!StringUtils2.isEmpty(mModel.auth_info)) {
            dataHolder.authContainer.setVisibility(View.VISIBLE);
            dataHolder.authInfo.setText(mModel.auth_info);
        } else {
            dataHolder.authContainer.setVisibility(View.GONE);
        }

        // The click listener comes from the base SimpleItem and is set on every bind, since the
        // holder may have served another item.
        dataHolder.itemView.setOnClickListener(getOnItemClickListener());

    }

    @Override
    public int getViewType() {
        // Differs from the footer item's type, so the two kinds of row get their own holders.
        return ViewTypes.VIEW_TYPE_DIGG_DATA;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eo;
    }

    public static final class DiggDataHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView screenName;
        TextView authInfo;
        LinearLayout authContainer;

        /**
         * Views are found once per holder, so binding does no lookups.
         */
        public DiggDataHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.wb);
            screenName = itemView.findViewById(R.id.wd);
            authInfo = itemView.findViewById(R.id.wf);
            authContainer = itemView.findViewById(R.id.we);
        }
    }
}
