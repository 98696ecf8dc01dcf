/*
 * Shows a comment detail screen inside a sliding drawer, with a view pager whose first page is a
 * comment detail fragment; a like-list fragment is built from the same presenter arguments.
 * initViews finds the views, builds the fragments through initFragment and, when the intent
 * carries extras, opens the drawer, and initActions then attaches the drawer and button listeners.
 * List scroll events arrive over the event bus only between onResume and onPause, and record
 * whether each tab's list is at its top. The drawer is unlocked only while the current tab's list
 * is at its top, and back returns to page 0 before leaving.
 */
package com.ss.android.comment.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.frameworks.app.adapter.FragmentAdapter;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.article.base.feature.update.model.CommentDigger;
import com.ss.android.comment.R;
import com.ss.android.comment.event.ListViewScrollEvent;
import com.ss.android.comment.presenter.CommentDetailActivityPresenter;
import com.ss.android.comment.util.CommentCountFormatter;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;

import java.lang.reflect.Field;
import java.util.List;

public class CommentDetailActivity extends SSMvpActivity<CommentDetailActivityPresenter> implements CommentDetailActivityView {

    private static final float MAX_DIM_AMOUNT = 0.5F;

    SuperSlidingDrawer mDrawer;
    /**
     * Never changed in the shown code; while true, back on page 0 finishes the activity instead of
     * animating the drawer closed, and page changes do not overwrite the title.
     */
    private boolean isEnterFromMessage = true;

    private ImageView mBackImg;
    private ImageView mCloseImg;
    private TextView mTitleTxt;
    private View mHandleView;
    private View mHandleDividerView;
    private CommentViewPager mViewPager;
    boolean mIsClosing;
    /**
     * Both start true, so the drawer stays unlocked until a scroll event reports that a list has
     * left its top.
     */
    private boolean isCommentTabAtTop = true;
    private boolean isDiggTabAtTop = true;
    FragmentAdapter mAdapter;
    Fragment mCommentDetailFragment;
    Fragment mDiggListFragment;
    /**
     * Filled by the setters and read when formatting the page title; mLikeCount also gates the
     * jump to the like page.
     */
    private int mLikeCount;
    private int mCommentCount;


    Handler mHandler;


