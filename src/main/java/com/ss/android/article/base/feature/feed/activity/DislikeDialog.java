/*
 * Shows an anchored popup where the user picks up to six reasons for disliking a feed item, then
 * reports the choice through FilterCallback. bindData fills it: it clears old state, logs the menu
 * event, copies the words, seeds selectedWords from each word's isSelected flag, and wires a
 * FilterAdapter and ItemClickListener into the grid. The feed page places it through the
 * FeedPageController methods: setLocked picks the arrow, setPosition and setOffset move it, and
 * setLimit sets the window's top and shows it. Showing and hiding run the same scale-and-fade
 * animation pivoted on the visible arrow. Hiding dismisses only when that animation ends, guarded
 * by the animating flag that DismissAnimationListener keeps.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.FeedPageController;
import com.ss.android.article.base.ui.ActivityDialog;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean.FilterWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择不感兴趣原因的弹窗
 */
public final class DislikeDialog extends ActivityDialog implements FeedPageController
{
	/**
	 * Receives the selected reasons, keyed by word id, when the user confirms; the map passed is
	 * the dialog's own selectedWords, which the next bindData clears.
	 */
	public interface FilterCallback
	{
		void onDislikeConfirmed(Map<String, FilterWord> selectedWords);
	}

	private final class FilterViewHolder
	{
		TextView	label;
	}

	/**
	 * Grid adapter showing at most six reasons: a longer list is cut to its first six through
	 * subList, so words past the sixth are never shown in the grid.
	 */
	final class FilterAdapter extends BaseAdapter
	{
		private List<FilterWord>	words;

		FilterAdapter(List<FilterWord> list)
		{
			if (list != null && list.size() > 6)
			{
				words = list.subList(0, 6);
			} else
			{
				words = list;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final FilterViewHolder holder;
			// Reuses the recycled cell and its holder when one is given, otherwise inflates a new
			// cell and stores the holder as its tag.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.hc, parent,
						false);
				holder = new FilterViewHolder();
				holder.label = (TextView) convertView
						.findViewById(R.id.a3v);

				convertView.setTag(holder);
			} else
			{
				holder = (FilterViewHolder) convertView.getTag();
			}

			final FilterWord word = words.get(position);
			holder.label.setText(word.name);
			// Selected state comes from selectedWords, so a word with an empty id never shows as
			// selected; the word itself is kept as the label's tag.
			holder.label
					.setSelected(!TextUtils.isEmpty(word.id)
							&& selectedWords != null
							&& selectedWords
									.containsKey(word.id));
			holder.label.setTag(word);
			holder.label.setTextColor(resources.getColorStateList(R.color.w2));
			ViewUtils.setBackgroundResource(convertView, R.drawable.l7);
			return convertView;
		}

		@Override
		public int getCount()
		{
			return words.size();
		}

