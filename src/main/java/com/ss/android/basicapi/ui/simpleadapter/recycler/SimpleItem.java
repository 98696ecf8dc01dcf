/*
 * Base for one RecyclerView row. It holds its model, inflates its layout and builds a holder
 * through subclass hooks, and carries per-row state in protected fields, such as position,
 * neighbour types and blank types. Constructing with create true leaves the model null, giving a
 * template that can only create holders. Click handling prefers the listener a store attached and
 * falls back to the adapter listener. The store reads the throttle settings right after
 * createItem, so they take effect only if set before that point.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView条目的基类，持有对应的SimpleModel，负责创建ViewHolder并绑定数据
 */
public abstract class SimpleItem<T extends SimpleModel> {
    //model
    public T mModel;
    //第一次绑定标志位
    protected boolean mFirstBind = true;
    //当前位置
    protected int mPos;
    protected int mDataCount;
    //是否是第一个和最后一个
    protected boolean mIsFirst;
    protected boolean mIsLast;
    public int mSubPos;
    public int mSubId;
    //下一个条目是否是footer
    protected boolean mIsNextItemFooter;
    //上一个条目是否是header
    protected boolean mIsPreItemHeader;
    //选中的项
    protected boolean mIsSelected;
    //前后类型
    protected int mPreType;
    protected int mNextType;
    //快速滑动标志
    protected boolean mQuickScrolling;
    //当前、下一个、上一个条目的空白类型
    protected int mCurBlankType;
    protected int mNextBlankType;
    protected int mPreBlankType;
    //单击listener
    protected SimpleRecyclerAdapter.SimpleClickListener mSimpleClickListener;
    //单击listener of items built by SimpleDataBuilder for a SimpleAdapter
    protected SimpleAdapter.SimpleClickListener mAdapterClickListener;
    //禁用双击的标记
    protected boolean mDisableDoubleClick;
    //最小点击间隔
    protected long mMinClickInterval;
    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * @param model  数据
     * @param create 为true时创建不带model的模板
     */
    public SimpleItem(T model, final boolean create) {
        // With create true the model argument is ignored and stays null, so getModel returns null
        // and getViewBlankType returns 0 for templates.
        if (create) return;
        mModel = model;
    }

    /**
     * @return 布局Id
     */
    protected abstract int getLayoutId();

    /**
     * @return 当前Item的view类型
     */
    public abstract int getViewType();

