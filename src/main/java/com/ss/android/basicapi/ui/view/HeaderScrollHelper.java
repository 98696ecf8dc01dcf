/*
 * Checks whether a scrollable view is at its top and passes fling velocity to it. Callers register
 * a ScrollableContainer, and isTop() and the three-argument smoothScrollBy ask it for the view on
 * each call, so they always act on the view it returns at that moment. isTop picks a test by view
 * type and counts a missing view or an unknown type as being at the top. smoothScrollBy picks
 * fling or a timed smooth scroll by type, and makeH5Slow cuts WebView fling velocity to a third.
 */
package com.ss.android.basicapi.ui.view;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

public class HeaderScrollHelper {

    /**
     * Set only by makeH5Slow, and never cleared once set.
     */
    private boolean mH5Slow;

    public void makeH5Slow() {
        this.mH5Slow = true;
    }

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    public View getScrollableView() {
        if (mCurrentScrollableContainer == null) return null;
        return mCurrentScrollableContainer.getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    /**
     * The device API level, read once per instance. smoothScrollBy uses it to choose
     * AbsListView.fling on level 21 and above.
     */
    private int sysVersion = android.os.Build.VERSION.SDK_INT;

    public boolean isTop(View scrollableView) {
        if (scrollableView instanceof AdapterView) {
            //AdapterView子类
            return isAdapterViewTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            //ScrollView子类
            return isScrollViewTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            //RecyclerView的子类
            return isRecyclerViewTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof ListView) {
            return isListViewTop((ListView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return isWebViewTop((WebView) scrollableView);
        }
        else if (scrollableView instanceof HeadSlideFrameLayout) {
            return ((HeadSlideFrameLayout) scrollableView).isTop();
        }
        // A null view or a view of any other type counts as being at the top.
        return true;
    }

    private boolean isListViewTop(ListView listView) {
        if (listView != null) {
            int index = listView.getFirstVisiblePosition();
            if (index == 0) {
                // index is 0 here, so this is the first attached child.
                View firstVisibleView = listView.getChildAt(index);
                if (firstVisibleView != null && firstVisibleView.getTop() == 0) return true;
            }
        }
        return false;
    }

    private boolean isRecyclerViewTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int index = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                View firstVisibleView = recyclerView.getChildAt(0);
                if (firstVisibleView != null) {
                    // Accepts either the top padding or 0, which covers lists whose first child
                    // sits below the padding and lists where it sits at the edge.
                    if (index == 0 && (firstVisibleView.getTop() == recyclerView.getPaddingTop() || firstVisibleView.getTop() == 0))
                        return true;
                } else {
                    // A list with no attached children counts as being at the top.
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] pos = new int[staggeredGridLayoutManager.getSpanCount()];
                // A staggered grid is at the top if any span's first completely visible item is
                // position 0. Layout managers of other types return false.
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(pos);
                for (int i = 0; i < staggeredGridLayoutManager.getSpanCount(); i++) {
                    if (pos[i] == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isAdapterViewTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View firstVisibleView = adapterView.getChildAt(0);
            // An empty adapter view counts as at the top. Otherwise it needs position 0 with its
            // top edge at 0, and padding is not taken into account.
            if (firstVisibleView == null || (firstVisiblePosition == 0 && firstVisibleView.getTop() == 0)) {
                return true;
            }
        }
        return false;
    }

    private boolean isScrollViewTop(ScrollView scrollView) {
        if (scrollView != null) {
            // Using <= 0 also counts a negative scroll offset as being at the top.
            return scrollView.getScrollY() <= 0;
        }
        return false;
    }

    private boolean isWebViewTop(WebView webView) {
        if (webView != null) {
            return webView.getScrollY() <= 0;
        }
        return false;
    }

    /**
     * With no container registered, or no view returned, this reports the top.
     */
    public boolean isTop() {
        View scrollView = getScrollableView();
        if (scrollView == null) return true;
        return isTop(scrollView);
    }

    @SuppressLint("NewApi")
    public void smoothScrollBy(int velocityY, int distance, int time, View targetView) {
        if (targetView instanceof AbsListView) {
            AbsListView listView = ((AbsListView) targetView);
            // Below API 21, distance and time are used instead of velocity. View types not listed
            // below are left untouched.
            if (sysVersion >= 21) {
                listView.fling(velocityY);
            } else {
                listView.smoothScrollBy(distance, time);
            }
        } else if (targetView instanceof ScrollView) {
            ScrollView scrollView = ((ScrollView) targetView);
            scrollView.fling(velocityY);
        } else if (targetView instanceof RecyclerView) {
            RecyclerView recyclerView = ((RecyclerView) targetView);
            // Only vertical velocity is passed on, and the result of fling is ignored.
            recyclerView.fling(0, velocityY);
        } else if (targetView instanceof WebView) {
            WebView webView = ((WebView) targetView);
            if(mH5Slow){
                // For example, a velocity of 3000 becomes 1000.
                velocityY = (int) (velocityY / 3.0F);
            }
            webView.flingScroll(0, velocityY);
        }else if (targetView instanceof HeadSlideFrameLayout) {
            HeadSlideFrameLayout headSlideFrameLayout = ((HeadSlideFrameLayout) targetView);
            headSlideFrameLayout.flingScroll(velocityY);
        }
    }

    public void smoothScrollBy(int velocityY, int distance, int time) {
        View targetView = getScrollableView();
        // If the container returns no view, no branch matches and nothing scrolls.
        smoothScrollBy(velocityY, distance, time, targetView);
    }
}
