/*
 * Draws a small rounded badge with centred text: a count capped at "99+" or a three-character
 * label. setTagType picks one of three styles and its colours; setNumber and setDrawText change
 * the text, then call layoutTag, request layout and refresh the colours. layoutTag picks the badge
 * width from the text's length and whether it starts with a digit, and works out the rectangles
 * and the text baseline. onMeasure reports that size plus border and two extra pixels, and onDraw
 * paints an optional outline, the fill and the text.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

public class TagView extends View {
	// 标签的颜色 (按主题配色)
	int primaryColorRes = R.color.t3;
	// 标签上文本的颜色 (按主题配色)
	int primaryTextColorRes = R.color.sa;
	// 边框样式下文本的颜色 (按主题配色)
	int secondaryColorRes = R.color.r5;
	// 标签边框的颜色 (按主题配色)
	int outlineColorRes = R.color.nu;
	int outlineColor;

	public int backgroundColor = 0; // 设置标签背景颜色
	public int textColor = 0; // 设置标签内文字颜色
	String text = ""; // 标签文字
	public int number; // 标签数字
	// 标签高
	public float tagHeight = 0f;
	// 标签宽
	public float tagWidth = 0f;
	// 圆角
	public float cornerRadius = 0f;
	public float oneDigitWidth = 0f;
	public float twoDigitWidth = 0f;
	public float defaultWidth = 0f;
	public float threeCharWidth = 0f;
	// 文字大小
	public float textSize;

	public float textX = 0f;
	public float textY = 0f;

	int borderWidth; // 默认border宽度

	public RectF tagRect; // 标签区域
	RectF borderRect = new RectF(); // border区域
	Paint fillPaint; // 画笔
	Paint textPaint;
	Context context; // 上下文
	Resources resources; // 资源

	int tagType; // 标签样式，该值决定标签背景颜色

	public final static int TAG_STYLE_PRIMARY = 3; // 主要
	public final static int TAG_STYLE_SECONDARY = 4; // 次要
	public final static int TAG_STYLE_OUTLINE = -1; // 边框

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.resources = context.getResources();
		// All sizes come from the display metrics of the default display, so e.g. 14 dp becomes 28
		// px at density 2.
		DisplayMetrics metrics = new DisplayMetrics();
		fillPaint = new Paint();
		textPaint = new Paint();
		fillPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(metrics);
		float px_10 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				metrics);
		oneDigitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				14, metrics);
		twoDigitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				20, metrics);
		defaultWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				24, metrics);
		threeCharWidth = TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, metrics);
		// Runs after the paints exist because it sets their colours; the text is still empty here,
		// so layoutTag returns early and the widths stay 0.
		setTagType(TAG_STYLE_PRIMARY);
		textSize = px_10;
		textPaint.setTextSize(textSize);
		textPaint.setStrokeWidth(4);
		textPaint.setTextAlign(Paint.Align.CENTER);
		layoutTag();
	}

	public TagView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	/**
	 * 该方法用于设置标签样式，如setTagType(TAG_STYLE_PRIMARY)表示主要样式
	 * 
	 * @param tagType
	 *            标签样式
	 */
	public void setTagType(int tagType) {
		// Values other than the three style constants are ignored and the current style is kept.
		boolean validValue = false;
		if (tagType == TAG_STYLE_PRIMARY
				|| tagType == TAG_STYLE_SECONDARY
				|| tagType == TAG_STYLE_OUTLINE)
			validValue = true;

		if (!validValue)
			return;

		this.tagType = tagType;
		if (tagType != TAG_STYLE_OUTLINE) {
			switch (tagType) {
			case TAG_STYLE_PRIMARY:
				backgroundColor = resources.getColor(primaryColorRes);
				textColor = resources.getColor(primaryTextColorRes);
				break;

			case TAG_STYLE_SECONDARY:
				backgroundColor = resources.getColor(R.color.o8);
				textColor = resources.getColor(R.color.t3);
				break;
			}
		} else {
			// The outline style uses this fixed fill value, which refreshColors later replaces
			// with the primary colour resource.
			backgroundColor = -371371;
			textColor = resources.getColor(secondaryColorRes);
			outlineColor = resources.getColor(outlineColorRes);
			// borderWidth is set only for the outline style; switching to another style keeps
			// whatever value it had.
			borderWidth = (int) ViewUtils.dipToPx(getContext(), 1f);
		}
		fillPaint.setColor(backgroundColor);
		textPaint.setColor(textColor);
	}

	/**
	 * 该方法用来设置标签数字，大于99时显示99+
	 * 
	 * @param number
	 *            标签数字
	 */
	public void setNumber(int number) {
		this.number = number;
		// Zero or negative numbers show "0", 1 to 99 show themselves, e.g. 42 shows "42", and 100
		// or more show "99+".
		if (number <= 0) {
			text = "0";
		} else {
			if (number > 0 && number < 100) {
				text = String.valueOf(number);
			} else {
				text = "99+";
			}
		}
		layoutTag();
		requestLayout();
		refreshColors();
	}

	public void setDrawText(String text) {
		// Only strings of exactly three characters are accepted; anything else leaves the text
		// unchanged.
		if (text == null || text.length() != 3)
			return;

		this.text = text;
		layoutTag();
		requestLayout();
		refreshColors();
	}

	// 内部调用，为rect 定位

	private void layoutTag() {
		// Empty text leaves the previous geometry in place.
		if (TextUtils.isEmpty(text)) {
			return;
		}

		// "99+" starts with a digit and has length 3, so it gets defaultWidth (24 dp), while a
		// three-letter label gets 30 dp; a non-digit text of any other length gets width 0.
		boolean numberVal = Character.isDigit(text.charAt(0));
		int length = text.length();

		if (numberVal) {
			switch (length) {
			case 1:
				tagWidth = oneDigitWidth;
				break;
			case 2:
				tagWidth = twoDigitWidth;
				break;
			default:
				tagWidth = defaultWidth;
			}
		} else {
			if (length == 3) {
				tagWidth = threeCharWidth;
			} else {
				tagWidth = 0;
			}
		}
		// The height always equals the one-digit width, so a single digit draws as a circle, with
		// a corner radius of half the height plus 1.
		tagHeight = oneDigitWidth;
		cornerRadius = tagHeight / 2 + 1;
		// The fill rectangle is offset by the border width so the outline drawn around it stays
		// inside the view.
		tagRect = new RectF(borderWidth, borderWidth, tagWidth + borderWidth,
				tagHeight + borderWidth);
		if (tagType == TAG_STYLE_OUTLINE) {
			borderRect.set(tagRect);
			borderRect.inset(-borderWidth, -borderWidth);
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		textX = (tagWidth + borderWidth * 2) / 2;
		// Subtracting half of ascent plus descent, where ascent is negative, centres the glyphs
		// vertically on the badge's middle.
		textY = (tagHeight + 2 * borderWidth) / 2
				- (fm.ascent + fm.descent) / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (tagWidth >= 0 && tagHeight >= 0) {
			// The measure specs are ignored; e.g. at density 2 with a 2 px outline border a single
			// digit gives 28 + 2 + 4 = 34 px.
			setMeasuredDimension((int) tagWidth + 2 + borderWidth * 2,
					(int) tagHeight + 2 + 2 * borderWidth);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (StringUtils.isEmpty(text)) {
			return;
		}

		// The outline is drawn as a larger rounded rectangle in the outline colour, then the fill
		// colour is restored before the inner rectangle covers its middle.
		if (tagType == TAG_STYLE_OUTLINE) {
			fillPaint.setColor(outlineColor);
			canvas.drawRoundRect(borderRect, cornerRadius + borderWidth,
					cornerRadius + borderWidth, fillPaint);
			fillPaint.setColor(backgroundColor);
		}
		//绘制背景
		canvas.drawRoundRect(tagRect, cornerRadius, cornerRadius, fillPaint);
		//绘制文字
		canvas.drawText(text, textX, textY, textPaint);
	}

	/** 根据标签样式刷新背景和文字颜色并重绘 */
	private void refreshColors() {

		// Unlike setTagType, the outline style here fills with the primary colour resource, and
		// the outline colour is reloaded for every style.
		if (tagType != TAG_STYLE_OUTLINE) {
			switch (tagType) {
			case TAG_STYLE_PRIMARY:
				backgroundColor = resources.getColor(primaryColorRes);
				textColor = resources.getColor(primaryTextColorRes);
				break;

			case TAG_STYLE_SECONDARY:
				backgroundColor = resources.getColor(R.color.o8);
				textColor = resources.getColor(R.color.t3);
				break;
			}
		} else {
			backgroundColor = resources.getColor(primaryColorRes);
			textColor = resources.getColor(secondaryColorRes);
		}
		outlineColor = resources.getColor(outlineColorRes);
		fillPaint.setColor(backgroundColor);
		textPaint.setColor(textColor);
		invalidate();
	}

	public float getTagWidth() {
		// Includes the border on both sides but not the two extra pixels added in onMeasure.
		return tagWidth + 2 * borderWidth;
	}

	public float getTagHeight() {
		return tagHeight + 2 * borderWidth;
	}
}
