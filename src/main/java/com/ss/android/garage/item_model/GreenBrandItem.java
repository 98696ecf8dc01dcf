/*
 * Renders one brand from the green recommendation data as a row with a Fresco drawee for the brand
 * image and a text view for its name. SimpleItem holds the model in mModel. It calls createHolder
 * once per inflated layout and bindView on each bind. getViewType and getLayoutId tell the adapter
 * which holder type and layout belong to this row.
 */
package com.ss.android.garage.item_model;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class GreenBrandItem extends SimpleItem<GreenHotRecommendModel.GreenBrandModel> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sd_brand_image;
        TextView tv_brand_name;

        public ViewHolder(View view) {
            super(view);
            sd_brand_image = (SimpleDraweeView) view.findViewById(R.id.aj7);
            tv_brand_name = (TextView) view.findViewById(R.id.uf);
        }
    }

    public GreenBrandItem(GreenHotRecommendModel.GreenBrandModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Returning early keeps the field reads below from running on a null model or a null
        // holder.
        if (holder == null || mModel == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // The URL string is parsed and handed to the drawee as is, without the explicit pixel size
        // that the hot-brand rows request.
        viewHolder.sd_brand_image.setImageURI(Uri.parse(mModel.image_url));
        viewHolder.tv_brand_name.setText(mModel.brand_name);
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_GREEN_BRAND_ITEM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oo;
    }
}
