/*
 * Builds one pager page per related product up front, and the view pager then only attaches and
 * detaches those prebuilt views. Each page shows the product's first image, title, price, an
 * optional struck-through original price, up to three tags that fit a width budget, and a buy
 * button when buy_button is non-zero. A null entry shows an empty placeholder instead. Tapping a
 * page goes through a ProductClickListener to openProduct, which routes to the product url and
 * reports a click.
 */
package com.ss.android.article.base.feature.detail2.video.product;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.detail.model.VideoRelatedProductBean;
import com.ss.android.autoprice.R;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public final class RelatedProductAdapter extends PagerAdapter {
    private List<VideoRelatedProductBean> products;
    /**
     * Holds pages in product order, null products included, so pager positions match product
     * indices.
     */
    private List<View> pageViews = new ArrayList<>();
    private String groupId;
    /**
     * Pixel budget for the combined width of one page's tags, set on each build from the screen's
     * short side.
     */
    private int maxTagWidth;
    private Context context;

    public RelatedProductAdapter(Context context, List<VideoRelatedProductBean> products, String groupId) {
        this.context = context;
        this.products = products;
        this.groupId = groupId;
        // Pages are inflated once here; instantiateItem never rebuilds them.
        buildPages();
    }

    private void buildPages() {
        this.pageViews.clear();
        if (products != null && products.size() != 0) {
            if (products.size() == 1) {
                // A lone product leaves more room. On a 1080px short side at density 3 this gives
                // 1080 - 600 = 480px, against 405px when the 225dp reserve for several products is
                // used.
                maxTagWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(200.0F);
            } else {
                maxTagWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(225.0F);
            }
            for (int i = 0; i < products.size(); i++) {
                VideoRelatedProductBean product = products.get(i);
                View page = View.inflate(this.context, R.layout.gt, (ViewGroup) null);
                View marginView = page.findViewById(R.id.a2i);
                View content = page.findViewById(R.id.a2k);
                View empty = page.findViewById(R.id.a2q);
                // A null product shows only the empty view and gets no click listener and no
                // margin change, but its page is still added.
                if (product == null) {
                    UiUtils.setVisibilityIfChanged(content, View.GONE);
                    UiUtils.setVisibilityIfChanged(empty, View.VISIBLE);
                } else {
                    UiUtils.setVisibilityIfChanged(empty, View.GONE);
                    UiUtils.setVisibilityIfChanged(content, View.VISIBLE);
                    SimpleDraweeView imageView = (SimpleDraweeView) page.findViewById(R.id.a2j);
                    LinearLayout tagLayout = (LinearLayout) page.findViewById(R.id.a2p);
                    TextView titleView = (TextView) page.findViewById(R.id.a2l);
                    TextView priceView = (TextView) page.findViewById(R.id.a2m);
                    TextView originPriceView = (TextView) page.findViewById(R.id.a2n);
                    TextView buyButtonView = (TextView) page.findViewById(R.id.a2o);
                    // Only the first image url is loaded, at 80dp square.
                    if (product.img_urls != null) {
                        if (product.img_urls.size() > 0) {
                            FrescoUtils.loadImage(imageView, product.img_urls.get(0), LayoutUtils.dpToPx(80.0F), LayoutUtils.dpToPx(80.0F));
                        }
                    }
                    titleView.setText(product.title);
                    priceView.setText(product.price);
                    if (TextUtils.isEmpty(product.origin_price)) {
                        UiUtils.setVisibilityIfChanged(originPriceView, View.GONE);
                    } else {
                        UiUtils.setVisibilityIfChanged(originPriceView, View.VISIBLE);
                        // The strike-through flag is set on this text view's own paint.
                        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        originPriceView.setText(product.origin_price);
                    }
                    if (product != null && product.tags != null && product.tags.size() != 0) {
                        UiUtils.setVisibilityIfChanged(tagLayout, View.VISIBLE);
                        // Only the first three tag entries are examined. Empty ones are skipped
                        // but still use up one of the three.
                        int count = product.tags.size() > 3 ? 3 : product.tags.size();
                        int width = 0;
                        for (int i2 = 0; i2 < count; i2++) {
                            String tag = product.tags.get(i2);
                            if (!TextUtils.isEmpty(tag)) {
                                View tagView = View.inflate(this.context, R.layout.gu, (ViewGroup) null);
                                TextView tagTextView = (TextView) tagView.findViewById(R.id.a2v);
                                float tagWidth;
                                if (tagTextView == null) {
                                    tagWidth = 0.0f;
                                } else {
                                    int rightMargin = ((ViewGroup.MarginLayoutParams) tagTextView.getLayoutParams()).rightMargin;
                                    int leftMargin = ((ViewGroup.MarginLayoutParams) tagTextView.getLayoutParams()).leftMargin;
                                    tagWidth = tagTextView.getPaint().measureText(tag) + tagTextView.getPaddingLeft()
                                            + tagTextView.getPaddingRight() + rightMargin + leftMargin;
                                }
                                // Width adds each tag's text, padding and both margins. With a
                                // 480px budget and tags of 200, 180 and 150px, the totals run 200,
                                // 380 and 530, so the third tag ends the loop and two tags are
                                // shown.
                                width = (int) (((float) width) + tagWidth);
                                if (width > this.maxTagWidth) {
                                    break;
                                } else {
                                    tagTextView.setText(tag);
                                    // Tags are selected exactly when the buy button is shown
                                    // below.
                                    tagTextView.setSelected(product.buy_button != 0);
                                    tagLayout.addView(tagView);
                                }
                            }
                        }
                    } else {
                        UiUtils.setVisibilityIfChanged(tagLayout, View.GONE);
                    }
                    if (product.buy_button == 0) {
                        UiUtils.setVisibilityIfChanged(buyButtonView, View.GONE);
                    } else {
                        UiUtils.setVisibilityIfChanged(buyButtonView, View.VISIBLE);
                    }
                    page.setOnClickListener(new ProductClickListener(this, product));
                    // Only the last product page gets the 15dp adjustment on its margin view.
                    if (i == this.products.size() - 1) {
                        LayoutUtils.setMargins(marginView, -100, -100, LayoutUtils.dpToPx(15.0F), -100);
                    }
                }
                this.pageViews.add(page);
            }
        }
    }

    /**
     * Opens the product url through the router, then reports a click with the commodity id, the
     * title and this adapter's group id.
     */
    final void openProduct(VideoRelatedProductBean product) {
        SchemaRouter.open(this.context, product.url, null, null);
        new EventClick().page_id(GlobalStatManager.getCurPageId()).obj_id("detail_trustworthy_card").addSingleParam("trustworthy_commodity_id", product.commodity_id).addSingleParam("trustworthy_commodity_name", product.title).addSingleParam("trustworthy_commodity_style", "small").addSingleParam("group_type", "video").group_id(this.groupId).demand_id("101628").report();
    }

    @Override
    public final int getCount() {
        return this.pageViews == null ? 0 : this.pageViews.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Returns the prebuilt page itself, so the view doubles as the key that isViewFromObject
        // compares.
        View convertView = this.pageViews.get(position);
        container.addView(convertView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return convertView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in pageViews and is reattached unchanged later.
        container.removeView((View) object);
    }

    @Override
    public final float getPageWidth(int position) {
        // A single page fills the pager. Otherwise every page takes less than the full width, the
        // last a larger fraction than the rest, so part of the next page shows beside each earlier
        // one.
        if (getCount() == 1) {
            return 1.0f;
        }
        return position == getCount() + -1 ? 0.92753625f : 0.8888889f;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