    @NonNull
    @Override
    protected CommentDetailActivityPresenter createPresenter(Context context) {
        return new CommentDetailActivityPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.comment_detail_activity;
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config barConfig = new ImmersiveStatusBar.Config();
        return barConfig.setStatusBarColor(R.color.transparent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        mHandler = new Handler();

        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mDrawer = (SuperSlidingDrawer) findViewById(R.id.drawer);
        mHandleView = findViewById(R.id.handle);
        mBackImg = (ImageView) findViewById(R.id.img_back);
        mCloseImg = (ImageView) findViewById(R.id.img_close);
        mTitleTxt = (TextView) findViewById(R.id.txt_title);
        mHandleDividerView = findViewById(R.id.view_handle_divider);
        mViewPager = (CommentViewPager) findViewById(R.id.view_pager);

        mDrawer.setCollapsedOffset(getResources().getDimensionPixelOffset(R.dimen.comment_detail_handle_bar_height));
        mDrawer.setClosedOnTouchOutside(true);

        initFragment();

        // Only an intent with extras opens the drawer at once and sets the back icon, colour and
        // detail title; the runnable is posted 150 ms later, after the open call.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mActivityAnimType = 0;
            mDrawer.open();
            mCloseImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
            mHandleView.setBackgroundResource(R.color.ssxinmian4);
            mDrawer.postDelayed(new ShowDrawerRunnable(this), 150);
            mTitleTxt.setText(R.string.detail_title);
        }

        mBackImg.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));

        // Swap in a slower scroller so page switches animate over 250 ms
        try {
            // If the private field lookup or assignment throws, the exception is swallowed and the
            // pager keeps its stock scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(mViewPager.getContext(),
                    new DecelerateInterpolator());
            mScroller.set(mViewPager, scroller);
            scroller.setDuration(250);
        } catch (Exception e) {

        }

        // Page 0 starts with swiping off; onPageChanged turns it on only for other pages.
        mViewPager.setScrollable(false);
    }

    public void initFragment() {
        mCommentDetailFragment = new CommentDetailFragment();
        mDiggListFragment = new UpdateDiggFragment();

        // Both fragments receive the same presenter arguments, but only the comment fragment is
        // added to the adapter, so the pager holds one page here.
        mCommentDetailFragment.setArguments(getPresenter().getArguments());
        mDiggListFragment.setArguments(getPresenter().getArguments());


        mAdapter = new FragmentAdapter(getSupportFragmentManager());

        mAdapter.addFragment(mCommentDetailFragment);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    public void setCommentCount(int count) {
        mCommentCount = count;
    }

    public void setLikeCount(int count) {
        mLikeCount = count;
    }

    @Override
    protected void initActions() {
        mDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        mDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
        mDrawer.setOnDrawerScrollListener(new DrawerScrollListener(this));

        HandleTouchListener handleTouchListener = new HandleTouchListener(this);
        mBackImg.setOnTouchListener(handleTouchListener);
        mCloseImg.setOnTouchListener(handleTouchListener);

        mBackImg.setOnClickListener(new BackClickListener(this));
        mCloseImg.setOnClickListener(new CloseClickListener(this));
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onBackPressed() {
        // Any page other than 0 first goes back to page 0; only on page 0 does back leave, with
        // finishAfterTransition used from API 21 where it exists.
        if (mViewPager.getCurrentItem() == 0) {
            if (isEnterFromMessage) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            } else {
                mDrawer.animateClose();
            }

        } else {
            mViewPager.setCurrentItem(0);
        }

    }

    public void updateDiggAvatar(List<CommentDigger> list) {
        if (mCommentDetailFragment instanceof CommentDetailFragment) {
            ((CommentDetailFragment) mCommentDetailFragment).setDiggUsers(list);
        }
    }

    public void updateDiggCount(int count) {
        if (mCommentDetailFragment instanceof CommentDetailFragment) {
            ((CommentDetailFragment) mCommentDetailFragment).setDiggCount(count);
        }
    }

    public void updateDiggFragmentList(CommentDigger digger) {
        if (mDiggListFragment instanceof UpdateDiggFragment) {
            ((UpdateDiggFragment) mDiggListFragment).onDiggClick(digger);
        }
    }

    /**
     * Makes the title, the button visibility and swiping match the current page, then re-applies
     * the drawer lock rule for that page.
     */
    public void onPageChanged() {
        String title = "";
        if (mViewPager.getCurrentItem() == 0) {
            title = CommentCountFormatter.formatCommentCount(this, mCommentCount);
            mCloseImg.setVisibility(View.VISIBLE);
            mBackImg.setVisibility(View.GONE);

            mViewPager.setScrollable(false);
        } else {
            title = CommentCountFormatter.formatLikeCount(this, mLikeCount);
            mCloseImg.setVisibility(View.GONE);
            mBackImg.setVisibility(View.VISIBLE);

            mViewPager.setScrollable(true);
        }
        // With isEnterFromMessage true, the title set in initViews is kept and the formatted count
        // is dropped.
        if (null != mTitleTxt && !isEnterFromMessage) {
            mTitleTxt.setText(title);
        }

        if (null == mViewPager || null == mDrawer) {
            return;
        }

        // Same lock rule as in onListViewScrollEvent: the current tab's at-top flag decides, and
        // pages beyond 1 leave the lock state unchanged.
        if (mViewPager.getCurrentItem() == 0) {
            if (isCommentTabAtTop) {
                mDrawer.unlock();
            } else {
                mDrawer.lock();
            }
        } else if (mViewPager.getCurrentItem() == 1) {
            if (isDiggTabAtTop) {
                mDrawer.unlock();
            } else {
                mDrawer.lock();
            }
        }
    }


    /**
     * Moves to page 1 only when the adapter holds two pages, page 1 is not already shown and the
     * like count is positive; with mLikeCount 0, a tap does nothing.
     */
    public void onHeaderLikeCountClick() {
        if (mAdapter != null
                && mAdapter.getCount() == 2
                && mViewPager != null
                && mViewPager.getCurrentItem() != 1) {
            if (mLikeCount > 0) {
                mViewPager.setCurrentItem(1);
            }

        }
    }

    @Subscriber
    public void onListViewScrollEvent(ListViewScrollEvent event) {
        // Events that arrive while the activity is not active are dropped without updating either
        // flag.
        if (!isActive()) {
            return;
        }
        // Tab 0 is the comment list and tab 1 the like list; any other tab changes no flag, but
        // the lock is still recomputed below.
        if (event.tab == 0) {
            isCommentTabAtTop = event.atTop;
        } else if (event.tab == 1) {
            isDiggTabAtTop = event.atTop;
        }
        if (null == mViewPager || null == mDrawer) {
            return;
        }

        if (mViewPager.getCurrentItem() == 0) {
            if (isCommentTabAtTop) {
                mDrawer.unlock();
            } else {
                mDrawer.lock();
            }
        } else if (mViewPager.getCurrentItem() == 1) {
            if (isDiggTabAtTop) {
                mDrawer.unlock();
            } else {
                mDrawer.lock();
            }
        }
    }

}
