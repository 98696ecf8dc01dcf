/*
 * Holds mutable paging parameters that start at page 1 with 20 items per page.
 */
package com.ss.android.article.base.helper;

public final class ListPaging {

    public static final class Params {
        public int pageSize = 20;
        public int pageNumber = 1;
        public int offset;
        public int mode = 0;
        public int total;
    }
}