		@Override
		public Object getItem(int position)
		{
			return words.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0; toggleWord finds the word by position instead.
			return 0;
		}
	}

	private ImageView												topArrow;
	private ImageView												bottomArrow;

	private TextView												titleView;
	private TextView												actionButton;

	private GridView												gridView;
	private LinearLayout reasonContainer;

	private DislikeRelativeLayout			root;	// 保存根布局

	private FilterCallback											dismissListener;
	private FeedPageController.Callback2									callback;

	/**
	 * Reasons the user has chosen, keyed by FilterWord.id; filled from each word's isSelected flag
	 * in bindData and kept in step by toggleWord.
	 */
	private Map<String, FilterWord>	selectedWords			= new HashMap<String, FilterWord>();
	/**
	 * Copy of the last bound words; cancel checks whether it is empty to choose its log label.
	 */
	private List<FilterWord>		filterWords	= new ArrayList<FilterWord>();

	private LayoutInflater											inflater;
	private Resources												resources;

	// 统计用
	private long													groupId					= -1;
	private String													categoryName;

	/**
	 * Main-thread handler used to defer the show animation by one message.
	 */
	private Handler													handler					= new Handler(
																									Looper.getMainLooper());
	private ObjectAnimator											animator;
	/*
	 * 动画状态:true正在进行中,如动画,显示又隐藏(dismiss)等
	 */
	boolean															animating				= false;
	/**
	 * Length of both the show and the hide animation.
	 */
	private static final long										ANIMATION_DURATION_MS	= 300;

	public DislikeDialog(Activity context)
	{
		super(context, R.style.ln);
		resources = context.getResources();
		inflater = LayoutInflater.from(context);

		root = (DislikeRelativeLayout) inflater
				.inflate(R.layout.ha, null);
		// The root starts fully transparent; the show animation fades it in to 1 together with the
		// scale.
		root.setAlpha(0f);// 初始化透明度

		if (root != null)
		{
			topArrow = (ImageView) root
					.findViewById(R.id.a3p);

			reasonContainer = (LinearLayout) root
					.findViewById(R.id.ou);

			titleView = (TextView) root
					.findViewById(R.id.a3q);
			gridView = (GridView) root
					.findViewById(R.id.a3s);

			bottomArrow = (ImageView) root
					.findViewById(R.id.a3t);

			actionButton = (TextView) root
					.findViewById(R.id.a3r);

			actionButton.setOnClickListener(new ConfirmClickListener(this));

			if (reasonContainer != null)
			{
				root.anchorView = reasonContainer;
			}
			// The root's own dislike callback hides the dialog with the same animation as confirm.
			root.setCallback(new DislikeRelativeLayout.DislikeCallback()
			{
				@Override
				public void onDislike()
				{
					hideWithAnimation();
				}
			});
		}

		setContentView(root);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		Window window = getWindow();
		if (window != null)
		{
			WindowManager.LayoutParams params = window.getAttributes();

			// Pinned to the top right, full width and wrapping its height; window animations are
			// off because animateScale does the motion, and the area behind is dimmed to 0.3.
			window.setGravity(Gravity.TOP | Gravity.RIGHT);
			params.x = 0;
			params.y = 0;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;

			params.alpha = 1.0f;
			params.windowAnimations = 0;
			params.dimAmount = 0.3f;
			window.setAttributes(params);
		}
	}

	/**
	 * Starts hiding and then hands selectedWords to the listener, so the listener runs right away,
	 * before the hide animation ends.
	 */
	final void confirmDislike()
	{
		try
		{
			hideWithAnimation();

			if (dismissListener != null)
			{
				dismissListener.onDislikeConfirmed(selectedWords);
			}
		} catch (Throwable e)
		{
		}
	}

	@Override
	public void setCallback(Callback2 callback)
	{
		this.callback = callback;
	}

	/**
	 * Reports the measured height of the root, or 0 when there is no root.
	 */
	@Override
	public int getPosition()
	{
		if (root == null)
		{
			return 0;
		}
		return root.getMeasuredHeight();
	}

	@Override
	public boolean isReady()
	{
		// Ready only once the root has been measured with a non-zero size; animateScale relies on
		// this before dividing by the width.
		return (root != null) && (root.getMeasuredWidth() > 0)
				&& (root.getMeasuredHeight() > 0);
	}

	@Override
	public void setLocked(boolean locked)
	{
		// true shows only the top arrow and false only the bottom one; animateScale takes its
		// pivot from whichever arrow is visible.
		ViewUtils.setViewVisibility(topArrow, locked ? View.VISIBLE : View.GONE);
		ViewUtils.setViewVisibility(bottomArrow, locked ? View.GONE : View.VISIBLE);

		// 切换箭头后重绘
		root.invalidate();
	}

	@Override
	public void setPosition(int pos)
	{
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topArrow
				.getLayoutParams();
		// On large screens the arrow's right margin also gets getCenterOffset, which is non-zero
		// only in landscape.
		params.rightMargin = OrientationUtils.isLargeScreen() ? pos
				+ getCenterOffset(topArrow) : pos;
		topArrow.setLayoutParams(params);
	}

	@Override
	public void setOffset(int offset)
	{
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomArrow
				.getLayoutParams();
		params.rightMargin = OrientationUtils.isLargeScreen() ? offset
				+ getCenterOffset(bottomArrow) : offset;
		bottomArrow.setLayoutParams(params);
	}

	@Override
	public void reset()
	{
		// Refreshes the title for the current count, then keeps the reason box at its fixed width
		// on the right when the short screen side exceeds that width plus both side margins;
		// otherwise it spans the full width. With a 300px box and 16px margins, the short side
		// must exceed 332px.
		updateTitle(selectedWords.size());

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reasonContainer
				.getLayoutParams();
		final int reasonContainerWith=resources.getDimensionPixelSize(R.dimen.fn);
		//屏幕短边大于原因框宽度加两侧边距时靠右固定宽度
		if(LayoutUtils.getShortSide()>reasonContainerWith+resources
				.getDimensionPixelSize(R.dimen.h8)*2)
		{
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.width = reasonContainerWith;
		}else{
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.width=ViewGroup.LayoutParams.MATCH_PARENT;
		}
		reasonContainer.setLayoutParams(params);
	}

	@Override
	public void setLimit(int top)
	{
		// Puts the window's top at the given y, shows the dialog and starts the show animation.
		Window window = getWindow();
		if (window == null)
		{
			return;
		}

		// 宽屏下,动态设置原因框的右边距
		if (OrientationUtils.isLargeScreen())
		{
			ViewUtils.updateLayoutMargin(reasonContainer, 0, 0,
					getCenterOffset(reasonContainer) + LayoutUtils.dpToPx(15.0f), 0);
		}

		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		params.x = 0;
		params.y = top;
		window.setAttributes(params);
		show();
		// 延后到下一个消息再开始动画
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				animateScale(true, null);
			}
		});
	}

	/**
	 * Returns half the difference between the long and short screen sides, but only on a large
	 * screen in landscape, otherwise 0; sides of 2000 and 1200 give 400.
	 */
	private static int getCenterOffset(View view)
	{
		boolean isHorizontal = false;
		if (OrientationUtils.isLargeScreen() && view != null)
		{
			Resources resources = view.getResources();
			if (resources != null && resources.getConfiguration() != null)
			{
				isHorizontal = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			}
		}
		if (!isHorizontal || view == null)
		{
			return 0;
		}
		return (LayoutUtils.getLongSide() - LayoutUtils.getShortSide()) / 2;
	}

	/**
	 * 使用动画显示与否
	 * 
	 * @param show
	 *            是否是显示
	 * @param listener
	 *            回调
	 */
	private boolean animateScale(boolean show, AnimatorListenerAdapter listener)
	{
		// Width and height are read before the isReady check but used only after it, so width is
		// never 0 in the divisions below.
		final int width = root.getMeasuredWidth();
		final int height = root.getMeasuredHeight();
		if (!isReady())
		{
			return false;
		}

		int paddingTop = 0;
		int paddingBottom = 0;

		float pivotXAlign = 0;
		float pivotYAlign = 0;
		// The pivot sits at the visible arrow. Y is the top (0) for the top arrow or the bottom
		// (1) for the bottom arrow, and X is a third of the arrow's width in from its right
		// margin, as a fraction of width. Width 600, rightMargin 40 and arrow width 30 give 1 -
		// (40 + 10) / 600 ≈ 0.917, a pivot at x 550. A quarter of the height becomes padding on
		// the side away from the arrow; with neither arrow visible, the pivot is 0,0 with no
		// padding.
		if (topArrow.getVisibility() == View.VISIBLE
				&& topArrow
						.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
		{
			pivotYAlign = 0;
			paddingTop = 0;
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topArrow
					.getLayoutParams();
			pivotXAlign = 1
					- (layoutParams.rightMargin + 1f * topArrow
							.getWidth() / 3)
							/ width;
			paddingBottom = height / 4;
		} else if (bottomArrow.getVisibility() == View.VISIBLE
				&& bottomArrow
						.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
		{
			pivotYAlign = 1.0f;
			paddingBottom = 0;
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomArrow
					.getLayoutParams();
			pivotXAlign = 1
					- (layoutParams.rightMargin + 1f * bottomArrow
							.getWidth() / 3)
							/ width;
			paddingTop = height / 4;
		}
		// Clamped to 0..1 so a large margin cannot put the pivot outside the view.
		if (pivotXAlign < 0)
		{
			pivotXAlign = 0;
		} else if (pivotXAlign > 1)
		{
			pivotXAlign = 1.0f;
		}

		// Any running animation is cancelled first, so only one runs at a time.
		if (animator != null)
		{
			animator.cancel();
			animator = null;
		}

		// Padding is set only when showing; hiding keeps the padding from show time, so the shape
		// and pivot match.
		if (show)
		{
			root.setPadding(root.getPaddingLeft(), paddingTop,
					root.getPaddingRight(), paddingBottom);
		}

		// Show scales and fades from 0 to 1 and hide from 1 to 0, with an overshoot of tension
		// 1.5.
		float scaleFromX = show ? 0f : 1f;
		float scaleToX = show ? 1f : 0f;
		float scaleFromY = show ? 0f : 1f;
		float scaleToY = show ? 1f : 0f;
		root.setPivotX(pivotXAlign * width);
		root.setPivotY(pivotYAlign * height);
		final PropertyValuesHolder scaleXHolder = PropertyValuesHolder
				.ofFloat("scaleX", scaleFromX, scaleToX);
		final PropertyValuesHolder scaleYHolder = PropertyValuesHolder
				.ofFloat("scaleY", scaleFromY, scaleToY);
		final PropertyValuesHolder alphaHolder = PropertyValuesHolder
				.ofFloat("alpha", show ? 0f : 1f, show ? 1f : 0f);
		this.animator = ObjectAnimator.ofPropertyValuesHolder(root,
				scaleXHolder, scaleYHolder, alphaHolder);
		animator.setDuration(ANIMATION_DURATION_MS);
		animator.setInterpolator(new OvershootInterpolator(1.5f));
		// Only the hide path passes a listener, which dismisses the dialog when the animation
		// ends.
		if (listener != null)
		{
			animator.addListener(listener);
		}
		animator.start();

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Hands the dialog to the page's Callback2 on every focus change, gained or lost, when a
		// callback is set.
		if (callback != null)
		{
			callback.onResult(this);
		}
	}

	@Override
	public void cancel()
	{
		// Hides with the animation and logs a cancel_dislike event whose label tells whether the
		// bound item had any reasons.
		hideWithAnimation();
		JSONObject extParam = new JSONObject();
		try
		{
			extParam.putOpt("category_name", categoryName);
		} catch (JSONException e1)
		{
			ThrowableExtension.printStackTrace(e1);
		}
		if (filterWords == null || filterWords.isEmpty())
		{
			EventLogger.onEvent(
					activity,
					"cancel_dislike",
					"cancel_dislike_no_reason", groupId, 0,
					extParam);
		} else
		{
			EventLogger.onEvent(
					activity,
					"cancel_dislike",
					"cancel_dislike_with_reason", groupId, 0,
					extParam);
		}
	}

	private void updateTitle(int count)
	{
		if (resources == null || titleView == null || actionButton == null)
		{
			return;
		}

		String actionStr = "";
		// With a selection, the title is the formatted count string, coloured from index 2 to 2
		// plus the number of digits in the count. A count of 12 colours indexes 2 and 3. Without a
		// selection, the title and button get their empty-selection strings.
		if (count > 0)
		{
			actionStr = resources.getString(R.string.k8);

			String str = resources.getString(R.string.ka);
			str = String.format(str, count);
			SpannableString sp = new SpannableString(str);
			sp.setSpan(new ForegroundColorSpan(
					resources.getColor(R.color.dk)), 2,
					String.valueOf(count).length() + 2,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			titleView.setText(sp);

		} else
		{
			actionStr = resources.getString(R.string.k7);
			titleView.setText(resources.getString(R.string.k_));
		}
		actionButton.setText(actionStr);
	}

	private void hideWithAnimation()
	{
		// Ignored when the dialog is not showing, the activity is gone, or a hide animation is
		// running, so repeated taps start only one hide.
		if (!isShowing() || !isActivityAlive() || animating)
		{
			return;
		}
		// If the root has not been measured, animateScale returns false and the dialog is
		// dismissed at once, without animation.
		if (!animateScale(false, new DismissAnimationListener(this)))
		{
			// 动画无法执行时直接dismiss
			if (isShowing())
			{
				dismiss();
				animating = false;
			}
		}
	}

	/**
	 * Logs a dislike event with the given label, the current groupId and the category name as
	 * extra JSON.
	 */
	private void reportDislike(Context ctx, String label)
	{
		JSONObject extParam = new JSONObject();
		try
		{
			extParam.putOpt("category_name", categoryName);
		} catch (JSONException e1)
		{
			ThrowableExtension.printStackTrace(e1);
		}
		EventLogger.onEvent(ctx, "dislike", label,
				groupId, 0, extParam);
	}

	/**
	 * Clears the previous selection and words, then parses groupId, falling back to -1 when it is
	 * not a number (for example "abc" or null), so later log events carry -1.
	 */
	public final void bindData(List<FilterWord> words,
			String groupId, String category)
	{
		if(selectedWords!=null)
		{
			selectedWords.clear();
		}
		if(filterWords!=null)
		{
			filterWords.clear();
		}

		this.groupId = -1;
		categoryName = "";
		try
		{
			this.groupId = Long.parseLong(groupId);
		} catch (Exception e)
		{
			this.groupId = -1;
		}
		categoryName = category;

		// The open event is logged before the null checks below, so it is recorded even when the
		// grid cannot be filled.
		if (words == null || words.isEmpty())
		{
			reportDislike(activity,
					"menu_no_reason");
		} else
		{
			reportDislike(activity,
					"menu_with_reason");
		}

		if (activity == null || words == null || gridView == null)
		{
			return;
		}

		// 保证加载数据时reset
		reset();

		if (filterWords != null)
		{
			filterWords.clear();
		} else
		{
			filterWords = new ArrayList<>(words.size());
		}
		filterWords.addAll(words);

		FilterWord word;
		// Words already flagged isSelected start out chosen.
		for (int i = 0, count = words.size(); i < count; i++)
		{
			word = words.get(i);
			if (word.isSelected)
			{
				selectedWords.put(word.id, word);
			}
		}

		final FilterAdapter adapter = new FilterAdapter(filterWords);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener(this,
				adapter));
	}

	/*
	 * 对选中按钮及其绑定数据切换
	 */
	final void toggleWord(FilterAdapter adapter, View view, int position)
	{
		// Positions outside the adapter are ignored. The word's isSelected flag always flips, but
		// selectedWords changes only for a non-empty id. The title is then refreshed, and when the
		// cell is a LinearLayout, its first child mirrors the new state.
		if (position < 0 || position >= adapter.getCount())
		{
			return;
		}
		FilterWord word = (FilterWord) adapter.getItem(position);
		boolean isSelected = word.isSelected;
		word.isSelected = !isSelected;
		if (!StringUtils.isEmpty(word.id))
		{
			if (isSelected)
			{
				selectedWords.remove(word.id);
			} else
			{
				selectedWords.put(word.id, word);
			}
		}
		updateTitle(selectedWords.size());
		if (view instanceof LinearLayout)
		{
			View selectView = ((LinearLayout) view)
					.getChildAt(0);
			selectView.setSelected(!isSelected);
		}

	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public final void setDismissListener(FilterCallback listener)
	{
		this.dismissListener = listener;
	}

}
