/*
 * Binds one car from a user's own garage list: the car image, series name, a year-and-model line,
 * a verification label with colored text and an icon, optional verification info, and a main-car
 * marker. bindView fills the views through a fixed series of helpers, each reading mModel. It then
 * points the delete, edit and main-car controls at the single listener the base item provides.
 * Verification codes come from GaragePersonModel's constants; any code outside them hides the
 * label.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.view.CenterTextView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class GaragePersonCarItem extends SimpleItem<GaragePersonModel> {

    public GaragePersonCarItem(GaragePersonModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    /**
     * Request size for the car image: 113 by 74 dp converted to pixels.
     */
    private final int dp113 = LayoutUtils.dpToPxAdaptive(113.0F);
    private final int dp74 = LayoutUtils.dpToPxAdaptive(74.0F);

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new GaragePersonCarItem.ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Both are checked, so a call without a model or a holder changes nothing.
        if (null == mModel || null == viewHolder) {
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        Context context = viewHolder.itemView.getContext();
        // An empty white_pic_url starts no image load.
        if (!TextUtils.isEmpty(mModel.white_pic_url)) {
            FrescoUtils.loadImage(holder.icon_sd,
                    mModel.white_pic_url, dp113, dp74);
        }

        setMainCar(context, holder);

        setVerifyStatus(context, holder);

        setVerifyInfo(holder);

        holder.series_name_tv.setText(mModel.series_name);
        setDescription(holder);

        // All three controls share one listener, so its handler receives the tapped view and must
        // tell them apart by that view.
        holder.delete_tv.setOnClickListener(getOnItemClickListener());
        holder.edit_ll.setOnClickListener(getOnItemClickListener());
        holder.is_main_car_tv.setOnClickListener(getOnItemClickListener());
    }

    /**
     * verify_info drives both visibility and text; an empty or null value hides the line.
     */
    private void setVerifyInfo(ViewHolder holder) {
        if (TextUtils.isEmpty(mModel.verify_info)) {
            UiUtils.setVisibilityIfChanged(holder.verify_info_tv, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.verify_info_tv, View.VISIBLE);
            holder.verify_info_tv.setText(mModel.verify_info);
        }
    }

    private void setDescription(ViewHolder holder) {
        // The text is built at bind time from year and name rather than read from the model's
        // detail field, so later edits to either field show up. For example, year 2018 and name
        // "1.5T" give "2018 款 1.5T".
        String description = mModel.year + " 款 " + mModel.name;
        holder.description_tv.setText(description);
    }

    private void setMainCar(Context context, ViewHolder holder) {
        // One of two drawables is chosen by is_main_car and placed to the left of the text.
        Drawable d = null;
        if (mModel.is_main_car) {
            d = context.getResources().getDrawable(R.drawable.nw);
        } else {
            d = context.getResources().getDrawable(R.drawable.tz);
        }
        holder.is_main_car_tv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
    }

    private void setVerifyStatus(Context context, ViewHolder holder) {
        // The label is shown first, so every known status leaves it visible; only the default case
        // hides it again. The text is set before the switch, even for an unknown status.
        UiUtils.setVisibilityIfChanged(holder.verify_status_ctv, View.VISIBLE);
        holder.verify_status_ctv.setText(mModel.verify_status_wenan);
        Drawable drawable = null;
        switch (mModel.verify_status) {
            case GaragePersonModel.VERIFY_STATUS_PART_SUBMIT:// 修改未提交
                holder.verify_status_ctv.setTextColor(context.getResources().getColor(R.color.cl));
                // setCompoundDrawablesWithIntrinsicBounds sizes each icon from the drawable's own
                // dimensions.
                drawable = AppCompatResources.getDrawable(context, R.drawable.jz);
                holder.verify_status_ctv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case GaragePersonModel.VERIFY_STATUS_SUBMITTED:// 审核中
                holder.verify_status_ctv.setTextColor(context.getResources().getColor(R.color.cl));
                // Statuses without an icon clear it, so a recycled view drops the icon of an
                // earlier status.
                holder.verify_status_ctv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case GaragePersonModel.VERIFY_STATUS_SUCCESS:// 审核通过
                holder.verify_status_ctv.setTextColor(context.getResources().getColor(R.color.c8));
                drawable = AppCompatResources.getDrawable(context, R.drawable.ju);
                holder.verify_status_ctv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case GaragePersonModel.VERIFY_STATUS_FAILED:// 审核失败
                holder.verify_status_ctv.setTextColor(context.getResources().getColor(R.color.d7));
                drawable = AppCompatResources.getDrawable(context, R.drawable.j7);
                holder.verify_status_ctv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case GaragePersonModel.VERIFY_STATUS_CANNEL:// 审核取消，样式同审核中
                holder.verify_status_ctv.setTextColor(context.getResources().getColor(R.color.cl));
                holder.verify_status_ctv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            default:
                // Any other code, including 0 from an unset int, hides the label.
                UiUtils.setVisibilityIfChanged(holder.verify_status_ctv, View.GONE);
                break;
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_PERSON_CAR;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon_sd;
        TextView series_name_tv;
        TextView description_tv;
        CenterTextView verify_status_ctv;
        TextView verify_info_tv;
        TextView is_main_car_tv;
        TextView delete_tv;
        LinearLayout edit_ll;

        public ViewHolder(View view) {
            super(view);
            icon_sd = (SimpleDraweeView) view.findViewById(R.id.tv);
            series_name_tv = (TextView) view.findViewById(R.id.tw);
            description_tv = (TextView) view.findViewById(R.id.tx);
            verify_status_ctv = (CenterTextView) view.findViewById(R.id.ty);
            verify_info_tv = (TextView) view.findViewById(R.id.tz);
            is_main_car_tv = (TextView) view.findViewById(R.id.u0);
            delete_tv = (TextView) view.findViewById(R.id.u1);
            edit_ll = (LinearLayout) view.findViewById(R.id.tu);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.du;
    }
}
