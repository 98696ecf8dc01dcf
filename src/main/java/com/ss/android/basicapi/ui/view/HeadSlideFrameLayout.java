/*
 * Lets the content below a header slide up over it. Children are measured taller by the header
 * height, and the layout scrolls between 0 (header fully shown) and headerHeight (header hidden).
 * dispatchTouchEvent decides for each gesture whether a vertical drag moves the header or goes to
 * the children, and sends them a synthetic cancel or down when that choice flips mid-gesture.
 * Every drag step and fling frame goes through updateSlideOffset, which clamps it, tracks
 * slideState and lets an ISlideListener veto the step. On release a Scroller fling runs in
 * computeScroll, and once it would pass either end the remaining motion is handed to the
 * SlideListener.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import unnamed.StyleableAttributes;

/**
 * 可以下拉Header的FrameLayout，可以在xml中指定header的id，未指定时使用xml中指定的header高度.
 * @see StyleableAttributes#headSlideFrameLayoutAttrs
 */
public class HeadSlideFrameLayout extends FrameLayout {
	
	private float downY = -1;
	private float lastY = -1;
	private float downX = -1;
	
	/**
	 * Offset a move is measured from. updateSlideOffset resets it to each applied offset, and
	 * lastY advances too, so each move adds only its own delta.
	 */
	private float downScrollY = -1;
	private View headerView;
	private int headerResId;
	private Scroller scroller;
	private boolean horizontalMoved;
	private int touchSlop;
	/**
	 * Set on each down and cleared by the first slide step. While it is set, each move re-tests
	 * the total travel against the touch slop.
	 */
	private boolean pendingDirection;

	private SlideListener slideListener;
	private ISlideListener iSlideListener;
	private Context context;

	private VelocityTracker velocityTracker;
	private int maxFlingVelocity;

	/**
	 * Whether the current event is kept from the children, and the value for the previous event. A
	 * change between them triggers the synthetic cancel or down.
	 */
	private boolean intercepted;
	private boolean lastIntercepted;

	/**
	 * 0 when the header is fully shown, 1 when it is scrolled by the full header height, 2 in
	 * between. Set only by updateSlideOffset.
	 */
	private int slideState = 0;
	private int headerHeight;

	private boolean slideEnabled = true;

	private long lastFlingTime = 0;

	/**
	 * Multiplier on the touch slop that a horizontal move must pass before the gesture is left to
	 * the children.
	 */
	private int interceptHorizon = 1;
	
