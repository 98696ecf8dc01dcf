/*
 * A horizontal RecyclerView that shows FeaturedSectionBean cards. setModels only swaps the list
 * reference; nothing refreshes until notifyDataChanged is called. SectionAdapter inflates one card
 * layout and sizes every card from the screen's short side. It picks the card's background by
 * position, builds a title whose optional prefix is drawn by RoundedTagSpan as a rounded tag, and
 * attaches a FeaturedSectionClickListener carrying the position.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.bean.FeaturedSectionBean;

import java.util.ArrayList;
import java.util.List;

public class FeaturedSectionListView extends RecyclerView {
    private List<FeaturedSectionBean> sectionModels;

    SimpleRecyclerAdapter.ItemEventListener itemClickListener;

    private SectionAdapter adapter = new SectionAdapter();

    private LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());


    public FeaturedSectionListView(Context context) {
        this(context, null);
    }

    public FeaturedSectionListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeaturedSectionListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        sectionModels = new ArrayList<>();
        setAdapter(adapter);
    }

    /**
     * The caller's list is stored, not copied, so later changes to it show after the next
     * notifyDataChanged. A null argument leaves sectionModels null, which getItemCount and
     * onBindViewHolder treat as empty.
     */
    public void setModels(List<FeaturedSectionBean> anchorPointBean) {
        if (anchorPointBean == null) {
            sectionModels = new ArrayList<>();
        }
        sectionModels = anchorPointBean;
    }

    public final void notifyDataChanged() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(SimpleRecyclerAdapter.ItemEventListener listener) {
        itemClickListener = listener;
    }

    public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final FeaturedSectionListView listView = FeaturedSectionListView.this;


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View convertView = inflater.inflate(R.layout.oe, parent, false);
            return new SectionViewHolder(convertView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null || sectionModels == null || sectionModels.isEmpty()) {
                return;
            }
            FeaturedSectionBean bean = sectionModels.get(position);
            if (bean == null) {
                return;
            }

            SectionViewHolder viewHolder = (SectionViewHolder) holder;

            int shortSide = LayoutUtils.getShortSide();
            int left = 0;

            int width;

            // Example with a 1080px short side at density 3: with three or more items the width is
            // (1080 - 72 - 45 - 0) × 0.4642857 = 447px; with fewer items it is (1080 - 36 - 45 -
            // 45) × 0.5 = 477px.
            if (getItemCount() >= 3) {
                width = (int) ((shortSide - 2 * LayoutUtils.dpToPx(12) - LayoutUtils.dpToPx(15) - left) * 0.4642857F);
            } else {
                int marginRight = LayoutUtils.dpToPx(12);
                width = (int) ((shortSide - marginRight - LayoutUtils.dpToPx(15) - LayoutUtils.dpToPx(15)) * 0.5F);
            }

            UiUtils.setSizeIfChanged(viewHolder.leftLayout, width, -3);

            float sizeWidthParent = width;
            // The image area's height follows the width; a 447px card gives 252px.
            int height = (int) (sizeWidthParent * 0.56390977F);
            UiUtils.setSizeIfChanged(viewHolder.rightLayout, width, height);

            // The last position is checked first, so a single card gets the last-item background.
            if (position == getItemCount() - 1) {
                viewHolder.itemView.setBackgroundResource(R.drawable.a9d);
            } else if (position == 0) {
                viewHolder.itemView.setBackgroundResource(R.drawable.a9b);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.a9c);
            }

            String imgUrl = bean.thumb_uri;
            viewHolder.imageView.setImageURI(imgUrl);

            String titleDoc = bean.title_doc;
            String title = bean.title;

            // hasTitle tracks title_doc and hasTitleDoc tracks title. title_doc comes first,
            // followed by a space, then title; the spans below cover only the title_doc
            // characters.
            boolean hasTitle = !TextUtils.isEmpty(titleDoc);
            boolean hasTitleDoc = !TextUtils.isEmpty(title);

            SpannableStringBuilder titleString = new SpannableStringBuilder();
            if (hasTitle) {
                titleString.append(titleDoc).append(" ");
            }

            if (hasTitleDoc) {
                titleString.append(title);
            }

            if (hasTitle) {
                titleString.setSpan(
                        new AbsoluteSizeSpan(LayoutUtils.dpToPx(10)),
                        0, titleDoc.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );

                titleString.setSpan(
                        new RoundedTagSpan(
                                Color.parseColor(""),
                                Color.parseColor(""),
                                LayoutUtils.dpToPx(8)
                        ),
                        0, titleDoc.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
            }

            viewHolder.titleText.setText(titleString);

            String leftText = bean.lower_left_doc;
            // Empty text leaves whatever the recycled view already shows.
            if (!TextUtils.isEmpty(leftText)) {
                viewHolder.leftText.setText(leftText);
            }

            String rightText = bean.lower_right_doc;
            if (!TextUtils.isEmpty(rightText)) {
                viewHolder.rightText.setText(rightText);
            }

            String section_name = bean.section_name;
            boolean sectionNameEmpty = TextUtils.isEmpty(section_name);
            if (!sectionNameEmpty) {
                viewHolder.tagText.setText(section_name);
                // The tag may take at most 56% of the card width.
                viewHolder.tagText.setMaxWidth((int) (sizeWidthParent * 0.56F));
            }

            UiUtils.setVisibilityIfChanged(viewHolder.tagText, sectionNameEmpty ? GONE : VISIBLE);
            // A new listener is created on every bind so that it carries this holder's current
            // position.
            holder.itemView.setOnClickListener(
                    new FeaturedSectionClickListener(this, viewHolder, position)
            );
        }

        @Override
        public final int getItemCount() {
            if (sectionModels == null || sectionModels.isEmpty()){
                return 0;
            }
            return sectionModels.size();
        }
    }

    public final class SectionViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imageView;
        private TextView leftText;

        private TextView rightText;

        private TextView titleText;
        private TextView tagText;
        private LinearLayout leftLayout;
        private RelativeLayout rightLayout;

        public SectionViewHolder(View convertView) {
            super(convertView);

            imageView = (SimpleDraweeView) convertView.findViewById(R.id.v7);
            leftText = (TextView) convertView.findViewById(R.id.air);
            rightText = (TextView) convertView.findViewById(R.id.aiq);
            titleText = (TextView) convertView.findViewById(R.id.q6);
            tagText = (TextView) convertView.findViewById(R.id.aip);
            leftLayout = (LinearLayout) convertView.findViewById(R.id.aio);
            rightLayout = (RelativeLayout) convertView.findViewById(R.id.adj);
        }
    }

    /**
     * A span that replaces its characters with the text drawn on a rounded rectangle. Its width is
     * the measured text plus 4dp on each side.
     */
    public final class RoundedTagSpan extends ReplacementSpan {
        private int textColor;
        private int backgroundColor;
        private int cornerRadius;
        private final int horizontalPaddingLeft = LayoutUtils.dpToPx(4);
        private final int horizontalPaddingRight = LayoutUtils.dpToPx(4);
        private final int verticalPaddingTop = LayoutUtils.dpToPx(2);
        private final int verticalPaddingBottom = LayoutUtils.dpToPx(2);
        private int textWidth;

        public RoundedTagSpan(int textColor, int backgroundColor, int cornerRadius) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            // 文字宽度的计算，需要加上左边padding和右边的padding
            textWidth = (int) (paint.measureText(text, start, end) + horizontalPaddingLeft + horizontalPaddingRight);
            // Kept in a field because draw() reads it, so getSize must run before draw for the
            // same text.
            return textWidth;
        }

        @Override
        public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            //绘制圆角背景矩形
            paint.setColor(backgroundColor);
            paint.setAntiAlias(true);

            // The rectangle reaches from both vertical paddings above the ascent line down to the
            // descent line.
            float top2 = paint.ascent() + y - verticalPaddingTop - verticalPaddingBottom;
            float bottom2 = y + paint.descent();
            canvas.drawRoundRect(
                    new RectF(x, top2, x + textWidth, bottom2),
                    cornerRadius,
                    cornerRadius,
                    paint
            );
            paint.setColor(textColor);
            // The text is indented by the left padding, and its baseline is raised by the bottom
            // padding minus 1dp; at density 3 that is 6 - 3 = 3px.
            canvas.drawText(text, start, end, x + horizontalPaddingLeft, y - verticalPaddingBottom + LayoutUtils.dpToPx(1), paint);
        }
    }
}
