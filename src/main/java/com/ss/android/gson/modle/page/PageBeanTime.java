/*
 * A page of T items plus has_more and a min_time value, bound from matching snake_case JSON keys.
 */
package com.ss.android.gson.modle.page;

import java.util.List;

public class PageBeanTime<T> {
   public long min_time;
   public boolean has_more;
   public List<T> list;
}
