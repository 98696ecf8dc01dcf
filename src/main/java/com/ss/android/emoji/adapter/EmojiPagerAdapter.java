/*
 * Splits the recent emojis, read once from EmojiManager at construction, into ViewPager pages of
 * 20 cells plus a trailing delete key. Each page is a GridView backed by its own EmojiAdapter.
 * Pages the pager removes are parked in a recycle list and reused by the next instantiateItem.
 * updateLayout derives the grid spacing from the pager width and arms a counter, so
 * getItemPosition reports existing pages as gone and they are rebuilt with the new spacing. The
 * listener must be set before pages are built, because it is copied into a page's adapter only
 * when that page is created.
 */
package com.ss.android.emoji.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ss.android.autoprice.R;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.model.EmojiModel;

import java.util.ArrayList;
import java.util.List;

public final class EmojiPagerAdapter extends PagerAdapter {
    private EmojiListener listener;
    /**
     * Holders of destroyed pages, taken from the front when a page is needed.
     */
    private List<PageHolder> recycled = new ArrayList();
    private Context ctx;
    private List<EmojiModel> models;
    private LayoutInflater inflater;
    private int verticalSpacing = 0;
    private int topPadding = 0;
    private int bottomPadding = 0;
    private int lastWidth = 0;
    /**
     * Number of upcoming getItemPosition calls that should answer "gone"; updateLayout sets it to
     * the page count.
     */
    private int invalidateTimes = 0;

    public EmojiPagerAdapter(Context ctx) {
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.models = EmojiManager.getInstance(ctx).getRecentEmojis();
    }

    @Override
    public final int getCount() {
        if (this.models != null && this.models.size() != 0) {
            // Ceiling of size / 20: 45 recent emojis give 2 full pages plus a third holding 5, and
            // a null or empty list gives 0 pages.
            int count = this.models.size() / 20;
            if (this.models.size() % 20 != 0) {
                ++count;
            }
            return count;
        }
        return 0;
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, which makes the pager destroy the page and instantiate
        // it again; each such answer spends one unit of the counter.
        if (this.invalidateTimes > 0) {
            --this.invalidateTimes;
            return -2;
        }

        return super.getItemPosition(object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        if (object instanceof PageHolder) {
            return view.equals(((PageHolder) object).root);
        }
        return false;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PageHolder holder = null;
        if (this.recycled != null && this.recycled.size() > 0) {
            holder = this.recycled.get(0);
            this.recycled.remove(0);
        } else {
            View root = inflater.inflate(R.layout.ho, container, false);
            holder = new PageHolder(root);
        }

        List<EmojiModel> modelList = new ArrayList();
        int nextPos = position + 1;
        // The last page takes whatever remains, and earlier pages take exactly 20; with 45 emojis,
        // page 2 copies indices 40 to 44.
        if (nextPos == this.getCount()) {
            for (int i = position * 20; i < this.models.size(); ++i) {
                modelList.add(this.models.get(i));
            }
        } else {
            for (int i = position * 20; i < nextPos * 20; ++i) {
                modelList.add(this.models.get(i));
            }
        }

        // fill the page up to 20 slots, then append the delete key
        if (modelList.size() < 20) {
            // With 5 emojis on the page, 15 blank models are added, so the delete key becomes the
            // 21st cell.
            for (int i = modelList.size(); i < 20; ++i) {
                modelList.add(new EmojiModel());
            }
        }
        modelList.add(EmojiModel.createDeleteEmojiModel(this.ctx));
        holder.adapter = new EmojiAdapter(this.ctx, position, modelList);
        holder.grid.setAdapter(holder.adapter);
        holder.adapter.setListener(this.listener);
        holder.grid.setVerticalSpacing(this.verticalSpacing);
        // The top padding repeats the vertical spacing, so the first row sits as far from the top
        // as rows sit from each other.
        holder.grid.setPadding(0, this.verticalSpacing + this.topPadding, 0, this.bottomPadding);
        container.addView(holder.root, -1, null);
        return holder;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PageHolder) {
            PageHolder holder = (PageHolder) object;
            // Dropping the adapter releases the old page's models while the holder waits in the
            // recycle list.
            holder.models = null;
            holder.adapter = null;
            container.removeView(holder.root);
            this.recycled.add(holder);
        }
    }

    public final void setListener(EmojiListener listener) {
        this.listener = listener;
    }

    public final void updateLayout(int width) {
        int innerMargin = this.ctx.getResources().getDimensionPixelOffset(R.dimen.fv);
        topPadding = this.ctx.getResources().getDimensionPixelOffset(R.dimen.fu);
        bottomPadding = this.ctx.getResources().getDimensionPixelOffset(R.dimen.ft);
        int marginLeft = this.ctx.getResources().getDimensionPixelOffset(R.dimen.fr);
        int marginRight = this.ctx.getResources().getDimensionPixelOffset(R.dimen.fq);
        // Example: width 1080, inner margin 20, top and bottom padding 10 each, and side margins
        // 30 each give (1080 - 60 - 80 - 60) / 4 = 220 pixels; integer division truncates.
        verticalSpacing = (width - 3 * innerMargin - (topPadding + bottomPadding) * 4 - marginLeft - marginRight) / 4;
        invalidateTimes = this.getCount();
        // notifyDataSetChanged, which leads the pager to call getItemPosition, runs only when the
        // width differs from the last one, so repeated calls with one width rebuild nothing.
        if (width != lastWidth) {
            this.notifyDataSetChanged();
            lastWidth = width;
        }
    }

    private static final class PageHolder {
        EmojiAdapter adapter;
        List<EmojiModel> models;
        GridView grid;
        View root;

        public PageHolder(View root) {
            this.root = root;
            this.grid = (GridView) root.findViewById(R.id.a4e);
        }
    }
}
