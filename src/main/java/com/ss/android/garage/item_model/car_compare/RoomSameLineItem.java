/*
 * Renders a comparison row with a property label, one value text and a horizontal scroll view.
 * bindView caps the value text's width, fills in the value and label, and highlights the
 * background when the model has a search position. attached adds the row's scroll view to the
 * static ObservableHorizontalScrollView.instances and posts a SameLineScrollTask to move it to the
 * shared scrollX. detached removes the view, so the collection holds only attached rows.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.view.ObservableHorizontalScrollView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.activity.CarCompareController;
import com.ss.android.garage.view.CarCompareLeftLinearLayout;

import java.util.List;

public class RoomSameLineItem extends SimpleItem<RoomSameLineModel> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        ObservableHorizontalScrollView scrollView;
        TextView centerText;
        View fakeView;
        TextView tvCompareProperty;

        public ViewHolder(View itemView) {
            super(itemView);
            centerText = (TextView) itemView.findViewById(R.id.r0);
            scrollView = (ObservableHorizontalScrollView) itemView.findViewById(R.id.kp);
            fakeView = itemView.findViewById(R.id.r1);
            tvCompareProperty = (TextView) itemView.findViewById(R.id.r3);
        }
    }

    public RoomSameLineItem(RoomSameLineModel model, boolean needPin) {
        super(model, needPin);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel == null) {
            return;
        }

        // The cap starts at the screen's short side minus a fixed dimension; for example, 1080
        // minus 300 gives 780.
        int maxWidth = LayoutUtils.getShortSide() - holder.itemView.getResources().getDimensionPixelOffset(R.dimen.cu);
        // A positive carListHeight also sizes fakeView and lowers the cap: with 600, the text gets
        // min(780, 600) = 600. At 0 or below, the screen-based cap stands.
        if (CarCompareController.carListHeight > 0) {
            UiUtils.setSizeIfChanged(holder.fakeView, CarCompareController.carListHeight, -3);
            maxWidth = Math.min(maxWidth, CarCompareController.carListHeight);
        }
        UiUtils.setSizeIfChanged(holder.centerText, maxWidth, -3);
        if (holder.centerText != null) {
            if (mModel.beanInfo != null) {
                // A null or empty value shows as an empty string. With no beanInfo, the text is
                // left as it was.
                holder.centerText.setText((TextUtils.isEmpty(mModel.beanInfo.value) ? "" : mModel.beanInfo.value));
            }
        }
        holder.tvCompareProperty.setText(mModel.compareProperty);
        // Any non-null positionBean counts as a search match.
        boolean isMatchSearch = mModel.positionBean != null;
        highLightBackground(holder.itemView,isMatchSearch);
    }

    //设置高亮
    private void highLightBackground(View itemView, boolean isMatchSearch) {
        // Only a CarCompareLeftLinearLayout row can draw the highlight; other views are left
        // untouched.
        if (!(itemView instanceof CarCompareLeftLinearLayout)) {
            return;
        }
        CarCompareLeftLinearLayout leftLinearView = (CarCompareLeftLinearLayout) (itemView);

        // Both branches set the colour and the full-width flag, so a recycled row loses a
        // highlight it no longer matches.
        if (isMatchSearch) {//如果和搜索匹配之后
            leftLinearView.setDrawBackgroundColor(itemView.getResources().getColor(R.color.dj));
            leftLinearView.setDrawAllWidth(true);
        } else {
            leftLinearView.setDrawBackgroundColor(itemView.getResources().getColor(R.color.d6));
            leftLinearView.setDrawAllWidth(false);
        }
    }

    @Override
    public void attached(RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        ObservableHorizontalScrollView.instances.add(holder.scrollView);
        // Posting runs the scroll later, from the view's message queue, instead of during the
        // attach call.
        holder.itemView.post(new SameLineScrollTask(this, holder));
    }

    @Override
    public void detached(RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        // Without this removal, the static collection would keep scroll views from detached rows.
        ObservableHorizontalScrollView.instances.remove(((ViewHolder) viewHolder).scrollView);
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_ROOM_SAME_LINE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d5;
    }
}
