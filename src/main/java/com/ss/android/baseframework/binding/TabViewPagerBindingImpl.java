/*
 * Concrete binding for the tab-pager layout. Each setter writes its property, ORs one bit into
 * mDirtyFlags under the object lock, notifies observers and requests a rebind; executeBindings
 * then snapshots and clears the flags and refreshes only the view groups whose mask meets a set
 * bit. Setting several properties before the rebind runs merges them into one pass. The pager
 * group rebuilds the adapter and rewires listeners, and needs fragmentManager, fragments, titles
 * and tabStrip all non-null.
 */
package com.ss.android.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.BR;
import com.ss.android.basicapi.ui.view.CustomPagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.SSViewPager;

import java.util.List;

public final class TabViewPagerBindingImpl extends TabViewPagerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // One bit per bindable property; 0x10000 forces a full rebind.
    private long mDirtyFlags;
    /**
     * Slot 0, the layout root; kept here because the base class has no field for it.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Listener added in the previous pager rebuild, kept so the next rebuild can remove it before
     * adding the current one; without it, every rebuild would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener mOldPageChangeListener;

    public TabViewPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 root LinearLayout, 1 back button, 2 tab strip, 3 title, 4 view
        // pager; with no id table, views are located through their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TabViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[3],
                (CustomPagerSlidingTabStrip) bindings[2], (SSViewPager) bindings[4]);
        // This starts fully dirty, and invalidateAll() then replaces the value with the single full-rebind
        // bit.
        this.mDirtyFlags = -1;
        // Each mapped view has its binding tag cleared once located.
        this.backButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.customTabStrip.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Routes a BR variable id to the matching setter and returns true if handled. The four
     * properties with no-argument setters (tabIndicatorStyle, tabTextStyle, clickListener,
     * drawableRes) have no branch here, so their ids return false. A value of the wrong type
     * throws ClassCastException, and null for a boolean or int property throws
     * NullPointerException when unboxed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.titles == variableId) {
            setTitles((List<String>) variable);
        } else if (BR.pageChangeListener == variableId) {
            setPageChangeListener((ViewPager.OnPageChangeListener) variable);
        } else if (BR.text == variableId) {
            setText((String) variable);
        } else if (BR.boldSelected == variableId) {
            setBoldSelected((Boolean) variable);
        } else if (BR.fragmentManager == variableId) {
            setFragmentManager((FragmentManager) variable);
        } else if (BR.fragment == variableId) {
            setFragment((Fragment) variable);
        } else if (BR.tabPadding == variableId) {
            setTabPadding((Integer) variable);
        } else if (BR.fragments == variableId) {
            setFragments((List<Fragment>) variable);
        } else if (BR.touchable == variableId) {
            setTouchable((Boolean) variable);
        } else if (BR.tabStrip == variableId) {
            setTabStrip((PagerSlidingTabStrip) variable);
        } else if (BR.currentItem == variableId) {
            setCurrentItem((Integer) variable);
        } else if (BR.indicatorColor == variableId) {
            setIndicatorColor((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * No observable fields are registered, so no field change triggers a rebind.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 65536 is bit 16, and every mask in executeBindings() includes it, so a full rebind refreshes every
            // view group.
            this.mDirtyFlags = 65536;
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

    /**
     * Bit 0 (1) marks titles, which only the pager block at mask 76357 reads; every setter below
     * repeats this store, flag, notify, rebind pattern with the next power of two.
     */
    @Override
    public final void setTitles(@Nullable List<String> titles) {
        this.titles = titles;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.titles);
        super.requestRebind();
    }

    @Override
    public final void setTabIndicatorStyle() {
        // Fixed height of 3, which executeBindings applies because it is above 0.
        this.tabIndicatorStyle = 3;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.tabIndicatorStyle);
        super.requestRebind();
    }

    @Override
    public final void setPageChangeListener(@Nullable ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.pageChangeListener);
        super.requestRebind();
    }

    @Override
    public final void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    public final void setTabTextStyle() {
        // Fixed value 2, which executeBindings passes to setIndicatorMargin.
        this.tabTextStyle = 2;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.tabTextStyle);
        super.requestRebind();
    }

    @Override
    public final void setBoldSelected(boolean boldSelected) {
        this.boldSelected = boldSelected;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.boldSelected);
        super.requestRebind();
    }

    @Override
    public final void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.fragmentManager);
        super.requestRebind();
    }

    @Override
    public final void setFragment(@Nullable Fragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public final void setTabPadding(int tabPadding) {
        this.tabPadding = tabPadding;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(BR.tabPadding);
        super.requestRebind();
    }

    @Override
    public final void setFragments(@Nullable List<Fragment> fragments) {
        this.fragments = fragments;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(BR.fragments);
        super.requestRebind();
    }

    @Override
    public final void setTouchable(boolean touchable) {
        this.touchable = touchable;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(BR.touchable);
        super.requestRebind();
    }

    @Override
    public final void setTabStrip(@Nullable PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.tabStrip);
        super.requestRebind();
    }

    @Override
    public final void setClickListener() {
        // Always clears the title's click listener; the title block then sets null on the view.
        this.clickListener = null;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(BR.currentItem);
        super.requestRebind();
    }

    @Override
    public final void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        notifyPropertyChanged(BR.indicatorColor);
        super.requestRebind();
    }

    @Override
    public final void setDrawableRes() {
        // Resets the title drawable to none; with empty text the title is then hidden.
        this.drawableRes = 0;
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        notifyPropertyChanged(BR.drawableRes);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Take and reset the flags under the lock, so a setter running during the rest of this
        // pass sets a fresh bit and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Local copies give this pass one consistent set of values even if a setter writes a field
        // meanwhile.
        List<String> titles = this.titles;
        int tabIndicatorStyle = this.tabIndicatorStyle;
        ViewPager.OnPageChangeListener pageChangeListener = this.pageChangeListener;
        String text = this.text;
        int tabTextStyle = this.tabTextStyle;
        boolean boldSelected = this.boldSelected;
        FragmentManager fragmentManager = this.fragmentManager;
        Fragment fragment = this.fragment;
        int tabPadding = this.tabPadding;
        List<Fragment> fragments = this.fragments;
        boolean touchable = this.touchable;
        PagerSlidingTabStrip tabStrip = this.tabStrip;
        View.OnClickListener clickListener = this.clickListener;
        int currentItem = this.currentItem;
        int indicatorColor = this.indicatorColor;
        int drawableRes = this.drawableRes;
        // Mask 65664 = fragment 128 + full rebind 65536; the new listener captures the current
        // fragment.
        if ((dirtyFlags & 65664) != 0 && this.backButton != null) {
            this.backButton.setOnClickListener(new BackButtonListener(fragment));
        }
        // Mask 102408 = drawableRes 32768 + clickListener 4096 + text 8 + full 65536.
        if ((dirtyFlags & 102408) != 0 && this.titleView != null) {
            TextView textView = this.titleView;
            // Hidden only when there is neither text nor drawable: text null with drawableRes 0
            // gives GONE, while empty text with a nonzero drawableRes stays visible with only the
            // icon.
            if (TextUtils.isEmpty(text) && drawableRes == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(text == null ? "" : text);
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
            this.titleView.setOnClickListener(clickListener);
        }
        // Mask 82210 = indicatorColor 16384 + tabPadding 256 + boldSelected 32 + tabIndicatorStyle
        // 2 + full 65536.
        if ((dirtyFlags & 82210) != 0 && this.customTabStrip != null) {
            CustomPagerSlidingTabStrip customTabStrip = this.customTabStrip;
            customTabStrip.setSelectedBold(boldSelected);
            // Values of 0 or below leave the strip's own height, padding and margin as they are;
            // color and bold are applied unconditionally.
            if (tabIndicatorStyle > 0) {
                customTabStrip.setIndicatorHeight(tabIndicatorStyle);
            }
            if (tabPadding > 0) {
                customTabStrip.setIndicatorPadding(tabPadding);
            }
            customTabStrip.updateIndicatorColor(indicatorColor);
            if (tabTextStyle > 0) {
                customTabStrip.setIndicatorMargin(tabTextStyle);
            }
        }
        // Mask 66560 = touchable 1024 + full 65536.
        if ((dirtyFlags & 66560) != 0) {
            this.viewPager.setTouchable(touchable);
        }
        // Mask 76357 covers titles 1, pageChangeListener 4, fragmentManager 64, fragments 512,
        // tabStrip 2048, currentItem 8192 and full 65536; any of them rebuilds the whole adapter.
        if ((dirtyFlags & 76357) != 0) {
            SSViewPager viewPager = this.viewPager;
            // If any input is missing the pager is left unchanged and the method returns; this is
            // the last block, so no later view update is skipped.
            if (viewPager == null || fragmentManager == null || fragments == null || titles == null || tabStrip == null) {
                return;
            }
            // A new adapter on every rebuild, holding the same list objects this binding was
            // given.
            FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(fragmentManager, fragments, titles);
            // Keeps every page alive; with 4 fragments, all 4 are retained instead of being
            // recreated as the user swipes.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(adapter);
            // Set after setAdapter, because the pager needs an adapter to select a page.
            viewPager.setCurrentItem(currentItem);
            if (mOldPageChangeListener != null) {
                viewPager.removeOnPageChangeListener(mOldPageChangeListener);
            }
            viewPager.addOnPageChangeListener(pageChangeListener);
            mOldPageChangeListener = pageChangeListener;
            tabStrip.setViewPager(viewPager);
        }
    }
}
