/*
 * A page of T items plus has_more and a last_cursor value, bound from matching snake_case JSON
 * keys.
 */
package com.ss.android.gson.modle.page;

import java.util.List;

public class PageBeanLastCursor<T> {

   public long last_cursor;
   public boolean has_more;
   public List<T> list;
}