	public HeadSlideFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.headSlideFrameLayoutAttrs, 0, 0);

		// Attribute index 1 names the header view. Only without it is index 0 read as a fixed
		// header height in pixels.
		headerResId = a.getResourceId(1, 0);
		if (headerResId == 0) {
			headerHeight = a.getDimensionPixelSize(0, 0);
		}
		a.recycle();
		this.context = context;
		ViewConfiguration configuration = ViewConfiguration.get(this.context);
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (slideEnabled) {
			int measuredHeight = getMeasuredHeight();
			if (null != headerView) {
				// A named header's measured height from the first pass replaces any attribute
				// value.
				headerHeight = headerView.getMeasuredHeight();
			}
			// Children get an exact height of the measured height plus headerHeight, but the
			// layout keeps the first height for itself, so the extra strip is reached only by
			// scrolling. With 1000 px and a 200 px header, children get 1200 and the layout stays
			// 1000.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() + headerHeight, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(getMeasuredWidth(), measuredHeight);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (headerResId != 0) {
			headerView = findViewById(headerResId);
		}
		scroller = new Scroller(getContext(), new LinearInterpolator(), true);
		velocityTracker = VelocityTracker.obtain();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!slideEnabled) {
			return super.dispatchTouchEvent(event);
		}
		if (null == velocityTracker) {
			velocityTracker = VelocityTracker.obtain();
		}

		// Pixels per second, recomputed on every event. A negative Y velocity means the finger
		// moves up.
		velocityTracker.addMovement(event);
		velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
		this.lastIntercepted = intercepted;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The down always reaches the children first, and returning true keeps the rest of
				// the gesture coming here.
				super.dispatchTouchEvent(event);
				lastFlingTime = 0l;
				scroller.abortAnimation();
				downY = event.getY();
				downX = event.getX();
				downScrollY = getScrollY();
				horizontalMoved = false;
				pendingDirection = true;
				intercepted = false;
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - lastY;
				// For example, downScrollY 50 and a 10 px move up (dy -10) give a target of 60.
				float newScrollY = downScrollY - dy;
				intercepted = false;
				boolean dispatched = false;
				if (!horizontalMoved) {
					boolean directionDecided = !pendingDirection;
					if (pendingDirection) {
						float rawDy = Math.abs(event.getY() - downY);
						float rawDx = Math.abs(event.getX() - downX);
						//如果x移动超过touchSlop，且y的移动小于x的1/2，则判断为水平移动，让子view处理；如果y的移动超过touchSlop，则进入竖直移动
						if (rawDx > touchSlop * interceptHorizon && rawDy < rawDx * 0.5f) {
							// Once horizontal, the rest of the gesture is never slid and goes to
							// the children.
							horizontalMoved = true;
						} else if (rawDy > touchSlop) {
							directionDecided = true;
						}
					}
					// Slides only where the header can move in the finger's direction: anywhere
					// between the ends, up from state 0, or down from state 1.
					if (directionDecided && (slideState == 2 || (velocityTracker.getYVelocity() < 0 && slideState == 0) || (velocityTracker.getYVelocity() > 0 && slideState == 1))) {
						pendingDirection = false;
						// True means the step overshot an end or the listener refused it, so the
						// move goes to the children instead.
						dispatched = updateSlideOffset(newScrollY);
						//在滑动过程中，将touch事件全部消化
						if (!dispatched) {
							intercepted = true;
						}
					}
				}
				if (intercepted && !lastIntercepted) {
					//开始拦截-- 发送一个cancel事件给child
					dispatchCancelEvent(event);
				} else if (!intercepted && lastIntercepted) {
					//结束拦截-- 发送一个 down事件到child，得到 child 接下来事件可能的处理权
					float eventX = event.getX();
					float eventY = event.getY();
					// The synthetic down is placed touchSlop + 1 behind the point along the
					// motion, so the real move dispatched below already passes the child's slop.
					if (velocityTracker.getYVelocity() > 0) {
						event.setLocation(eventX, (eventY - touchSlop - 1));
					} else {
						event.setLocation(eventX, (eventY + touchSlop + 1));
					}

					event.setAction(MotionEvent.ACTION_DOWN);
					super.dispatchTouchEvent(event);
					lastFlingTime = event.getEventTime();
					event.setLocation(eventX, eventY);
					event.setAction(MotionEvent.ACTION_MOVE);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Negated to match scroll direction: a finger moving up gives a positive fling
				// toward hiding the header.
				int yVelocity = (int) -velocityTracker.getYVelocity();

				// Flings here only if the last move was slid by this layout, or if the late-down
				// case below turns the release into one.
				boolean preIntercepted = lastIntercepted;
				if (lastFlingTime > 0) {
					//距离上次补发 down事件不足16ms时，由自己处理 fling
					long dt = event.getEventTime() - lastFlingTime;
					if (dt < 16) {
						//上次发送的下滑down事件在 up之前，这样会导致 child 不知道还要处理fling，
						//必须在发送来一个 cancel事件
						dispatchCancelEvent(event);
						preIntercepted = true;
						intercepted = true;
					} else {
						intercepted = false;
					}
				} else {
					intercepted = false;
				}
				if (preIntercepted) {
					int curScrollY = getScrollY();
					// No bounds are set; computeScroll ends the fling at either end.
					scroller.fling(0, curScrollY, 0, yVelocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
					invalidate();
				}

				velocityTracker.clear();
				break;
			default:
				intercepted = false;
				break;
		}
		lastY = event.getY();

		return intercepted ? true : (intercepted ? false : super.dispatchTouchEvent(event));
	}
	
	/**
	 * Sends the same event to the children as a cancel, then restores its action so the caller
	 * keeps using it.
	 */
	private void dispatchCancelEvent(MotionEvent event) {
		int curAction = event.getAction();
		event.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(event);
		event.setAction(curAction);
	}
	
	public void setSlideListener(SlideListener listener) {
		slideListener = listener;
	}
	
	public SlideListener getSlideListener() {
		return slideListener;
	}

	/**
	 * A listener that decides whether each slide step may happen and hears of each one.
	 */
	public void setSlideListener(ISlideListener listener) {
		iSlideListener = listener;
	}

	/**
	 * The part of the header still on screen above the content.
	 */
	public int getStickyHeight() {
		return getSurplusSlideOffset();
	}

	/**
	 * True when the header is fully shown and the content below it (as its slide listener says)
	 * is at its top.
	 */
	public boolean isTop() {
		return getSlideOffset() <= 0 && (slideListener == null || slideListener.isTop());
	}
	
	public int getSlideOffset() {
		return getScrollY();
	}

	/**
	 * With a 200 px header scrolled by 50 this gives 150. It is 0 while sliding is off.
	 */
	public int getSurplusSlideOffset() {
		if (slideEnabled) {
			return headerHeight - getSlideOffset();
		} else {
			return 0;
		}
	}
	
	public void setSlideEnabled(boolean enabled) {
		if (slideEnabled == enabled) {
			return;
		}
		slideEnabled = enabled;
		// Disabling while the header is not fully shown snaps it back to 0. The layout is redone
		// because onMeasure adds the header height only while enabled.
		if (!slideEnabled && slideState != 0) {
			updateSlideOffset(0);
		}
		requestLayout();
	}
	
	public boolean getSlideEnabled() {
		return slideEnabled;
	}

	public void setMultiTouchSlopInterceptHorizon(int multiTouchSlopInterceptHorizon) {
		interceptHorizon = multiTouchSlopInterceptHorizon;
	}

	public final void smoothScrollToStart() {
		if (!slideEnabled) {
			return;
		}

		int startY = getScrollY();
		int dy = 0 - getScrollY();

		scroller.abortAnimation();
		// Relies on the scroller created in onFinishInflate.
		scroller.startScroll(0, startY, 0, dy, 150);
		invalidate();
	}

	public final void flingScroll(int velocityY) {
		scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();
			// Applies a frame only while it stays in range. Because updateSlideOffset clamps and
			// resets slideState, the first frame past an end triggers the hand-off. With a 200 px
			// header, a frame at 230 is clamped to 200 with state 1, and the next frame at 260
			// hands off.
			if (slideState == 2 || (slideState == 1 && currY <= headerHeight) || (slideState == 0 && currY >= 0)) {
				updateSlideOffset(currY);
			} else {
				// Signed velocity, negative for a fling toward 0, plus the distance and time the
				// fling still had.
				float v = (float) (scroller.getFinalY() <= scroller.getStartY() ? -scroller.getCurrVelocity() : scroller.getCurrVelocity());
				int distance = scroller.getFinalY() - currY;
				long duration = scroller.getDuration() - scroller.timePassed();
				if ((int) v != 0 && null != slideListener) {
					slideListener.fling((int) v, distance, (int) duration);
				}
				//手动结束动画
				scroller.abortAnimation();
			}
			invalidate();
		} 
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		if (null != slideListener) {
			// Every scroll, whatever its cause, is reported to both listeners.
			slideListener.sliding(getScrollY(), headerHeight);
		}
		if (null != iSlideListener) {
			// x and y scroll, then the offset that views outside this layout take to follow it.
			iSlideListener.onSlizeChange(new int[]{getScrollX(), getScrollY(), -getScrollY()});
		}
	}
	
	private boolean updateSlideOffset(float offset) {
		float y = 0;
		boolean intercept = false;
		int lastSlideState = slideState;
		// Clamps to 0..headerHeight and returns true only when the offset was strictly outside
		// that range. With a 200 px header, -5 gives state 0 and true, and 120 gives state 2 and
		// false.
		if (offset <= 0) {
			if (offset < 0) {
				intercept = true;
			}
			slideState = 0;
			y = 0;
		} else if (offset >= headerHeight) {
			if (offset > headerHeight) {
				intercept = true;
			}
			slideState = 1;
			y = headerHeight;
		} else {
			slideState = 2;
			y = offset;
		}
		
		int change = Math.round(y) - getScrollY();
		if (null != iSlideListener && change != 0
				&& (change > 0 ? !iSlideListener.canSlizeUp(change) : !iSlideListener.canSlizeDown(-change))) {
			// The listener refused this step: the header stays where it is and the child keeps the move.
			slideState = lastSlideState;
			return true;
		}
		// The next move continues from the clamped offset, so overshoot is not stored.
		downScrollY = y;
		scrollTo(0, Math.round(y));
		if (null != iSlideListener && change != 0) {
			if (change > 0) {
				iSlideListener.onSlizeUp(change);
			} else {
				iSlideListener.onSlizeDown(-change);
			}
		}
		return intercept;
	}
	
	public static interface ISlideListener {
		public boolean canSlizeUp(int change);
		public boolean canSlizeDown(int change);
		public void onSlizeUp(int change);
		public void onSlizeDown(int change);
		public void onSlizeChange(int[] position);
	}

	public static interface SlideListener {
		public boolean isTop();
		public void fling(int velocity, int rest, int duration);
		public void sliding(int scrollY, int height);
	}
}
