/*
 * Shows service entries as a paged grid of icon-and-title tiles: four tiles per row and two rows
 * per page, with a page indicator only when there are more than eight entries. setData sizes the
 * pager, rebuilds pageViews and notifies PagePagerAdapter. The adapter holds that same list
 * object, so it sees the new pages without a copy. Each tile carries its CarServiceModel as its
 * tag and forwards taps to the single OnItemClickListener, which can read the model back from the
 * clicked view.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.simplemodel.CarServiceModel;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.view.PageIndicatorView;
import com.ss.android.feed.R;
import com.ss.android.image.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedServiceBallLayout extends LinearLayout {

    private List<CarServiceModel> data;
    private ViewPager viewPager;
    private PageIndicatorView pageIndicator;
    private PagePagerAdapter pagerAdapter;
    private List<View> pageViews = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Height of one tile row. The pager is one or two of these tall, depending on how many entries
     * there are.
     */
    private int itemHeight = LayoutUtils.dpToPx(65f);
    private int iconSize = LayoutUtils.dpToPxAdaptive(36f);


    public FeedServiceBallLayout(Context context){
        this(context, null);
    }

    public FeedServiceBallLayout(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_service_ball, this, true);
        setOrientation(LinearLayout.VERTICAL);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (PageIndicatorView) findViewById(R.id.pager_strip);

        // The adapter keeps a reference to pageViews itself, so setData must clear and refill this
        // list rather than assign a new one.
        pagerAdapter = new PagePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        pageIndicator.setIndicatorColor(getResources().getColor(R.color.color_FFFFE100),getResources().getColor(R.color.color_EDEDED));
        pageIndicator.setViewPager(viewPager);

    }

    public List<CarServiceModel> getData() {
        return data;
    }

    public void setData(List<CarServiceModel> data) {
        try {
            this.data = data;
            // Null or empty data hides the pager and indicator and zeroes the pager height.
            // pageViews and the adapter are left untouched.
            if (data == null || data.size() <= 0) {
                viewPager.setVisibility(View.GONE);
                pageIndicator.setVisibility(View.GONE);
                setViewPagerHeight(0);
                return;
            }
            // Example: 6 entries fill two rows of one page, so the pager is 2 × itemHeight with no
            // indicator. 9 entries need a second page, which turns the indicator on.
            if (data.size() <= 4) {
                viewPager.setVisibility(View.VISIBLE);
                pageIndicator.setVisibility(View.GONE);
                setViewPagerHeight(itemHeight);
            } else if (data.size() <= 8) {
                viewPager.setVisibility(View.VISIBLE);
                pageIndicator.setVisibility(View.GONE);
                setViewPagerHeight(itemHeight * 2);
            } else {
                viewPager.setVisibility(View.VISIBLE);
                pageIndicator.setVisibility(View.VISIBLE);
                setViewPagerHeight(itemHeight * 2);
                // getLayoutParams is null until this view has been added to a parent; the height
                // is then left to the parent.
                ViewGroup.LayoutParams selfParams = getLayoutParams();
                if (selfParams != null) {
                    // The extra 14dp beyond the two rows is reserved only in this branch, where
                    // the indicator is visible.
                    selfParams.height = itemHeight * 2 + LayoutUtils.dpToPx(14f);
                }
            }

            pageViews.clear();
            Context context = getContext();
            LinearLayout rowLayout = new LinearLayout(context);
            // Both placeholders are replaced at i = 0, because 0 is a multiple of 8 and of 4, so
            // no tile is ever added to them.
            ViewGroup curPage = new FrameLayout(context);
            for (int i = 0; i < data.size(); ++i) {
                // A new vertical page starts every 8 entries and a new row every 4. With 10
                // entries, page one holds rows 0–3 and 4–7, and page two holds a single row with
                // entries 8 and 9.
                if (i % 8 == 0) {
                    curPage = new LinearLayout(context);
                    ((LinearLayout) curPage).setOrientation(LinearLayout.VERTICAL);
                    pageViews.add(curPage);
                }
                if (i % 4 == 0) {
                    rowLayout = new LinearLayout(context);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    curPage.addView(rowLayout, LayoutParams.MATCH_PARENT, itemHeight);
                }
                rowLayout.addView(createServiceBall(rowLayout, data.get(i)));
            }
            if (viewPager.getAdapter() != null) {
                // getItemPosition returns POSITION_NONE, so this notification makes the pager drop
                // every current page and instantiate them again from the rebuilt list.
                viewPager.getAdapter().notifyDataSetChanged();
            }
            viewPager.setCurrentItem(0);
            pageIndicator.setPageCount(pageViews.size()).setCurrentIndex(0).buildIndicators();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Writes only into the existing params object without calling setLayoutParams or
     * requestLayout, so the new height applies at the next layout pass.
     */
    private void setViewPagerHeight(int height) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = height;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private static class PagePagerAdapter extends PagerAdapter {

        private final List<View> pages;

        PagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return (pages == null || pages.size() <= 0) ? 0 : pages.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The page view itself is returned as the key object, which isViewFromObject then
            // matches by identity.
            collection.addView(pages.get(position), params);
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, @NonNull Object view) {
            if (collection == null || view == null) {
                return;
            }
            collection.removeView((View) view);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "" + position;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Returns null only when parent is null. On any inflation or binding error it returns an empty
     * View instead, so the row still gains a child.
     */
    private View createServiceBall(ViewGroup parent, CarServiceModel bean) {
        if (parent == null) {
            return null;
        }
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_service_circle_ball, parent, false);
            SimpleDraweeView serviceIcon = (SimpleDraweeView) view.findViewById(R.id.sd_service_icon);
            TextView serviceName = (TextView) view.findViewById(R.id.tv_service_title);
            TextView badgeTextView = (TextView) view.findViewById(R.id.tv_service_tag);
            serviceName.setText(bean.title);
            FrescoUtils.loadImage(serviceIcon, bean.icon_url, iconSize, iconSize);
            // Tiles whose service_status is not true are drawn at 40% opacity but keep their click
            // listener.
            boolean isOpen = bean.service_status == true;
            if (!isOpen) {
                serviceIcon.setAlpha(0.4f);
                serviceName.setAlpha(0.4f);
                badgeTextView.setAlpha(0.4f);
            }
            if(bean.badgeBean != null && bean.badgeBean.isTagAvailable()){
                UIUtils.setViewVisibility(badgeTextView, View.VISIBLE);
                badgeTextView.setText(bean.badgeBean.mTag);
            }else {
                UIUtils.setViewVisibility(badgeTextView, View.GONE);
            }
            view.setTag(bean);
            view.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v);
                }
            });
            // Each tile is a quarter of the screen width, so four tiles fill a row that spans the
            // screen.
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutUtils.getScreenWidth() / 4, LinearLayout.LayoutParams.MATCH_PARENT));
            return view;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new View(parent.getContext());
    }


}
