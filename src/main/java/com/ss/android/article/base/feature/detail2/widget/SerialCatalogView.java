/*
 * Shows a serial's previous, count and next controls from an inflated layout, with a
 * ConsumeTouchListener as the view's own touch listener. bind fills in the count, enables previous
 * and next according to their schemas, and gives all three a new click listener that carries the
 * serial data and the group and item ids. updateColors re-applies the text, divider and background
 * colours, and onEvent logs through EventLogger with the view's context.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;

public class SerialCatalogView extends RelativeLayout {
    private TextView preGroupView;
    private TextView nextGroupView;
    private TextView serialCountView;
    private View dividerView;

    public SerialCatalogView(Context context) {
        super(context);
        init();
    }

    public SerialCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SerialCatalogView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public SerialCatalogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here, so all of them build the same children; the background set here
     * is the same one updateColors applies.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.wh,this);
        preGroupView = (TextView) findViewById(R.id.b2w);
        nextGroupView = (TextView) this.findViewById(R.id.b2y);
        serialCountView = (TextView) this.findViewById(R.id.b2x);
        dividerView = this.findViewById(R.id.b2z);
        setBackgroundColor(getResources().getColor(R.color.o8));

        setOnTouchListener(new ConsumeTouchListener(this));

    }

    /**
     * Each call replaces all three click listeners with new ones holding this serialData and these
     * ids. The count text is string gt formatted with serialData.serialCount; previous and next
     * are enabled only when their schema strings are non-empty, and a null schema counts as empty.
     */
    public final void bind(ArticleDetail.SerialData serialData, long groupId, long itemId) {
        String serialCount = getResources().getString(R.string.gt, serialData.serialCount);
        serialCountView.setText(serialCount);
        preGroupView.setEnabled(!TextUtils.isEmpty(serialData.preGroupSchema));
        nextGroupView.setEnabled(!TextUtils.isEmpty(serialData.nextGroupSchema));
        preGroupView.setOnClickListener(new PreGroupClickListener(this, serialData, groupId, itemId));
        nextGroupView.setOnClickListener(new NextGroupClickListener(this, serialData, groupId, itemId));
        serialCountView.setOnClickListener(new CatalogClickListener(this, serialData, groupId, itemId));
    }

    /**
     * Text colours are colour state lists, so each view's colour can follow its state, such as
     * enabled.
     */
    public final void updateColors() {
        Resources resources = getResources();
        preGroupView.setTextColor(resources.getColorStateList(R.color.wv));
        nextGroupView.setTextColor(resources.getColorStateList(R.color.wv));
        serialCountView.setTextColor(resources.getColorStateList(R.color.wv));
        dividerView.setBackgroundColor(resources.getColor(R.color.ox));
        setBackgroundColor(resources.getColor(R.color.o8));
    }

    // Reports a "detail" event for the given label.
    static void onEvent(SerialCatalogView view, String label, long groupId, long itemId) {
        EventLogger.onEvent(view.getContext(), "detail", label, groupId, itemId);
    }
}
