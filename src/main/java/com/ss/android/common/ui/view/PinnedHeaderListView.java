/*
 * A ListView that draws a pinned header over its content, taking the header view from an adapter
 * that must implement PinnedHeaderAdapter. It registers itself as the scroll and item-selected
 * listener and forwards both kinds of event to any listener the caller sets. On each scroll it
 * fetches the header view and calls configureHeader. That call receives this list and can set the
 * header state through init, pinHeaderAt or hideHeaderAnimated. dispatchDraw clips the rows to the
 * band between the top and bottom headers, draws the list, and then draws the headers on top,
 * advancing any header animation by elapsed time. While the list is idle, touches on a visible
 * header are intercepted, and a selected row is moved out from under the headers.
 */
package com.ss.android.common.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.ss.android.article.base.ui.VerticalScrollListView;

/**
 * Only one header slot is used: onScroll fixes headerCount at 1, and the public pinning methods
 * work on headers[0].
 */
public class PinnedHeaderListView extends VerticalScrollListView implements AbsListView.OnScrollListener, AdapterView.OnItemSelectedListener {
	/** ⽤于⽀持不同平台的辅助类 */
	static HeaderHelper headerHelper;

	/** ⽤于保存Header状态的Holder类 */
	private static final class HeaderState {
		/** 当前Header要使⽤的View */
		View view;
		/** 当前Header是否可⻅ */
		boolean visible;
		/** 当前Header相对于ListView的顶端的top值 */
		int top;
		/** 当前Header的⾼度 */
		int height;
		/** 当前Header的Alpha值 */
		int alpha;
		/** 当前Header的状态：0 固定在顶部，1 固定在底部，2 跟随指定位置 */
		int state;
		/** 当前Header是否需要做动画 */
		boolean animating;
		/** 当前Header动画结束的时候是否是可⻅的 */
		boolean visibleAfterAnimation;
		/** 标记当前Header动画起始的top */
		int animateFromTop;
		/** 标记当前Header动画结束时的top */
		int animateToTop;
		/** 标记当前Header动画结束的时间点 */
		long animateStartTime;
	}

	/**
	 * Left padding captured in onLayout; headers are translated by this amount when drawn.
	 */
	private int contentLeft;
	/** 保存当前ListView的宽度（减去Padding之外的值） */
	private int contentWidth;
	/** 保存Header的个数 */
	private int headerCount;
	/** 指向保存前headerCount个Header状态对象的数组引⽤ */
	private HeaderState[] headers;

	/** 提供固定Header视图的Adapter引⽤ */
	private PinnedHeaderAdapter pinnedAdapter;
	/** 当前组件⽤于保存滚动事件监听器的引⽤ */
	private AbsListView.OnScrollListener scrollListener;
	/** 当前组件⽤于保存条目选中事件监听器的引⽤ */
	private AdapterView.OnItemSelectedListener itemSelectedListener;
	/** 保存当前ListView的滚动状态的临时变量 */
	private int scrollState;
	/** 标记当前界⾯是否处于动画状态 */
	private boolean animating;
	/** 动画结束的时间 */
	private long animationEndTime;
	/** 绘制渐变动画的时间 */
	private int animationDuration = 20;

	/**
	 * When false, onScroll skips configureHeader, and dispatchDraw neither clips the rows nor
	 * draws headers.
	 */
	private boolean drawPinnedHeader = true;

	/**
	 * When true, the rows are not clipped to the gap between headers, so they paint underneath
	 * them.
	 */
	private boolean overDraw;

	/**
	 * Reused on every draw to bound the alpha layer of a header that follows a position, so the
	 * draw pass allocates nothing.
	 */
	private RectF saveLayerRect = new RectF();

	private Rect clipRect = new Rect();