    /**
     * 根据布局创建ViewHolder
     *
     * @param parent            父view
     * @param layoutInflater    layoutInflater
     * @return ViewHolder
     */
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        // attachToRoot false lets the parent's layout params apply while RecyclerView attaches the
        // view itself. The debug tag is added before createHolder, so the holder sees it as a
        // child of the root.
        View itemView = layoutInflater.inflate(getLayoutId(), parent, false);
        if (SimpleRecyclerAdapter.debugEnabled) {
            showItemTag(itemView);
        }
        return createHolder(itemView);
    }

    //在条目上显示类名标签
    private void showItemTag(View view) {
        // Only ViewGroup roots can take the tag; any other view is returned unchanged.
        if (!ViewGroup.class.isAssignableFrom(view.getClass())) {
            return;
        }

        TextView tagView = new TextView(view.getContext());
        tagView.setText(getClass().getSimpleName());
        tagView.setTextColor(Color.RED);
        tagView.setTextSize(10f);
        tagView.setBackgroundColor(0x33000000);

        // RelativeLayout and FrameLayout roots get the tag pinned to the top (top-left for
        // frames). A LinearLayout gets it as child 0, which shifts the existing children. Any
        // other ViewGroup gets no tag.
        if (view instanceof RelativeLayout) {
            RelativeLayout parent = (RelativeLayout) view;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parent.addView(tagView, params);
        } else if (view instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) view;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            parent.addView(tagView, 0, params);
        } else if (view instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) view;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            parent.addView(tagView, params);
        }
    }

    /**
     * 创建一个新的Holder
     *
     * @param view 布局
     * @return ViewHolder
     */
    protected abstract RecyclerView.ViewHolder createHolder(View view);

    /**
     * 用数据绑定ViewHolder
     *
     * @param holder 布局对应的ViewHolder
     */
    protected abstract void bindView(RecyclerView.ViewHolder holder, int position, List payloads);

    /**
     * @param holder 实际条目ViewHolder
     */
    public void detached(RecyclerView.ViewHolder holder) {

    }

    /**
     * @param holder holder
     */
    public void attached(RecyclerView.ViewHolder holder) {

    }

    /**
     * 获取Item的空白类型
     *
     * @return 类型，没有model时为0
     */
    protected int getViewBlankType() {
        // Templates have no model, so they report 0.
        if (mModel == null) return 0;
        return mModel.getBlankType();
    }

    /**
     * @return 是否占满整行
     */
    protected boolean isFullSpanViewType() {
        // View type 2 is the only type treated as full span by default; subclasses can override
        // this to change which rows span the whole width.
        return getViewType() == 2;
    }

    /**
     * @return 是否是固定类型
     */
    protected boolean isPinnedViewType() {
        return false;
    }

    /**
     * 获取Footer Tag
     *
     * @return 尾部标志位
     */
    protected boolean isFooterViewType() {
        return false;
    }

    /**
     * 获取部分刷新的标识符
     *
     * @param payloads 刷新参数
     * @return 刷新类型标志位
     */
    protected int getPayloadsType(List payloads) {
        // Only the first payload is read. It is returned when it is an Integer, otherwise -1, e.g.
        // [3, "x"] gives 3 while ["x", 3] gives -1. The list must not be null.
        if (payloads.size() > 0) {
            Object payload = payloads.get(0);
            if (payload != null && payload instanceof Integer) {
                return (int) payload;
            }
        }
        return -1;
    }

    public T getModel() {
        return mModel;
    }

    public int getPos() {
        return mPos;
    }

    public boolean isFirst() {
        return mIsFirst;
    }

    public boolean isLast() {
        return mIsLast;
    }

    public int getSubPos() {
        return mSubPos;
    }

    public void setSubPos(int subPos) {
        mSubPos = subPos;
    }

    public int getSubId() {
        return mSubId;
    }

    public void setSubId(int subId) {
        mSubId = subId;
    }

    public int getPreType() {
        return mPreType;
    }

    public int getNextType() {
        return mNextType;
    }

    public boolean isFirstBind() {
        return mFirstBind;
    }

    public boolean isQuickScroll() {
        return mQuickScrolling;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public View.OnClickListener getOnItemClickListener() {
        // Prefers the listener a store attached. Items built without one fall back to the adapter
        // listener, and the result is null when neither is set.
        return mSimpleClickListener != null ? mSimpleClickListener : mAdapterClickListener;
    }

    public View.OnLongClickListener getOnItemLongClickListener() {
        // Returns the same object the click getter would, so one listener handles both click
        // kinds.
        return mSimpleClickListener != null ? mSimpleClickListener : mAdapterClickListener;
    }

    public boolean isNextItemFooter() {
        return mIsNextItemFooter;
    }

    public boolean isPreItemHeader() {
        return mIsPreItemHeader;
    }

    public int getCurBlankType() {
        return mCurBlankType;
    }

    public int getNextBlankType() {
        return mNextBlankType;
    }

    public int getPreBlankType() {
        return mPreBlankType;
    }

    //设置单击双击的参数
    public void setDisableDoubleClick(boolean disableDoubleClick) {
        // The store copies this value into the click listener right after createItem, so later
        // changes do not reach an existing listener.
        mDisableDoubleClick = disableDoubleClick;
    }

    public void setMinClickInterval(long minClickInterval) {
        mMinClickInterval = minClickInterval;
    }
}
