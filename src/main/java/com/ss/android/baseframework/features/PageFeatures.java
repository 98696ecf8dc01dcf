/*
 * Holds paging state for a list request in one of three modes chosen by pageType: key/token, limit
 * plus offset, or limit plus cursor. Each mode-specific accessor checks pageType first and throws
 * NullPointerException when the instance is in another mode, so callers may only use the fields
 * that match the mode given at construction. reset clears just the position of the current mode
 * and returns the list to its first page.
 */
package com.ss.android.baseframework.features;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public final class PageFeatures {

    /**
     * Marker annotation with no members, for values that hold a pageType code.
     */
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface PageFeaturesType {
    }

    private int pageSize;
    /**
     * 刷新的标记
     */
    private boolean refreshEnabled;
    /**
     * 分页的位置偏移量
     */
    private long cursor;
    /**
     * 分页的位置偏移量
     */
    private int offset;
    /**
     * 类型 - 下一页加载的pageKey
     */
    private String pageKey;
    private String pageToken;
    // 1: key/token, 2: limit_offset, 3: limit_cursor
    @PageFeaturesType
    private int pageType = 1;


    public PageFeatures() {
    }

    /**
     * Stores size and mode, then reset sets the start position; the no-argument constructor skips
     * reset, leaving mode 1 with pageSize 0 and null pageKey and pageToken.
     */
    public PageFeatures(int pageSize, @PageFeaturesType int pageType) {
        this.pageSize = pageSize;
        this.pageType = pageType;
        reset();
    }

    /**
     * Adds to the current offset, e.g. offset 20 plus addOffset(10) gives 30; allowed only in mode
     * 2.
     */
    public final void addOffset(int offset) {
        if (pageType != 2) {
            throw new NullPointerException("Page type not limit_offset is " + pageType);
        }
        this.offset += offset;
    }

    public final int getOffset() {
        if (pageType != 2) {
            throw new NullPointerException("Page type not limit_offset is " + pageType);
        }
        return offset;
    }

    public final void setOffset(int offset) {
        if (pageType != 2) {
            throw new NullPointerException("Page type not limit_offset is " + pageType);
        }
        this.offset = offset;
    }

    public final void setCursor(long cursor) {
        if (pageType != 3) {
            throw new NullPointerException("Page type not limit_cursor is " + pageType);
        }
        this.cursor = cursor;
    }

    public final long getCursor() {
        if (pageType != 3) {
            throw new NullPointerException("Page type not limit_cursor is " + pageType);
        }
        return cursor;
    }

    public final int getPageSize() {
        // Page size is only readable in modes 2 and 3, so key/token instances throw here.
        if (pageType != 2 && pageType != 3) {
            throw new NullPointerException("Page type not int (limit_offset,limit_cursor) is " + pageType);
        }
        return pageSize;
    }

    public final boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public final void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public final void reset() {
        if (pageType == 3) {
            this.cursor = 0;
        } else if (pageType == 2) {
            this.offset = 0;
        } else if (pageType == 1) {
            this.pageKey = "";
            this.pageToken = "";
        }
    }
}
