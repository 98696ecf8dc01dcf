/*
 * Accumulates the comment cells of one tab across pages, together with the paging and display
 * flags from the most recently merged page. Pages are folded in with mergeFrom or mergeFromByType,
 * and single comments are taken out with removeCell.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.article.base.feature.detail.model.CommentCell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CommentList {
    private int offset;
    private boolean initialized;
    public boolean hasMore;
    public final List<CommentCell> cells;
    public int totalNumber;
    public long timestamp;
    public boolean banComment;
    public int index;
    public boolean goTopicDetail;
    public boolean detailNoComment;
    public int showAddForum;
    /**
     * Text the server asks to show under the comments; null when it gives none.
     */
    public String commentBottomTips;

    public CommentList() {
        this.cells = new ArrayList<>();
        this.hasMore = true;
        // -1 stands for a total the server has not reported. The loader also falls back to -1 when
        // total_number is absent.
        this.totalNumber = -1;
        this.offset = 0;
        this.index = 0;
    }

    public final void mergeFrom(CommentList other) {
        this.mergeFromByType(other, -1);
    }

    // a cell type of -1 accepts every cell
    public final void mergeFromByType(CommentList other, int cellType) {
        if(other != null) {
            if(!this.initialized) {
                this.initialized = true;
            }

            if(other.cells != null) {
                for(CommentCell cell : other.cells) {
                    if(cellType == -1) {
                        // Cells already present by contains, and so by the cell's equals, are
                        // skipped, so merging the same page twice adds nothing. With a type
                        // filter, cells of any other type are dropped.
                        if(!this.cells.contains(cell)) {
                            this.cells.add(cell);
                        }
                    } else if(!this.cells.contains(cell) && cell.cellType == cellType) {
                        this.cells.add(cell);
                    }
                }
            }

            // Unlike cells, which accumulate, these fields are replaced by the merged page's
            // values. The last merged page decides them, and a null commentBottomTips clears an
            // earlier one.
            this.hasMore = other.hasMore;
            this.banComment = other.banComment;
            this.showAddForum = other.showAddForum;
            this.detailNoComment = other.detailNoComment;
            this.totalNumber = other.totalNumber;
            this.goTopicDetail = other.goTopicDetail;
            this.commentBottomTips = other.commentBottomTips;
        }
    }

    public final boolean isFinished() {
        // A list counts as finished only when the server reports no more pages and no cell is
        // held. An empty list still awaiting pages is not finished.
        return !this.hasMore && this.cells.size() == 0;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final boolean removeCell(long cellId) {
        if(this.cells != null && this.cells.size() != 0) {
            Iterator<CommentCell> iterator = this.cells.iterator();

            CommentCell cell;
            // Scans for the first cell of type 1 whose id matches and removes it through the
            // iterator, which avoids a concurrent modification error. Cells of other types and any
            // later duplicate stay.
            do {
                if(!iterator.hasNext()) {
                    return false;
                }

                cell = iterator.next();
            } while(cell.cellType != 1 || cellId != cell.cellId);

            iterator.remove();
            return true;
        } else {
            return false;
        }
    }
}
