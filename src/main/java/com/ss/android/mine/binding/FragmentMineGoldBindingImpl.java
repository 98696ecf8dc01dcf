/*
 * Binds gold info, tab data and pager parts to the gold page views using one dirty-bit word. Each
 * setter stores its value, ORs in its own bit and requests a rebind. executeBindings then takes
 * the bits under the lock, clears them and updates only the view groups whose masks match. The
 * coin text click goes through mCallback10 back to onPositionClick, which reads the current
 * listener and gold info at click time.
 */
package com.ss.android.mine.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.basicapi.ui.view.ViewPagerIndicator;
import com.ss.android.helper.ActivityViewHelper;
import com.ss.android.mine.MineBR;
import com.ss.android.mine.MineGoldFragment;
import com.ss.android.mine.click.PositionClickListener;
import com.ss.android.model.MineGoldInfo;

import java.util.ArrayList;
import java.util.List;

public final class FragmentMineGoldBindingImpl extends FragmentMineGoldBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views without a binding tag are found by id. This id fills slot 7, which becomes the divider
     * passed to the super constructor.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bits: 1 tabs, 2 fragmentManager, 4 clickListener, 8 indicator, 16 goldInfo, 32 fragments, 64
     * lineColor, 128 lineTextWidth, 256 full invalidate. The initial -1 has every bit set until
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private final View.OnClickListener mCallback10;

    static {
        viewIds.put(R.id.a8i, 7);
    }

    public FragmentMineGoldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of binding slots, indexes 0 to 7, that mapBindings fills from the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private FragmentMineGoldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the super constructor's parameters. For example, slot 0 is the
        // root container, slot 1 the head text and slot 7 the divider; swapping two slots of the
        // same type would bind the wrong view without any error.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[0], (ViewPagerIndicator) bindings[5], (View) bindings[7], (SSViewPager) bindings[6], (TextView) bindings[4]);
        // The tags were only needed to locate views in mapBindings, so they are cleared once each
        // view is held in a field.
        this.rateText.setTag(null);
        this.headText.setTag(null);
        this.amountText.setTag(null);
        this.tabContainer.setTag(null);
        this.tabIndicator.setTag(null);
        this.viewPager.setTag(null);
        this.coinText.setTag(null);
        setRootTag(root);
        // Registered on the coin text during the first full bind. Clicks call back into
        // onPositionClick, with 1 passed as the position.
        this.mCallback10 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 256 is a bit that every group in executeBindings tests, so a full invalidate rebinds
            // every view.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is bound.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case MineBR.tabs:
                setTabs((ArrayList<ViewPagerIndicator.TabItem>) variable);
                return true;
            case MineBR.fragmentManager:
                setFragmentManager((FragmentManager) variable);
                return true;
            case MineBR.clickListener:
                setClickListener((MineGoldFragment.GoldDetailOpener) variable);
                return true;
            case MineBR.pagerIndicator:
                setIndicator((ViewPagerIndicator) variable);
                return true;
            case MineBR.goldInfo:
                setGoldInfo((MineGoldInfo) variable);
                return true;
            case MineBR.fragments:
                setFragments((ArrayList<Fragment>) variable);
                return true;
            case MineBR.lineTextWidth:
                // The value is unboxed from Integer, so passing null for lineTextWidth throws a
                // NullPointerException. setVariable has no case for lineColor and returns false
                // for it.
                setLineTextWidth((Integer) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setTabs(@Nullable ArrayList<ViewPagerIndicator.TabItem> tabs) {
        this.tabs = tabs;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(MineBR.tabs);
        super.requestRebind();
    }

    @Override
    public final void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(MineBR.fragmentManager);
        super.requestRebind();
    }

    @Override
    public final void setClickListener(@Nullable MineGoldFragment.GoldDetailOpener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(MineBR.clickListener);
        super.requestRebind();
    }

    @Override
    public final void setIndicator(@Nullable ViewPagerIndicator indicator) {
        this.pagerIndicator = indicator;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(MineBR.pagerIndicator);
        super.requestRebind();
    }

    @Override
    public final void setGoldInfo(@Nullable MineGoldInfo goldInfo) {
        this.mineGoldInfo = goldInfo;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(MineBR.goldInfo);
        super.requestRebind();
    }

    @Override
    public final void setFragments(@Nullable ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(MineBR.fragments);
        super.requestRebind();
    }

    @Override
    public final void setDefaultLineColor() {
        // A fixed color; this is the only path that changes lineColor, and it sets bit 64.
        this.lineColor = -13568;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(MineBR.lineColor);
        super.requestRebind();
    }

    @Override
    public final void setLineTextWidth(int lineTextWidth) {
        this.lineTextWidth = lineTextWidth;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(MineBR.lineTextWidth);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock. A setter that runs during binding
            // then marks new bits for the next pass instead of losing them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ArrayList<ViewPagerIndicator.TabItem> tabs = this.tabs;
        FragmentManager fragmentManager = this.fragmentManager;
        ViewPagerIndicator indicator = this.pagerIndicator;
        MineGoldInfo goldInfo = this.mineGoldInfo;
        ArrayList<Fragment> fragments = this.fragments;
        int lineColor = this.lineColor;
        int lineTextWidth = this.lineTextWidth;
        // 272 is 256 plus 16, so the text and tab-visibility group runs on a full invalidate or
        // when goldInfo changes.
        long goldInfoDirty = dirtyFlags & 272;
        String myCoinWenan = null;
        int tabVisibility;
        String amount;
        String headWenan;
        String rateWenan;
        if (goldInfoDirty != 0) {
            List<MineGoldInfo.TabListBean> tabList;
            MineGoldInfo.UserCoinInfo userCoinInfo;
            if (goldInfo != null) {
                myCoinWenan = goldInfo.mycoin_wenan;
                rateWenan = goldInfo.rate_wenan;
                tabList = goldInfo.tab_list;
                userCoinInfo = goldInfo.user_coin_info;
                headWenan = goldInfo.head_wenan;
            } else {
                tabList = null;
                userCoinInfo = null;
                headWenan = null;
                rateWenan = null;
            }
            // A null gold info or tab list counts as 0 tabs, and a missing user coin info shows
            // the amount "0".
            int tabListSize = tabList != null ? tabList.size() : 0;
            int coins = userCoinInfo != null ? userCoinInfo.amount : 0;
            boolean isOnlyGold = true;
            // 0 or 1 tabs leave isOnlyGold true. For example, 1 tab gives visibility 8 (GONE) for
            // the indicator and divider, and 2 tabs give 0 (VISIBLE).
            if (tabListSize > 1) {
                isOnlyGold = false;
            }
            amount = String.valueOf(coins);
            if (goldInfoDirty != 0) {
                dirtyFlags = isOnlyGold ? dirtyFlags | 1024 : dirtyFlags | 512;
            }
            // with a single tab the indicator and divider are hidden
            tabVisibility = isOnlyGold ? 8 : 0;
        } else {
            // These defaults are never applied to views, because the group that sets texts uses
            // the same 272 mask that was just found to be clear.
            tabVisibility = 0;
            amount = null;
            headWenan = null;
            myCoinWenan = null;
            rateWenan = null;
        }
        if ((dirtyFlags & 272) != 0) {
            TextViewBindingAdapter.setText(this.rateText, rateWenan);
            TextViewBindingAdapter.setText(this.headText, headWenan);
            TextViewBindingAdapter.setText(this.amountText, amount);
            this.tabIndicator.setVisibility(tabVisibility);
            this.divider.setVisibility(tabVisibility);
            TextViewBindingAdapter.setText(this.coinText, myCoinWenan);
        }
        // 384 is 256 plus 128: a full invalidate or a new line text width.
        if ((dirtyFlags & 384) != 0) {
            if (this.tabIndicator != null) {
                this.tabIndicator.setLineTextWidth(lineTextWidth);
            }
        }
        // 320 is 256 plus 64: a full invalidate or setDefaultLineColor.
        if ((dirtyFlags & 320) != 0) {
            if (this.tabIndicator != null) {
                this.tabIndicator.setLineColor(lineColor);
            }
        }
        // 299 is 256 plus 32, 8, 2 and 1: fragments, indicator, fragmentManager or tabs. All five
        // values are passed together, so any one change rebinds the pager with the current values
        // of all.
        if ((dirtyFlags & 299) != 0) {
            ActivityViewHelper.bindViewPager(this.viewPager, fragmentManager, indicator, fragments, tabs);
        }
        // Only a full invalidate reaches this line, because mCallback10 is final and never changes
        // after the constructor.
        if ((dirtyFlags & 256) != 0) {
            ActivityViewHelper.bindClick(this.coinText, this.mCallback10);
        }
    }

    @Override
    public final void onPositionClick(int position) {
        // Reading the fields at click time means the latest values set by setGoldInfo and
        // setClickListener apply. If either is null, the click does nothing.
        MineGoldInfo goldInfo = this.mineGoldInfo;
        MineGoldFragment.GoldDetailOpener clickListener = this.clickListener;
        boolean clickable = false;
        if (clickListener != null) {
            clickable = true;
        }
        if (clickable && goldInfo != null) {
            clickListener.openDetail(goldInfo.mycoin_openurl);
        }
    }
}
