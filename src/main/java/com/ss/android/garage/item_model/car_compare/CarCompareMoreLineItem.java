/*
 * Renders a compare row whose property splits into several sub-properties: the left label shows
 * the property name, and a vertical container gets one child row per sub-property that has values.
 * The model's isChoicePackage flag picks one of two builders. The choice-package builder inflates
 * plain text rows itself and collects their horizontal scroll views; the other builder wraps each
 * sub-property in a nested RoomSameLineItem or CarCompareOneLineItem and keeps each item with its
 * holder. attached and detached then either move those scroll views in and out of the shared
 * ObservableHorizontalScrollView.instances collection, or forward the call to the nested items.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.view.ObservableHorizontalScrollView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.garage.activity.CarCompareController;
import com.ss.android.garage.view.CarCompareLeftLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CarCompareMoreLineItem extends SimpleItem<CarCompareMoreLineModel> {
    public CarCompareMoreLineItem(CarCompareMoreLineModel model, boolean showNegtiveFeedback) {
        super(model,showNegtiveFeedback);
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_COMPARE_MORE_LINE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cx;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new MoreLineViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        MoreLineViewHolder holder = (MoreLineViewHolder) viewHolder;
        initView(holder, position, payloads);
        // Runs after initView so that a sub-property highlight finds the freshly built child rows
        // in llCompareContainer.
        highLightBackground(holder,mModel.positionBean);
    }

    private void initView(MoreLineViewHolder holder, int position, List payloads) {

        holder.tvCompareProperty.setText(mModel.compareProperty);
        if (mModel.isChoicePackage) {
            // The label gets the wider cu width in choice-package mode and the ct width otherwise.
            // doHandlerOneSub measures against ct, and the choice-package scroll width subtracts
            // cu, so these dimens must change together.
            ViewUtils.updateLayout(holder.tvCompareProperty, holder.itemView.getResources().getDimensionPixelOffset(R.dimen.cu), -3);
            bindChoicePackageUI(holder,position,payloads);
        } else {
            ViewUtils.updateLayout(holder.tvCompareProperty, holder.itemView.getResources().getDimensionPixelOffset(R.dimen.ct), -3);
            bindThreeLevelUI(holder,position,payloads);
        }
        // Registers the rows just built at once, because releaseOldRows has already dropped the
        // previous scroll views from the shared collection and detached the previous nested items.
        attached(holder);
    }

    /**
     * Highlights, across the full width, only the child row at index position. An index past the
     * last child (for example 3 with three children), or a child of another view type, leaves
     * everything unchanged.
     */
    private void highLightSubBackground(ViewGroup linearLayout, int position)
    {
        if(linearLayout==null||linearLayout.getChildCount()<=position)
        {
            return;
        }
        View view = linearLayout.getChildAt(position);
        if(!(view instanceof CarCompareLeftLinearLayout))
        {
            return;
        }
        CarCompareLeftLinearLayout carCompareLeftLinearLayout = (CarCompareLeftLinearLayout) view;
        carCompareLeftLinearLayout.setDrawBackgroundColor(carCompareLeftLinearLayout.getResources().getColor(R.color.dj));
        carCompareLeftLinearLayout.setDrawAllWidth(true);
    }

    /**
     * Turns off background drawing on every CarCompareLeftLinearLayout child, so no sub-row keeps
     * its own highlight once the whole row is highlighted.
     */
    private void clearSubBackground(ViewGroup linearLayout)
    {
        if(linearLayout==null||linearLayout.getChildCount()<=0)
        {
            return;
        }
        int count = linearLayout.getChildCount();
        for(int i =0;i<count;i++)
        {
            View view = linearLayout.getChildAt(i);
            if(view instanceof CarCompareLeftLinearLayout)
            {
                ((CarCompareLeftLinearLayout) view).setDrawBackground(false);
            }
        }
    }

    /**
     * Picks one of three looks. No search position gives the row the d6 colour without full width.
     * A sub-property position keeps that look on the row and highlights only the child at
     * subPosition. Any other position paints the whole row with dj across the full width.
     */
    private void highLightBackground(MoreLineViewHolder holder, CarCompareSearchModel.PropertyPositionBean positionBean)
    {
        if(!(holder.itemView instanceof CarCompareLeftLinearLayout))
        {
            return;
        }
        CarCompareLeftLinearLayout carCompareLeftLinearLayout = (CarCompareLeftLinearLayout)holder.itemView;
        if(positionBean==null)
        {
            carCompareLeftLinearLayout.setDrawBackgroundColor(carCompareLeftLinearLayout.getResources().getColor(R.color.d6));
            carCompareLeftLinearLayout.setDrawAllWidth(false);
            return;
        }

        if(positionBean.isSubProperty)
        {
            carCompareLeftLinearLayout.setDrawBackgroundColor(carCompareLeftLinearLayout.getResources().getColor(R.color.d6));
            carCompareLeftLinearLayout.setDrawAllWidth(false);
            highLightSubBackground(holder.llCompareContainer,positionBean.subPosition);
            return;
        }

        carCompareLeftLinearLayout.setDrawBackgroundColor(carCompareLeftLinearLayout.getResources().getColor(R.color.dj));
        carCompareLeftLinearLayout.setDrawAllWidth(true);
        // Only the three-level mode turns the child backgrounds off here; choice-package children
        // are left as built.
        if(!mModel.isChoicePackage) {
            clearSubBackground(holder.llCompareContainer);
        }
    }

    // Surrounds the content with line breaks when the title is wider, so both take a similar height.
    private String doHandlerOneSub(String propertyTitle,String content,TextView textView)
    {
        float titleWidth = textView.getPaint().measureText(propertyTitle);
        float contentWidth = textView.getPaint().measureText(content);
        if(contentWidth>=titleWidth)
        {
            return content;
        }
        // The usable width is the ct label width minus the 7dp padding on each side that the
        // nested rows set. Example: a 500px title, 100px content and 200px usable width give (400
        // / 200) + 1 = 3, cast to int.
        int addLine = (int) (((titleWidth-contentWidth)/(textView.getResources().getDimensionPixelOffset(R.dimen.ct)-LayoutUtils.dpToPx(7f)*2))+1);
        // Halved because each pass adds one break before and one after the content, so 3 becomes 1
        // and the result is "\n" + content + "\n". A gap smaller than the usable width gives 1,
        // which halves to 0, and the content stays as it is.
        addLine/=2;
        for(int i=0;i<addLine;i++)
        {
            content+="\n";
            content="\n"+content;
        }
        return content;
    }

    /**
     * Takes the scroll views of the rows an earlier bind built, in either mode, out of the shared
     * set, and forgets those rows, before new rows are built.
     */
    private void releaseOldRows(MoreLineViewHolder holder) {
        for (ObservableHorizontalScrollView oldScrollView : holder.scrollViews) {
            ObservableHorizontalScrollView.instances.remove(oldScrollView);
        }
        holder.scrollViews.clear();
        for (Pair<SimpleItem, RecyclerView.ViewHolder> pair : holder.itemHolderPairs) {
            pair.first.detached(pair.second);
        }
        holder.itemHolderPairs.clear();
    }

    /**
     * Three-level builder: one nested row per sub-property with values, each bound immediately and
     * recorded in itemHolderPairs.
     */
    private void bindThreeLevelUI(MoreLineViewHolder holder, int position, List payloads) {
        if (mModel == null || CollectionUtils.isEmpty(mModel.subPropertiesList)) {
            return;
        }

        holder.llCompareContainer.removeAllViews();
        // Old nested items are detached and old scroll views leave the shared collection before
        // new rows replace them, so the collection does not keep views that were removed from the
        // container.
        releaseOldRows(holder);
        for (PropertiesBean.SubPropertiesBean subPropertiesBean : mModel.subPropertiesList) {
            // A sub-property with no entry in itemMap, or with a null or empty value list, yields
            // no child row.
            if (subPropertiesBean == null || !mModel.itemMap.containsKey(subPropertiesBean.key)) {
                continue;
            }
            List<BeanInfo> itemList = mModel.itemMap.get(subPropertiesBean.key);
            String subProperty = subPropertiesBean.text;
            if (CollectionUtils.isEmpty(itemList)) {
                continue;
            }

            // Applies only when the list has exactly one sub-property; the padded name then
            // becomes the nested row's label.
            if(mModel.subPropertiesList.size()==1)
            {
                subProperty = doHandlerOneSub(mModel.compareProperty,subProperty,holder.tvCompareProperty);
            }
            // The compact RoomSameLineItem row is used only for a single value when the model has
            // no dingMap at all. A non-null dingMap, even one without this key, sends single
            // values to the CarCompareOneLineItem row too.
            boolean isOne = false;
            if (itemList.size() == 1) {
                if (mModel.dingMap == null) {
                    isOne = true;
                }
            }

            if (isOne) {
                CarCompareLeftLinearLayout subRoot = (CarCompareLeftLinearLayout) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.d5, holder.llCompareContainer, false);
                RoomSameLineModel subModel = new RoomSameLineModel();
                subModel.beanInfo = itemList.get(0);
                subModel.compareProperty = subProperty;
                // The cast relies on RoomSameLineModel.createItem returning a RoomSameLineItem.
                RoomSameLineItem subItem = (RoomSameLineItem) subModel.createItem(false);
                RoomSameLineItem.ViewHolder subViewHolder = (RoomSameLineItem.ViewHolder) subItem.createHolder(subRoot);

                ViewUtils.updateLayout(subViewHolder.tvCompareProperty, subViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.ct), -3);

                // Sets 7dp horizontal padding on both sides; doHandlerOneSub subtracts the same 2
                // × 7dp when estimating how many lines the label needs.
                subViewHolder.tvCompareProperty.setPadding(LayoutUtils.dpToPx(7f), subViewHolder.tvCompareProperty.getPaddingTop(), LayoutUtils.dpToPx(7f), subViewHolder.tvCompareProperty.getPaddingBottom());
                // Bound outside any adapter, with position 0 and null payloads, directly onto the
                // inflated sub-root.
                subItem.bindView(subViewHolder, 0, null);
                holder.llCompareContainer.addView(subRoot);
                // Kept so that attached, detached and releaseOldRows can forward to this nested
                // item.
                holder.itemHolderPairs.add(new Pair<SimpleItem, RecyclerView.ViewHolder>(subItem, subViewHolder));
            } else {
                CarCompareLeftLinearLayout subRoot = (CarCompareLeftLinearLayout) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.cy, holder.llCompareContainer, false);

                CarCompareOneLineModel subModel = new CarCompareOneLineModel();
                CarCompareOneLineItem subItem = new CarCompareOneLineItem(subModel, false);
                subModel.itemList = itemList;
                subModel.compareProperty = subProperty;
                // The nested row shows a ding label only when dingMap has this sub-property's key;
                // otherwise its ding is set to null explicitly.
                if (mModel.dingMap != null && mModel.dingMap.containsKey(subPropertiesBean.key)) {
                    subModel.setDingBean(mModel.dingMap.get(subPropertiesBean.key));
                } else {
                    subModel.setDingBean(null);
                }
                CarCompareOneLineItem.ViewHolder subViewHolder = (CarCompareOneLineItem.ViewHolder) subItem.createHolder(subRoot);
                ViewUtils.updateLayout(subViewHolder.tvCompareProperty, subViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.ct), -3);
                subViewHolder.tvCompareProperty.setPadding(LayoutUtils.dpToPx(7f), subViewHolder.tvCompareProperty.getPaddingTop(), LayoutUtils.dpToPx(7f), subViewHolder.tvCompareProperty.getPaddingBottom());
                subItem.bindView(subViewHolder, 0, null);

                holder.llCompareContainer.addView(subRoot);
                holder.itemHolderPairs.add(new Pair<SimpleItem, RecyclerView.ViewHolder>(subItem, subViewHolder));
            }
        }
    }

    /**
     * Choice-package builder: rows are inflated and filled directly, without nested items, and
     * only their scroll views are kept for attached.
     */
    private void bindChoicePackageUI(MoreLineViewHolder holder, int position, List payloads) {
        if (mModel == null || CollectionUtils.isEmpty(mModel.subPropertiesList)) {
            return;
        }

        holder.llCompareContainer.removeAllViews();
        releaseOldRows(holder);
        for (PropertiesBean.SubPropertiesBean subPropertiesBean : mModel.subPropertiesList) {
            if (subPropertiesBean == null || !mModel.itemMap.containsKey(subPropertiesBean.key)) {
                continue;
            }
            List<BeanInfo> itemList = mModel.itemMap.get(subPropertiesBean.key);
            if (CollectionUtils.isEmpty(itemList)) {
                continue;
            }

            boolean isOne = false;
            if (itemList.size() == 1) {
                if (mModel.dingMap == null) {
                    isOne = true;
                }
            }

            if (isOne) {
                CarCompareLeftLinearLayout subRoot = (CarCompareLeftLinearLayout) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.cw, holder.llCompareContainer, false);
                TextView textView = subRoot.findViewById(R.id.r0);
                ObservableHorizontalScrollView scrollView = subRoot.findViewById(R.id.kp);
                View split = subRoot.findViewById(R.id.r1);

                // The single-value text width starts as the screen's short side minus the cu label
                // width. When carListHeight is positive, the text width is capped by it and the
                // split view takes that width. Example: a 1080px short side, 300px label and
                // carListHeight 600 give a 600px text; with carListHeight 0 the text is 780px wide
                // and the split keeps its layout width.
                int itemWidth = CarCompareController.carListHeight;
                int scrollViewWidth = LayoutUtils.getShortSide() - holder.itemView.getResources().getDimensionPixelOffset(R.dimen.cu);
                if (itemWidth > 0) {
                    ViewUtils.updateLayout(split, itemWidth, -3);
                    scrollViewWidth = Math.min(scrollViewWidth, itemWidth);
                }
                ViewUtils.updateLayout(textView, scrollViewWidth, -3);
                if (textView != null && itemList.get(0) != null) {
                    // A null or empty value shows as an empty text.
                    textView.setText(TextUtils.isEmpty(itemList.get(0).value) ? "" : itemList.get(0).value);
                }
                holder.llCompareContainer.addView(subRoot);
                holder.scrollViews.add(scrollView);
            } else {
                CarCompareLeftLinearLayout subRoot = (CarCompareLeftLinearLayout) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.cv, holder.llCompareContainer, false);
                LinearLayout linearLayout = subRoot.findViewById(R.id.qz);
                TextView textDing = subRoot.findViewById(R.id.qy);
                ObservableHorizontalScrollView scrollView = subRoot.findViewById(R.id.kp);
                CarCompareLeftLinearLayout contentLinear = subRoot.findViewById(R.id.ip);
                linearLayout.removeAllViews();
                boolean hasDing = false;

                // hasDing is true when any value carries a ding string. Cells without one then get
                // a trailing line break, so they line up with the two-line ding cells.
                for (BeanInfo beanInfo : itemList) {
                    if (!TextUtils.isEmpty(beanInfo.dingStr)) {
                        hasDing = true;
                        break;
                    }
                }

                for (BeanInfo beanInfo : itemList) {
                    if (beanInfo == null) {
                        continue;
                    }
                    // Inflated with the container for layout parameters but not attached to it; it
                    // is added to the row's own linearLayout below.
                    TextView textView = (TextView) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.d3, holder.llCompareContainer, false);
                    if (textView != null) {
                        if (!TextUtils.isEmpty(beanInfo.value)) {
                            if (TextUtils.isEmpty(beanInfo.dingStr)) {
                                if (hasDing) {
                                    textView.setText(beanInfo.value + "\n");
                                } else {
                                    textView.setText(beanInfo.value);
                                }
                            } else {
                                // The ding text goes on a second line, and only that part is
                                // coloured. Value "A" with ding "B12" gives "A\nB12" of length 5,
                                // so the span covers 2 to 5. dd is used when dingRed is set and c8
                                // otherwise; the rest of the text takes c1.
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(beanInfo.value + "\n" + beanInfo.dingStr);
                                int dingLength = beanInfo.dingStr.length();
                                int totalLength = spannableStringBuilder.length();
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(textView.getResources().getColor(
                                        beanInfo.dingRed ? R.color.dd : R.color.c8)), totalLength - dingLength, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textView.setText(spannableStringBuilder);
                                textView.setTextColor(textView.getResources().getColor(R.color.c1));
                            }
                        } else {
                            textView.setText("");
                        }
                    }
                    linearLayout.addView(textView);
                }

                // The row's ding label appears when dingMap holds this sub-property's key. It
                // gains a trailing break when any cell has a ding string, so its height matches
                // the cells.
                if (mModel.dingMap != null && mModel.dingMap.containsKey(subPropertiesBean.key)) {
                    ViewUtils.setViewVisibility(textDing, View.VISIBLE);
                    String dingText = mModel.dingMap.get(subPropertiesBean.key).value;
                    if (hasDing) {
                        dingText += "\n";
                    }
                    textDing.setText(dingText);
                    contentLinear.setSelectDing(true);
                } else {
                    ViewUtils.setViewVisibility(textDing, View.GONE);
                    contentLinear.setSelectDing(false);
                }

                holder.llCompareContainer.addView(subRoot);
                // Collected in scrollViews, which attached puts into the shared collection.
                holder.scrollViews.add(scrollView);
            }
        }
    }

    /**
     * Choice-package mode adds each collected scroll view to the shared collection and posts a
     * MoreLineScrollTask on it. Three-level mode forwards to each nested item, which registers its
     * own scroll view. initView also calls this at the end of every bind.
     */
    @Override
    public void attached(RecyclerView.ViewHolder holder) {
        MoreLineViewHolder moreLineViewHolder = (MoreLineViewHolder) holder;
        if (mModel.isChoicePackage) {
            if (CollectionUtils.isEmpty(moreLineViewHolder.scrollViews)) {
                return;
            }

            for (ObservableHorizontalScrollView scrollView : moreLineViewHolder.scrollViews) {
                ObservableHorizontalScrollView.instances.add(scrollView);
                scrollView.post(new MoreLineScrollTask(this, scrollView));
            }
        } else {
            if (CollectionUtils.isEmpty(moreLineViewHolder.itemHolderPairs)) {
                return;
            }

            for (Pair<SimpleItem, RecyclerView.ViewHolder> pair : moreLineViewHolder.itemHolderPairs) {
                pair.first.attached(pair.second);
            }
        }
    }

    /**
     * Mirrors attached without posting any task: scroll views leave the shared collection, or
     * nested items are detached.
     */
    @Override
    public void detached(RecyclerView.ViewHolder holder) {
        MoreLineViewHolder moreLineViewHolder = (MoreLineViewHolder) holder;
        if (mModel.isChoicePackage) {
            if (CollectionUtils.isEmpty(moreLineViewHolder.scrollViews)) {
                return;
            }

            for (ObservableHorizontalScrollView scrollView : moreLineViewHolder.scrollViews) {
                ObservableHorizontalScrollView.instances.remove(scrollView);
            }
        } else {
            if (CollectionUtils.isEmpty(moreLineViewHolder.itemHolderPairs)) {
                return;
            }

            for (Pair<SimpleItem, RecyclerView.ViewHolder> pair : moreLineViewHolder.itemHolderPairs) {
                pair.first.detached(pair.second);
            }
        }
    }

    /**
     * Holds the property label, the container for child rows and the two per-bind lists.
     * itemHolderPairs is filled only by the three-level builder and scrollViews only by the
     * choice-package builder; releaseOldRows empties both on each rebuild.
     */
    final class MoreLineViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llCompareContainer;
        TextView tvCompareProperty;
        public ArrayList<Pair<SimpleItem, RecyclerView.ViewHolder>> itemHolderPairs = new ArrayList<>();
        public ArrayList<ObservableHorizontalScrollView> scrollViews = new ArrayList<>();

        public MoreLineViewHolder(View itemView) {
            super(itemView);
            llCompareContainer = itemView.findViewById(R.id.qz);
            tvCompareProperty = itemView.findViewById(R.id.r2);
        }
    }


}