	static {
		/** 根据不同的版本初始化不同的HeaderHelper */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			headerHelper = new HoneycombHeaderHelper();
		} else {
			headerHelper = new LegacyHeaderHelper();
		}
	}
	
	/** 提供固定Header视图的Adapter接⼝ */
	public interface PinnedHeaderAdapter {
		/** 返回Header视图对象 */
		View getPinnedHeader(ViewGroup owner);

		/** 滚动时配置Header的状态 */
		void configureHeader(PinnedHeaderListView listview);
	}

	/** ⽤于统⼀处理不同系统版本的辅助接⼝ */
	private interface HeaderHelper {
	}

	/** 	注册自身为滚动及选中事件监听器	 */
	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Calls super directly, because the overridden setter would store this list as its own
		// external listener and forward onScroll back to itself.
		super.setOnScrollListener(this);
		super.setOnItemSelectedListener(this);
	}
	
	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
		super.setOnItemSelectedListener(this);
	}

	public PinnedHeaderListView(Context context) {
		// Delegates to the three-argument constructor with defStyle 0.
		this(context, null, 0);
	}
	
	/**
	 * 当前组件布局发⽣变化的时候更新⼀些参数值
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		/* 检索最新的左侧填充值 */
		this.contentLeft = this.getPaddingLeft();
		/* 计算最新的宽度值（减去左右的填充值） */
		this.contentWidth = r - l - this.contentLeft - this.getPaddingRight();
	}
	
	/**
	 * 设置Header渐变的时间
	 * @param duration Header动画的时间
	 */
	public void setPinnedHeaderAnimationDuration(int duration) {
		this.animationDuration = duration;
	}
	
	/**
	 * 重写此⽅法，将指定的Adapter转换为PinnedHeaderAdapter
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cast throws ClassCastException for an adapter that does not implement
		// PinnedHeaderAdapter. A null adapter leaves pinnedAdapter null, which turns off header
		// handling in onScroll.
		this.pinnedAdapter = (PinnedHeaderAdapter) adapter;
		super.setAdapter(adapter);
	}

	/**
	 * 重写此⽅法以便于当前组件注册滚动事件监听器
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		this.scrollListener = l;
		// Re-registers this list so it stays the real listener, and l only receives forwarded
		// calls.
		super.setOnScrollListener(this);
	}

	/**
	 * 重写此⽅法以便于当前组件注册选中事件监听器
	 */
	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		this.itemSelectedListener = listener;
		super.setOnItemSelectedListener(this);
	}

	/**
	 * ⽤于在滚动过程时劫持事件的Listener（回调接⼝）
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.pinnedAdapter != null) {
			// headerCount is set to 1 on the first scroll. The array is created or grown to hold
			// it, and any existing state objects are kept.
			if (1 != this.headerCount) {
				this.headerCount = 1;
				if (this.headers == null) {
					this.headers = new HeaderState[this.headerCount];
				} else if (this.headers.length < this.headerCount) {
					HeaderState[] oldHeaders = this.headers;
					this.headers = new HeaderState[this.headerCount];
					System.arraycopy(oldHeaders, 0, this.headers, 0, oldHeaders.length);
				}
			}
			
			for (int i = 0; i < this.headerCount; i++) {
				if (this.headers[i] == null) {
					this.headers[i] = new HeaderState();
				}

				// The header view is fetched from the adapter again on every scroll event.
				this.headers[i].view = this.pinnedAdapter.getPinnedHeader(this);
			}
			
			if (drawPinnedHeader) {
				// hideHeaderAnimated copies this value into animateStartTime, and drawHeader reads
				// it as the moment the animation ends, animationDuration ms from now.
				this.animationEndTime = System.currentTimeMillis() + this.animationDuration;
				this.pinnedAdapter.configureHeader(this);
				this.updateAnimating();
			}
		}
		if (this.scrollListener != null) {
			// Forwarded after the header handling, with this list passed as the view.
			this.scrollListener.onScroll(this, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	
	/**
	 * 存在Header时不绘制顶部渐隐边缘
	 */
	@Override
	protected float getTopFadingEdgeStrength() {
		return this.headerCount > 0 ? 0 : super.getTopFadingEdgeStrength();
	}
	
	/**
	 * 记录滚动状态并转发给外部监听器
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(this, scrollState);
		}
	}

	/**
	 * 调整选中条目的位置，避免被Header遮挡，并转发给外部监听器
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		/* 顶部Header的底端位置 */
		int headerHeight = 0;
		/* 底部Header的最顶端位置（如果有） */
		int currHeaderTop = this.getHeight();
		
		// A visible top-pinned header raises headerHeight to its bottom edge. The first visible
		// bottom-pinned header sets currHeaderTop and ends the scan. Headers that follow a
		// position (state 2) are ignored.
		for (int i = 0; i < this.headerCount; i++) {
			HeaderState header = this.headers[i];

			if(!header.visible){
				continue;
			}
			
			if (header.state == 0) {
				headerHeight = header.top + header.height;
			} else if (header.state == 1) {
				currHeaderTop = header.top;
				break;
			}
		}

		/* 实现当选定的视图被Headers覆盖的时候移动当前选定的Item */
		View selectedView = this.getSelectedView();
		
		if ((selectedView != null)) {
			// Example: with a top header ending at 120, a selected row whose top is at 80 is
			// repositioned to start at 120.
			if (selectedView.getTop() < headerHeight) {
				this.setSelectionFromTop(position, headerHeight);
			} else if (selectedView.getBottom() > currHeaderTop) {
				// A row that crosses the bottom header is moved so that its bottom meets that
				// header's top.
				this.setSelectionFromTop(position, currHeaderTop - selectedView.getHeight());
			}
		}

		if (this.itemSelectedListener != null) {
			this.itemSelectedListener.onItemSelected(parent, view, position, id);
		}
	}

	/**
	 * 中继ListView的事件
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (this.itemSelectedListener != null) {
			this.itemSelectedListener.onNothingSelected(parent);
		}
	}
	
	private static final class LegacyHeaderHelper implements HeaderHelper {
	}

	@TargetApi(11)
	private static final class HoneycombHeaderHelper implements HeaderHelper {
	}

	/**
	 * Pins headers[0] at the very top and makes it visible with no animation. It needs onScroll to
	 * have already created the header state and fetched its view.
	 */
	public final void init() {
		this.measureHeader();
		
		HeaderState header = this.headers[0];
		header.visible = true;
		header.top = 0;
		header.state = 0;/* 固定在顶部 */
		header.animating = false;
	}
	
	/**
	 * Places headers[0] to follow the row at the given adapter position. If that row is not on
	 * screen, the method returns after only measuring the header.
	 */
	public final void pinHeaderAt(int position, boolean animating) {
		this.measureHeader();
		
		// Converts the adapter position into a child index among the rows currently shown.
		View child = this.getChildAt(position - this.getFirstVisiblePosition());
		if(child == null)
			return;
		
		HeaderState header = this.headers[0];
		header.visible = true;
		header.state = 2;/* 跟随指定位置 */
		header.alpha = 255;
		header.animating = false;
		
		// The header starts at the bottom of the last visible top-pinned header, or at 0 when
		// there is none.
		int newTop = this.getTotalTopPinnedHeaderHeight();
		header.top = newTop;
		
		if (animating) {
			/* 条目底端不足以容纳Header时，上移Header并降低透明度 */
			int maxBottom = child.getBottom() - newTop; 
			// Example: header height 60, newTop 0 and row bottom 45 give maxBottom 45 and offset
			// -15. Alpha becomes 255*45/60 = 191 and top becomes -15, so the header slides up and
			// fades as the row leaves.
			if (maxBottom < header.height) {
				int offset = maxBottom - header.height;
				header.alpha = (255 * (header.height + offset)) / header.height;
				header.top = newTop + offset; 
			}
		}
	}
	
	/**
	 * Hides headers[0] at once unless it is a visible bottom-pinned header that is already
	 * animating. In that case it restarts the animation from the current top toward the existing
	 * animateToTop, ending at animationEndTime with the header hidden.
	 */
	public final void hideHeaderAnimated() {
		HeaderState header = this.headers[0];
		
		if (!header.visible || !header.animating || (header.state != 1)) {
			header.visible = false;
			return;
		}
		
		header.animateFromTop = header.top;
		if (!header.animating) {
			header.visible = true;
			header.animateToTop = this.getBottom() + header.height;
		}
		header.animating = true;
		// drawHeader reads animateStartTime as the end time of the animation, not its start.
		header.animateStartTime = this.animationEndTime;
		header.visibleAfterAnimation = false;
	}
	
	/**
	 * Measures and lays out headers[0].view only when it requests layout. The width is exactly
	 * contentWidth, and the height is the fixed layout height if positive, otherwise
	 * unconstrained. The measured height is stored in the header state.
	 */
	private void measureHeader() {
        View header = this.headers[0].view;

        if (header.isLayoutRequested()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(this.contentWidth, MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            int heightSpec = (layoutParams != null) && (layoutParams.height > 0)
            		? MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
            		: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            
            // A failing measure is swallowed, and the height then comes from the view's previous
            // measurement.
            try {
                header.measure(widthSpec, heightSpec);
            } catch (Exception e) {
                /* 测量失败时忽略 */
            }
			
			int viewHeight = header.getMeasuredHeight();
			this.headers[0].height = viewHeight;

            // Laid out at the origin; drawHeader translates the canvas to place it.
            header.layout(0, 0, this.contentWidth, viewHeight);
        }
	}

	/**
	 * Scans from the last header back and returns the bottom edge of the first visible top-pinned
	 * header, or 0 when none is visible.
	 */
	public int getTotalTopPinnedHeaderHeight() {
		for (int i = headerCount - 1;i>=0;i--) {
			HeaderState header = this.headers[i];
			
			if(header.visible && header.state == 0){
				return header.top + header.height;
				
			}
		}
		return 0;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
		// Only while the list is idle: for a touch inside a visible header's vertical band, this
		// returns false for ACTION_DOWN and true for any other action, so the list takes over the
		// rest of that gesture.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			int y = (int)ev.getY();
			for (int i = headerCount - 1;i>=0;i--) {
				HeaderState header = this.headers[i];
				if(header.visible && header.top <= y && (header.top + header.height) > y){
					//触摸落在Header上时，除按下事件外都拦截
					boolean intecept = ev.getAction() != MotionEvent.ACTION_DOWN;
					return intecept;
				}
			}
		}
		
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Sets animating from whether any header is animating and requests a redraw when one is, so
	 * dispatchDraw keeps running until every animation ends.
	 */
	private void updateAnimating() {
		this.animating = false;
		for (int i = 0; i < this.headerCount; i++) {
			HeaderState header = this.headers[i];
			
			if (header.animating) {
				this.animating = true;
				this.invalidate();
				return;
			}
		}
	}
	
	public boolean getDrawPinnedHeader(){
		return drawPinnedHeader;
	}
	
	public void setOverDrawHeader(boolean overDraw){
		this.overDraw = overDraw;
	}
	
	public void setDrawPinnedHeader(boolean drawPinned){
		this.drawPinnedHeader = drawPinned;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// now is read only while animating; otherwise 0 is passed to drawHeader, which uses it
		// only for animating headers.
		long now = 0;
		if (this.animating) {
			now = System.currentTimeMillis();
		}
		
		/** 计算底部Header的顶端以及顶部Header的底端，用于裁剪列表内容 */
		int bottomY = this.getBottom();
		int pinnedHeader = 0;
		int topHeaderBottom = 0;
		
		// Works out the band left for the rows. bottomY becomes the highest top among visible
		// bottom-pinned headers, and topHeaderBottom the lowest bottom edge among visible top or
		// following headers. pinnedHeader records that at least one header is visible.
		for (int i = 0; i < this.headerCount; i++) {
			HeaderState header = this.headers[i];
			
			if(!header.visible){
				continue;
			}

			if(header.state == 1 && header.top < bottomY) {
				bottomY = header.top;
			} else if (header.state == 0 || header.state == 2) {
				int headerBottom = (header.top + header.height);
				if (headerBottom > topHeaderBottom) {
					topHeaderBottom = headerBottom; 
				}
			}
			
			pinnedHeader = 1;
		}

		if(!drawPinnedHeader){
			pinnedHeader = 0;
		}
		
		// Clipping is skipped when overDraw is set, letting the rows paint under the headers.
		if (pinnedHeader != 0 && !overDraw) {
			canvas.save();
			this.clipRect.set(0, topHeaderBottom, this.getWidth(), bottomY);
			canvas.clipRect(this.clipRect);
		}
		
		/* 绘制剩下的内容 */
		super.dispatchDraw(canvas);

		if (pinnedHeader != 0) {
			// The restore runs under the same condition as the save above, so the save and restore
			// calls stay balanced.
			if (!overDraw) {
				canvas.restore();
			}

			/* 绘制固定在顶部或跟随指定位置的Header */
			for(int i = headerCount-1;i>=0;i--)
			{
				HeaderState header = this.headers[i];
				if(!header.visible){
					continue;
				}
				if (header.state == 0 || header.state == 2) {
					this.drawHeader(canvas, header, now);
				}
			}
			
			/* 绘制固定在底部的Header */
			for (int i = 0; i < this.headerCount; i++) {
				HeaderState header = this.headers[i];

				if(!header.visible){
					continue;
				}
				
				if (header.state == 1) {
					this.drawHeader(canvas, header, now);
				}
			}
		}
		
		// Recomputed after drawing, because drawHeader may have just finished an animation.
		this.updateAnimating();
	}
	
	/**
	 * 更新Header的动画状态并绘制Header
	 * @param canvas 画布
	 * @param header 要绘制的Header
	 * @param now 当前时间，仅在动画时有效
	 */
	private void drawHeader(Canvas canvas, HeaderState header, long now) {
		if (header.animating) {
			/* 动画剩余的时间 */
			int completed = (int) (header.animateStartTime - now);
			if (completed > 0) {
				// Example: moving from top 500 to 700 with a 20 ms duration and 10 ms left gives
				// top = 700 + (500-700)*10/20 = 600.
				header.top = header.animateToTop + ((header.animateFromTop - header.animateToTop) * completed / this.animationDuration);
			} else {
				header.top = header.animateToTop;
				// When time runs out, the header snaps to its target and takes its final
				// visibility.
				header.visible = header.visibleAfterAnimation;
				header.animating = false;
			}
		}
		
		if (header.visible){
			View headerView = header.view;
			
			// Restoring to this count undoes both the translation and any alpha layer pushed
			// below.
			int tmpSaveCount = canvas.save();
			/* 把画笔移⾄到Header的顶端位置 */
			canvas.translate(this.contentLeft, header.top);

			// Only headers that follow a position are drawn through an offscreen layer at
			// header.alpha; the Lollipop-and-later overload takes no save flags.
			if (header.state==2 /* 跟随指定位置 */){
				this.saveLayerRect.set(0, 0, this.contentWidth, headerView.getHeight());

				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					canvas.saveLayerAlpha(this.saveLayerRect, header.alpha);
				} else {
					canvas.saveLayerAlpha(this.saveLayerRect, header.alpha, Canvas.ALL_SAVE_FLAG);
				}
			}
			
			headerView.draw(canvas);
			
			canvas.restoreToCount(tmpSaveCount);
		}
	}
	
}
