/*
 * Draws one row of short texts right-aligned inside its padding, with an optional label on a
 * drawable background. onMeasure sizes the label first and then each visible line item in
 * drawOrder, each against the width the earlier ones left. onLayout places the items leftward from
 * the right padding edge and puts the label to their left. onDraw paints at the bounds that
 * onLayout stored. The LineInfo objects carry state between these passes, so drawing relies on a
 * measure and a layout having run with the same infoData.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.basicapi.ui.swipetoloadlayout.RefreshManagerThemeR;

public class TopInfoLayout extends ViewGroup {
    
    /**
     * Indices into lineItems; drawOrder lists them as 0, 2, 1, so the DIE item sits between NAME
     * and MENPAI.
     */
    private static final int DIE = 2;
    private static final int MENPAI = 1;
    private static final int NAME = 0;
    
    // Items are laid out from the right edge in this order
    private static final int[] drawOrder = {NAME,DIE,MENPAI};
    /**
     * When null, the view measures to 0x0 and skips both layout and drawing.
     */
    private InfoLayout.ItemInfo infoData;
    
    private Paint commonPaint;
    private Paint.FontMetricsInt commonFontMetrics;
    /**
     * Width of one ellipsis character rounded up; measureEllipsis treats any available width at or
     * below it as no room at all.
     */
    private int commonEllipsisWidth;
    private int commonTxtColorResId;
    private int commonTxtGap;
    
    private Paint labelPaint;
    private Paint.FontMetricsInt labelFontMetrics;
    private int labelEllipsisWidth;
    private GradientDrawable labelBackground;
    
    private AppData appConfig;
    private boolean nightMode;
    
    /**
     * Indexed by the NAME, MENPAI and DIE constants; each entry wraps one of the three LineInfo
     * objects below.
     */
    private LineItem[] lineItems = new LineItem[3];
    private LineInfo timeLine = new LineInfo();
    private LineInfo sourceLine = new LineInfo();
    private LineInfo authorLine = new LineInfo();
    /**
     * Only the label gets padding; the three common LineInfo objects keep all paddings at 0.
     */
    private LineInfo labelInfo = new LineInfo();
    
    public TopInfoLayout(Context context) {
        super(context);
        initView();
    }
    
    public TopInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public TopInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    private void initView(){
        // ViewGroup skips onDraw by default, and without this the texts would never be painted.
        setWillNotDraw(false);
        
        appConfig = AppData.getInstance();
        // Read once here, and the common text colour below is set from it once, at construction.
        nightMode = appConfig.isNightMode();
        commonTxtColorResId = R.color.zi2;
        commonTxtGap = (int) UIUtils.dip2Px(getContext(), 5f);
        
        commonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        commonPaint.setTextSize(UIUtils.sp2px(getContext(), 12f));
        commonPaint.setColor(RefreshManagerThemeR.getColor(getContext(), commonTxtColorResId, nightMode));
        commonFontMetrics = commonPaint.getFontMetricsInt();
        // Font metrics and ellipsis width are captured once from the 12sp paint and reused by
        // every later measurement.
        commonEllipsisWidth = UIUtils.floatToIntBig(commonPaint.measureText(String.valueOf('\u2026')));
        // NAME shows sourceLine, DIE (slot 2) shows timeLine and MENPAI (slot 1) shows authorLine.
        lineItems[NAME] = new LineItem(sourceLine, NAME);
        lineItems[2] = new LineItem(timeLine, DIE);
        lineItems[1] = new LineItem(authorLine, MENPAI);
        
        labelBackground = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.label_bg);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(UIUtils.sp2px(getContext(), 12f));
        labelFontMetrics = labelPaint.getFontMetricsInt();
        labelEllipsisWidth = UIUtils.floatToIntBig(labelPaint.measureText(String.valueOf('\u2026')));
        
        // 2dp each side horizontally and 0.5dp vertically leave room for the label background
        // around its text.
        labelInfo.leftPadding = labelInfo.rightPadding = (int) UIUtils.dip2Px(getContext(), 2f);
        labelInfo.topPadding = labelInfo.bottomPadding= (int) UIUtils.dip2Px(getContext(), 0.5f);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(infoData == null){
            setMeasuredDimension(0,0);
            return;
        }
        // Example: width 300 with 20 of horizontal padding leaves 280; a label 40 wide plus a gap
        // of 10 makes contentWidth 70 and leaves 230 for the first item.
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        int contentWidth = 0;
        int availableWidth = totalWidth;
        int paddingV = getPaddingTop() + getPaddingBottom();
        int paddingH = getPaddingLeft() + getPaddingRight();
        contentWidth += paddingH;
        availableWidth -= paddingH;
        if(infoData.isLabelShown()){
            measureLine(labelInfo,infoData.label,availableWidth,labelPaint,labelFontMetrics,labelEllipsisWidth);
            if(!labelInfo.empty){
                // availableWidth is recomputed from totalWidth minus everything placed so far,
                // each shown entry counted with its following gap.
                availableWidth = totalWidth - (contentWidth += labelInfo.width + commonTxtGap);
                contentHeight = Math.max(labelInfo.height, contentHeight);
            }
        }
        for(int i=0;i<drawOrder.length;i++){
            int index = drawOrder[i];
            LineItem item = lineItems[index];
            if(item.visible){
                measureLine(item.info,item.text,availableWidth,commonPaint,commonFontMetrics,commonEllipsisWidth);
                if(!item.info.empty){
                    availableWidth = totalWidth - (contentWidth += item.info.width + commonTxtGap);
                    contentHeight = Math.max(item.info.height,contentHeight);
                }
            }
        }
        
        // resolveSize honours EXACTLY and AT_MOST specs, and the result never drops below the
        // suggested minimum size.
        setMeasuredDimension(Math.max(resolveSize(contentWidth, widthMeasureSpec), getSuggestedMinimumWidth())
                ,Math.max(resolveSize(paddingV + contentHeight, heightMeasureSpec), getSuggestedMinimumHeight()));
    }
    
    /**
     * When the text is dropped only empty changes, so width and height keep earlier values; every
     * caller checks empty before using them.
     */
    private static void measureLine(LineInfo lineInfo,String text,int contentMaxWidth,Paint paint,Paint.FontMetricsInt fontMetricsInt
            ,int ellipsisWidth){
        int innerWidth = contentMaxWidth - (lineInfo.leftPadding + lineInfo.rightPadding);
        // sTempEllipsisResult is a shared static scratch object, so its fields are copied out
        // right after this call, before another measurement overwrites them.
        measureEllipsis(text, innerWidth, paint, ellipsisWidth, UIUtils.sTempEllipsisResult);
        lineInfo.ellipsisText = UIUtils.sTempEllipsisResult.ellipsisStr;
        if(lineInfo.ellipsisText == null || lineInfo.ellipsisText.length() == 0){
            lineInfo.empty = true;
        }else{
            lineInfo.empty = false;
            lineInfo.width = lineInfo.leftPadding + lineInfo.rightPadding + UIUtils.sTempEllipsisResult.length;
            // Ascent is negative, so descent minus ascent is the full text height; ascent -11 and
            // descent 3 with no padding give 14.
            lineInfo.height = lineInfo.topPadding + lineInfo.bottomPadding + fontMetricsInt.descent - fontMetricsInt.ascent;
        }
    }
    
    public static void measureEllipsis(String originText, int maxWidth, Paint paint, int ellipsisWidth,
            UIUtils.EllipsisMeasureResult result){
        // A width that cannot hold even one ellipsis, or null or empty text, gives an empty
        // result.
        if(maxWidth <= ellipsisWidth || StringUtils.isEmpty(originText)){
            result.ellipsisStr = "";
            result.length = 0;
            return;
        }
        int originWidth = UIUtils.floatToIntBig(paint.measureText(originText));
        // The text is kept whole only if its rounded-up width fits; otherwise the result is empty,
        // so a shortened prefix is never produced.
        if(originWidth <= maxWidth){
            result.ellipsisStr = originText;
            result.length = originWidth;
        }else{
            result.ellipsisStr = "";
            result.length = 0;
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(infoData == null){
            return;
        }
        int height = bottom - top;
        // startX walks leftward from the inner right edge as each entry is placed.
        int startX = right - left - getPaddingRight();
        
        for(int i =0; i < drawOrder.length;i++){
            int index = drawOrder[i];
            LineItem item = lineItems[index];
            if(item.visible && !item.info.empty){
                // Centres vertically: a 40px tall view and a 14px line give a top of 13.
                int t = (height - item.info.height)/2;
                item.info.bounds.set(startX-item.info.width, t, startX, t+item.info.height);
                startX -= commonTxtGap + item.info.width;
            }
        }
        // The label goes left of all shown items, one gap past the last of them.
        if(infoData.isLabelShown() && !labelInfo.empty){
            int t = (height - labelInfo.height)/2;
            labelInfo.bounds.set(startX - labelInfo.width, t, startX,t+labelInfo.height);
            // The background is sized to the whole label box, padding included.
            labelBackground.setBounds(labelInfo.bounds);
            startX -= labelInfo.width + commonTxtGap;
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if(infoData == null){
            return;
        }
        
        if(infoData.isLabelShown() && !labelInfo.empty && labelInfo.ellipsisText != null){
            labelBackground.draw(canvas);
            // Text starts inside the padding; the baseline is the box top plus top padding minus
            // the negative ascent.
            canvas.drawText(labelInfo.ellipsisText, labelInfo.bounds.left + labelInfo.leftPadding, labelInfo.bounds.top + labelInfo.topPadding -  labelFontMetrics.ascent, labelPaint);
        }
        for(int i =0; i < drawOrder.length;i++){
            int index = drawOrder[i];
            LineItem item = lineItems[index];
            if(item.visible && !item.info.empty){
                if(item.info.ellipsisText != null){
                    // Common lines have no padding, so text starts at the box's left edge with its
                    // ascent at the box top.
                    canvas.drawText(item.info.ellipsisText, item.info.bounds.left,item.info.bounds.top - commonFontMetrics.ascent, commonPaint);
                }
            }
        }
    }
    
    public void setCommonTxtColorResId(int commonTxtColorResId) {
        this.commonTxtColorResId = commonTxtColorResId;
    }
    
    public void setCommonTxtPaintTypeFace(Typeface typeface){
        commonPaint.setTypeface(typeface);
    }
    
    /**
     * Read by the next measure and layout passes.
     */
    public void setCommonTxtGap(int commonTxtGap) {
        this.commonTxtGap = commonTxtGap;
    }
    
    /**
     * Per-line state written by measureLine and onLayout and read by onDraw.
     */
    private static class LineInfo{
        Rect bounds = new Rect();
        int width;
        int height;
        boolean empty;
        String ellipsisText;
        int leftPadding;
        int topPadding;
        int rightPadding;
        int bottomPadding;
    }
    
    /**
     * Binds text and a visibility flag to one LineInfo; only visible items are measured, placed
     * and drawn.
     */
    private static class LineItem{
        LineInfo info;
        boolean visible;
        String text;
        int index;
        public LineItem(LineInfo lineInfo,int index) {
            info = lineInfo;
            this.index = index;
        }
    }
}
