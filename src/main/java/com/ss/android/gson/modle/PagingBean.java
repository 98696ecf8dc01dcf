/*
 * Paging block that InsertDataBean.getPaging reads from the "paging" key; field names match the
 * snake_case JSON keys.
 */
package com.ss.android.gson.modle;

public class PagingBean {

   public int total_count;
   public boolean has_more;
   public int offset;
   public int count;

}
